// Stand-in for Realm (in-memory object store).
package io.realm.internal;

import java.util.Date;

/**
 * A view on one row: its columns are the fields of the object stored there, read and written by
 * name, so a write through the row is what the model's own getters read. Setters throw outside a
 * write transaction, and every access throws once the row is deleted.
 */
public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return table.isAttached(index);
    }

    public boolean isNull(long columnIndex) {
        return table.getValue(columnIndex, index) == null;
    }

    public long getLong(long columnIndex) {
        return ((Number) table.getValue(columnIndex, index)).longValue();
    }

    public float getFloat(long columnIndex) {
        return ((Number) table.getValue(columnIndex, index)).floatValue();
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.getValue(columnIndex, index);
    }

    public Date getDate(long columnIndex) {
        return (Date) table.getValue(columnIndex, index);
    }

    public LinkView getLinkList(long columnIndex) {
        table.getObject(index);
        return table.getLinkView(columnIndex, index);
    }

    public void setLong(long columnIndex, long value) {
        table.setValue(columnIndex, index, value);
    }

    public void setFloat(long columnIndex, float value) {
        table.setValue(columnIndex, index, value);
    }

    public void setBoolean(long columnIndex, boolean value) {
        table.setValue(columnIndex, index, value);
    }

    public void setDate(long columnIndex, Date value) {
        table.setValue(columnIndex, index, value);
    }

    public void setNull(long columnIndex) {
        table.setValue(columnIndex, index, null);
    }
}
