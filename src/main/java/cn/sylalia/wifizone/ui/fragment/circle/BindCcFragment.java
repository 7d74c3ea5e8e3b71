/*
 * Shows a pager of circle logos that the user can page through, and binds the current Wi-Fi to the
 * chosen circle. initUI starts the honor-circle request and then builds an empty pager. When the
 * response arrives, handlerSuccess fills the shared fragment list from the first honor set's
 * members, refreshes the adapter and shows the first entry. Page changes, by swipe or by the arrow
 * buttons, go through updataInfo, which refreshes the name, the bound-Wi-Fi count and the toolbar
 * title. bindWifi sends the circle id of the visible page; on success it opens MainActivity and
 * closes the host activity.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.HonorCircleData;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.HonorCircleModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.ToolBarActivity;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.WifiAdmin;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCcFragment extends BaseFragment {

    @Bind(R.id.frg_bind_cc_logo)
    ViewPager viewPager;
    @Bind(R.id.frg_bind_cc_name)
    TextView txtName;
    @Bind(R.id.frg_bind_cc_number)
    TextView txtMember;
    @Bind(R.id.frg_bind_cc_addr)
    TextView txtAddr;

    /**
     * Same list instance the adapter reads, so handlerSuccess can clear and refill it in place.
     */
    private List<Fragment> fragments;
    private PagerAdapter adapter;
    /**
     * Members of the first honor set; null until a successful response, which the arrow and bind
     * handlers check before indexing it.
     */
    private List<CircleInfoModel> member;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_bind_cc;
    }

    /**
     * handlerSuccess relies on the fragments list and the adapter that initPage creates.
     */
    @Override
    protected void initUI() {
        getData();
        initPage();
    }

    @OnClick(R.id.frg_bind_cc_left)
    public void leftClick() {
        // Moving left is allowed from any page above 0; updataInfo itself guards against member
        // being null.
        int mCurrItem = viewPager.getCurrentItem();
        if (mCurrItem > 0) {
            updataInfo(mCurrItem - 1);
            // setCurrentItem also fires onPageSelected for the new page, which calls updataInfo
            // again with the same position.
            viewPager.setCurrentItem(mCurrItem - 1);
        }
    }

    @OnClick(R.id.frg_bind_cc_right)
    public void rightClick() {
        if (member != null) {
            int mCurrItem = viewPager.getCurrentItem();
            // The last valid index is size-1: with 3 members and the pager on page 2, the test 2 <
            // 2 fails and nothing moves.
            if (mCurrItem < member.size() - 1) {
                updataInfo(mCurrItem + 1);
                viewPager.setCurrentItem(mCurrItem + 1);
            }
        }
    }

    @OnClick(R.id.frg_bind_cc_bind)
    public void bindWifi() {
        if (member != null && viewPager != null) {
            DialogHelp.get().showDailog(getActivity());
            // The id is read here and captured, so the success branch passes the same value to
            // MainActivity.
            final int circleID = member.get(viewPager.getCurrentItem()).getCircle_id();
            WifiSDK.get().connectCircle(DataManager.get().getSsid(), WifiAdmin.get().getBSSID(),
                    circleID, new OkHttpClientManager.ResultCallback<BaseData>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            DialogHelp.get().closeDailog();
                        }

                        @Override
                        public void onResponse(BaseData baseData) {
                            DialogHelp.get().closeDailog();
                            if (baseData.getError_code() == 0) {
                                Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                                // RESULT_OK tells the starting activity that the bind went
                                // through; MainActivity receives the bound circle id as CIRCLE_ID.
                                getActivity().setResult(Activity.RESULT_OK);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("CIRCLE_ID", circleID);
                                startActivity(intent);
                                // The activity is held in a local before the 1200 ms delay, so
                                // finish targets this host even if the fragment is detached by
                                // then.
                                final Activity activity = getActivity();
                                new Handler().postDelayed(() -> activity.finish(), 1200);
                            } else {
                                Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private void initPage() {
        fragments = new ArrayList<>();
        adapter = new PagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Only page selection matters here; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updataInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updataInfo(int position) {
        if (member != null) {
            CircleInfoModel circleModel = member.get(position);
            if (circleModel != null) {
                txtName.setText(circleModel.getCircle_name());
                // Concatenating with an empty string yields a String, so setText never treats the
                // numeric count as a string resource id.
                txtMember.setText(circleModel.getBind_wifi_num() + "");
                // The host activity must be a ToolBarActivity. For position 0 with 3 members, the
                // title ends in (1/3).
                ToolBarActivity toolBarActivity = (ToolBarActivity) getActivity();
                toolBarActivity.setMyTitle(String.format("绑定我的圈吧(%d/%d)", position + 1, member.size()));
            }
        }
    }

    private void getData() {
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().getHonorCircle(DataManager.get().getSsid(), DataManager.get().getUserid(),
                getHonorSet(), new OkHttpClientManager.ResultCallback<HonorCircleData>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        if (getActivity() == null) return; // 已离开界面
                        Toast.makeText(getActivity(), "获取数据错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HonorCircleData response) {
                        DialogHelp.get().closeDailog();
                        // A non-zero error code only shows a toast and leaves the pager and member
                        // as they were.
                        if (response.getError_code() == 0) {
                            handlerSuccess(response);
                        } else {
                            Toast.makeText(getActivity(), "获取数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void handlerSuccess(HonorCircleData response) {
        if (response.getHonor_set() != null) {
            // Only the first honor set is used, although two honor ids are requested.
            HonorCircleModel honorCircleModel = response.getHonor_set().get(0);
            member = honorCircleModel.getMember();
            // Clearing before the loop keeps a repeated response from appending a second copy of
            // every page.
            if (fragments != null && fragments.size() > 0) {
                fragments.clear();
            }
            for (CircleInfoModel circleModel : member) {
                Bundle bundle = new Bundle();
                bundle.putString("PIC_PATH", circleModel.getLogo_url());
                // Each page is a logo fragment built from the member's logo URL under PIC_PATH, so
                // a page index equals its member index.
                fragments.add(FrgUtil.Frg_cc_pic.getFragment(bundle));
            }
            // The adapter's count comes from the shared list, so it must be told the list changed
            // before the pager shows the new pages.
            adapter.notifyDataSetChanged();
            updataInfo(0);
        }
    }

    private JSONArray getHonorSet() {
        // Asks for two honor sets, ids 1 and 2, each with update_id 0; if building them throws,
        // null is returned instead of the array.
        JSONArray honor_set = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("honor_id", 1);
            json.put("update_id", 0);
            honor_set.put(json);
            JSONObject json1 = new JSONObject();
            json1.put("honor_id", 2);
            json1.put("update_id", 0);
            honor_set.put(json1);
        } catch (JSONException e) {
            e.printStackTrace();
            honor_set = null;
        }
        return honor_set;
    }

    /**
     * getItem hands back the prebuilt fragment at that index rather than creating one, and
     * getCount follows the list's current size.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
