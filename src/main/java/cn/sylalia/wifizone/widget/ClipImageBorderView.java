package cn.sylalia.wifizone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the clip frame: a white border with the area around it dimmed. The frame is as wide as
 * the view less the horizontal padding on each side, and centred vertically.
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    private int mRatio = 1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context) {
        super(context);
    }

    void setClipFrame(int horizontalPadding, int ratio) {
        mHorizontalPadding = horizontalPadding;
        mRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - 2 * mHorizontalPadding;
        int height = width * mRatio;
        int top = (getHeight() - height) / 2;
        int bottom = top + height;
        int right = getWidth() - mHorizontalPadding;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#aa000000"));
        canvas.drawRect(0, 0, getWidth(), top, mPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, top, mHorizontalPadding, bottom, mPaint);
        canvas.drawRect(right, top, getWidth(), bottom, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(mHorizontalPadding, top, right, bottom, mPaint);
    }
}
