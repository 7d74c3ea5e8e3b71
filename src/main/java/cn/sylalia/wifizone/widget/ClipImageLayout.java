package cn.sylalia.wifizone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holds the zoomable image under the clip frame; clip() gives the part of the image inside the
 * frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;
    private int mHorizontalPadding;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setView(ClipZoomImageView zoomImageView, ClipImageBorderView borderView) {
        mZoomImageView = zoomImageView;
        mClipImageView = borderView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        addView(mClipImageView, new LayoutParams(lp));
    }

    /**
     * Gives the image and the frame the same frame size.
     */
    public void setBorderClipSize() {
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setClipFrame(mHorizontalPadding, mZoomImageView.getRatio());
    }

    public Bitmap clip() {
        return mZoomImageView.clip();
    }
}
