/*
 * Records a voice message while the button is held, using VoiceRecording for the recorder and
 * file. A press goes to startRecord, moves update the cancel flag and the label, and release or
 * cancel goes to finishRecord. finishRecord stops the recorder and then either hands the file to
 * the listener or deletes it. mRecording is non-null only between a successful start and the
 * finish.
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
 * Hold to record a voice message, release to send it. Sliding the finger off the button and
 * releasing there cancels; a recording under a second is dropped.
 */
public class AudioRecorderButton extends Button {

    public interface AudioFinshRecoderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinshRecoderListener mListener;
    private VoiceRecording mRecording;
    private long mStartTime;
    private boolean mCancel;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(R.string.widgets_record_hold);
    }

    public void setAudioFinshRecoderListener(AudioFinshRecoderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecording != null) {
                    // The cancel zone is outside the button's width, or more than one button
                    // height above its top or below its bottom. On a 100 px tall button, y = -150
                    // cancels and y = -50 does not.
                    mCancel = event.getX() < 0 || event.getX() > getWidth()
                            || event.getY() < -getHeight() || event.getY() > getHeight() * 2;
                    setText(mCancel ? R.string.widgets_record_cancel : R.string.widgets_record_release);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecord(mCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(true);
                break;
        }
        return true;
    }

    private void startRecord() {
        mRecording = VoiceRecording.start();
        // When the recorder cannot start, mRecording stays null, and later move and up events only
        // reset the label.
        if (mRecording == null) return;
        mStartTime = System.currentTimeMillis();
        mCancel = false;
        setText(R.string.widgets_record_release);
    }

    private void finishRecord(boolean cancel) {
        setText(R.string.widgets_record_hold);
        if (mRecording == null) return;
        // Time from the press to now; 2350 ms gives 2.35 seconds.
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        boolean recorded = mRecording.stop();
        File file = mRecording.file;
        // Cleared before the checks, so a later up event without a new press finds nothing to
        // finish.
        mRecording = null;
        // A cancelled, failed or under-one-second recording is deleted. The too-short toast shows
        // only when the user did not cancel.
        if (cancel || !recorded || seconds < 1) {
            file.delete();
            if (!cancel) {
                Toast.makeText(getContext(), R.string.widgets_record_too_short, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinish(seconds, file.getAbsolutePath());
        }
    }
}
