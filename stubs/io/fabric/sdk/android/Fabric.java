// Stand-in for Fabric (crash reporting, not served): only the members the app calls. Nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    /**
     * Ignores both arguments and starts no kit, unlike Fabric.
     */
    public static Fabric with(Context context, Crashlytics kit) {
        return new Fabric();
    }
}
