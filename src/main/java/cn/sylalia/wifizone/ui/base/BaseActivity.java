/*
 * Shared helpers for activities: starting another activity with optional extras and a request
 * code, a long Snackbar with a 确定 action, and a title setter that does nothing when no action bar
 * is set.
 */
package cn.sylalia.wifizone.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Activity基类
 *
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The intent starts from the given activity, not necessarily this one, so one activity can
     * launch on behalf of another.
     */
    public void runNext(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // Start and Login pass no bundle.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A request code of 0 means no result is expected.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            // A positive code comes back with the result in that activity's onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void showTips(View view, String content, View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        // With a null listener the support Snackbar hides the action button and shows only the
        // text.
        snackbar.setAction("确定", onClickListener);
        snackbar.show();
    }

    public void setMyTitle(String title) {
        // Null until an action bar or toolbar is set; the title is then silently dropped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
