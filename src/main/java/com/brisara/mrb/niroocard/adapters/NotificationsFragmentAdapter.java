/*
 * Supplies two pages to a ViewPager: MessagesFragment at position 0 and NewsFragment at position
 * 1, with page titles matched by the same positions. getItem builds a new fragment on each call,
 * and FragmentPagerAdapter calls it only when it holds no fragment for that position. The behavior
 * flag goes unchanged to the superclass.
 */
package com.brisara.mrb.niroocard.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brisara.mrb.niroocard.fragments.MessagesFragment;
import com.brisara.mrb.niroocard.fragments.NewsFragment;

public class NotificationsFragmentAdapter extends FragmentPagerAdapter {

    public NotificationsFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                fragment=new MessagesFragment();
                break;
            case 1:
                fragment=new NewsFragment();
                break;
            default:
                fragment=new MessagesFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; any other position falls back to the
        // messages page.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position){
            case 0:
                title="پیام ها";
                break;
            case 1:
                title="اخبار";
                break;
            default:
                title="پیام ها";
                break;
        }
        return title;
    }
}
