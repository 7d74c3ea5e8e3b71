/*
 * Blacklist screen that only supplies the frg_set_blacklist layout id to BaseFragment; initUI adds
 * no behavior.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

/**
 * 黑名单
 */
public class SetBlackList extends BaseFragment {
    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_blacklist;
    }

    @Override
    protected void initUI() {

    }
}
