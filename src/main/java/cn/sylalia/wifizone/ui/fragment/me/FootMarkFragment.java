/*
 * Shows the footmark circles of the user passed in the arguments, together with the name of the
 * connected Wi-Fi network. onCreate reads USER_ID and, only when arguments exist, starts a
 * high-accuracy location request. initUI then fills the SSID label, builds the circles list and
 * adapter, and fetches the list; results are appended to that shared list, and errors are shown as
 * tips over the grid. The first successful location fix is stored in App.myLocation, the grid is
 * refreshed and location updates stop. onDestroy releases the location client when one was
 * created.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sylalia.wifizone.App;
import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.FootmarkData;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.FootMarkAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.WifiAdmin;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.OnLoadNextListener;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FootMarkFragment extends BaseFragment implements OnLoadNextListener, AMapLocationListener {

    @Bind(R.id.frg_footmark_gridview)
    PageStaggeredGridView gridView;

    @Bind(R.id.frg_footmark_wifiname)
    TextView txtWifiName;

    /**
     * Stays null when the fragment has no arguments, and getData then passes null as the user id.
     */
    private String userID;

    private FootMarkAdapter adapter;

    private List<CircleInfoModel> circles;

    /**
     * Null unless onCreate received arguments, which is why onDestroy checks it before use.
     */
    public AMapLocationClient mLocationClient;

    public AMapLocationClientOption mLocationOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userID = bundle.getString("USER_ID");

            // The location client is created and started only inside this branch, so a fragment
            // without arguments never requests a location.
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_footmark_backup;
    }

    @Override
    protected void initUI() {
        // The label is set only for a non-empty SSID; otherwise it keeps whatever text the layout
        // gives it.
        if (!TextUtils.isEmpty(WifiAdmin.get().getSSID())) {
            txtWifiName.setText("已连接：" + WifiAdmin.get().getSSID());
        }
        initList();
        getData();
    }

    private void getData() {
        // Unlike the other lists, this request shows no loading dialog, and it passes userID from
        // the arguments rather than the stored user id.
        WifiSDK.get().getFootmark(DataManager.get().getSsid(), 1, userID, 0, 1, new OkHttpClientManager
            .ResultCallback<FootmarkData>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() == null) return; // 已离开界面
                // Network failures always show the message for code 10000, whatever the exception
                // was.
                showTips(gridView, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(FootmarkData response) {
                handlerData(response);
            }
        });
    }

    private void handlerData(FootmarkData response) {
        // Code 0 with a null circle list changes nothing; any other code is turned into a message
        // through ErrorCode and shown over the grid.
        if (response.getError_code() == 0) {
            if (response.getCircle_list() != null) {
                circles.addAll(response.getCircle_list());
                adapter.notifyDataSetChanged();
            }
        }
        else {
            showTips(gridView, ErrorCode.getMessage(response.getError_code()), null);
        }
    }

    private void initList() {
        circles = new ArrayList<CircleInfoModel>();
        adapter = new FootMarkAdapter(getActivity(), circles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> itemClick(adapterView, view, i, l));
        gridView.setLoadNextListener(this);
        // The footer starts in its end state, so the empty paging callbacks below are never needed
        // to fetch more.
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

    @Override
    public void onLoadNext() {

    }

    @Override
    public void onScorllUp() {

    }

    @Override
    public void onScorllDown() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a non-zero error code is ignored, and the client keeps running until
        // a good fix arrives.
        if (aMapLocation != null){
            if (aMapLocation.getErrorCode() == 0) {
                App.myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                adapter.notifyDataSetChanged();
                // Stops updates after the first good fix, so App.myLocation is set once per
                // fragment.
                mLocationClient.stopLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client only exists when the fragment was given arguments
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
