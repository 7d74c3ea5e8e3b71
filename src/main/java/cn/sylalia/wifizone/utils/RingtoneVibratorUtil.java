/*
 * Plays the default notification sound and vibrates the device as a new-message alert. Each method
 * does nothing when the system gives no ringtone or vibrator.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 新消息提示音与震动
 */
public class RingtoneVibratorUtil {

    public static void Ringtone(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The length is in milliseconds, so 200 buzzes for a fifth of a second.
            vibrator.vibrate(milliseconds);
        }
    }
}
