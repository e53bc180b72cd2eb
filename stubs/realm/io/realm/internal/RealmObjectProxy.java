// Stand-in for Realm (in-memory object store).
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * A model object that knows where it is stored (see ProxyState).
 */
public interface RealmObjectProxy {

    ProxyState realmGet$proxyState();

    /**
     * An unmanaged copy made by copyFromRealm, with the smallest link depth it was reached at.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
