// Stand-in for Realm: the part Realm's build would generate for CartItem, done by the stand-in's generic code.
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CartItem members that CartRealmProxy calls. CartItem has no primary key, so every create,
 * copy or insert of an unmanaged CartItem adds a new object; its link to a Cart goes through
 * CartRealmProxy.
 */
public class CartItemRealmProxy {

    private CartItemRealmProxy() {
    }

    public static Table initTable(ImplicitTransaction transaction) {
        return Realm.initTable(transaction, CartItem.class);
    }

    public static CartItem copyOrUpdate(Realm realm, CartItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyOrUpdateGeneric(object, update, cache);
    }

    public static CartItem createDetachedCopy(CartItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return Realm.createDetachedCopyGeneric(realmObject, currentDepth, maxDepth, cache);
    }

    /**
     * A new CartItem with the JSON's values, keyed by field name; a "cart" object is created or
     * updated by CartRealmProxy.
     */
    public static CartItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CartItem object = realm.createObject(CartItem.class);
        Table table = realm.getTable(CartItem.class);
        for (long i = 0; i < table.getColumnCount(); i++) {
            String name = table.getColumnName(i);
            if (json.has(name)) {
                Object value = json.isNull(name) ? null : json.get(name);
                if (value != null && table.getColumnType(i) == RealmFieldType.OBJECT) {
                    value = CartRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject(name), update);
                }
                Table.set(object, name, value);
            }
        }
        return object;
    }

    /**
     * As createOrUpdateUsingJsonObject, reading one JSON object; unknown names are skipped.
     */
    public static CartItem createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        CartItem object = realm.createObject(CartItem.class);
        Table table = realm.getTable(CartItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            long column = table.getColumnIndex(name);
            if (column == TableOrView.NO_MATCH) {
                reader.skipValue();
                continue;
            }
            Object value;
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                value = null;
            } else if (table.getColumnType(column) == RealmFieldType.OBJECT) {
                value = CartRealmProxy.createUsingJsonStream(realm, reader);
            } else {
                // The other columns of CartItem are numbers.
                value = reader.nextDouble();
            }
            Table.set(object, name, value);
        }
        reader.endObject();
        return object;
    }

    public static long insert(Realm realm, CartItem object, Map<RealmModel, Long> cache) {
        return insert(realm, object, false, cache);
    }

    public static long insertOrUpdate(Realm realm, CartItem object, Map<RealmModel, Long> cache) {
        return insert(realm, object, true, cache);
    }

    /**
     * Returns the row index of the stored CartItem: its own row when already stored here, else a
     * new row with its values. A linked Cart is inserted by CartRealmProxy unless the cache has it.
     */
    private static long insert(Realm realm, CartItem object, boolean update, Map<RealmModel, Long> cache) {
        ProxyState proxyState = object.realmGet$proxyState();
        if (proxyState.getRealm$realm() == realm) {
            return proxyState.getRow$realm().getIndex();
        }
        Table table = realm.getTable(CartItem.class);
        long rowIndex = table.addEmptyRow();
        cache.put(object, rowIndex);
        for (long i = 0; i < table.getColumnCount(); i++) {
            Object value = Table.get(object, table.getColumnName(i));
            if (value instanceof Cart) {
                Long cartIndex = cache.get(value);
                if (cartIndex == null) {
                    cartIndex = update ? CartRealmProxy.insertOrUpdate(realm, (Cart) value, cache) : CartRealmProxy.insert(realm, (Cart) value, cache);
                }
                value = realm.getTable(Cart.class).getObject(cartIndex);
            }
            table.setValue(i, rowIndex, value);
        }
        return rowIndex;
    }
}
