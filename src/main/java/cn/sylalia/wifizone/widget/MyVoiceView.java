/*
 * Shows a recorded voice clip as a clickable bubble whose width grows with the clip length. The
 * bubble holds a speaker icon and a loading spinner, and a seconds label sits to its right.
 * setVoicePath supplies the path and duration. A tap goes through playVoice(View), which stops
 * whatever RecordUtil reports as playing, restarts this bubble's cached player, or has RecordUtil
 * load the clip asynchronously while the spinner shows. The static lastPath and playingView are
 * shared by every bubble, so one bubble's tap can stop another bubble's playback and animation.
 */
package cn.sylalia.wifizone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.utils.RecordUtil;

import java.lang.ref.WeakReference;

public class MyVoiceView extends RelativeLayout {
    public interface PlayListener {
        void start();

        void stop();
    }

    /**
     * Path most recently started by any bubble; a bubble reuses its own player only while this
     * still equals its path.
     */
    private static String lastPath;
    /**
     * The bubble whose clip plays now, so that a tap on any bubble stops its animation too.
     */
    private static WeakReference<MyVoiceView> playingView = new WeakReference<>(null);
    private Context context;
    private String mVoicePath;
    private RelativeLayout mVoiceLayout;
    private View playAnim;
    private TextView mVoiceSecond;
    private ProgressBar mPrgBar;
    private int mSecond;
    private PlayListener playListener;
    /**
     * Player handed over by RecordUtil's callback; it is null before the first load and after
     * stopVoice, and then a tap loads the clip again.
     */
    private MediaPlayer mp;

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public MyVoiceView(Context context) {
        this(context, null);
    }

    public MyVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWidget();
    }

    public void initWidget() {
        addVoiceLayout();
        addVoiceSecond();
    }

    private void addVoiceLayout() {
        mVoiceLayout = new RelativeLayout(context);
        mVoiceLayout.setId(R.id.VoiceLayout);
        mVoiceLayout.setClickable(true);
        mVoiceLayout.setBackgroundResource(R.drawable.btn_common_blue_c);
        mVoiceLayout.setOnClickListener(view -> playVoice(view));
        // Starts at the minimum width; setVoicePath replaces these params with a wider width.
        LayoutParams layoutParams = new LayoutParams((int) getResources()
                .getDimension(R.dimen.myVoiceMinW), LayoutParams.MATCH_PARENT);
        addView(mVoiceLayout, layoutParams);
        playAnim = new View(context);
        playAnim.setBackgroundResource(R.mipmap.frg_voice);
        RelativeLayout.LayoutParams voiceParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.voiceIconW),
                (int) getResources().getDimension(R.dimen.voiceIconH));
        // These margins are raw pixels rather than dimension resources, so they do not scale with
        // screen density.
        voiceParam.leftMargin = 24;
        voiceParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mVoiceLayout.addView(playAnim, voiceParam);

        mPrgBar = new ProgressBar(context);
        RelativeLayout.LayoutParams pgbParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.voiceProg),
                (int) getResources().getDimension(R.dimen.voiceProg));
        pgbParam.rightMargin = 12;
        pgbParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        pgbParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mPrgBar.setVisibility(GONE);
        mVoiceLayout.addView(mPrgBar, pgbParam);
    }

    public void playVoice(View view) {
        // A null or empty path makes a tap do nothing.
        if (!TextUtils.isEmpty(mVoicePath)) {
            // Checked first, so tapping any bubble while a clip plays stops that clip instead of
            // starting this one.
            if (RecordUtil.getInstance().isPlaying())
                stopVoice();
            else if (TextUtils.equals(mVoicePath, lastPath)&&mp!=null)
                playVoice();
            else {
                // Reached when this bubble has no player yet or another clip was started last; the
                // spinner shows until the callback hides it.
                mPrgBar.setVisibility(VISIBLE);
                // The lambda parameter shadows the field, hence this.mp below; the callback
                // proceeds only for a non-null player that is not already playing.
                RecordUtil.getInstance().AsyncStartPlay(mVoicePath, mp -> {
                    if (mp != null && !mp.isPlaying() && mPrgBar != null) {
                        this.mp = mp;
                        mPrgBar.setVisibility(GONE);
                        playVoice();
                    }
                });
            }
        }
    }

    /**
     * Requires mp to be non-null, which both callers ensure. Completion only stops the animation
     * and leaves lastPath and mp set, and the reuse branch checks exactly those.
     */
    private void playVoice() {
        mp.start();
        mp.setOnCompletionListener(mdPlayer -> stopAnim());
        startAnim();
        lastPath = mVoicePath;
        // Recorded so stopVoice, called from any bubble, can reach this bubble's animation; the
        // weak reference does not keep a removed bubble alive.
        playingView = new WeakReference<>(this);
    }

    /**
     * Does nothing unless RecordUtil reports playback. The bubble that plays, which may be another
     * one, stops its animation. Clearing lastPath and mp forces the next click to reload the clip.
     */
    public void stopVoice() {
        if (RecordUtil.getInstance().isPlaying()) {
            RecordUtil.getInstance().stopPlay();
            MyVoiceView playing = playingView.get();
            if (playing != null) {
                playing.stopAnim();
            }
            lastPath=null;
            mp=null;
        }
    }

    private void startAnim() {
        if (playListener != null)
            playListener.start();
        playAnim.setBackgroundResource(R.drawable.voice_play);
        // The cast requires voice_play to resolve to an AnimationDrawable.
        AnimationDrawable animation = (AnimationDrawable) playAnim.getBackground();
        animation.start();
    }

    private void stopAnim() {
        if (playListener != null)
            playListener.stop();
        // Replacing the background with the static icon also removes the running animation.
        playAnim.setBackgroundResource(R.mipmap.frg_voice);
    }

    private void addVoiceSecond() {
        mVoiceSecond = new TextView(context);
        mVoiceSecond.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.myVoiceViewSecondTextSize));
        mVoiceSecond.setTextColor(Color.parseColor("#3a83d3"));
        // Shows 0" until setVoicePath supplies the duration.
        mVoiceSecond.setText("0\"");
        LayoutParams secondParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        secondParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        secondParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.myVoiceViewSecondMLeft);
        // Anchored to the bubble's right edge, so the label moves when setVoicePath widens the
        // bubble.
        secondParams.addRule(RelativeLayout.RIGHT_OF, R.id.VoiceLayout);
        addView(mVoiceSecond, secondParams);
    }

    public void setVoicePath(String voicePath, int second) {
        mVoicePath = voicePath;
        mSecond = second;
        int paramsW = (int) getResources().getDimension(R.dimen.myVoiceMinW);
        // Width grows linearly, by one myVoiceStep per 60 seconds, and is truncated to int. For
        // example, with a 100 px minimum and a 120 px step, a 30 s clip gives stepW
        // (int)(120*30/60.0) = 60 and a 160 px bubble.
        int stepW = (int) (getResources().getDimension(
                R.dimen.myVoiceStep) * second / 60.0);
        LayoutParams layoutParams = new LayoutParams(paramsW
                + stepW, LayoutParams.MATCH_PARENT);
        // The new params carry no rules, just like those from addVoiceLayout, so only the width
        // changes.
        mVoiceLayout.setLayoutParams(layoutParams);
        // A duration of 15 is shown as 15".
        mVoiceSecond.setText(String.format("%d\"", second));
    }

    public String getVoicePath() {
        return mVoicePath;
    }

    public int getVoiceSecond() {
        return mSecond;
    }

}
