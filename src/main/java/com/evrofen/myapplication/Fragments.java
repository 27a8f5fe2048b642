/*
 * Hosts a ViewPager whose adapter builds the three package pages on demand. Position 0 gives
 * OneFragment, 1 gives TwoFragment and any other position gives ThreeFragment, while the page
 * count and tab titles both come from titles.
 */
package com.evrofen.myapplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Screen for the network chosen in MainActivity: its SMS, call and internet packages as three
 * pages that the user swipes between.
 */
public class Fragments extends FragmentActivity {
    /**
     * The array's length sets the page count, so a fourth title without a new branch in getItem
     * would show another ThreeFragment.
     */
    private String[] titles={"SMS","Calls","Internet"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragments);
        ViewPager pager=findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position==0) return new OneFragment();
                if (position==1) return new TwoFragment();
                return new ThreeFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
