// Stand-in for the Umeng social SDK's factory (com.umeng.socialize.controller.UMServiceFactory),
// which needs the WeChat/QQ/Weibo apps and servers. Here a platform must first be registered by its
// handler's addToSocialSDK. Sign-in completes with the identity taken from the system properties
// wifizone.sso.uid, wifizone.sso.name, wifizone.sso.head and wifizone.sso.sex (defaults
// "wx_test_user", "微信用户", "" and "1"); getPlatformInfo answers only after doOauthVerify
// succeeded for that platform. A share succeeds (200) when the platform is registered and content
// for it was set, and fails (40000) otherwise; what a share would post (title | text | image | link)
// is logged under the tag "UMShare". Callbacks run on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMServiceFactory {

    private static final int STATUS_OK = 200;
    private static final int STATUS_ERROR = 40000;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new Service(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static class Service implements UMSocialService {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final SocializeEntity entity;
        private final Set<SHARE_MEDIA> verified = EnumSet.noneOf(SHARE_MEDIA.class);
        private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);

        Service(String descriptor) {
            entity = new SocializeEntity(descriptor);
        }

        @Override
        public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
            listener.onStart(platform);
            handler.post(() -> {
                if (!UMSsoHandler.isAdded(platform)) {
                    listener.onError(new SocializeException(platform + " is not added"), platform);
                    return;
                }
                verified.add(platform);
                Bundle value = new Bundle();
                value.putString("uid", uid());
                value.putString("openid", openid());
                value.putString("access_token", "token_" + uid());
                listener.onComplete(value, platform);
            });
        }

        @Override
        public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
            listener.onStart();
            handler.post(() -> {
                if (!verified.contains(platform)) {
                    listener.onComplete(STATUS_ERROR, null);
                    return;
                }
                Map<String, Object> info = new HashMap<>();
                info.put("unionid", uid());
                info.put("openid", openid());
                info.put("nickname", System.getProperty("wifizone.sso.name", "微信用户"));
                info.put("headimgurl", System.getProperty("wifizone.sso.head", ""));
                info.put("sex", System.getProperty("wifizone.sso.sex", "1"));
                listener.onComplete(STATUS_OK, info);
            });
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            listener.onStart();
            handler.post(() -> {
                BaseShareContent content = contents.get(platform);
                boolean ok = UMSsoHandler.isAdded(platform) && content != null
                        && (content.getShareContent() != null || content.getTargetUrl() != null);
                if (ok) {
                    Log.i("UMShare", platform + ": " + content);
                }
                listener.onComplete(platform, ok ? STATUS_OK : STATUS_ERROR, entity);
            });
        }

        @Override
        public void setShareMedia(BaseShareContent content) {
            contents.put(content.getTargetPlatform(), content);
        }

        private static String uid() {
            return System.getProperty("wifizone.sso.uid", "wx_test_user");
        }

        private static String openid() {
            return "open_" + uid();
        }
    }
}
