/*
 * Asks for a PIN to finish adding an account from QR code text passed in the starting intent, then
 * shows the outcome in a toast. A wrong PIN clears the field and keeps the screen open for another
 * try. Any other outcome closes it.
 */
package com.bravanex.irukey.kotsahmts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PinActivity extends AppCompatActivity {

    private String qrResult;
    private EditText editPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        setTitle(R.string.pin_title);

        // This is null if the starter left out the extra, and it is then passed to addAccount
        // unchanged.
        qrResult = getIntent().getStringExtra(Utils.RESULT_QRCODE_EXTRA);
        editPin = (EditText) findViewById(R.id.edit_pin);
        findViewById(R.id.button_pin_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAccount();
            }
        });
    }

    private void addAccount() {
        int result;
        // The codes mean: 0 added, -3 updated, -2 already registered. Every other value is
        // reported as a wrong PIN. For example, -1 maps to RESULT_ERROR_PIN, which empties the
        // field.
        switch (AccM.getInstance(this).addAccount(qrResult, editPin.getText().toString())) {
            case 0:
                result = Utils.RESULT_OK;
                break;
            case -3:
                result = Utils.RESULT_UPDATE;
                break;
            case -2:
                result = Utils.RESULT_ALREADY_QRCODE;
                break;
            default:
                result = Utils.RESULT_ERROR_PIN;
                break;
        }
        Toast.makeText(this, Utils.getStringResource(result), Toast.LENGTH_LONG).show();
        if (result == Utils.RESULT_ERROR_PIN) {
            editPin.setText("");
        } else {
            finish();
        }
    }
}
