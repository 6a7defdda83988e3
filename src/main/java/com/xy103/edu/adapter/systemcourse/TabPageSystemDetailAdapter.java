package com.xy103.edu.adapter.systemcourse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a screen's tab fragments, titled by plain strings. The count comes from the title
 * list, so the fragment list needs at least as many entries.
 */
public class TabPageSystemDetailAdapter extends FragmentStatePagerAdapter {

    private List<String> list_Title;
    private List<Fragment> list_fragment;

    public TabPageSystemDetailAdapter(FragmentManager fragmentManager, List<Fragment> list_fragment, List<String> list_Title) {
        super(fragmentManager);
        this.list_fragment = list_fragment;
        this.list_Title = list_Title;
    }

    /**
     * Neither setter notifies the pager. New lists take effect only after notifyDataSetChanged.
     */
    public void setList_Title(List<String> list_Title) {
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
        return this.list_Title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.list_Title.get(position);
    }

    /**
     * super is not called, so the tab pages are kept with their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; nothing is removed here.
    }
}
