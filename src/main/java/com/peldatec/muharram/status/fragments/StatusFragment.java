/*
 * Hosts two language tabs in a pager; the title list sets the page count and the pages are
 * HindiFragment and EnglishFragment. Before creating the adapter it sets the static
 * ShivaActivity.title to the status label, which makes HindiFragment take its list-loading branch.
 * So that assignment must come before any page is created.
 */
package com.peldatec.muharram.status.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldatec.muharram.status.R;
import com.peldatec.muharram.status.ShivaActivity;

import java.util.ArrayList;
import java.util.List;

public class StatusFragment extends Fragment {

    private final List<String> mFragmentTitleList = new ArrayList<>();
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_shiva, container, false);
        viewPager = v.findViewById(R.id.viewpagertab);
        toolbar = v.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        // Cleared first so a recreated view does not append a second set of titles, since the list
        // size is the page count.
        mFragmentTitleList.clear();
        mFragmentTitleList.add(getString(R.string.lbl_hindi));
        mFragmentTitleList.add(getString(R.string.lbl_english));
        ShivaActivity.title = getString(R.string.lbl_shivastatus);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps both pages alive while the other tab is shown, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past 1 fall back to HindiFragment, though getCount limits the pager to two
            // pages.
            if (position==0)
                return new HindiFragment();
            if (position==1)
                return new EnglishFragment();
            return new HindiFragment();
        }

        @Override
        public int getCount() {
            return mFragmentTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone when its data changes, so
            // notifyDataSetChanged recreates them.
            return POSITION_NONE;
        }
    }
}
