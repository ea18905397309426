/*
 * A plain preference row that, when disabled, greys its title and swaps its image to a fixed icon.
 * A checked-change event is passed to the change listener and a click to the click listener, but
 * neither stores a value.
 */
package com.solvelin.rainpass.setting;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelin.rainpass.lib.R;

public class CommonPreference extends Preference implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView tv;
    ImageView img;
    public CommonPreference(Context context) {
        super(context);
    }

    public CommonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The title view is kept in a field, and so is the image view, and both are replaced on
        // every bind.
        tv = (TextView)view.findViewById(android.R.id.title);
        tv.setText(getTitle());

        // R.id.image is looked up in the bound row; rows without it leave img null and skip the
        // icon change.
        img = (ImageView)view.findViewById(R.id.image);

        // Only the disabled state is styled here; an enabled row keeps whatever its layout
        // provides.
        if(!isEnabled())
        {
            if(tv != null)
            {
                tv.setTextColor(getContext().getResources().getColor(R.color.settingitem_text_disable));

            }

            if(img != null)
            {
                // Context.getDrawable exists from API 21; older versions fall back to the
                // Resources method.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    img.setImageDrawable(getContext().getDrawable(R.drawable.icon_next1));
                else
                    img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_next1));
            }
        }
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

        if(getOnPreferenceChangeListener() == null) {
            return;
        }
        // The new state goes to the listener only; unlike CheckPreference, nothing is persisted
        // here whatever the listener returns.
        getOnPreferenceChangeListener().onPreferenceChange(this, isChecked);
    }
}
