/*
 * Stand-in for the Samsung Pass SDK's fingerprint manager on a device without a
 * Samsung sensor: no finger is registered and identification always fails.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    private static final int STATUS_AUTHENTIFICATION_FAILED = 16;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        listener.onFinished(STATUS_AUTHENTIFICATION_FAILED);
        listener.onCompleted();
    }
}
