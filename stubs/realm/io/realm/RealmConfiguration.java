// Stand-in for Realm (in-memory object store).
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Names a store by its path (default.realm in the app's files folder). The store lives in memory
 * for as long as the process.
 */
public class RealmConfiguration {
    final String path;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        path = builder.path;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final String path;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder(Context context) {
            path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        }

        /**
         * A store whose tables do not match the models is emptied instead of failing to open.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * The in-memory store is always made by this build's models, so there is no older schema
         * version to compare with.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
