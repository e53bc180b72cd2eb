/*
 * Backs the Cart model with a row of the "class_Cart" table. Each realmGet$/realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column indexes resolved once
 * into CartColumnInfo. Static helpers do the rest: initTable creates the table, validateTable
 * checks an existing table against the eight expected columns, and others move data between the
 * table and JSON, unmanaged Cart objects and detached copies, with linked CartItem rows handled by
 * CartItemRealmProxy. The copy and insert helpers share a cache map keyed by source object, so an
 * object reached twice maps to one row. modelId is the primary key, and every update path finds
 * its row by searching that column.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of Cart. An instance is built from a CartColumnInfo and only works once its
 * ProxyState has both a Realm and a row, which createOrUpdateUsingJsonObject and copyOrUpdate set
 * right after construction. Until then, any accessor call has no row to read.
 */
public class CartRealmProxy extends Cart
    implements RealmObjectProxy, CartRealmProxyInterface {

    /**
     * Holds the column index of each Cart field in one table, looked up by name once so that
     * accessors can index rows directly instead of searching by name on every call. The same
     * indexes are also registered in a name-to-index map through setIndicesMap.
     */
    static final class CartColumnInfo extends ColumnInfo {

        /**
         * Column indexes are longs because Table and Row address columns by long. Each is final,
         * so it is fixed for the life of this info object.
         */
        public final long modelIdIndex;
        public final long totalAmountIndex;
        public final long amountPayableIndex;
        public final long totalDiscountIndex;
        public final long cartItemsIndex;
        public final long created_atIndex;
        public final long updated_atIndex;
        public final long cartChangedIndex;

        CartColumnInfo(String path, Table table) {
            // The capacity of 8 matches the eight persisted fields recorded below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            // Each index is looked up in the given table by its field name, with the class name
            // "Cart" passed alongside. It is then put into the map under the same name, so the
            // final fields and the map always agree.
            this.modelIdIndex = getValidColumnIndex(path, table, "Cart", "modelId");
            indicesMap.put("modelId", this.modelIdIndex);

            this.totalAmountIndex = getValidColumnIndex(path, table, "Cart", "totalAmount");
            indicesMap.put("totalAmount", this.totalAmountIndex);

            this.amountPayableIndex = getValidColumnIndex(path, table, "Cart", "amountPayable");
            indicesMap.put("amountPayable", this.amountPayableIndex);

            this.totalDiscountIndex = getValidColumnIndex(path, table, "Cart", "totalDiscount");
            indicesMap.put("totalDiscount", this.totalDiscountIndex);

            this.cartItemsIndex = getValidColumnIndex(path, table, "Cart", "cartItems");
            indicesMap.put("cartItems", this.cartItemsIndex);

            this.created_atIndex = getValidColumnIndex(path, table, "Cart", "created_at");
            indicesMap.put("created_at", this.created_atIndex);

            this.updated_atIndex = getValidColumnIndex(path, table, "Cart", "updated_at");
            indicesMap.put("updated_at", this.updated_atIndex);

            this.cartChangedIndex = getValidColumnIndex(path, table, "Cart", "cartChanged");
            indicesMap.put("cartChanged", this.cartChangedIndex);

            // Hands the filled map to ColumnInfo. This runs after all eight puts, so the stored
            // map is complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * The resolved indexes for this proxy's table, cast once in the constructor. Every accessor
     * reads its column index from here.
     */
    private final CartColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row. Accessors call getRealm$realm().checkIfValid() and
     * then use getRow$realm(), so both must be set before the first accessor call.
     */
    private final ProxyState proxyState;

    /**
     * The field names in the same order as the columns that initTable creates. The list is wrapped
     * as unmodifiable, so getFieldNames can hand out this one shared instance without copying it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("modelId");
        fieldNames.add("totalAmount");
        fieldNames.add("amountPayable");
        fieldNames.add("totalDiscount");
        fieldNames.add("cartItems");
        fieldNames.add("created_at");
        fieldNames.add("updated_at");
        fieldNames.add("cartChanged");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if it is given column info for another class. The Realm
     * and row are left unset here; callers attach them through the returned proxyState.
     */
    CartRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CartColumnInfo) columnInfo;
        this.proxyState = new ProxyState<Cart>(Cart.class, this);
    }

    @SuppressWarnings("cast")
    public int realmGet$modelId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.modelIdIndex);
    }

    /**
     * Widens the int to long because the row stores integer columns as long values.
     */
    public void realmSet$modelId(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.modelIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public Float realmGet$totalAmount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalAmountIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.totalAmountIndex);
    }

    /**
     * A null argument sets the column to null. Any other value is unboxed and stored as a float.
     */
    public void realmSet$totalAmount(Float value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalAmountIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.totalAmountIndex, (float) value);
    }

    @SuppressWarnings("cast")
    public Float realmGet$amountPayable() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.amountPayableIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.amountPayableIndex);
    }

    /**
     * Null clears amountPayable in the row; any other value is stored unboxed.
     */
    public void realmSet$amountPayable(Float value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.amountPayableIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.amountPayableIndex, (float) value);
    }

    @SuppressWarnings("cast")
    public Float realmGet$totalDiscount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalDiscountIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.totalDiscountIndex);
    }

    /**
     * Null clears totalDiscount in the row; any other value is stored unboxed.
     */
    public void realmSet$totalDiscount(Float value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalDiscountIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.totalDiscountIndex, (float) value);
    }

    /**
     * Builds one RealmList over the row's link list on the first call and keeps it in
     * cartItemsRealmList, so every later call on this proxy returns the same list instance.
     */
    public RealmList<CartItem> realmGet$cartItems() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (cartItemsRealmList != null) {
            return cartItemsRealmList;
        } else {
            // The LinkView is the row's list of links into the CartItem table; the RealmList wraps
            // it together with this proxy's Realm.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.cartItemsIndex);
            cartItemsRealmList = new RealmList<CartItem>(CartItem.class, linkView, proxyState.getRealm$realm());
            return cartItemsRealmList;
        }
    }

    /**
     * Replaces the whole link list. Existing links are cleared first, so a null or empty argument
     * leaves the cart with no items. Each element must be a valid managed object from this same
     * Realm instance. The first element that is not throws IllegalArgumentException, and any links
     * added before it stay in place.
     */
    public void realmSet$cartItems(RealmList<CartItem> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.cartItemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so an object from a different instance is
            // rejected even if it uses the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link list stores target row indexes, so only each element's row index is added,
            // not the element itself.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public Date realmGet$created_at() {
        // created_at is a nullable date column, so null is checked before the date is read.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.created_atIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.created_atIndex);
    }

    /**
     * Null clears created_at. Any other Date is stored in the row.
     */
    public void realmSet$created_at(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.created_atIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.created_atIndex, (Date) value);
    }

    public Date realmGet$updated_at() {
        // Same nullable date handling as created_at, applied to updated_at.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updated_atIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updated_atIndex);
    }

    /**
     * Null clears updated_at. Any other Date is stored in the row.
     */
    public void realmSet$updated_at(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updated_atIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updated_atIndex, (Date) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$cartChanged() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.cartChangedIndex);
    }

    /**
     * Stores the primitive boolean directly; this column has no null case to handle.
     */
    public void realmSet$cartChanged(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.cartChangedIndex, (boolean) value);
    }

    /**
     * Creates the "class_Cart" table with its eight columns, but only when the table does not
     * exist yet. An existing table is returned unchanged and its columns are not checked here;
     * validateTable does that. In a new table, the order of the addColumn calls fixes the column
     * order.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Cart")) {
            Table table = transaction.getTable("class_Cart");
            table.addColumn(RealmFieldType.INTEGER, "modelId", false);
            table.addColumn(RealmFieldType.FLOAT, "totalAmount", true);
            table.addColumn(RealmFieldType.FLOAT, "amountPayable", true);
            table.addColumn(RealmFieldType.FLOAT, "totalDiscount", true);
            // The cartItems link column needs its target table to exist, so the CartItem table is
            // created here when it is missing. This happens before addColumnLink fetches it.
            if (!transaction.hasTable("class_CartItem")) {
                CartItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "cartItems", transaction.getTable("class_CartItem"));
            table.addColumn(RealmFieldType.DATE, "created_at", true);
            table.addColumn(RealmFieldType.DATE, "updated_at", true);
            table.addColumn(RealmFieldType.BOOLEAN, "cartChanged", false);
            // modelId gets a search index and becomes the primary key. validateTable later
            // requires both, and the update paths find rows by searching this column.
            table.addSearchIndex(table.getColumnIndex("modelId"));
            table.setPrimaryKey("modelId");
            return table;
        }
        return transaction.getTable("class_Cart");
    }

    /**
     * Checks an existing table against the Cart model and returns the resolved column indexes. Any
     * mismatch throws RealmMigrationNeededException carrying the file path. The exception is a
     * null value in a nullable primary key column, which throws IllegalStateException. The checks
     * run in a fixed order, so only the first problem found is reported.
     */
    public static CartColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Cart")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'Cart' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Cart");
        // The column count is checked before any per-name check, so an extra or missing column is
        // reported as a count mismatch. For example, a table with 9 columns fails here with
        // "expected 8 but was 9".
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Columns 0 to 7 are read by position, which the count check guarantees exist. Keying the
        // map by name lets the checks below find each type regardless of column order.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indexes are resolved before the per-field checks because several of those checks
        // use them.
        final CartColumnInfo columnInfo = new CartColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("modelId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'modelId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("modelId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'modelId' in existing Realm file.");
        }
        // A nullable modelId column is only accepted when it holds no null. findFirstNull returns
        // NO_MATCH when no null row exists.
        if (table.isColumnNullable(columnInfo.modelIdIndex) && table.findFirstNull(columnInfo.modelIdIndex) != TableOrView.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'modelId'. Either maintain the same type for primary key field 'modelId', or remove the object with null value before migration.");
        }
        // Compares the table's primary key column with the column that modelId occupies. A table
        // keyed on any other column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("modelId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'modelId' in existing Realm file. Add @PrimaryKey.");
        }
        // The primary key column must also carry a search index, as initTable creates it.
        if (!table.hasSearchIndex(table.getColumnIndex("modelId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'modelId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("totalAmount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'totalAmount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalAmount") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Float' for field 'totalAmount' in existing Realm file.");
        }
        // The Float fields must be nullable columns, because the model uses boxed Float and the
        // setters store null.
        if (!table.isColumnNullable(columnInfo.totalAmountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'totalAmount' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'totalAmount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("amountPayable")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'amountPayable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amountPayable") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Float' for field 'amountPayable' in existing Realm file.");
        }
        // Same nullability rule as totalAmount, applied to amountPayable.
        if (!table.isColumnNullable(columnInfo.amountPayableIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'amountPayable' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'amountPayable' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("totalDiscount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'totalDiscount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalDiscount") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Float' for field 'totalDiscount' in existing Realm file.");
        }
        // Same nullability rule as totalAmount, applied to totalDiscount.
        if (!table.isColumnNullable(columnInfo.totalDiscountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'totalDiscount' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'totalDiscount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cartItems")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cartItems'");
        }
        // cartItems must be a LIST link column. The checks below also require the CartItem table
        // to exist and the column to point to a table with its schema.
        if (columnTypes.get("cartItems") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CartItem' for field 'cartItems'");
        }
        if (!transaction.hasTable("class_CartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CartItem' for field 'cartItems'");
        }
        Table table_3 = transaction.getTable("class_CartItem");
        // Compares the schema of the table that the link column targets with the class_CartItem
        // table. If they differ, both table names are reported.
        if (!table.getLinkTarget(columnInfo.cartItemsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'cartItems': '" + table.getLinkTarget(columnInfo.cartItemsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'created_at' in existing Realm file.");
        }
        // The date columns must be nullable, matching the null-clearing setters for created_at and
        // updated_at.
        if (!table.isColumnNullable(columnInfo.created_atIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updated_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updated_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'updated_at' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.updated_atIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updated_at' is required. Either set @Required to field 'updated_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cartChanged")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cartChanged' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cartChanged") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'cartChanged' in existing Realm file.");
        }
        // This is the reverse of the Float checks: cartChanged is a primitive boolean, so a
        // nullable column is rejected.
        if (table.isColumnNullable(columnInfo.cartChangedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cartChanged' does support null values in the existing Realm file. Use corresponding boxed type for field 'cartChanged' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check has passed. The returned indexes are the ones built before
        // the checks.
        return columnInfo;
    }

    public static String getTableName() {
        // The same table name that initTable and validateTable use.
        return "class_Cart";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list; callers cannot change it.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Cart createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Cart obj = null;
        if (update) {
            Table table = realm.getTable(Cart.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // A missing or null modelId leaves rowIndex at NO_MATCH, which sends the code down the
            // create path.
            if (!json.isNull("modelId")) {
                // json.getLong reads the key as a number and throws JSONException if the value
                // cannot be converted.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("modelId"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // Wraps the found row in a new proxy. The Realm and row are attached before any
                // setter below runs, since every setter reads them.
                obj = new CartRealmProxy(realm.schema.getColumnInfo(Cart.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            if (json.has("modelId")) {
                if (json.isNull("modelId")) {
                    obj = (CartRealmProxy) realm.createObject(Cart.class, null);
                } else {
                    obj = (CartRealmProxy) realm.createObject(Cart.class, json.getInt("modelId"));
                }
            } else {
                // Without a modelId key the object is created without a key value.
                obj = (CartRealmProxy) realm.createObject(Cart.class);
            }
        }
        // modelId is written from the JSON as well. For a row that was found by this key, the
        // value written is the same one it was found by.
        if (json.has("modelId")) {
            if (json.isNull("modelId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modelId' to null.");
            } else {
                ((CartRealmProxyInterface) obj).realmSet$modelId((int) json.getInt("modelId"));
            }
        }
        // Numbers are read as double and narrowed to float. For example, 19.99 is stored as the
        // nearest float, about 19.9899997.
        if (json.has("totalAmount")) {
            if (json.isNull("totalAmount")) {
                ((CartRealmProxyInterface) obj).realmSet$totalAmount(null);
            } else {
                ((CartRealmProxyInterface) obj).realmSet$totalAmount((float) json.getDouble("totalAmount"));
            }
        }
        if (json.has("amountPayable")) {
            if (json.isNull("amountPayable")) {
                ((CartRealmProxyInterface) obj).realmSet$amountPayable(null);
            } else {
                ((CartRealmProxyInterface) obj).realmSet$amountPayable((float) json.getDouble("amountPayable"));
            }
        }
        if (json.has("totalDiscount")) {
            if (json.isNull("totalDiscount")) {
                ((CartRealmProxyInterface) obj).realmSet$totalDiscount(null);
            } else {
                ((CartRealmProxyInterface) obj).realmSet$totalDiscount((float) json.getDouble("totalDiscount"));
            }
        }
        // A JSON array replaces the list. Existing links are cleared, then each element is created
        // or updated through CartItemRealmProxy with the same update flag and appended in array
        // order. A JSON null clears the links through the setter instead.
        if (json.has("cartItems")) {
            if (json.isNull("cartItems")) {
                ((CartRealmProxyInterface) obj).realmSet$cartItems(null);
            } else {
                ((CartRealmProxyInterface) obj).realmGet$cartItems().clear();
                JSONArray array = json.getJSONArray("cartItems");
                for (int i = 0; i < array.length(); i++) {
                    // Throws JSONException if an element of the array is not a JSON object.
                    CartItem item = CartItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((CartRealmProxyInterface) obj).realmGet$cartItems().add(item);
                }
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((CartRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                // A date may be a string, parsed by JsonUtils.stringToDate, or a number of
                // milliseconds since the epoch. For example, 1000 becomes one second after the
                // epoch.
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((CartRealmProxyInterface) obj).realmSet$created_at(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        if (json.has("updated_at")) {
            if (json.isNull("updated_at")) {
                ((CartRealmProxyInterface) obj).realmSet$updated_at(null);
            } else {
                // Same string-or-number date handling as created_at, applied to updated_at.
                Object timestamp = json.get("updated_at");
                if (timestamp instanceof String) {
                    ((CartRealmProxyInterface) obj).realmSet$updated_at(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$updated_at(new Date(json.getLong("updated_at")));
                }
            }
        }
        // A JSON null for the primitive cartChanged is rejected rather than stored.
        if (json.has("cartChanged")) {
            if (json.isNull("cartChanged")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cartChanged' to null.");
            } else {
                ((CartRealmProxyInterface) obj).realmSet$cartChanged((boolean) json.getBoolean("cartChanged"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Cart createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Cart obj = realm.createObject(Cart.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("modelId")) {
                // skipValue consumes the null token before the exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'modelId' to null.");
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$modelId((int) reader.nextInt());
                }
            } else if (name.equals("totalAmount")) {
                // A null token is consumed and stored as a null Float. Any other token is read as
                // a double and narrowed to float.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CartRealmProxyInterface) obj).realmSet$totalAmount(null);
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$totalAmount((float) reader.nextDouble());
                }
            } else if (name.equals("amountPayable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CartRealmProxyInterface) obj).realmSet$amountPayable(null);
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$amountPayable((float) reader.nextDouble());
                }
            } else if (name.equals("totalDiscount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CartRealmProxyInterface) obj).realmSet$totalDiscount(null);
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$totalDiscount((float) reader.nextDouble());
                }
            } else if (name.equals("cartItems")) {
                // A null list is consumed and the links are cleared through the setter.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CartRealmProxyInterface) obj).realmSet$cartItems(null);
                } else {
                    // Each array element is read as a nested object by
                    // CartItemRealmProxy.createUsingJsonStream. It is appended to the new object's
                    // link list in array order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CartItem item = CartItemRealmProxy.createUsingJsonStream(realm, reader);
                        ((CartRealmProxyInterface) obj).realmGet$cartItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("created_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CartRealmProxyInterface) obj).realmSet$created_at(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((CartRealmProxyInterface) obj).realmSet$created_at(new Date(timestamp));
                    }
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$created_at(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updated_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CartRealmProxyInterface) obj).realmSet$updated_at(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule as created_at: a negative number is consumed and ignored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((CartRealmProxyInterface) obj).realmSet$updated_at(new Date(timestamp));
                    }
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$updated_at(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("cartChanged")) {
                // A null for the primitive cartChanged is consumed and then rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cartChanged' to null.");
                } else {
                    ((CartRealmProxyInterface) obj).realmSet$cartChanged((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; this throws if the reader is not at the end of the object.
        reader.endObject();
        return obj;
    }

    /**
     * Entry point for copying a Cart into realm. A proxy whose Realm runs on another thread is
     * rejected. A proxy already in a Realm with the same file path is returned unchanged, and a
     * source already in the cache returns its earlier copy. Otherwise, when update is true and a
     * row with the same modelId exists, that row is overwritten through update; in every other
     * case copy creates a new row.
     */
    public static Cart copyOrUpdate(Realm realm, Cart object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Thread ids are compared first, so an object from another thread is refused even when its
        // path matches.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this file, so no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Cart) cachedRealmObject;
        } else {
            Cart realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Cart.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = table.findFirstLong(pkColumnIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
                if (rowIndex != TableOrView.NO_MATCH) {
                    realmObject = new CartRealmProxy(realm.schema.getColumnInfo(Cart.class));
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // Caching the found row before update runs means that later references to the
                    // same source during this copy resolve to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // With no matching key, the code falls back to creating a new row through
                    // copy.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's modelId and copies every field into it. The new
     * object is cached before the list is copied, so an item graph that leads back to this source
     * resolves to this row instead of creating another. Each CartItem is taken from the cache if
     * it was already copied, or copied with copyOrUpdate using the same update flag.
     */
    public static Cart copy(Realm realm, Cart newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Cart) cachedRealmObject;
        } else {
            // createObject with a key already sets modelId. The setter call below writes the same
            // value again.
            Cart realmObject = realm.createObject(Cart.class, ((CartRealmProxyInterface) newObject).realmGet$modelId());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((CartRealmProxyInterface) realmObject).realmSet$modelId(((CartRealmProxyInterface) newObject).realmGet$modelId());
            ((CartRealmProxyInterface) realmObject).realmSet$totalAmount(((CartRealmProxyInterface) newObject).realmGet$totalAmount());
            ((CartRealmProxyInterface) realmObject).realmSet$amountPayable(((CartRealmProxyInterface) newObject).realmGet$amountPayable());
            ((CartRealmProxyInterface) realmObject).realmSet$totalDiscount(((CartRealmProxyInterface) newObject).realmGet$totalDiscount());

            RealmList<CartItem> cartItemsList = ((CartRealmProxyInterface) newObject).realmGet$cartItems();
            // A source without a list adds no links, so the new row's list stays empty.
            if (cartItemsList != null) {
                RealmList<CartItem> cartItemsRealmList = ((CartRealmProxyInterface) realmObject).realmGet$cartItems();
                for (int i = 0; i < cartItemsList.size(); i++) {
                    CartItem cartItemsItem = cartItemsList.get(i);
                    // A cache hit links to the CartItem that was already copied earlier in this
                    // call tree, instead of copying it again.
                    CartItem cachecartItems = (CartItem) cache.get(cartItemsItem);
                    if (cachecartItems != null) {
                        cartItemsRealmList.add(cachecartItems);
                    } else {
                        cartItemsRealmList.add(CartItemRealmProxy.copyOrUpdate(realm, cartItemsList.get(i), update, cache));
                    }
                }
            }

            ((CartRealmProxyInterface) realmObject).realmSet$created_at(((CartRealmProxyInterface) newObject).realmGet$created_at());
            ((CartRealmProxyInterface) realmObject).realmSet$updated_at(((CartRealmProxyInterface) newObject).realmGet$updated_at());
            ((CartRealmProxyInterface) realmObject).realmSet$cartChanged(((CartRealmProxyInterface) newObject).realmGet$cartChanged());
            return realmObject;
        }
    }

    /**
     * Writes one Cart straight into the table through native calls without building proxies, and
     * returns the row index. An object already managed by a Realm with the same path is not
     * written; its own row index is returned instead. Otherwise a new row is added, and an
     * existing row with the same modelId triggers throwDuplicatePrimaryKeyException. Null Float
     * and Date values are not written.
     */
    public static long insert(Realm realm, Cart object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Cart.class);
        // The native pointer, column info and key column are fetched once and reused for every set
        // call below.
        long tableNativePtr = table.getNativeTablePointer();
        CartColumnInfo columnInfo = (CartColumnInfo) realm.schema.getColumnInfo(Cart.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = TableOrView.NO_MATCH;
        Integer primaryKeyValue = ((CartRealmProxyInterface) object).realmGet$modelId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
        }
        if (rowIndex == TableOrView.NO_MATCH) {
            // Adds one empty row; its index then receives the key and every field.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
            }
        } else {
            // A key that is already present is an error for insert; insertOrUpdate reuses the row
            // instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the item list is walked, so an item reached again maps to an
        // existing row instead of being inserted twice.
        cache.put(object, rowIndex);
        Float realmGet$totalAmount = ((CartRealmProxyInterface) object).realmGet$totalAmount();
        if (realmGet$totalAmount != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.totalAmountIndex, rowIndex, realmGet$totalAmount);
        }
        Float realmGet$amountPayable = ((CartRealmProxyInterface) object).realmGet$amountPayable();
        if (realmGet$amountPayable != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.amountPayableIndex, rowIndex, realmGet$amountPayable);
        }
        Float realmGet$totalDiscount = ((CartRealmProxyInterface) object).realmGet$totalDiscount();
        if (realmGet$totalDiscount != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.totalDiscountIndex, rowIndex, realmGet$totalDiscount);
        }

        RealmList<CartItem> cartItemsList = ((CartRealmProxyInterface) object).realmGet$cartItems();
        if (cartItemsList != null) {
            // Opens the native link list of the new row. It is closed with nativeClose after the
            // loop to release the handle.
            long cartItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cartItemsIndex, rowIndex);
            for (CartItem cartItemsItem : cartItemsList) {
                // An item already in the cache reuses its row index. Otherwise
                // CartItemRealmProxy.insert adds the item and returns its new index, which is then
                // linked.
                Long cacheItemIndexcartItems = cache.get(cartItemsItem);
                if (cacheItemIndexcartItems == null) {
                    cacheItemIndexcartItems = CartItemRealmProxy.insert(realm, cartItemsItem, cache);
                }
                LinkView.nativeAdd(cartItemsNativeLinkViewPtr, cacheItemIndexcartItems);
            }
            LinkView.nativeClose(cartItemsNativeLinkViewPtr);
        }

        java.util.Date realmGet$created_at = ((CartRealmProxyInterface) object).realmGet$created_at();
        if (realmGet$created_at != null) {
            // Dates are stored as millisecond timestamps taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.created_atIndex, rowIndex, realmGet$created_at.getTime());
        }
        java.util.Date realmGet$updated_at = ((CartRealmProxyInterface) object).realmGet$updated_at();
        if (realmGet$updated_at != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updated_atIndex, rowIndex, realmGet$updated_at.getTime());
        }
        // cartChanged is always written because a primitive boolean has no null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.cartChangedIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$cartChanged());
        return rowIndex;
    }

    /**
     * Applies the single-object insert's writes to each object the iterator yields, sharing one
     * table pointer and one column info across the batch. Objects already in the cache are
     * skipped. Objects managed by a Realm with the same path only record their own row index in
     * the cache. Each element is cast to Cart, so the iterator must yield only Cart objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Cart.class);
        long tableNativePtr = table.getNativeTablePointer();
        CartColumnInfo columnInfo = (CartColumnInfo) realm.schema.getColumnInfo(Cart.class);
        long pkColumnIndex = table.getPrimaryKey();
        Cart object = null;
        while (objects.hasNext()) {
            object = (Cart) objects.next();
            // Skipping cached objects stops the same object from being written twice, whether it
            // appears more than once or was already inserted as a linked item.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = TableOrView.NO_MATCH;
                Integer primaryKeyValue = ((CartRealmProxyInterface) object).realmGet$modelId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
                }
                if (rowIndex == TableOrView.NO_MATCH) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
                    }
                } else {
                    // As in the single insert, an existing key throws instead of reusing the row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Float realmGet$totalAmount = ((CartRealmProxyInterface) object).realmGet$totalAmount();
                if (realmGet$totalAmount != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.totalAmountIndex, rowIndex, realmGet$totalAmount);
                }
                Float realmGet$amountPayable = ((CartRealmProxyInterface) object).realmGet$amountPayable();
                if (realmGet$amountPayable != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.amountPayableIndex, rowIndex, realmGet$amountPayable);
                }
                Float realmGet$totalDiscount = ((CartRealmProxyInterface) object).realmGet$totalDiscount();
                if (realmGet$totalDiscount != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.totalDiscountIndex, rowIndex, realmGet$totalDiscount);
                }

                RealmList<CartItem> cartItemsList = ((CartRealmProxyInterface) object).realmGet$cartItems();
                if (cartItemsList != null) {
                    // Same item handling as the single insert: cached indexes are reused, and
                    // uncached items are inserted through CartItemRealmProxy.
                    long cartItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cartItemsIndex, rowIndex);
                    for (CartItem cartItemsItem : cartItemsList) {
                        Long cacheItemIndexcartItems = cache.get(cartItemsItem);
                        if (cacheItemIndexcartItems == null) {
                            cacheItemIndexcartItems = CartItemRealmProxy.insert(realm, cartItemsItem, cache);
                        }
                        LinkView.nativeAdd(cartItemsNativeLinkViewPtr, cacheItemIndexcartItems);
                    }
                    LinkView.nativeClose(cartItemsNativeLinkViewPtr);
                }

                java.util.Date realmGet$created_at = ((CartRealmProxyInterface) object).realmGet$created_at();
                if (realmGet$created_at != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.created_atIndex, rowIndex, realmGet$created_at.getTime());
                }
                java.util.Date realmGet$updated_at = ((CartRealmProxyInterface) object).realmGet$updated_at();
                if (realmGet$updated_at != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updated_atIndex, rowIndex, realmGet$updated_at.getTime());
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.cartChangedIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$cartChanged());
            }
        }
    }

    /**
     * Works like insert, except that a row with the same modelId is reused and overwritten instead
     * of throwing. Every column is written: a null Float or Date is stored as null, and the item
     * links are cleared and rebuilt. The row therefore ends up matching the object rather than
     * merging with its old values.
     */
    public static long insertOrUpdate(Realm realm, Cart object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Cart.class);
        long tableNativePtr = table.getNativeTablePointer();
        CartColumnInfo columnInfo = (CartColumnInfo) realm.schema.getColumnInfo(Cart.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = TableOrView.NO_MATCH;
        Integer primaryKeyValue = ((CartRealmProxyInterface) object).realmGet$modelId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
        }
        if (rowIndex == TableOrView.NO_MATCH) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
            }
        }
        // Cached before the items are walked, for the same reason as in insert.
        cache.put(object, rowIndex);
        Float realmGet$totalAmount = ((CartRealmProxyInterface) object).realmGet$totalAmount();
        if (realmGet$totalAmount != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.totalAmountIndex, rowIndex, realmGet$totalAmount);
        } else {
            // An explicit null is written here, unlike in insert, because a reused row may still
            // hold an old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.totalAmountIndex, rowIndex);
        }
        Float realmGet$amountPayable = ((CartRealmProxyInterface) object).realmGet$amountPayable();
        if (realmGet$amountPayable != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.amountPayableIndex, rowIndex, realmGet$amountPayable);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.amountPayableIndex, rowIndex);
        }
        Float realmGet$totalDiscount = ((CartRealmProxyInterface) object).realmGet$totalDiscount();
        if (realmGet$totalDiscount != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.totalDiscountIndex, rowIndex, realmGet$totalDiscount);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalDiscountIndex, rowIndex);
        }

        // The link list is opened and cleared even when the object's list is null, so a null list
        // leaves the row with no items. For example, a row that linked 3 items, written from an
        // object whose list has 1, ends with 1 link.
        long cartItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cartItemsIndex, rowIndex);
        LinkView.nativeClear(cartItemsNativeLinkViewPtr);
        RealmList<CartItem> cartItemsList = ((CartRealmProxyInterface) object).realmGet$cartItems();
        if (cartItemsList != null) {
            for (CartItem cartItemsItem : cartItemsList) {
                Long cacheItemIndexcartItems = cache.get(cartItemsItem);
                if (cacheItemIndexcartItems == null) {
                    // Uncached items go through CartItemRealmProxy.insertOrUpdate, so they are
                    // also matched by key rather than always added.
                    cacheItemIndexcartItems = CartItemRealmProxy.insertOrUpdate(realm, cartItemsItem, cache);
                }
                LinkView.nativeAdd(cartItemsNativeLinkViewPtr, cacheItemIndexcartItems);
            }
        }
        // Closed outside the null check because the link list was opened unconditionally above.
        LinkView.nativeClose(cartItemsNativeLinkViewPtr);

        java.util.Date realmGet$created_at = ((CartRealmProxyInterface) object).realmGet$created_at();
        if (realmGet$created_at != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.created_atIndex, rowIndex, realmGet$created_at.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.created_atIndex, rowIndex);
        }
        java.util.Date realmGet$updated_at = ((CartRealmProxyInterface) object).realmGet$updated_at();
        if (realmGet$updated_at != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updated_atIndex, rowIndex, realmGet$updated_at.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updated_atIndex, rowIndex);
        }
        // cartChanged is written on every call, overwriting the reused row's flag.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.cartChangedIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$cartChanged());
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate's writes to each object from the iterator. It uses the same cache
     * skip and the same shortcut for objects already in this Realm as the batch insert. A
     * duplicate key reuses its row instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Cart.class);
        long tableNativePtr = table.getNativeTablePointer();
        CartColumnInfo columnInfo = (CartColumnInfo) realm.schema.getColumnInfo(Cart.class);
        long pkColumnIndex = table.getPrimaryKey();
        Cart object = null;
        while (objects.hasNext()) {
            object = (Cart) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = TableOrView.NO_MATCH;
                Integer primaryKeyValue = ((CartRealmProxyInterface) object).realmGet$modelId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
                }
                // Only a missing key adds a row; a found key leaves rowIndex on the existing row,
                // which is then overwritten.
                if (rowIndex == TableOrView.NO_MATCH) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$modelId());
                    }
                }
                cache.put(object, rowIndex);
                Float realmGet$totalAmount = ((CartRealmProxyInterface) object).realmGet$totalAmount();
                if (realmGet$totalAmount != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.totalAmountIndex, rowIndex, realmGet$totalAmount);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalAmountIndex, rowIndex);
                }
                Float realmGet$amountPayable = ((CartRealmProxyInterface) object).realmGet$amountPayable();
                if (realmGet$amountPayable != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.amountPayableIndex, rowIndex, realmGet$amountPayable);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.amountPayableIndex, rowIndex);
                }
                Float realmGet$totalDiscount = ((CartRealmProxyInterface) object).realmGet$totalDiscount();
                if (realmGet$totalDiscount != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.totalDiscountIndex, rowIndex, realmGet$totalDiscount);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalDiscountIndex, rowIndex);
                }

                long cartItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cartItemsIndex, rowIndex);
                // The link list is cleared before refilling, so a reused row drops links it had
                // before.
                LinkView.nativeClear(cartItemsNativeLinkViewPtr);
                RealmList<CartItem> cartItemsList = ((CartRealmProxyInterface) object).realmGet$cartItems();
                if (cartItemsList != null) {
                    for (CartItem cartItemsItem : cartItemsList) {
                        Long cacheItemIndexcartItems = cache.get(cartItemsItem);
                        if (cacheItemIndexcartItems == null) {
                            cacheItemIndexcartItems = CartItemRealmProxy.insertOrUpdate(realm, cartItemsItem, cache);
                        }
                        LinkView.nativeAdd(cartItemsNativeLinkViewPtr, cacheItemIndexcartItems);
                    }
                }
                LinkView.nativeClose(cartItemsNativeLinkViewPtr);

                java.util.Date realmGet$created_at = ((CartRealmProxyInterface) object).realmGet$created_at();
                if (realmGet$created_at != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.created_atIndex, rowIndex, realmGet$created_at.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.created_atIndex, rowIndex);
                }
                java.util.Date realmGet$updated_at = ((CartRealmProxyInterface) object).realmGet$updated_at();
                if (realmGet$updated_at != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updated_atIndex, rowIndex, realmGet$updated_at.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updated_atIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.cartChangedIndex, rowIndex, ((CartRealmProxyInterface) object).realmGet$cartChanged());
            }
        }
    }

    /**
     * Builds an unmanaged Cart from a managed one, following cartItems down to maxDepth. Returns
     * null when the object is null or currentDepth already exceeds maxDepth. The cache maps each
     * managed object to its copy and the shallowest depth at which it was copied. A shared object
     * therefore gets one copy, which is refilled only when it is reached at a shallower depth
     * where more of its links can be followed.
     */
    public static Cart createDetachedCopy(Cart realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Cart unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Cart)cachedObject.object;
            }
            // For example, an object copied at depth 2 and met again at depth 1 keeps its copy,
            // but its fields are rewritten and its minDepth becomes 1. Met again at depth 3, it is
            // returned as is.
            unmanagedObject = (Cart)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new copy is cached before its fields are filled, so a link chain that leads back
            // to this object returns this same copy.
            unmanagedObject = new Cart();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CartRealmProxyInterface) unmanagedObject).realmSet$modelId(((CartRealmProxyInterface) realmObject).realmGet$modelId());
        ((CartRealmProxyInterface) unmanagedObject).realmSet$totalAmount(((CartRealmProxyInterface) realmObject).realmGet$totalAmount());
        ((CartRealmProxyInterface) unmanagedObject).realmSet$amountPayable(((CartRealmProxyInterface) realmObject).realmGet$amountPayable());
        ((CartRealmProxyInterface) unmanagedObject).realmSet$totalDiscount(((CartRealmProxyInterface) realmObject).realmGet$totalDiscount());

        // Deep copy of cartItems
        if (currentDepth == maxDepth) {
            ((CartRealmProxyInterface) unmanagedObject).realmSet$cartItems(null);
        } else {
            // Below maxDepth, each item is copied at the next depth. At currentDepth equal to
            // maxDepth the list is set to null instead, so with maxDepth 0 a Cart comes back with
            // null cartItems.
            RealmList<CartItem> managedcartItemsList = ((CartRealmProxyInterface) realmObject).realmGet$cartItems();
            // A new unmanaged list is attached to the copy first and then filled in the managed
            // list's order.
            RealmList<CartItem> unmanagedcartItemsList = new RealmList<CartItem>();
            ((CartRealmProxyInterface) unmanagedObject).realmSet$cartItems(unmanagedcartItemsList);
            int nextDepth = currentDepth + 1;
            int size = managedcartItemsList.size();
            for (int i = 0; i < size; i++) {
                CartItem item = CartItemRealmProxy.createDetachedCopy(managedcartItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcartItemsList.add(item);
            }
        }

        ((CartRealmProxyInterface) unmanagedObject).realmSet$created_at(((CartRealmProxyInterface) realmObject).realmGet$created_at());
        ((CartRealmProxyInterface) unmanagedObject).realmSet$updated_at(((CartRealmProxyInterface) realmObject).realmGet$updated_at());
        ((CartRealmProxyInterface) unmanagedObject).realmSet$cartChanged(((CartRealmProxyInterface) realmObject).realmGet$cartChanged());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the values of newObject. modelId is left as is
     * because the row was found by that key. The link list is always cleared, so a null source
     * list empties it. Items come from the cache or are copied with copyOrUpdate with update
     * forced to true, so linked items are also matched by key.
     */
    static Cart update(Realm realm, Cart realmObject, Cart newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CartRealmProxyInterface) realmObject).realmSet$totalAmount(((CartRealmProxyInterface) newObject).realmGet$totalAmount());
        ((CartRealmProxyInterface) realmObject).realmSet$amountPayable(((CartRealmProxyInterface) newObject).realmGet$amountPayable());
        ((CartRealmProxyInterface) realmObject).realmSet$totalDiscount(((CartRealmProxyInterface) newObject).realmGet$totalDiscount());
        RealmList<CartItem> cartItemsList = ((CartRealmProxyInterface) newObject).realmGet$cartItems();
        RealmList<CartItem> cartItemsRealmList = ((CartRealmProxyInterface) realmObject).realmGet$cartItems();
        // Clearing before adding means that the items end up exactly in the source's order, with
        // no links left from before.
        cartItemsRealmList.clear();
        if (cartItemsList != null) {
            for (int i = 0; i < cartItemsList.size(); i++) {
                CartItem cartItemsItem = cartItemsList.get(i);
                CartItem cachecartItems = (CartItem) cache.get(cartItemsItem);
                if (cachecartItems != null) {
                    cartItemsRealmList.add(cachecartItems);
                } else {
                    cartItemsRealmList.add(CartItemRealmProxy.copyOrUpdate(realm, cartItemsList.get(i), true, cache));
                }
            }
        }
        ((CartRealmProxyInterface) realmObject).realmSet$created_at(((CartRealmProxyInterface) newObject).realmGet$created_at());
        ((CartRealmProxyInterface) realmObject).realmSet$updated_at(((CartRealmProxyInterface) newObject).realmGet$updated_at());
        ((CartRealmProxyInterface) realmObject).realmSet$cartChanged(((CartRealmProxyInterface) newObject).realmGet$cartChanged());
        // Returns the same managed object it was given, now holding the new values.
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Cart = [");
        stringBuilder.append("{modelId:");
        stringBuilder.append(realmGet$modelId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalAmount:");
        stringBuilder.append(realmGet$totalAmount() != null ? realmGet$totalAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountPayable:");
        stringBuilder.append(realmGet$amountPayable() != null ? realmGet$amountPayable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalDiscount:");
        stringBuilder.append(realmGet$totalDiscount() != null ? realmGet$totalDiscount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cartItems:");
        stringBuilder.append("RealmList<CartItem>[").append(realmGet$cartItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated_at:");
        stringBuilder.append(realmGet$updated_at() != null ? realmGet$updated_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cartChanged:");
        stringBuilder.append(realmGet$cartChanged());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Holds the list for realmGet$cartItems. It is null until the first call, and the same list is
     * returned after that.
     */
    private RealmList<CartItem> cartItemsRealmList;

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half into its low half. For
        // example, row index 5 contributes 5 because its high 32 bits are zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an unmanaged Cart never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        CartRealmProxy aCart = (CartRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCart.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCart.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aCart.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
