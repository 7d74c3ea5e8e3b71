package cn.sylalia.wifizone.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.ToolBarActivity;
import cn.sylalia.wifizone.utils.FrgUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 3-5: the Me tab and footprints, the settings pages, picking and viewing pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeSettingsPhotoJobsTest extends AppTestBase {

    @Test
    public void meTabEditsMyProfileAndOpensMyCircles() throws Exception {
        System.setProperty("wifizone.location", "39.9087,116.3975");
        String phone = newPhone();
        register("metab", phone, "secret1");
        Store.Circle cafe = visitedCircle(phone, "Cafe", 39.9097, 116.3975);
        MainActivity main = startAndLogin(phone, "secret1");

        // footprints tab: the circle I passed through, with my distance to it
        ListView marks = (ListView) main.findViewById(R.id.frg_footmark_gridview);
        waitFor(() -> marks.getAdapter().getCount() > 1
                && text(marks.getAdapter().getView(0, null, marks), R.id.item_frg_footmark_distance).equals("111m"));
        assertEquals("Cafe", text(marks.getAdapter().getView(0, null, marks), R.id.item_frg_cc_name));

        // Me tab: my summary, my topics, my history and my collected circles, each opening the circle
        click(main, R.id.aty_main_radio_me);
        idle(100);
        Store.User me = Store.get().userByPhone("86" + phone);
        assertEquals("metab", text(main, R.id.frg_personal_name));
        assertEquals(me.wifiAccount, text(main, R.id.frg_personal_wifi_account));
        click(main, R.id.frg_personal_topic_layout);
        Activity topics = next(main);
        assertTrue(fragment(topics) instanceof UserInfoFragment);
        assertEquals("metab", title(topics));
        for (int row : new int[]{R.id.frg_personal_history_layout, R.id.frg_personal_attention_layout}) {
            click(main, row);
            Activity list = next(main);
            ListView grid = (ListView) list.findViewById(R.id.frg_footmark_gridview);
            waitFor(() -> grid.getAdapter().getCount() > 1);
            grid.performItemClick(null, 0, 0);
            Intent bar = shadowOf(list).getNextStartedActivity();
            assertEquals(FrgUtil.Frg_bar.getValue(), bar.getIntExtra("KEY_VALUE", 0));
            assertEquals(cafe.id, bar.getIntExtra("CIRCLE_ID", 0));
        }

        // edit my profile: a too-long nickname is cut to 8 characters
        click(main, R.id.frg_personal_head_layout);
        Activity set = next(main);
        click(set, R.id.frg_set_me_name);
        Activity edit = next(set);
        ((EditText) edit.findViewById(R.id.frg_set_edit_txt)).setText("Nickname1234");
        assertEquals("0", text(edit, R.id.frg_set_edit_tips));
        shadowOf(edit).clickMenuItem(R.id.ic_menu_enter);
        back(set, edit);
        waitFor(() -> "Nickname".equals(me.nick));
        assertEquals("Nickname", text(set, R.id.frg_set_me_txt_name));
        assertEquals("Nickname", text(main, R.id.frg_personal_name));

        click(set, R.id.frg_set_me_des);
        edit = next(set);
        ((EditText) edit.findViewById(R.id.frg_set_edit_txt)).setText("Coffee first");
        shadowOf(edit).clickMenuItem(R.id.ic_menu_enter);
        back(set, edit);
        waitFor(() -> "Coffee first".equals(text(set, R.id.frg_set_me_txt_des)));
        assertEquals("Coffee first", me.introduce);

        click(set, R.id.frg_set_me_sex);
        click(set, R.id.item_frg_sex_female);
        waitFor(() -> "女".equals(text(set, R.id.frg_set_me_txt_sex)));
        assertEquals(2, me.sex);

        click(set, R.id.frg_set_me_address);
        Activity address = next(set);
        ListView places = (ListView) address.findViewById(R.id.frg_address_gridview);
        waitFor(() -> places.getAdapter().getCount() > 3);
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 0);
        back(set, address);
        waitFor(() -> "北京市".equals(me.address));
        assertEquals("北京市", text(set, R.id.frg_set_me_txt_address));

        // head image: a camera shot, clipped, then uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(set, R.id.frg_set_me_head);
        click(set, R.id.item_frg_pic_camera);
        Intent camera = shadowOf(set).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(shot.getPath()));
        shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
        Activity clip = next(set);
        click(clip, R.id.aty_clip_image_enter);
        back(set, clip);
        waitFor(() -> !me.head.isEmpty());
        assertEquals(Store.get().headUrl(me), DataManager.get().getLoginModel().getHead_img());

        // the my-WiFi page, opened through its FrgUtil entry (nothing in the app links to it)
        Activity wifi = Robolectric.buildActivity(ToolBarActivity.class, new Intent(main, ToolBarActivity.class)
                .putExtra("KEY_VALUE", FrgUtil.Frg_my_wifi.getValue())).setup().get();
        idle(100);
        assertEquals(0, ((ListView) wifi.findViewById(R.id.my_wifi_list)).getAdapter().getCount());
    }

    /** A circle someone made, which the user with this phone has passed through, visited and collected. */
    static Store.Circle visitedCircle(String phone, String name, double lat, double lng) {
        Store s = Store.get();
        synchronized (s) {
            Store.User me = s.userByPhone("86" + phone);
            Store.Circle c = new Store.Circle();
            c.id = s.nextId();
            c.name = name;
            c.latitude = lat;
            c.longitude = lng;
            c.createTime = Store.now();
            s.circles.put(c.id, c);
            s.visit(s.footmarks, me.id, c.id);
            s.visit(s.history, me.id, c.id);
            c.visitors.add(me.id);
            c.collectors.add(me.id);
            return c;
        }
    }

    /** Writes a small JPEG picture, as a camera or the gallery would. */
    static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Hands the result the child screen set back to the screen that started it. */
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
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
