/*
 * Privacy screen with a blacklist entry. When tapped, the entry sends a Bundle whose KEY_VALUE is
 * the FrgUtil.Frg_set_blacklist value to runNext, together with the host activity and 0.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.os.Bundle;

import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;

/**
 * 隐私
 */
public class SetPrivateFragment extends BaseFragment {
    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_private;
    }

    @Override
    protected void initUI() {

    }

    @OnClick(R.id.frg_set_pri_blacklist)
    public void blackList() {
        Bundle argus = new Bundle();
        argus.putInt("KEY_VALUE", FrgUtil.Frg_set_blacklist.getValue());
        runNext(getActivity(), argus, 0);
    }
}
