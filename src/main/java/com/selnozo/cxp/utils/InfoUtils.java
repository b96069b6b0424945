/*
 * Persists the signed-in user's profile, login credentials, chat-account login data and a few
 * flags, counters and times in one private SharedPreferences file named by SP_NAME. Each method
 * opens that file by name and does one of two things. A saver writes one key through an editor and
 * commit(), returning whether the write reached storage. A getter reads one key back, with a fixed
 * default when the key is absent. The user password is the one value transformed on the way in: it
 * goes through PasswordUtils. A key must be written and read with the same type, because reading
 * an int entry as a string throws ClassCastException.
 */
package com.selnozo.cxp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class InfoUtils {

    /**
     * The single preferences file for every entry below. Renaming it makes all values saved under
     * the old name unreachable.
     */
    public final static String SP_NAME = "myInfo";
    public final static String SP_USERID = "userId";
    /**
     * Keys declared private can be reached only through this class's methods. The public keys can
     * also be used directly against the same file.
     */
    private final static String SP_HuanXinAccount ="HuanXinAccount";
    private final static String SP_HuanXinPassWord ="HuanXinPassWord";
    private static final String SP_HuanXinLoginState="HuanXinLoginState";
    private final static String SP_CompanyAccount ="CompanyAccount";
    private final static String SP_CompanyAccountPassWord ="CompanyAccountPassWord";
    private final static String SP_POSITION = "POSITION";
    private static final String SP_UserICON = "SP_UserICON";
    private static final String SP_TIME ="TIME";
    private static final String SP_TIMENOW ="TIMENOW";
    private static final String SP_ISFRASHFRAGMENT ="SP_ISFRASHFRAGMENT";

    /**
     * Each constant's string is the on-disk key, so changing a value loses access to data already
     * stored under the old string.
     */
    public static final String SP_USERNICKNAME = "nickname";
    public final static String SP_USERNAME = "username";
    public final static String SP_LOGINSTATE = "loginState";
    public final static String SP_USERACOUNT="useracount";
    public final static String SP_USERMOBILE="usermobile";
    public static final String SP_USERTOKE = "usertoke";
    public static final String SP_USERSESSION = "usersession";
    public static final String SP_USERPassword = "userPassword";
    /**
     * Backs saveGradeResumeState and getGradeResumeState, an int that reads back as 0 when unset.
     */
    private final static String SP_GradeResume="GradeImportResume";

    /**
     * The address and profile keys below hold strings, except SP_USERSEX, which holds an int.
     */
    public static final String SP_USERPRONAME = "userproname";
    public static final String SP_USERCITYNAME = "usercityname";
    public static final String SP_USERAREANAME = "userareaname";
    public static final String SP_USERDETAILADRESS = "userdetailaddress";
    public static final String SP_USERPOSSION = "userpossion";
    public static final String SP_USERCOMPANY = "usercompany";
    public static final String SP_USERSEX = "usersex";


    /**
     * Like every saver here, this writes through commit(). That call blocks the calling thread
     * until the file is written and returns false if the write failed.
     */
    public static boolean saveHuanXinLoginState(Context context, int huanXinLoginState) {
        // getSharedPreferences returns the same shared instance for the same name within the
        // process, so a value committed here is visible to the next read at once.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_HuanXinLoginState,huanXinLoginState);
        return editor.commit();
    }


    /**
     * Returns 1 when nothing has been saved, so a fresh install reads the same as a stored 1.
     */
    public static int getHuanXinLoginState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        return sp.getInt(SP_HuanXinLoginState,1);
    }


    /**
     * The boolean persists across restarts until another call overwrites it.
     */
    public static boolean setIsFrashFragment(Context context, boolean huanXinLoginState) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SP_ISFRASHFRAGMENT,huanXinLoginState);
        return editor.commit();
    }


    /**
     * Returns false until setIsFrashFragment has stored a value.
     */
    public static boolean getIsFrashFragment(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        return sp.getBoolean(SP_ISFRASHFRAGMENT,false);
    }

    /**
     * Overwrites the previous int; getGradeResumeState returns 0 if this was never called.
     */
    public static boolean saveGradeResumeState(Context context, int account) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_GradeResume, account);
        return editor.commit();
    }

    public static int getGradeResumeState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        return sp.getInt(SP_GradeResume, 0);
    }


    /**
     * saveResumeTime stores an int under "TIME", while saveCrrTime stores a long under "TIMENOW".
     * The two keys are independent, and both read back as 0 when unset.
     */
    public static boolean saveResumeTime(Context context, int account) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_TIME, account);
        return editor.commit();
    }

    public static int getResumeTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getInt(SP_TIME,0);
    }

    /**
     * Uses putLong, so values above 2147483647 fit. The key must be read with getLong, as
     * getCrrTime does; getInt on it would throw.
     */
    public static boolean saveCrrTime(Context context, long account) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(SP_TIMENOW, account);
        return editor.commit();
    }

    public static long getCrrTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getLong(SP_TIMENOW,0);
    }



    /**
     * The id is stored as a string exactly as passed.
     */
    public static boolean saveUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERID, userId);
        return editor.commit();
    }

    /**
     * Returns "" both when no id was saved and when an empty id was saved, so the two cases cannot
     * be told apart here.
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERID,"");
    }

    /**
     * The chat account name is stored exactly as passed, and getHuanXinAcc reads it back with an
     * empty-string default.
     */
    public static boolean saveHuanXinAcc(Context context, String HuanXinAcc) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_HuanXinAccount, HuanXinAcc);
        return editor.commit();

    }

    public static String getHuanXinAcc(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_HuanXinAccount,"");

    }

    /**
     * The icon URL is stored as a plain string, and getUserIconUrl returns "" when none is set.
     */
    public static boolean saveUserIconUrl(Context context, String userIconUrl) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_UserICON, userIconUrl);
        return editor.commit();

    }

    public static String getUserIconUrl(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_UserICON,"");

    }

    /**
     * Writes the value exactly as passed under SP_HuanXinPassWord. The parameter is named like the
     * account parameter, but the key is a different one, so the stored account is untouched.
     */
    public static boolean saveHuanXinPas(Context context, String HuanXinAcc) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_HuanXinPassWord, HuanXinAcc);
        return editor.commit();

    }

    public static String getHuanXinPas(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_HuanXinPassWord,"");

    }



    /**
     * Stored under SP_POSITION and read back by getUserrPositionId, with "" as the default.
     */
    public static boolean saveUserPositionId(Context context, String position) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_POSITION,position);
        return editor.commit();

    }

    public static String getUserrPositionId(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_POSITION,"");

    }


    /**
     * The company account and its password use two separate keys, each stored exactly as passed.
     */
    public static boolean saveUserCompanyAccount(Context context, String CompanyAccount) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_CompanyAccount,CompanyAccount);
        return editor.commit();

    }


    public static String getUserrCompanyAccount(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_CompanyAccount,"");

    }


    /**
     * Read back by getUserrCompanyAccountPassWord, with "" as the default.
     */
    public static boolean saveUserCompanyAccountPassWord(Context context, String CompanyAccountpass) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_CompanyAccountPassWord,CompanyAccountpass);
        return editor.commit();

    }


    public static String getUserrCompanyAccountPassWord(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_CompanyAccountPassWord,"");

    }

    /**
     * Stored under the public key SP_USERNAME, so other code can read "username" from the same
     * file directly.
     */
    public static boolean saveUserName(Context context, String username) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERNAME, username);
        return editor.commit();

    }


    public static String getUserName(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERNAME,"");

    }
    /**
     * The nickname uses its own key, SP_USERNICKNAME, so saving it never overwrites the username.
     */
    public static boolean saveUserNickName(Context context, String username) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERNICKNAME, username);
        return editor.commit();

    }


    public static String getUserNickName(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERNICKNAME,"");

    }

    /**
     * Stores the int under SP_USERACOUNT. Unlike most int getters here, getChangeResume falls back
     * to 1, not 0, when the key is missing.
     */
    public static boolean saveChangeResume(Context context, int account) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_USERACOUNT, account);
        return editor.commit();

    }

    public static int getChangeResume(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getInt(SP_USERACOUNT,1);

    }

    /**
     * The mobile number is stored as a string exactly as given.
     */
    public static boolean saveUserMobile(Context context, String mobile) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERMOBILE, mobile);
        return editor.commit();

    }


    public static String getUserMobile(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERMOBILE,"");

    }


    /**
     * The string passed is written as given under SP_USERTOKE; getUserToke returns "" when none is
     * stored.
     */
    public static boolean saveUserToke(Context context, String mobile) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERTOKE, mobile);
        return editor.commit();

    }


    public static String getUserToke(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERTOKE,"");

    }


    /**
     * The session uses its own key, SP_USERSESSION, separate from the token.
     */
    public static boolean saveUserSession(Context context, String mobile) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERSESSION, mobile);
        return editor.commit();

    }


    public static String getUserSession(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERSESSION,"");

    }

    /**
     * Stored only as its salted digest (PasswordUtils.hash); check a typed password against
     * getUserPassWord with PasswordUtils.matches.
     */
    public static boolean saveUserPassWord(Context context, String mobile) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The value is hashed here, so callers must pass the raw password; a value that is already
        // hashed would be hashed a second time.
        editor.putString(SP_USERPassword, PasswordUtils.hash(mobile));
        return editor.commit();

    }


    public static String getUserPassWord(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        // Returns the stored digest, or "" when no password was ever saved; the empty value is
        // returned without hashing.
        String saved = sp.getString(SP_USERPassword,"");
        // An earlier version kept the password in plain text: it is replaced by its digest.
        if (!saved.equals("") && !PasswordUtils.isHash(saved)) {
            // A non-empty value that PasswordUtils.isHash rejects is saved again through
            // saveUserPassWord, which hashes it. After this first read, only the digest remains
            // under the key.
            saveUserPassWord(context, saved);
            // Re-read rather than hashed locally, so the returned string is exactly what commit()
            // wrote. The commit is synchronous, so this read already sees it.
            saved = sp.getString(SP_USERPassword,"");
        }
        // A value that isHash accepts skips the branch above and is returned untouched.
        return saved;

    }

    /**
     * Province, city, area and detail address are four independent string keys, so saving one
     * leaves the others as they were.
     */
    public static boolean saveUserProname(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERPRONAME, name);
        return editor.commit();

    }


    public static String getUserProname(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERPRONAME,"");

    }

    public static boolean saveUserCityname(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERCITYNAME, name);
        return editor.commit();

    }


    public static String getUserCityname(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERCITYNAME,"");

    }


    public static boolean saveUserAreaname(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERAREANAME, name);
        return editor.commit();

    }


    public static String getUserAreaname(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERAREANAME,"");

    }

    /**
     * The detail address goes under SP_USERDETAILADRESS and reads back as "" when unset.
     */
    public static boolean saveUserDetail(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERDETAILADRESS, name);
        return editor.commit();

    }


    public static String getUserDetail(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERDETAILADRESS,"");

    }

    /**
     * Stored under SP_USERPOSSION, which is separate from the SP_POSITION key used by
     * saveUserPositionId.
     */
    public static boolean saveUserpossion(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERPOSSION, name);
        return editor.commit();

    }


    public static String getUserpossion(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERPOSSION,"");

    }


    /**
     * The company name is stored under SP_USERCOMPANY, which is distinct from the company-account
     * key.
     */
    public static boolean saveUsercompany(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_USERCOMPANY, name);
        return editor.commit();

    }


    public static String getUsercompany(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        return sp.getString(SP_USERCOMPANY,"");

    }

    /**
     * Sex is stored as an int, so it must be read with getInt, as getUserSex does.
     */
    public static boolean saveUserSex(Context context, int account) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_USERSEX, account);
        return editor.commit();

    }


    public static int getUserSex(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,context.MODE_PRIVATE);
        // Falls back to 1 when nothing has been saved.
        return sp.getInt(SP_USERSEX,1);

    }
}
