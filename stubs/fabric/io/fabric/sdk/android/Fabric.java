// Stand-in for Fabric (io.fabric.sdk.android), the SDK that hosts the Crashlytics crash-reporting
// kit, which no registry serves and which is not rebuilt: with() lets the app start; no crash is
// reported to any server.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
