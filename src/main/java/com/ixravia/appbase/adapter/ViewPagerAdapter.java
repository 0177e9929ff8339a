/*
 * Serves a ViewPager with one page per layout resource id: each page's layout is inflated when the
 * pager asks for it and its view is removed when the pager discards it. The inflated View doubles
 * as the page key, so isViewFromObject simply compares identity.
 */
package com.ixravia.appbase.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixravia.appbase.helper.LayoutHelper;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<Integer> layoutIds = null;

    public ViewPagerAdapter(List<Integer> layoutIds) {
        this.layoutIds = layoutIds;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks for an item and the get below
        // is not reached.
        return this.layoutIds == null ? 0 : this.layoutIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pager = (ViewPager) container;
        int layoutId = this.layoutIds.get(position);

        View view = LayoutHelper.inflateView(container.getContext(), layoutId);

        pager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
