// Stand-in for the Umeng social SDK's platform handler base (com.umeng.socialize.sso.UMSsoHandler):
// addToSocialSDK registers the handler's platform; sign-in and share work only on registered
// platforms.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Set;

public abstract class UMSsoHandler {

    private static final Set<SHARE_MEDIA> ADDED = new HashSet<>();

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
