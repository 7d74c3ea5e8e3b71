/*
 * Adds photo picking on top of BaseFragment: the camera, a single or multiple album pick, or a
 * bottom dialog offering camera or album. Each choice method first records the clip and
 * multi-select flags and then launches a screen. onActivityResult reads those flags to decide how
 * to decode the result and which abstract callback to fire. A clipped camera shot takes two round
 * trips: the camera result opens the clip screen, and the clip result arrives under
 * REQUEST_CODE_CLIP_IMAGE and is passed to onCameraResult. mPhotoChoice is created in
 * onCreateView, so choiceCamera can only be used once the view exists.
 */
package cn.sylalia.wifizone.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.utils.Constants;
import cn.sylalia.wifizone.utils.PhotoChoice;
import cn.sylalia.wifizone.utils.UIHelper;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoFragment extends BaseFragment {
    /**
     * Holds the camera shot's file between startCamera and the camera result; created in
     * onCreateView.
     */
    private PhotoChoice mPhotoChoice;
    /**
     * Read when the camera result arrives; true sends the shot to the clip screen instead of
     * straight to onCameraResult.
     */
    private boolean mIsClip;
    /**
     * Set only by the album methods; it decides whether the album result is read as a list or as a
     * single path.
     */
    private boolean mIsMuti;
    private DialogPlus picDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mPhotoChoice = new PhotoChoice();
        return view;
    }

    protected abstract void onCameraResult(String value);

    protected abstract void onSingleImageResult(String value);

    protected abstract void onMultipleImageResult(List<String> value);

    /**
     * Empty by default; subclasses override it to react to an OK result for
     * REQUEST_CODE_SET_CHAT_EXIT.
     */
    protected void onSetChatExitChat() {}

    // 调用相机
    public void choiceCamera(boolean mIsClip) {
        this.mIsClip = mIsClip;
        mPhotoChoice.startCamera(this);
    }

    // 显示单图
    public void choiceSingleAlbum(boolean mIsClip) {
        this.mIsClip = mIsClip;
        this.mIsMuti = false;
        // No preselected paths are passed in single mode.
        UIHelper.showAlbumPhoto(this, mIsClip, mIsMuti, null);
    }

    // 显示多图
    public void choiceMutiAlbum(ArrayList<String> selectPaths) {
        this.mIsMuti = true;
        // Multi-select always passes false for clipping and leaves mIsClip unchanged.
        UIHelper.showAlbumPhoto(this, false, mIsMuti, selectPaths);
    }

    // 单图: camera or album, both clipped, from the item_frg_pic dialog
    public void showPicDialog() {
        ViewHolder holder = new ViewHolder(R.layout.item_frg_pic);
        picDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.BOTTOM)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener((dialogPlus, view) -> {
                    // The dialog closes on every click; only the camera and album views then start
                    // an action.
                    picDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.item_frg_pic_camera:
                            choiceCamera(true);
                            break;
                        case R.id.item_frg_pic_phone:
                            choiceSingleAlbum(true);
                            break;
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        picDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancel, are ignored, so data is read only after a successful
        // return.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_ALBUM_IMAGE:
                    // The mode of the last album launch decides which extra key is read.
                    if (mIsMuti) {
                        List<String> imgPaths = data.getStringArrayListExtra("bundle_key_album_paths");
                        onMultipleImageResult(imgPaths);
                    } else {
                        String imgPath = data.getStringExtra("bundle_key_album_path");
                        onSingleImageResult(imgPath);
                    }
                    break;

                case Constants.REQUEST_CODE_CAMERA_IMAGE:
                    if (null != mPhotoChoice) {
                        // endCamera runs before getImagePath, and the path is then either clipped
                        // or delivered.
                        mPhotoChoice.endCamera(this);
                        if (mIsClip) {
                            // The clipped image comes back later under the clip request code.
                            UIHelper.showClipImage(this, mPhotoChoice.getImagePath());
                        } else {
                            onCameraResult(mPhotoChoice.getImagePath());
                        }
                    }
                    break;
                case Constants.REQUEST_CODE_CLIP_IMAGE:
                    // The clipped file's path arrives through the same onCameraResult callback as
                    // an unclipped shot.
                    String imgHeadPath = data.getStringExtra("bundle_key_clip_path");
                    onCameraResult(imgHeadPath);
                    break;
                case Constants.REQUEST_CODE_SET_CHAT_EXIT:
                    onSetChatExitChat();
                    break;
            }
        }
    }

    @Override
    protected abstract void initUI();

    @Override
    protected abstract int getLayoutID();
}
