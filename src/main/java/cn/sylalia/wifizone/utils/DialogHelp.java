/*
 * Keeps one progress dialog for the whole app behind a lazily created singleton. showDailog reuses
 * it while the context is unchanged and rebuilds it for a new one.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.graphics.Color;

import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * 提示框
 */
public class DialogHelp {
    private static DialogHelp dialogHelp;
    private ACProgressFlower dialog;
    private Context context;

    public static DialogHelp get() {
        if (dialogHelp == null) {
            dialogHelp = new DialogHelp();
        }
        return dialogHelp;
    }

    public void showDailog(Context context) {
        // The != test compares references, so a different Activity instance always gets its own
        // dialog.
        if (dialog == null || this.context != context) {

            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY).build();
            dialog.setCanceledOnTouchOutside(false);
            this.context = context;
        }

        dialog.show();
    }

    public void dismissDailog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * cancel also fires any cancel listener before dismissing; both close methods do nothing
     * before the first showDailog.
     */
    public void closeDailog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
