/*
 * Gives single-table DAOs shared SQLite access. Subclasses supply the helper and table name and
 * convert entities to ContentValues and cursor rows to lists. Insert and the query methods here
 * build their SQL around that table name.
 */
package com.lordator.transferdemon.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class BaseDao<E>
{
    private String tableName;
    
    private SQLiteOpenHelper dbHelper;

    protected BaseDao(SQLiteOpenHelper helper, String tableName)
    {
        this.tableName = tableName;
        this.dbHelper = helper;
    }
    
    /**
     * insertOrThrow raises SQLException on a constraint failure instead of returning -1, and the
     * long row id is narrowed to int.
     */
    public int insert(E t) throws SQLException
    {
        SQLiteDatabase db = getWritableDb();
        ContentValues values = toContentValues(t);
        int rowId = (int) db.insertOrThrow(tableName, null, values);
        return rowId;
    }
    
    public abstract ContentValues toContentValues(E t);
    
    public void deleteAll()
    {
        SQLiteDatabase db = getReadableDb();
        db.execSQL("DELETE FROM " + tableName);
    }
    
    public List<E> queryAll() throws SQLException
    {
        // Newest first by _id. The order-by-time variant below needs the table to have a time
        // column.
        String sql = "SELECT * FROM " + tableName + " order by _id desc";
        return rawQuery(sql, new String[]
        {});
    }
    
    public List<E> queryAllOrderedByTime() throws SQLException
    {
        String sql = "SELECT * FROM " + tableName + " order by time desc";
        return rawQuery(sql, new String[]
        {});
    }
    
    /**
     * The selection text is pasted into the WHERE clause as written. Only its ? placeholders are
     * bound from selectionArgs, whose count must match them.
     */
    public List<E> query(String selection, String[] selectionArgs)
    {
        String sql = "SELECT * FROM " + tableName;
        sql += " WHERE " + selection;
        return rawQuery(sql, selectionArgs);
    }
    
    public abstract List<E> fromCursor(Cursor cursor);
    
    /**
     * The cursor is closed here once fromCursor has built the list, so fromCursor must read every
     * row before it returns.
     */
    public List<E> rawQuery(String sql, String[] selectionArgs)
    {
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<E> list = fromCursor(cursor);
        cursor.close();
        return list;
    }
    
    public String getTableName()
    {
        return tableName;
    }
    
    public SQLiteDatabase getWritableDb()
    {
        return dbHelper.getWritableDatabase();
    }
    
    public SQLiteDatabase getReadableDb()
    {
        return dbHelper.getReadableDatabase();
    }
    
}
