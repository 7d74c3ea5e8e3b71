/*
 * Robolectric test of how MyVoiceView reacts to taps, with ShadowMediaPlayer made to fail one
 * clip's loading and then to succeed. A tap clicks the bubble's VoiceLayout and then drains the
 * main looper, so the work the click posted runs before the asserts. A bubble counts as playing
 * when the first child of VoiceLayout has an AnimationDrawable background. The test checks that a
 * failed load leaves the bubble idle, that the same path plays on a later tap, and that tapping
 * another bubble stops the playing one.
 */
package cn.sylalia.wifizone.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;

import cn.sylalia.wifizone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice bubbles of topics and comments, played through RecordUtil's one player. */
@RunWith(RobolectricTestRunner.class)
public class MyVoiceViewTest {

    private static MyVoiceView bubble(Activity activity, String path) {
        MyVoiceView view = new MyVoiceView(activity);
        view.setVoicePath(path, 3);
        return view;
    }

    private static void tap(MyVoiceView view) {
        view.findViewById(R.id.VoiceLayout).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static boolean animating(MyVoiceView view) {
        return ((ViewGroup) view.findViewById(R.id.VoiceLayout)).getChildAt(0).getBackground() instanceof AnimationDrawable;
    }

    @Test
    public void aClipThatFailedToLoadPlaysOnTheNextTapAndAnyTapStopsThePlayingBubble() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyVoiceView first = bubble(activity, "/sdcard/first.amr"), second = bubble(activity, "/sdcard/second.amr");
        // The shadow player throws this IOException when that path is set as its data source, so
        // the first tap's load fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/first.amr"), new IOException("not there yet"));
        tap(first);
        assertFalse(animating(first));

        // Resetting drops the registered exception. The path then needs MediaInfo (3000 ms long,
        // no preparation delay), since the shadow player does not know a data source without it.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/first.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(first);
        assertTrue("the same path loads again", animating(first));
        // second has no MediaInfo after the reset, but only first is checked: it must stop
        // whatever becomes of second's load.
        tap(second);
        assertFalse("the playing bubble stops", animating(first));
    }
}
