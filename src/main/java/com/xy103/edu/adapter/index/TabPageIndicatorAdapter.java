/*
 * Feeds a view pager one fragment page per category, using each category's profession name as the
 * tab title. The page count comes from the title list and the pages from the fragment list, so
 * both must match in length and order. Either list can be swapped through its setter.
 */
package com.xy103.edu.adapter.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.xy103.edu.bean.CategoryInfo;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

    private List<CategoryInfo> list_Title;
    private List<Fragment> list_fragment;

    public TabPageIndicatorAdapter(FragmentManager fragmentManager, List<Fragment> list_fragment, List<CategoryInfo> list_Title) {
        super(fragmentManager);
        this.list_fragment = list_fragment;
        this.list_Title = list_Title;
    }

    public void setList_Title(List<CategoryInfo> list_Title) {
        this.list_Title = list_Title;
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.list_fragment = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return this.list_fragment.get(position);
    }

    @Override
    public int getCount() {
        // Counting by titles means a shorter fragment list makes getItem throw
        // IndexOutOfBoundsException at the extra positions.
        return this.list_Title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.list_Title.get(position).getProfessionName();
    }

    /**
     * Because the superclass is not called, pages that scroll away are neither removed from the
     * fragment manager nor have their state saved.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; nothing is removed here.
    }
}
