/*
 * Supplies ViewPager pages from an array of layout ids, one page per id. Each time a page is
 * created, it is inflated, added to the container and passed by position to the matching
 * CardToCardDialog init method, so the dialog wires up the newly inflated views. destroyItem
 * removes the page again, and if the page is recreated later the init method runs again on the new
 * views.
 */
package com.telnono.lib.mpl.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.telnono.lib.mpl.view.CardToCardDialog;

/**
 * Screen store adapter
 */
public final class LayoutPagerAdapter extends PagerAdapter {
    private int[] layoutIds;
    private View currentView;
    private Context context;
    private LayoutInflater inflater;
    private CardToCardDialog pageListener;

    /**
     * constructor
     *
     * @param context      activity or fragment context
     * @param layouts      card layout IDs
     * @param pageListener listener for card page view
     */

    public LayoutPagerAdapter(Context context, int[] layouts, CardToCardDialog pageListener) {
        this.context = context;
        this.layoutIds = layouts;
        this.pageListener = pageListener;
    }

    @Override
    public final Object instantiateItem(ViewGroup view, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(layoutIds[position], view, false);

        // The page is added to the container here, as PagerAdapter expects, and is returned as its
        // own key object.
        view.addView(layout);
        // Only positions 0 to 3 reach an init method; a page for any later layout id is shown
        // without initialization.
        currentView = layout;

        // initialize GUI components by view
        if (position == 0)
            pageListener.initSourceCard(layout);
        else if (position == 1)
            pageListener.initDestCard(layout);
        else if (position == 2)
            pageListener.initPayCard(layout);
        else if (position == 3)
            pageListener.initResultView(layout);


        return layout;
    }

    @Override
    public final int getCount() {
        return layoutIds.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object item) {
        // This matches because instantiateItem returns the page view itself as the key.
        return view == item;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
