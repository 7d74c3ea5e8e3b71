/*
 * Wraps the app's HTTP API behind a lazily created singleton. Each public method builds one JSON
 * object from its arguments and posts it through OkHttpClientManager.postAsyn to the base URL,
 * then sclient/?method=, then an endpoint name, handing the caller's typed ResultCallback along
 * with the request. Every request carries its JSON text as one form field named by keyString.
 * Calls that upload files add them as extra parts named img0, img1 and so on, or audio0. Several
 * methods also read the current Wi-Fi BSSID and network name from WifiAdmin at call time, and
 * static web-page URLs are built from the same base while the class loads.
 */
package cn.sylalia.wifizone;

import android.text.TextUtils;
import android.util.Log;

import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.ChatImageUrlData;
import cn.sylalia.wifizone.data.ChatMemberData;
import cn.sylalia.wifizone.data.ChatVoiceUrlData;
import cn.sylalia.wifizone.data.CircleInfoListData;
import cn.sylalia.wifizone.data.DiscussData;
import cn.sylalia.wifizone.data.FootmarkData;
import cn.sylalia.wifizone.data.FriendMsgData;
import cn.sylalia.wifizone.data.FriendsData;
import cn.sylalia.wifizone.data.HonorCircleData;
import cn.sylalia.wifizone.data.MoreCommentData;
import cn.sylalia.wifizone.data.MyTopicIDData;
import cn.sylalia.wifizone.data.OfficialMsgData;
import cn.sylalia.wifizone.data.PraiseData;
import cn.sylalia.wifizone.data.PraiseHandleData;
import cn.sylalia.wifizone.data.SearchSortData;
import cn.sylalia.wifizone.data.SystemMsgData;
import cn.sylalia.wifizone.data.TopicData;
import cn.sylalia.wifizone.data.TopicIDData;
import cn.sylalia.wifizone.data.UserHonorData;
import cn.sylalia.wifizone.data.entity.CheckWifiModel;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.ModPersonalMessageModel;
import cn.sylalia.wifizone.data.entity.ModPersonalPassModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.type.ESex;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.WifiAdmin;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance holds no per-request state: its fields are fixed strings set at construction, so
 * each method builds its request only from its arguments and WifiAdmin, and the methods can be
 * called in any order.
 */
public class WifiSDK {
    /**
     * The base address is read from the system property wifizone.url when the instance is built,
     * falling back to the built-in default. It must end with a slash, because every path below is
     * appended to it directly.
     */
    private String url = System.getProperty("wifizone.url", "http://203.0.113.10/");
    /**
     * This depends on url already being set, since instance fields are initialized in declaration
     * order. Each API method appends its endpoint name, so check_wifi_circle posts to the base,
     * then sclient/?method=, then check_wifi_circle.
     */
    private String urlString = url + "sclient/?method=";
    /**
     * These static strings call get() during class initialization. The first of them creates the
     * singleton, and the later ones reuse it, so all of them share that instance's url.
     */
    public static String urlAgreement = get().url + "new_app/web/agreement.php";
    /**
     * Ends with a slash, so a caller can append a further path segment directly.
     */
    public static String urlApplyAdmin = get().url + "app_web/index.php/Home/Circle/circle_apply/";
    /**
     * Template for String.format with three %s slots filled in order: ssid, message id and circle
     * id. The path ends with the fixed segment sys/android.
     */
    public static String urlReport = get().url + "app_web/index.php/Home/Message/message_report_one/ssid/%s/message_id/%s/circle_id/%s/sys/android";
    /**
     * Template for String.format with two %s slots: ssid first, then the reported account id.
     */
    public static String urlReportUser = get().url + "app_web/index.php/Home/account/account_report_one/ssid/%s/res_account_id/%s/sys/android";
    /**
     * Ends with ssid followed by a slash, so a value appended to this string becomes the ssid path
     * segment.
     */
    public static String urlOpinion = get().url + "app_web/index.php/Home/Suggest/suggest_one/ssid/";
    /**
     * Every method sends its whole JSON body under this form field name, so changing it changes
     * every request this class makes.
     */
    private String keyString = "phone";
    /**
     * File parts are named by appending an index to this prefix, giving img0, img1 and so on in
     * the order of the files array.
     */
    private String imgKeyString = "img";
    /**
     * Audio parts are named audio0. No method here sends more than one audio file per request.
     */
    private String audioKeyString = "audio";
    /**
     * This field has no initializer. The static URL fields above already set it through get()
     * during class initialization. An explicit = null here would run after them and clear that
     * instance, so the next get() would build a second one.
     */
    private static WifiSDK mWifiSDK;

    public static WifiSDK get() {
        // Creates the instance on first use; every later call returns the same object.
        if (mWifiSDK == null) {
            mWifiSDK = new WifiSDK();
        }
        return mWifiSDK;
    }

