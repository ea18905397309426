/*
 * Shows one stored account, chosen by the "position" intent extra, and hosts a CodeF fragment for
 * it. A menu offers to view, edit or delete that entry. The same position indexes AccM for every
 * lookup, edit and delete, and getAccount re-reads the entry each time a dialog opens. The left
 * button of the custom action bar closes the activity, and the right one opens the menu. Saving
 * and deleting go through AccM, and deleting also finishes the activity.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Static reference to the latest instance, assigned in onCreate and never cleared in this
	 * class.
	 */
	public static Activity contexta;
	
    private FragmentTransaction fragmentTransaction_;
    /**
     * Index of the entry in AccM; -1 means no position was passed.
     */
    private int position = -1;
    
    private CodeF codeFragment_;
    
    private DeleteDialog mDeleteDialog;
    
    private AccM accountManager_;
	private TextToSpeech instance_TTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        contexta = this;
        // A missing extra yields -1, and any negative index finishes the activity before AccM or
        // the fragment is touched.
        position = getIntent().getIntExtra("position", -1); // 리스트 번호
        
        if(position<0){
            finish();
            return;
        }

        accountManager_ = AccM.getInstance(this);
        
        setActionBar();
        
		// Uses the framework FragmentManager and passes the same position to CodeF through its
		// arguments bundle.
		FragmentManager fragmentManager = getFragmentManager();
		codeFragment_ = new CodeF(); 
        Bundle argvFrag = new Bundle();
        argvFrag.putInt("position", position);
        codeFragment_.setArguments(argvFrag);
        
        fragmentTransaction_ = fragmentManager.beginTransaction();
        fragmentTransaction_.add(R.id.fragment, codeFragment_);
        
        fragmentTransaction_.commit();
	}

        
    /**
     * Swaps the action bar content for a custom layout and zeroes the Toolbar content insets so
     * the layout spans the full width. The theme must provide an action bar, because
     * getSupportActionBar is used without a null check.
     */
    private void setActionBar(){
    	ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.custom_actionbar_detail);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent(); 
        parent.setContentInsetsAbsolute(0,0);

        View actionbarView = actionBar.getCustomView();
        
        LinearLayout menubtn_Left = (LinearLayout)actionbarView.findViewById(R.id.menubutton_left);
        LinearLayout menubtn_Right = (LinearLayout)actionbarView.findViewById(R.id.menubutton_right);
        
        menubtn_Left.setOnClickListener(this);
        menubtn_Right.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.menubutton_right) {
			showMenu();
		} else if (id == R.id.menubutton_left) {
			goBack();
		}
	}

	
	private View getDialogTitleView(){
		final View titleView = getLayoutInflater().inflate(
				R.layout.custom_dialog_title, null);
		TextView tv_title = (TextView) titleView.findViewById(R.id.title);
        tv_title.setText(getAccount().getTitle());
		return titleView;
	}

	private void showMenu(){
		// The order of these items matters: the click handler maps index 0 to details, 1 to edit
		// and 2 to delete.
		final String[] items = {getString(R.string.dialog_details), getString(R.string.dialog_edit), getString(R.string.dialog_delete)};
        
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(getDialogTitleView());
		
        builder.setItems(items, new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
			   if(item==0){
				   viewDetails();
			   }
			   else if(item==1){
				   editDetails();
			   }
			   else if(item==2){
				   viewDelete();
			   }
			}
		});
        
        builder.show();
	}
	
	private void goBack(){
		finish();
	}
	
    private AccI getAccount() {
    	return accountManager_.getAccountInfo(position);
    } 


    private void editDetails() {
    	// The old title and description are captured when the dialog opens. The save handler
    	// compares against them, not against whatever AccM holds at save time.
    	final AccI Account = getAccount();
        final String old_title = Account.getTitle();
        final String old_desc = Account.getDesc();
        
        final View innerView = getLayoutInflater().inflate(R.layout.dialog_edit_details, null);
        ((EditText)innerView.findViewById(R.id.edit_name)).setText(old_title);
        ((EditText)innerView.findViewById(R.id.edit_desc)).setText(old_desc);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(getDialogTitleView());
        builder.setView(innerView);
        builder.setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final EditText etName = (EditText)innerView.findViewById(R.id.edit_name);
				final EditText etDesc = (EditText)innerView.findViewById(R.id.edit_desc);
				String new_title = etName.getText().toString();
				String new_desc = etDesc.getText().toString();

				// An unchanged title is saved directly. A changed one is first checked with
				// dataExists, and if that title is already taken the handler returns without
				// saving or any message. For example, renaming "A" to an existing "B" leaves the
				// entry as it was.
				if(old_title.equals(new_title)) {
					saveEditing(position, new_title, new_desc);
					dialog.dismiss();
				} else {
					if(AccM.accountDb.dataExists(new_title)) return;
					saveEditing(position, new_title, new_desc);
					dialog.dismiss();
				}				
				
			}
		});
        builder.setNegativeButton(R.string.button_cancel, null);
        AlertDialog alertDialog = builder.create();	
        alertDialog.show();
    }
    
    private void viewDetails() {
    	final AccI Account = getAccount();

        final View innerView = getLayoutInflater().inflate(R.layout.dialog_view_details, null);
        ((TextView)innerView.findViewById(R.id.text_name)).setText(Account.getTitle());
        ((TextView)innerView.findViewById(R.id.text_desc)).setText(Account.getDesc());
    	
        View layoutViewUrl = innerView.findViewById(R.id.layout_url);
        String temp_url = Account.getMurl();
        
        // The URL row is filled and made visible only for a non-null, non-empty URL. Otherwise the
        // row keeps the visibility set in its layout.
        if(temp_url!=null){
        	if(!temp_url.equals("")){
	            ((TextView)innerView.findViewById(R.id.text_url)).setText(temp_url);
	            layoutViewUrl.setVisibility(View.VISIBLE);
        	}
        }
        
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(getDialogTitleView());
        builder.setView(innerView);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    private void viewDelete(){
		// The dialog is kept in a field because both listeners dismiss it. The top button deletes
		// and then dismisses; the bottom button only dismisses.
		mDeleteDialog = new DeleteDialog(this, getResources().getString(
				R.string.message_title_delete), new View.OnClickListener() {
			// delete button clicked
			@Override
			public void onClick(View v) {
				delete();
				mDeleteDialog.dismiss();
			}
		}, new View.OnClickListener() {
			// cancel button clicked
			@Override
			public void onClick(View v) {
				mDeleteDialog.dismiss();
			}
		});
		mDeleteDialog.show();
    }
    
    /**
     * Removes the entry at position from AccM, then finishes the activity so it no longer shows
     * that index. The method is synchronized on this activity instance.
     */
    public synchronized void delete() {
    	accountManager_.deleteAccount(position);
    	finish();
    }

    /**
     * Writes the edited title and description to AccM at the given index, then confirms with a
     * short toast.
     */
    private void saveEditing(int position, String Name, String Desc) {
    	accountManager_.editAccount(position, Name, Desc);
		Toast.makeText(DetailActivity.this, getString(R.string.message_saved), Toast.LENGTH_SHORT).show();
    }

}
