/*
 * Maps beans to SQLite tables in one private database file. table() runs CREATE TABLE once per
 * class from the fields columns() selects. save() writes each of those fields through put() and
 * either updates the remembered row or inserts a new one, and queryFrist reads the first matching
 * row back through read(). The bean-to-rowid map has weak keys, so it keeps no bean alive. The
 * public methods are synchronized on the instance.
 */
package net.duohuo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Beans in SQLite: one table per bean class, named after the class, with a column per non-static
 * field of type String, number or boolean (TEXT/INTEGER/REAL), created on first use.
 * save() updates the row a bean instance was saved to or read from, else inserts a new row.
 */
public class DhDB {

    private final SQLiteDatabase db;

    /**
     * Classes whose CREATE statement this instance has already run; it is per instance, not per
     * database file.
     */
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    /** Row id of each bean instance saved or read. */
    private final Map<Object, Long> rowIds = new WeakHashMap<Object, Long>();

    public DhDB(Context context) {
        db = context.openOrCreateDatabase("dhdb.db", Context.MODE_PRIVATE, null);
    }

    /** First bean matching the where clause ("circleId = ?"); args are bound as strings. */
    public synchronized <T> T queryFrist(Class<T> type, String where, Object... args) {
        String[] sargs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            sargs[i] = String.valueOf(args[i]);
        }
        // rowid is selected first so that cursor.getLong(0) below is the row id; the limit "1"
        // returns at most one row.
        Cursor cursor = db.query(table(type), new String[]{"rowid", "*"}, where, sargs, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T bean = newBean(type);
            for (Field f : columns(type)) {
                // A field with no column of that name gets -1 and is skipped, and a NULL column
                // leaves the field at its default value.
                int i = cursor.getColumnIndex(f.getName());
                if (i >= 0 && !cursor.isNull(i)) {
                    f.set(bean, read(cursor, i, f.getType()));
                }
            }
            // Remembering the row id means a later save of this same instance updates this row
            // instead of inserting.
            rowIds.put(bean, cursor.getLong(0));
            return bean;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    public synchronized void save(Object bean) {
        String table = table(bean.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(bean.getClass())) {
                // The key is double-quoted, matching the column names in the CREATE statement.
                put(values, '"' + f.getName() + '"', f.get(bean));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        Long rowId = rowIds.get(bean);
        // The update counts only if it changed a row; after deleteAll it changes none, so the code
        // falls through to a fresh insert.
        if (rowId != null && db.update(table, values, "rowid = ?", new String[]{rowId.toString()}) > 0) {
            return;
        }
        // db.insert returns the new row id, or -1 on error, and that value is what gets
        // remembered.
        rowIds.put(bean, db.insert(table, null, values));
    }

    public synchronized void deleteAll(Class<?> type) {
        db.delete(table(type), null, null);
    }

    /** The quoted table name, creating the table on first use. */
    private String table(Class<?> type) {
        String name = '"' + type.getSimpleName() + '"';
        // Set.add is true only on the first call per class; IF NOT EXISTS leaves an existing table
        // unchanged, so a field added later gets no column.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> t = fields.get(i).getType();
                // For example, fields String name and int age give CREATE TABLE IF NOT EXISTS
                // "User" ("name" TEXT, "age" INTEGER); booleans and other whole numbers also map
                // to INTEGER.
                sql.append(i > 0 ? ", " : "").append('"').append(fields.get(i).getName()).append("\" ")
                        .append(t == String.class ? "TEXT" : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL" : "INTEGER");
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        // The walk goes from the class up to, but excluding, Object, so subclass fields come
        // before inherited ones.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Static, transient and synthetic fields (such as an inner class's outer
                // reference) are skipped, as are types read() cannot convert.
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && supported(f.getType())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static boolean supported(Class<?> t) {
        // char and Character are left out, and so is every other reference type.
        return t == String.class || t.isPrimitive() && t != char.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class || t == Double.class;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            // Booleans are stored as 1 or 0; read() turns any non-zero value back into true.
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            // The remaining numbers (int, long, short, byte) are stored as long.
            values.put(key, ((Number) v).longValue());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            // Cursor has no byte getter, so the value is read as an int and narrowed.
            return (byte) cursor.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        }
        // Only double and Double reach this line, given the checks in supported().
        return cursor.getDouble(i);
    }

    private static <T> T newBean(Class<T> type) {
        try {
            // A no-argument constructor is required; it may be private.
            java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("DhDB: " + type.getName() + " needs a no-arg constructor", e);
        }
    }
}
