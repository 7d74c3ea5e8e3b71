/*
 * Drives WifiSDK's calls end to end against HttpStub, which is started once on the port of the
 * SDK's own URL and stopped after all tests. Each request gets a fresh anonymous Cb. call() starts
 * the request and returns that Cb, and await() runs the main looper until onResponse or onError
 * has fired. Most tests make their users through newUser, which registers with the code the stub
 * keeps in Store and then logs in. Each test also uses its own BSSID, so what one test creates
 * stays out of the others' way.
 */
package cn.sylalia.wifizone.data.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.ChatImageUrlData;
import cn.sylalia.wifizone.data.ChatVoiceUrlData;
import cn.sylalia.wifizone.data.DiscussData;
import cn.sylalia.wifizone.data.FootmarkData;
import cn.sylalia.wifizone.data.FriendMsgData;
import cn.sylalia.wifizone.data.FriendsData;
import cn.sylalia.wifizone.data.HonorCircleData;
import cn.sylalia.wifizone.data.PraiseData;
import cn.sylalia.wifizone.data.PraiseHandleData;
import cn.sylalia.wifizone.data.SystemMsgData;
import cn.sylalia.wifizone.data.TopicData;
import cn.sylalia.wifizone.data.TopicIDData;
import cn.sylalia.wifizone.data.entity.CheckWifiModel;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.ModPersonalMessageModel;
import cn.sylalia.wifizone.data.entity.ModPersonalPassModel;
import cn.sylalia.wifizone.data.entity.TopicModel;

