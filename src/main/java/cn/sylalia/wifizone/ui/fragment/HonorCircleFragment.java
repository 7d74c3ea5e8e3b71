/*
 * Shows the members of one honor circle in an animated staggered grid. onCreate reads the honor id
 * and user id from the fragment arguments. initUI then sets up the grid and sends a single request
 * for that honor's circle. The members of the first honor set in the reply are appended to mList,
 * and the adapter is notified.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.HonorCircleData;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.HonorCircleAdaper;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 荣誉圈
 */
public class HonorCircleFragment extends BaseFragment {

    private int honorId;
    private String mUserID;
    private HonorCircleAdaper mAdapter;
    private List<CircleInfoModel> mList;

    @Bind(R.id.frg_honor_circle_gridview) PageStaggeredGridView mGridView;

    /**
     * fragment传参
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a key is absent, the honor id defaults to 0 and the user id to "0". getArguments()
        // is dereferenced directly, so the fragment must be created with an arguments Bundle.
        honorId = getArguments().getInt("bundle_key_honor_id", 0);
        mUserID = getArguments().getString("bundle_key_user_id", "0");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_honor_circle;
    }

    @Override
    protected void initUI() {
        mList = new ArrayList<CircleInfoModel>();
        mAdapter = new HonorCircleAdaper(this, mList);
        initGridView();
        initHonorCircleData();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    private void initGridView(){
        final AnimationAdapter animationAdapter = new CardsAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animationAdapter);
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    private void initHonorCircleData(){
        // The request carries a JSON array holding one object, which names the honor and sets
        // update_id to 0.
        JSONArray honor_set = new JSONArray();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("honor_id",honorId);
            jsonObject.put("update_id",0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        honor_set.put(jsonObject);
        final LoginModel loginModel = DataManager.get().getLoginModel();

        WifiSDK.get().getHonorCircle(loginModel.getSsid(),
                mUserID,
                honor_set,
                new OkHttpClientManager.ResultCallback<HonorCircleData>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getActivity() == null) return; // 已离开界面
                        Toast.makeText(getContext(),"网络错误",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HonorCircleData response) {
                        // Only the first entry of honor_set is read, matching the single honor
                        // that was sent. A null reply, an empty set or null members leave the grid
                        // unchanged. No error_code is checked here.
                        if (response != null && response.getHonor_set() != null && response.getHonor_set().size() != 0) {
                            if (response.getHonor_set().get(0).getMember() != null) {
                                mList.addAll(response.getHonor_set().get(0).getMember());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
