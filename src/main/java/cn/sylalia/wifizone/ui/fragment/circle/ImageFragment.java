/*
 * Shows one zoomable image from the IMAGE_URL argument. initUI reads the URL and, only when
 * arguments exist, wires a tap listener and starts the Glide load. A tap calls attanch, which
 * finishes the host activity here and is the hook that subclasses override.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends BaseFragment {

    @Bind(R.id.item_frg_image_photo)
    PhotoView mPhotoView;

    private PhotoViewAttacher mAttacher;
    private String mImgURL;

    @Override
    protected int getLayoutID() {
        return R.layout.item_frg_image;
    }

    @Override
    protected void initUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImgURL = bundle.getString("IMAGE_URL");
            initWidget();
        }
    }

    private void initWidget() {
        // Wraps the already bound mPhotoView and sends every photo tap to attanch, so subclasses
        // change the tap behaviour by overriding that one method.
        mAttacher = new PhotoViewAttacher(mPhotoView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                attanch();
            }
        });
        // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk, so
        // reopening the same URL can skip another download.
        Glide.with(this).load(mImgURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(mPhotoView);
    }

    protected void attanch() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttacher = null;
        mPhotoView = null;
    }
}
