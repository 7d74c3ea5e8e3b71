/*
 * Static helpers that show or hide the soft keyboard through the view's InputMethodManager; hiding
 * uses the view's window token and then drops focus.
 */
package cn.sylalia.wifizone.widget.customLayout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a text field.
 */
public class KeyboardUtil {

    public static void showKeyboard(View view) {
        // The input method shows only for the focused view, so focus comes first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }
}
