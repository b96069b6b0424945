package com.selnozo.cxp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * The chat side's local database: one file per chat account ("<username>_chat.db"), holding the
 * cached contacts (UserDao) and the friend-request notices (InviteMessgeDao). Callers get it
 * anew each time, so a change of account (or of application) opens the right file.
 */
class ChatDbOpenHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    private static ChatDbOpenHelper instance;

    private final Context context;
    private final String user;

    private ChatDbOpenHelper(Context context, String user) {
        super(context, user + "_chat.db", null, VERSION);
        this.context = context;
        this.user = user;
    }

    /** The database of the signed-in chat account; a new account gets its own file. */
    static synchronized ChatDbOpenHelper getInstance(Context context) {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        Context app = context.getApplicationContext();
        if (instance == null || !instance.user.equals(user) || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new ChatDbOpenHelper(app, user);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
                + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                + UserDao.COLUMN_NAME_NICK + " TEXT, "
                + UserDao.COLUMN_NAME_AVATAR + " TEXT)");
        db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
                + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER, "
                + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
                + InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
