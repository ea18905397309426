/*
 * Shows a dialog that runs fingerprint authentication while it is visible and reports the outcome
 * to a SecretAuthorize callback. setCallback must be called before the dialog resumes, because a
 * scan result calls the callback without a null check. Scanning starts in onResume with a fresh
 * CancellationSignal and is cancelled in onPause, so a scan runs only while the dialog is in
 * front. The cancel button only dismisses the dialog.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerprintAuthenticationDialogFragment extends DialogFragment {

    public interface SecretAuthorize {
        void success();

        void fail();
    }

    private SecretAuthorize callback;
    private CancellationSignal cancellationSignal;

    /**
     * Only a match and a non-matching finger are forwarded. Errors such as lockout or
     * cancellation, and help messages, fall to the empty defaults, so the callback hears nothing
     * about them.
     */
    private final FingerprintManagerCompat.AuthenticationCallback authenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            // The dialog is not dismissed here after a success.
            callback.success();
        }

        @Override
        public void onAuthenticationFailed() {
            callback.fail();
        }
    };

    public void setCallback(SecretAuthorize callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.fingerprint_title);
        View view = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        view.findViewById(R.id.fingerprint_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A CancellationSignal stays cancelled once cancel() is called, so each resume needs a new
        // one.
        cancellationSignal = new CancellationSignal();
        // A null crypto object means no key is unlocked by the scan, flags are 0, and a null
        // handler delivers the callbacks on the main thread.
        Utils.getFingerprintManagerCompat(getActivity()).authenticate(null, 0, cancellationSignal, authenticationCallback, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancellationSignal.cancel();
    }
}
