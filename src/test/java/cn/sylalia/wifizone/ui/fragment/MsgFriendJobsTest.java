/*
 * Robolectric tests that drive the message tab, the friends list and the request log through the
 * app's own screens, against the test server whose state the tests read and change through
 * Store.get(). Other users act through as(), which sends a JSON body straight to that server under
 * a session made for them, while the tests change the Store directly only while holding its lock.
 * Rows are read as views built by each list's adapter: open() finds a row by title, and titles()
 * joins all titles for contains() checks and failure messages. Each check that depends on a server
 * reply first polls with waitFor, since replies arrive asynchronously.
 */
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
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.db.ChatProvider;
import cn.sylalia.wifizone.type.EMsg;
import cn.sylalia.wifizone.ui.LoginActivity;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.StartActivity;
import cn.sylalia.wifizone.ui.fragment.circle.CircleJobsTest;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
        // The adapter's count includes header and footer rows, so they are subtracted; an adapter
        // reporting 4 with one header and no footer gives 3 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list's adapter makes for a row (headers counted). */
    private static View item(ListView list, int position) {
        // Each call asks the adapter for a new view with nothing to reuse, so callers fetch a row
        // again after its data changes instead of keeping the old view.
        return list.getAdapter().getView(position, null, list);
    }

    private static int chatRows(String owner, String chatId) {
        // Reads the chat rows stored on the device for one owner and one chat partner; the friend
        // test uses this to check that deleting a friend also removes the local chat history.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.QUERY_URI, null,
                "_ownerid = ? AND _chatid = ?", new String[]{owner, chatId}, null)) {
            // The try-with-resources closes the cursor once it has been counted.
            return c.getCount();
        }
    }

    /** Another user's action, straight to the replacement server with that user's session. */
    private static void as(Store.User user, String method, String json) throws Exception {
        // The endpoint is the SDK's base URL with the method name appended, so the request reaches
        // the same server the app talks to.
        HttpURLConnection c = (HttpURLConnection) new URL(WifiSDK.get().getUrlString() + method).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form body written below.
        c.setDoOutput(true);
        // The literal SSID in the JSON is replaced by a new session for that user, so the call
        // acts as that user without any login through the app; the whole JSON goes as the
        // URL-encoded value of the single form field phone.
        c.getOutputStream().write(("phone=" + URLEncoder.encode(json.replace("SSID", Store.get().newSession(user)), "UTF-8")).getBytes());
        // Reading the input stream sends the request and blocks until the server replies.
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Any reply without a zero error_code fails here, and the assertion message carries the
        // full reply.
        assertTrue(reply, reply.contains("\"error_code\":0"));
    }

    /** The message centre rows' titles, as the message tab shows them. */
    private static String titles(ListView list) {
        // Each title is followed by a semicolon, so three rows give a string like A;B;C; that
        // callers check with contains() whatever the row order.
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            t.append(text(item(list, i), R.id.layout_msg_info_name)).append(";");
        }
        return t.toString();
    }

    @Test
    public void systemFriendAndOfficialMessagesOpenAndDelete() throws Exception {
        String me = newPhone(), replier = newPhone(), asker = newPhone();
        register("amy", me, "secret1");
        register("bob", replier, "secret1");
        register("cat", asker, "secret1");
        Store s = Store.get();
        // The Store keys users by the phone number with the 86 prefix added in front.
        Store.User a = s.userByPhone("86" + me), b = s.userByPhone("86" + replier), c = s.userByPhone("86" + asker);
        Store.Topic topic = CircleJobsTest.topic(CircleJobsTest.circle(a, "amy's circle"), a, "amy's topic");
        // Shared JSON fields for bob's actions on amy's topic; as() replaces the SSID placeholder
        // with bob's session on each call.
        String where = "\"ssid\":\"SSID\",\"circle_id\":" + topic.circleId + ",\"topic_id\":" + topic.id;
        as(b, "topic_praise", "{" + where + "}");
        as(b, "publish_post", "{" + where + ",\"content\":\"nice one\"}");
        as(c, "request_friend", "{\"ssid\":\"SSID\",\"user_id\":\"" + a.id + "\",\"content\":\"hello amy\"}");
        // The notice is added under the Store's lock, the same lock every other Store change in
        // these tests holds.
        synchronized (s) {
            Store.OfficialMsg notice = new Store.OfficialMsg();
            notice.id = s.nextId();
            notice.title = "公告";
            notice.content = "新版本上线";
            notice.time = Store.now();
            s.officialMsgs.add(notice);
        }

        MainActivity main = startWithChat(me, "secret1");
        click(main, R.id.aty_main_radio_msg);
        ListView notes = (ListView) view(main, R.id.frg_msg_gridview);
        // Three rows: system messages, friend messages and the official notice.
        waitFor(() -> rows(notes) == 3);
        assertTrue(titles(notes), titles(notes).contains("系统消息") && titles(notes).contains("好友消息"));

        // system messages: the reply and the praise, each opening amy's topic; bob's head opens his profile
        open(notes, "系统消息").findViewById(R.id.layout_msg_info_layout).performClick();
        Activity system = next(main);
        // Opening the system messages clears their unread badge, but the official row's badge
        // stays visible because it has not been opened.
        waitFor(() -> open(notes, "系统消息").findViewById(R.id.layout_msg_info_num).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, open(notes, "官方消息").findViewById(R.id.layout_msg_info_num).getVisibility());
        ListView sys = (ListView) view(system, R.id.frg_system_msg_gridview);
        // Two notes: bob's reply and bob's praise.
        waitFor(() -> rows(sys) == 2);
        // The reply, sent after the praise, is at position 0.
        assertEquals("回复了你的话题", text(item(sys, 0), R.id.frg_system_msg_action_desc));
        assertEquals("nice one", text(item(sys, 0), R.id.frg_system_msg_return_content));
        assertEquals("赞了你的话题", text(item(sys, 1), R.id.frg_system_msg_action_desc));
        item(sys, 1).findViewById(R.id.frg_system_msg_topic_layout1).performClick();
        // getNextStartedActivity also takes the topic screen's intent off the queue before the
        // head is tapped.
        assertEquals(topic.id, shadowOf(system).getNextStartedActivity().getIntExtra("KEY_TOPIC", 0));
        item(sys, 0).findViewById(R.id.frg_system_msg_head).performClick();
        Activity bob = next(system);
        // The profile screen's first list row shows the user's name once it has loaded.
        waitFor(() -> "bob".equals(text(item((ListView) view(bob, R.id.frg_my_topic_list), 0), R.id.frg_my_topic_name)));
        // Bob is not amy's friend, so the chat button brings up a request box instead of a chat.
        click(bob, R.id.frg_my_topic_chat);
        ((TextView) view(bob, R.id.item_frg_user_info_connent)).setText("hi bob");
        click(bob, R.id.item_frg_user_info_enter);
        waitFor(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (s) {
            // The server recorded a request from amy to bob that carries the typed text.
            assertTrue(s.requests.stream().anyMatch(r -> r.from == a.id && r.to == b.id && r.content.equals("hi bob")));
        }

        // friend requests: mine to bob, waiting; cat's, accepted; a second tap finds it already accepted and says so
        open(notes, "好友消息").findViewById(R.id.layout_msg_info_layout).performClick();
        Activity requests = next(main);
        ListView req = (ListView) view(requests, R.id.frg_friend_msg_gridview);
        // Amy's own request to bob and cat's request to amy.
        waitFor(() -> rows(req) == 2);
        // Amy's request to bob has no answer yet, so its row shows the waiting text instead of a
        // message.
        assertEquals("对方还未接受你的请求", text(item(req, 0), R.id.layout_friend_msg_desc));
        View row = item(req, 1);
        assertEquals("hello amy", text(row, R.id.layout_friend_msg_desc));
        row.findViewById(R.id.layout_friend_msg_recv).performClick();
        // The second tap comes before the first reply arrives; the snackbar it causes is what the
        // wait below looks for.
        row.findViewById(R.id.layout_friend_msg_recv).performClick();
        waitFor(() -> snackbar(requests) != null);
        assertTrue(s.areFriends(a.id, c.id));
        // The row is fetched again so the accepted label reflects the updated data.
        assertEquals("已接受", text(item(req, 1), R.id.layout_friend_msg_show_recv));
        // deleting cat's request: it leaves the list and stays gone when the list opens again
        item(req, 1).findViewById(R.id.frg_friend_msg_item_del).performClick();
        // Deleting takes cat's row out of the list in place.
        waitFor(() -> rows(req) == 1);
        open(notes, "好友消息").findViewById(R.id.layout_msg_info_layout).performClick();
        ListView again = (ListView) view(next(main), R.id.frg_friend_msg_gridview);
        // The wait is for any rows rather than exactly one, so a deleted row coming back fails the
        // assertion below instead of timing out.
        waitFor(() -> rows(again) > 0);
        assertEquals(1, rows(again));

        // official notices
        open(notes, "官方消息").findViewById(R.id.layout_msg_info_layout).performClick();
        Activity official = next(main);
        // The notice screen shows the content stored with the notice.
        waitFor(() -> text(official.getWindow().getDecorView(), R.id.frg_official_msg_txt).contains("新版本上线"));

        // deleting the official row: gone from the tab and the server, and a new note does not bring it back
        open(notes, "官方消息").findViewById(R.id.frg_msg_item_del).performClick();
        // a chat with cat comes first before the reply: the official row still goes, cat's stays
        DataManager.get().getMsgData().setChatMainMsg(c.id, EMsg.UserChat.getCode(), "", "cat", "hi", (int) Store.now(), true);
        waitFor(() -> !titles(notes).contains("官方消息"));
        assertTrue(titles(notes), titles(notes).contains("cat"));
        synchronized (s) {
            // The server no longer holds an official note for amy.
            assertNull(s.note(a.id, Store.NOTE_OFFICIAL));
        }
        // A new reply from bob raises amy's system unread count and makes the tab reload.
        as(b, "publish_post", "{" + where + ",\"content\":\"again\"}");
        int unread;
        synchronized (s) {
            // The expected badge value is read from the Store under its lock and copied to a final
            // local that the lambda below can use.
            unread = s.note(a.id, Store.NOTE_SYSTEM).no_read_num;
        }
        waitFor(() -> String.valueOf(unread).equals(text(open(notes, "系统消息"), R.id.layout_msg_info_num)));
        // The reload after the new note does not bring back the deleted official row.
        assertFalse(titles(notes), titles(notes).contains("官方消息"));
    }

    /** The row of the message tab with this title. */
    private static View open(ListView list, String title) {
        // Linear search over the tab's rows by title.
        for (int i = 0; i < rows(list); i++) {
            View row = item(list, i);
            if (title.equals(text(row, R.id.layout_msg_info_name))) {
                return row;
            }
        }
        // The error lists every title, so a failure shows what the tab held.
        throw new AssertionError(title + " not in " + titles(list));
    }

    @Test
    public void friendsListProfileChatReportAndDelete() throws Exception {
        String me = newPhone(), friend = newPhone();
        register("amy", me, "secret1");
        register("bob", friend, "secret1");
        Store s = Store.get();
        Store.User a = s.userByPhone("86" + me), b = s.userByPhone("86" + friend);
        // The friendship is set directly in the Store, so no request flow runs.
        s.setFriends(a.id, b.id, true);
        Store.Topic topic = CircleJobsTest.topic(CircleJobsTest.circle(b, "bob's circle"), b, "bob's topic");
        ContentValues chat = new ContentValues();
        chat.put("_ownerid", String.valueOf(a.id));
        chat.put("_chattype", "0");
        chat.put("_chatid", String.valueOf(b.id));
        chat.put("_textinfo", "hi");
        // The chat row is inserted through the app's ChatProvider so that deleting the friend can
        // be checked against it later.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ChatProvider.INSERT_URI, chat);

        MainActivity main = startWithChat(me, "secret1");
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
        // Position 0 is the header with bob's name; one row below it means one topic.
        waitFor(() -> rows(topics) == 1 && "bob".equals(text(item(topics, 0), R.id.frg_my_topic_name)));
        // Position 1 is the first row below the header, which is bob's only topic.
        topics.performItemClick(item(topics, 1), 1, 0); // one of his topics opens its page
        assertEquals(topic.id, shadowOf(profile).getNextStartedActivity().getIntExtra("KEY_TOPIC", 0));

        // report him: the report page for his id
        shadowOf(profile).clickMenuItem(R.id.ic_menu_user_info);
        click(profile, R.id.item_frg_report);
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(FrgUtil.Frg_web.getValue(), report.getIntExtra("KEY_VALUE", 0));
        // The report page is a web fragment whose URL carries bob's id in its path.
        assertTrue(report.getStringExtra("URL").contains("/res_account_id/" + b.id + "/"));

        // a friend: the chat button opens our chat
        click(profile, R.id.frg_my_topic_chat);
        Activity chatPage = next(profile);
        // Because they are friends, the chat button opens the chat fragment for bob's id instead
        // of a request box.
        assertEquals(FrgUtil.Frg_user_chat.getValue(), chatPage.getIntent().getIntExtra("KEY_VALUE", 0));
        assertEquals(String.valueOf(b.id), chatPage.getIntent().getStringExtra("bundle_key_user_id"));

        // delete him: cancelling first keeps him; confirming removes him and our chat records
        item(list, 0).findViewById(R.id.item_frg_friends_del).performClick();
        click(friends, R.id.item_frg_friends_delete_cancel);
        // The pause gives any request sent by mistake time to land before the friendship is
        // checked.
        idle(1000);
        assertTrue(s.areFriends(a.id, b.id));
        item(list, 0).findViewById(R.id.item_frg_friends_del).performClick();
        click(friends, R.id.item_frg_friends_delete_enter);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.areFriends(a.id, b.id));
        assertEquals(0, rows(list));
        // Confirmed deletion also cleared the device's chat rows for this pair.
        assertEquals(0, chatRows(String.valueOf(a.id), String.valueOf(b.id)));

        // friends again, deleted again, leaving before the reply: he goes all the same
        s.setFriends(a.id, b.id, true);
        click(main, R.id.frg_personal_friend_layout);
        Activity again = next(main);
        ListView list2 = (ListView) view(again, R.id.frg_friends_gridview);
        waitFor(() -> rows(list2) == 1);
        item(list2, 0).findViewById(R.id.item_frg_friends_del).performClick();
        click(again, R.id.item_frg_friends_delete_enter);
        // The screen is left before the server replies; the friendship still ends.
        leaveBeforeReply(again);
        assertFalse(s.areFriends(a.id, b.id));
    }

    @Test
    public void requestLogShowsTheRequestsMade() throws Exception {
        String phone = newPhone();
        register("log", phone, "secret1");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Tapping the splash layout opens the log panel, which the clear button empties.
        click(splash, R.id.aty_start_layout);
        click(splash, R.id.bt_msg_out_clear);
        assertEquals("", text(splash.getWindow().getDecorView(), R.id.tv_msg_out));
        click(splash, R.id.bt_msg_out_exit);
        // Waits out the splash screen's delay before it starts the login screen.
        idle(1300);
        // The login intent is kept so the login result can be handed back to the splash screen
        // later.
        Intent toLogin = shadowOf(splash).peekNextStartedActivityForResult().intent;

        // a wrong password: the log on the login screen shows the request and the refusal
        LoginActivity login = next(splash);
        ((MyEditText) view(login, R.id.aty_login_account)).setText(phone);
        ((MyEditText) view(login, R.id.aty_login_pw)).setText("wrong11");
        click(login, R.id.aty_login_btn);
        // The snackbar marks the server's refusal, so the log now holds both the request and the
        // reply.
        waitFor(() -> snackbar(login) != null);
        click(login, R.id.aty_login_icon);
        String log = text(login.getWindow().getDecorView(), R.id.tv_msg_out);
        // The log begins with the sent request, which includes the login method and the typed
        // password, followed by the received reply.
        assertTrue(log, log.startsWith("send") && log.contains("all_login") && log.contains("wrong11") && log.contains("recv"));
        click(login, R.id.bt_msg_out_exit);
        idle(1000);

        ((MyEditText) view(login, R.id.aty_login_pw)).setText("secret1");
        click(login, R.id.aty_login_btn);
        // A successful login finishes the login screen with a result code.
        waitFor(login::isFinishing);
        // The result goes back to the splash screen, which then opens the main screen after its
        // delay.
        shadowOf(splash).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        idle(1300);
        MainActivity main = next(splash);
        click(main, R.id.toolbar);
        idle(1100);
        // A single tap followed by a pause longer than the double-tap gap leaves the log closed.
        assertNull("one tap is not a double tap", view(main, R.id.tv_msg_out));
        click(main, R.id.toolbar);
        click(main, R.id.toolbar);
        // Two quick taps open the log, which still holds the earlier successful login with its
        // password.
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_msg_out).contains("secret1"));
    }

    /** The text of the Snackbar the activity shows, or null. */
    private static String snackbar(Activity activity) {
        // The id is resolved by name in the app's own package, and the lookup on the decor view
        // finds nothing while no Snackbar is shown.
        View v = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("snackbar_text", "id", activity.getPackageName()));
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
