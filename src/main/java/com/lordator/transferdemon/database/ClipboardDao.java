/*
 * Stores clipboard records as TransferRequest objects in the Clipboard table, reusing that type's
 * fields for the columns: name holds the time, savePath the content, path the date, and mode the
 * origin. deleteOtherDates removes rows whose date differs from the one given, and fromCursor
 * turns stored origins back into the COPY or RECV mode.
 */
package com.lordator.transferdemon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw BaseDao subclass: toContentValues casts its argument to TransferRequest, and any other type
 * throws ClassCastException.
 */
public class ClipboardDao extends BaseDao
{
    private ClipboardDao(Context context)
    {
        super(new DatabaseHelper(context), "Clipboard");
    }
    
    private static final class InstanceHolder
    {
        public final static ClipboardDao instance = new ClipboardDao(GlobalApp.getInstance());
    }
    
    public static ClipboardDao getInstance()
    {
        return InstanceHolder.instance;
    }
    
    /**
     * Returns how many rows were removed. Rows with a NULL date also stay, because NULL <> ? is
     * never true in SQL.
     */
    public int deleteOtherDates(String todayDate)
    {
        SQLiteDatabase db = getWritableDb();
        int deletedRows = db.delete(getTableName(), "date <> ?", new String[]
        { todayDate });
        return deletedRows;
    }
    
    @Override
    public ContentValues toContentValues(Object t)
    {
        return buildValues((TransferRequest) t);
    }
    
    public ContentValues buildValues(TransferRequest entity)
    {
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("time", entity.getName());
        values.put("content", entity.getSavePath());
        values.put("date", entity.getPath());
        // The mode must be non-null, since its name() is what gets stored.
        values.put("origin", entity.getMode().name());
        return values;
    }
    
    @Override
    public List<TransferRequest> fromCursor(Cursor cursor)
    {
        List<TransferRequest> list = new ArrayList<TransferRequest>();
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    TransferRequest entity = new TransferRequest();
                    entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                    entity.setName(cursor.getString(cursor.getColumnIndex("time")));
                    entity.setSavePath(cursor.getString(cursor.getColumnIndex("content")));
                    entity.setPath(cursor.getString(cursor.getColumnIndex("date")));
                    String origin = cursor.getString(cursor.getColumnIndex("origin"));
                    // A missing origin or COPY decodes as COPY; any other stored name becomes
                    // RECV.
                    if (origin == null || TransferRequest.TransferMode.COPY.name().equals(origin))
                    {
                        entity.setMode(TransferRequest.TransferMode.COPY);
                    }
                    else
                    {
                        entity.setMode(TransferRequest.TransferMode.RECV);
                    }
                    list.add(entity);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            // Exceptions are swallowed, so a failing row silently cuts the list short. This method
            // leaves the cursor open; BaseDao.rawQuery closes it.
            ;
        }
        
        return list;
    }
    
}
