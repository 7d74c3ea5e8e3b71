/*
 * Records a voice clip while the button is held and counts whole seconds on the view's own message
 * queue. A press starts VoiceRecording and a repeating one-second tick. Release, or a cancelled
 * gesture, stops the tick and the recorder, then either passes the count and file to the listener
 * or deletes the file.
 */
package cn.sylalia.wifizone.widget.audioButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import cn.sylalia.wifizone.R;

/**
 * Hold to record a voice clip; the listener hears the start, every whole second, and on release
 * the length and the file. A clip under a second is dropped.
 */
public class PublishVoiceButton extends Button {

    public interface OnRecordListener {
        void onStar();

        void onRecording(int second);

        void onFinish(int second, String audioFilePath);
    }

    private OnRecordListener mListener;
    private VoiceRecording mRecording;
    private int mSecond;

    /**
     * Reposts itself every second until finishRecord removes it. mSecond counts the ticks that
     * have run, so a clip held between one and two seconds reports 1.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecond++;
            if (mListener != null) mListener.onRecording(mSecond);
            postDelayed(this, 1000);
        }
    };

    public PublishVoiceButton(Context context) {
        this(context, null);
    }

    public PublishVoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public PublishVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is finished like a release, so the listener still gets
                // onFinish.
                finishRecord();
                break;
        }
        return true;
    }

    private void startRecord() {
        mRecording = VoiceRecording.start();
        if (mRecording == null) return;
        mSecond = 0;
        if (mListener != null) mListener.onStar();
        postDelayed(mTick, 1000);
    }

    private void finishRecord() {
        // Removed first, even when the recorder never started, so no tick can raise mSecond after
        // it is read.
        removeCallbacks(mTick);
        if (mRecording == null) return;
        boolean recorded = mRecording.stop();
        File file = mRecording.file;
        mRecording = null;
        // mSecond is 0 when released before the first tick, that is, under a second. Such a clip
        // is deleted and the too-short toast shows.
        if (!recorded || mSecond < 1) {
            file.delete();
            Toast.makeText(getContext(), R.string.widgets_record_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onFinish(mSecond, file.getAbsolutePath());
        }
    }
}
