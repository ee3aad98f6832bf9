/*
 * Stores notification cards as rows of the card_info table and rebuilds TransferTask objects from
 * those rows. A card is keyed by its task id (identify column) and title (flag column): save,
 * update and delete match that pair, while the portrait and friend-name updates change every row
 * of a task id. buildValues flattens a task, encodes its tag into the data column by card type,
 * and joins its file items' fields into parallel list columns. fromCursor reverses both steps,
 * splitting the lists on 、, and marks shareable transfers whose name is not the completion text as
 * interrupted. Each row also records the logged-in account.
 */
package com.lordator.transferdemon.database;

import SocketMsg.CallMessages.CallingStatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.utils.TransferTypes.TypeMatchers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Extends the raw BaseDao, so toContentValues takes Object and casts it to TransferTask; any other
 * type throws ClassCastException.
 */
public class CardInfoDao extends BaseDao
{
    private CardInfoDao(Context context)
    {
        super(new DatabaseHelper(context), "card_info");
    }
    
    private static final class InstanceHolder
    {
        /**
         * Built the first time getInstance runs, with GlobalApp's instance as the context.
         */
        public final static CardInfoDao instance = new CardInfoDao(GlobalApp.getInstance());
    }
    
    public static CardInfoDao getInstance()
    {
        return InstanceHolder.instance;
    }
    
    /**
     * Works as an upsert: it looks up a row with the same task id and title and updates it, or
     * inserts a new row if none exists. The result is a changed-row count after an update but the
     * new row id after an insert, so the value alone does not tell the two cases apart. The lookup
     * and the write are separate statements with no transaction around them.
     */
    public int save(TransferTask task)
    {
        TransferTask card = findByIdentifyAndFlag(task.getTaskId(), task.getTitle());
        if (card != null)
        {
            return update(task);
        }
        else
        {
            return insert(task);
        }
    }
    
    /**
     * Returns the first matching row, fully decoded by fromCursor, or null when no row matches.
     * Android rejects null bind arguments, so identify and flag must be non-null.
     */
    public TransferTask findByIdentifyAndFlag(String identify, String flag)
    {
        List<TransferTask> cards = query("identify = ? and flag = ?", new String[]
        { identify, flag });
        if (cards != null && cards.size() > 0)
        {
            return cards.get(0);
        }
        return null;
    }
    
    /**
     * Returns how many rows were deleted, 0 if the card was never saved.
     */
    public int delete(TransferTask task)
    {
        SQLiteDatabase db = getWritableDb();
        return db.delete(getTableName(),
                "identify = ? and flag = ?",
                new String[]
                {task.getTaskId(), task.getTitle()});
    }
    
    /**
     * Rewrites every column from buildValues, including account and time, on the row that matches
     * task id and title. The result is 0 when no such row exists.
     */
    public int update(TransferTask task)
    {
        SQLiteDatabase db = getWritableDb();
        ContentValues values = buildValues(task);
        return db.update(getTableName(),
                values,
                "identify = ? and flag = ?",
                new String[]
                {task.getTaskId(), task.getTitle()});
    }
    
    /**
     * Changes the portrait of every card with this task id, whatever its title.
     */
    public void updatePortrait(String identify, int protrait)
    {
        SQLiteDatabase db = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("portraitId", protrait);
        
        db.update(getTableName(),
                values,
                "identify = ? ",
                new String[]
                {identify});
        
    }
    
    /**
     * Same scope as updatePortrait. The friendName column is loaded back into the task's path by
     * fromCursor.
     */
    public void updateFriendName(String identify, String name)
    {
        SQLiteDatabase db = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("friendName", name);
        
        db.update(getTableName(),
                values,
                "identify = ? ",
                new String[]
                {identify});
        
    }
    
    @Override
    public ContentValues toContentValues(Object t)
    {
        return buildValues((TransferTask) t);
    }
    
