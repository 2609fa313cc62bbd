/*
 * Wraps a SQLite database of quiz words and per-match score rows behind one shared helper.
 * instance() builds it once. On first run the constructor copies the bundled database asset into
 * the app's database folder, and if an older database file is present it carries that file's score
 * rows into the new one. The read and write methods each reassign the shared sqliteDataBase field
 * from the helper, and several close it when done, so the next call reopens it. Question words
 * come back uppercased, with certain characters swapped for letters.
 */
package in.obnenor.batsman.cricket.word.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataManipulator extends SQLiteOpenHelper {

	//The application's databases folder, taken from the context in the constructor.
	   private static String DATABASE_PATH = "/data/data/in.obnenor.batsman.cricket.word.game/databases/";
	   /**
	    * The file the helper opens and the asset copied on first run; DATABASE_NAME names the
	    * older file whose scores copyScore migrates.
	    */
	   private static final String DATABASE_NAME_NEW ="Batsman2.sqlite3";
	   private static final String DATABASE_NAME ="Batsman.sqlite3";
	   /**
	    * Version 1 with an empty onUpgrade, so the helper never changes the schema of the copied
	    * file.
	    */
	   private static final int DATABASE_VERSION = 1;
	   private static final String TABLE_QUERY = "questions";
	   private static final String KEY_QUERYID= "qid";
	   private static final String KEY_WORD= "word";
	   private static final String KEY_HINT= "hint";
	   private static final String KEY_INNINGS= "innings";
	   private static final String KEY_HIGH= "high";
	   private static final String KEY_FOURS= "fours";
	   private static final String KEY_SIXES= "sixes";
	   private static final String KEY_TOTAL= "total";
	   /**
	    * SQLite column names are case-insensitive, so matchID and KEY_SCOREMATCHID's matchid name
	    * the same column, and the raw queries below mix both spellings.
	    */
	   private static final String KEY_MATCHID= "matchID";
	   private static final String KEY_HALFCENTURY= "halfCentury";
	   private static final String KEY_CENTURY= "century";
	   private static final String KEY_DOUBLECENTURY= "doubleCentury";
	   private static final String KEY_SCOREMATCHID= "matchid";
	   private static final String TABLE_SCORE = "scores";
	   public Context context;
	   /**
	    * Holds the one helper that instance() hands out; it is static and never reset here, so it
	    * lives as long as the process.
	    */
	   private static DataManipulator sInstance = null;
    /**
     * Most recently opened handle, shared by every method: each one reassigns it before querying,
     * and close() closes whatever it points at.
     */
    SQLiteDatabase sqliteDataBase;
    public Context _context = null;

    DataManipulator(Context context) 
    {
		super(context,DATABASE_NAME_NEW,null,DATABASE_VERSION);
		// The folder is taken from the context so that checkDataBase and copyDataBase build paths
		// in the same directory the helper opens.
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME_NEW).getParent() + "/";
		try
		{
			_context=context;
			// The file must be copied first, so the helper's handle opens the bundled file rather
			// than a new empty one. It is the handle the other methods take, so close() reaches it.
			createDataBase();
			sqliteDataBase = this.getWritableDatabase();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
    }
    /**
     * Creates the helper lazily on the first call; later calls return the same object and ignore
     * their context argument.
     */
    public static DataManipulator instance(Context context) 
    {
	    if(sInstance == null)
	    {
	      sInstance = new DataManipulator(context);
	    }
	    return sInstance;
  	}
  	private void createDataBase() throws IOException
  	{
         // First run is detected by whether the new file opens. Example: on a fresh install
         // Batsman2.sqlite3 is missing, so the asset is copied, and if Batsman.sqlite3 exists its
         // scores are copied in. On later launches the file opens and nothing is done.
         boolean dbExist = checkDataBase(DATABASE_NAME_NEW);
         if(!dbExist)
         {
        	 // This creates the databases directory and an empty file, so the FileOutputStream
        	 // below has a folder to write into. Its handle is closed before the copy overwrites
        	 // the file.
        	 this.getReadableDatabase().close();
	         try 
        	 {
        		 copyDataBase();
        		 if(checkDataBase(DATABASE_NAME)==true)
        		 {
        			 copyScore();
        		 }
   	        } 
      		 catch (IOException e)
   	        {
        		 // Error is not an IOException, so it passes through the constructor's catch, the
        		 // constructor throws, and sInstance stays null.
        		 throw new Error("Error copying database");
        	 }
         }
  	 }
    /**
     * Method to check the existence of the database. Returns true if present and false if not present.
     * @param DataBase_Name: Name of the database to check its existence
     * @return: boolean value true if present and false if not present
     */
    private boolean checkDataBase(String DataBase_Name)
    {
        // Probes by opening read-only: a missing or unreadable file raises SQLiteException, which
        // is swallowed so the method returns false. The handle is closed at once so the probe does
        // not keep the file open.
        SQLiteDatabase checkDB = null;
        try 
        {
            String myPath = DATABASE_PATH + DataBase_Name;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } 
        catch(SQLiteException e){}
        if(checkDB != null)
        {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Method for creating the database. This method copies the database from the assets folder to the system
     * @throws IOException
     */
    public void copyDataBase() throws IOException 
    {
        // Streams the asset into the database folder in 1024-byte chunks, overwriting any file at
        // that path; read returns -1 at the end, which stops the loop.
        InputStream myInput = _context.getAssets().open(DATABASE_NAME_NEW);
        String outFileName = DATABASE_PATH + DATABASE_NAME_NEW;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) 
        {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Method to open the database, given the database to open
     * @param OpenDB: database to open
     * @throws SQLException
     */
    private void openDataBase(String OpenDB) throws SQLException
    {
        // This handle is opened directly rather than through the helper; copyScore uses it to read
        // the older file.
        sqliteDataBase = SQLiteDatabase.openDatabase(DATABASE_PATH + OpenDB, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Method to select from the database, given the particular query to be executed
     * @param query
     * @return: a cursor to the selected result
     * @throws SQLException
     */
    public Cursor select(String query) throws SQLException
    {
        // The caller owns the returned cursor and must close it; the query runs as given, with no
        // bound arguments.
        sqliteDataBase = this.getWritableDatabase();
        return sqliteDataBase.rawQuery(query, null);
    }

    /**
     * Method to execute a SQL command
     * @param sqlCommand
     */
    public void sqlCommand(String sqlCommand)
    {
        // Runs one statement that returns no rows; any SQLException from execSQL reaches the
        // caller.
        sqliteDataBase = this.getWritableDatabase();
        sqliteDataBase.execSQL(sqlCommand);
    }

    /**
     * Method to close the database
     */
    @Override
    public synchronized void close() {
        // Closes the handle held in sqliteDataBase as well as the helper's own handle.
        if(sqliteDataBase != null)
        {
            sqliteDataBase.close();
        }
        super.close();
    }

    /**
     * Left empty: no tables are created here, so every query relies on the tables already in the
     * copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    
    //Insert score in database
	  void addScore(Model_Score addScore)
	    {
			
	        // Inserts one row holding every stat and the match ID. No check is made for an
	        // existing row with that match ID; checkScore can tell whether one exists.
	        sqliteDataBase = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put(KEY_INNINGS,addScore.getInnings());
	        values.put(KEY_TOTAL,addScore.getTotal());                                                                                        
	        values.put(KEY_HIGH,addScore.getHigh());
	        values.put(KEY_SIXES,addScore.getSixes());
	        values.put(KEY_FOURS,addScore.getFour());
	        values.put(KEY_HALFCENTURY,addScore.getHalfCentury());
	        values.put(KEY_CENTURY,addScore.getCentury());
	        values.put(KEY_DOUBLECENTURY,addScore.getDoubleCentury());
	        values.put(KEY_MATCHID,addScore.getmatchID());
	        sqliteDataBase.insert(TABLE_SCORE, null, values);
	        // Closing the helper's handle here means the next getWritableDatabase call opens a
	        // fresh one.
	        sqliteDataBase.close(); 
	        
	    }


//Update Score
	public int updateScore(Model_Score updateScore) 
	    {
			 // Writes every stat column to the rows whose matchID equals the model's match ID and
			 // returns how many rows changed. With no such row it returns 0 and inserts nothing.
			 sqliteDataBase = this.getWritableDatabase();
			    ContentValues values = new ContentValues();
			    
			    values.put(KEY_INNINGS,updateScore.getInnings());
		        values.put(KEY_TOTAL,updateScore.getTotal());                                                                                        
		        values.put(KEY_HIGH,updateScore.getHigh());
		        values.put(KEY_SIXES,updateScore.getSixes());
		        values.put(KEY_FOURS,updateScore.getFour());
		        values.put(KEY_HALFCENTURY,updateScore.getHalfCentury());
		        values.put(KEY_CENTURY,updateScore.getCentury());
		        values.put(KEY_DOUBLECENTURY,updateScore.getDoubleCentury());
		       
			    // updating row
			    int result = sqliteDataBase.update(TABLE_SCORE, values, KEY_MATCHID + " = ?",
			    		new String[] { String.valueOf(updateScore.getmatchID()) });
			    sqliteDataBase.close();
	            return result;
	            
	    }
	
	
	
	
	 public Boolean checkScore(int matchID)
	    {
	        // The int is placed inside quotes, so matchID 3 gives matchid='3'; the result is true
	        // when at least one row matches.
	        String selectQuery = "SELECT  * FROM scores WHERE matchid='"+matchID+"'";
	        sqliteDataBase = this.getWritableDatabase();
	        Cursor cursor = sqliteDataBase.rawQuery(selectQuery, null);
	        Boolean exist;
	        if(cursor.getCount() > 0)
	        {
	        	exist = true;
	        	sqliteDataBase.close();
	        }
	        else
	        {
	        	exist = false;
	        }
	        cursor.close();
			return exist;
	        	
	    }

	

	 public ArrayList<Model_Questions> getAllQuery(int matchID)
	    {
	        ArrayList<Model_Questions> queyList = new ArrayList<Model_Questions>();
	        // Rows are read by position: 0 question id, 1 word, 2 hint, 3 match id. parseInt
	        // throws NumberFormatException on a null or non-numeric id.
	        String selectQuery = "SELECT  * FROM questions WHERE matchid='"+matchID+"'";
	        sqliteDataBase = this.getWritableDatabase();
	        Cursor cursor = sqliteDataBase.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) 
	        {
	            do 
	            {
	            Model_Questions query = new Model_Questions();
	            query.setQID(Integer.parseInt(cursor.getString(0)));
	            String strWord=cursor.getString(1).toUpperCase();
	            // After uppercasing, each of these digits is swapped for a letter and an asterisk
	            // for a space. For example, b4t*m4n becomes B4T*M4N, then BAT*MAN, then BAT MAN.
	            strWord=strWord.replace('0','O');
	            strWord=strWord.replace('1','I');
	            strWord=strWord.replace('3','E');
	            strWord=strWord.replace('4','A');
	            strWord=strWord.replace('9','U');
	            strWord=strWord.replace('*',' ');
	           
	            query.setWord(strWord);
	            query.setHint(cursor.getString(2));
	            query.setMatchID(Integer.parseInt(cursor.getString(3)));
	            
	            queyList.add(query);
	            }
	            while (cursor.moveToNext());
	        }
	        cursor.close();
	        sqliteDataBase.close();
	              
	        return queyList;
	        
	    }

	 public ArrayList<Model_Score> getAllScore()
	    {
	        ArrayList<Model_Score> scoreList = new ArrayList<Model_Score>();
	        
	        String selectQuery = "SELECT  * FROM scores";
	        sqliteDataBase = this.getWritableDatabase();
	        Cursor cursor = sqliteDataBase.rawQuery(selectQuery, null);
	        // Builds one Model_Score per row, read by position from column 0 (innings) to column 8
	        // (match id); an empty table gives an empty list.
	        if (cursor.moveToFirst()) 
	        {
	            do 
	            {
	            Model_Score score = new Model_Score();
	            score.setInnings(Integer.parseInt(cursor.getString(0)));
	            score.setTotal(Integer.parseInt(cursor.getString(1)));
	            score.setHigh(Integer.parseInt(cursor.getString(2)));
	            score.setSixees(Integer.parseInt(cursor.getString(3)));
	            score.setFour(Integer.parseInt(cursor.getString(4)));
	            score.setHalfCentury(Integer.parseInt(cursor.getString(5)));
	            score.setCentury(Integer.parseInt(cursor.getString(6)));
	            score.setDoubleCentury(Integer.parseInt(cursor.getString(7)));
	            score.setID(Integer.parseInt(cursor.getString(8)));
	            
	            scoreList.add(score);
	            }
	        
	            while (cursor.moveToNext());
	         
	        }
	        cursor.close();
	        return scoreList;
	        
	    }

	
	 public Model_Score getScoredb(int matchType)
	    {
		 
		     String selectQuery = "SELECT  * FROM scores WHERE matchID='"+matchType+"'";
		     sqliteDataBase = this.getWritableDatabase();
		     Cursor cursor = sqliteDataBase.rawQuery(selectQuery, null);
		     System.out.print("get score.."+selectQuery);
		     // Every matching row is written into this one object, so the last row wins; with no
		     // match the default Model_Score is returned.
		     Model_Score score = new Model_Score();
		     
		     if (cursor.moveToFirst()) 
		        {
		            do 
		            {
		            	score.setInnings(Integer.parseInt(cursor.getString(0)));
		 	            score.setTotal(Integer.parseInt(cursor.getString(1)));
		 	            score.setHigh(Integer.parseInt(cursor.getString(2)));
		 	            score.setSixees(Integer.parseInt(cursor.getString(3)));
		 	            score.setFour(Integer.parseInt(cursor.getString(4)));
		 	            score.setHalfCentury(Integer.parseInt(cursor.getString(5)));
		 	            score.setCentury(Integer.parseInt(cursor.getString(6)));
		 	            score.setDoubleCentury(Integer.parseInt(cursor.getString(7)));
		 	            score.setID(Integer.parseInt(cursor.getString(8)));
		            } 
		            while (cursor.moveToNext());
		        }   
		        cursor.close();
		        return score;    
	    }
	

	public void copyScore()
	    {
		// Points sqliteDataBase at the older file, reads all its score rows into memory and closes
		// it, then applies each row to the new file through updateScore.
		openDataBase(DATABASE_NAME);
		
	
		 String selectQuery = "SELECT  * FROM scores";
		 Cursor cursor = sqliteDataBase.rawQuery(selectQuery, null); 
		 ArrayList<Model_Score> copynewScore = new ArrayList<Model_Score>();
		 if (cursor.moveToFirst()) 
		 {
			 
			 do 
			 {
				 
				 Model_Score score = new Model_Score();
				 
				 score.setInnings(Integer.parseInt(cursor.getString(0)));
			     score.setTotal(Integer.parseInt(cursor.getString(1)));
	             score.setHigh(Integer.parseInt(cursor.getString(2)));
	             score.setSixees(Integer.parseInt(cursor.getString(3)));
	             score.setFour(Integer.parseInt(cursor.getString(4)));
	             score.setHalfCentury(Integer.parseInt(cursor.getString(5)));
	             score.setCentury(Integer.parseInt(cursor.getString(6)));
	             score.setDoubleCentury(Integer.parseInt(cursor.getString(7)));
	             score.setID(Integer.parseInt(cursor.getString(8)));
	          	             
				 copynewScore.add(score);
			 }
			 while (cursor.moveToNext());
		 }
		 
		 // The old file's cursor and handle are closed before sqliteDataBase is pointed at the new file.
		 cursor.close();
		 sqliteDataBase.close();
		 
		 // Each updateScore call below fetches and closes the helper's handle itself, so with a
		 // non-empty list this handle is closed by the first update. Old rows whose match ID has
		 // no row in the new file are dropped, since updateScore never inserts.
		 sqliteDataBase = this.getWritableDatabase();
		 int i=0; 
		 
		 while(i<copynewScore.size())
		 {
			 updateScore(copynewScore.get(i));
			 i++;
		 }
		 
	    }

	
	 
	 public int getQueryCount()
	    {
	        // Counts by fetching every row and reading the cursor's size; the handle is left open
	        // for later calls.
	        String countQuery = "SELECT  * FROM "+ TABLE_QUERY;
	        sqliteDataBase = this.getReadableDatabase();
	        Cursor cursor = sqliteDataBase.rawQuery(countQuery, null);
	        int count = cursor.getCount();
	        cursor.close();
	 
	        // return count
	        return count;
	    }
	 
	 public int getScoreCount()
	    {
	        // Uses the same count-by-cursor approach as getQueryCount, over the scores table.
	        String countQuery = "SELECT  * FROM "+ TABLE_SCORE;
	        sqliteDataBase = this.getReadableDatabase();
	        Cursor cursor = sqliteDataBase.rawQuery(countQuery, null);
	        int count = cursor.getCount();
	        cursor.close();
	 
	        // return count
	        return count;
	    }
	 
	 Model_Questions  getQuestions(int id){
			
			sqliteDataBase = this.getReadableDatabase();

			// Filters questions by matchID, so id is a match ID, not a question id.
			Cursor cursor = sqliteDataBase.query(TABLE_QUERY,  new String[] { KEY_QUERYID, KEY_WORD,
					KEY_HINT,KEY_MATCHID}, KEY_MATCHID + "=?",
					new String[] { String.valueOf(id) }, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();

			// Only the first column of the first matching row is passed on. With no row, an empty
			// Model_Questions is returned.
			Model_Questions question = cursor.getCount() > 0 ? new Model_Questions(cursor.getInt(0)) : new Model_Questions();
			cursor.close();
			return question;
		}
		
	 Model_Score  getScore(int id){
				
				sqliteDataBase = this.getReadableDatabase();

				// Selects the score rows for match id, with columns in the model's order; only the
				// first row is read.
				Cursor cursor = sqliteDataBase.query(TABLE_SCORE,  new String[] {KEY_INNINGS,KEY_TOTAL,KEY_HIGH,KEY_SIXES,KEY_FOURS,KEY_HALFCENTURY,KEY_CENTURY,KEY_DOUBLECENTURY,KEY_MATCHID}, KEY_MATCHID + "=?",
						new String[] { String.valueOf(id) }, null, null, null, null);
				if (cursor != null)
					cursor.moveToFirst();

				// Only column 0, innings, is passed to the Model_Score constructor. With no row, a
				// default Model_Score is returned, as getScoredb does.
				Model_Score score = cursor.getCount() > 0 ? new Model_Score(cursor.getInt(0)) : new Model_Score();
				cursor.close();
				return score;
			}
		
	
	
}
