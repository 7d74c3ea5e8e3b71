/*
 * Main screen with a toolbar, a four-page view pager and a radio-group tab bar. Checking a tab
 * sets the toolbar title and jumps straight to the matching page. The page fragments are built
 * once when the activity is created. The footmark and personal pages receive the current user id
 * in their arguments. The activity stores itself in the static instance field. When started with a
 * nonzero CIRCLE_ID extra, it immediately opens ToolBarActivity on the bar fragment for that
 * circle.
 */
package cn.sylalia.wifizone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.log.MsgOut;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyViewPager;

import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseConnActivity {

    public static MainActivity instance;
    private List<Fragment> mFragments;
    private PagerAdapter adapter;
    private ActionBar actionBar;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.aty_main_viewpager)
    MyViewPager viewPager;

    @Bind(R.id.aty_main_radiogroup)
    RadioGroup radioGroup;

    boolean isClickDouble = false;

    public static final String USER_ID = "USER_ID";
    public static final String CIRCLE_ID = "CIRCLE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main);
        // Asks the Umeng update agent to check for a newer app version on every launch.
        UmengUpdateAgent.update(this);
        ButterKnife.bind(this);
        // Must come before getSupportActionBar. Otherwise actionBar stays null and setMyTitle
        // silently does nothing.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // 一秒内连续点击两次工具栏时弹出日志对话框
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click only sets the flag; a second click before the flag resets opens
                // the dialog. Example: clicks at 0 ms and 600 ms show the dialog, and the reset
                // posted at 0 ms clears the flag at 1000 ms.
                if( isClickDouble){
                    MsgOut.get().showDialog(MainActivity.this);
                }
                isClickDouble = true;
                new Handler().postDelayed(() -> {
                    isClickDouble = false;
                }, 1000);
            }
        });
        initPager();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> itemclick(group, checkedId));
        // Set after the pager is built, so anything that reaches instance sees a populated
        // activity.
        instance = this;

        Intent intent = getIntent();
        if (intent != null) {
            int circleID = intent.getIntExtra(CIRCLE_ID, 0);
            // 0 is also the default when the extra is absent, so no circle page opens in that
            // case.
            if (circleID != 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_VALUE", FrgUtil.Frg_bar.getValue());
                bundle.putInt(CIRCLE_ID, circleID);
                runNext(this, ToolBarActivity.class, bundle, 0);
            }

        }
    }

    final void itemclick(RadioGroup radioGroup, int checkedId) {
        int position = 0;
        String title = "";
        // Each radio id maps to a page index and a title. An unknown id falls through with
        // position 0 and an empty title.
        switch (checkedId) {
            case R.id.aty_main_radio_wifi:
                position = 0;
                title = "足迹";
                break;
            case R.id.aty_main_radio_discover:
                position = 1;
                title = "发现";
                break;
            case R.id.aty_main_radio_msg:
                position = 2;
                title = "消息";
                break;
            case R.id.aty_main_radio_me:
                position = 3;
                title = "我的";
                break;
            default:
                break;
        }
        setMyTitle(title);
        // false switches pages without the smooth-scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    private void initPager() {
        // A limit of 3 with four pages keeps every page's fragment alive whichever page is
        // showing.
        viewPager.setOffscreenPageLimit(3);
        adapter = new PagerAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
    }


    private List<Fragment> getFragments() {
        mFragments = new ArrayList<>();
        // The list order must match the positions in itemclick: footmark 0, discover 1, message 2,
        // personal 3.
        mFragments.add(FrgUtil.Frg_footmark.getFragment(getUserIDBundle()));
        mFragments.add(FrgUtil.Frg_discover.getFragment(null));
        mFragments.add(FrgUtil.Frg_msg.getFragment(null));
        mFragments.add(FrgUtil.Frg_personal.getFragment(getUserIDBundle()));
        return mFragments;
    }

    private Bundle getUserIDBundle() {
        Bundle bundle = new Bundle();
        // The user id is read once, when the fragments are created, and is not refreshed
        // afterward.
        bundle.putString(USER_ID, DataManager.get().getUserid());
        return bundle;
    }

    /**
     * getItem returns the prebuilt fragment at each position, and getCount is the list's size,
     * which is four here.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void setMyTitle(String sTitle) {
        // Guards against a missing action bar, so a title set before or without a toolbar is
        // simply ignored.
        if (actionBar != null) {
            actionBar.setTitle(sTitle);
        }
    }


}
