/*
 * Shows the bound my_wifi_list ListView through a TestAdapter built over a new list of TestModel.
 * The list is created empty in initUI and no code here adds to it, so the view shows no rows.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.TestModel;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyWiFiFragment extends BaseFragment {

    @Bind(R.id.my_wifi_list)
    ListView list;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_my_wifi;
    }

    @Override
    protected void initUI() {
        List<TestModel> testModels = new ArrayList<TestModel>();
        list.setAdapter(new TestAdapter(getActivity(), testModels));
    }


    /**
     * The ArrayAdapter uses the platform simple_list_item_1 row, which fills its text view with
     * each item's toString().
     */
    class TestAdapter extends ArrayAdapter<TestModel> {

        public TestAdapter(Context context, List<TestModel> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
        }
    }
}
