/*
 * Shows the settings tab: a fingerprint toggle and three buttons that open Passlock in different
 * modes (change passcode, remove passcode, erase data). The Passlock result comes back through
 * onActivityResult. Only RESULT_OK for the erase request deletes all accounts and messages.
 * appManager is set in onCreateView and then shared by the checkbox listener and onResume.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import static android.app.Activity.RESULT_OK;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private AppM appManager;
    private CheckBox checkFingerprint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        appManager = AppM.getInstance(getContext());

        view.findViewById(R.id.setting_passcode_change).setOnClickListener(this);
        view.findViewById(R.id.setting_passcode_remove).setOnClickListener(this);
        view.findViewById(R.id.setting_erase_data).setOnClickListener(this);

        checkFingerprint = (CheckBox) view.findViewById(R.id.setting_fingerprint);
        // The checkbox is hidden only when neither the platform fingerprint API nor the Samsung
        // Pass check reports availability. A hidden box is still wired up and still set in
        // onResume.
        if (!Utils.isFingerprintAuthAvailable(getContext()) && !appManager.isSpassAvailable()) {
            checkFingerprint.setVisibility(View.GONE);
        }
        // This listener is attached before onResume calls setChecked. So when the stored value
        // differs from the box's state, setChecked fires it and writes that same value back
        // through setSpassEnable. When the values are equal, CompoundButton sends no callback.
        checkFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appManager.setSpassEnable(isChecked);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored value is read again on every resume, so a change made elsewhere shows up when
        // the tab returns.
        checkFingerprint.setChecked(appManager.isSpassEnabled());
    }

    @Override
    public void onClick(View v) {
        // One Intent serves all three buttons, and the MODE extra chooses what Passlock does. A
        // click from any other view starts nothing.
        Intent intent = new Intent(getContext(), Passlock.class);
        int id = v.getId();
        if (id == R.id.setting_passcode_change) {
            intent.putExtra(Passlock.MODE, Passlock.MODE_BEFORE_CHANGE);
            // This is started with startActivity, so its outcome never reaches onActivityResult.
            startActivity(intent);
        } else if (id == R.id.setting_passcode_remove) {
            intent.putExtra(Passlock.MODE, Passlock.MODE_REMOVE);
            // The result for REQUEST_PASSLOCK_REMOVE does arrive in onActivityResult, but no
            // branch there acts on it.
            startActivityForResult(intent, Utils.REQUEST_PASSLOCK_REMOVE);
        } else if (id == R.id.setting_erase_data) {
            intent.putExtra(Passlock.MODE, Passlock.MODE_ENTER);
            startActivityForResult(intent, Utils.REQUEST_PASSLOCK_FROM_DATARESET);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is Activity.RESULT_OK (-1). A cancelled or failed passcode entry returns
        // another code and leaves all data in place.
        if (requestCode == Utils.REQUEST_PASSLOCK_FROM_DATARESET && resultCode == RESULT_OK) {
            AccM.getInstance(getContext()).deleteAllAccount();
            MsgM.getInstance(getContext()).deleteMsg();
            Toast.makeText(getContext(), R.string.setting_erase_done, Toast.LENGTH_SHORT).show();
        }
    }
}
