// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Column indices of the classes whose proxy reads its columns by index (found by validateTable
 * when the store opens).
 */
public class RealmSchema {
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmModel>, ColumnInfo>();

    void putColumnInfo(Class<? extends RealmModel> clazz, ColumnInfo columnInfo) {
        columnInfos.put(clazz, columnInfo);
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            throw new IllegalStateException("No column info for " + clazz.getSimpleName());
        }
        return columnInfo;
    }
}
