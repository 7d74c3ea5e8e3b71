/*
 * Screen that supplies the frg_set_new_msg layout id to BaseFragment and does no setup of its own
 * in initUI.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

/**
 *  设置
 */
public class SetNewMsgFragment extends BaseFragment {
    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_new_msg;
    }

    @Override
    protected void initUI() {

    }
}
