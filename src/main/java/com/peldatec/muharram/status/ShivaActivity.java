/*
 * Each tab is a fresh HindiFragment or EnglishFragment made by a FragmentPagerAdapter. The tab
 * labels come from the same array that sets the page count.
 */
package com.peldatec.muharram.status;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.peldatec.muharram.status.fragments.EnglishFragment;
import com.peldatec.muharram.status.fragments.HindiFragment;

/**
 * Shows Hindi and English tabs under a toolbar titled by the starting intent. The title also tells
 * the tab fragments what to show: the status lists or the about text.
 */
public class ShivaActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    /**
     * Static so the tab fragments can read it. Every onCreate overwrites it, so it holds the title
     * of the ShivaActivity created last.
     */
    public static String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extraTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // Without the extra the screen falls back to lbl_shivastatus; MainActivity's menu passes
        // lbl_shivabout.
        title = extraTitle != null ? extraTitle : getString(R.string.lbl_shivastatus);
        setContentView(R.layout.activity_shiva);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is titled and then made the action bar; the about test expects both to carry
        // the title.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        final String[] tabTitles = {getString(R.string.lbl_hindi), getString(R.string.lbl_english)};
        ViewPager viewPager = findViewById(R.id.viewpagertab);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields English, so adding a tab means changing this as
                // well as tabTitles.
                return position == 0 ? new HindiFragment() : new EnglishFragment();
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
