package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.db.ChatProvider;
import cn.sylalia.wifizone.ui.LoginActivity;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.StartActivity;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 1, 2 and 6: messages, friends and the request log, from the app's start. */
public class MsgFriendJobsTest extends AppTestBase {

    /** Rows of a list below its headers (footers left out). */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list's adapter makes for a row (headers counted). */
    private static View item(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int chatRows(String owner, String chatId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.QUERY_URI, null,
                "_ownerid = ? AND _chatid = ?", new String[]{owner, chatId}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void friendsListProfileChatReportAndDelete() throws Exception {
        String me = newPhone(), friend = newPhone();
        register("amy", me, "secret1");
        register("bob", friend, "secret1");
        Store s = Store.get();
        Store.User a = s.userByPhone(me), b = s.userByPhone(friend);
        s.setFriends(a.id, b.id, true);
        synchronized (s) {
            Store.Circle circle = new Store.Circle();
            circle.id = s.nextId();
            s.circles.put(circle.id, circle);
            Store.Topic topic = new Store.Topic();
            topic.id = s.nextId();
            topic.circleId = circle.id;
            topic.userId = b.id;
            topic.text = "bob's topic";
            s.topics.put(topic.id, topic);
        }
        ContentValues chat = new ContentValues();
        chat.put("_ownerid", String.valueOf(a.id));
        chat.put("_chattype", "0");
        chat.put("_chatid", String.valueOf(b.id));
        chat.put("_textinfo", "hi");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ChatProvider.INSERT_URI, chat);

        MainActivity main = startAndLogin(me, "secret1");
        click(main, R.id.aty_main_radio_me);
        idle(500);
        click(main, R.id.frg_personal_friend_layout);
        Activity friends = next(main);
        ListView list = (ListView) view(friends, R.id.frg_friends_gridview);
        waitFor(() -> rows(list) == 1);
        assertEquals("bob", text(item(list, 0), R.id.layout_user_info_name));

        // the friend's profile: his name (not his WiFi account) and his topics
        item(list, 0).findViewById(R.id.item_frg_friends_info).performClick();
        Activity profile = next(friends);
        ListView topics = (ListView) view(profile, R.id.frg_my_topic_list);
        waitFor(() -> rows(topics) == 1 && "bob".equals(text(item(topics, 0), R.id.frg_my_topic_name)));

        // report him: the report page for his id
        shadowOf(profile).clickMenuItem(R.id.ic_menu_user_info);
        click(profile, R.id.item_frg_report);
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(FrgUtil.Frg_web.getValue(), report.getIntExtra("KEY_VALUE", 0));
        assertTrue(report.getStringExtra("URL").contains("/res_account_id/" + b.id + "/"));

        // a friend: the chat button opens our chat
        click(profile, R.id.frg_my_topic_chat);
        Activity chatPage = next(profile);
        assertEquals(String.valueOf(b.id), chatPage.getIntent().getStringExtra("bundle_key_user_id"));

        // delete him: cancelling first keeps him; confirming removes him and our chat records
        item(list, 0).findViewById(R.id.item_frg_friends_del).performClick();
        click(friends, R.id.item_frg_friends_delete_cancel);
        idle(1000);
        assertTrue(s.areFriends(a.id, b.id));
        item(list, 0).findViewById(R.id.item_frg_friends_del).performClick();
        click(friends, R.id.item_frg_friends_delete_enter);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.areFriends(a.id, b.id));
        assertEquals(0, rows(list));
        assertEquals(0, chatRows(String.valueOf(a.id), String.valueOf(b.id)));
    }

    @Test
    public void requestLogShowsTheRequestsMade() throws Exception {
        String phone = newPhone();
        register("log", phone, "secret1");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(splash, R.id.aty_start_layout);
        click(splash, R.id.bt_msg_out_clear);
        assertEquals("", text(splash.getWindow().getDecorView(), R.id.tv_msg_out));
        click(splash, R.id.bt_msg_out_exit);
        idle(1300);
        Intent toLogin = shadowOf(splash).peekNextStartedActivityForResult().intent;

        // a wrong password: the log on the login screen shows the request and the refusal
        LoginActivity login = next(splash);
        ((MyEditText) view(login, R.id.aty_login_account)).setText(phone);
        ((MyEditText) view(login, R.id.aty_login_pw)).setText("wrong11");
        click(login, R.id.aty_login_btn);
        waitFor(() -> snackbar(login) != null);
        click(login, R.id.aty_login_icon);
        String log = text(login.getWindow().getDecorView(), R.id.tv_msg_out);
        assertTrue(log, log.startsWith("send") && log.contains("all_login") && log.contains("wrong11") && log.contains("recv"));
        click(login, R.id.bt_msg_out_exit);
        idle(1000);

        ((MyEditText) view(login, R.id.aty_login_pw)).setText("secret1");
        click(login, R.id.aty_login_btn);
        waitFor(login::isFinishing);
        shadowOf(splash).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        idle(1300);
        MainActivity main = next(splash);
        click(main, R.id.toolbar);
        idle(1100);
        assertNull("one tap is not a double tap", view(main, R.id.tv_msg_out));
        click(main, R.id.toolbar);
        click(main, R.id.toolbar);
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_msg_out).contains("secret1"));
    }

    /** The text of the Snackbar the activity shows, or null. */
    private static String snackbar(Activity activity) {
        View v = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("snackbar_text", "id", activity.getPackageName()));
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
