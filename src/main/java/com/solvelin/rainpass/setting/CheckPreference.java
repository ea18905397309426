/*
 * A checkbox preference whose bound row wires its CheckBox directly: a click on the box goes to
 * the preference click listener, and a toggle updates the stored value only when the change
 * listener accepts it.
 */
package com.solvelin.rainpass.setting;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class CheckPreference extends CheckBoxPreference implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public CheckPreference(Context context) {
        super(context);
    }

    public CheckPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Assumes the row layout contains both android.R.id.title and android.R.id.checkbox; a
        // missing view makes these calls fail.
        TextView tv = (TextView)view.findViewById(android.R.id.title);
        tv.setText(getTitle());
        CheckBox check = (CheckBox)view.findViewById(android.R.id.checkbox);

        check.setOnCheckedChangeListener(this);
        check.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(getOnPreferenceClickListener() == null) {
            return;
        }
        getOnPreferenceClickListener().onPreferenceClick(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // callChangeListener returns true when no listener is set or the listener accepts, so
        // setChecked runs in both cases.
        if(callChangeListener(isChecked)) {
            setChecked(isChecked);
        }
    }
}
