/*
 * Holds one set of batting statistics, tagged with a match id: innings, total runs, best score,
 * sixes, fours, and half, full and double centuries. The counters start at zero, the constructors
 * fill all of them or a subset, and the getters and setters read and replace each value as given.
 */
package in.obnenor.batsman.cricket.word.game;

import java.util.ArrayList;

public class Model_Score {
	int _matchid;
	int _innings = 0;
	int _total = 0;
	int _high = 0;
	int _sixes = 0;
	int _fours = 0;
	int _halfCentury = 0;
	int _century = 0;
	int _doubleCentury = 0;
	/**
	 * Has no initializer, so it reads 0 until setlifeScoreFromDB is called.
	 */
	int _lifeScoreFromDB;
	
	/**
	 * Sets only matchid; every counter stays 0.
	 */
	public Model_Score(int matchid){
		this._matchid = matchid;
	}
	public ArrayList<Model_Score> scoreList;
	// Empty constructor
	public Model_Score(){
											
	}
	// constructor
	public Model_Score(int innings,int total,int high,int six,int four,int halfcentury,int century,int doublecentury,int matchid){
        // The arguments run innings, total, high, sixes, fours, half, full and double centuries,
        // with matchid last. The three-argument form below takes matchid first instead.
        this._innings = innings;
        this._total = total;
        this._high = high;
        this._sixes = six;
        this._fours = four;
        this._halfCentury = halfcentury;
        this._century = century;
        this._doubleCentury = doublecentury;
        this._matchid = matchid;
    }
	/**
	 * Sets only the id, innings and total; the best score and the boundary and milestone counts
	 * stay 0.
	 */
	public Model_Score(int matchid, int innings,int totals){
        this._matchid = matchid;
        this._innings = innings;
        this._total = totals;        
    }
 
	
	// getting matchid
  	public int getmatchID(){
  	    return this._matchid;
  	}
  	// setting matchid
  	public void setID(int matchid){
  	    this._matchid = matchid;
  	}
  	
	// getting Innings
	public int getInnings(){
	    return this._innings;
	}
	// setting Innings
	public void setInnings(int innings){
	    // None of the setters check their argument, so negative or inconsistent counts are stored
	    // as given.
	    this._innings = innings;
	}
  	
  	// getting Total Runs
    public int getTotal(){
        return this._total;
    }
    // setting Total Runs
    public void setTotal(int totals){
        this._total = totals;
    }
    
    // getting Highest Score
   	public int getHigh(){
      	 return this._high;
    }
   	// setting Highest Score
    public void setHigh(int high){
        this._high = high;
    }
    
    // getting SIX
   	public int getSixes(){
      	 return this._sixes;
    }
   	// setting SIX
    public void setSixees(int six){
        this._sixes = six;
    }
    
    // getting Four
   	public int getFour(){
      	 return this._fours;
    }
   	// setting Four
    public void setFour(int four){
        this._fours = four;
    }
    
    // getting HalfCentury
   	public int getHalfCentury(){
      	 return this._halfCentury;
    }
   	// setting HalfCentury
    public void setHalfCentury(int halfcentury){
        this._halfCentury = halfcentury;
    }
    
    // getting Century
   	public int getCentury(){
      	 return this._century;
    }
   	// setting Century
    public void setCentury(int century){
        this._century = century;
    }
    
    // getting DoubleCentury
   	public int getDoubleCentury(){
      	 return this._doubleCentury;
    }
   	// setting DoubleCentury
    public void setDoubleCentury(int doublecentury){
        this._doubleCentury = doublecentury;
    }
    
    // getting life score
   	public int getlifeScoreFromDB(){
      	 return this._lifeScoreFromDB;
    }
   	// setting life score
    public void setlifeScoreFromDB(int lifeScore){
        this._lifeScoreFromDB = lifeScore;
    }   
    
    
    
    
}
