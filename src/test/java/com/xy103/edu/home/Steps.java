package com.xy103.edu.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xy103.edu.Host;

/** What a person does on the screens: turn a pager's pages. */
final class Steps {
    private Steps() {
    }

    /** The view of page i of the pager with this id. */
    static View page(Activity activity, int pagerId, int i) {
        ViewPager pager = activity.findViewById(pagerId);
        pager.setCurrentItem(i);
        Host.settle(100);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }
}
