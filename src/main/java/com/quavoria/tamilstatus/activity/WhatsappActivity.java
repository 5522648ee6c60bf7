/*
 * Shows two swipeable tabs, Status and Saved, each backed by its own fragment, together with a
 * banner ad and a back button. onCreate sets the layout and finds the views. setupTabs then fills
 * the pager through TabPagerAdapter and links the TabLayout to it, and this linking must come
 * before the tab icons are set, because the tabs exist only afterwards.
 */
package com.quavoria.tamilstatus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.support.v4.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavoria.tamilstatus.AdsUtils.BannerAdLoader;
import com.quavoria.tamilstatus.R;
import com.quavoria.tamilstatus.fragments.SavedFragment;
import com.quavoria.tamilstatus.fragments.StatusFragment;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {
    private ImageView backButton;
    private TabLayout tabLayout;

    private ViewPager viewPager;

    private void initViews() {
        backButton = findViewById(R.id.imBack);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * getTabAt(0) and getTabAt(1) rely on the adapter holding the two pages added in
     * setupViewPager, and the order of the addFragment calls decides which icon each page gets.
     */
    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);
        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        viewPagerAdapter.addFragment(new StatusFragment(), "Status");
        viewPagerAdapter.addFragment(new SavedFragment(), "Saved");
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 1 keeps one page on each side of the current one, so with only two pages both
        // fragments stay attached while switching.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatsapp);

        initViews();
        new BannerAdLoader(this).load();

        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i
     * gives a page and its title together, and getCount uses the fragment list.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fragmentManager, int i) {
            super(fragmentManager, i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }
}
