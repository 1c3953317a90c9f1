/*
 * Supplies fragments to a ViewPager together with their tab titles, kept as two parallel lists.
 * The title list decides the page count, so the fragment list needs an entry for each title.
 * setPageTitle lets callers rename a page later.
 */
package com.mitario.deliver.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MessageFragPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    List<Fragment> fragments;

    public MessageFragPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titles, List<Fragment> fragment) {
        super(fm, behavior);
        this.titles = titles;
        this.fragments = fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position <= titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so getItem indexes fragments with positions up to
        // titles.size() - 1.
        return titles.size();
    }

    // 动态更新TitlePageData
    public void setPageTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            // Writes into the caller's title list in place and then notifies observers;
            // out-of-range positions are ignored without notice.
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }


}
