/*
 * Pages through four intro images in a ViewPager with a circle indicator below it. Each page is an
 * IntroFragment given its drawable, whether it is the last page, and this activity as its click
 * listener. A click delivered to onClick opens HomeActivity and finishes this screen, and the back
 * key is swallowed.
 */
package com.torrato.songqi.customer.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrato.songqi.customer.HomeActivity;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.activity.user.fragment.IntroFragment;
import com.torrato.songqi.customer.library.indicator.CircleIndicator;

import java.util.ArrayList;

public class IntroActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private CircleIndicator pageIndicator;

    private ArrayList<Integer> arrIntro = new ArrayList<>();

    private ImagesPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_intro);

        // Filled before the adapter is set, because getCount and getItem read this list.
        this.arrIntro.add(R.drawable.img_intro1);
        this.arrIntro.add(R.drawable.img_intro2);
        this.arrIntro.add(R.drawable.img_intro3);
        this.arrIntro.add(R.drawable.img_intro4);

        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        this.pageIndicator = (CircleIndicator) this.findViewById(R.id.indicator);
        this.mAdapter = new ImagesPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.mAdapter);
        this.pageIndicator.setViewPager(this.viewPager);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection once the activity and its image pages are torn down.
        System.gc();
    }

    @Override
    public void onClick(View v) {
        this.startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }

    @Override
    public void onBackPressed() {  }

    class ImagesPagerAdapter extends FragmentPagerAdapter {
        public ImagesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The last-page flag is true only at position size minus one, which is 3 for the four
            // images.
            return IntroFragment.newInstance(arrIntro.get(position), position == arrIntro.size()-1, IntroActivity.this);
        }
        @Override
        public int getCount() {
            return arrIntro.size();
        }
    }
}
