/*
 * Shows a grid of circles fetched once from the server. initUI builds an empty circles list, wraps
 * it in a HistoryAdapter on the bound grid, and then requests data while a loading dialog is
 * shown. The response callback closes the dialog and, when the error code is 0, appends the
 * members of the first honor set to the shared circles list and refreshes the adapter. A tap on an
 * item sends that circle's id to runNext in a Bundle. The footer is set to its end state and the
 * paging callbacks are empty, so no further pages are ever requested.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.HonorCircleData;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcernFragment extends BaseFragment implements OnLoadNextListener {

    @Bind(R.id.frg_footmark_gridview)
    PageStaggeredGridView gridView;

    /**
     * Shares the circles list with the grid, so appending to circles and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private HistoryAdapter adapter;

    private List<CircleInfoModel> circles;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_footmark;
    }

    @Override
    protected void initUI() {
        // initList must run first, because the response callback appends to circles and notifies
        // adapter, and both are created only in initList.
        initList();
        getData();
    }

    private void initList() {
        circles = new ArrayList<CircleInfoModel>();
        adapter = new HistoryAdapter(getActivity(), circles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> itemClick(adapterView, view, i, l));
        gridView.setLoadNextListener(this);
        // Marks the footer as finished right away, so the grid shows no loading indicator for more
        // pages.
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
        WifiSDK.get().getConcern(DataManager.get().getSsid(), DataManager.get().getUserid(),
                                 getJsonA(), new OkHttpClientManager.ResultCallback<HonorCircleData>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On failure only the dialog is closed: the grid stays empty and no message is
                    // shown.
                    DialogHelp.get().closeDailog();

                }

                @Override
                public void onResponse(HonorCircleData response) {
                    DialogHelp.get().closeDailog();
                    // A response with any non-zero error code is dropped silently after the dialog
                    // closes.
                    if (response.getError_code() == 0) {
                        handlerData(response);
                    }
                }
            });

    }

    private void handlerData(HonorCircleData response) {
        // Guards against a null set, an empty set and a null first entry; only the first honor set
        // is read, and any later sets are ignored.
        if (response.getHonor_set() != null && !response.getHonor_set().isEmpty()
                && response.getHonor_set().get(0) != null) {
            circles.addAll(response.getHonor_set().get(0).getMember());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request parameter [{"honor_id":5,"update_id":0}]; if a JSONException occurs, it
     * returns null, and that null is what getConcern receives.
     */
    private JSONArray getJsonA() {
        JSONArray array = null;
        try {
            array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("honor_id", 5);
            object.put("update_id",0);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * Left empty, so reaching the end of the grid loads nothing more.
     */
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
