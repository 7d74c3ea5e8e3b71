/*
 * Shows a map centred on the device location, searches the visible map area for nearby circles,
 * and shows each result both as a map marker and as a page in a ViewPager. The first good location
 * fix starts a search. The search asks the server for circle ids inside the visible rectangle,
 * getCirclesInfo then fetches details for those ids, and updateCirclesInfo rebuilds the markers,
 * the pages and mMapMarkerSearch, which links each marker to its page index. Marker taps and page
 * swipes both go through changeMarkerState. It swaps a marker for a new one with the selected or
 * normal icon and keeps mSelectMarker on the selected marker. The fragment forwards its lifecycle
 * calls to the MapView.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.App;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.CircleInfoListData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MarkerSearData;
import cn.sylalia.wifizone.data.SearchSortData;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.SearchSortModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.VisibleRegion;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 发现页
 */
public class DiscoverFragment extends BaseFragment implements LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener{

    @Bind(R.id.frg_discover_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.frg_discover_map)
    MapView mapView;
    @Bind(R.id.frg_discover_round_width)
    TextView tvRoundWidth;
    @Bind(R.id.frg_discover_not_info_layout)
    RelativeLayout layoutNotInfo;
    @Bind(R.id.frg_discover_search_info_text)
    TextView tvSearchInfoText;
    @Bind(R.id.frg_discover_loading)
    ProgressBar progressBar;


    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last good location fix. It is null until the first fix arrives, which is how
     * onLocationChanged tells that the first search is still due.
     */
    private LatLng addr;
    private PagerAdapter adapter;
    /**
     * Maps each marker on the map to its page index and circle data. It is created lazily in
     * updateCirclesInfo, so it stays null until the first result set is applied.
     */
    private Map<Marker, MarkerSearData> mMapMarkerSearch;
    /**
     * Page fragments in marker order. The adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Fragment> mFragments;
    /**
     * The marker currently showing the selected icon, or null. It changes whenever
     * changeMarkerState re-adds a marker.
     */
    private Marker mSelectMarker;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mapView is read right after super.onCreateView, so that call must already have inflated
        // the layout and bound the fields. MapView needs onCreate with the saved state before any
        // other use.
        View view = super.onCreateView(inflater,container,savedInstanceState);
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_discover;
    }

    @Override
    protected void initUI() {

        // The map object is fetched and configured only once per fragment instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        // The pager starts with no pages, and updateCirclesInfo fills the list and installs a
        // fresh adapter.
        mFragments = new ArrayList<>();
        adapter = new PagerAdapter(getChildFragmentManager(),mFragments);
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Marker markerTemp = null;
                // Finds the marker whose stored page index equals the newly selected page by
                // scanning every entry.
                for (Map.Entry<Marker,MarkerSearData> entity : mMapMarkerSearch.entrySet()){
                    MarkerSearData markerSearData = entity.getValue();
                    if (markerSearData.getFrgPosition() != position) {
                        continue;
                    }
                    markerTemp = entity.getKey();
                    break;
                }
                // When no marker matches, the current selection is left unchanged. The old marker
                // is deselected before the new one is selected.
                if (markerTemp != null) {
                    //取消原本选中的Marker
                    if (mSelectMarker != null){
                        changeMarkerState(mSelectMarker,false);
                    }
                    changeMarkerState(markerTemp,true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Makes the accuracy circle invisible with a fully transparent stroke and fill, zooms to level
     * 17, and hides the built-in location and zoom buttons. It also registers this fragment as
     * location source, marker-click listener and camera listener. Enabling the location layer is
     * what makes the map call activate, which starts location updates.
     */
    private void setUpMap(){
        //构造接口对象
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 78, 125, 172));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0,78,125,172));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(this);//点击事件
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Adds a fixed, non-draggable marker with the selected or normal icon. Callers use the
     * returned Marker as the key in mMapMarkerSearch.
     */
    private Marker addMarkersToMap(LatLng location,boolean isSelect) {
        MarkerOptions markerOption = new MarkerOptions()
                              .position(location)
                              .draggable(false);
        if (isSelect){
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.frg_discover_market_select));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.frg_discover_market));
        }
        return aMap.addMarker(markerOption);
    }

    /**
     * 切换指定Marker的选中状态（重新添加对应图标的Marker）
     * @param marker 需要改变状态的Marker
     * @param isSelect 是否选中
     */
    private void changeMarkerState(Marker marker,boolean isSelect){
        //改变Marker状态
        if (marker.equals(mSelectMarker) && isSelect){
            // Selecting the marker that is already selected returns here, so the marker is not
            // removed and re-added.
            return;
        }
        // A marker with no entry in the lookup, for example one already replaced, is ignored.
        MarkerSearData markerData =  mMapMarkerSearch.get(marker);
        if (markerData != null){
            // A marker's icon is changed by replacing the marker. The data is copied into a new
            // holder, and the old marker is removed from both the lookup and the map before a new
            // one is added at the same position.
            MarkerSearData tempObj = new MarkerSearData();
            tempObj.setFrgPosition(markerData.getFrgPosition());
            tempObj.setCircleInfo(markerData.getCircleInfo());

            LatLng temp = marker.getPosition();
            mMapMarkerSearch.remove(marker);
            marker.remove();

            Marker markerNew = addMarkersToMap(temp,isSelect);
            mMapMarkerSearch.put(markerNew,tempObj);
            if (isSelect){
                mSelectMarker = markerNew;
            } else {
                mSelectMarker = null;
            }
        }
    }

    /**
     * 获取周边圈子信息
     * @param searchSortData 搜索中心点返回数据
     */
    private void getCirclesInfo(SearchSortData searchSortData ){
        // A missing or empty circle list returns without touching the progress bar.
        if (searchSortData == null || searchSortData.getCircle_list() == null ||
                searchSortData.getCircle_list().size() == 0){
            return;
        }
        LoginModel loginModel = DataManager.get().getLoginModel();
        JSONArray circlesJson = new JSONArray();
        // Only the circle ids are sent, and the details come back in the response.
        for(SearchSortModel sortModel :searchSortData.getCircle_list()){
            circlesJson.put(sortModel.get_id());
        }
        WifiSDK.get().getCirclesInfo(loginModel.getSsid(), circlesJson, new OkHttpClientManager.ResultCallback<CircleInfoListData>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() == null) return; // 已离开界面
                progressBar.setVisibility(View.GONE);
                tvSearchInfoText.setText("搜索失败......");
            }

            @Override
            public void onResponse(CircleInfoListData response) {
                if (getActivity() == null) return; // 已离开界面
                progressBar.setVisibility(View.GONE);
                // A nonzero error code only hides the spinner and leaves the status text as it
                // was.
                if (response.getError_code() == 0) {
                    updateCirclesInfo(response.getCircle_list());
                }
            }
        });
    }

    /**
     * Rebuilds from scratch. Markers, lookup, selection and pages are cleared together so page
     * indices and marker keys stay in step. Passing null just empties the screen and shows the
     * no-results panel with its not-found text.
     */
    private void updateCirclesInfo(List<CircleInfoModel> circleInfoModels){
        if (mMapMarkerSearch == null){
            mMapMarkerSearch = new HashMap<>();
        }
        mSelectMarker = null;
        // aMap.clear removes every marker at once, including the selected one, so mSelectMarker is
        // reset along with it.
        aMap.clear();
        mMapMarkerSearch.clear();
        mFragments.clear();
        if (circleInfoModels != null) {
            for(CircleInfoModel circleInfoModel : circleInfoModels){
                //显示圈子信息框
                mFragments.add(DiscoverCircleInfoFragment.newInstance(circleInfoModel.getCircle_id(),
                        circleInfoModel.getCircle_name(),
                        circleInfoModel.getEnter_num(),
                        circleInfoModel.getTopic_num(),
                        circleInfoModel.getAddress(),
                        circleInfoModel.getBackground_url()));
                LatLng temp = new LatLng(circleInfoModel.getLatitude(), circleInfoModel.getLongitude());
                //绑定position ===== marker
                Marker tempMarker = addMarkersToMap(temp,false);
                MarkerSearData tempObj = new MarkerSearData();
                // Each marker stores the index its fragment was just added at. The first circle is
                // page 0, the second is page 1, and so on.
                tempObj.setFrgPosition(mFragments.size()-1);
                tempObj.setCircleInfo(circleInfoModel);
                mMapMarkerSearch.put(tempMarker,tempObj);
            }
        }
        // A new adapter is set instead of notifying the old one, so the pager rebuilds all pages
        // from the refreshed list.
        adapter = new PagerAdapter(getChildFragmentManager(),mFragments);
        mViewPager.setAdapter(adapter);
        if (circleInfoModels != null && circleInfoModels.size() > 0) {
            showViewPager();
        } else {
            showNotInfo();
            tvSearchInfoText.setText( "雷达没有搜索到周围的WiFi圈\n请扩大范围试一试～");
        }
    }


    private void showViewPager(){
        mViewPager.setVisibility(View.VISIBLE);
        layoutNotInfo.setVisibility(View.GONE);
    }
    private void showNotInfo(){
        mViewPager.setVisibility(View.GONE);
        layoutNotInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 移动摄像头到当前定位位置
     */
    @OnClick(R.id.frg_discover_move_camera)
    public void frg_discover_move_camera(){
        // Keeps the current zoom with zero tilt and bearing and centres on addr, the last fix
        // stored by onLocationChanged.
        CameraPosition cameraPosition = new CameraPosition(addr,aMap.getCameraPosition().zoom,0,0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(cameraUpdate);
    }

    @OnClick(R.id.frg_discover_search)
    public void frg_discover_search(){
        // The status panel with a spinner stays up while the requests run.
        showNotInfo();
        progressBar.setVisibility(View.VISIBLE);
        tvSearchInfoText.setText("正在搜索......");
        LoginModel loginModel = DataManager.get().getLoginModel();

        // The search rectangle is the visible map area. farLeft is its top-left corner and
        // nearRight its bottom-right corner, each passed as longitude and then latitude.
        Projection projection = aMap.getProjection();
        VisibleRegion visibleRegion = projection.getVisibleRegion();
        LatLng farLeft = visibleRegion.farLeft;
        LatLng nearRight =  visibleRegion.nearRight;
        WifiSDK.get().searSortValue(loginModel.getSsid(), 0, farLeft.longitude,
                farLeft.latitude, nearRight.longitude, nearRight.latitude,
                        new OkHttpClientManager.ResultCallback<SearchSortData>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() == null) return; // 已离开界面
                tvSearchInfoText.setText("搜索失败......");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(SearchSortData response) {
                if (getActivity() == null) return; // 已离开界面
                // On success, old markers and pages are cleared first. An empty list ends with the
                // not-found text, and otherwise getCirclesInfo fetches the details and hides the
                // spinner when it finishes. Any error code or missing list shows the failure text.
                if (response.getError_code() == 0 && response.getCircle_list() != null) {
                    if (response.getError_code() == 0) {
                        updateCirclesInfo(null);
                        if (response.getCircle_list().size() == 0) {
                            progressBar.setVisibility(View.GONE);
                            tvSearchInfoText.setText("雷达没有搜索到周围的WiFi圈\n请扩大范围试一试～");
                        } else {
                            getCirclesInfo(response);
                        }
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    tvSearchInfoText.setText("搜索失败......");
                }
            }
        });
    }

    @Override
    public boolean canInit() {
        return false;
    }

    /**
     * 生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView only works when its host forwards the lifecycle calls to it. Resume, pause
        // and save happen after super, and destroy happens before super.
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored while location is deactivated, when mListener is null. Only error code
        // 0 counts as a good fix.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                //首次搜索数据
                if (addr == null) {
                    // The search runs before addr is assigned, so it fires only for the first good
                    // fix. Later fixes only update addr and the shared App.myLocation.
                    frg_discover_search();
                }
                addr = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                App.myLocation = addr;

            } else {
                // A failed fix is only logged, and addr keeps its previous value.
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }


    /**
     * The map calls this when the location layer is enabled. It keeps the map's listener for
     * drawing the position and creates and starts one high-accuracy client, which is reused while
     * it exists.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //开始定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 选中点击的Marker并切换到对应页面
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mSelectMarker != null && !marker.equals(mSelectMarker)){
            // The previous marker is deselected first, because changeMarkerState clears
            // mSelectMarker on deselect. The selected marker tapped again stays as it is.
            changeMarkerState(mSelectMarker,false);
        }
        // The tapped marker's stored page index moves the pager to the matching page.
        int position =  mMapMarkerSearch.get(marker).getFrgPosition();
        mViewPager.setCurrentItem(position);
        changeMarkerState(marker,true);
        // Returning true consumes the tap, so the map skips its default marker handling.
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Measures the width of the bottom edge of the visible area and shows half of it as the
        // surrounding radius.
        Projection projection = aMap.getProjection();
        VisibleRegion visibleRegion = projection.getVisibleRegion();
        LatLng left = visibleRegion.nearLeft;
        LatLng right =  visibleRegion.nearRight;
        float temp = AMapUtils.calculateLineDistance(left, right);
        // Example: a 3000 m edge gives 3000/2000 = 1.5 and reads 周边 1.5km, while an 800 m edge
        // gives 800/2 = 400 and reads 周边 400m. Any edge above 1000 m, meaning a radius above 500
        // m, is shown in km.
        if (temp > 1000){
            tvRoundWidth.setText(String.format("周边 %.1fkm",(temp/2000.0)));
        } else {
            tvRoundWidth.setText(String.format("周边 %.0fm",(temp/2.0)));
        }
    }


    /**
     * Serves pages straight from the list it was given, by reference, so the count follows
     * mFragments. FragmentStatePagerAdapter saves and destroys pages that move out of range
     * instead of keeping them all.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments; //每个Fragment对应一个Page

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);//显示第position个页面
        }

        @Override
        public int getCount() {
            return fragments.size();//返回页面的个数
        }
    }
}
