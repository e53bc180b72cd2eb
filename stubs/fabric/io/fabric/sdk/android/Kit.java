// Stand-in for Fabric (io.fabric.sdk.android), the SDK that hosts the Crashlytics crash-reporting
// kit, which no registry serves and which is not rebuilt: a kit that Fabric.with() accepts.
package io.fabric.sdk.android;

public abstract class Kit {
}
