/*
 * Application subclass that sets up process-wide services once at startup. It starts Crashlytics
 * through Fabric first, then initializes TimeManager, then installs the default Realm
 * configuration that later Realm.getDefaultInstance calls use.
 */
package com.selvoto.gecart.utilities;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.selvoto.gecart.managers.TimeManager;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class TapNShop extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());


        TimeManager.initialize();

        // With schema version 2 and deleteRealmIfMigrationNeeded, a schema mismatch wipes the
        // local database instead of running a migration.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded().schemaVersion(2)
                .build();

        Realm.setDefaultConfiguration(config);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
