/*
 * Drives the Me tab, the settings pages and picture picking end to end under Robolectric, against
 * the stub server's Store. Each test registers a fresh phone number and seeds the Store directly
 * (a circle through visitedCircle, pictures through picture and Media.put) before logging in. It
 * then clicks from screen to screen, and back passes each child screen's result to its parent.
 * Media stands in for the media store, so the album and camera screens see only the files a test
 * wrote; its static picture list is shared by all tests and emptied before each one.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.ToolBarActivity;
import cn.sylalia.wifizone.ui.fragment.AccountSafeFragment;
import cn.sylalia.wifizone.ui.fragment.set.SetBlackList;
import cn.sylalia.wifizone.ui.fragment.set.SetNewMsgFragment;
import cn.sylalia.wifizone.utils.FrgUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 3-5: the Me tab and footprints, the settings pages, picking and viewing pictures. */
public class MeSettingsPhotoJobsTest extends AppTestBase {

    @Before
    public void device() {
        // This latitude is 0.001 degree south of the Cafe circle in the first test; 0.001 degree
        // of latitude is about 111 m, the footprint distance asserted there.
        System.setProperty("wifizone.location", "39.9087,116.3975");
        // Mounted storage lets the camera output, album pictures and Glide's disk cache below live
        // under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering Media under MediaStore's authority sends the app's media queries and calls
        // to it instead of returning nothing.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The list is static, so it outlives each test instance and would otherwise carry one
        // test's pictures into the next.
        Media.pictures.clear();
    }

    @Test
    public void meTabEditsMyProfileAndOpensMyCircles() throws Exception {
        String phone = newPhone();
        register("metab", phone, "secret1");
        // Cafe is 0.001 degree north of the device position set in device, which is what makes its
        // footprint row read 111m.
        Store.Circle cafe = visitedCircle(phone, "Cafe", 39.9097, 116.3975);
        MainActivity main = startAndLogin(phone, "secret1");

        // footprints tab: the circle I passed through, with my distance to it
        ListView marks = (ListView) main.findViewById(R.id.frg_footmark_gridview);
        // The adapter fills in asynchronously, so this waits for the distance text rather than
        // only the row count.
        waitFor(() -> marks.getAdapter().getCount() > 1
                && text(marks.getAdapter().getView(0, null, marks), R.id.item_frg_footmark_distance).equals("111m"));
        assertEquals("Cafe", text(marks.getAdapter().getView(0, null, marks), R.id.item_frg_cc_name));

        // Me tab: my summary, my topics, my history and my collected circles, each opening the circle
        click(main, R.id.aty_main_radio_me);
        idle(100);
        // The Store keys users by the phone with "86" in front, so the bare test number would not
        // find this user.
        Store.User me = Store.get().userByPhone("86" + phone);
        assertEquals("metab", text(main, R.id.frg_personal_name));
        assertEquals(me.wifiAccount, text(main, R.id.frg_personal_wifi_account));
        click(main, R.id.frg_personal_topic_layout);
        Activity topics = next(main);
        assertTrue(fragment(topics) instanceof UserInfoFragment);
        assertEquals("metab", title(topics));
        // History and collected circles share the footprint list layout; clicking the first row
        // must start the circle bar screen for Cafe's id.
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
        // Nickname1234 has 12 characters; the counter reads 0 and only the first eight, Nickname,
        // are saved to the Store and shown.
        assertEquals("0", text(edit, R.id.frg_set_edit_tips));
        shadowOf(edit).clickMenuItem(R.id.ic_menu_enter);
        back(set, edit);
        waitFor(() -> "Nickname".equals(text(main, R.id.frg_personal_name)));
        assertEquals("Nickname", text(set, R.id.frg_set_me_txt_name));
        // me is the Store's own object, so these checks see what the app sent to the server, not
        // only what it shows.
        assertEquals("Nickname", me.nick);

        click(set, R.id.frg_set_me_des);
        edit = next(set);
        ((EditText) edit.findViewById(R.id.frg_set_edit_txt)).setText("Coffee first");
        shadowOf(edit).clickMenuItem(R.id.ic_menu_enter);
        back(set, edit);
        waitFor(() -> "Coffee first".equals(text(set, R.id.frg_set_me_txt_des)));
        assertEquals("Coffee first", me.introduce);

        click(set, R.id.frg_set_me_sex);
        click(set, R.id.item_frg_sex_female);
        // Choosing female shows 女 on the page and stores sex as 2.
        waitFor(() -> "女".equals(text(set, R.id.frg_set_me_txt_sex)));
        assertEquals(2, me.sex);

        click(set, R.id.frg_set_me_address);
        Activity address = next(set);
        ListView places = (ListView) address.findViewById(R.id.frg_address_gridview);
        waitFor(() -> places.getAdapter().getCount() > 3);
        // Row 1 of the address list is the entry the checks below expect to be saved as 北京市.
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 0);
        back(set, address);
        waitFor(() -> "北京市".equals(text(set, R.id.frg_set_me_txt_address)));
        assertEquals("北京市", me.address);

