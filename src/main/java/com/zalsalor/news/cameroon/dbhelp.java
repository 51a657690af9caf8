/*
 * Opens, creates and queries one SQLite database kept in the myDataBase field, found under DB_PATH
 * with the file name DB_NAME. Some constructors open the file straight away, read-write or
 * read-only. Others go through createDBS, which on a failed open asks DBhelper to create the
 * database and then opens it again. The query, update and image methods all use myDataBase, so a
 * constructor or openDataBase must have opened a handle before they are called, and close releases
 * it.
 */
package com.zalsalor.news.cameroon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayOutputStream;



public class dbhelp {
	Context cxt;	
	public String DB_PATH =  "/data/data/com.zalsalor.news.cameroon/databases/";
	public String DB_NAME = "DB.sqlite";
	public SQLiteDatabase myDataBase;
	public int DataBaseVersionCode=1;
	
	String IMEI="000";
	/**
	 * Computed once at construction from the field defaults, so a DB_NAME set later by the
	 * constructor does not change it.
	 */
	public String myPath = DB_PATH +	DB_NAME;
	int SdkVar=0;
	/**
	 * Opens the database at the myPath field, so it always uses the default DB_NAME.
	 */
	public dbhelp() throws  Exception
	{
		try{
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
		
		}
		catch (Exception e) {
			throw e;
		}
	}
	
	public dbhelp(Context cx) throws  Exception
	{
				
		
		try
		{
		
		
		
			createDBS(cx);
		
		}
		
		catch(Exception e)
		{
			throw e;
		}
		
	}
	/**
	 * DB_NAME is set before createDBS because createDBS builds its path from DB_NAME at call time.
	 */
	public dbhelp(Context cx,String DbName) throws Exception 
	{
		try{
			DB_NAME = DbName;
				createDBS(cx);
		}
		catch(Exception ee){ee.printStackTrace();throw ee;}
	}
	
	
	 public dbhelp(boolean dbd) throws  Exception
	{
	
		
		String myPath = DB_PATH + DB_NAME;
		try{
				
		
		
		// The handle is read-only, so later execSQL writes such as setSiteVisit_Update or
		// update_image cannot succeed on it.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
				
			
		}
		catch (Exception E) {
			throw E;
		}
		
	}
	 void  createDBS(Context cn) throws Exception
		{
			
			String myPath = DB_PATH + DB_NAME;
			try
			{
				myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
				// The version code is saved under key "DBVC" in preferences "CBX" only after an
				// open succeeds, in both this path and the retry below.
				cn.getSharedPreferences("CBX", Context.MODE_PRIVATE).edit().putInt("DBVC", DataBaseVersionCode).commit();

				
			
			}
			catch(Exception e)
			{
				// The database could not be opened: create it, then open it again
				try 
				{
					createDataBase(cn);
					
					myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
					cn.getSharedPreferences("CBX", Context.MODE_PRIVATE).edit().putInt("DBVC", DataBaseVersionCode).commit();

					
					
				} 
				catch (Exception ioe) {
					throw ioe;
				}
				
			}
			
			
		}
	
	public void openDataBase()throws Exception
		{
			String myPath = DB_PATH + DB_NAME;
			try{
				myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
			
			}
			catch (Exception e) {
					throw e;
			}
		}
		
		public boolean isOpen ()
		{
			// Needs myDataBase to have been set by an earlier open.
			return myDataBase.isOpen();
			
		}
		
/**
 * Opens the database, or creates it and opens it again like createDBS, but does not record the
 * version code.
 */
public void  openDataBase(Context cn ) throws Exception
		{
			String myPath = DB_PATH + DB_NAME;
			try{
				myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
			}
			catch (Exception e) {
				
				
				try 
				{
					createDataBase(cn);
					myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
					
				} 
				catch (Exception ioe) {
					throw ioe;
				}
				
			}
		}
		
		public void createDataBase(Context cn) throws Exception
		{
			 DBhelper myDbHelper = new DBhelper(cn, DB_PATH , DB_NAME);
		 
		 		try {
		 
		 			myDbHelper.createDataBase();
		 			// SdkVar is set only after creation succeeds, from the platform SDK string
		 			// parsed as an int.
		 			SdkVar=Integer.parseInt(Build.VERSION.SDK);
		 			
		 		} 	catch (Exception ioe) {
		 
		 			throw ioe;
		 
		 		} 
			
		}
	/**
	 * Works only through DBhelper.copyDataBase and leaves the current myDataBase handle as it is.
	 */
	public void DBRESET(Context cn) throws Exception
	{
		DBhelper myDbHelper = new DBhelper(cn, DB_PATH , DB_NAME);
		try
		{
			myDbHelper.copyDataBase();
		}
		catch (Exception e) {
			throw e;
		}
		
	}
	public boolean  DBCopy( )
	{
		return DBhelper.DbDump(DB_PATH + DB_NAME);
	}
	
	public Cursor query (String tablename)
	{
		Cursor cs=null;
		// Double quotes around the table name let names with spaces or keywords work as
		// identifiers.
		String qry="select * from \"" + tablename +"\"";
		
			try
			{
				cs = myDataBase.rawQuery(qry, null);
			}
			catch (Exception eqry) {
			}
			
			
		// Null when the query threw. The caller must close a returned cursor.
		return cs;
	}
	
	public Cursor query_raw(String qry)
	{
		Cursor cs=null;
		
			try
			{
				cs = myDataBase.rawQuery(qry, null);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			
		return cs;
	}
	
	
	
	
	/**
	 * Adds one to the vc column of the matching site row. If no row matches, nothing changes, and
	 * errors are printed but not thrown.
	 */
	public void setSiteVisit_Update(int site_id)
	{
		String s = "update site set vc = vc+1 where _id = " + site_id;
		
		try
		{
			myDataBase.execSQL(s);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	
	public Bitmap getImage(String tbl,int uid)
	{
		Bitmap bit=null;
		
		String s="select image from " + tbl + " where _id = " + uid;
		
		Cursor cr =myDataBase.rawQuery(s, null);
		
		// Returns null when no row matches.
		if(cr.getCount()>0)
		{
			// The cursor is closed before decoding, and in the else branch when there is no row,
			// so it is released either way.
			cr.moveToFirst();
			int pos = cr.getColumnIndex("image");
			byte[] pt = cr.getBlob(pos);
			cr.close();
			
			bit=BitmapFactory.decodeByteArray(pt, 0, pt.length);
			
		}
		else
			cr.close();
		
		return bit;
	}

	private byte[] getBitmapAsByteArray(Bitmap bmp)
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	
		// PNG is lossless, so the quality argument of 0 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
	    return outputStream.toByteArray();
	}
	
	public void update_image(Bitmap bmp,String tablename,int uid)
	{
		
		// The bitmap bytes and the id are bound as arguments, and the table name is joined into
		// the SQL text.
		myDataBase.execSQL("UPDATE " + tablename + " SET image = ? WHERE _id = ?", new Object[] {getBitmapAsByteArray(bmp), uid});
		
	}
	
	public void close() {

		// Skips closing when no handle was ever assigned.
		if (myDataBase != null)
			myDataBase.close();

	}
	


}
