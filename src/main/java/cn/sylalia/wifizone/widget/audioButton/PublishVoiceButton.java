package cn.sylalia.wifizone.widget.audioButton;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.utils.Constants;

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
    private MediaRecorder mRecorder;
    private File mFile;
    private int mSecond;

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
                finishRecord();
                break;
        }
        return true;
    }

    private void startRecord() {
        Constants.FILE_VOIEC.mkdirs();
        mFile = new File(Constants.FILE_VOIEC, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            return;
        }
        mSecond = 0;
        if (mListener != null) mListener.onStar();
        postDelayed(mTick, 1000);
    }

    private void finishRecord() {
        removeCallbacks(mTick);
        if (mRecorder == null) return;
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet.
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (!recorded || mSecond < 1) {
            mFile.delete();
            Toast.makeText(getContext(), R.string.widgets_record_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onFinish(mSecond, mFile.getAbsolutePath());
        }
    }
}
