/*
 * Wraps one shared xUtils DbUtils client for the database cxpDB, whose schema version is the app
 * version code, so onUpgrade runs when that code rises. Callers get the instance from getInstance
 * and then use the synchronized save, update, delete and query methods, which serialize on that
 * instance. Write methods print the exception and return false; query methods return null on
 * failure.
 */
package com.hyphenate.easeui.domain;

import android.content.Context;
import android.util.Log;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbHelper implements DbUtils.DbUpgradeListener {

    private final String dbname = "cxpDB";

    private static DbHelper dbHelper;

    private DbUtils mDBClient;

    private int version;

    private DbHelper(Context context) {
        // Using the version code as the database version means the first open by a build with a
        // higher code goes through onUpgrade.
        version= EaseUserUtils.getVersionCode(context);
        mDBClient = DbUtils.create(context, dbname,version,this);
        mDBClient.configAllowTransaction(true);
        mDBClient.configDebug(true);

    }


    /**
     * Lazily builds the single instance on the first call; only the context passed then reaches
     * DbUtils.create, and contexts passed on later calls are ignored.
     */
    public static DbHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    /**
     *数据库的更新
     * @param db 数据库
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            try {
                // Rows are read into memory before the table is dropped; if findAll or dropTable
                // throws, the catch below only logs, and the saves never run.
                List<UserEntity> users=db.findAll(UserEntity.class);
                db.dropTable(UserEntity.class);//删除旧表
                // Re-saving each row writes the old data under UserEntity's current mapping; an
                // empty table gives size 0, so nothing is saved.
                for(int i=0;i<users.size();i++){
                    db.save(users.get(i));
                }
            } catch (Exception e) {
                Log.d("shibai","失败了");
            }
        }
    }



    public synchronized boolean save(Object entity) {
        boolean result = true;
        try {
            mDBClient.save(entity);
        } catch (DbException e) {
            result = false;
            if(e != null) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 存储多个数据类
     * @param entity
     * @return
     */
    public synchronized boolean saveAll(List<?> entity) {
        boolean result = true;
        try {
            mDBClient.saveAll(entity);
        } catch (DbException e) {
            result = false;
            if(e != null) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * 删除
     * @param entity
     * @return
     */
    public synchronized boolean delete(Object entity) {
        boolean result = true;
        try {
            mDBClient.delete(entity);
        } catch (Exception e) {
            result = false;
            if(e != null) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * 按条件删除数据
     * @param entity
     * @return
     */
    public synchronized boolean deleteCriteria(Class<?> entity,String citera,String value) {
        boolean result = true;

        try {
            // Deletes every row of the entity's table whose column named citera equals value, so
            // deleteCriteria(UserEntity.class, "username", "a") removes all rows with that
            // username.
            mDBClient.delete(entity, WhereBuilder.b(citera,"=",value));
        } catch (Exception e) {
            result = false;
            if(e != null) {
                e.printStackTrace();
            }
        }
        return result;

    }


    //更新
    public synchronized boolean update(Object entity) {
        boolean result = true;

        try {

            // saveOrUpdate inserts the entity or updates its existing row, so this method also
            // serves as an insert.
            mDBClient.saveOrUpdate(entity);
        } catch (Exception e) {
            result = false;
            if(e != null) {
                e.printStackTrace();
            }
        }
        return result;

    }


    //更新部分字段
    public synchronized boolean update(Object entity,String... value) {
        boolean result = true;

        try {

            // Only the column names listed in value are written; the entity's other fields stay as
            // stored.
            mDBClient.update(entity,value);
        } catch (Exception e) {
            result = false;
            if(e != null) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * *
     * @param cla 用户数据表
     * @param cu 当前用户名
     *
     */
    public synchronized <T> Object searchOne(Class<T> cla,String cu) {
        T t = null;

        try {
            // Matches the username column exactly and returns the first hit, or null when nothing
            // matches or the query throws.
            t = mDBClient.findFirst(Selector.from(cla).where(WhereBuilder.b("username", "=",cu)));

        } catch (Exception e) {
            if(e != null) {
                e.printStackTrace();
            }
        }

        return t;
    }


    public synchronized <T> List<T> search(Class<T> entity) {
        List<T> array = null;

        try {
            array = mDBClient.findAll(Selector.from(entity));
        } catch (Exception e) {
            if(e != null) {
                e.printStackTrace();
            }
        }

        return array;
    }

    public synchronized <T> List<T> searchDesc(Class<T> entityClass) {
        List<T> array = null;
        try {
            // The true argument is the descending flag, so the largest id comes first; any
            // exception is discarded and null is returned.
            array = mDBClient.findAll(Selector.from(entityClass).orderBy("id", true));
        } catch (Exception e) {
        }

        return array;
    }

    public synchronized <T> List<T> searchCriteria(Class<T> entityClass, String column, String value) {
        List<T> array = null;
        try {
            array = (List<T>) mDBClient.findAll(Selector.from(entityClass).where(WhereBuilder.b(column, "=", value)));
        } catch (Exception e) {
        }

        return array;
    }


    /**
     * 删除表
     * @param entityClass
     * @param <T>
     * @return
     */
    public synchronized <T> boolean drop(Class<T> entityClass) {
        boolean result = false;
        try {
            mDBClient.dropTable(entityClass);
            result = true;
        } catch (Exception e) {
        }

        return result;
    }
}
