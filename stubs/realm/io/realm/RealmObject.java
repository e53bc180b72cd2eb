// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Base class of the models. An object made with new is unmanaged (a plain object); the ones the
 * Realm returns are managed: each is the object stored in its table's row.
 */
public abstract class RealmObject implements RealmModel, RealmObjectProxy {

    /**
     * Transient, so Gson neither writes nor reads it.
     */
    private transient ProxyState proxyState;

    @Override
    public ProxyState realmGet$proxyState() {
        if (proxyState == null) {
            proxyState = new ProxyState(getClass(), this);
        }
        return proxyState;
    }

    /**
     * Deletes this managed object; it also leaves every list that held it, and links to it become
     * null. Needs a write transaction.
     */
    public final void deleteFromRealm() {
        Row row = realmGet$proxyState().getRow$realm();
        if (row == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        row.getTable().removeRow(row.getIndex());
    }

    /**
     * False once a managed object is deleted; always true for an unmanaged one.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        Row row = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm();
        return row == null || row.isAttached();
    }
}
