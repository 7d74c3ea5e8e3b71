package cn.sylalia.wifizone.ui.fragment;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

/**
 * Static screen that inflates frg_official_msg; initUI has no views to set up.
 */
public class OfficialMsgFragment extends BaseFragment{

    @Override
    protected int getLayoutID() {
        return R.layout.frg_official_msg;
    }

    @Override
    protected void initUI() {

    }

    @Override
    public boolean canInit() {
        return true;
    }
}
