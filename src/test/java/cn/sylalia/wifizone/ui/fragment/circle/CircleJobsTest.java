package cn.sylalia.wifizone.ui.fragment.circle;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.ActiveWifiActivity;
import cn.sylalia.wifizone.ui.LoginActivity;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.StartActivity;
import cn.sylalia.wifizone.ui.fragment.SetWifiFragment;
import cn.sylalia.wifizone.widget.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 1-4: build or bind a circle for a WiFi, a circle's page, publishing a topic, a topic's page. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CircleJobsTest extends AppTestBase {

    @Before
    public void device() {
        System.setProperty("wifizone.location", "39.9087,116.3975");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(Pictures.class).create("media");
        Pictures.paths.clear();
    }

    @Test
    public void aNewWifiGetsACircleBuiltOrBound() throws Exception {
        String phone = newPhone();
        register("circler", phone, "secret1");
        Store.User me = Store.get().userByPhone("86" + phone);
        Store.Circle old = circle(me, "老店");
        String head = photo("head.jpg");
        onWifi("CafeNet", "aa:bb:cc:00:09:01");
        Activity active = startOnWifi(phone, "secret1");
        assertEquals("成功连接CafeNet", text(active, R.id.frg_active_name));

        // build: the head picture from the album, clipped
        click(active, R.id.frg_active_wifi_add);
        Activity build = next(active);
        assertEquals("绑定WiFi:CafeNet", text(build, R.id.frg_build_cc_wifiname));
        click(build, R.id.frg_build_cc_head);
        click(build, R.id.item_frg_pic_phone);
        Activity album = next(build);
        ListOrGrid photos = new ListOrGrid(album, R.id.frg_album_gv_photo);
        waitFor(() -> photos.count() == 1);
        photos.row(0).findViewById(R.id.frg_album_photo_thumb).performClick();
        Activity clip = next(album);
        assertEquals(head, clip.getIntent().getStringExtra("bundle_key_clip_path"));
        click(clip, R.id.aty_clip_image_enter);
        back(album, clip);
        back(build, album);
        // with only the head picture and no name the server refuses it
        click(build, R.id.frg_build_cc_build);
        waitFor(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));

        // the background from the camera, clipped; the address from the picker
        click(build, R.id.frg_build_cc_bg_set);
        click(build, R.id.item_frg_pic_camera);
        camera(build);
        clip = next(build);
        click(clip, R.id.aty_clip_image_enter);
        back(build, clip);
        click(build, R.id.frg_build_cc_addr_layout);
        Activity address = next(build);
        ListView places = (ListView) address.findViewById(R.id.frg_address_gridview);
        waitFor(() -> places.getAdapter().getCount() > 3);
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 0);
        back(build, address);
        assertEquals("北京市", text(build, R.id.frg_build_cc_addr_txt));

        ((EditText) build.findViewById(R.id.frg_build_cc_edt_name)).setText("咖啡圈");
        ((EditText) build.findViewById(R.id.frg_build_cc_edt_desc)).setText("楼下的咖啡馆");
        click(build, R.id.frg_build_cc_build);
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Circle made = Store.get().circle(Store.get().wifis.get("aa:bb:cc:00:09:01").circleId);
        assertEquals("楼下的咖啡馆", made.desc);
        assertFalse(made.logo.isEmpty() || made.background.isEmpty());
        Activity main = next(build);
        assertEquals(made.id, main.getIntent().getIntExtra("CIRCLE_ID", 0));
        Activity bar = next(main);
        waitFor(() -> "咖啡圈".equals(text(bar, R.id.frg_index_head_name)));
        idle(1300);
        back(active, build);
        assertTrue(active.isFinishing());

        // bind another WiFi to one of my circles: the pager holds them, newest first
        onWifi("HomeNet", "aa:bb:cc:00:09:02");
        active = startOnWifi(phone, "secret1");
        click(active, R.id.frg_active_wifi_bind);
        Activity bind = next(active);
        waitFor(() -> "咖啡圈".equals(text(bind, R.id.frg_bind_cc_name)));
        assertEquals("绑定我的圈吧(1/2)", title(bind));
        click(bind, R.id.frg_bind_cc_left);
        assertEquals("绑定我的圈吧(1/2)", title(bind));
        click(bind, R.id.frg_bind_cc_right);
        assertEquals("老店", text(bind, R.id.frg_bind_cc_name));
        assertEquals("绑定我的圈吧(2/2)", title(bind));
        click(bind, R.id.frg_bind_cc_bind);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old.id, Store.get().wifis.get("aa:bb:cc:00:09:02").circleId);
        assertEquals(old.id, shadowOf(bind).getNextStartedActivity().getIntExtra("CIRCLE_ID", 0));
        // the WiFi set-up page
        click(active, R.id.frg_active_wifi_set);
        assertTrue(fragment(next(active)) instanceof SetWifiFragment);
    }

    // ------------------------------------------------------------------ helpers

    /** A circle the user created earlier, bound to no WiFi. */
    static Store.Circle circle(Store.User creator, String name) {
        Store s = Store.get();
        synchronized (s) {
            Store.Circle c = new Store.Circle();
            c.id = s.nextId();
            c.name = name;
            c.creator = creator.id;
            c.admins.add(creator.id);
            c.createTime = Store.now();
            s.circles.put(c.id, c);
            return c;
        }
    }

    /** Connects the device to a WiFi network. */
    static void onWifi(String ssid, String bssid) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Starts the app; logs in when the splash asks for it; returns the screen the splash opens next. */
    static Activity startOnWifi(String phone, String pass) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).peekNextStartedActivity();
        if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            LoginActivity login = next(start);
            ((MyEditText) login.findViewById(R.id.aty_login_account)).setText(phone);
            ((MyEditText) login.findViewById(R.id.aty_login_pw)).setText(pass);
            click(login, R.id.aty_login_btn);
            waitFor(login::isFinishing);
            shadowOf(start).receiveResult(next, shadowOf(login).getResultCode(), null);
            waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        }
        idle(1300);
        return next(start);
    }

    /** A picture in the device's gallery; returns its path. */
    static String photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        picture(file);
        Pictures.paths.add(0, file.getPath());
        return file.getPath();
    }

    static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Takes the photo the screen asked the camera for. */
    static void camera(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(shot.getPath()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Holds the record button for two seconds; the microphone's sound lands in the file. */
    static void record(View button) throws Exception {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 1, 1, 0));
        File[] clips = cn.sylalia.wifizone.utils.Constants.FILE_VOIEC.listFiles();
        for (File clip : clips) {
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write("#!AMR\n".getBytes());
            }
        }
    }

    /** Taps a view once the previous tap has settled (ButterKnife ignores taps until then). */
    public static void click(Activity activity, int id) {
        idle(10);
        activity.findViewById(id).performClick();
    }

    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    static Fragment fragment(Activity host) {
        return ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
    }

    static String title(Activity activity) {
        return ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The rows of a list or grid, without its header and footer rows. */
    static class ListOrGrid {
        final AdapterView<?> view;

        ListOrGrid(Activity activity, int id) {
            view = (AdapterView<?>) activity.findViewById(id);
        }

        int count() {
            int n = view.getAdapter() == null ? 0 : view.getAdapter().getCount();
            if (view instanceof ListView) {
                n -= ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
            }
            return n;
        }

        View row(int i) {
            int at = view instanceof ListView ? i + ((ListView) view).getHeaderViewsCount() : i;
            return view.getAdapter().getView(at, null, (android.view.ViewGroup) view);
        }

        void click(int i) {
            int at = view instanceof ListView ? i + ((ListView) view).getHeaderViewsCount() : i;
            view.performItemClick(row(i), at, 0);
        }
    }

    /** Stands in for the device's MediaStore: the gallery holds the pictures a test put there. */
    public static class Pictures extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().contains("thumbnails")) {
                for (int i = 0; i < paths.size(); i++) {
                    cursor.addRow(new Object[]{i + 1, paths.get(i), "DCIM"});
                }
            }
            return cursor;
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle(); // a media scan keeps the file's own uri
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
