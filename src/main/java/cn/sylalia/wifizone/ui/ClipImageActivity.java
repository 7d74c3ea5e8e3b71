/*
 * Crops an image file chosen by the caller. The path arrives as bundle_key_clip_path, and the file
 * is decoded against the screen size and shown in a zoomable view under a border overlay.
 * Confirming clips the framed region, shrinks it and overwrites the same file, then returns the
 * path with RESULT_OK. Cancelling returns RESULT_CANCELED with no data.
 */
package cn.sylalia.wifizone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseActivity;
import cn.sylalia.wifizone.utils.BitmapHelper;
import cn.sylalia.wifizone.utils.DensityUtils;
import cn.sylalia.wifizone.widget.ClipImageBorderView;
import cn.sylalia.wifizone.widget.ClipImageLayout;
import cn.sylalia.wifizone.widget.ClipZoomImageView;

public class ClipImageActivity extends BaseActivity
{
    @Bind(R.id.aty_clip_image_layout)
    ClipImageLayout mCilpLayout;

    private Bitmap mBitmap;

    private String mPathString;
    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.aty_clip_image );
        ButterKnife.bind( this );

        initData();
        initWidget();
    }
    private String TAG = "ClipImageActivity";
    private void initData ()
    {
        mPathString = getIntent().getStringExtra( "bundle_key_clip_path" );
        int w = DensityUtils.getScreenW( this );
        int h = DensityUtils.getScreenH( this );
        mBitmap = BitmapHelper.getimage( mPathString, h, w );
    }

    private void initWidget ()
    {
        setClipImgSize( mBitmap );
    }

    public void setClipImgSize ( Bitmap bm )
    {
        // Clearing the layout first lets this be called again for a new bitmap without stacking
        // old views.
        mCilpLayout.removeAllViews();
        ClipZoomImageView zoomImageView = new ClipZoomImageView( this, 1 );
        ClipImageBorderView imageBorderView = new ClipImageBorderView( this );

        mCilpLayout.setView( zoomImageView, imageBorderView );
        zoomImageView.setImageBitmap( bm );

        // The border size is set only after both views are attached and the bitmap is loaded.
        mCilpLayout.setBorderClipSize();
    }

    @OnClick(R.id.aty_clip_image_enter)
    public void aty_clip_image_enter ()
    {
        Bitmap clipBm = mCilpLayout.clip();

        //等比例压缩图片
        clipBm = BitmapHelper.comp( clipBm, 100, 100 );
        //再进行质量压缩
        clipBm = BitmapHelper.compressImage( clipBm, 200 );
        // The clip is written back over the source file, so the caller finds the cropped image at
        // the very path it sent.
        BitmapHelper.saveBitmapToFile( clipBm, mPathString );

        // The launching intent is reused to carry the result, and a new one is made only if none
        // exists.
        Intent intent = getIntent();
        if ( intent == null )
        {
            intent = new Intent();
        }
        intent.putExtra( "bundle_key_clip_path", mPathString );
        setResult( Activity.RESULT_OK, intent );
        finish();
    }

    @OnClick(R.id.aty_clip_image_cancel)
    public void aty_clip_image_cancel ()
    {
        setResult( Activity.RESULT_CANCELED );
        finish();
    }
}
