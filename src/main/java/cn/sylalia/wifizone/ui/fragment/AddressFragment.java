/*
 * Asks the AMap client for one low-power location fix, then runs a POI search within 100 metres of
 * it at ten results per page, turning each result into an AddressModel shown in the staggered grid
 * through AddressAdapter. onLocationChanged starts the first search. onPoiSearched appends each
 * page to mList and sets the footer state. onLoadNext asks for the following page with the same
 * query object, which carries the page number between calls. A tap on a row writes the choice into
 * the hosting activity's intent, sets RESULT_OK and finishes the activity.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.AddressModel;
import cn.sylalia.wifizone.ui.adapter.AddressAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.OnLoadNextListener;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows points of interest within 100 metres of one location fix. Tapping a row returns its title
 * under "bundle_key_address_select" and the fix under "latitude"/"longitude", and tapping row 0
 * returns an empty string.
 */
public class AddressFragment extends BaseFragment implements AMapLocationListener, PoiSearch.OnPoiSearchListener, OnLoadNextListener
{
    @Bind (R.id.frg_address_gridview)
    PageStaggeredGridView mGridView;

    private AddressAdapter mAdapter;
    /**
     * mList is the adapter's backing list; search callbacks append to it and then notify the
     * adapter.
     */
    private List<AddressModel> mList;

    private AMapLocationClient mLocationClient;// 定位类
    private AMapLocationClientOption mLocationOption;// 定位选项设置
    /**
     * Null until the first error-free fix arrives; row clicks and onLoadNext read their
     * coordinates from it.
     */
    private AMapLocation mMyLocation;

    /**
     * Passed as the query keyword and category; both stay empty in the shown code.
     */
    private String keyCode = "";
    private String deepType = "";

    /**
     * Kept across callbacks so onLoadNext can advance its page number.
     */
    private PoiSearch.Query query;

    @Override
    protected int getLayoutID()
    {
        return R.layout.frg_address;
    }

    @Override
    protected void initUI()
    {
        // getArguments must be non-null here; a missing key yields an empty selection.
        String select = getArguments().getString("bundle_key_address_select", "");

        mList = new ArrayList<>();
        mAdapter = new AddressAdapter(getContext(), mList);
        mAdapter.setSelect(select);

        initLocation();
        initListView();
    }

    @Override
    public boolean canInit()
    {
        return true;
    }

    @Override
    public void onDestroy()
    {
        // Releases the client built in initLocation, so it relies on initUI having run first.
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    // 列表初始们
    private void initListView()
    {
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animationAdapter);

        mGridView.setLoadNextListener(this);
        // The footer starts in TheEnd, and only onPoiSearched moves it to Idle, after a full page
        // of ten.
        mGridView.setState(LoadingFooter.State.TheEnd);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String selectTxt;
                if (position == 0)
                    selectTxt = "";
                else
                {
                    TextView tvTitle = (TextView) view.findViewById(R.id.item_frg_address_main_title);
                    selectTxt = tvTitle.getText().toString();
                    // The places lie within 100 metres of the fix, which stands for their position.
                    getActivity().getIntent().putExtra("latitude", mMyLocation.getLatitude()).putExtra("longitude", mMyLocation.getLongitude());
                }
                // Reuses the activity's own launch intent as the result, so its original extras
                // travel back with the selection.
                Intent intent = getActivity().getIntent();
                intent.putExtra("bundle_key_address_select", selectTxt);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    // 定位初始们
    private void initLocation()
    {//初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);//设置定位一次
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        // Keeps the first fix without an error; onLoadNext reuses its coordinates so every page is
        // centred on the same point.
        if(mMyLocation == null && aMapLocation.getErrorCode() == 0){
            mMyLocation = aMapLocation;

            initSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
    }

    /**
     * Builds page 0 of a fresh query; replacing query here resets the page counter that onLoadNext
     * advances.
     */
    private void initSearch(double latitude, double longitude){
        int currentPage = 0;// 第一页开始搜索
        query = new PoiSearch.Query(keyCode, deepType);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        // Radius in metres around the fix; onLoadNext repeats the same bound for later pages.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 100));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        poiSearch.searchPOIAsyn();//开始搜索
    }

        /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode)
    {
        // rCode 0 is treated as success; any other code, or a null result or query, adds nothing
        // and leaves the footer as it was.
        if (rCode == 0)
        {
            if (result != null && result.getQuery() != null)
            {// 搜索poi的结果
                List<PoiItem> poiItems = result.getPois();
                // An empty page returns before the adapter is notified, so the footer keeps its
                // previous state.
                if (poiItems.size() == 0)
                    return;

                for(PoiItem item : poiItems){

                    AddressModel model = new AddressModel();
                    model.setProvinceName(item.getProvinceName());
                    model.setCityName(item.getCityName());
                    model.setAdName(item.getAdName());
                    model.setSnippet(item.getSnippet());
                    model.setTitle(item.getTitle());
                    mList.add(model);
                }

                mAdapter.notifyDataSetChanged();
                // A short page is taken as the last one: 7 items set TheEnd, while exactly 10 set
                // Idle so the grid may call onLoadNext for another page.
                if (poiItems.size() < 10)
                {
                    mGridView.setState(LoadingFooter.State.TheEnd);
                } else
                {
                    mGridView.setState(LoadingFooter.State.Idle);
                }
            }
        }
    }

    /**
     * The OnLoadNextListener scroll callbacks need no action here.
     */
    @Override
    public void onScorllUp()
    {

    }

    @Override
    public void onScorllDown()
    {

    }

    @Override
    public void onLoadNext()
    {
        // Guards on the page size, which both initSearch and this method set to 10.
        if(query.getPageSize() < 10)
            return;

        // Advances the stored query, for example from page 0 to 1, and searches around the stored
        // fix rather than a new location. Results come back to onPoiSearched, which appends them.
        query.setPageNum(query.getPageNum() + 1);// 下一页
        query.setPageSize(10);

        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mMyLocation.getLatitude(), mMyLocation.getLongitude()), 100));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        poiSearch.searchPOIAsyn();//开始搜索
    }
}