        // head image: a camera shot, clipped, then uploaded
        click(set, R.id.frg_set_me_head);
        click(set, R.id.item_frg_pic_camera);
        Intent camera = shadowOf(set).getNextStartedActivityForResult().intent;
        // The picture must exist at the camera's output URI before the result arrives, because the
        // clip screen opens that file; Media.file accepts both content and file URIs.
        picture(Media.file(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
        Activity clip = next(set);
        click(clip, R.id.aty_clip_image_enter);
        back(set, clip);
        waitFor(() -> !TextUtils.isEmpty(DataManager.get().getLoginModel().getHead_img()));
        // The head image URL the app keeps after upload must equal the one the Store built for
        // this user.
        assertEquals(Store.get().headUrl(me), DataManager.get().getLoginModel().getHead_img());

        // the my-WiFi page, opened through its FrgUtil entry (nothing in the app links to it)
        Activity wifi = Robolectric.buildActivity(ToolBarActivity.class, new Intent(main, ToolBarActivity.class)
                .putExtra("KEY_VALUE", FrgUtil.Frg_my_wifi.getValue())).setup().get();
        idle(100);
        // No WiFi has been shared by this fresh user, so the list is empty.
        assertEquals(0, ((ListView) wifi.findViewById(R.id.my_wifi_list)).getAdapter().getCount());

        // another user's profile page, opened through its FrgUtil entry with her id: its topics row opens her topics
        Store.User ann = Store.get().newUser("ann");
        Activity hers = Robolectric.buildActivity(ToolBarActivity.class, new Intent(main, ToolBarActivity.class)
                .putExtra("KEY_VALUE", FrgUtil.Frg_personal.getValue()).putExtra("bundle_key_user_id", "" + ann.id)).setup().get();
        click(hers, R.id.frg_personal_topic_layout);
        // The topics row must forward her id, not the logged-in user's, to the screen it starts.
        assertEquals("" + ann.id, shadowOf(hers).getNextStartedActivity().getStringExtra("bundle_key_user_id"));
    }

    @Test
    public void settingsPagesOpenAndClearCache() throws Exception {
        String phone = newPhone();
        register("settings", phone, "secret1");
        MainActivity main = startAndLogin(phone, "secret1");
        click(main, R.id.aty_main_radio_me);
        idle(100);
        // The settings page and the about page both show the version name read from the package
        // manager.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        click(main, R.id.frg_personal_setting_layout);
        Activity set = next(main);
        assertEquals(version, text(set, R.id.frg_setting_about_version));

        click(set, R.id.frg_setting_about);
        Activity about = next(set);
        assertEquals("WiFi圈 " + version, text(about, R.id.frg_set_about_version));
        click(about, R.id.frg_set_about_agreement);
        Activity agreement = next(about);
        assertEquals("WIFI圈协议", title(agreement));
        assertEquals(WifiSDK.urlAgreement, shadowOf((WebView) agreement.findViewById(R.id.frg_web)).getLastLoadedUrl());

        click(set, R.id.frg_setting_opinion);
        Activity opinion = next(set);
        assertEquals("意见反馈", title(opinion));
        // The feedback page's URL is the base URL with the current SSID appended.
        assertEquals(WifiSDK.urlOpinion + DataManager.get().getSsid(),
                shadowOf((WebView) opinion.findViewById(R.id.frg_web)).getLastLoadedUrl());

        click(set, R.id.frg_setting_new_msg);
        assertTrue(fragment(next(set)) instanceof SetNewMsgFragment);
        click(set, R.id.frg_setting_private);
        Activity privacy = next(set);
        click(privacy, R.id.frg_set_pri_blacklist);
        assertTrue(fragment(next(privacy)) instanceof SetBlackList);

        // clear cache: a picture Glide cached on disk before the tap is gone after it
        File jpg = new File(Environment.getExternalStorageDirectory(), "cached.jpg");
        picture(jpg);
        // A one-element array lets the anonymous Glide target hand the cached file back to this
        // method.
        File[] cached = new File[1];
        Glide.with(set).load(jpg).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                cached[0] = file;
            }
        });
        // downloadOnly writes the picture into Glide's disk cache; the file it reports must exist
        // before clearing.
        waitFor(() -> cached[0] != null);
        assertTrue(cached[0].exists());
        click(set, R.id.frg_setting_clear);
        idle(100);
        // The first tap only asks for confirmation in a Snackbar; nothing is cleared until its
        // action is clicked.
        assertEquals("是否要清理缓存?", snack(set, R.id.snackbar_text).getText().toString());
        snack(set, R.id.snackbar_action).performClick();
        // Clearing shows a dialog while it runs; the done message is checked only after that
        // dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle(100);
        assertEquals("清除完成", snack(set, R.id.snackbar_text).getText().toString());
        // The file Glide reported as cached is gone once clearing is done.
        assertFalse(cached[0].exists());

        // account and security, from my profile settings
        click(main, R.id.frg_personal_head_layout);
        Activity personal = next(main);
        click(personal, R.id.frg_set_me_safe);
        assertTrue(fragment(next(personal)) instanceof AccountSafeFragment);
    }

    @Test
    public void picturesArePickedPreviewedAndViewed() throws Exception {
        String phone = newPhone();
        register("photos", phone, "secret1");
        visitedCircle(phone, "Park", 0, 0);
        File sd = Environment.getExternalStorageDirectory();
        // Two pictures share the Camera folder and one is in Download, so the album should show
        // three pictures and a folder list of three entries.
        File a = new File(sd, "DCIM/Camera/a.jpg"), b = new File(sd, "DCIM/Camera/b.jpg"), c = new File(sd, "Download/c.jpg");
        for (File f : new File[]{a, b, c}) {
            picture(f);
            // put adds at the front, so after this loop the list, and every grid, reads c, b, a.
            Media.put(f);
        }
        MainActivity main = startAndLogin(phone, "secret1");

        // one picture, clipped: my head image from the album, picked in one of its folders
        click(main, R.id.aty_main_radio_me);
        idle(100);
        click(main, R.id.frg_personal_head_layout);
        Activity set = next(main);
        click(set, R.id.frg_set_me_head);
        click(set, R.id.item_frg_pic_phone);
        Activity album = next(set);
        GridView grid = (GridView) album.findViewById(R.id.frg_album_gv_photo);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        click(album, R.id.frg_album_bottom);
        ListView folders = (ListView) album.findViewById(R.id.frg_album_folder_list);
        // The album starts with all three pictures; the folder list then has three entries, of
        // which entry 2 is Camera.
        assertEquals(3, folders.getAdapter().getCount());
        folders.performItemClick(null, 2, 0);
        assertEquals("Camera", text(album, R.id.frg_album_folder_name));
        assertEquals(2, grid.getAdapter().getCount());
        // In the Camera folder the grid holds b then a, so position 1 is a, which the clip screen
        // must receive as its path.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.frg_album_photo_thumb).performClick();
        Activity clip = next(album);
        assertEquals(a.getPath(), clip.getIntent().getStringExtra("bundle_key_clip_path"));
        click(clip, R.id.aty_clip_image_enter);
        back(album, clip);
        back(set, album);
        waitFor(() -> !TextUtils.isEmpty(DataManager.get().getLoginModel().getHead_img()));

        // up to nine, for a topic in a circle: none chosen is refused; (un)select while previewing
        click(main, R.id.aty_main_radio_wifi);
        ListView marks = (ListView) main.findViewById(R.id.frg_footmark_gridview);
        waitFor(() -> marks.getAdapter().getCount() > 1);
        marks.performItemClick(null, 0, 0);
        Activity bar = next(main);
        click(bar, R.id.frg_index_add_topic);
        click(bar, R.id.frg_add_pic);
        Activity multi = next(bar);
        GridView photos = (GridView) multi.findViewById(R.id.frg_album_gv_photo);
        // Choosing with nothing checked shows a toast and leaves the screen open.
        waitFor(() -> photos.getAdapter().getCount() == 3);
        shadowOf(multi).clickMenuItem(R.id.ic_menu_choice);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // Checking position 0 selects c; tapping the thumbnail at position 1 previews b without
        // selecting it, so the preview reads 1/9.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.frg_album_photo_check).performClick();
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.frg_album_photo_thumb).performClick();
        Activity scan = next(multi);
        assertEquals("完成(1/9)", text(scan, R.id.atr_toolbar_tip));
        shadowOf(scan).clickMenuItem(R.id.ic_menu_album_image);
        // The preview menu item toggles the previewed picture: select then unselect leaves 1/9,
        // and a third tap selects b for 2/9.
        shadowOf(scan).clickMenuItem(R.id.ic_menu_album_image);
        assertEquals("完成(1/9)", text(scan, R.id.atr_toolbar_tip));
        shadowOf(scan).clickMenuItem(R.id.ic_menu_album_image);
        assertEquals("完成(2/9)", text(scan, R.id.atr_toolbar_tip));
        scan.finish();
        // The album's choose item must show the count changed in the preview after the preview
        // closes.
        assertEquals("完成(2/9)", shadowOf(multi).getOptionsMenu().findItem(R.id.ic_menu_choice).getTitle().toString());
        shadowOf(multi).clickMenuItem(R.id.ic_menu_choice);
        back(bar, multi);
        Activity publish = next(bar);
        // Selected pictures reach the publish screen in the order they were chosen, c then b.
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), publish.getIntent().getStringArrayListExtra("KEY_PUBLISH"));

        // a picture full-screen
        ((GridView) publish.findViewById(R.id.frg_publish_img)).performItemClick(null, 1, 0);
        Activity image = next(publish);
        // Position 1 of the publish grid is b, which the full-screen viewer receives as IMAGE_URL.
        assertEquals(b.getPath(), fragment(image).getArguments().getString("IMAGE_URL"));
    }

    /** A circle someone made, which the user with this phone has passed through, visited and collected. */
    static Store.Circle visitedCircle(String phone, String name, double lat, double lng) {
        Store s = Store.get();
        // The Store's lock is held while the circle and all its visit records are added, so other
        // code locking the same Store sees all of them or none.
        synchronized (s) {
            Store.User me = s.userByPhone("86" + phone);
            Store.Circle c = new Store.Circle();
            c.id = s.nextId();
            c.name = name;
            c.latitude = lat;
            c.longitude = lng;
            c.createTime = Store.now();
            s.circles.put(c.id, c);
            // One footprint and one history record, and the visitor and collector sets, are what
            // the footprint list, history and collected lists read.
            s.visit(s.footmarks, me.id, c.id);
            s.visit(s.history, me.id, c.id);
            c.visitors.add(me.id);
            c.collectors.add(me.id);
            return c;
        }
    }

    /**
     * Stands in for the device's media store, which Robolectric does not have: it lists the pictures a test
     * puts there (newest first) and scans the files a camera is asked to write, as the platform does for
     * apps targeting an old SDK.
     */
    public static class Media extends ContentProvider {
        /**
         * Newest first: index 0 is the last file put, and the ids below are derived from the list
         * size.
         */
        static final List<File> pictures = new ArrayList<>();

        static Uri put(File file) {
            pictures.add(0, file);
            // The id is the list size after the add, so the first picture gets 1, the second 2 and
            // so on; earlier ids stay valid as the list grows at the front.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
        }

        /** The file behind a picture's content URI (or a file URI). */
        static File file(Uri uri) {
            // Inverts put: with three pictures [c, b, a], id 1 maps to index 3 - 1 = 2, which is
            // a, the first one put.
            return "file".equals(uri.getScheme()) ? new File(uri.getPath())
                    : pictures.get(pictures.size() - (int) ContentUris.parseId(uri));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Registers the file named by arg as a new picture and returns its content URI under
            // EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, put(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the external images URI is served; a query for any other URI gets no cursor.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                File f = pictures.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _ID repeats put's numbering, DATA is the full path, and any other requested
                    // column gets the parent folder's name, such as Camera for a.jpg.
                    row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? pictures.size() - i
                            : projection[c].equals(MediaStore.Images.Media.DATA) ? f.getPath() : f.getParentFile().getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Writes a small JPEG picture, as a camera or the gallery would. */
    static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A blank 64 by 48 image is enough for the app to decode, clip and upload; missing parent
        // folders are created first.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", file);
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The child must have called finish, otherwise its result would never have been delivered.
        assertTrue(child.isFinishing());
        // The child's starting intent is what identifies the pending request in the parent's
        // shadow, and the result code and data are the ones the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** The newest Snackbar's view with this id. */
    static TextView snack(Activity activity, int id) {
        List<android.view.View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        // Views are collected in tree order and the last match is taken as the newest Snackbar;
        // with no match this throws.
        return (TextView) found.get(found.size() - 1);
    }

    private static void collect(android.view.View view, int id, List<android.view.View> found) {
        // Each view is checked before its children, so parents come before their descendants in
        // the list.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
