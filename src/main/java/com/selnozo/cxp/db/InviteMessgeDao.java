/*
 * Stores and reads the friend-request notices of the signed-in chat account. The notices live in
 * one table of the per-account database that ChatDbOpenHelper creates. The unread count has no
 * table of its own: it is copied onto every row. saveUnreadMessageCount writes it to all rows,
 * saveMessage copies the current value onto a new row, and getUnreadMessagesCount reads it back
 * from any single row. Status values are stored as enum ordinals and turned back into the enum by
 * index when read.
 */
package com.selnozo.cxp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnozo.cxp.huanxinutils.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend-request notices of the signed-in chat account, newest first, and the count of those
 * not yet seen (kept on every row).
 */
public class InviteMessgeDao {
    /**
     * These names are package-visible because ChatDbOpenHelper builds the table from them.
     * Changing one changes the created schema.
     */
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_TIME = "time";
    /** The status's ordinal. */
    public static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    /**
     * The helper is fetched once, so this object keeps the database of the chat account that was
     * signed in when it was constructed.
     */
    private final ChatDbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = ChatDbOpenHelper.getInstance(context);
    }

    /** Stores the notice and returns its id (also set on it). */
    public int saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_FROM, message.getFrom());
        values.put(COLUMN_NAME_REASON, message.getReason());
        values.put(COLUMN_NAME_TIME, message.getTime());
        values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
        // The new row carries the current shared count, which keeps every row holding the same
        // value.
        values.put(COLUMN_NAME_UNREAD_MSG_COUNT, getUnreadMessagesCount());
        // SQLiteDatabase.insert returns -1 when the insert fails, and that value is then set on
        // the message too.
        int id = (int) dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
        message.setId(id);
        return id;
    }

    public void updateMessage(int msgId, ContentValues values) {
        dbHelper.getWritableDatabase().update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?",
                new String[] {String.valueOf(msgId)});
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
                COLUMN_NAME_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
                // The stored ordinal indexes straight into values(), so it must lie within the
                // enum's range. It also assumes the enum order has not changed since the row was
                // written.
                msg.setStatus(InviteMessage.InviteMesageStatus.values()[
                        cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
                msgs.add(msg);
            }
        } finally {
            cursor.close();
        }
        return msgs;
    }

    /** Removes the notices from this user. */
    public void deleteMessage(String from) {
        // Every notice from this username is removed, not only the latest one.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] {from});
    }

    public int getUnreadMessagesCount() {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME,
                new String[] {COLUMN_NAME_UNREAD_MSG_COUNT}, null, null, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void saveUnreadMessageCount(int count) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_UNREAD_MSG_COUNT, count);
        // The count is written to all rows. On an empty table no row changes, so the count reads
        // back as 0.
        dbHelper.getWritableDatabase().update(TABLE_NAME, values, null, null);
    }
}
