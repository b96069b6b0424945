/*
 * Caches the signed-in chat account's contacts in the per-account database that ChatDbOpenHelper
 * opens. saveContactList writes users one by one, and getContactList reads every row back into a
 * map keyed by username.
 */
package com.selnozo.cxp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in chat account's cached contacts (username, nickname, avatar).
 */
public class UserDao {
    /**
     * ChatDbOpenHelper creates the table from these names, with the username as its primary key.
     */
    static final String TABLE_NAME = "users";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";

    /**
     * The helper is taken once, at construction, for the account signed in at that moment.
     */
    private final ChatDbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = ChatDbOpenHelper.getInstance(context);
    }

    /** Saves each user, replacing the stored row of the same username. */
    public void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (EaseUser user : contactList) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_ID, user.getUsername());
            values.put(COLUMN_NAME_NICK, user.getNick());
            values.put(COLUMN_NAME_AVATAR, user.getAvatar());
            // replace deletes any row that conflicts on the username key and then inserts the new
            // one. Saving a user twice therefore leaves one row with the latest nick and avatar.
            db.replace(TABLE_NAME, null, values);
        }
    }

    /** The stored contacts by username. */
    public Map<String, EaseUser> getContactList() {
        // The map is empty when nothing is stored. With the username as the primary key, each row
        // fills its own entry.
        Map<String, EaseUser> users = new HashMap<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
                user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }
}
