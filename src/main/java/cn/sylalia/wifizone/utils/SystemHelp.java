/*
 * Holds small system helpers behind a lazily created shared instance: reading the app's version
 * name from the package manager, and two ways of hiding the soft keyboard.
 */
package cn.sylalia.wifizone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.sylalia.wifizone.App;

public class SystemHelp {

    private static SystemHelp systemHelp;

    public static SystemHelp get() {
        if (systemHelp == null)
            systemHelp = new SystemHelp();
        return systemHelp;
    }

    public String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = App.getContext().getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(App.getContext().getPackageName(), 0);
        // Any PackageManager failure is passed on to the caller through the throws clause.
        return packInfo.versionName;
    }

    /**
     * 隐藏软键盘
     */
    public void hidekeyboard(Activity activity) {
        // Skips when the window's soft input mode is exactly the hidden state, and does nothing
        // without a focused view, whose window token hideSoftInputFromWindow needs.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 隐藏软键盘
    public void hidekeyboard2(Context context) {
        // toggleSoftInput flips the keyboard state, so if the keyboard is already hidden this call
        // can show it instead.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
