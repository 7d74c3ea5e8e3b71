package cn.sylalia.wifizone;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.longconn.BackService;
import cn.sylalia.wifizone.ui.LoginActivity;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.StartActivity;
import cn.sylalia.wifizone.widget.MyEditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ChatStub;
import stubserver.HttpStub;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start under Robolectric against the replacement servers in stubs/, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int phones = 0;
    protected ServiceController<BackService> service;
    private final String location = System.getProperty("wifizone.location");

    static {
        // The map SDK would fetch tiles from AMap's servers, which no run here may reach.
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
    }

    @BeforeClass
    public static void startServers() throws Exception {
        HttpStub.start(java.net.URI.create(WifiSDK.get().getUrlString()).getPort());
        ChatStub.start(BackService.PORT);
    }

    @AfterClass
    public static void stopServers() {
        HttpStub.stop();
        ChatStub.stop();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the main looper's clock forward, running what falls due. */
    public static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user leaves the screen, as with the back key: its activity is paused, stopped and destroyed. */
    public static void leave(Activity screen) {
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        screen.finish();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnDestroy(screen);
    }

    /** The user leaves the screen before the server's reply, which then comes in. */
    public static void leaveBeforeReply(Activity screen) throws InterruptedException {
        leave(screen);
        letRepliesIn();
    }

    /** A second for the server's replies to come in. */
    public static void letRepliesIn() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle(0);
            Thread.sleep(20);
        }
    }

    /** Runs the body with the chat server down: its port refuses connections, and stays reserved for the restart. */
    public static void chatServerDown(ThrowingRunnable body) throws Throwable {
        ChatStub.stop();
        Socket reserved = new Socket();
        try {
            reserved.setReuseAddress(true);
            reserved.bind(new InetSocketAddress("127.0.0.1", BackService.PORT));
            body.run();
        } finally {
            reserved.close();
            ChatStub.start(BackService.PORT);
        }
    }

    /** Creates and shows the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A new phone number for each user a test makes. */
    public static String newPhone() {
        return "139" + String.format("%08d", ++phones + (System.nanoTime() % 1000) * 10000);
    }

    /** Registers a user on the replacement server with the SMS code it texted (the server prints it). */
    public static void register(String nick, String phone, String pass) throws Exception {
        String[] reply = new String[1];
        WifiSDK.get().get_phone_code(phone, new StringReply(reply));
        waitFor(() -> reply[0] != null);
        String code = Store.get().codes.get("86" + phone)[0];
        reply[0] = null;
        WifiSDK.get().register(nick, phone, code, pass, null, new StringReply(reply));
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0], new JSONObject(reply[0]).getInt("error_code") == 0);
    }

    /** From a fresh start: the splash opens the login screen; logs in there and returns the main screen. */
    public static MainActivity startAndLogin(String phone, String pass) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1300);
        Intent toLogin = shadowOf(start).peekNextStartedActivityForResult().intent;
        LoginActivity login = next(start);
        ((MyEditText) login.findViewById(R.id.aty_login_account)).setText(phone);
        ((MyEditText) login.findViewById(R.id.aty_login_pw)).setText(pass);
        click(login, R.id.aty_login_btn);
        waitFor(login::isFinishing);
        shadowOf(start).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        idle(1300);
        return next(start);
    }

    static class StringReply extends cn.sylalia.wifizone.data.net.OkHttpClientManager.ResultCallback<String> {
        private final String[] into;

        StringReply(String[] into) {
            this.into = into;
        }

        @Override
        public void onError(com.squareup.okhttp.Request request, Exception e) {
            into[0] = "{\"error_code\":-1,\"error_desc\":\"" + e + "\"}";
        }

        @Override
        public void onResponse(String response) {
            into[0] = response;
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    /** The page a ToolBarActivity shows. */
    public static Fragment fragment(Activity host) {
        return ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
    }

    /** The fragment of this class that the activity shows. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    public static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Logs in from the start with MainActivity's binding answered by the app's own BackService, not yet created. */
    public MainActivity startBound(String phone, String pass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: no receivers (earlier tests' activities were never destroyed), no message list yet.
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        for (Object r : new ArrayList<>(((Map<?, ?>) f.get(lbm)).keySet())) {
            lbm.unregisterReceiver((BroadcastReceiver) r);
        }
        DataManager.get().getMsgData().setContent(null);
        service = Robolectric.buildService(BackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackService.class),
                service.get().new IBackService());
        MainActivity main = startAndLogin(phone, pass);
        idle(100);
        return main;
    }

    /** Logs in from the start; the system then starts BackService for MainActivity's binding, which connects and logs in. */
    public MainActivity startWithChat(String phone, String pass) throws Exception {
        MainActivity main = startBound(phone, pass);
        service.create();
        waitFor(() -> DataManager.get().getMsgData().getContent() != null);
        return main;
    }

    /** A test may set the location stand-in's position; the next one starts from the one before. */
    @After
    public void restoreLocation() {
        if (location == null) {
            System.clearProperty("wifizone.location");
        } else {
            System.setProperty("wifizone.location", location);
        }
    }

    @After
    public void closeConnection() {
        idle(100); // lets ButterKnife's click debounce end
        if (service != null) {
            service.get().onUnbind(null);
        }
    }
}
