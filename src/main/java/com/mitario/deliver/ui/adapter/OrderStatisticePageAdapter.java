/*
 * Supplies a ViewPager with pages taken from a fixed list of fragments. Each tab title comes from
 * a parallel list of strings at the same index. The page count follows the titles list, so both
 * lists need the same length. setPageTitle edits one title in place and asks the pager to refresh.
 */
package com.mitario.deliver.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OrderStatisticePageAdapter  extends FragmentPagerAdapter {
    //页面标题列表
    private List<String> titles;
    //fragment列表
    List<Fragment> fragments;


    public OrderStatisticePageAdapter(FragmentManager fm, int type, List<String> titles, List<Fragment> fragments) {
        super(fm, type);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // 此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        if(titles == null||position > titles.size()){
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }


    @Override
    public int getCount() {
        return titles.size();

    }


    /**
     * Positions outside the titles list are ignored, and no refresh is triggered for them.
     */
    public void setPageTitle(int position, String newTitle) {
        if (position >= 0 && position < titles.size()) {
            titles.set(position, newTitle);
            notifyDataSetChanged();
        }
    }

}
