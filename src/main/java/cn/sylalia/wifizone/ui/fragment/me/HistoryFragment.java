/*
 * Shows a single page of circles from the footmark request, made for the stored user with the
 * value 2 as the second argument. initUI first builds the circles list and a HistoryAdapter on the
 * grid, then fetches the data while a loading dialog is shown. A successful response appends its
 * circle list to the shared list and refreshes the grid, and a tap passes the circle's id to
 * runNext. The footer is marked as finished and the paging callbacks are empty.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.FootmarkData;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.HistoryAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.OnLoadNextListener;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements OnLoadNextListener {

    @Bind(R.id.frg_footmark_gridview)
    PageStaggeredGridView gridView;

    private HistoryAdapter adapter;

    private List<CircleInfoModel> circles;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_footmark;
    }

    @Override
    protected void initUI() {
        initList();
        // initList must come first, because handlerData appends to circles and notifies adapter,
        // and both are created there.
        getData();
    }

    private void initList() {
        circles = new ArrayList<CircleInfoModel>();
        adapter = new HistoryAdapter(getActivity(), circles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> itemClick(adapterView, view, i, l));
        gridView.setLoadNextListener(this);
        // Marks the footer as finished, so no further pages are loaded.
        gridView.setState(LoadingFooter.State.TheEnd);
    }

    final void itemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_bar.getValue());
        // The tapped position i indexes circles directly, since the adapter displays that same
        // list.
        bundle.putInt("CIRCLE_ID", circles.get(i).getCircle_id());
        runNext(getActivity(), bundle, 0);
    }

    private void getData() {
        DialogHelp.get().showDailog(getActivity());
        // The second argument 2 and the trailing 0 and 1 are passed as given; the user id comes
        // from DataManager, not from the arguments.
        WifiSDK.get().getFootmark(DataManager.get().getSsid(), 2, DataManager.get().getUserid(),
                                  0, 1, new OkHttpClientManager.ResultCallback<FootmarkData>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On failure the dialog closes and the grid stays empty with no message.
                    DialogHelp.get().closeDailog();
                }

                @Override
                public void onResponse(FootmarkData response) {
                    DialogHelp.get().closeDailog();
                    // Non-zero error codes are dropped silently after the dialog closes.
                    if (response.getError_code() == 0)
                        handlerData(response);
                }
            });
    }

    private void handlerData(FootmarkData response) {
        // A null circle list leaves the grid unchanged.
        if (response.getCircle_list() != null) {
            this.circles.addAll(response.getCircle_list());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadNext() {

    }

    @Override
    public void onScorllUp() {

    }

    @Override
    public void onScorllDown() {

    }
}