    /**
     * Column names differ from field names: title goes to flag, transferred to curSize, status to
     * sessionId, file type to cardType, path to friendName, icon index to portraitId, task id to
     * identify, and name, subtitle, hint, status text and state to content through content5. The
     * done flag is stored in isAgree as 1 or 0.
     */
    public ContentValues buildValues(TransferTask entity)
    {
        // The current login account is written into each row, though no query in this class
        // filters on it.
        String account = LoginSettings.getInstance().getAccount();
        ContentValues values = new ContentValues();
        
        values.put("account", account);// 账号
        values.put("flag", entity.getTitle());
        values.put("size", entity.getSize());// 大小
        values.put("curSize", entity.getTransferred());// 已完成传输大小
        int isAgree = entity.getDone() ? 1 : 0;
        values.put("sessionId", entity.getStatus());// status
        values.put("isAgree", isAgree);// 是否接收
        values.put("cardType", entity.getFileType());// 卡片类型
        values.put("friendName", entity.getPath());
        values.put("portraitId", entity.getIconIndex());
        values.put("identify", entity.getTaskId());// task
        values.put("time", entity.getTime());
        values.put("content", entity.getName());
        values.put("content2", entity.getSubtitle());
        values.put("content3", entity.getHint());
        values.put("content4", entity.getStatusText());
        values.put("content5", entity.getState());
        
        // The tag is stored as text. Lockscreen, media and file cards need a non-null Boolean tag,
        // written as a for true and b for false. Phone cards need a non-null CallingStatus. People
        // and send_connect cards store their String tag unchanged, and every other type stores an
        // empty string.
        String data = "";// lockscreen 是否自解锁
        if (entity.getFileType().equals("lockscreen")
                || TypeMatchers.isMediaType(entity.getFileType())
                || TypeMatchers.isFileType(entity.getFileType()))
        {
            data = (Boolean) entity.getTag() ? "a" : "b";
        }
        else if ("phone".equals(entity.getFileType()))
        {
            // Only CallMiss is written as a. Every other status becomes b and is read back as
            // CallAnswer, so a ringing card that is saved and reloaded comes back as answered.
            data = ((CallingStatus) entity.getTag()).equals(CallingStatus.CallMiss) ? "a" : "b";
        }
        else if (entity.getFileType().equals("people")
                || entity.getFileType().equals("send_connect"))
        {
            data = (String) entity.getTag();
        }
        values.put("data", data);
        
        // File items go into parallel list columns joined by StringUtils. With no items none of
        // these columns is written, so an update leaves their old values in place.
        if (entity.getItems().size() > 0)
        {
            ArrayList<Long> sizes = new ArrayList<Long>();
            ArrayList<Long> finisedSizes = new ArrayList<Long>();
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<Integer> taskIds = new ArrayList<Integer>();
            ArrayList<String> subcardTypes = new ArrayList<String>();
            ArrayList<String> filePaths = new ArrayList<String>();
            ArrayList<String> subfileFlags = new ArrayList<String>();
            ArrayList<String> subdatas = new ArrayList<String>();
            for (int i = 0; i < entity.getItems().size(); i++)
            {
                FileItem fileItem = (FileItem) entity.getItems().get(i);
                // One zero per item goes into the taskId column, which fromCursor reads back as
                // each item's transfer flag; three items give three zeros.
                taskIds.add(0);
                
                // The item's task id goes into subSize and its transferred size into
                // subfinisedSize. Both are added for every item, so these two lists always have
                // one entry per item.
                sizes.add(fileItem.getTaskId());
                finisedSizes.add(fileItem.getTransferSize());
                
                // The string lists skip empty values, so they can end up shorter than the item
                // list.
                if (!TextUtils.isEmpty(fileItem.getName()))
                {
                    names.add(fileItem.getName());
                }
                
                if (!TextUtils.isEmpty(fileItem.getFileType()))
                {
                    subcardTypes.add(fileItem.getFileType());
                }
                
                if (!TextUtils.isEmpty(fileItem.getFilePath()))
                {
                    filePaths.add(fileItem.getFilePath());
                }
                
                if (!TextUtils.isEmpty(fileItem.getSavePath()))
                {
                    subfileFlags.add(fileItem.getSavePath());
                }
                
                if (!TextUtils.isEmpty((String) fileItem.getData()))
                {
                    subdatas.add((String) fileItem.getData());
                }
            }
            
            values.put("subSize", StringUtils.joinLongs(sizes));
            values.put("subfinisedSize", StringUtils.joinLongs(finisedSizes));
            values.put("taskId", StringUtils.joinIntegers(taskIds));
            
            // A string column is written only when its list has one entry per item; when left out,
            // an update keeps the old value. fromCursor also ignores any list whose length differs
            // from the names.
            if (names.size() == entity.getItems().size())
            {
                values.put("name", StringUtils.joinStrings(names));
            }
            
            if (subcardTypes.size() == entity.getItems().size())
            {
                values.put("subcardType", StringUtils.joinStrings(subcardTypes));
            }
            
            if (filePaths.size() == entity.getItems().size())
            {
                values.put("filePath", StringUtils.joinStrings(filePaths));
            }
            
            // These two columns are written whenever every item has a name. On reading, fromCursor
            // applies each list only when its length matches the names.
            if (names.size() == entity.getItems().size())
            {
                values.put("subFileFlag", StringUtils.joinStrings(subfileFlags));
            }
            
            if (names.size() == entity.getItems().size())
            {
                values.put("subObject", StringUtils.joinStrings(subdatas));
            }
        }
        
        return values;
    }
    
