package cn.sylalia.wifizone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseActivity;
import cn.sylalia.wifizone.utils.FrgUtil;

/**
 * 通用页面容器：按 KEY_VALUE 打开 FrgUtil 中的页面，intent 的 extras 作为页面参数
 *
 */
public class ToolBarActivity extends BaseActivity {

    private static final String KEY_VALUE = "KEY_VALUE";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Subclasses may use another layout; it must hold toolbar and aty_toolbar_content too.
     */
    protected int getLayoutResID() {
        return R.layout.aty_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        FrgUtil page = extras == null ? null : FrgUtil.getPageByValue(extras.getInt(KEY_VALUE));
        if (page == null) {
            finish();
            return;
        }
        String title = extras.getString(KEY_TITLE);
        // Title 0 means the entry has no string resource; the caller passes KEY_TITLE instead.
        if (TextUtils.isEmpty(title) && page.getTitle() != 0) {
            title = getString(page.getTitle());
        }
        setMyTitle(title == null ? "" : title);

        // A restored activity already holds its fragment.
        if (savedInstanceState == null) {
            Fragment fragment = page.getFragment(extras);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.aty_toolbar_content, fragment).commit();
        }
    }
}
