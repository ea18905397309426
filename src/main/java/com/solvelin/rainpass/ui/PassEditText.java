/*
 * An EditText that can force the soft keyboard open. When an activity has been given through
 * setActivity, pressing Back hides the keyboard and finishes that activity. Each constructor keeps
 * its context so the InputMethodManager can be fetched later.
 */
package com.solvelin.rainpass.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PassEditText extends EditText {
	Activity activity;
	Context context;

	public PassEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PassEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public PassEditText(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void open() {
		final InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Requests the keyboard through the window token and then again for this view, both with
		// SHOW_FORCED.
		inputManager.showSoftInputFromInputMethod(this.getWindowToken(), InputMethodManager.SHOW_FORCED);
		
		inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
	}

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    	// onKeyPreIme sees Back before the keyboard consumes it, so Back closes the screen instead
    	// of only hiding the keyboard. Without an activity, Back keeps its default behavior.
    	if (keyCode == KeyEvent.KEYCODE_BACK && activity != null) {
    		final InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    		inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0); // hide keyboard
    		this.activity.finish();
    	}

        // The event still goes to the superclass, so default handling runs as well.
        return super.onKeyPreIme(keyCode, event);
    }

}
