/*
 * Stand-in for the Samsung Pass SDK (a device SDK that can't be had here): a
 * device without a Samsung fingerprint sensor. Only the members the app calls.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public void initialize(Context context) {
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
