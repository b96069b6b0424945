// Stand-in for the lidroid xUtils 2 library, written from the app's callers (not the original code).
package com.lidroid.xutils.db.sqlite;

/** One condition "column op value"; DbUtils turns it into SQL with the value as a bound parameter. */
public class WhereBuilder {

    private final String column;
    private final String op;
    private final Object value;

    private WhereBuilder(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder(column, op, value);
    }

    public String getColumn() {
        return column;
    }

    public String getOp() {
        return op;
    }

    public Object getValue() {
        return value;
    }
}
