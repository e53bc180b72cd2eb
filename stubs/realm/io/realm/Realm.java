// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory object store, one per configuration path, with one table per model class (see
 * Table). Changes need a write transaction; there is no rollback, so changes made before an
 * exception in a transaction stay.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Realm> INSTANCES = new HashMap<String, Realm>();
    private static RealmConfiguration defaultConfiguration;

    final long threadId = Thread.currentThread().getId();
    final RealmSchema schema = new RealmSchema();
    private final RealmConfiguration configuration;
    ImplicitTransaction transaction;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        transaction = new ImplicitTransaction(this);
        try {
            DefaultRealmModuleMediator.initTables(this);
        } catch (RealmMigrationNeededException e) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw e;
            }
            transaction = new ImplicitTransaction(this);
            DefaultRealmModuleMediator.initTables(this);
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * The same Realm every call for one configuration path.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first.");
        }
        Realm realm = INSTANCES.get(defaultConfiguration.path);
        if (realm == null) {
            realm = new Realm(defaultConfiguration);
            INSTANCES.put(defaultConfiguration.path, realm);
        }
        return realm;
    }

    public String getPath() {
        return configuration.path;
    }

    /**
     * The store stays open for as long as the process, so there is nothing to check.
     */
    void checkIfValid() {
    }

    /**
     * The store stays for the whole process, so closing an instance releases nothing.
     */
    public void close() {
    }

    // Transactions

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction. Nested transactions are not allowed.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Runs the transaction inside beginTransaction and commitTransaction. When it throws, the
     * write transaction ends and the exception goes on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return newObject(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return newObject(clazz, true, primaryKeyValue);
    }

    /**
     * A managed copy of the object and of the objects it links to. Throws when an object with the
     * same primary key is already stored.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return DefaultRealmModuleMediator.copyOrUpdate(this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /**
     * As copyToRealm, but a stored object with the same primary key is updated in place.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return DefaultRealmModuleMediator.copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /**
     * A deep unmanaged copy of a managed object.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return DefaultRealmModuleMediator.createDetachedCopy(object, 0, Integer.MAX_VALUE, new HashMap<RealmModel, CacheData<RealmModel>>());
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return initTable(transaction, clazz);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E newObject(Class<E> clazz, boolean withKey, Object primaryKeyValue) {
        checkInTransaction();
        Table table = getTable(clazz);
        long primaryKey = table.getPrimaryKey();
        if (withKey && (primaryKey == Table.NO_PRIMARY_KEY || (primaryKeyValue == null && !table.isColumnNullable(primaryKey)))) {
            throw new IllegalArgumentException("Invalid primary key value for " + clazz.getSimpleName() + ": " + primaryKeyValue);
        }
        long rowIndex = table.addEmptyRow();
        if (withKey) {
            table.setValue(primaryKey, rowIndex, primaryKeyValue);
        }
        if (primaryKey != Table.NO_PRIMARY_KEY && table.findFirst(primaryKey, table.getValue(primaryKey, rowIndex)) != rowIndex) {
            Object value = table.getValue(primaryKey, rowIndex);
            table.removeRow(rowIndex);
            Table.throwDuplicatePrimaryKeyException(value);
        }
        return (E) table.getObject(rowIndex);
    }

    /**
     * The object itself when it is managed here (as the object stored in its row), else a managed
     * copy of it, updating the stored object with its primary key.
     */
    <E extends RealmModel> E copyOrLink(E object) {
        Realm realm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        if (realm == null) {
            return DefaultRealmModuleMediator.copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
        }
        if (realm != this) {
            throw new IllegalArgumentException("Cannot link an object that belongs to another Realm.");
        }
        return stored(object);
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E stored(E object) {
        Row row = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm();
        return (E) row.getTable().getObject(row.getIndex());
    }

    // Generic code for the model classes that have no proxy of their own

    /**
     * The table of a model class, made from its fields when missing: one column per field that is
     * neither static nor transient, links to the tables of the linked classes, and the
     * {@link PrimaryKey} field as primary key with a search index.
     */
    static Table initTable(ImplicitTransaction transaction, Class<?> clazz) {
        String name = "class_" + clazz.getSimpleName();
        boolean exists = transaction.hasTable(name);
        Table table = transaction.getTable(name);
        table.modelClass = clazz;
        if (exists) {
            return table;
        }
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            Class<?> type = field.getType();
            long column;
            if (type == RealmList.class) {
                Class<?> elementClass = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                column = table.addColumnLink(RealmFieldType.LIST, field.getName(), initTable(transaction, elementClass));
            } else if (RealmModel.class.isAssignableFrom(type)) {
                column = table.addColumnLink(RealmFieldType.OBJECT, field.getName(), initTable(transaction, type));
            } else {
                column = table.addColumn(fieldType(type), field.getName(), !type.isPrimitive());
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                table.addSearchIndex(column);
                table.setPrimaryKey(field.getName());
            }
        }
        return table;
    }

    private static RealmFieldType fieldType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return RealmFieldType.INTEGER;
        } else if (type == float.class || type == Float.class) {
            return RealmFieldType.FLOAT;
        } else if (type == boolean.class || type == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        } else if (type == String.class) {
            return RealmFieldType.STRING;
        } else if (type == Date.class) {
            return RealmFieldType.DATE;
        }
        throw new IllegalArgumentException("Field type not supported: " + type.getName());
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * copyToRealm (update false) or copyToRealmOrUpdate (update true) of one unmanaged object:
     * each field is copied and each linked object is copied or updated the same way. The cache
     * maps each unmanaged object to its managed one, so a cycle of links ends.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyOrUpdateGeneric(E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == this) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (E) cached;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        Table table = getTable(clazz);
        long primaryKey = table.getPrimaryKey();
        E managed;
        if (primaryKey == Table.NO_PRIMARY_KEY) {
            managed = createObject(clazz);
        } else {
            Object key = Table.get(object, table.getColumnName(primaryKey));
            long rowIndex = table.findFirst(primaryKey, key);
            if (rowIndex == Table.NO_MATCH) {
                managed = createObject(clazz, key);
            } else if (update) {
                managed = (E) table.getObject(rowIndex);
            } else {
                Table.throwDuplicatePrimaryKeyException(key);
                return null;
            }
        }
        cache.put(object, (RealmObjectProxy) managed);
        for (long i = 0; i < table.getColumnCount(); i++) {
            String name = table.getColumnName(i);
            Object value = Table.get(object, name);
            if (table.getColumnType(i) == RealmFieldType.LIST) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) Table.get(managed, name);
                list.clear();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        list.add(DefaultRealmModuleMediator.copyOrUpdate(this, (RealmModel) element, update, cache));
                    }
                }
            } else if (table.getColumnType(i) == RealmFieldType.OBJECT) {
                Table.set(managed, name, value == null ? null : DefaultRealmModuleMediator.copyOrUpdate(this, (RealmModel) value, update, cache));
            } else {
                Table.set(managed, name, value);
            }
        }
        return managed;
    }

    /**
     * An unmanaged copy of a managed object, following links down to maxDepth; an object reached
     * twice is copied once.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E createDetachedCopyGeneric(E object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || object == null) {
            return null;
        }
        Table table = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getTable();
        CacheData<RealmModel> cached = cache.get(object);
        if (cached != null) {
            return (E) cached.object;
        }
        E copy = (E) newInstance(table.modelClass);
        cache.put(object, new CacheData<RealmModel>(currentDepth, copy));
        for (long i = 0; i < table.getColumnCount(); i++) {
            String name = table.getColumnName(i);
            Object value = Table.get(object, name);
            if (table.getColumnType(i) == RealmFieldType.LIST) {
                RealmList<RealmModel> list = null;
                if (currentDepth < maxDepth) {
                    list = new RealmList<RealmModel>();
                    for (Object element : (List<?>) value) {
                        list.add(DefaultRealmModuleMediator.createDetachedCopy((RealmModel) element, currentDepth + 1, maxDepth, cache));
                    }
                }
                value = list;
            } else if (table.getColumnType(i) == RealmFieldType.OBJECT) {
                value = DefaultRealmModuleMediator.createDetachedCopy((RealmModel) value, currentDepth + 1, maxDepth, cache);
            }
            Table.set(copy, name, value);
        }
        return copy;
    }
}
