/*
 * Screen that only supplies the frg_set_wifi layout. It sets up nothing in initUI and reports that
 * it can always be initialised.
 */
package cn.sylalia.wifizone.ui.fragment;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

public class SetWifiFragment extends BaseFragment{

    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_wifi;
    }

    @Override
    protected void initUI() {

    }

    @Override
    public boolean canInit() {
        return true;
    }
}
