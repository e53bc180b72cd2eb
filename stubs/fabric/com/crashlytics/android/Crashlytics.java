// Stand-in for Crashlytics (com.crashlytics.android), the crash-reporting service, which no
// registry serves and which is not rebuilt: a kit for Fabric.with() that reports to no server.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