    public String getUrlString() {
        // Exposes the method-call prefix so code outside this class can build endpoint URLs the
        // same way.
        return urlString;
    }

    public String getKeyString() {
        // Returns the form field name so other requests can wrap their JSON under the same key.
        return keyString;
    }

    /**
     * 检查是否是圈子
     *
     * @param ssid
     * @param mCallback
     */
    public void check_wifi_circle(String ssid, OkHttpClientManager.ResultCallback<CheckWifiModel> mCallback) {
        // Besides the caller's ssid, this sends the BSSID and network name that WifiAdmin reports
        // at call time. The answer therefore concerns whichever network is connected when the call
        // is made.
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("wifi_name", WifiAdmin.get().getSSID());
            OkHttpClientManager.postAsyn(urlString + "check_wifi_circle", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否已经登录
     *
     * @param ssid
     * @param user_id
     * @param mCallback
     */
    public void isLogin(String ssid, String user_id, OkHttpClientManager.ResultCallback<LoginModel> mCallback) {
        // Mode 3 reuses the all_login endpoint. The only payload besides login_mode is the ssid
        // and user id; that branch ignores the empty and zero arguments.
        login(3, "", "", 0, "", "", "", "", 0, ssid, user_id, mCallback);
    }

    /**
     * 登录接口(手机号或用户名)
     *
     * @param login_name
     * @param pass
     * @param mCallback
     */
    public void Login(String login_name, String pass, OkHttpClientManager.ResultCallback<LoginModel> mCallback) {
        // Mode 1: only login_name and pass from this call reach the request body.
        login(1, login_name, pass, 0, "", "", "", "", 0, "", "", mCallback);
    }

    /**
     * 登录接口(三方)
     *
     * @param login_type
     * @param main_id
     * @param minor_id
     * @param nick_name
     * @param head_img
     * @param sex
     * @param mCallback
     */
    public void Login(int login_type, String main_id, String minor_id, String nick_name, String head_img, int sex, OkHttpClientManager.ResultCallback<LoginModel> mCallback) {
        // Mode 2: the third-party fields go out unchanged. login_type is the caller's value and is
        // separate from login_mode, which is fixed to 2 here.
        login(2, "", "", login_type, main_id, minor_id, nick_name, head_img, sex, "", "", mCallback);
    }

    /**
     * 登录接口(统一入口)
     *
     * @param login_mode
     * @param login_name
     * @param pass
     * @param login_type
     * @param main_id
     * @param minor_id
     * @param nick_name
     * @param head_img
     * @param sex
     * @param mCallback
     */
    private void login(int login_mode, String login_name, String pass, int login_type, String main_id, String minor_id, String nick_name, String head_img, int sex, String ssid, String user_id, OkHttpClientManager.ResultCallback<LoginModel> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            // login_mode decides which fields follow. Because the switch has no default, any value
            // other than 1, 2 or 3 sends login_mode alone.
            wifiInfo.put("login_mode", login_mode);
            switch (login_mode) {
                case 1:
                    // A name that StringUtils.isPhone accepts is sent with 86 in front, while any
                    // other name goes as typed. Callers should therefore pass the bare number, or
                    // the prefix ends up doubled.
                    if (StringUtils.isPhone(login_name)) {
                        wifiInfo.put("login_name", "86" + login_name);
                    } else {
                        wifiInfo.put("login_name", login_name);
                    }
                    wifiInfo.put("pass", pass);
                    break;
                case 2:
                    wifiInfo.put("login_type", login_type);
                    wifiInfo.put("main_id", main_id);
                    wifiInfo.put("minor_id", minor_id);
                    wifiInfo.put("nick_name", nick_name);
                    wifiInfo.put("head_img", head_img);
                    wifiInfo.put("sex", sex);
                    break;
                case 3:
                    // In mode 3 the ssid travels under the login_name key, not under ssid. user_id
                    // is converted to a number with StringUtils.toInt before it is sent.
                    wifiInfo.put("login_name", ssid);
                    wifiInfo.put("user_id", StringUtils.toInt(user_id));
                    break;
            }
            // All three modes share one endpoint and one callback type; only login_mode in the
            // body tells them apart.
            OkHttpClientManager.postAsyn(urlString + "all_login", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     *
     * @param nick_name
     * @param phone
     * @param phone_code
     * @param pass
     * @param imgPath
     * @param mCallback
     */
    public void register(String nick_name, String phone, String phone_code, String pass, File imgPath, OkHttpClientManager.ResultCallback<String> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("nick_name", nick_name);
            // Unlike login, this adds the 86 prefix without checking the input, so phone must be
            // the bare number.
            wifiInfo.put("phone", "86" + phone);
            wifiInfo.put("phone_code", phone_code);
            wifiInfo.put("pass", pass);
            // Without a head image, the form holds only the JSON field. With one, the file is
            // added as part img0 next to it.
            if (imgPath == null) {
                OkHttpClientManager.postAsyn(urlString + "check_register_message", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            } else {
                OkHttpClientManager.postAsyn(urlString + "check_register_message", mCallback, imgPath, imgKeyString + 0, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param mCallback
     */
    public void get_phone_code(String phone, OkHttpClientManager.ResultCallback<String> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            // Uses the same 86 prefix as register, so the code is requested for the number in the
            // form register later sends.
            wifiInfo.put("phone", "86" + phone);
            OkHttpClientManager.postAsyn(urlString + "get_phone_code", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忘记密码与修改密码
     *
     * @param ssid
     * @param phone
     * @param newpass
     * @param phone_code
     * @param act
     * @param mCallback
     */
    public void forgetPassward(String ssid, String phone, String newpass, String phone_code, String act, OkHttpClientManager.ResultCallback<String> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            // TextUtils.isEmpty is true for both null and "", so each empty argument is left out
            // of the JSON instead of being sent blank. The phone here is sent as given, without
            // the 86 prefix that register and get_phone_code add.
            if (!TextUtils.isEmpty(ssid)) {
                wifiInfo.put("ssid", ssid);
            }
            if (!TextUtils.isEmpty(phone)) {
                wifiInfo.put("phone", phone);
            }
            if (!TextUtils.isEmpty(newpass)) {
                wifiInfo.put("newpass", newpass);
            }
            if (!TextUtils.isEmpty(phone_code)) {
                wifiInfo.put("phone_code", phone_code);
            }
            if (!TextUtils.isEmpty(act)) {
                wifiInfo.put("act", act);
            }
            OkHttpClientManager.postAsyn(urlString + "forget_pass", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人信息
     *
     * @param ssid
     * @param user_id
     * @param mCallback
     */
    public void getPersonalInfo(String ssid, String user_id, OkHttpClientManager.ResultCallback<LoginModel> mCallback) {
        try {
            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("ssid", ssid);
            // user_id arrives as a String and is sent as a number through StringUtils.toInt. This
            // method catches only JSONException, so any other exception raised here propagates to
            // the caller.
            jsonMessage.put("user_id", StringUtils.toInt(user_id));
            OkHttpClientManager.postAsyn(urlString + "get_personal_info", mCallback, new OkHttpClientManager.Param(keyString, jsonMessage.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取圈子信息
     *
     * @param ssid
     * @param circle_id
     * @param mCallback
     */
    public void getCircleInfo(String ssid, int circle_id, OkHttpClientManager.ResultCallback<CircleInfoModel> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            // Posts to the circle_info0 endpoint, whose name differs from the method name.
            OkHttpClientManager.postAsyn(urlString + "circle_info0", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子收藏
     *
     * @param ssid
     * @param circle_id
     * @param mCallback
     */
    public void circleCollection(String ssid, int circle_id, OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            // Only the ssid and circle id are sent; the body carries no add-or-remove flag.
            OkHttpClientManager.postAsyn(urlString + "circle_collection", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建当前圈子
     *
     * @param ssid
     * @param circle_name         圈子名称
     * @param circle_desc         圈子介绍
     * @param img0                圈子头像
     * @param img1                圈子背景
     * @param address             圈子地址, 空表示不显示地址
     * @param latitude
     * @param longitude
     * @param mCallback
     */
    public void createCircle(String ssid, String circle_name, String circle_desc, String img0, String img1,
                             String address, double latitude, double longitude, OkHttpClientManager.ResultCallback<CircleInfoModel> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            // The Wi-Fi identity comes from WifiAdmin rather than from the arguments, so the new
            // circle is tied to the network connected at call time.
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("wifi_name", WifiAdmin.get().getSSID());
            wifiInfo.put("circle_name", circle_name);
            wifiInfo.put("circle_desc", circle_desc);
            wifiInfo.put("latitude", latitude);
            wifiInfo.put("longitude", longitude);
            wifiInfo.put("address", address);
            // is_place is 1 only when address has text. The address key is still written either
            // way.
            wifiInfo.put("is_place", TextUtils.isEmpty(address) ? 0 : 1);
            wifiInfo.put("ssid", ssid);
            // With neither image given, the plain form is posted. Otherwise the multipart branch
            // below sends only the non-empty paths.
            if (StringUtils.isEmpty(img0) && StringUtils.isEmpty(img1)) {
                OkHttpClientManager.postAsyn(urlString + "create_circle", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            } else {
                // Only the chosen pictures are sent; img0 stays the head and img1 the background.
                int n = StringUtils.isEmpty(img0) || StringUtils.isEmpty(img1) ? 1 : 2, i = 0;
                // Both arrays are sized to the number of non-empty paths, so no slot is left null.
                File[] files = new File[n];
                String[] fileKey = new String[n];
                // Worked example: if only img1 is set, n is 1, this block is skipped and i stays
                // 0, so img1 lands in files[0] under key img1. If both are set, img0 fills slot 0
                // and the post-increment moves i to 1 for img1.
                if (!StringUtils.isEmpty(img0)) {
                    files[i] = new File(img0);
                    fileKey[i++] = imgKeyString + 0;
                }
                if (!StringUtils.isEmpty(img1)) {
                    files[i] = new File(img1);
                    fileKey[i] = imgKeyString + 1;
                }
                // Files and keys are paired by index, so fileKey[i] names the part for files[i].
                OkHttpClientManager.postAsyn(urlString + "create_circle", mCallback, files, fileKey, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取帖于列表
     *
     * @param ssid
     * @param mCallback
     */
    public void getTopicID(String ssid, int circle_id, int topic_version_id, OkHttpClientManager.ResultCallback<TopicIDData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            // Sends the current BSSID from WifiAdmin together with the circle id and the caller's
            // topic_version_id, each unchanged.
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            wifiInfo.put("topic_version_id", topic_version_id);
            OkHttpClientManager.postAsyn(urlString + "select_topic_id", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取帖于信息
     *
     * @param ssid
     * @param circle_id
     * @param topic_id
     * @param mCallback
     */
    public void getTopicInfo(String ssid, int circle_id, JSONArray topic_id, OkHttpClientManager.ResultCallback<TopicData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            // The JSONArray is nested as it is, so topic_id appears in the body as a JSON array,
            // not as a string.
            wifiInfo.put("topic_id", topic_id);
            OkHttpClientManager.postAsyn(urlString + "select_topic_info", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发表帖子
     *
     * @param content
     * @param ssid
     * @param circle_id
     * @param imgPath
     * @param mCallback
     */
    public void publishTopic(String content, String ssid, int circle_id,
                             List<String> imgPath, int second, String audioPath, String address, OkHttpClientManager.ResultCallback<TopicModel> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("content", content);
            // Coordinates are always sent as 0; here only is_place and address carry location.
            wifiInfo.put("longitude", 0);
            wifiInfo.put("latitude", 0);
            wifiInfo.put("ssid", ssid);
            // An empty or null address sends is_place 0 and no address key. Any text sends
            // is_place 1 plus the address.
            if (TextUtils.isEmpty(address)) {
                wifiInfo.put("is_place", 0);
            } else {
                wifiInfo.put("is_place", 1);
                wifiInfo.put("address", address);
            }
            wifiInfo.put("circle_id", circle_id);
            // phone_model is the fixed text android for every topic.
            wifiInfo.put("phone_model", "android");
            // second is sent even when no audio is attached.
            wifiInfo.put("second", second);
            // Images take precedence. When at least one image path is given, audioPath is ignored;
            // for example, two paths go out as img0 and img1 with no audio part.
            if (imgPath != null && imgPath.size() > 0) {
                File[] files = new File[imgPath.size()];
                String[] fileKey = new String[imgPath.size()];
                for (int i = 0; i < imgPath.size(); i++) {
                    files[i] = new File(imgPath.get(i));
                    fileKey[i] = imgKeyString + i;
                }
                OkHttpClientManager.postAsyn(urlString + "publish_topic", mCallback, files, fileKey, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            } else if (audioPath != null) {
                File file = new File(audioPath);
                OkHttpClientManager.postAsyn(urlString + "publish_topic", mCallback, file, audioKeyString + 0, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            } else {
                OkHttpClientManager.postAsyn(urlString + "publish_topic", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取点赞列表
     *
     * @param ssid
     * @param circle_id   圈子ID
     * @param topic_id    帖子ID
     * @param is_begin
     * @param update_id   最新版本ID
     * @param mCallback
     */
    public void getPraise(String ssid, int circle_id, int topic_id, int is_begin,
                          int update_id, OkHttpClientManager.ResultCallback<PraiseData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            wifiInfo.put("topic_id", topic_id);
            // is_begin and update_id are passed through unchanged with the circle and topic ids.
            // Unlike getDiscuss, this request carries no BSSID.
            wifiInfo.put("is_begin", is_begin);
            wifiInfo.put("update_id", update_id);
            OkHttpClientManager.postAsyn(urlString + "get_topic_praise", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取评论详情(点评) 贴子楼层
     *
     * @param ssid
     * @param circle_id
     * @param topic_id
     * @param post_id
     * @param mCallback
     */
    public void getDiscuss(String ssid, int circle_id, int topic_id, int post_id,
                           OkHttpClientManager.ResultCallback<DiscussData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            wifiInfo.put("topic_id", topic_id);
            wifiInfo.put("post_id", post_id);
            // Posts to select_post with the BSSID read from WifiAdmin. post_id selects the floor
            // within the topic.
            OkHttpClientManager.postAsyn(urlString + "select_post", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除自己的评论
     *
     * @param ssid
     * @param circle_id
     * @param topic_id
     * @param post_id
     * @param mCallback
     */
    public void deletePost(String ssid, int circle_id, int topic_id, int post_id,
                           OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            wifiInfo.put("topic_id", topic_id);
            wifiInfo.put("post_id", post_id);
            // No BSSID is sent. The comment is identified by the circle, topic and post ids
            // together.
            OkHttpClientManager.postAsyn(urlString + "delete_post", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞操作
     *
     * @param ssid
     * @param circle_id
     * @param topic_id
     * @param mCallback
     */
    public void topicPraise(String ssid, int circle_id, int topic_id,
                            OkHttpClientManager.ResultCallback<PraiseHandleData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            wifiInfo.put("topic_id", topic_id);
            // The body is the same on every call and carries no like-or-unlike flag; the reply
            // arrives as PraiseHandleData.
            OkHttpClientManager.postAsyn(urlString + "topic_praise", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择点评列表
     *
     * @param ssid
     * @param circle_id
     * @param topic_id
     * @param post_id
     * @param comment_id
     * @param mCallback
     */
    public void topicMoreCommend(String ssid, int circle_id, int topic_id, int post_id, int comment_id,
                                 OkHttpClientManager.ResultCallback<MoreCommentData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("circle_id", circle_id);
            wifiInfo.put("topic_id", topic_id);
            wifiInfo.put("post_id", post_id);
            wifiInfo.put("comment_id", comment_id);
            // The endpoint is select_comment, not a name like the method's. comment_id is sent
            // after post_id and narrows the list within that floor.
            OkHttpClientManager.postAsyn(urlString + "select_comment", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     *
     * @param ssid
     * @param pass
     * @param update_pass
     * @param mCallback
     */
    public void modPersonalPass(String ssid, String pass, String update_pass,
                                OkHttpClientManager.ResultCallback<ModPersonalPassModel> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // An empty pass leaves the key out, while update_pass is always sent, even when empty.
            if (!StringUtils.isEmpty(pass)) {
                jsonInfo.put("pass", pass);
            }
            jsonInfo.put("update_pass", update_pass);
            OkHttpClientManager.postAsyn(urlString + "mod_personal_pass", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改个人信息
     *
     * @param ssid
     * @param nick_name
     * @param sex
     * @param introduce
     * @param imgHead
     * @param address
     * @param birthday
     * @param wifi_account
     * @param personal_lab
     */
    public void modPersonalMessage(String ssid, String nick_name, int sex, String introduce, String imgHead,
                                   String address, long birthday, String wifi_account, String personal_lab,
                                   OkHttpClientManager.ResultCallback<ModPersonalMessageModel> mCallback) {
        try {
            JSONObject jsonMessage = new JSONObject();
            // Every text field here is optional. Values that StringUtils.isEmpty reports as empty
            // are dropped, so only the supplied fields reach the server; that includes ssid
            // itself.
            if (!StringUtils.isEmpty(ssid)) {
                jsonMessage.put("ssid", ssid);
            }
            if (!StringUtils.isEmpty(nick_name)) {
                jsonMessage.put("nick_name", nick_name);
            }
            if (!StringUtils.isEmpty(introduce)) {
                jsonMessage.put("introduce", introduce);
            }
            // sex is sent only when it equals the code of ESex.Male or ESex.Female. Any other int
            // leaves the key out.
            if (sex == ESex.Male.getCode() || sex == ESex.Female.getCode()) {
                jsonMessage.put("sex", sex);
            }
            if (!StringUtils.isEmpty(address)) {
                jsonMessage.put("address", address);
            }
            // A birthday of 0 or less omits both keys. Any positive value is sent together with
            // is_birthday set to 1.
            if (birthday > 0) {
                jsonMessage.put("is_birthday", 1);
                jsonMessage.put("birthday", birthday);
            }
            if (!StringUtils.isEmpty(wifi_account)) {
                jsonMessage.put("wifi_account", wifi_account);
            }
            if (!StringUtils.isEmpty(personal_lab)) {
                jsonMessage.put("personal_lab", personal_lab);
            }
            // Only a null imgHead skips the upload. Any other path is wrapped in a File and sent
            // as part img0 next to the JSON.
            if (imgHead != null) {
                File file = new File(imgHead);
                OkHttpClientManager.postAsyn(urlString + "mod_personal_message", mCallback, file, imgKeyString + 0, new OkHttpClientManager.Param(keyString, jsonMessage.toString()));
            } else {
                OkHttpClientManager.postAsyn(urlString + "mod_personal_message", mCallback, new OkHttpClientManager.Param(keyString, jsonMessage.toString()));
                Log.e("TAG", "modPersonalMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 能征信圈子领取
     *
     * @param ssid
     * @param user_id
     * @param honor_set
     * @param mCallback
     */
    public void getHonorCircle(String ssid, String user_id, JSONArray honor_set,
                               OkHttpClientManager.ResultCallback<HonorCircleData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // Builds exactly the same body and posts to the same endpoint as getConcern.
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            jsonInfo.put("honor_set", honor_set);
            OkHttpClientManager.postAsyn(urlString + "get_honor_circle", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 能征信
     *
     * @param ssid
     * @param user_id
     * @param is_begin
     * @param last_update_id
     * @param last_honor_id
     * @param mCallback
     */
    public void getUserHonor(String ssid, String user_id, int is_begin, int last_update_id,
                             int last_honor_id,
                             OkHttpClientManager.ResultCallback<UserHonorData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            jsonInfo.put("is_begin", is_begin);
            // is_begin, last_update_id and last_honor_id are forwarded as given, beside the
            // numeric user id.
            jsonInfo.put("last_update_id", last_update_id);
            jsonInfo.put("last_honor_id", last_honor_id);
            OkHttpClientManager.postAsyn(urlString + "get_user_honor", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 能征信排行接口
     *
     * @param ssid
     * @param sortvalue
     * @param mCallback
     */
    public void searSortValue(String ssid, long sortvalue, double leftTopLongitude, double leftTopLatitude, double rightBottomLongitude, double rightBottomLatitude,
                              OkHttpClientManager.ResultCallback<SearchSortData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("sort_value", sortvalue);
            // The four values form long_lat_range in a fixed order: left-top longitude, left-top
            // latitude, right-bottom longitude, right-bottom latitude. Passing the arguments in
            // another order changes the box that is sent.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(leftTopLongitude);
            jsonArray.put(leftTopLatitude);
            jsonArray.put(rightBottomLongitude);
            jsonArray.put(rightBottomLatitude);
            jsonInfo.put("long_lat_range", jsonArray);
            OkHttpClientManager.postAsyn(urlString + "search_sort_value", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方绑定
     *
     * @param ssid
     * @param action
     * @param type
     * @param mCallback
     */
    public void theThirdBinding(String ssid, int action, int type, String mainid, String minorid,
                                String phone, String phone_code, OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // action and type are always sent. mainid, minorid, phone and phone_code are sent only
            // when non-empty, and the phone gets no 86 prefix here.
            jsonInfo.put("action", action);
            jsonInfo.put("type", type);
            if (!StringUtils.isEmpty(mainid)) {
                jsonInfo.put("mainid", mainid);
            }
            if (!StringUtils.isEmpty(minorid)) {
                jsonInfo.put("minorid", minorid);
            }
            if (!StringUtils.isEmpty(phone)) {
                jsonInfo.put("phone", phone);
            }
            if (!StringUtils.isEmpty(phone_code)) {
                jsonInfo.put("phone_code", phone_code);
            }
            OkHttpClientManager.postAsyn(urlString + "the_third_binding", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请对方成为好友
     *
     * @param ssid
     * @param user_id
     * @param mCallback
     */
    public void requestFriend(String ssid, String user_id, String content, OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            // An empty or null content leaves the key out, so the request then carries only ssid
            // and the numeric user id.
            if (!StringUtils.isEmpty(content)) {
                jsonInfo.put("content", content);
            }
            OkHttpClientManager.postAsyn(urlString + "request_friend", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除好友
     *
     * @param ssid
     * @param user_id
     * @param mCallback
     */
    public void deleteFriend(String ssid, String user_id, OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // user_id is converted with StringUtils.toInt like the other friend calls. This method
            // catches only JSONException.
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            OkHttpClientManager.postAsyn(urlString + "delete_friend", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除消息
     *
     * @param ssid
     * @param note_type
     * @param note_id
     * @param mCallback
     */
    public void deleteMainMessage(String ssid, int note_type, int note_id, OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // note_type and note_id are sent as integers exactly as passed.
            jsonInfo.put("note_type", note_type);
            jsonInfo.put("note_id", note_id);
            OkHttpClientManager.postAsyn(urlString + "delete_main_message", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 官方消息接口
     *
     * @param ssid
     * @param message_id
     * @param mCallback
     */
    public void getOfficialMessage(String ssid, int message_id, int is_begin, OkHttpClientManager.ResultCallback<OfficialMsgData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // getOfficialMessage, getSystemMessage and getFriendMessage build the same three
            // fields and differ only in endpoint and reply type.
            jsonInfo.put("message_id", message_id);
            jsonInfo.put("is_begin", is_begin);
            OkHttpClientManager.postAsyn(urlString + "get_official_message", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统消息
     *
     * @param ssid
     * @param message_id
     * @param is_begin
     * @param mCallback
     */
    public void getSystemMessage(String ssid, int message_id, int is_begin, OkHttpClientManager.ResultCallback<SystemMsgData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("message_id", message_id);
            jsonInfo.put("is_begin", is_begin);
            OkHttpClientManager.postAsyn(urlString + "get_system_message", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 好友消息
     *
     * @param ssid
     * @param message_id
     * @param is_begin
     * @param mCallback
     */
    public void getFriendMessage(String ssid, int message_id, int is_begin, OkHttpClientManager.ResultCallback<FriendMsgData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("message_id", message_id);
            jsonInfo.put("is_begin", is_begin);
            OkHttpClientManager.postAsyn(urlString + "get_friend_message", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取好友列表
     *
     * @param ssid
     * @param update_id
     * @param mCallback
     */
    public void getFriends(String ssid, int update_id, OkHttpClientManager.ResultCallback<FriendsData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // The update_id argument is sent under the key list_update_id.
            jsonInfo.put("list_update_id", update_id);
            OkHttpClientManager.postAsyn(urlString + "get_friends", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取圈子信息列表
     *
     * @param ssid
     * @param circle_id_list
     * @param mCallback
     */
    public void getCirclesInfo(String ssid, JSONArray circle_id_list, OkHttpClientManager.ResultCallback<CircleInfoListData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // circle_id_list is nested as a JSON array, so one request covers every circle in it.
            jsonInfo.put("circle_id_list", circle_id_list);
            OkHttpClientManager.postAsyn(urlString + "circle_info_list", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受好友请求
     *
     * @param ssid
     * @param user_id
     * @param callback
     */
    public void acceptFriend(String ssid, String user_id,
                             OkHttpClientManager.ResultCallback<BaseData> callback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // Sends the numeric user id to accept_friend.
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            OkHttpClientManager.postAsyn(urlString + "accept_friend", callback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除好友消息(好友请求)
     *
     * @param ssid
     * @param user_id
     * @param callback
     */
    public void deleteFriendMessage(String ssid, String user_id,
                                    OkHttpClientManager.ResultCallback<BaseData> callback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // The body is the same as in acceptFriend; only the endpoint differs.
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            OkHttpClientManager.postAsyn(urlString + "delete_friend_message", callback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     *
     * @param ssid
     * @param file
     * @param callback
     */
    public void uploadChatImage(String ssid, File file,
                                OkHttpClientManager.ResultCallback<ChatImageUrlData> callback) {
        try {
            JSONObject chatImage = new JSONObject();
            chatImage.put("ssid", ssid);
            // Uses the array overload even for one file, naming the image part img0.
            String[] fileKeys = new String[]{imgKeyString + 0};
            File[] files = new File[]{file};
            OkHttpClientManager.postAsyn(urlString + "return_url", callback, files, fileKeys, new OkHttpClientManager.Param(keyString, chatImage.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传语音
     *
     * @param ssid
     * @param second
     * @param file
     * @param callback
     */
    public void uploadChatVoice(String ssid, int second, File file,
                                OkHttpClientManager.ResultCallback<ChatVoiceUrlData> callback) {
        try {
            JSONObject chatVoice = new JSONObject();
            chatVoice.put("ssid", ssid);
            chatVoice.put("second", second);
            String[] fileKeys = new String[]{audioKeyString + 0};
            File[] files = new File[]{file};
            // Both chat uploads post to return_url. This one differs from uploadChatImage by the
            // part name audio0 and by the extra second field.
            OkHttpClientManager.postAsyn(urlString + "return_url", callback, files, fileKeys, new OkHttpClientManager.Param(keyString, chatVoice.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 讨论组成员
     *
     * @param ssid
     * @param group_id
     * @param update_id
     * @param is_begin
     * @param max_num
     * @param callback
     */
    public void getChatMembers(String ssid, int group_id,
                               int update_id, int is_begin, int max_num,
                               OkHttpClientManager.ResultCallback<ChatMemberData> callback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("group_id", group_id);
            jsonInfo.put("update_id", update_id);
            jsonInfo.put("is_begin", is_begin);
            // update_id, is_begin and max_num are passed through unchanged with the group id.
            jsonInfo.put("max_num", max_num);
            OkHttpClientManager.postAsyn(urlString + "get_chat_members", callback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 足迹
     *
     * @param ssid
     * @param view_type
     * @param user_id
     * @param update_id
     * @param is_begin
     * @param mCallback
     */
    public void getFootmark(String ssid, int view_type, String user_id, int update_id, int is_begin,
                            OkHttpClientManager.ResultCallback<FootmarkData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // Posts to the history_circle endpoint, with view_type as given and user_id converted
            // by StringUtils.toInt.
            jsonInfo.put("view_type", view_type);
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            jsonInfo.put("update_id", update_id);
            jsonInfo.put("is_begin", is_begin);
            OkHttpClientManager.postAsyn(urlString + "history_circle", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 他人的关注
     *
     * @param ssid
     * @param user_id
     * @param honor_set
     * @param mCallback
     */
    public void getConcern(String ssid, String user_id, JSONArray honor_set,
                           OkHttpClientManager.ResultCallback<HonorCircleData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            jsonInfo.put("honor_set", honor_set);
            // The endpoint and JSON are identical to getHonorCircle, so for the same arguments the
            // two methods send the same request.
            OkHttpClientManager.postAsyn(urlString + "get_honor_circle", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多圈子入圈接口
     *
     * @param ssid
     * @param wifi_bssid
     * @param mCallback
     */
    public void connectCircle(String ssid, String wifi_bssid, int circle_id,
                              OkHttpClientManager.ResultCallback<BaseData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // Unlike the other circle calls, the BSSID comes from the caller instead of WifiAdmin,
            // and is_place is fixed to 0.
            jsonInfo.put("wifi_bssid", wifi_bssid);
            jsonInfo.put("circle_id", circle_id);
            jsonInfo.put("is_place", 0);
            OkHttpClientManager.postAsyn(urlString + "connect_circle", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的帖子列表
     *
     * @param ssid
     * @param user_id
     * @param update_id
     * @param is_begin
     * @param mCallback
     */
    public void getMyTopicID(String ssid, String user_id, int update_id, int is_begin,
                             OkHttpClientManager.ResultCallback<MyTopicIDData> mCallback) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put("ssid", ssid);
            // Adds the current BSSID from WifiAdmin beside the numeric user id and the caller's
            // update_id and is_begin.
            jsonInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            jsonInfo.put("user_id", StringUtils.toInt(user_id));
            jsonInfo.put("update_id", update_id);
            jsonInfo.put("is_begin", is_begin);
            OkHttpClientManager.postAsyn(urlString + "my_topic_id", mCallback, new OkHttpClientManager.Param(keyString, jsonInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我的帖子信息
     *
     * @param ssid
     * @param user_id
     * @param topic_set
     * @param mCallback
     */
    public void getMyTopicInfo(String ssid, String user_id, JSONArray topic_set,
                               OkHttpClientManager.ResultCallback<TopicData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            wifiInfo.put("user_id", StringUtils.toInt(user_id));
            // topic_set is nested as a JSON array; the reply uses the same TopicData type as
            // getTopicInfo.
            wifiInfo.put("topic_set", topic_set);
            OkHttpClientManager.postAsyn(urlString + "my_topic_info", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a reply to a topic through publish_post. It builds the body like publishTopic but adds
     * topic_id and text_array, fixes is_place to 0, and attaches either images or one audio file.
     */
    public void publishPost(String content, String ssid,
                            int topic_id, int circle_id,
                            int second, int return_post_id,
                            List<String> imgPath, String audioPath,
                            OkHttpClientManager.ResultCallback<DiscussData> mCallback) {
        try {
            JSONObject wifiInfo = new JSONObject();
            wifiInfo.put("wifi_bssid", WifiAdmin.get().getBSSID());
            wifiInfo.put("ssid", ssid);
            // The text is sent twice: as content, and inside text_array as one object. For
            // example, content hi gives text_array [{"text":"hi"}] next to content hi.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", content);
            jsonArray.put(jsonObject);
            wifiInfo.put("text_array", jsonArray);
            wifiInfo.put("content", content);
            wifiInfo.put("is_place", 0);
            wifiInfo.put("topic_id", topic_id);
            wifiInfo.put("circle_id", circle_id);
            // phone_model is a fixed literal here, not the android text that publishTopic sends.
            wifiInfo.put("phone_model", "123456");
            wifiInfo.put("second", second);
            // Uses the same precedence as publishTopic: any image paths win and are sent as img0,
            // img1 and so on, and audioPath is then ignored.
            if (imgPath != null && imgPath.size() > 0) {
                File[] files = new File[imgPath.size()];
                String[] fileKey = new String[imgPath.size()];
                for (int i = 0; i < imgPath.size(); i++) {
                    files[i] = new File(imgPath.get(i));
                    fileKey[i] = imgKeyString + i;
                }
                OkHttpClientManager.postAsyn(urlString + "publish_post", mCallback, files, fileKey, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            } else if (!TextUtils.isEmpty(audioPath)) {
                File file = new File(audioPath);
                OkHttpClientManager.postAsyn(urlString + "publish_post", mCallback, file, audioKeyString + 0, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            } else {
                OkHttpClientManager.postAsyn(urlString + "publish_post", mCallback, new OkHttpClientManager.Param(keyString, wifiInfo.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