    /**
     * Builds one TransferTask per row, in cursor order, into a new Vector. Any exception is
     * printed and ends the scan, and the rows finished before it are returned. The cursor is
     * closed here in every case.
     */
    @Override
    public List<TransferTask> fromCursor(Cursor cursor)
    {
        Vector<TransferTask> list = new Vector<TransferTask>();
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    TransferTask entity = new TransferTask();
                    entity.setTitle(cursor.getString(cursor.getColumnIndex("flag")));
                    entity.setSize(cursor.getLong(cursor.getColumnIndex("size")));// 大小
                    entity.setTransferred(cursor.getLong(cursor.getColumnIndex("curSize")));// 已完成传输大小
                    entity.setFileType(cursor.getString(cursor.getColumnIndex("cardType")));// 卡片类型
                    entity.setPath(cursor.getString(cursor.getColumnIndex("friendName")));
                    entity.setIconIndex(cursor.getInt(cursor.getColumnIndex("portraitId")));
                    entity.setTaskId(cursor.getString(cursor.getColumnIndex("identify")));// taskid
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    entity.setName(cursor.getString(cursor.getColumnIndex("content")));
                    entity.setSubtitle(cursor.getString(cursor.getColumnIndex("content2")));
                    entity.setHint(cursor.getString(cursor.getColumnIndex("content3")));
                    entity.setStatusText(cursor.getString(cursor.getColumnIndex("content4")));
                    entity.setState(cursor.getString(cursor.getColumnIndex("content5")));
                    // sessionId holds the task status. In isAgree only the value 1 reads as done.
                    entity.setStatus(cursor.getInt(cursor.getColumnIndex("sessionId")));// status
                    entity.setDone(cursor.getInt(cursor.getColumnIndex("isAgree")) == 1);
                    
                    // Decodes the data column written by buildValues. cardType must be non-null,
                    // because equals is called on it; a null type throws and ends the scan.
                    String data = cursor.getString(cursor.getColumnIndex("data"));
                    if (entity.getFileType().equals("lockscreen")
                            || TypeMatchers.isMediaType(entity.getFileType())
                            || TypeMatchers.isFileType(entity.getFileType()))
                    {
                        // Any value other than a, including null, decodes as false.
                        if ("a".equals(data))
                        {
                            entity.setTag(Boolean.valueOf(true));
                        }
                        else
                        {
                            entity.setTag(Boolean.valueOf(false));
                        }
                    }
                    else if ("phone".equals(entity.getFileType()))
                    {
                        if ("a".equals(data))
                        {
                            entity.setTag(CallingStatus.CallMiss);
                        }
                        else
                        {
                            entity.setTag(CallingStatus.CallAnswer);
                        }
                    }
                    else if (entity.getFileType().equals("people")
                            || entity.getFileType().equals("send_connect"))
                    {
                        entity.setTag(data);
                    }
                    
                    // Shareable cards reloaded from storage are shown as interrupted unless their
                    // name is the completion text or they are copy_image cards. Send cards get one
                    // interrupted name and all other types another, and the hint becomes
                    // file_trans_error.
                    if (TypeMatchers.isShareableType(entity.getFileType())
                            && !"文件已传输完成！".equals(entity.getName())
                            && !"copy_image".equals(entity.getFileType()))
                    {
                        
                        if (entity.getFileType().equals("send"))
                        {
                            entity.setName("发送中断");
                        }
                        else
                        {
                            entity.setName("传输中断");
                        }
                        entity.setHint("file_trans_error");
                    }
                    
                    // Items are rebuilt only when the name column splits into a non-empty list.
                    // The number of names is the item count, and every other list is applied only
                    // if it has exactly that many entries.
                    String cName = cursor.getString(cursor.getColumnIndex("name"));
                    
                    ArrayList<String> cNames = StringUtils.splitToStrings(cName,
                            "、");
                    if (cNames != null && cNames.size() > 0)
                    {
                        String cFinisedSize = cursor.getString(cursor.getColumnIndex("subfinisedSize"));
                        String cTaskId = cursor.getString(cursor.getColumnIndex("taskId"));
                        String cSubcardType = cursor.getString(cursor.getColumnIndex("subcardType"));
                        String cFilePath = cursor.getString(cursor.getColumnIndex("filePath"));
                        String cSubfileFlag = cursor.getString(cursor.getColumnIndex("subFileFlag"));
                        String cSubSize = cursor.getString(cursor.getColumnIndex("subSize"));
                        String cSubData = cursor.getString(cursor.getColumnIndex("subObject"));
                        
                        ArrayList<Long> cFinisedSizes = StringUtils.splitToLongs(cFinisedSize,
                                "、");
                        ArrayList<Integer> cTaskIds = StringUtils.splitToIntegers(cTaskId,
                                "、");
                        ArrayList<String> cSubcardTypes = StringUtils.splitToStrings(cSubcardType,
                                "、");
                        ArrayList<String> cFilePaths = StringUtils.splitToStrings(cFilePath,
                                "、");
                        ArrayList<String> cSubfileFlags = StringUtils.splitToStrings(cSubfileFlag,
                                "、");
                        ArrayList<Long> cSubSizes = StringUtils.splitToLongs(cSubSize,
                                "、");
                        ArrayList<String> cSubdatas = StringUtils.splitToStrings(cSubData,
                                "、");
                        
                        for (int i = 0; i < cNames.size(); i++)
                        {
                            FileItem item = new FileItem();
                            item.setName(cNames.get(i));
                            
                            // A null numeric entry becomes 0. A list that is null or of a
                            // different length leaves that field at its default on every item:
                            // with names a、b and a subfinisedSize holding one value, neither item
                            // gets a transfer size.
                            if (cFinisedSizes != null)
                            {
                                if (cFinisedSizes.size() == cNames.size())
                                {
                                    if (cFinisedSizes.get(i) == null)
                                    {
                                        item.setTransferSize(0);
                                    }
                                    else
                                    {
                                        item.setTransferSize(cFinisedSizes.get(i));
                                    }
                                }
                            }
                            
                            if (cTaskIds != null)
                            {
                                if (cTaskIds.size() == cNames.size())
                                {
                                    if (cTaskIds.get(i) == null)
                                    {
                                        item.setTransferFlag(0);
                                    }
                                    else
                                    {
                                        item.setTransferFlag(cTaskIds.get(i));
                                    }
                                }
                            }
                            
                            // subSize holds the item task ids that buildValues wrote, so here it
                            // restores setTaskId rather than a size.
                            if (cSubSizes != null)
                            {
                                if (cSubSizes.size() == cNames.size())
                                {
                                    if (cSubSizes.get(i) == null)
                                    {
                                        item.setTaskId(0);
                                    }
                                    else
                                    {
                                        item.setTaskId(cSubSizes.get(i));
                                    }
                                }
                            }
                            
                            if (cSubcardTypes != null)
                            {
                                if (cSubcardTypes.size() == cNames.size())
                                {
                                    item.setFileType(cSubcardTypes.get(i));
                                }
                            }
                            
                            if (cFilePaths != null)
                            {
                                if (cFilePaths.size() == cNames.size())
                                {
                                    item.setFilePath(cFilePaths.get(i));
                                }
                            }
                            
                            if (cSubfileFlags != null)
                            {
                                if (cSubfileFlags.size() == cNames.size())
                                {
                                    item.setSavePath(cSubfileFlags.get(i));
                                }
                            }
                            
                            if (cSubdatas != null)
                            {
                                if (cSubdatas.size() == cNames.size())
                                {
                                    item.setData(cSubdatas.get(i));
                                }
                            }
                            
                            // Items are appended to the task's own list, which must be non-null
                            // and mutable.
                            entity.getItems().add(item);
                            
                        }
                        
                    }
                    list.add(entity);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }
    
}
