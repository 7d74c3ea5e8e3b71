/*
 * Inflates frg_famous and does nothing else; initUI is empty, so the layout is shown without any
 * data.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

public class FamousFragment extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.frg_famous;
    }

    @Override
    protected void initUI() {

    }
}
