/*
 * Shows a full-screen translucent confirmation dialog with a message and one or two buttons, each
 * wired to a listener the caller supplies. The constructors only store the text and the listeners.
 * onCreate then inflates the layout and applies them, so all values must be passed in before the
 * dialog is first shown.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class DeleteDialog extends Dialog {

	private TextView mContentView;
	private Button mTopButton, mBottomButton;
    private String mContent;
	/**
	 * Which of these listeners are non-null decides the button setup in onCreate. The
	 * single-listener constructor leaves the bottom one null.
	 */
	private View.OnClickListener mBottomClickListener, mTopClickListener;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams with only FLAG_DIM_BEHIND and a dimAmount of 0.8 replaces the
        // window attributes, darkening the screen behind the dialog to 80% dim.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_delete_check); // delete status  

        mContentView = (TextView) findViewById(R.id.text_delete);
        
        mTopButton = (Button) findViewById(R.id.btn_delete_ok);
        mBottomButton = (Button) findViewById(R.id.btn_delete_cancle);
        
        mContentView.setText(mContent);
        
        // With both listeners, each button gets its own. With only the top listener, the bottom
        // button gets none. A button click does not dismiss the dialog by itself, so each listener
        // must call dismiss.
        if (mTopClickListener != null && mBottomClickListener != null) { // '삭제' button status
        	mTopButton.setOnClickListener(mTopClickListener);
        	mBottomButton.setOnClickListener(mBottomClickListener);
        	
        } else if (mTopClickListener != null && mBottomClickListener == null) { // '확인' button status
        	mTopButton.setOnClickListener(mTopClickListener);
        }
    }

    public DeleteDialog(Context context, String content, View.OnClickListener singleListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContent = content;
        mTopClickListener = singleListener;
        
    }

    public DeleteDialog(Context context, String content, View.OnClickListener topListener, View.OnClickListener bottomListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContent = content;
        mTopClickListener = topListener;
        mBottomClickListener = bottomListener;
        
    }

}
