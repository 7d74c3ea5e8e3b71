/*
 * Hosts the photo picking screen on top of ToolBarActivity and shows how many photos are selected
 * out of 9. It registers as an observer of the album data in onCreate and removes itself in
 * onDestroy, and each selection change calls updateSelected, which refreshes the counter. animShow
 * switches between sliding the content up out of view with the tip bar down, and bringing both
 * back.
 */
package cn.sylalia.wifizone.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.interf.IImageAlbum;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 图片预览编辑页面
 *
 */

public class ImageAlbumScanActivity extends ToolBarActivity implements IImageAlbum
{
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout layoutTip;
    private TextView tvTip;

    /**
     * True while the content and tip bar are on screen; animShow flips it on every call.
     */
    private boolean isShowing = true;

    private ObjectAnimator mAnim, mAnimTip;

    @Override
    protected int getLayoutResID ()
    {
        return R.layout.aty_image_album;
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        coordinatorLayout = (CoordinatorLayout) findViewById( R.id.layout_coordinator );
        layoutTip = (RelativeLayout) findViewById( R.id.aty_toolbar_tip_layout );
        tvTip = (TextView) findViewById( R.id.atr_toolbar_tip );

        refreshSelectCount();

        //观察者注册
        DataManager.get().getImageAlbumData().registerObserver( this );
    }

    public void animShow ()
    {
        //取消其他动画
        if ( (mAnim != null && mAnim.isRunning()) || (mAnimTip != null && mAnimTip.isRunning()) )
        {
            mAnim.cancel();
            mAnimTip.cancel();
        }

        // Hiding moves each view by its own height from wherever it currently sits, so an
        // interrupted animation continues from its partial offset; showing returns both views to
        // 0.
        if ( isShowing )
        {
            mAnim = ObjectAnimator.ofFloat( coordinatorLayout, "translationY",
                    coordinatorLayout.getTranslationY(), coordinatorLayout.getTranslationY() - coordinatorLayout.getHeight() );
            mAnimTip = ObjectAnimator.ofFloat( layoutTip, "translationY", layoutTip.getTranslationY(), layoutTip
                    .getTranslationY() + layoutTip.getHeight() );
        }
        else
        {
            mAnim = ObjectAnimator.ofFloat( coordinatorLayout, "translationY", coordinatorLayout.getTranslationY(), 0 );
            mAnimTip = ObjectAnimator.ofFloat( layoutTip, "translationY", layoutTip.getTranslationY(), 0 );
        }

        isShowing = !isShowing;
        mAnim.start();
        mAnimTip.start();
    }

    public void refreshSelectCount ()
    {
        // The denominator is fixed at 9 in the label; three selected photos display as 完成(3/9).
        tvTip.setText( String.format( "完成(%d/%d)", DataManager.get().getImageAlbumData().getSelectedPhotoList().size(), 9 ) );
    }

    @Override
    public void updateSelected ()
    {
        refreshSelectCount();
    }

    @Override
    protected void onDestroy ()
    {
        //移除观察者
        DataManager.get().getImageAlbumData().removeObserver( this );
        super.onDestroy();
    }
}
