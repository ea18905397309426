/*
 * Barcode capture screen that keeps every behaviour of the journeyapps CaptureActivity unchanged.
 */
package com.bravanex.irukey.kotsahmts;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ZxingCapture extends CaptureActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
