/*
 * Serves a ViewPager's pages from two parallel lists filled by addFragment, one fragment and its
 * tab title per call, so index i of each list belongs to the same page.
 */
package com.dalsaren.humanos.views.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are fragments with titles, in the order they are added.
 */
public class PageTitleFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public PageTitleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together so their indexes stay aligned; pages added after the pager
     * has read the count need a notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
