// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.internal.Row;

/**
 * Where a model object is stored: its Realm and its row. Both are null for an unmanaged object.
 */
public final class ProxyState<E extends RealmModel> {
    private Realm realm;
    private Row row;

    public ProxyState(Class<E> clazz, E model) {
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(Realm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }
}
