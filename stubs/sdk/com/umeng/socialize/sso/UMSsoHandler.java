// Stand-in for the Umeng social SDK's platform handler base (com.umeng.socialize.sso.UMSsoHandler):
// addToSocialSDK registers the handler's platform; sign-in and share work only on registered
// platforms. Sina Weibo is built into the SDK (it signs in through its web page) and needs no handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public abstract class UMSsoHandler {

    private static final Set<SHARE_MEDIA> ADDED = EnumSet.of(SHARE_MEDIA.SINA);

    protected abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        synchronized (ADDED) {
            ADDED.add(getPlatform());
        }
    }

    public static boolean isAdded(SHARE_MEDIA platform) {
        synchronized (ADDED) {
            return ADDED.contains(platform);
        }
    }
}
