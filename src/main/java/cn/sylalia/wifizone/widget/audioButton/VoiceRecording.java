package cn.sylalia.wifizone.widget.audioButton;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import cn.sylalia.wifizone.utils.Constants;

/**
 * One voice recording from the microphone into a new .amr file under Constants.FILE_VOIEC, as the
 * two hold-to-record buttons make it.
 */
final class VoiceRecording {
    private final MediaRecorder mRecorder;
    final File file;

    private VoiceRecording(MediaRecorder recorder, File file) {
        mRecorder = recorder;
        this.file = file;
    }

    /**
     * Starts recording; null when the recorder cannot start.
     */
    static VoiceRecording start() {
        Constants.FILE_VOIEC.mkdirs();
        File file = new File(Constants.FILE_VOIEC, System.currentTimeMillis() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            file.delete();
            return null;
        }
        return new VoiceRecording(recorder, file);
    }

    /**
     * Stops and releases the recorder; false when nothing was recorded yet.
     */
    boolean stop() {
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet.
            recorded = false;
        }
        mRecorder.release();
        return recorded;
    }
}
