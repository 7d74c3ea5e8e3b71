// Stand-in for the Umeng social SDK's share image (com.umeng.socialize.media.UMImage): a picture
// given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
