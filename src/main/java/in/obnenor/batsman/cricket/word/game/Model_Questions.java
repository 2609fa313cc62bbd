package in.obnenor.batsman.cricket.word.game;

/**
 * Class to wrap question data in
 */
public class Model_Questions {
	/**
	 * _matchid and _hint stay 0 and null unless their setters are called, since no constructor
	 * takes them.
	 */
	int _matchid;
	int _qid;
	String _hint;
	String _word;
	
	// Empty constructor
	public Model_Questions(){
											
	}
	// constructor
	public Model_Questions(int qid){
        this._qid = qid;
    }
	/**
	 * Leaves the hint and match id unset.
	 */
	public Model_Questions(int qid, String word){
		this._qid = qid;
        this._word = word;
    }
 
	
	// getting matchid
  	public int getMatchID(){
  	    return this._matchid;
  	}
  	// setting matchid
  	public void setMatchID(int matchid){
  	    this._matchid = matchid;
  	}
  	
	// getting id
	public int getQID(){
	    return this._qid;
	}
	// setting id
	public void setQID(int qid){
	    this._qid = qid;
	}
  	
  	// getting word
    public String getWord(){
        return this._word;
    }
    // setting word
    public void setWord(String word){
        this._word = word;
    }
    
    // getting hint
   	public String getHint(){
      	 return this._hint;
    }
   	// setting hint
    public void setHint(String hint){
        this._hint = hint;
    }
}
