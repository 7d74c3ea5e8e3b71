/*
 * Robolectric tests for circles: building or binding a circle for a newly joined WiFi, a circle
 * page's header, paging and refresh, publishing topics with pictures, an address or voice, and a
 * topic page's praise, comments, sharing and report. Before each test the device gets a fixed
 * position property, mounted external storage and the Pictures provider under the media authority.
 * onWifi sets the shadowed connection that the start flow in startOnWifi reads. Screens are
 * followed with open() and back(): open() records the request code each child was started with in
 * the codes map, so back() can pass the child's result to the parent's onActivityResult. The
 * static Store builders add circles, topics and posts while holding the Store's lock and are
 * reused by other test classes.
 */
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
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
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
import cn.sylalia.wifizone.ui.fragment.DiscoverFragment;
import cn.sylalia.wifizone.ui.fragment.DiscoverJobsTest;
import cn.sylalia.wifizone.ui.fragment.SetWifiFragment;
import cn.sylalia.wifizone.widget.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 1-4: build or bind a circle for a WiFi, a circle's page, publishing a topic, a topic's page. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CircleJobsTest extends AppTestBase {

    @Before
    public void device() {
        // Every test in this class runs with the same value in the wifizone.location property.
        System.setProperty("wifizone.location", "39.9087,116.3975");
        // Mounted external storage lets picture() and photo() write files where the app looks for
        // them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering Pictures under the media authority, which MediaStore's content URIs use,
        // routes the app's gallery queries to it.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        // The path list is static and outlives a test, so it is emptied before each one.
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
        // startOnWifi returns the screen the splash opens on a WiFi network, which greets the
        // network by its SSID.
        assertEquals("成功连接CafeNet", text(active, R.id.frg_active_name));

        // build: the head picture from the album, clipped
        click(active, R.id.frg_active_wifi_add);
        Activity build = open(active);
        assertEquals("绑定WiFi:CafeNet", text(build, R.id.frg_build_cc_wifiname));
        click(build, R.id.frg_build_cc_head);
        click(build, R.id.item_frg_pic_phone);
        Activity album = open(build);
        ListOrGrid photos = new ListOrGrid(album, R.id.frg_album_gv_photo);
        waitFor(() -> photos.count() == 1);
        photos.row(0).findViewById(R.id.frg_album_photo_thumb).performClick();
        Activity clip = open(album);
        // The clip screen is given the chosen gallery file's path.
        assertEquals(head, clip.getIntent().getStringExtra("bundle_key_clip_path"));
        click(clip, R.id.aty_clip_image_enter);
        // Results go back child first: the clip result reaches the album, then the album result
        // reaches the build screen.
        back(album, clip);
        back(build, album);
        // with only the head picture and no name the server refuses it
        click(build, R.id.frg_build_cc_build);
        // The server refuses a circle that has only a head picture and no name.
        waitFor(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));

        // the background from the camera, clipped; the address from the picker
        click(build, R.id.frg_build_cc_bg_set);
        click(build, R.id.item_frg_pic_camera);
        camera(build);
        clip = open(build);
        click(clip, R.id.aty_clip_image_enter);
        back(build, clip);
        // Row 1 of the address picker is the first real place; row 0 means no address.
        pickAddress(build, R.id.frg_build_cc_addr_layout, 1);
        assertEquals("北京市", text(build, R.id.frg_build_cc_addr_txt));

        ((EditText) build.findViewById(R.id.frg_build_cc_edt_name)).setText("咖啡圈");
        ((EditText) build.findViewById(R.id.frg_build_cc_edt_desc)).setText("楼下的咖啡馆");
        click(build, R.id.frg_build_cc_build);
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new circle is found through the WiFi entry that the build bound to its BSSID.
        Store.Circle made = Store.get().circle(Store.get().wifis.get("aa:bb:cc:00:09:01").circleId);
        assertEquals("楼下的咖啡馆", made.desc);
        // Both the head picture and the background were uploaded and stored on the circle.
        assertFalse(made.logo.isEmpty() || made.background.isEmpty());
        // After a successful build the build screen opens the main screen for the new circle.
        Activity main = open(build);
        assertEquals(made.id, main.getIntent().getIntExtra("CIRCLE_ID", 0));
        Activity bar = open(main);
        waitFor(() -> "咖啡圈".equals(text(bar, R.id.frg_index_head_name)));
        // Waits out the delayed finish of the build screen before its result is passed back.
        idle(1300);
        back(active, build);
        // The activation screen closes once the build result comes back.
        assertTrue(active.isFinishing());
        // its place: the Discover tab finds it around me, and its card opens it
        assertEquals("北京市", made.address);
        click(main, R.id.aty_main_radio_discover);
        ViewPager cards = (ViewPager) main.findViewById(R.id.frg_discover_viewpager);
        // Polls until the Discover tab's status text shows that the search is ready.
        waitFor(() -> text(main, R.id.frg_discover_search_info_text).startsWith("雷达"));
        click(main, R.id.frg_discover_search);
        waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getChildCount() > 0);
        // The map marker for the new circle is checked by the Discover test's helper.
        DiscoverJobsTest.marker(fragment(main, DiscoverFragment.class), made);
        DiscoverJobsTest.card(cards, "咖啡圈").findViewById(R.id.frg_discover_circle_info_layout).performClick();
        assertEquals(made.id, next(main).getIntent().getIntExtra("CIRCLE_ID", 0));

        // bind another WiFi to one of my circles: the pager holds them, newest first
        onWifi("HomeNet", "aa:bb:cc:00:09:02");
        active = startOnWifi(phone, "secret1");
        click(active, R.id.frg_active_wifi_bind);
        Activity bind = open(active);
        waitFor(() -> "咖啡圈".equals(text(bind, R.id.frg_bind_cc_name)));
        // The newer circle comes first, so the pager opens on item 1 of 2.
        assertEquals("绑定我的圈吧(1/2)", title(bind));
        click(bind, R.id.frg_bind_cc_left);
        // Going left from the first item stays on it.
        assertEquals("绑定我的圈吧(1/2)", title(bind));
        click(bind, R.id.frg_bind_cc_right);
        // Going right reaches the older circle, the second of two.
        assertEquals("老店", text(bind, R.id.frg_bind_cc_name));
        assertEquals("绑定我的圈吧(2/2)", title(bind));
        click(bind, R.id.frg_bind_cc_bind);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old.id, Store.get().wifis.get("aa:bb:cc:00:09:02").circleId);
        // The bind opens the bound circle's page, and this call takes that intent off the queue.
        assertEquals(old.id, shadowOf(bind).getNextStartedActivity().getIntExtra("CIRCLE_ID", 0));
        // The bind screen is left before its own delayed finish runs.
        leave(bind); // left before its own delayed finish
        idle(1300);
        // the WiFi set-up page
        click(active, R.id.frg_active_wifi_set);
        // The third button opens the screen whose fragment is the WiFi set-up one.
        assertTrue(fragment(open(active)) instanceof SetWifiFragment);
    }


    @Test
    public void aCirclePageShowsItsHeaderTopicsAndChat() throws Exception {
        String phone = newPhone();
        register("reader", phone, "secret1");
        Store s = Store.get();
        Store.User me = s.userByPhone("86" + phone), ann = s.newUser("ann");
        Store.Circle other = circle(ann, "旧馆"), shop = circle(ann, "书店");
        shop.desc = "二楼的书店";
        // Recording a visit to the other circle gives the footprints tab a second row besides the
        // WiFi's own circle.
        s.visit(s.footmarks, me.id, other.id);
        for (int i = 1; i <= 51; i++) {
            topic(shop, ann, "话题" + i);
        }
        for (int i = 1; i <= 21; i++) {
            // last(shop) returns the same topic on every pass of this loop, so all 21 comments go
            // to one topic.
            post(last(shop), ann, "评论" + i);
        }
        Store.Wifi wifi = new Store.Wifi();
        wifi.bssid = "aa:bb:cc:00:09:03";
        wifi.circleId = shop.id;
        s.wifis.put(wifi.bssid, wifi);
        onWifi("BookNet", wifi.bssid);
        Activity main = startOnWifi(phone, "secret1");
        ListOrGrid marks = new ListOrGrid(main, R.id.frg_footmark_gridview);
        // One row for the WiFi's circle and one for the visited circle.
        waitFor(() -> marks.count() == 2);

        // the WiFi's own circle: header, chat button, collect and un-collect
        marks.click(0);
        Activity bar = open(main);
        waitFor(() -> "书店".equals(text(bar, R.id.frg_index_head_name)));
        assertEquals("二楼的书店", text(bar, R.id.frg_index_head_desc));
        // The header counts all 51 topics, not only the first page.
        assertEquals("话题 51", text(bar, R.id.frg_index_head_topic_num));
        assertEquals("收藏 0", text(bar, R.id.frg_index_head_collect_num));
        // Collecting adds the user to the circle's collectors and raises the count; the second tap
        // undoes both.
        bar.findViewById(R.id.frg_index_collect).performClick();
        waitFor(() -> "已收藏".equals(text(bar, R.id.frg_index_collect_txt)));
        assertEquals("收藏 1", text(bar, R.id.frg_index_head_collect_num));
        assertTrue(shop.collectors.contains(me.id));
        bar.findViewById(R.id.frg_index_collect).performClick();
        waitFor(() -> "收藏".equals(text(bar, R.id.frg_index_collect_txt)));
        assertEquals("收藏 0", text(bar, R.id.frg_index_head_collect_num));
        assertFalse(shop.collectors.contains(me.id));
        bar.findViewById(R.id.frg_index_head_chat).performClick();
        Intent chat = shadowOf(bar).getNextStartedActivity();
        // The chat button starts the circle's group chat with its id.
        assertEquals(shop.id, chat.getIntExtra("bundle_key_circle_id", 0));
        bar.findViewById(R.id.frg_index_head_head).performClick();
        Activity info = open(bar);
        waitFor(() -> "书店".equals(text(info, R.id.frg_circle_info_name)));

        // topics: a page of 50, the next page when the list end shows, an earlier page's topic opens with its header
        ListOrGrid topics = new ListOrGrid(bar, R.id.frg_index_gridview);
        // The first page holds 50 topics.
        waitFor(() -> topics.count() == 50);
        // Index -1 maps to the header row's position, and tapping the header starts nothing.
        topics.click(-1); // the header row is no topic
        assertNull(shadowOf(bar).peekNextStartedActivity());
        // Topics are listed newest first, so the 51st written is at the top.
        assertEquals("话题51", text(topics.row(0).findViewById(R.id.item_frg_index_content)));
        ListView grid = (ListView) topics.view;
        ((android.widget.AbsListView.OnScrollListener) grid).onScroll(grid, 50, 2, grid.getAdapter().getCount());
        // The second page adds the one remaining topic.
        waitFor(() -> topics.count() == 51);
        // a topic published now comes first, and no row is repeated
        click(bar, R.id.frg_index_add_topic);
        click(bar, R.id.frg_add_text);
        idle(300);
        Activity publish = open(bar);
        ((EditText) publish.findViewById(R.id.frg_publish_edit)).setText("刚写的");
        shadowOf(publish).clickMenuItem(R.id.ic_menu_publish);
        waitFor(publish::isFinishing);
        back(bar, publish);
        // 52 rows: the new topic plus all 51 earlier ones, with none repeated.
        assertEquals(52, topics.count());
        assertEquals("刚写的", text(topics.row(0).findViewById(R.id.item_frg_index_content)));
        // The oldest topic is still last after the insert.
        assertEquals("话题1", text(topics.row(51).findViewById(R.id.item_frg_index_content)));
        // Row 1 is now the 51st topic, which belongs to the first page loaded.
        topics.click(1);
        Activity topic = open(bar);
        waitFor(() -> "话题51".equals(text(topic, R.id.layout_frg_topic_content)));
        assertEquals("ann", text(topic, R.id.layout_frg_topic_name));
        // its comments: a page of 20, then the next
        ListOrGrid posts = new ListOrGrid(topic, R.id.frg_topic_gridview);
        // The first page of comments holds 20.
        waitFor(() -> posts.count() == 20);
        ListView postList = (ListView) posts.view;
        ((android.widget.AbsListView.OnScrollListener) postList).onScroll(postList, 20, 2, postList.getAdapter().getCount());
        waitFor(() -> posts.count() == 21);
        // pull to refresh: a topic written since comes first
        topic(shop, ann, "新话题");
        android.support.v4.widget.SwipeRefreshLayout swipe =
                (android.support.v4.widget.SwipeRefreshLayout) bar.findViewById(R.id.frg_index_swipelayout);
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so it is read
        // by reflection and called the way a pull would call it.
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh reloads only the first page of 50, with the topic written since at the top.
        waitFor(() -> topics.count() == 50 && "新话题".equals(text(topics.row(0).findViewById(R.id.item_frg_index_content))));

        // another circle: no chat button there
        marks.click(1);
        Activity otherBar = open(main);
        waitFor(() -> "旧馆".equals(text(otherBar, R.id.frg_index_head_name)));
        // The chat button is hidden on a circle that is not the connected WiFi's.
        assertEquals(View.GONE, otherBar.findViewById(R.id.frg_index_head_chat).getVisibility());
        // it has no topics: the row that says so opens nothing
        ListOrGrid none = new ListOrGrid(otherBar, R.id.frg_index_gridview);
        idle(300);
        // With no topics, row 0 is the row saying so, and tapping it starts nothing.
        none.click(0);
        assertNull(shadowOf(otherBar).peekNextStartedActivity());
    }

    @Test
    public void aTopicIsPublishedWithPicturesAddressOrVoice() throws Exception {
        String phone = newPhone();
        register("writer", phone, "secret1");
        Store s = Store.get();
        Store.User me = s.userByPhone("86" + phone);
        Store.Circle shop = circle(s.newUser("ann"), "花店");
        s.visit(s.footmarks, me.id, shop.id);
        // photo() puts each picture at the front of the gallery, so b.jpg is listed before a.jpg.
        photo("a.jpg");
        photo("b.jpg");
        Activity bar = openCircle(phone);

        click(bar, R.id.frg_index_add_topic);
        click(bar, R.id.frg_add_text);
        idle(300);
        Activity publish = open(bar);
        shadowOf(publish).clickMenuItem(R.id.ic_menu_publish);
        // An empty topic is refused on the device before any request.
        assertEquals("当前内容为空", ShadowToast.getTextOfLatestToast());
        // two pictures from the album, one from the camera; delete one, preview one
        ListOrGrid pics = new ListOrGrid(publish, R.id.frg_publish_img);
        // With no pictures yet, tile 0 is the add tile that opens the picture choice.
        pics.click(0);
        click(publish, R.id.item_frg_pic_phone);
        Activity album = open(publish);
        ListOrGrid photos = new ListOrGrid(album, R.id.frg_album_gv_photo);
        waitFor(() -> photos.count() == 2);
        // Selects b.jpg (row 0) and a.jpg (row 1), in that order.
        photos.row(0).findViewById(R.id.frg_album_photo_check).performClick();
        photos.row(1).findViewById(R.id.frg_album_photo_check).performClick();
        shadowOf(album).clickMenuItem(R.id.ic_menu_choice);
        back(publish, album);
        // Two pictures plus the add tile, which stays last.
        assertEquals(3, pics.count());
        // Tile 2 is now the add tile.
        pics.click(2);
        click(publish, R.id.item_frg_pic_camera);
        camera(publish);
        assertEquals(4, pics.count());
        // Deleting tile 0 removes b.jpg, leaving a.jpg, the camera shot and the add tile.
        pics.row(0).findViewById(R.id.frg_published_item_delete).performClick();
        assertEquals(3, pics.count());
        pics.click(0);
        // Tile 0 is now a.jpg, which the preview opens by its path.
        assertTrue(open(publish).getIntent().getStringExtra("URL").endsWith("a.jpg"));
        pickAddress(publish, R.id.frg_publish_addr, 1);
        // Row 0 clears the address and the button returns to its default text before a place is
        // picked again.
        pickAddress(publish, R.id.frg_publish_addr, 0);
        assertEquals("显示地址", text(publish, R.id.frg_publish_addr_txt));
        pickAddress(publish, R.id.frg_publish_addr, 1);
        ((EditText) publish.findViewById(R.id.frg_publish_edit)).setText("开业啦");
        shadowOf(publish).clickMenuItem(R.id.ic_menu_publish);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Topic t = last(shop);
        assertEquals("开业啦", t.text);
        assertEquals("北京市", t.address);
        // Two pictures reached the server: a.jpg and the camera shot.
        assertEquals(2, t.imgs.size());
        back(bar, publish);
        ListOrGrid topics = new ListOrGrid(bar, R.id.frg_index_gridview);
        assertEquals("开业啦", text(topics.row(0).findViewById(R.id.item_frg_index_content)));

        // a voice topic: publishing before recording is refused
        click(bar, R.id.frg_index_add_topic);
        click(bar, R.id.frg_add_voice);
        idle(300);
        Activity record = open(bar);
        shadowOf(record).clickMenuItem(R.id.ic_menu_publish);
        // Publishing a voice topic before any recording is refused on the device.
        assertEquals("未发现录音", ShadowToast.getTextOfLatestToast());
        record(record);
        ((EditText) record.findViewById(R.id.frg_record_edt)).setText("听听");
        shadowOf(record).clickMenuItem(R.id.ic_menu_publish);
        // The screen is left before the server replies; the topic still arrives.
        leaveBeforeReply(record); // it is published all the same
        waitFor(() -> last(shop).audio != null);
        assertEquals("听听", last(shop).text);
        // The clip's length matches the two-second hold in record().
        assertEquals(2, last(shop).audio.second);
    }

    @Test
    public void aTopicPageIsPraisedCommentedSharedAndReported() throws Exception {
        String phone = newPhone();
        register("talker", phone, "secret1");
        Store s = Store.get();
        Store.User me = s.userByPhone("86" + phone), ann = s.newUser("ann");
        Store.Circle shop = circle(ann, "茶馆");
        s.visit(s.footmarks, me.id, shop.id);
        Store.Topic t = topic(shop, ann, "今天有新茶");
        File jpg = new File(Environment.getExternalStorageDirectory(), "seed.jpg");
        picture(jpg);
        byte[] bytes = java.nio.file.Files.readAllBytes(jpg.toPath());
        // The same JPEG bytes are saved twice as ann's uploads and attached as the topic's
        // pictures.
        t.imgs.add(s.saveUpload(ann.id, "a.jpg", "image/jpeg", bytes, 0));
        t.imgs.add(s.saveUpload(ann.id, "b.jpg", "image/jpeg", bytes, 0));
        t.praisers.put(ann.id, Store.now());
        Store.Post p = post(t, ann, "第一");
        for (int i = 1; i <= 3; i++) {
            Store.Comment c = new Store.Comment();
            c.id = s.nextId();
            c.userId = ann.id;
            c.text = "回复" + i;
            p.comments.add(c);
        }
        photo("c.jpg");
        Activity bar = openCircle(phone);
        ListOrGrid topics = new ListOrGrid(bar, R.id.frg_index_gridview);
        // Waits until the row holds its content view, not just until the adapter has a row.
        waitFor(() -> topics.count() == 1 && topics.row(0).findViewById(R.id.item_frg_index_content) != null);
        topics.click(0);
        Activity topic = open(bar);
        assertEquals("ann", text(topic, R.id.layout_frg_topic_name));
        assertEquals("今天有新茶", text(topic, R.id.layout_frg_topic_content));
        // The praise area shows once the topic's praises are loaded.
        waitFor(() -> topic.findViewById(R.id.layout_frg_topic_praise_layout).getVisibility() == View.VISIBLE);

        // praise, un-praise
        topic.findViewById(R.id.layout_frg_topic_praise).performClick();
        waitFor(() -> t.praisers.containsKey(me.id));
        topic.findViewById(R.id.layout_frg_topic_praise).performClick();
        waitFor(() -> !t.praisers.containsKey(me.id));

        // comments and a comment's further replies
        ListOrGrid posts = new ListOrGrid(topic, R.id.frg_topic_gridview);
        waitFor(() -> posts.count() == 1);
        posts.row(0).findViewById(R.id.item_frg_topic_commNum).performClick();
        Activity more = open(topic);
        ListOrGrid replies = new ListOrGrid(more, R.id.frg_more_commend_gridview);
        // The comment's three replies load on their own screen.
        waitFor(() -> replies.count() == 3);

        // an empty comment is refused by the server; text, a picture, a voice clip are kept
        EditText edit = (EditText) topic.findViewById(R.id.dialog_edit);
        click(topic, R.id.dialog_send);
        // The server refuses the empty comment and the input dialog closes.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        idle(500);
        click(topic, R.id.frg_chat_talk_icon);
        click(topic, R.id.frg_add_pic);
        Activity album = open(topic);
        ListOrGrid photos = new ListOrGrid(album, R.id.frg_album_gv_photo);
        waitFor(() -> photos.count() == 1);
        photos.row(0).findViewById(R.id.frg_album_photo_check).performClick();
        shadowOf(album).clickMenuItem(R.id.ic_menu_choice);
        back(topic, album);
        // One picture is chosen out of a limit of nine.
        assertEquals("已选1张,还有8张可以选", text(topic, R.id.frg_publish_img_tips));
        click(topic, R.id.dialog_send);
        waitFor(() -> t.posts.size() == 2 && posts.count() == 2);
        // The picture went with the second comment.
        assertEquals(1, t.posts.get(1).imgs.size());
        // a plain comment after it carries no picture, nor after a voice clip
        edit.setText("好喝");
        click(topic, R.id.dialog_send);
        waitFor(() -> t.posts.size() == 3 && posts.count() == 3);
        assertEquals("好喝", t.posts.get(2).text);
        // The chosen picture is not sent again with the next plain comment.
        assertTrue(t.posts.get(2).imgs.isEmpty());
        click(topic, R.id.frg_chat_talk_icon);
        click(topic, R.id.frg_add_voice);
        record(topic);
        click(topic, R.id.dialog_send);
        waitFor(() -> t.posts.size() == 4 && posts.count() == 4);
        assertEquals(2, t.posts.get(3).audio.second);
        edit.setText("再来");
        click(topic, R.id.dialog_send);
        waitFor(() -> t.posts.size() == 5 && posts.count() == 5);
        // The voice clip is not sent again with the next plain comment.
        assertEquals(null, t.posts.get(4).audio);

        // my own comment is deleted; the list drops it
        Store.Post mine = t.posts.get(2);
        posts.row(2).findViewById(R.id.item_frg_topic_commond_more).performClick();
        topic.findViewById(R.id.item_frg_delete).performClick();
        waitFor(() -> !t.posts.contains(mine) && posts.count() == 4);
        // After deletion the last comment is at row 3.
        assertEquals("再来", text(posts.row(3).findViewById(R.id.item_frg_topic_content)));

        // the pictures full-screen
        ((android.view.ViewGroup) topic.findViewById(R.id.layout_frg_topic_imgs)).getChildAt(1).performClick();
        // Tapping the second picture opens the full-screen viewer at 2 of 2.
        assertEquals("2/2", text(open(topic), R.id.aty_image_txt));

        // share to WeChat and Moments, then report it
        for (String to : new String[]{"WEIXIN", "WEIXIN_CIRCLE"}) {
            topic.findViewById(R.id.layout_frg_topic_more).performClick();
            topic.findViewById(to.equals("WEIXIN") ? R.id.item_frg_msg_info_more_weixin : R.id.item_frg_msg_info_more_friend).performClick();
            waitFor(() -> (to + "分享成功").equals(ShadowToast.getTextOfLatestToast()));
            List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("UMShare");
            // Each share writes a line under the UMShare log tag with target, author, text, first
            // picture URL and link, checked against the latest line.
            assertEquals(to + ": ann | 今天有新茶 | " + Store.get().url(t.imgs.get(0).path) + " | http://www.baidu.com", shared.get(shared.size() - 1).msg);
            // Pause so the share panel settles before it is opened again.
            idle(500);
        }
        topic.findViewById(R.id.layout_frg_topic_more).performClick();
        topic.findViewById(R.id.item_frg_msg_info_more_report).performClick();
        Activity report = open(topic);
        assertEquals("举报帖子", title(report));
        // The report page URL carries both the topic id and the circle id.
        assertTrue(report.getIntent().getStringExtra("URL").contains("/message_id/" + t.id + "/circle_id/" + shop.id + "/"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in (not on WiFi) and opens the circle at the top of the footprints tab. */
    static Activity openCircle(String phone) throws Exception {
        // This start does not go through the WiFi path, so the main screen opens on the footprints
        // tab.
        MainActivity main = startAndLogin(phone, "secret1");
        ListOrGrid marks = new ListOrGrid(main, R.id.frg_footmark_gridview);
        waitFor(() -> marks.count() > 0);
        marks.click(0);
        return open(main);
    }

    /**
     * Adds a topic under the Store's lock with a new id; its time and reply time are both now.
     */
    public static Store.Topic topic(Store.Circle c, Store.User author, String text) {
        Store s = Store.get();
        synchronized (s) {
            Store.Topic t = new Store.Topic();
            t.id = s.nextId();
            t.circleId = c.id;
            t.userId = author.id;
            t.text = text;
            t.time = t.replayTime = Store.now();
            s.topics.put(t.id, t);
            return t;
        }
    }

    /** The circle's newest topic. */
    static Store.Topic last(Store.Circle c) {
        // Returns the circle's topic that comes last in the topics map's iteration order, or null
        // if the circle has none.
        Store.Topic last = null;
        synchronized (Store.get()) {
            for (Store.Topic t : Store.get().topics.values()) {
                last = t.circleId == c.id ? t : last;
            }
        }
        return last;
    }

    /**
     * Adds a post under the Store's lock to both the topic's own list and the Store's posts map.
     */
    static Store.Post post(Store.Topic t, Store.User author, String text) {
        Store s = Store.get();
        synchronized (s) {
            Store.Post p = new Store.Post();
            p.id = s.nextId();
            p.topicId = t.id;
            p.userId = author.id;
            p.text = text;
            t.posts.add(p);
            s.posts.put(p.id, p);
            return p;
        }
    }

    /** A circle the user created earlier, bound to no WiFi. */
    public static Store.Circle circle(Store.User creator, String name) {
        Store s = Store.get();
        synchronized (s) {
            Store.Circle c = new Store.Circle();
            c.id = s.nextId();
            c.name = name;
            c.creator = creator.id;
            // The creator is also the circle's first admin.
            c.admins.add(creator.id);
            c.createTime = Store.now();
            s.circles.put(c.id, c);
            return c;
        }
    }

    /** Picks the address picker's row (0: no address) from the screen's address button. */
    static void pickAddress(Activity screen, int button, int row) throws Exception {
        click(screen, button);
        Activity address = open(screen);
        ListView places = (ListView) address.findViewById(R.id.frg_address_gridview);
        // Waits until the picker lists more than three rows, so the row to pick exists.
        waitFor(() -> places.getAdapter().getCount() > 3);
        // The view the adapter builds for the row is passed as the clicked view with that row's
        // position.
        places.performItemClick(places.getAdapter().getView(row, null, places), row, 0);
        back(screen, address);
    }

    /** Connects the device to a WiFi network. */
    static void onWifi(String ssid, String bssid) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected network of type WIFI as active, so the app sees the device on WiFi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // The WifiManager's connection info gives the SSID and BSSID that select or bind the
        // circle.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Starts the app; logs in when the splash asks for it; returns the screen the splash opens next. */
    static Activity startOnWifi(String phone, String pass) throws Exception {
        // Drains the application's queue of started screens, so peekNextStartedActivity below only
        // sees what this splash starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started earlier are not this start's
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).peekNextStartedActivity();
        // The splash opens the login screen when no one is logged in; otherwise it opens its next
        // screen directly.
        if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            LoginActivity login = open(start);
            ((MyEditText) login.findViewById(R.id.aty_login_account)).setText(phone);
            ((MyEditText) login.findViewById(R.id.aty_login_pw)).setText(pass);
            click(login, R.id.aty_login_btn);
            waitFor(login::isFinishing);
            // The login result goes back to the splash, which then starts its next screen.
            shadowOf(start).receiveResult(next, shadowOf(login).getResultCode(), null);
            waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        }
        // Waits out the splash screen's delay before its next screen is opened.
        idle(1300);
        return open(start);
    }

    /** A picture in the device's gallery; returns its path. */
    public static String photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        picture(file);
        // Newest first: each new picture goes to the front of the gallery's path list.
        Pictures.paths.add(0, file.getPath());
        return file.getPath();
    }

    static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a small solid-colour image as a JPEG at quality 90, creating the parent folders
        // first.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Takes the photo the screen asked the camera for. */
    static void camera(Activity screen) throws Exception {
        // The screen must have started the camera for a result; this takes that request off the
        // queue.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the file the screen asked the camera to fill, then RESULT_OK is
        // delivered.
        picture(new File(shot.getPath()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Holds the record button for two seconds; the microphone's sound lands in the clip's file. */
    static void record(Activity screen) throws Exception {
        View button = screen.findViewById(R.id.frg_record_start);
        long t = SystemClock.uptimeMillis();
        // The down event, two seconds and a bit of idle time, then the up event timed to match
        // make a hold of about two seconds.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 1, 1, 0));
        // The voice view gives the clip's path, where the AMR header is written so the file is not
        // empty.
        String clip = ((cn.sylalia.wifizone.widget.MyVoiceView) screen.findViewById(R.id.frg_record_voice)).getVoicePath();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n".getBytes());
        }
    }

    /** Taps a view once the previous tap has settled (ButterKnife ignores taps until then). */
    public static void click(Activity activity, int id) {
        // The short idle comes before every tap.
        idle(10);
        activity.findViewById(id).performClick();
    }

    /**
     * Request codes keyed by the child screen, written by open() and read by back().
     */
    private static final java.util.Map<Activity, Integer> codes = new java.util.HashMap<>();

    /** Like next(from), and remembers the request code the screen was started with. */
    static <T extends Activity> T open(Activity from) throws Exception {
        // The peeked intent is the next started screen, and its for-result record is found by
        // identity.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        // Earlier for-result records are discarded until the one matching the peeked intent comes
        // up.
        do {
            r = shadowOf(from).getNextStartedActivityForResult();
        } while (r.intent != intent);
        // The child is created from the same peeked intent, and its request code is kept for
        // back().
        T child = next(from);
        codes.put(child, r.requestCode);
        return child;
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The child must already be finishing, meaning it has set its result.
        assertTrue(child.isFinishing());
        // The parent receives the request code it used and the child's result code and data.
        shadowOf(parent).callOnActivityResult(codes.get(child), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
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
            // A list or grid without an adapter yet counts as empty.
            int n = view.getAdapter() == null ? 0 : view.getAdapter().getCount();
            if (view instanceof ListView) {
                // Only ListView has header and footer rows; a grid's count is used as it is.
                n -= ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
            }
            return n;
        }

        View row(int i) {
            // Row indexes skip the header rows, so row(0) is the first data row; index -1 with one
            // header gives the header.
            int at = view instanceof ListView ? i + ((ListView) view).getHeaderViewsCount() : i;
            return view.getAdapter().getView(at, null, (android.view.ViewGroup) view);
        }

        void click(int i) {
            int at = view instanceof ListView ? i + ((ListView) view).getHeaderViewsCount() : i;
            // The click uses the adapter position, header rows included.
            view.performItemClick(row(i), at, 0);
        }
    }

    /** Stands in for the device's MediaStore: the gallery holds the pictures a test put there. */
    public static class Pictures extends ContentProvider {
        /**
         * Gallery file paths, newest first; static so tests can fill it directly, and cleared
         * before each test.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection must have exactly three columns, filled in order with a
            // 1-based id, the file path and the DCIM folder name.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail queries get an empty cursor, so the gallery lists full pictures only.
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
