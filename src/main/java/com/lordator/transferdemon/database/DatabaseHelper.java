/*
 * Creates and migrates the SQLite database transfer.db at schema version 5, which holds the
 * card_info, Clipboard and Statistic tables. SQLiteOpenHelper calls onCreate for a new database
 * and onUpgrade when the stored version is below 5. The DAOs shown here each open the database
 * through a new DatabaseHelper. Each group of DDL statements runs in its own transaction, and
 * card_info's column list appears in identical form in onCreate and twice in onUpgrade.
 */
package com.lordator.transferdemon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Raising this version number makes SQLiteOpenHelper run onUpgrade on existing databases.
		// The null selects the default cursor factory.
		super(context, "transfer.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		// SQLite ignores the (64) in INTEGER(64) and gives VARCHAR columns text affinity, so
		// neither size is enforced.
		String create_card_info = "CREATE TABLE IF NOT EXISTS card_info ( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "account VARCHAR, " + "flag VARCHAR, " + "size INTEGER(64), "
				+ "curSize INTEGER(64), " + "isAgree INTEGER,  "
				+ "cardType VARCHAR, " + "friendName VARCHAR, "
				+ "portraitId INTEGER, " + "identify VARCHAR, "
				+ "time INTEGER(64), " + "content VARCHAR, "
				+ "content2 VARCHAR, " + "content3 VARCHAR, "
				+ "data VARCHAR, " + "name VARCHAR, " + "subSize VARCHAR, "
				+ "subfinisedSize VARCHAR, " + "taskId VARCHAR, "
				+ "subcardType VARCHAR, " + "filePath VARCHAR, "
				+ "subFileFlag VARCHAR ," + "subObject VARCHAR, "+ "content4 VARCHAR, "+"content5 VARCHAR , "
				+"sessionId INTEGER" +") ";
		db.execSQL(create_card_info);

		String create_clipboard = "CREATE TABLE IF NOT EXISTS Clipboard ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id VARCHAR, "
				+ "time VARCHAR, "
				+ "content VARCHAR, "
				+ "date VARCHAR, " + "origin VARCHAR)";
		db.execSQL(create_clipboard);

		String create_statistic = "CREATE TABLE IF NOT EXISTS Statistic ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ "get VARCHAR, " 
				+ "proto VARCHAR, " 
				+ "time INTEGER(64))";
		db.execSQL(create_statistic);

		// Marking success before endTransaction commits all three CREATE statements together;
		// without it, endTransaction rolls them back.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Trace by old version: version 1 also drops card_info and rebuilds it with every column,
		// then returns at the check below. Version 2 keeps card_info and gets the ALTER block.
		// Version 3 only creates absent tables and then gets the ALTER block. Version 4 skips both
		// branches and goes straight to the ALTER block.
		if (oldVersion <= 2) {
			db.beginTransaction();
			String drop_device = "DROP TABLE IF EXISTS device";
			db.execSQL(drop_device);

			String drop_fileRecv = "DROP TABLE IF EXISTS fileRecv";
			db.execSQL(drop_fileRecv);
			// Clipboard is dropped and recreated empty, so its rows from version 2 or older are
			// lost.
			String drop_clipboard = "DROP TABLE IF EXISTS Clipboard";

			db.execSQL(drop_clipboard);

			if (oldVersion == 1) {
				String drop_card_info = "DROP TABLE IF EXISTS card_info";
				db.execSQL(drop_card_info);
			}

			// IF NOT EXISTS makes this statement a no-op when card_info survived, which is the
			// case for version 2.
			String create_card_info = "CREATE TABLE IF NOT EXISTS card_info ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "account VARCHAR, " + "flag VARCHAR, " + "size INTEGER(64), "
					+ "curSize INTEGER(64), " + "isAgree INTEGER,  " + "cardType VARCHAR, "
					+ "friendName VARCHAR, " + "portraitId INTEGER, "
					+ "identify VARCHAR, " + "time INTEGER(64), "
					+ "content VARCHAR, " + "content2 VARCHAR, "
					+ "content3 VARCHAR, " + "data VARCHAR, " + "name VARCHAR, "
					+ "subSize VARCHAR, " + "subfinisedSize VARCHAR, "
					+ "taskId VARCHAR, " + "subcardType VARCHAR, "
					+ "filePath VARCHAR, " + "subFileFlag VARCHAR ," + "subObject VARCHAR, "+ "content4 VARCHAR, "+"content5 VARCHAR , "
					+"sessionId INTEGER"+") ";
			db.execSQL(create_card_info);

			String create_clipboard = "CREATE TABLE IF NOT EXISTS Clipboard ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "id VARCHAR, "
					+ "time VARCHAR, " 
					+ "content VARCHAR, " 
					+ "date VARCHAR, "
					+ "origin VARCHAR)";
			db.execSQL(create_clipboard);

			String create_statistic = "CREATE TABLE IF NOT EXISTS Statistic ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "get VARCHAR, "
					+ "proto VARCHAR, "
					+ "time INTEGER(64))";
			db.execSQL(create_statistic);

			db.setTransactionSuccessful();
			db.endTransaction();

		} else if (oldVersion == 3) {
			db.beginTransaction();
			String create_card_info = "CREATE TABLE IF NOT EXISTS card_info ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "account VARCHAR, " + "flag VARCHAR, "
					+ "size INTEGER(64), " + "curSize INTEGER(64), " + "isAgree INTEGER,  " + "cardType VARCHAR, "
					+ "friendName VARCHAR, " + "portraitId INTEGER, " + "identify VARCHAR, "
					+ "time INTEGER(64), " + "content VARCHAR, " + "content2 VARCHAR, " + "content3 VARCHAR, "
					+ "data VARCHAR, " + "name VARCHAR, " + "subSize VARCHAR, " + "subfinisedSize VARCHAR, "
					+ "taskId VARCHAR, " + "subcardType VARCHAR, "+ "filePath VARCHAR, " + "subFileFlag VARCHAR ,"
					+ "subObject VARCHAR, "+ "content4 VARCHAR, "+"content5 VARCHAR , "+"sessionId INTEGER"
					+") ";
			db.execSQL(create_card_info);

			String create_clipboard = "CREATE TABLE IF NOT EXISTS Clipboard ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " 
					+ "id VARCHAR, "
					+ "time VARCHAR, " 
					+ "content VARCHAR, " 
					+ "date VARCHAR, "
					+ "origin VARCHAR)";
			db.execSQL(create_clipboard);

			String create_statistic = "CREATE TABLE IF NOT EXISTS Statistic ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "get VARCHAR, " 
					+ "proto VARCHAR, "
					+ "time INTEGER(64))";
			db.execSQL(create_statistic);

			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		// Version 1 already got the three newer columns from the rebuild, and versions 5 and above
		// need nothing, so only versions 2, 3 and 4 run the ALTER statements.
		if(oldVersion==1 || oldVersion>=5){			
			return ;
		}
		db.beginTransaction();
		
		// SQLite's ALTER TABLE adds one column per statement, hence three statements. Existing
		// rows get null in each new column.
		String statement_card_info="ALTER TABLE card_info ADD " + " column "+"content4 VARCHAR ";
		db.execSQL(statement_card_info);
		statement_card_info="ALTER TABLE card_info ADD " + " column "+" content5 VARCHAR ";
		db.execSQL(statement_card_info);
		statement_card_info="ALTER TABLE card_info ADD " + " column "+" sessionId INTEGER ";
		db.execSQL(statement_card_info);
		
		db.setTransactionSuccessful();
		db.endTransaction();

	}

}
