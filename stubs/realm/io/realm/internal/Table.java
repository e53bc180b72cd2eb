// Stand-in for Realm (in-memory object store).
package io.realm.internal;

import io.realm.DefaultRealmModuleMediator;
import io.realm.RealmFieldType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The managed objects of one model class. Row i is the object at index i; a deleted row stays as
 * null, so the indices of the others never change. A column is a field of the model class, and
 * its values are that field's values in the stored objects.
 */
public class Table implements TableOrView {
    public static final long NO_PRIMARY_KEY = -2;

    /**
     * Tables and link views handed out as "native pointers" to the static native* methods.
     */
    private static final Map<Long, Object> HANDLES = new HashMap<Long, Object>();
    private static long lastHandle;
    private static final Map<String, Field> FIELDS = new HashMap<String, Field>();

    private static class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final Table target;

        Column(String name, RealmFieldType type, boolean nullable, Table target) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.target = target;
        }
    }

    final ImplicitTransaction transaction;
    private final String name;
    private final long nativePtr;
    /**
     * Class of the objects in this table, set by the Realm when it first uses the table.
     */
    public Class<?> modelClass;
    private final List<Column> columns = new ArrayList<Column>();
    private final List<Object> rows = new ArrayList<Object>();
    private final Map<String, LinkView> linkViews = new HashMap<String, LinkView>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(ImplicitTransaction transaction, String name) {
        this.transaction = transaction;
        this.name = name;
        this.nativePtr = register(this);
    }

    public String getName() {
        return name;
    }

    public long getNativeTablePointer() {
        return nativePtr;
    }

    // Schema

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        columns.add(new Column(name, type, isNullable, null));
        return columns.size() - 1;
    }

    public long addColumnLink(RealmFieldType type, String name, Table target) {
        columns.add(new Column(name, type, true, target));
        return columns.size() - 1;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public long getColumnIndex(String name) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(name)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columns.get((int) columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return columns.get((int) columnIndex).nullable;
    }

    public Table getLinkTarget(long columnIndex) {
        return columns.get((int) columnIndex).target;
    }

    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * True when both tables have the same column names and types, in the same order.
     */
    public boolean hasSameSchema(Table other) {
        if (other.columns.size() != columns.size()) {
            return false;
        }
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            if (!column.name.equals(other.columns.get(i).name) || column.type != other.columns.get(i).type) {
                return false;
            }
        }
        return true;
    }

    // Rows

    public Row getUncheckedRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    /**
     * The object stored in the row; throws when the row was deleted.
     */
    public Object getObject(long rowIndex) {
        if (!isAttached(rowIndex)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return rows.get((int) rowIndex);
    }

    boolean isAttached(long rowIndex) {
        return rowIndex >= 0 && rowIndex < rows.size() && rows.get((int) rowIndex) != null;
    }

    /**
     * The stored objects in row order, deleted rows left out.
     */
    public List<Object> objects() {
        List<Object> objects = new ArrayList<Object>();
        for (Object object : rows) {
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }

    /**
     * Stores a new managed object with default values and empty lists; returns its row index.
     */
    public long addEmptyRow() {
        checkWrite();
        long rowIndex = rows.size();
        rows.add(null);
        rows.set((int) rowIndex, DefaultRealmModuleMediator.newObject(transaction.realm, this, rowIndex));
        return rowIndex;
    }

    /**
     * Deletes the row's object and, in every table, drops it from the lists holding it and clears
     * the links to it.
     */
    public void removeRow(long rowIndex) {
        checkWrite();
        Object removed = getObject(rowIndex);
        rows.set((int) rowIndex, null);
        for (Table table : transaction.tables()) {
            for (LinkView linkView : table.linkViews.values()) {
                while (linkView.objects.remove(removed)) {
                    // every occurrence goes
                }
            }
            for (Column column : table.columns) {
                if (column.type != RealmFieldType.OBJECT) {
                    continue;
                }
                for (Object object : table.objects()) {
                    if (removed.equals(get(object, column.name))) {
                        set(object, column.name, null);
                    }
                }
            }
        }
    }

    public Object getValue(long columnIndex, long rowIndex) {
        return get(getObject(rowIndex), getColumnName(columnIndex));
    }

    public void setValue(long columnIndex, long rowIndex, Object value) {
        checkWrite();
        set(getObject(rowIndex), getColumnName(columnIndex), value);
    }

    /**
     * The link view of a LIST column in one row, the same instance on every call.
     */
    public LinkView getLinkView(long columnIndex, long rowIndex) {
        String key = rowIndex + ":" + columnIndex;
        LinkView linkView = linkViews.get(key);
        if (linkView == null) {
            linkView = new LinkView(getLinkTarget(columnIndex));
            linkViews.put(key, linkView);
        }
        return linkView;
    }

    /**
     * First live row whose column holds the value (integers compared by value), or NO_MATCH.
     */
    public long findFirst(long columnIndex, Object value) {
        String columnName = getColumnName(columnIndex);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null && sameValue(get(rows.get(i), columnName), value)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstNull(long columnIndex) {
        return findFirst(columnIndex, null);
    }

    void checkWrite() {
        if (!transaction.realm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    // Fields of model objects

    private static Field field(Class<?> clazz, String name) {
        String key = clazz.getName() + "." + name;
        Field field = FIELDS.get(key);
        for (Class<?> c = clazz; field == null && c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
                FIELDS.put(key, field);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
        }
        return field;
    }

    public static Object get(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a field, converting a number to the field's numeric type. Null into a primitive field
     * throws IllegalArgumentException.
     */
    public static void set(Object object, String fieldName, Object value) {
        Field field = field(object.getClass(), fieldName);
        Class<?> type = field.getType();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                value = number.intValue();
            } else if (type == long.class || type == Long.class) {
                value = number.longValue();
            } else if (type == float.class || type == Float.class) {
                value = number.floatValue();
            }
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // "Native" calls, on a table or link view pointer

    static synchronized long register(Object object) {
        HANDLES.put(++lastHandle, object);
        return lastHandle;
    }

    static synchronized Object handle(long pointer) {
        Object object = HANDLES.get(pointer);
        if (object == null) {
            throw new IllegalStateException("Invalid native pointer " + pointer);
        }
        return object;
    }

    static synchronized void release(long pointer) {
        HANDLES.remove(pointer);
    }

    private static Table table(long nativeTablePtr) {
        return (Table) handle(nativeTablePtr);
    }

    /**
     * Adds the rows and returns the index of the first one.
     */
    public static long nativeAddEmptyRow(long nativeTablePtr, long rows) {
        Table table = table(nativeTablePtr);
        long first = table.rows.size();
        for (long i = 0; i < rows; i++) {
            table.addEmptyRow();
        }
        return first;
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnIndex, long value) {
        return table(nativeTablePtr).findFirst(columnIndex, value);
    }

    /**
     * Opens a handle on the row's link view; nativeClose releases it.
     */
    public static long nativeGetLinkView(long nativeTablePtr, long columnIndex, long rowIndex) {
        return register(table(nativeTablePtr).getLinkView(columnIndex, rowIndex));
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value) {
        table(nativeTablePtr).setValue(columnIndex, rowIndex, value);
    }

    public static void nativeSetFloat(long nativeTablePtr, long columnIndex, long rowIndex, float value) {
        table(nativeTablePtr).setValue(columnIndex, rowIndex, value);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value) {
        table(nativeTablePtr).setValue(columnIndex, rowIndex, value);
    }

    public static void nativeSetTimestamp(long nativeTablePtr, long columnIndex, long rowIndex, long value) {
        table(nativeTablePtr).setValue(columnIndex, rowIndex, new Date(value));
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex) {
        table(nativeTablePtr).setValue(columnIndex, rowIndex, null);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
    }
}
