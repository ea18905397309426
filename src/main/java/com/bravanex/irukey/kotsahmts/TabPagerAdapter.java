/*
 * Supplies the main pager's four pages: account list, notices, settings, and an empty placeholder
 * at the last position. FragmentPagerAdapter calls getItem only the first time a page is needed
 * and keeps that instance afterwards.
 */
package com.bravanex.irukey.kotsahmts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ListFragment();
            case 1:
                return new NoticeFragment();
            case 2:
                return new SettingFragment();
            default: // "add": MainActivity starts the scan when this page is selected
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // Position 3 is the only one that reaches the default branch. Raising this count would add
        // more blank pages.
        return 4;
    }
}
