/*
 * Shows full-size images in a swipeable pager with a position label. The list comes from a single
 * URL extra or, when that is empty, from the topic that DataManager finds by circle and topic id.
 * If the topic or its image list is missing, setup stops and the pager gets no adapter. Each page
 * is an ImageFragment given its image's origin URL, and changing pages updates the counter.
 */
package cn.sylalia.wifizone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.ImgModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.ui.base.BaseActivity;
import cn.sylalia.wifizone.ui.fragment.circle.ImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图页面
 *
 */

public class ImageActivity extends BaseActivity
{
    private int circleID;
    private int topicID;
    private int position;
    private String path;
    private List<ImgModel> imgs;

    @Bind(R.id.aty_image_pager)
    ViewPager mPager;

    @Bind(R.id.aty_image_txt)
    TextView mTxt;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.aty_image );

        ButterKnife.bind( this );

        init();
    }

    private void init ()
    {
        Intent intent = getIntent();
        if ( intent != null )
        {
            circleID = intent.getIntExtra( "CIRCLE_ID", 0 );
            topicID = intent.getIntExtra( "TOPIC_ID", 0 );
            // POSITION is the starting page for both the label and setCurrentItem; it is not
            // checked against the list size.
            position = intent.getIntExtra( "POSITION", 0 );
            path = intent.getStringExtra( "URL" );
            // An empty or absent URL means the images must come from the stored topic.
            if ( TextUtils.isEmpty( path ) )
            {
                TopicModel topicModel = DataManager.get().getTopicInfo( circleID, topicID );
                if ( topicModel == null )
                {
                    return;
                }

                imgs = topicModel.getTopic_content().getImg();
                if ( imgs == null )
                {
                    return;
                }
            }
            else
            {
                // A single URL is wrapped as a one-item list so the pager code works the same for
                // both sources.
                imgs = new ArrayList<>();
                imgs.add( new ImgModel( path ) );

                //单张图片时隐藏页码文字
                mTxt.setVisibility( View.GONE );
            }

            initWidget();
        }
    }

    private void initWidget ()
    {
        // The label is set before the adapter so it shows the start position at once; with three
        // images and position 1 it reads 2/3.
        setText( position );
        mPager.setAdapter( new FragmentStatePagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem ( int position )
            {
                // FragmentStatePagerAdapter creates pages on demand and may discard off-screen
                // ones, so each call builds a new fragment with its URL passed in arguments.
                ImageFragment fragment = new ImageFragment();

                Bundle bundle = new Bundle();
                bundle.putString( "IMAGE_URL", imgs.get( position ).getOrigin_url() );
                fragment.setArguments( bundle );

                return fragment;
            }

            @Override
            public int getCount ()
            {
                return imgs.size();
            }
        } );
        mPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels )
            {
            }

            @Override
            public void onPageSelected ( int position )
            {
                setText( position );
            }

            @Override
            public void onPageScrollStateChanged ( int state )
            {
            }
        } );

        mPager.setCurrentItem( position );
    }

    private void setText ( int position )
    {
        //设置文字
        mTxt.setText( (position + 1) + "/" + imgs.size() );
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();

        mPager = null;
    }
}
