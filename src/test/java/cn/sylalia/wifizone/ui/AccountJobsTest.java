/*
 * Robolectric tests of the account flows, each begun from the splash or login screen against the
 * stub HTTP server and Store: password login, QQ, WeChat and Weibo sign-in, registering with an
 * SMS code, password reset, account security, the agreement page and logging out. Robolectric does
 * not pass results between activities, so open records the request code of each screen started for
 * result, and back delivers a finished screen's result to its starter by that code. splash holds
 * the current test's splash so toMain can hand the login result to it. Third-party sign-in takes
 * its identity from wifizone.sso.* system properties, which each test sets before the click and
 * clears afterwards.
 */
package cn.sylalia.wifizone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylalia.wifizone.App;
import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.ui.fragment.circle.CircleJobsTest;
import cn.sylalia.wifizone.utils.FileHelp;
import cn.sylalia.wifizone.utils.SPUtils;
import cn.sylalia.wifizone.widget.MyEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import stubserver.HttpStub;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the account jobs, from the app's start. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Filled by open only for screens started for result. back reads it, so every screen passed to
     * back must have been opened through open.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private StartActivity splash;

    // ------------------------------------------------------------------ helpers

    /** A fresh start with no saved session: the splash opens the login screen. */
    private LoginActivity loginScreen() throws Exception {
        // The splash, with no saved session, goes to the login screen after its delay. The 1300 ms
        // idle covers that delay.
        splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1300);
        return open(splash);
    }

    /** Creates the screen {@code from} started last (waiting for it), remembering its request code. */
    private <T extends Activity> T open(Activity from) throws Exception {
        // The next started intent is peeked first, because next consumes it while building the
        // screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        T screen = next(from);
        // peekNextStartedActivityForResult may return an older for-result start, so its intent
        // must match the plain one. filterEquals ignores extras, so the extras are compared as
        // strings too.
        if (forResult != null && forResult.intent.filterEquals(intent)
                && String.valueOf(forResult.intent.getExtras()).equals(String.valueOf(intent.getExtras()))) {
            requestCodes.put(screen, forResult.requestCode);
        }
        return screen;
    }

    /** Hands a closed screen's result back to the screen that started it. */
    private void back(Activity from, Activity closed) {
        // back asserts the closed screen is finishing before passing on its result code and
        // intent.
        assertTrue(closed.isFinishing());
        // If closed was not opened for result, the map holds no code for it, and unboxing the null
        // fails here.
        shadowOf(from).callOnActivityResult(requestCodes.get(closed), shadowOf(closed).getResultCode(),
                shadowOf(closed).getResultIntent());
    }

    /** After a login on the splash's login screen: the splash goes on to the main screen. */
    private MainActivity toMain(LoginActivity login) throws Exception {
        // The login screen finishes on success, and its result goes back to the splash. The splash
        // then waits its 1.3 s again before starting the main screen.
        waitFor(login::isFinishing);
        back(splash, login);
        idle(1300);
        return next(splash);
    }

    /** A start with the saved session: the class of the screen the splash opens. */
    private static String splashOpens() {
        // Each call builds a new splash, so every call checks the saved session afresh and returns
        // the class of the first screen that splash starts.
        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
    }

    /** Me tab → my profile → account and security. */
    private Activity accountSafe(MainActivity main) throws Exception {
        click(main, R.id.aty_main_radio_me);
        // Half a second lets the Me tab's fragment appear before its head layout is clicked.
        idle(500);
        click(main, R.id.frg_personal_head_layout);
        Activity profile = open(main);
        click(profile, R.id.frg_set_me_safe);
        return open(profile);
    }

    private static void edit(Activity a, int id, String text) {
        // MyEditText is not handled as an EditText here, so each kind gets its own setText.
        View v = a.findViewById(id);
        if (v instanceof MyEditText) {
            ((MyEditText) v).setText(text);
        } else {
            ((EditText) v).setText(text);
        }
    }

    /** Whether some view on the screen (a Snackbar included) shows exactly this text. */
    private static boolean shows(Activity a, String text) {
        // The search starts at the decor view, which also reaches text shown in a Snackbar
        // attached to the window.
        return shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first over the view tree. It matches a TextView only on its whole text and stops at
     * the first match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Makes the active network a connected WiFi network whose info has SSID "cafe" and the given
     * BSSID.
     */
    private static void onWifi(String bssid) {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("cafe");
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * third maps a login type to an array whose first element is the account id. The first user
     * with that type and id is returned, or null when there is none.
     */
    private static Store.User thirdPartyUser(int type, String uid) {
        synchronized (Store.get()) {
            for (Store.User u : Store.get().users.values()) {
                if (u.third.containsKey(type) && u.third.get(type)[0].equals(uid)) {
                    return u;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: a saved session is checked again, then the network decides the screen. */
    @Test
    public void savedSessionOpensTheScreenForTheNetwork() throws Exception {
        String phone = newPhone();
        register("saved", phone, "secret1");
        // Logging in once leaves a saved session for the splash to find.
        startAndLogin(phone, "secret1");
        Store.User me = Store.get().userByPhone("86" + phone);

        // With no WiFi, the splash goes to the main screen.
        assertEquals(MainActivity.class.getName(), splashOpens());
        // The BSSID comes from the user id. For id 300 it is 02:00:00:00:01:2c, since 300 / 256 =
        // 1 and 300 % 256 = 44, so tests with different users do not share a hotspot.
        String bssid = String.format("02:00:00:00:%02x:%02x", me.id / 256 % 256, me.id % 256);
        onWifi(bssid);
        // On a WiFi that belongs to no circle, the splash opens the screen for activating it.
        assertEquals(ActiveWifiActivity.class.getName(), splashOpens());
        Store.Circle circle = new Store.Circle();
        synchronized (Store.get()) {
            circle.id = Store.get().nextId();
            Store.get().circles.put(circle.id, circle);
            // Store's entry for this BSSID must already exist here. Linking it to a circle then
            // sends the splash to the main screen with that circle id.
            Store.get().wifis.get(bssid).circleId = circle.id;
        }
        assertEquals(MainActivity.class.getName(), splashOpens());
        assertEquals(circle.id, DataManager.get().getCircleId());

        // offline, the server out of reach: the stored login is read back
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // Offline, with no login in memory and the HTTP stub stopped, only the stored login can
        // give the user id.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        DataManager.get().setLoginModel(null);
        HttpStub.stop();
        try {
            assertEquals(MainActivity.class.getName(), splashOpens());
        } finally {
            // The servers are restarted even when the assertion fails, so later tests still have
            // them.
            startServers();
        }
        assertEquals(String.valueOf(me.id), DataManager.get().getUserid());

        // back online, the session has ended on the server: back to the login screen
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        synchronized (Store.get()) {
            // Removing every session of this user makes the server reject the saved one.
            Store.get().sessions.values().removeIf(id -> id == me.id);
        }
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }

    /** Job 2: phone and password; the button waits for both; a wrong password shows the server's message. */
    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        String phone = newPhone();
        register("login", phone, "secret1");
        LoginActivity login = loginScreen();
        edit(login, R.id.aty_login_account, phone);
        edit(login, R.id.aty_login_pw, "12345");
        // With the 5-character password the button stays unclickable. The 7-character wrong one
        // below makes it clickable.
        assertFalse(view(login, R.id.aty_login_btn).isClickable());
        edit(login, R.id.aty_login_pw, "wrong11");
        assertTrue(view(login, R.id.aty_login_btn).isClickable());
        click(login, R.id.aty_login_btn);
        // The login screen shows the server's error text and stays open.
        waitFor(() -> shows(login, "帐号或密码错误"));
        assertFalse(login.isFinishing());

        edit(login, R.id.aty_login_pw, "secret1");
        click(login, R.id.aty_login_btn);
        assertTrue(toMain(login) instanceof MainActivity);
        // A successful login stores the user id in shared preferences.
        assertEquals(String.valueOf(Store.get().userByPhone("86" + phone).id), SPUtils.get(app(), App.KEY_USER_ID, ""));
    }

    /** Job 3: QQ and WeChat sign-in through the social SDK, each to its own account on the server. */
    @Test
    public void qqAndWeChatSignIn() throws Exception {
        // nanoTime makes the account id new on each run, so the server creates new users instead
        // of finding old ones.
        String uid = "acc" + System.nanoTime();
        System.setProperty("wifizone.sso.uid", uid);
        try {
            LoginActivity login = loginScreen();
            click(login, R.id.aty_login_qq);
            waitFor(login::isFinishing);
            // Login type 1 holds the QQ account made from this id.
            Store.User qq = thirdPartyUser(1, uid);
            assertEquals(String.valueOf(qq.id), DataManager.get().getUserid());

            // The first login screen has finished, so a second one is built from the same intent.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login.getIntent()).setup().get();
            click(again, R.id.aty_login_weixin);
            waitFor(again::isFinishing);
            Store.User weChat = thirdPartyUser(2, uid);
            // The same account id under type 2 gives a separate user from the QQ one.
            assertTrue(weChat != qq);
            assertEquals(String.valueOf(weChat.id), DataManager.get().getUserid());
            assertEquals(weChat.nick, DataManager.get().getLoginModel().getNick_name());
        } finally {
            System.clearProperty("wifizone.sso.uid");
        }
    }

    /** Job 3: Weibo sign-in makes a user of login type 3 from the identity; the same identity again reuses it. */
    @Test
    public void weiboSignIn() throws Exception {
        String uid = "wb" + System.nanoTime();
        System.setProperty("wifizone.sso.uid", uid);
        // The name and sex handed to the Weibo sign-in. The new user's nick and sex must come from
        // them.
        System.setProperty("wifizone.sso.name", "微博用户");
        System.setProperty("wifizone.sso.sex", "2");
        try {
            LoginActivity login = loginScreen();
            click(login, R.id.aty_login_weibo);
            assertTrue(toMain(login) instanceof MainActivity);
            Store.User weibo = thirdPartyUser(3, uid);
            assertEquals("微博用户", weibo.nick);
            assertEquals(2, weibo.sex);

            // Signing in with the same Weibo identity finds the existing user instead of making
            // another.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login.getIntent()).setup().get();
            click(again, R.id.aty_login_weibo);
            waitFor(again::isFinishing);
            assertEquals(String.valueOf(weibo.id), DataManager.get().getUserid());
        } finally {
            System.clearProperty("wifizone.sso.uid");
            System.clearProperty("wifizone.sso.name");
            System.clearProperty("wifizone.sso.sex");
        }
    }

    /** Job 4: register with an SMS code; countdown, resend, a wrong code; back at login with the phone. */
    @Test
    public void registerWithSmsCode() throws Exception {
        String phone = newPhone();
        LoginActivity login = loginScreen();
        click(login, R.id.aty_login_register);
        Activity register = open(login);
        edit(register, R.id.frg_register_account, "newbie");
        edit(register, R.id.frg_register_phone, phone);
        edit(register, R.id.frg_register_pw, "secret1");
        click(register, R.id.frg_register_btn);
        Activity verify = open(register);
        // The verify screen shows the number after "+86" and two spaces.
        assertEquals("+86  " + phone, text(verify, R.id.frg_verify_phone));
        idle(1000);
        // After a second, the tip shows the countdown before a resend is allowed.
        assertTrue(text(verify, R.id.frg_verify_tips).endsWith("s后重新发送"));
        // Two minutes are enough for the countdown to end and the tip to offer a new code.
        idle(120000);
        assertEquals("重新获取验证码", text(verify, R.id.frg_verify_tips));
        click(verify, R.id.frg_verify_tips);
        waitFor(() -> shows(verify, "获取成功"));
        // A second verify screen is opened, asks for a new code and is left before the reply. The
        // first verify screen is used from here on.
        click(register, R.id.frg_register_btn); // a second try, left while its new code is asked for
        Activity left = open(register);
        idle(120000);
        click(left, R.id.frg_verify_tips);
        leaveBeforeReply(left);

        // The code is read from Store. Appending "1" below makes a code that cannot be right.
        String code = Store.get().lastCode("86" + phone);
        edit(verify, R.id.frg_verify_number, code + "1");
        click(verify, R.id.frg_verify_btn);
        waitFor(() -> shows(verify, "手机验证码错误"));
        edit(verify, R.id.frg_verify_number, code);
        click(verify, R.id.frg_verify_btn);
        waitFor(verify::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newbie", Store.get().userByPhone("86" + phone).nick);
        // Returning the results down the chain fills the login screen's account field with the
        // phone.
        back(register, verify);
        back(login, register);
        assertEquals(phone, ((MyEditText) view(login, R.id.aty_login_account)).getText());
    }

    /** Job 4: register with a head picture from the album, clipped: the server keeps it and the Me tab shows it. */
    @Test
    public void registerWithAnAvatar() throws Exception {
        // Mounted external storage and a registered media provider, both from CircleJobsTest, let
        // the album screen list the test photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(CircleJobsTest.Pictures.class).create("media");
        String head = CircleJobsTest.photo("avatar.jpg");
        String phone = newPhone();
        LoginActivity login = loginScreen();
        click(login, R.id.aty_login_register);
        Activity register = open(login);
        click(register, R.id.frg_register_camera);
        click(register, R.id.item_frg_pic_phone);
        Activity album = open(register);
        GridView photos = (GridView) view(album, R.id.frg_album_gv_photo);
        waitFor(() -> photos.getAdapter().getCount() > 0);
        // Clicking the first thumbnail opens the clip screen for that photo.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.frg_album_photo_thumb).performClick();
        Activity clip = open(album);
        assertEquals(head, clip.getIntent().getStringExtra("bundle_key_clip_path"));
        click(clip, R.id.aty_clip_image_enter);
        // The clip result goes back to the album, and the album's result to the register screen.
        back(album, clip);
        back(register, album);
        edit(register, R.id.frg_register_account, "avatar");
        edit(register, R.id.frg_register_phone, phone);
        edit(register, R.id.frg_register_pw, "secret1");
        click(register, R.id.frg_register_btn);
        Activity verify = open(register);
        edit(verify, R.id.frg_verify_number, Store.get().lastCode("86" + phone));
        click(verify, R.id.frg_verify_btn);
        waitFor(verify::isFinishing);
        Store.User me = Store.get().userByPhone("86" + phone);
        // The user's head value, minus its first six characters, is the key of the uploaded media.
        // Its file must be byte for byte the picked photo.
        assertArrayEquals(Files.readAllBytes(Paths.get(head)), Files.readAllBytes(Store.get().media.get(me.head.substring(6)).file.toPath()));

        MainActivity main = startAndLogin(phone, "secret1");
        click(main, R.id.aty_main_radio_me);
        ImageView shown = (ImageView) view(main, R.id.frg_personal_head);
        // The test takes a head drawable that is no longer a BitmapDrawable as the sign that the
        // uploaded picture is shown.
        waitFor(() -> !(shown.getDrawable() instanceof BitmapDrawable));
    }

    /** Job 5: forgot password: phone, SMS code (a wrong one first), new password, then log in with it. */
    @Test
    public void forgotPasswordResetBySmsCode() throws Exception {
        String phone = newPhone();
        register("forgot", phone, "secret1");
        LoginActivity login = loginScreen();
        click(login, R.id.aty_login_forget);
        Activity forgetPw = open(login);
        click(forgetPw, R.id.frg_forget_btn);
        Activity forgetPhone = open(forgetPw);
        edit(forgetPhone, R.id.frg_forget_phone_edit, phone);
        click(forgetPhone, R.id.frg_forget_phone_btn);
        Activity verify = open(forgetPhone);
        assertEquals("+86  " + phone, text(verify, R.id.frg_verify_phone));

        String code = Store.get().lastCode("86" + phone);
        edit(verify, R.id.frg_verify_number, code + "1");
        click(verify, R.id.frg_verify_btn);
        waitFor(() -> shows(verify, "手机验证码错误"));
        edit(verify, R.id.frg_verify_number, code);
        click(verify, R.id.frg_verify_btn);
        Activity newPass = open(verify);
        edit(newPass, R.id.frg_forget_newpass_pass, "newpass1");
        edit(newPass, R.id.frg_forget_newpass_pass2, "newpass1");
        click(newPass, R.id.frg_forget_newpass_btn);
        waitFor(newPass::isFinishing);
        // Store keeps passwords hashed, so the new one is compared through Store.hash.
        assertEquals(Store.hash("newpass1"), Store.get().userByPhone("86" + phone).pass);

        // The four results are passed down the chain of screens, so the login screen gets the
        // phone.
        back(verify, newPass);
        back(forgetPhone, verify);
        back(forgetPw, forgetPhone);
        back(login, forgetPw);
        assertEquals(phone, ((MyEditText) view(login, R.id.aty_login_account)).getText());
        edit(login, R.id.aty_login_pw, "newpass1");
        click(login, R.id.aty_login_btn);
        assertTrue(toMain(login) instanceof MainActivity);
    }

    /** Job 6, for an account signed in with WeChat: set a password, bind a phone, set the WiFi account. */
    @Test
    public void accountSafetyOfAWeChatAccount() throws Exception {
        String uid = "acc" + System.nanoTime();
        System.setProperty("wifizone.sso.uid", uid);
        LoginActivity login = loginScreen();
        click(login, R.id.aty_login_weixin);
        MainActivity main = toMain(login);
        // The property is only needed for the sign-in, so it is cleared once the main screen is
        // reached.
        System.clearProperty("wifizone.sso.uid");
        Activity safe = accountSafe(main);
        Store.User me = thirdPartyUser(2, uid);
        // An account from WeChat has no phone or password yet, so both rows offer to set one.
        assertEquals("绑定", text(safe, R.id.frg_account_safe_bind_phone));
        assertEquals("设置密码", text(safe, R.id.frg_account_safe_show_pw_state));

        click(safe, R.id.frg_account_safe_password);
        Activity setPw = open(safe);
        edit(setPw, R.id.frg_set_pw_ed, "secret9");
        click(setPw, R.id.frg_set_pw_enter);
        waitFor(setPw::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The user object fetched earlier is the one Store changes, so the new hash shows on it.
        assertEquals(Store.hash("secret9"), me.pass);

        String phone = newPhone();
        click(safe, R.id.frg_account_safe_bind_phone);
        // This screen asks for a code and is left before the reply arrives. The bind screen opened
        // next does the work.
        Activity left = open(safe); // left while the code is asked for
        edit(left, R.id.frg_bind_phone_edit, phone);
        click(left, R.id.frg_bind_phone_get_check);
        leaveBeforeReply(left);
        click(safe, R.id.frg_account_safe_bind_phone);
        Activity bind = open(safe);
        // A 7-digit number is refused on the screen with a message.
        edit(bind, R.id.frg_bind_phone_edit, "1380000");
        click(bind, R.id.frg_bind_phone_get_check);
        waitFor(() -> shows(bind, "请输入正确的手机号码"));
        edit(bind, R.id.frg_bind_phone_edit, phone);
        click(bind, R.id.frg_bind_phone_get_check);
        waitFor(() -> shows(bind, "获取成功"));
        // The confirm button becomes clickable only once the SMS code is entered.
        assertFalse(view(bind, R.id.frg_bind_phone_enter).isClickable());
        edit(bind, R.id.frg_bind_phone_check, Store.get().lastCode("86" + phone));
        assertTrue(view(bind, R.id.frg_bind_phone_enter).isClickable());
        click(bind, R.id.frg_bind_phone_enter);
        waitFor(bind::isFinishing);
        back(safe, bind);
        assertEquals("86" + phone, me.phone);
        assertEquals("更换号码", text(safe, R.id.frg_account_safe_bind_phone));
        // The number is masked after its first three digits. For an 11-digit 13812345678 this
        // shows 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(safe, R.id.frg_account_safe_show_bind_phone_num));
        // The login saved on disk is updated with the bound phone.
        assertTrue(FileHelp.getInstance().read(App.LOGIN_FILE).contains(phone));

        click(safe, R.id.frg_account_safe_wifi_account);
        Activity wifiAccount = open(safe);
        edit(wifiAccount, R.id.frg_wifi_account_et, "wifime");
        // A WiFi account starting with "wifi" is refused with a toast and no request.
        shadowOf(wifiAccount).clickMenuItem(R.id.ic_menu_enter);
        assertEquals("输入有错，不能以wifi开头", ShadowToast.getTextOfLatestToast());
        // The account id, which starts with "acc", is unique per run and does not start with
        // "wifi".
        edit(wifiAccount, R.id.frg_wifi_account_et, uid);
        shadowOf(wifiAccount).clickMenuItem(R.id.ic_menu_enter);
        back(safe, wifiAccount);
        // The account row updates once the result is back from the WiFi account screen.
        waitFor(() -> text(safe, R.id.frg_account_safe_show_wifi_account).equals(uid));
        assertEquals(uid, me.wifiAccount);
        assertTrue(FileHelp.getInstance().read(App.LOGIN_FILE).contains(uid));
    }

    /** Job 6, for an account with a password: change it (the button waits for both fields). */
    @Test
    public void changePassword() throws Exception {
        String phone = newPhone();
        register("change", phone, "secret1");
        Activity safe = accountSafe(startAndLogin(phone, "secret1"));
        assertEquals("修改密码", text(safe, R.id.frg_account_safe_show_pw_state));
        click(safe, R.id.frg_account_safe_password);
        Activity modPw = open(safe);
        edit(modPw, R.id.frg_mod_pw_ed_old, "secret1");
        // With only the old password filled, the button is not clickable.
        assertFalse(view(modPw, R.id.frg_mod_pw_enter).isClickable());
        edit(modPw, R.id.frg_mod_pw_ed_new, "secret2");
        edit(modPw, R.id.frg_mod_pw_ed_old, "wrong1"); // a wrong old password is told, and the screen stays
        click(modPw, R.id.frg_mod_pw_enter);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modPw.isFinishing());
        edit(modPw, R.id.frg_mod_pw_ed_old, "secret1");
        click(modPw, R.id.frg_mod_pw_enter);
        waitFor(modPw::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.hash("secret2"), Store.get().userByPhone("86" + phone).pass);

        // changed again, leaving before the reply: the change is made all the same
        click(safe, R.id.frg_account_safe_password);
        modPw = open(safe);
        edit(modPw, R.id.frg_mod_pw_ed_old, "secret2");
        edit(modPw, R.id.frg_mod_pw_ed_new, "secret3");
        click(modPw, R.id.frg_mod_pw_enter);
        // Only the server-side change is checked, after the screen is left before its reply.
        leaveBeforeReply(modPw);
        assertEquals(Store.hash("secret3"), Store.get().userByPhone("86" + phone).pass);
    }

    /** Job 7: the service agreement from the register screen, served by the back end. */
    @Test
    public void readTheServiceAgreement() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.aty_login_register);
        Activity register = open(login);
        TextView tips = (TextView) view(register, R.id.frg_register_tips);
        // The first clickable span in the register tips opens the agreement.
        ClickableSpan[] spans = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        spans[0].onClick(tips);
        Activity web = open(register);
        assertEquals("WIFI圈协议", ((AppCompatActivity) web).getSupportActionBar().getTitle());
        // The web screen loads WifiSDK.urlAgreement, and a direct request below shows the stub
        // serves that page.
        assertEquals(WifiSDK.urlAgreement, shadowOf((WebView) view(web, R.id.frg_web)).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(WifiSDK.urlAgreement).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** Job 8: log out from the settings, back to the login screen with the stored session cleared. */
    @Test
    public void logOutFromTheSettings() throws Exception {
        String phone = newPhone();
        register("bye", phone, "secret1");
        MainActivity main = startAndLogin(phone, "secret1");
        click(main, R.id.aty_main_radio_me);
        idle(500);
        click(main, R.id.frg_personal_setting_layout);
        Activity settings = open(main);
        click(settings, R.id.frg_set_personal_exit);
        // The confirmation is a Snackbar. Its action button is found by the resource name
        // snackbar_action.
        waitFor(() -> shows(settings, "确定退出当前账号吗?"));
        settings.getWindow().getDecorView().findViewById(
                settings.getResources().getIdentifier("snackbar_action", "id", settings.getPackageName())).performClick();
        // A second and a half lets the delayed move to the login screen take place.
        idle(1500);
        Intent toLogin = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login screen is started with EXIT set to 1, and the main screen is finished.
        assertEquals(1, toLogin.getIntExtra("EXIT", 0));
        assertTrue(main.isFinishing());
        assertNull(DataManager.get().getLoginModel());
        // The default "x" would come back if the key were missing, so "" shows the session was
        // written empty.
        assertEquals("", SPUtils.get(app(), App.KEY_SSID, "x"));
        assertEquals("", FileHelp.getInstance().read(App.LOGIN_FILE));
        // The settings screen finishes a little after the login screen starts, hence the further
        // idle.
        idle(1000);
        assertTrue(settings.isFinishing());
    }
}
