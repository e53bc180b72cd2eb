// Stand-in for Realm: the part Realm's build would generate (the mediator of the app's models).
package io.realm;

import com.selvoto.gecart.models.db.Cart;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Table;

import java.util.Map;

/**
 * Joins the model classes to the store: Cart goes through its proxy, CartRealmProxy; every other
 * class through the store's generic code.
 */
public final class DefaultRealmModuleMediator {

    private DefaultRealmModuleMediator() {
    }

    /**
     * Run when a store opens. The other tables are made from their classes when first used.
     */
    static void initTables(Realm realm) {
        ImplicitTransaction transaction = realm.transaction;
        CartRealmProxy.initTable(transaction);
        realm.schema.putColumnInfo(Cart.class, CartRealmProxy.validateTable(transaction));
        Realm.initTable(transaction, Cart.class);
    }

    /**
     * The object stored in a new row: a model object with default values, whose list fields hold
     * the row's (empty) link views.
     */
    @SuppressWarnings("unchecked")
    public static RealmModel newObject(Realm realm, Table table, long rowIndex) {
        RealmModel object;
        if (table.modelClass == Cart.class) {
            object = new CartRealmProxy(realm.schema.getColumnInfo(Cart.class));
        } else {
            object = (RealmModel) Realm.newInstance(table.modelClass);
        }
        ProxyState proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
        proxyState.setRealm$realm(realm);
        proxyState.setRow$realm(table.getUncheckedRow(rowIndex));
        for (long i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnType(i) == RealmFieldType.LIST) {
                Table.set(object, table.getColumnName(i), new RealmList(table.getLinkTarget(i).modelClass, table.getLinkView(i, rowIndex), realm));
            }
        }
        return object;
    }

    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof Cart) {
            // The proxy may hand back a second view on the row; the stored object is returned.
            return (E) Realm.stored(CartRealmProxy.copyOrUpdate(realm, (Cart) object, update, cache));
        }
        return realm.copyOrUpdateGeneric(object, update, cache);
    }

    static <E extends RealmModel> E createDetachedCopy(E object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (object instanceof Cart) {
            return (E) CartRealmProxy.createDetachedCopy((Cart) object, currentDepth, maxDepth, cache);
        }
        return Realm.createDetachedCopyGeneric(object, currentDepth, maxDepth, cache);
    }
}
