/*
 * Lists one user's honors in an animated staggered grid. initUI creates an empty list shared with
 * the adapter, starts the honor request and attaches the grid at once, so the grid is first shown
 * empty. The honor reply fills the list. When that reply has entries, it triggers a second
 * request, and the honor-circle data from that request is handed to the adapter, which is then
 * notified.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.widget.Toast;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.HonorCircleData;
import cn.sylalia.wifizone.data.UserHonorData;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.UserHonorModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.PersonalHonorAdapter;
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

public class PersonalHonorFragment extends BaseFragment {
    private String TAG = "PersonalHonorFragment";
    /**
     * Read from the host activity's intent in initUI; null when the extra is absent.
     */
    private String mUserID;

    @Bind(R.id.frg_personal_honor_gridview)
    PageStaggeredGridView mGridView;
    private PersonalHonorAdapter mAdapter;
    /**
     * Backing list of mAdapter; it is filled in place, so the adapter sees new items without being
     * replaced.
     */
    private List<UserHonorModel> mList;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_personal_honor;
    }

    @Override
    protected void initUI() {
        mUserID = getActivity().getIntent().getStringExtra("bundle_key_user_id");
        mList = new ArrayList<>();
        mAdapter = new PersonalHonorAdapter(this, mList);

        initUserHonorData();
        initGridView();
    }

    private void initUserHonorData() {
        LoginModel loginModel = DataManager.get().getLoginModel();
        WifiSDK.get().getUserHonor(loginModel.getSsid(), mUserID, 1, 0, 0, new OkHttpClientManager.ResultCallback<UserHonorData>() {
            @Override
            public void onError(Request request, Exception e) {
                // An error only shows a toast; the list stays empty.
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(UserHonorData response) {
                if (response != null && response.getHonor_set() != null) {

                    JSONArray honor_set = null;
                    // The circle request is built only for a non-empty honor set; an empty set
                    // leaves honor_set null and skips that request.
                    if (response.getHonor_set().size() > 0) {
                        honor_set = new JSONArray();

                        for(UserHonorModel honor:response.getHonor_set()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("honor_id", honor.getHonor_id());
                                // Each entry pairs an honor id with update_id 0; if a put fails,
                                // the partly filled object is still appended.
                                jsonObject.put("update_id", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            honor_set.put(jsonObject);
                        }
                    }
                    if(honor_set != null) {
                        initHonorCircleData(honor_set);
                    }
                    // Items are added here without notifying the adapter; they are shown once the
                    // reply handled in initHonorCircleData calls notifyDataSetChanged.
                    mList.addAll(response.getHonor_set());
                }
            }
        });
    }


    private void initHonorCircleData(JSONArray honor_set) {
        LoginModel loginModel = DataManager.get().getLoginModel();
        WifiSDK.get().getHonorCircle(loginModel.getSsid(), mUserID, honor_set, new OkHttpClientManager.ResultCallback<HonorCircleData>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HonorCircleData response) {
                if (response != null && response.getHonor_set() != null) {
                    // A null reply or a null honor set leaves the adapter unchanged and
                    // unnotified.
                    mAdapter.setHonorCircles(response.getHonor_set());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initGridView() {
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animationAdapter);
        // The footer is set to TheEnd before any data arrives, and this fragment requests no
        // further page.
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    /**
     * Returns the id read in initUI, or null before initUI runs.
     */
    public String getUserID() {
        return mUserID;
    }

    @Override
    public boolean canInit() {
        return true;
    }
}
