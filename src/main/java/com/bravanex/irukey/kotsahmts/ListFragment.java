/*
 * Shows the saved accounts in a list or, when there are none, a four-page intro pager with a
 * tab-bar indicator and an add button that starts a QR scan. onAttach builds the adapter from the
 * shared AccM instance, and onCreateView then binds it to the ListView, so the views exist only
 * after onCreateView has run. A receiver that is registered between onResume and onPause listens
 * for the MainAdapter broadcast action. On each broadcast it reloads the account list and calls
 * refreshMain, which swaps visibility between the list and the empty-state widgets based on the
 * list's item count.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

public class ListFragment extends Fragment {
    private ListView listAccount;
    private LinearLayout layoutList;
    private MainAdapter adapter;
    private AccM accountManager;
    private NavigationTabBar navigationTabBar;
    private Button add_account;
    private ViewPager empty_account;

    /**
     * Receives the broadcast MainAdapter sends after a delete. It reloads AccM's list before
     * notifying, so the adapter's count includes the removal, and then re-runs the switch between
     * the list and the empty screen. It is registered only while the fragment is resumed, so it
     * does not receive broadcasts sent while the fragment is paused.
     */
    private BroadcastReceiver BroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.refreshData();
            adapter.getCount();
            adapter.notifyDataSetChanged();
            refreshMain();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // AccM's list is refreshed here, before the adapter is built, and the adapter's own
        // constructor refreshes it again.
        accountManager = AccM.getInstance(context);
        accountManager.refreshInfoList();

        adapter = new MainAdapter(context);
        adapter.setNotifyOnChange(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume(){
        super.onResume();
            // Paired with the unregister in onPause so the receiver is active only while the
            // fragment is resumed. refreshMain uses listAccount and the other views, so this
            // relies on onCreateView having already run.
            getContext().registerReceiver(BroadCastReceiver, new IntentFilter(MainAdapter.Broadcast_MainReceive_Action));
            adapter.notifyDataSetChanged();
            refreshMain();
    }
    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(BroadCastReceiver);
    }

    /**
     * Chooses between the list and the empty screen from listAccount.getCount(), which comes from
     * the adapter's getCount and so from AccM's count. For example, with 0 accounts the intro
     * pager, tab bar and add button are shown and layout_list is hidden.
     */
    private void refreshMain() {
        adapter.notifyDataSetChanged();

        if (listAccount.getCount() > 0) { //등록된 계정이 존재 할 경우
            empty_account.setVisibility(View.GONE);
            navigationTabBar.setVisibility(View.GONE);
            add_account.setVisibility(View.GONE);

            layoutList.setVisibility(View.VISIBLE);
        } else {                         //등록된 계정이 없을 경우
            empty_account.setVisibility(View.VISIBLE);
            navigationTabBar.setVisibility(View.VISIBLE);
            add_account.setVisibility(View.VISIBLE);

            layoutList.setVisibility(View.GONE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        layoutList = (LinearLayout) view.findViewById(R.id.layout_list);
        empty_account = (ViewPager) view.findViewById(R.id.vp_empty_account);
        add_account = (Button) view.findViewById(R.id.add_item);

        navigationTabBar = (NavigationTabBar) view.findViewById(R.id.pager_ntb);

        add_account.setText(R.string.button_add_account);
        // A fixed intro pager: getCount sets it to 4 pages, and instantiateItem maps positions 0
        // to 3 to the step1 to step4 images, one page per tab-bar model built below.
        empty_account.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so the key and the view
                // are compared directly.
                return view.equals(object);
            }

            // Removes the page view that instantiateItem added to the container.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent, then added to the container below and returned as the
                // page key.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_item, null, false);
                ImageView emtpy_image = (ImageView) view.findViewById(R.id.empty_image);

                switch (position) {
                    case 0:
                        emtpy_image.setImageDrawable(ListFragment.this.getResources().getDrawable(R.drawable.step1));
                        break;
                    case 1:
                        emtpy_image.setImageDrawable(ListFragment.this.getResources().getDrawable(R.drawable.step2));
                        break;
                    case 2:
                        emtpy_image.setImageDrawable(ListFragment.this.getResources().getDrawable(R.drawable.step3));
                        break;
                    case 3:
                        emtpy_image.setImageDrawable(ListFragment.this.getResources().getDrawable(R.drawable.step4));
                        break;
                }
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // Starts the ZXing scan with the custom capture activity and the RESULT_SCAN_REQUEST code.
        // Because IntentIntegrator is built on getActivity(), the result is delivered to the host
        // activity, where MainActivity.onActivityResult passes that code to pinShow.
        add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.setCaptureActivity(ZxingCapture.class);
                integrator.setRequestCode(Utils.RESULT_SCAN_REQUEST);
                integrator.setOrientationLocked(false);
                integrator.setPrompt("QR Code\ub97c \ube44\ucdb0\uc8fc\uc138\uc694.");
                integrator.initiateScan();
            }
        });

        // Four identical models, one per intro page, so the tab bar acts as a page indicator that
        // shows pass1 normally and pass2 on the selected page.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();

        models.add(
                new NavigationTabBar.Model.Builder(
                        getContext().getResources().getDrawable(R.drawable.pass1),
                        Color.parseColor("#FFFFFF"))
                        .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getContext().getResources().getDrawable(R.drawable.pass1),
                        Color.parseColor("#FFFFFF"))
                        .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getContext().getResources().getDrawable(R.drawable.pass1),
                        Color.parseColor("#FFFFFF"))
                        .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getContext().getResources().getDrawable(R.drawable.pass1),
                        Color.parseColor("#FFFFFF"))
                        .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                        .build()
        );
        navigationTabBar.setModels(models);

        // Binds the tab bar to the intro pager, starting at page 0.
        navigationTabBar.setViewPager(empty_account, 0);
        // listAccount is assigned last, and refreshMain dereferences it, so refreshMain can run
        // only after this view has been created.
        listAccount = view.findViewById(R.id.list_account);
        listAccount.setAdapter(adapter);

        return view;
    }
}
