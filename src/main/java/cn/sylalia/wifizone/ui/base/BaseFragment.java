/*
 * Inflates the layout named by the subclass, binds its views with ButterKnife, and runs the
 * subclass's initUI. When canInit returns true, initUI runs inside onCreateView. When it returns
 * false, initUI waits until setUserVisibleHint reports the fragment visible after its view exists,
 * and the isFirst flag keeps that path from running it twice. runNext opens ToolBarActivity and
 * showTips shows a Snackbar.
 */
package cn.sylalia.wifizone.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.ui.ToolBarActivity;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initUI();

    protected abstract int getLayoutID();

    /**
     * Set to true at the end of the first onCreateView and never reset, so visibility changes
     * before that are ignored.
     */
    protected boolean isReady = false;
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isReady && isFirst) {
            doSomeThingForUI();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);

        // Returning false here defers initUI to the first visible setUserVisibleHint call that
        // comes after this point.
        if (canInit()) {
            doSomeThingForUI();
        }
        isReady = true;
        return view;
    }

    private void doSomeThingForUI() {
        initUI();
        isFirst = false;
    }

    public boolean canInit() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void runNext(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ToolBarActivity.class);
        intent.putExtras(bundle);
        // A requestCode of 0 starts the screen without a result; any other code sends the result
        // back to this fragment's onActivityResult.
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }

    }

    public void showTips(View view, String content, View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        // The action button runs onClickListener, and the bar stays up for LENGTH_LONG.
        snackbar.setAction("确定", onClickListener);
        snackbar.show();
    }
}
