// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.List;

/**
 * The managed objects a query found, in row order. It is the result at the time of the query.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes every object of the results (as RealmObject.deleteFromRealm does) and empties them.
     * Needs a write transaction. Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = false;
        for (E object : objects) {
            Row row = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm();
            if (row.isAttached()) {
                row.getTable().removeRow(row.getIndex());
                deleted = true;
            }
        }
        objects.clear();
        return deleted;
    }
}
