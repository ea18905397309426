/*
 * Adapts the account list held by the shared AccM instance to the rows of the main ListView. The
 * count and the items are read from AccM on every call rather than from ArrayAdapter's own
 * storage, so the adapter reflects AccM only as of its last refreshInfoList. Each row shows a
 * title, a description and a bookmark star. Tapping the star toggles the bookmark. The delete icon
 * asks for confirmation, removes the account and broadcasts Broadcast_MainReceive_Action so
 * ListFragment re-checks its empty state. The row click, the long press and the PC button each
 * open Passlock with a mode and the row position.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MainAdapter extends ArrayAdapter<AccI> {
    /**
     * Action string for the delete broadcast; ListFragment registers its receiver with this same
     * constant.
     */
    public static final String Broadcast_MainReceive_Action = "com.bravanex.irukey.hmts.MainAdapter";

    private final String TAG = "MainAdapter";

    private DeleteDialog mDeleteDialog;

    private AccM accountManager;
    private Typeface font;
    private Context ctx;

    /**
     * accountManager is set only in this constructor, and delete, refreshData and the star handler
     * depend on it, so the adapter should be created through here.
     */
    public MainAdapter(Context context) {
        this(context, R.layout.listitem_main);
        this.ctx = context;
        this.accountManager = AccM.getInstance(ctx);
        this.accountManager.refreshInfoList();
    }

    public MainAdapter(Context context, int resource) {
        super(context, resource);
        this.ctx = context;
    }

    @Override
    public int getCount() {
        // getCount and getItem call AccM.getInstance each time, so they reflect whatever AccM last
        // loaded; a position must lie between 0 and getCount()-1.
        return AccM.getInstance(ctx).getCount();
    }

    @Override
    public AccI getItem(int position) {
        return AccM.getInstance(ctx).accountInfoList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccI user = getItem(position);

        // Rows are recycled, so a reused convertView keeps its old views, but every image and
        // listener below is set again to match the current position.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.listitem_main, null);
        }

        TextView textName = (TextView) convertView.findViewById(R.id.text_name);
        TextView textDesc = (TextView) convertView.findViewById(R.id.text_desc);
        ImageView imageStar = (ImageView) convertView.findViewById(R.id.image_star);
        ImageView imageDelete = (ImageView) convertView.findViewById(R.id.image_delete);
        ImageView btn_pc_login = (ImageView) convertView.findViewById(R.id.btn_pc_login);

        // An icon name of "0" shows bookmark_on and any other value shows bookmark_off; the
        // version check exists because Context.getDrawable requires API 21.
        if (user.getIconName().equals("0"))
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imageStar.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bookmark_on));
            } else {
                imageStar.setImageDrawable(getContext().getDrawable(R.drawable.bookmark_on));
            }
        else
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imageStar.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bookmark_off));
            } else {
                imageStar.setImageDrawable(getContext().getDrawable(R.drawable.bookmark_off));
            }

        textName.setText(user.getTitle());
        textDesc.setText(user.getDesc());

        imageStar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Writes the flipped value ("0" becomes "1" and anything else becomes "0") keyed
                // by the column id, then reloads the list so getItem returns the updated AccI
                // before the redraw.
                if (user.getIconName().equals("0")) {
                    accountManager.editAccout_bookmark(Integer.toString(user.getColumnId()), "1");
                } else {
                    accountManager.editAccout_bookmark(Integer.toString(user.getColumnId()), "0");
                }
                accountManager.refreshInfoList();

                notifyDataSetChanged();
            }
        });

        imageDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirming deletes the row position captured when the row was bound. The
                // broadcast is sent after the delete so that the receiver's refresh reads the
                // shortened list.
                mDeleteDialog = new DeleteDialog(getContext(), getContext().getResources().getString(R.string.message_title_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(position);
                        Intent intent = new Intent(Broadcast_MainReceive_Action);
                        getContext().sendBroadcast(intent);
                        mDeleteDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteDialog.dismiss();
                    }
                });
                mDeleteDialog.show();
            }
        });

        btn_pc_login.setClickable(true);
        // The PC button, the row click and the long press differ only in the Passlock mode they
        // pass (PC, DETAIL or MOBILE), and each passes this same position.
        btn_pc_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Passlock.class);
                intent.putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_PC);
                intent.putExtra(Passlock.ENTER_ITEM_POSITION,position);

                getContext().startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Passlock.class);
                intent.putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
                intent.putExtra(Passlock.ENTER_ITEM_POSITION, position);

                getContext().startActivity(intent);
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(getContext(), Passlock.class);
                intent.putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_MOBILE);
                intent.putExtra(Passlock.ENTER_ITEM_POSITION, position);

                getContext().startActivity(intent);
                // Returning true marks the long press as handled, so the row's click listener does
                // not also fire.
                return true;
            }
        });

        return convertView;
    }


    /**
     * Deletes by list index, then reloads the list; synchronized on the adapter, so two deletes
     * through this instance cannot interleave.
     */
    public synchronized void delete(int index) {
        this.accountManager.deleteAccount(index);
        this.accountManager.refreshInfoList();
    }
    public void refreshData()
    {
        this.accountManager.refreshInfoList();
    }

}
