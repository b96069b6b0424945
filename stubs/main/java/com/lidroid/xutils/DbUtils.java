// Stand-in for the lidroid xUtils 2 library, written from the app's callers (not the original code).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small reflective store over Android's SQLite. The table of an entity class is its full name
 * with dots replaced by underscores; its columns are the non-static, non-transient fields of
 * simple types; a field named "id" (int/long) is the autoincrement primary key. Tables are created
 * on the first save. Values always travel as bound parameters.
 */
public class DbUtils {

    /** Called by {@link #create} when the stored version differs from the requested one. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";
    private static final Set<String> OPS = new HashSet<>(Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">="));
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    private final SQLiteDatabase db;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils utils = new DbUtils(database);
        int old = database.getVersion();
        if (old != dbVersion) {
            // On a version change with no listener, this stub only stores the new version and
            // keeps every table, while xUtils drops the whole database in that case before storing
            // the new version.
            if (old != 0 && listener != null) {
                listener.onUpgrade(utils, old, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return utils;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            insert(entity, false);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            if (allowTransaction) {
                db.beginTransaction();
            }
            try {
                for (Object e : entities) {
                    insert(e, false);
                }
                if (allowTransaction) {
                    db.setTransactionSuccessful();
                }
            } finally {
                if (allowTransaction) {
                    db.endTransaction();
                }
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts, or replaces the row with the same id when the entity's id is set. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            insert(entity, true);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all columns when none are named) of the row with the entity's id. */
    public synchronized void update(Object entity, String... columns) throws DbException {
        Table t = table(entity.getClass());
        String id = idOf(t, entity);
        try {
            if (!exists(t)) {
                return;
            }
            ContentValues cv = new ContentValues();
            if (columns == null || columns.length == 0) {
                for (Field f : t.columns) {
                    if (f != t.id) {
                        put(cv, f.getName(), f.get(entity));
                    }
                }
            } else {
                for (String c : columns) {
                    Field f = t.column(c);
                    put(cv, f.getName(), f.get(entity));
                }
            }
            if (cv.size() > 0) {
                debug("update " + t.name + " " + cv.keySet());
                db.update(q(t.name), cv, q(t.id.getName()) + "=?", new String[] {id});
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the entity's id. */
    public synchronized void delete(Object entity) throws DbException {
        Table t = table(entity.getClass());
        String id = idOf(t, entity);
        try {
            if (exists(t)) {
                debug("delete " + t.name + " id=" + id);
                db.delete(q(t.name), q(t.id.getName()) + "=?", new String[] {id});
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows of the class's table that match (all rows when where is null). */
    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        Table t = table(entityType);
        List<String> args = new ArrayList<>();
        String clause = where == null ? null : where(t, where, args);
        try {
            if (exists(t)) {
                debug("delete " + t.name + " where " + clause);
                db.delete(q(t.name), clause, args.toArray(new String[0]));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        Table t = table(entityType);
        try {
            exec("DROP TABLE IF EXISTS " + q(t.name));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** All matching rows; an empty list when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, false);
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector, true);
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    // ---- internals ----

    private List<Object> query(Selector selector, boolean first) throws DbException {
        Table t = table(selector.getEntityType());
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(q(t.name));
        if (selector.getWhere() != null) {
            sql.append(" WHERE ").append(where(t, selector.getWhere(), args));
        }
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(q(t.column(selector.getOrderBy()).getName()))
                    .append(selector.isDesc() ? " DESC" : " ASC");
        }
        if (first) {
            sql.append(" LIMIT 1");
        }
        try {
            if (!exists(t)) {
                // A table that was never created gives an empty list here, and findFirst gives
                // null, while xUtils' findAll gives null for a table that does not exist yet.
                return Collections.emptyList();
            }
            debug(sql.toString());
            List<Object> rows = new ArrayList<>();
            Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]));
            try {
                while (c.moveToNext()) {
                    rows.add(read(t, c));
                }
            } finally {
                c.close();
            }
            return rows;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void insert(Object entity, boolean replace) throws DbException {
        if (entity == null) {
            throw new DbException("null entity");
        }
        Table t = table(entity.getClass());
        try {
            createTable(t);
            ContentValues cv = new ContentValues();
            boolean hasId = false;
            for (Field f : t.columns) {
                Object v = f.get(entity);
                if (f == t.id) {
                    hasId = v != null && ((Number) v).longValue() != 0;
                    if (!hasId) {
                        continue;
                    }
                }
                put(cv, f.getName(), v);
            }
            debug((replace ? "replace into " : "insert into ") + t.name + " " + cv.keySet());
            long rowId = db.insertWithOnConflict(q(t.name), null, cv,
                    replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
            if (rowId == -1) {
                throw new DbException("insert into " + t.name + " failed");
            }
            // The generated row id is written back into the entity's id field on every save,
            // saveAll and saveOrUpdate here, while in xUtils a plain save leaves the entity's id
            // untouched and only saveBindingId sets it.
            if (t.id != null && !hasId) {
                setValue(t.id, entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void createTable(Table t) throws DbException {
        if (t.columns.isEmpty()) {
            throw new DbException("no columns in " + t.name);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(t.name)).append(" (");
        for (int i = 0; i < t.columns.size(); i++) {
            Field f = t.columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(q(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == t.id) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        exec(sql.append(')').toString());
    }

    private boolean exists(Table t) {
        Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[] {t.name});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static String where(Table t, WhereBuilder w, List<String> args) throws DbException {
        String col = q(t.column(w.getColumn()).getName());
        String op = w.getOp() == null ? "" : w.getOp().trim();
        // Only the six comparison operators in OPS pass, and each builds a single condition.
        // xUtils' WhereBuilder also takes operators such as LIKE, IN and BETWEEN, which this stub
        // rejects with a DbException.
        if (!OPS.contains(op)) {
            throw new DbException("unsupported operator: " + op);
        }
        Object v = w.getValue();
        if (v == null) {
            if (op.equals("=")) {
                return col + " IS NULL";
            }
            if (op.equals("!=") || op.equals("<>")) {
                return col + " IS NOT NULL";
            }
            throw new DbException("null value with operator " + op);
        }
        args.add(v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
        return col + " " + op + " ?";
    }

    private static Object read(Table t, Cursor c) throws ReflectiveOperationException {
        Constructor<?> ctor = t.type.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object o = ctor.newInstance();
        for (Field f : t.columns) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> ty = f.getType();
            Object v;
            if (ty == String.class) {
                v = c.getString(i);
            } else if (ty == char.class || ty == Character.class) {
                String s = c.getString(i);
                v = s.isEmpty() ? '\0' : s.charAt(0);
            } else if (ty == boolean.class || ty == Boolean.class) {
                v = c.getLong(i) != 0;
            } else if (ty == float.class || ty == Float.class) {
                v = c.getFloat(i);
            } else if (ty == double.class || ty == Double.class) {
                v = c.getDouble(i);
            } else if (ty == byte[].class) {
                v = c.getBlob(i);
            } else {
                setValue(f, o, c.getLong(i));
                continue;
            }
            f.set(o, v);
        }
        return o;
    }

    /** Sets an integral field (int, long, short, byte or their boxes) from a long. */
    private static void setValue(Field f, Object o, long n) throws IllegalAccessException {
        Class<?> ty = f.getType();
        if (ty == int.class || ty == Integer.class) {
            f.set(o, (int) n);
        } else if (ty == long.class || ty == Long.class) {
            f.set(o, n);
        } else if (ty == short.class || ty == Short.class) {
            f.set(o, (short) n);
        } else if (ty == byte.class || ty == Byte.class) {
            f.set(o, (byte) n);
        }
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof String || v instanceof Character) {
            cv.put(key, v.toString());
        } else if (v instanceof Boolean) {
            cv.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            cv.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            cv.put(key, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            cv.put(key, (byte[]) v);
        }
    }

    private static String idOf(Table t, Object entity) throws DbException {
        if (t.id == null) {
            throw new DbException(t.name + " has no id column");
        }
        try {
            Object v = t.id.get(entity);
            if (v == null || ((Number) v).longValue() == 0) {
                throw new DbException("entity of " + t.name + " has no id");
            }
            return String.valueOf(((Number) v).longValue());
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static String sqlType(Class<?> ty) {
        if (ty == String.class || ty == char.class || ty == Character.class) {
            return "TEXT";
        }
        if (ty == float.class || ty == Float.class || ty == double.class || ty == Double.class) {
            return "REAL";
        }
        if (ty == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private static boolean supported(Class<?> ty) {
        return ty.isPrimitive() || ty == String.class || ty == byte[].class || ty == Character.class
                || ty == Boolean.class || Number.class.isAssignableFrom(ty) && ty.getName().startsWith("java.lang.");
    }

    private static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private void exec(String sql) {
        debug(sql);
        db.execSQL(sql);
    }

    private void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private static synchronized Table table(Class<?> type) throws DbException {
        if (type == null) {
            throw new DbException("null entity class");
        }
        Table t = TABLES.get(type);
        if (t == null) {
            t = new Table(type);
            TABLES.put(type, t);
        }
        return t;
    }

    /** The table name and column fields of one entity class. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field id;

        Table(Class<?> type) {
            this.type = type;
            this.name = type.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !supported(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (id == null && f.getName().equals("id")
                            && (f.getType() == int.class || f.getType() == Integer.class
                            || f.getType() == long.class || f.getType() == Long.class)) {
                        id = f;
                        columns.add(0, f);
                    } else {
                        columns.add(f);
                    }
                }
            }
        }

        Field column(String name) throws DbException {
            for (Field f : columns) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
            throw new DbException("no column " + name + " in " + this.name);
        }
    }
}
