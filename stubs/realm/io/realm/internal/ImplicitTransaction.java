// Stand-in for Realm (in-memory object store).
package io.realm.internal;

import io.realm.Realm;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tables of one Realm, by name ("class_" + model class name).
 */
public class ImplicitTransaction {
    final Realm realm;
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    public ImplicitTransaction(Realm realm) {
        this.realm = realm;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Creates an empty table, without columns, when none has this name.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return realm.getPath();
    }

    Collection<Table> tables() {
        return tables.values();
    }
}
