// Stand-in for the measurement SDK host of Google Play services (obfuscated here as s2_2): one per
// process; q(...) gives it, with measurement on unless the options say "dataCollectionDefaultEnabled"
// false, and n() gives the switch that turns it on or off.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import measurement.ConsentSetter;

public class s2_2 {

    private static s2_2 instance;

    private volatile boolean measurementEnabled;

    private s2_2(boolean enabled) {
        this.measurementEnabled = enabled;
    }

    public static synchronized s2_2 q(Context context, String appId, String origin, String name, Bundle options) {
        if (instance == null) {
            instance = new s2_2(options == null || options.getBoolean("dataCollectionDefaultEnabled", true));
        }
        return instance;
    }

    public ConsentSetter n() {
        return enabled -> measurementEnabled = enabled;
    }
}