import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.HttpStub;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WifiSDK and OkHttpClientManager against the HTTP back end's replacement (stubserver.HttpStub). */
@RunWith(RobolectricTestRunner.class)
public class WifiSDKTest {
    /**
     * Shared by every test, and its URL also decides the stub's port.
     */
    private static final WifiSDK sdk = WifiSDK.get();

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is taken from the URL the SDK already uses, so its requests reach the stub
        // without any change to the SDK.
        HttpStub.start(java.net.URI.create(sdk.getUrlString()).getPort());
    }

    @AfterClass
    public static void stopServer() {
        HttpStub.stop();
    }

    /** Records the one callback of a call; T comes from the anonymous subclass, as in the app. */
    abstract static class Cb<T> extends OkHttpClientManager.ResultCallback<T> {
        /**
         * Set by the callback; await treats either field being non-null as the call having
         * finished.
         */
        T value;
        Exception error;

        @Override
        public void onError(Request request, Exception e) {
            error = e;
        }

        @Override
        public void onResponse(T response) {
            value = response;
        }

        T await() throws Exception {
            // Polls every 20 ms for up to 10 s. A call must deliver a non-null value or an error,
            // or the time limit fails the test.
            for (long end = System.currentTimeMillis() + 10000; value == null && error == null; Thread.sleep(20)) {
                assertTrue("no callback", System.currentTimeMillis() < end);
                // Runs the tasks queued on the main looper, so that callbacks delivered there can
                // fire while the loop waits.
                shadowOf(getMainLooper()).idle();
            }
            if (error != null) {
                // Rethrows the request's failure, so the test fails with its cause, or a caller
                // such as chatUploads can catch it.
                throw error;
            }
            return value;
        }
    }

    private static JSONObject json(Cb<String> cb) throws Exception {
        // For calls typed as String, the value is the raw reply body, which is parsed here as a
        // JSON object.
        return new JSONObject(cb.await());
    }

    /** Registers a new user with the printed SMS code and logs in with phone and password. */
    private static LoginModel newUser(String nick) throws Exception {
        // A number from newPhone instead of a fixed one, so every call to newUser registers a
        // different user.
        String phone = AppTestBase.newPhone();
        assertEquals(0, json(call(cb -> sdk.get_phone_code(phone, cb), new Cb<String>() {})).getInt("error_code"));
        // The stub sends no SMS; it keeps each code in Store under the phone number with 86 in
        // front.
        String code = Store.get().lastCode("86" + phone);
        assertEquals(0, json(call(cb -> sdk.register(nick, phone, code, "secret1", null, cb), new Cb<String>() {})).getInt("error_code"));
        // Typed as LoginModel, so the error code is read from the model instead of from JSON.
        LoginModel login = call(cb -> sdk.Login(phone, "secret1", cb), new Cb<LoginModel>() {}).await();
        assertEquals(0, login.getError_code());
        return login;
    }

    /**
     * Lets a request that throws checked exceptions be written as a lambda that takes the
     * callback.
     */
    interface Call<T> {
        void run(Cb<T> cb) throws Exception;
    }

    /**
     * Starts the request and returns the same Cb, so the test can await at once or, as in
     * chatUploads, later.
     */
    private static <T> Cb<T> call(Call<T> call, Cb<T> cb) throws Exception {
        call.run(cb);
        return cb;
    }

    private static String image() throws Exception {
        // Writes a real 30 by 20 PNG to disk; later tests expect the server to report these
        // dimensions back.
        File f = File.createTempFile("img", ".png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    private static void setWifi(String bssid) {
        // Makes Robolectric's WifiManager report this BSSID as the current connection; the SSID is
        // quoted, as Android reports SSIDs.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setSSID("\"home\"");
        shadowOf(wm).setConnectionInfo(info);
    }

    @Test
    public void registerLoginAndSession() throws Exception {
        // A fixed number that starts with 137, unlike the 139 numbers from newPhone.
        String phone = "13700000001";
        call(cb -> sdk.get_phone_code(phone, cb), new Cb<String>() {}).await();
        // Registering with a code that was not the one sent must fail with a specific error code
        // and description.
        JSONObject wrong = json(call(cb -> sdk.register("n", phone, "x", "secret1", null, cb), new Cb<String>() {}));
        assertEquals(206, wrong.getInt("error_code"));
        assertEquals("手机验证码错误", wrong.getString("error_desc"));
        String code = Store.get().lastCode("86" + phone);
        assertEquals(0, json(call(cb -> sdk.register("n", phone, code, "secret1", null, cb), new Cb<String>() {})).getInt("error_code"));

        // A wrong password must give its own nonzero code, different from the bad-session code
        // checked below.
        assertEquals(201, call(cb -> sdk.Login(phone, "wrong", cb), new Cb<LoginModel>() {}).await().getError_code());
        LoginModel login = call(cb -> sdk.Login(phone, "secret1", cb), new Cb<LoginModel>() {}).await();
        // Checking the session id that Login returned must give back the same session and the
        // registered nick.
        LoginModel again = call(cb -> sdk.isLogin(login.getSsid(), login.getUser_id(), cb), new Cb<LoginModel>() {}).await();
        assertEquals(login.getSsid(), again.getSsid());
        assertEquals("n", again.getNick_name());
        // An unknown session id gives the same code from isLogin and from getFriends.
        assertEquals(100, call(cb -> sdk.isLogin("nope", login.getUser_id(), cb), new Cb<LoginModel>() {}).await().getError_code());
        assertEquals(100, call(cb -> sdk.getFriends("nope", 0, cb), new Cb<FriendsData>() {}).await().getError_code());
    }

    @Test
    public void profileAndPassword() throws Exception {
        LoginModel a = newUser("a"), b = newUser("b");
        // The new head image is uploaded from the path image() returns.
        ModPersonalMessageModel mod = call(cb -> sdk.modPersonalMessage(a.getSsid(), "a2", 0, "hi", image(), null, 0, null, null, cb),
                new Cb<ModPersonalMessageModel>() {}).await();
        // replaceAll drops the URL from sclient onward and puts files/ in its place, so the head
        // image URL must lie under that prefix.
        assertTrue(mod.getHead_img().startsWith(sdk.getUrlString().replaceAll("sclient.*", "files/")));
        // b reads a's profile, so the change is checked as another user sees it.
        LoginModel seen = call(cb -> sdk.getPersonalInfo(b.getSsid(), a.getUser_id(), cb), new Cb<LoginModel>() {}).await();
        assertEquals("a2", seen.getNick_name());
        assertEquals(mod.getHead_img(), seen.getHead_img());

        // A wrong old password is refused; the right one is accepted, and the login below proves
        // the new password works.
        assertEquals(211, call(cb -> sdk.modPersonalPass(a.getSsid(), "bad", "secret2", cb), new Cb<ModPersonalPassModel>() {}).await().getError_code());
        assertEquals(0, call(cb -> sdk.modPersonalPass(a.getSsid(), "secret1", "secret2", cb), new Cb<ModPersonalPassModel>() {}).await().getError_code());
        // getPhone carries two leading characters that Login is not given, so they are cut off.
        String phone = a.getPhone().substring(2);
        assertEquals(0, call(cb -> sdk.Login(phone, "secret2", cb), new Cb<LoginModel>() {}).await().getError_code());
    }

    @Test
    public void circleOfTheWifi() throws Exception {
        LoginModel a = newUser("a");
        setWifi("aa:bb:cc:00:00:01");
        // Before any circle exists for this BSSID, check_wifi_circle reports a circle id of 0.
        assertEquals(0, call(cb -> sdk.check_wifi_circle(a.getSsid(), cb), new Cb<CheckWifiModel>() {}).await().getCircle_id());
        // After creating a circle, checking the same wifi must find the new circle's id.
        CircleInfoModel created = call(cb -> sdk.createCircle(a.getSsid(), "c", "d", image(), image(), "", 0, 0, cb), new Cb<CircleInfoModel>() {}).await();
        int id = created.getCircle_id();
        assertEquals(id, call(cb -> sdk.check_wifi_circle(a.getSsid(), cb), new Cb<CheckWifiModel>() {}).await().getCircle_id());
        // Connecting the creator to the circle just made is expected to fail with a specific
        // nonzero code.
        assertEquals(115, call(cb -> sdk.connectCircle(a.getSsid(), "aa:bb:cc:00:00:01", id, cb), new Cb<BaseData>() {}).await().getError_code());

        // The first collect succeeds and marks the circle as collected with "1"; collecting again
        // returns error code 1.
        assertEquals(0, call(cb -> sdk.circleCollection(a.getSsid(), id, cb), new Cb<BaseData>() {}).await().getError_code());
        CircleInfoModel info = call(cb -> sdk.getCircleInfo(a.getSsid(), id, cb), new Cb<CircleInfoModel>() {}).await();
        assertEquals("c", info.getCircle_name());
        assertEquals("1", info.getIs_collection());
        assertEquals(1, call(cb -> sdk.circleCollection(a.getSsid(), id, cb), new Cb<BaseData>() {}).await().getError_code());

        // a's footmarks, page 0 with 1 item, list the circle that a created.
        FootmarkData foot = call(cb -> sdk.getFootmark(a.getSsid(), 1, a.getUser_id(), 0, 1, cb), new Cb<FootmarkData>() {}).await();
        assertEquals(id, foot.getCircle_list().get(0).getCircle_id());
        // The honor request is a JSON array of objects with honor_id and update_id; asking for
        // honor 1 from update 0 returns the new circle as a member.
        JSONArray honors = new JSONArray().put(new JSONObject().put("honor_id", 1).put("update_id", 0));
        HonorCircleData honor = call(cb -> sdk.getHonorCircle(a.getSsid(), a.getUser_id(), honors, cb), new Cb<HonorCircleData>() {}).await();
        assertEquals(id, honor.getHonor_set().get(0).getMember().get(0).getCircle_id());
    }

    @Test
    public void topicPraiseAndReply() throws Exception {
        LoginModel a = newUser("a"), b = newUser("b");
        setWifi("aa:bb:cc:00:00:02");
        // A circle created without images, so both image paths are null.
        int circle = call(cb -> sdk.createCircle(a.getSsid(), "c", "", null, null, "", 0, 0, cb), new Cb<CircleInfoModel>() {}).await().getCircle_id();
        // A topic with one 30 by 20 image; the reply gives the image's original width as the
        // string "30".
        TopicModel topic = call(cb -> sdk.publishTopic("t", a.getSsid(), circle, Collections.singletonList(image()), 0, null, null, cb),
                new Cb<TopicModel>() {}).await();
        assertEquals("30", topic.getTopic_content().getImg().get(0).getOrigin_width());

        // b lists the circle's topic ids from 0, then fetches those topics by id.
        TopicIDData ids = call(cb -> sdk.getTopicID(b.getSsid(), circle, 0, cb), new Cb<TopicIDData>() {}).await();
        assertEquals(topic.getTopic_id(), ids.getContent().get(0).getTopic_id());
        JSONArray want = new JSONArray().put(topic.getTopic_id());
        TopicData data = call(cb -> sdk.getTopicInfo(b.getSsid(), circle, want, cb), new Cb<TopicData>() {}).await();
        assertEquals("t", data.getContent().get(0).getTopic_content().getText());

        // Before b praises the topic, getPraise returns error code 1; after topicPraise, the list
        // names b.
        assertEquals(1, call(cb -> sdk.getPraise(a.getSsid(), circle, topic.getTopic_id(), 1, 0, cb), new Cb<PraiseData>() {}).await().getError_code());
        assertEquals(0, call(cb -> sdk.topicPraise(b.getSsid(), circle, topic.getTopic_id(), cb), new Cb<PraiseHandleData>() {}).await().getError_code());
        PraiseData praise = call(cb -> sdk.getPraise(a.getSsid(), circle, topic.getTopic_id(), 1, 0, cb), new Cb<PraiseData>() {}).await();
        // The praise list's user id is numeric while LoginModel's is a String, so an empty string
        // is appended to compare them.
        assertEquals(b.getUser_id(), praise.getPraise_list().get(0).getUser_id() + "");

        // After b's praise and reply, a sees the reply in the discussion and has two system
        // messages.
        call(cb -> sdk.publishPost("r", b.getSsid(), topic.getTopic_id(), circle, 0, 0, null, null, cb), new Cb<DiscussData>() {}).await();
        DiscussData posts = call(cb -> sdk.getDiscuss(a.getSsid(), circle, topic.getTopic_id(), 0, cb), new Cb<DiscussData>() {}).await();
        assertEquals("r", posts.getContent().get(0).getPost_content().getText());
        SystemMsgData sys = call(cb -> sdk.getSystemMessage(a.getSsid(), 0, 0, cb), new Cb<SystemMsgData>() {}).await();
        assertEquals(2, sys.getMessage_list().size());
    }

    @Test
    public void friends() throws Exception {
        LoginModel a = newUser("a"), b = newUser("b");
        // A request to oneself and accepting with no pending request each fail with their own code
        // before the real request is sent.
        assertEquals(123, call(cb -> sdk.requestFriend(a.getSsid(), a.getUser_id(), "", cb), new Cb<BaseData>() {}).await().getError_code());
        assertEquals(124, call(cb -> sdk.acceptFriend(b.getSsid(), a.getUser_id(), cb), new Cb<BaseData>() {}).await().getError_code());
        assertEquals(0, call(cb -> sdk.requestFriend(a.getSsid(), b.getUser_id(), "hello", cb), new Cb<BaseData>() {}).await().getError_code());
        FriendMsgData msgs = call(cb -> sdk.getFriendMessage(b.getSsid(), 0, 1, cb), new Cb<FriendMsgData>() {}).await();
        // b's friend messages show a's request with state 1.
        assertEquals(1, msgs.getMessage_list().get(0).getState());
        assertEquals(0, call(cb -> sdk.acceptFriend(b.getSsid(), a.getUser_id(), cb), new Cb<BaseData>() {}).await().getError_code());
        FriendsData friends = call(cb -> sdk.getFriends(a.getSsid(), 0, cb), new Cb<FriendsData>() {}).await();
        assertEquals(b.getUser_id(), friends.getFriend_list().get(0).getUser_id());
        // Once they are friends, a request from b to a returns error code 1.
        assertEquals(1, call(cb -> sdk.requestFriend(b.getSsid(), a.getUser_id(), "", cb), new Cb<BaseData>() {}).await().getError_code());
        // Deleting from a's side also empties b's list, so the friendship is gone for both.
        assertEquals(0, call(cb -> sdk.deleteFriend(a.getSsid(), b.getUser_id(), cb), new Cb<BaseData>() {}).await().getError_code());
        assertTrue(call(cb -> sdk.getFriends(b.getSsid(), 0, cb), new Cb<FriendsData>() {}).await().getFriend_list().isEmpty());
    }

    @Test
    public void chatUploads() throws Exception {
        LoginModel a = newUser("a");
        // The chat image reply gives the PNG's original height as the int 20.
        ChatImageUrlData img = call(cb -> sdk.uploadChatImage(a.getSsid(), new File(image()), cb), new Cb<ChatImageUrlData>() {}).await();
        assertEquals(20, img.getUrl().getImg().get(0).getOrigin_height());
        // The voice upload takes a length of 7 and a file; the test needs only a URL back.
        ChatVoiceUrlData voice = call(cb -> sdk.uploadChatVoice(a.getSsid(), 7, new File(image()), cb), new Cb<ChatVoiceUrlData>() {}).await();
        assertNotNull(voice.getUrl().getAudio().get(0).getUrl());
        // A missing file must lead to onError: await rethrows it and the catch returns, while a
        // reply instead falls through to the AssertionError.
        Cb<ChatImageUrlData> lost = call(cb -> sdk.uploadChatImage(a.getSsid(), new File("/nonexistent.jpg"), cb), new Cb<ChatImageUrlData>() {});
        try {
            lost.await();
        } catch (Exception expected) {
            return;
        }
        throw new AssertionError("no onError");
    }
}
