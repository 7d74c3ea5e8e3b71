/*
 * Composes and posts a new topic in a circle: text, a list of image paths and an optional address.
 * mPaths is the one list shared by the image grid, the album picker and the camera and album
 * callbacks, and each change to it is followed by updateImage. The menu's publish item sends
 * everything through WifiSDK; on success the topic goes to DataManager, RESULT_OK is set and the
 * host activity closes. The address label also holds state: while it shows its placeholder text,
 * no address is sent.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.ImageActivity;
import cn.sylalia.wifizone.ui.adapter.PublishAdapter;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.Constants;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.SystemHelp;
import cn.sylalia.wifizone.utils.UIHelper;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PublishFragment extends BasePhotoFragment {

    @Bind(R.id.frg_publish_edit)
    EditText txtPublish;
    @Bind(R.id.frg_publish_img)
    GridView mGvImage;
    @Bind(R.id.frg_publish_addr_txt)
    TextView txtAddr;

    private int circleID;

    private PublishAdapter mPublishAdapter;
    private DialogPlus dialog;
    /**
     * Image paths in display order; created with the fragment so onCreate can seed it from the
     * arguments before the adapter exists.
     */
    private List<String> mPaths = new ArrayList<>();

    public static final String KEY_PUBLISH = "KEY_PUBLISH";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for the fragment and the publish item
        // would not appear.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleID = bundle.getInt("CIRCLE_ID");
            // Optional paths chosen before this screen opened; if the list is missing, the grid
            // starts empty.
            List<String> pics = bundle.getStringArrayList(KEY_PUBLISH);
            if (pics != null) {
                mPaths.addAll(pics);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_publish;
    }

    @Override
    protected void initUI() {
        mPublishAdapter = new PublishAdapter(getContext(), mPaths);
        mGvImage.setAdapter(mPublishAdapter);
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {
                // The cell at index mPaths.size() acts as the add button: with 3 images, positions
                // 0 to 2 open the image viewer and position 3 opens the picker dialog.
                if (position == mPaths.size()) {
                    // The keyboard is hidden first so it is not left open over the bottom dialog.
                    SystemHelp.get().hidekeyboard(getActivity());
                    frg_published_add_img();
                } else {
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("URL", mPaths.get(position));
                    intent.putExtra("POSITION", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_publish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_publish:
                publish();
                break;
            default:
                break;
        }
        // Returns the superclass result even after publishing; the switch only triggers the side
        // effect.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 发布
     */
    private void publish() {
        // Empty text blocks the request with a toast; images or an address alone are not enough.
        if (TextUtils.isEmpty(txtPublish.getText().toString())) {
            Toast.makeText(getActivity(), "当前内容为空", Toast.LENGTH_SHORT).show();
        } else {
            DialogHelp.get().showDailog(getActivity());
            WifiSDK.get().publishTopic(txtPublish.getText().toString(), DataManager.get().getSsid(),
                    circleID, mPaths, 0, null, TextUtils.equals(txtAddr.getText().toString(), "显示地址") ? "" : txtAddr.getText().toString(), new OkHttpClientManager.ResultCallback<TopicModel>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            DialogHelp.get().closeDailog();
                            // Every transport failure maps to the message for code 10000, whatever
                            // the exception.
                            showTips(txtPublish, ErrorCode.getMessage(10000), null);
                        }

                        @Override
                        public void onResponse(TopicModel response) {
                            DialogHelp.get().closeDailog();
                            handlerResult(response);
                        }
                    });
        }
    }

    /**
     * 处理发布的结果
     */
    private void handlerResult(TopicModel topicModel) {
        // error_code 0 means success; any other code is shown through its ErrorCode message and
        // the screen stays open for another try.
        if (topicModel.getError_code() == 0) {
            // 发布成功
            Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
            // setResult has to come before finish for RESULT_OK to reach the caller.
            getActivity().setResult(Activity.RESULT_OK);
            DataManager.get().addTopicModel(topicModel, circleID);
            getActivity().finish();
        } else {
            showTips(txtPublish, ErrorCode.getMessage(topicModel.getError_code()), null);
        }
    }

    @OnClick(R.id.frg_publish_addr)
    public void showAddress() {
        // Passes this fragment and the current label text; a picked address is applied in
        // onActivityResult.
        UIHelper.showAddress(this, txtAddr.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the address request code is handled. Its "bundle_key_address_select" extra
                // replaces the label; an empty one restores the default, so no address is sent.
                case Constants.REQUEST_CODE_SET_ADDRESS:
                    String address = data.getStringExtra("bundle_key_address_select");
                    txtAddr.setText(TextUtils.isEmpty(address) ? "显示地址" : address);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateImage() {
        // Guards against results that are delivered before initUI has created the adapter.
        if (mPublishAdapter != null) {
            mPublishAdapter.notifyDataSetChanged();
        }
    }

    public void frg_published_add_img() {
        // Bottom sheet built from item_frg_pic with camera and album choices; it is cancelable and
        // kept in the dialog field.
        ViewHolder holder = new ViewHolder(R.layout.item_frg_pic);
        dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.BOTTOM)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Dismissed before dispatch, so the sheet closes whichever view was
                        // clicked.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.item_frg_pic_camera:
                                // 拍照
                                choiceCamera(false);
                                break;
                            case R.id.item_frg_pic_phone:
                                //  相册
                                choiceMutiAlbum((ArrayList) mPaths);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        dialog.show();
    }

    @Override
    protected void onCameraResult(String path) {
        // Each photo taken is appended after the existing ones.
        mPaths.add(path);
        updateImage();
    }

    @Override
    protected void onSingleImageResult(String path) {
        Log.e("===", "Hello");
    }

    @Override
    protected void onMultipleImageResult(List<String> paths) {
        // Replaces the whole selection, camera photos included, with the returned paths; clearing
        // in place keeps the field pointing at the list object given to PublishAdapter in initUI.
        mPaths.clear();
        mPaths.addAll(paths);
        updateImage();
    }
}
