/*
 * Shows a list of messages, backed by a MessageItemAdapter and a MsgM instance that onAttach
 * creates before onCreateView binds them to the list. A button opens a confirmation dialog, and
 * its positive choice deletes the messages through MsgM and then refreshes the adapter. While the
 * fragment is resumed, a receiver listens for the "com.bravanex.irukey.kotsahmts.FCMRService"
 * action and refreshes the adapter on each broadcast. onPause unregisters that receiver, so each
 * registration in onResume is paired with one removal.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class NoticeFragment extends Fragment {
    private MessageItemAdapter MsgIAdapter;
    private MsgM MessageItemManager;
    private AlertDialog.Builder dlgDelete;

    /**
     * Created with the fragment, so onResume and onPause act on the same receiver instance, which
     * unregisterReceiver requires.
     */
    private BroadcastReceiver BroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // MsgIAdapter is assigned in onAttach, which runs before onResume registers this
            // receiver, so it is set by the time a broadcast arrives.
            MsgIAdapter.refreshData();

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The manager is initialised and its list refreshed on every attach, before the adapter is
        // built.
        MessageItemManager = MsgM.getInstance(context);
        MessageItemManager.init();
        MessageItemManager.refreshMessageList();

        MsgIAdapter = new MessageItemAdapter(context);
    }

    public NoticeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_notice, container, false);

        ListView lMessage = (ListView)v.findViewById(R.id.message_list);
        Button btnRemoveAll = (Button)v.findViewById(R.id.button_delete);


        // Built on each view creation and reused for every press of the button; the cancel button
        // has no listener, so it only closes the dialog.
        dlgDelete = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.str_messagebox_data_removeall_title))
                .setMessage(getString(R.string.str_messagebox_data_removeall_message))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.str_context_menu_remove_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllMessages();
                    }
                })
                .setNegativeButton(R.string.str_common_button_cancel,null);

        btnRemoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgDelete.show();
            }
        });

        lMessage.setAdapter(MsgIAdapter);
        // With clicks and long clicks off, the delete button is the list screen's only action.
        lMessage.setClickable(false);
        lMessage.setLongClickable(false);

        return v;
    }

    private void deleteAllMessages()
    {
        // Delete first, so the refresh that follows reloads the adapter without the removed
        // messages.
        MessageItemManager.deleteMsg();
        MsgIAdapter.refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().registerReceiver(BroadCastReceiver, new IntentFilter("com.bravanex.irukey.kotsahmts.FCMRService"));

        this.MessageItemManager.refreshMessageList();
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(BroadCastReceiver);
    }
}
