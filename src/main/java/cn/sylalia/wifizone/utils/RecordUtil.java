/*
 * Wraps one MediaRecorder for voice recording and one MediaPlayer for playback behind a single
 * shared instance from getInstance. Recording and playback are independent: startRecord pairs with
 * stopRecord, while startPlay or AsyncStartPlay pair with pause, resume and stopPlay. The path
 * last played is kept, so a repeat request for the same file reuses the current player, while a
 * new path releases it first.
 */
package cn.sylalia.wifizone.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.IOException;

public class RecordUtil {

    private static RecordUtil recordUtil;

    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * Path of the file loaded into mPlayer; stopPlay leaves it set, but a null mPlayer still makes
     * the next play build a fresh player.
     */
    private String TagVioce;

    /**
     * 暂停标志位
     **/
    private boolean isPause;

    private RecordUtil() {

    }

    public static RecordUtil getInstance() {
        if (recordUtil == null) {
            recordUtil = new RecordUtil();
        }
        return recordUtil;
    }

    public void startRecord(String path) {
        try{
            // A call while already recording is ignored; stopRecord has to run before a new
            // recording can start.
            if (mRecorder == null){
                mRecorder = new MediaRecorder();
                // MediaRecorder needs this order: source, then format, then output file and
                // encoder, then prepare and start. Only IOException is caught, and it releases
                // the recorder and leaves mRecorder null.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mRecorder.setOutputFile(path);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.prepare();
                mRecorder.start();
            }
        }catch (IOException e){
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecord(){

        if (mRecorder != null){
            try {
                // stop throws RuntimeException when no audio has been captured yet; release still
                // runs, so the recorder is freed either way.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 刚开始就停止, 还没有录到数据
            }
            mRecorder.release();
            mRecorder = null;
        }

    }


    public void startPlay(String path) {
        try{
            // Another file releases the old player; the same path keeps it, so a paused clip
            // carries on from where it stopped.
            if (!TextUtils.equals(TagVioce,path)){
                stopPlay();
            }
            if (mPlayer == null){
                TagVioce = path;
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(path);
                mPlayer.prepare();
            }
            if (!isPlaying())
                mPlayer.start();
        }catch (IOException e){
            stopPlay();
        }
    }

    public void AsyncStartPlay(String path,MediaPlayer.OnPreparedListener listener) {
        try{

            if (!TextUtils.equals(TagVioce,path)){
                stopPlay();
            }
            if (mPlayer == null){
                TagVioce = path;
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(path);
                mPlayer.setOnPreparedListener(listener);
                // Playback does not start here: when preparation finishes the listener is called
                // and must start mPlayer itself. A repeat call for the same path while a player
                // exists does nothing.
                mPlayer.prepareAsync();
            }
        }catch (IOException e){
            e.printStackTrace();
            stopPlay();
        }
    }

    public boolean isPlaying(){

        return mPlayer == null? false : mPlayer.isPlaying();
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public void resume() {
        // Starts again only after pause has set isPause, so a player that was never paused is left
        // alone.
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }


    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
