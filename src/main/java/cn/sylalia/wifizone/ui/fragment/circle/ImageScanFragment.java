/*
 * Overrides the tap hook so a photo tap calls animShow on its ImageAlbumScanActivity host instead
 * of finishing it.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import cn.sylalia.wifizone.ui.ImageAlbumScanActivity;

public class ImageScanFragment extends ImageFragment {

    @Override
    protected void attanch() {
        ImageAlbumScanActivity aty = (ImageAlbumScanActivity) getActivity();
        aty.animShow();
    }
}
