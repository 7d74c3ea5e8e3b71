/*
 * Robolectric tests for the message list and chat over the long connection, each with users
 * registered on the stub servers. The other side is played by Peer, a raw socket client that
 * writes and reads the same frames the app uses. Each test sets up its users in the shared Store
 * and gets to the app's screens through the start helper. It then checks the results in three
 * places: the in-memory message list (row), the chat provider's table (rows), and the frames the
 * peer receives. A frame is a 4-byte length that counts everything after it, then a 4-byte command
 * id, a 4-byte code, and a UTF-8 JSON body.
 */
package cn.sylalia.wifizone.longconn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.db.ChatProvider;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.longconn.operate.RunChatRecord;
import cn.sylalia.wifizone.longconn.operate.RunUserChatRecord;
import cn.sylalia.wifizone.ui.ImageActivity;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.ui.fragment.ChatFragment;
import cn.sylalia.wifizone.ui.fragment.MsgFragment;
import cn.sylalia.wifizone.utils.ByteUtil;
import cn.sylalia.wifizone.utils.UIHelper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the message list and chat over the long connection, two users on the replacement servers. */
public class LongConnJobsTest extends AppTestBase {

    /** The other user: a plain client of the chat server speaking the app's frames. */
    static class Peer {
        /**
         * The stub user this client speaks for, and its open connection to the chat server on
         * localhost.
         */
        final Store.User user;
        final Socket socket;
        final DataInputStream in;
        /**
         * Written into each outgoing frame and incremented per frame, so ids go 1, 2, 3 for this
         * connection.
         */
        int cmdId = 1;

        /**
         * Connects, then sends code 1 with the user's id and a session newly made in Store, and
         * expects a 1026 reply with error_code 0. Every later send runs on this session.
         */
        Peer(Store.User user) throws Exception {
            this.user = user;
            socket = new Socket("127.0.0.1", BackService.PORT);
            // A 10-second read timeout makes readFully throw instead of blocking the test when an
            // expected frame never comes.
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            // The session id comes from Store directly, so this peer needs no login screen or
            // password.
            send(1, "{\"account_id\":\"" + user.id + "\",\"ssid\":\"" + Store.get().newSession(user) + "\"}");
            assertEquals(0, next(1026).get("error_code").getAsInt());
        }

        /**
         * Writes the frame as four separate writes (length, command id, code, body) on the
         * socket's stream, with no buffering or flush.
         */
        void send(int code, String json) throws Exception {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            // The length counts the two 4-byte header ints and the body but not itself. For a body
            // of "{}" (2 bytes) it is 10.
            os.write(ByteUtil.getBytes(body.length + 8));
            os.write(ByteUtil.getBytes(cmdId++));
            os.write(ByteUtil.getBytes(code));
            os.write(body);
        }

        /** The next frame with this code (reply or push). */
        JsonObject next(int code) throws Exception {
            // Frames with other codes are read and thrown away. A push that arrives while waiting
            // for a reply is lost to later calls.
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                // The head gives the length of what follows. The whole remainder is read before
                // its code is checked, so the stream stays aligned on frame boundaries.
                byte[] frame = new byte[ByteUtil.getInt(head)];
                in.readFully(frame);
                // Bytes 0 to 3 of the remainder hold the command id and bytes 4 to 7 hold the
                // code. The JSON body starts at offset 8.
                if (ByteUtil.getInt(new byte[]{frame[4], frame[5], frame[6], frame[7]}) == code) {
                    return new JsonParser().parse(new String(frame, 8, frame.length - 8, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        }

        /**
         * Sends a frame and asserts that the next 1026 frame reports error_code 0. Any frames of
         * other codes in between are dropped.
         */
        void ask(int code, String json) throws Exception {
            send(code, json);
            assertEquals(0, next(1026).get("error_code").getAsInt());
        }

        /**
         * A text message (content type 0) to a user, sent with code 5. The text is spliced into
         * the JSON unchanged.
         */
        void say(String toUser, String text) throws Exception {
            ask(5, "{\"user_id\":\"" + toUser + "\",\"content\":{\"type\":0,\"info\":\"" + text + "\"}}");
        }
    }

    /**
     * Registers a user under a new phone number with password secret1, then looks it up. Store
     * keys phones with the "86" prefix.
     */
    private static Store.User user(String nick) throws Exception {
        String phone = newPhone();
        register(nick, phone, "secret1");
        return Store.get().userByPhone("86" + phone);
    }

    /** From the app's start with the long connection; with sessionLate the session ends before it logs in. */
    private MainActivity start(Store.User me, boolean sessionLate) throws Exception {
        if (!sessionLate) {
            return startWithChat(me.phone.substring(2), "secret1");
        }
        // me.phone carries the "86" prefix, which substring(2) strips to get the number as typed
        // on the login screen.
        MainActivity main = startBound(me.phone.substring(2), "secret1");
        // The session id is kept so the same session can be put back after the refusal.
        String ssid = DataManager.get().getLoginModel().getSsid();
        Store.get().sessions.remove(ssid);
        service.create();
        for (int i = 0; i < 50; i++) { // a second for the refused login's reply, well before its 3 s retry
            idle(0);
            Thread.sleep(20);
        }
        // No message list has arrived while the login stays refused.
        assertEquals(null, DataManager.get().getMsgData().getContent());
        // Restoring the session lets the service's next retry succeed, and the message list then
        // arrives.
        Store.get().sessions.put(ssid, me.id);
        waitFor(() -> DataManager.get().getMsgData().getContent() != null);
        return main;
    }

    /**
     * Finds the message-list entry with this note type and id, or returns null. These tests look
     * up friends with type 3 and user ids, and circles with type 4 and circle ids.
     */
    private static MsgModel row(int type, int id) {
        for (MsgModel m : DataManager.get().getMsgData().getContent()) {
            if (m.getNote_type() == type && m.getNote_id() == id) {
                return m;
            }
        }
        return null;
    }

    /**
     * Counts the chat provider's rows owned by this user that also match the raw SQL condition.
     * Passing "1" counts all of that user's rows. The cursor is closed by try-with-resources.
     */
    private static int rows(String owner, String where) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.QUERY_URI, null,
                "_ownerid = " + owner + " AND " + where, null, null)) {
            return c.getCount();
        }
    }

    /** The chat screen's row at this position, once its list has it. */
    private static View chatRow(Activity chat, int at) {
        // Waits until the adapter holds position at. Calling getView with no view to reuse builds
        // a fresh row.
        ListView list = (ListView) view(chat, R.id.frg_chat_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > at);
        return list.getAdapter().getView(at, null, list);
    }

    /** Whether the text view shows a face picture. */
    private static boolean face(View row, int id) {
        // True only when the text is a Spanned that holds at least one ImageSpan over its length.
        CharSequence t = ((android.widget.TextView) row.findViewById(id)).getText();
        return t instanceof android.text.Spanned && ((android.text.Spanned) t).getSpans(0, t.length(), android.text.style.ImageSpan.class).length > 0;
    }

    /**
     * Reads the shadow vibrator's current state, which the app sets when it rings for an incoming
     * message.
     */
    private static boolean vibrating() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Jobs: the message tab lists the server's rows and marks one read when opened; opening syncs history; deleting a row. */
    @Test
    public void messageListReadHistoryAndDelete() throws Exception {
        // Amy and bob are made friends before anything is sent.
        Store.User me = user("amy"), bob = user("bob");
        Store.get().setFriends(me.id, bob.id, true);
        // Amy's own message to bob, sent over her own connection before the app starts. It becomes
        // the first row of her history with him.
        new Peer(me).say("" + bob.id, "hi bob");
        Peer peer = new Peer(bob);
        // The two messages from bob make up the unread count of 2 checked below, and the later one
        // becomes the row's content.
        peer.say("" + me.id, "hi amy");
        peer.say("" + me.id, "are you there");

        MainActivity main = start(me, false);
        click(main, R.id.aty_main_radio_msg);
        ListView list = (ListView) view(main, R.id.frg_msg_gridview);
        // The adapter may exist before the list reply arrives, so the test also waits for bob's
        // row.
        waitFor(() -> list.getAdapter() != null && row(3, bob.id) != null);
        assertEquals(2, row(3, bob.id).getNo_read_num());
        assertEquals("are you there", row(3, bob.id).getContent());
        Store.User cat = user("cat"); // a second friend writing keeps bob's row and count
        Store.get().setFriends(me.id, cat.id, true);
        new Peer(cat).say("" + me.id, "me too");
        waitFor(() -> row(3, cat.id) != null);
        assertEquals(2, row(3, bob.id).getNo_read_num());

        // Adapter positions include the list's header views, so the row's index in the content
        // list is shifted by the header count.
        int at = list.getHeaderViewsCount() + DataManager.get().getMsgData().getContent().indexOf(row(3, bob.id));
        // Clicking the row's info layout opens the chat screen and marks the row read.
        list.getAdapter().getView(at, null, list).findViewById(R.id.layout_msg_info_layout).performClick();
        waitFor(() -> row(3, bob.id).getNo_read_num() == 0);
        Activity chat = next(main);
        // Three stored rows: amy's earlier message and bob's two, pulled in when the chat screen
        // opened.
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id) == 3);
        // Exactly one of the three has amy as sender and _type 1.
        assertEquals(1, rows("" + me.id, "_chatid = " + bob.id + " AND _userid = " + me.id + " AND _type = 1"));
        chat.finish();

        // The same position still holds bob's row, because nothing was added to the list after the
        // chat screen closed.
        list.getAdapter().getView(at, null, list).findViewById(R.id.frg_msg_item_del).performClick();
        waitFor(() -> row(3, bob.id) == null);
        // Bob asks for his own list from the start (update_id 0), and his reply must still hold
        // amy's row.
        peer.send(11, "{\"update_id\":0}");
        assertTrue(peer.next(1035).toString().contains("\"note_id\":" + me.id)); // only my list lost the row
    }

    /** Jobs: text, expression, picture and voice to a friend; the friend's message arriving live, ringing unless muted. */
    @Test
    public void chatWithAFriend() throws Exception {
        Store.User me = user("amy"), bob = user("bob");
        Store.get().setFriends(me.id, bob.id, true);
        Peer peer = new Peer(bob);
        MainActivity main = start(me, false);
        click(main, R.id.aty_main_radio_msg);
        // Opens the one-to-one chat screen directly from the message fragment, as a row click
        // would.
        UIHelper.showUserChat(fragment(main, MsgFragment.class), "" + bob.id, "bob", "");
        Activity chat = next(main);
        ChatFragment frg = fragment(chat, ChatFragment.class);

        ((EditText) view(chat, R.id.frg_chat_edit_text)).setText("hello");
        click(chat, R.id.frg_chat_send);
        // Bob receives each message as a 1027 push, with the text under content.info.
        assertEquals("hello", peer.next(1027).getAsJsonObject("content").get("info").getAsString());
        // The row becomes 1 once the app stores the text as sent.
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id + " AND _issend = 1") == 1);

        click(chat, R.id.frg_chat_express_icon);
        // Idling gives the expression pager time to lay out its first page before a grid is looked
        // up.
        idle(100);
        GridView faces = (GridView) ((android.support.v4.view.ViewPager) view(chat, R.id.frg_chat_express_pager))
                .getChildAt(0).findViewById(R.id.gridview);
        // Picks the first face of the first page. The face goes into the edit box, and the send
        // button below sends it.
        faces.performItemClick(null, 0, 0);
        click(chat, R.id.frg_chat_send);
        // A face is sent as text starting with "[", the form the app turns back into a picture.
        assertTrue(peer.next(1027).getAsJsonObject("content").get("info").getAsString().startsWith("["));

        // A 4×3 PNG in a temp file stands in as the picked photo.
        File png = File.createTempFile("pic", ".png");
        android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        // Delivers the result the album screen would return: request code 1025 with the photo's
        // path under bundle_key_album_path.
        frg.onActivityResult(1025, Activity.RESULT_OK, new Intent().putExtra("bundle_key_album_path", png.getPath()));
        // Three sent rows now: the text, the face and the picture.
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id + " AND _issend = 1") == 3);
        JsonObject img = peer.next(1027).getAsJsonObject("content");
        assertEquals(1, img.get("type").getAsInt());
        // The picture is uploaded first, and the peer gets the stub media server's URL for it as
        // content.info.
        assertTrue(img.get("info").getAsString().startsWith("http://127.0.0.1"));

        File voice = File.createTempFile("voice", ".amr");
        // Three bytes are enough, because the file is only uploaded and never played.
        new FileOutputStream(voice).write(new byte[]{1, 2, 3});
        // Reports a finished 2-second recording at that path, and the 2 comes back as
        // content.second in the peer's push.
        frg.onFinish(2f, voice.getPath());
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id + " AND _issend = 1") == 4);
        assertEquals(2, peer.next(1027).getAsJsonObject("content").get("second").getAsInt());

        // The reply holds a face code, which the chat row must draw as a picture.
        peer.say("" + me.id, "got them[ee_1]");
        // Bob's first message in this chat is the only row with _type 0.
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id + " AND _type = 0") == 1);
        assertEquals("got them[ee_1]", row(3, bob.id).getContent());
        assertTrue(vibrating());

        // rows: faces drawn as faces; bob's head opens his profile under his name; a picture opens full-screen
        assertTrue(face(chatRow(chat, 1), R.id.frg_chat_rtxt_content) && face(chatRow(chat, 4), R.id.frg_chat_ltxt_content));
        chatRow(chat, 4).findViewById(R.id.frg_chat_item_head).performClick();
        // Clicking bob's head starts his profile screen with KEY_TITLE set to his name.
        assertEquals("bob", shadowOf(chat).getNextStartedActivity().getStringExtra("KEY_TITLE"));
        chatRow(chat, 2).findViewById(R.id.frg_chat_img_content).performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), big.getComponent().getClassName());
        // The full-screen image screen gets the same URL that was pushed to bob.
        assertEquals(img.get("info").getAsString(), big.getStringExtra("URL"));

        // muted: the next message arrives without a ring
        BaseConnActivity.getBackReciver().userChatUndisturbed("" + bob.id, 1, new cn.sylalia.wifizone.longconn.operate.RunUserChatUndisturbed("" + bob.id, 1));
        waitFor(() -> DataManager.get().getUserChatUndisturbedMap("" + bob.id) == 1);
        // Two seconds of clock let the ring from the previous message run out, so the next check
        // sees only the new message's effect.
        idle(2000);
        peer.say("" + me.id, "quiet now");
        // The second row of bob's is what signals that the muted message has been handled.
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id + " AND _type = 0") == 2);
        assertFalse(vibrating());
    }

    /** Jobs: the circle chat: send and receive, members, mute, clear and leave from its settings. */
    @Test
    public void circleChat() throws Exception {
        Store.User me = user("amy"), bob = user("bob");
        Store s = Store.get();
        // The circle is put straight into Store under its lock, so its id cannot clash with ids
        // handed out concurrently.
        Store.Circle circle = new Store.Circle();
        synchronized (s) {
            circle.id = s.nextId();
            circle.name = "cafe";
            s.circles.put(circle.id, circle);
        }
        // Only bob is a member at first. Amy joins when she opens the chat.
        s.addCircleMember(circle.id, bob.id);
        Peer peer = new Peer(bob);
        MainActivity main = start(me, false);
        click(main, R.id.aty_main_radio_msg);
        UIHelper.showCircleChat(fragment(main, MsgFragment.class), circle.id, "cafe", "");
        Activity chat = next(main);
        // Opening the circle chat adds amy to the members on the server.
        waitFor(() -> s.circleMembers(circle.id).contains(me.id));

        // Code 3 posts to the circle: sender id, group_id and msg.
        peer.send(3, "{\"user_id\":\"" + bob.id + "\",\"group_id\":" + circle.id + ",\"msg\":{\"type\":0,\"info\":\"hi amy\"}}");
        waitFor(() -> rows("" + me.id, "_chattype = 1 AND _chatid = " + circle.id + " AND _type = 0") == 1);
        // Circle rows show the sender's nick in front of the text.
        assertEquals("bob:hi amy", row(4, circle.id).getContent());
        assertEquals("cafe", row(4, circle.id).getTitle()); // the circle's name, as its chat screen was opened with
        // A circle message makes no one-to-one row for its sender.
        assertEquals(null, row(3, bob.id));

        ((EditText) view(chat, R.id.frg_chat_edit_text)).setText("hello all");
        click(chat, R.id.frg_chat_send);
        // Circle messages reach the other members as 1029 pushes, which carry the sender's
        // user_id.
        JsonObject got = peer.next(1029);
        assertEquals("hello all", got.getAsJsonObject("content").get("info").getAsString());
        assertEquals("" + me.id, got.get("user_id").getAsString());

        // The first settings screen is left while Store is locked, so its requests stay unanswered
        // until after it has gone.
        shadowOf(chat).clickMenuItem(R.id.ic_menu_circle_chat);
        synchronized (Store.get()) { // the server answers once the settings screen is left
            leave(next(chat));
        }
        // After the late replies to the left screen are let in, settings is opened again and this
        // second screen is checked.
        letRepliesIn();
        shadowOf(chat).clickMenuItem(R.id.ic_menu_circle_chat);
        Activity settings = next(chat);
        // Waits for the member count to read two.
        waitFor(() -> ((android.widget.TextView) view(settings, R.id.frg_set_chat_member_number_text)).getText().toString().equals("热聊成员(2)"));
        click(settings, R.id.frg_set_chat_member_number);
        Activity members = next(settings);
        ListView ml = (ListView) view(members, R.id.frg_circle_chat_member_gridview);
        waitFor(() -> ml.getAdapter().getCount() == 3); // two members and the footer
        // Passing position 0's view as the view to reuse makes the adapter rebind it for position
        // 1, so the click checks the rebound row.
        View member = ml.getAdapter().getView(1, ml.getAdapter().getView(0, null, ml), ml); // a row laid out again
        member.performClick();
        // The profile opened from a member row is titled with the name shown on that row.
        assertEquals(text(member, R.id.layout_user_info_name), shadowOf(members).getNextStartedActivity().getStringExtra("KEY_TITLE"));
        ((android.widget.CompoundButton) view(settings, R.id.frg_set_chat_sound)).setChecked(true);
        waitFor(() -> DataManager.get().getChatUndisturbedMap(circle.id) == 1);
        // Lets the earlier ring, if any, end before the next message arrives.
        idle(2000);
        peer.send(3, "{\"user_id\":\"" + bob.id + "\",\"group_id\":" + circle.id + ",\"msg\":{\"type\":0,\"info\":\"psst\"}}");
        // Three circle rows: bob's "hi amy", amy's "hello all" and now "psst".
        waitFor(() -> rows("" + me.id, "_chattype = 1 AND _chatid = " + circle.id) == 3);
        assertFalse(vibrating());

        // Clearing needs its confirm button. Afterwards no rows of this circle remain for amy.
        click(settings, R.id.frg_set_chat_clear_record);
        click(settings, R.id.item_frg_set_chat_clear_record_enter);
        waitFor(() -> rows("" + me.id, "_chatid = " + circle.id) == 0);
        idle(100);

        // Leaving also needs confirming. It finishes the settings screen and removes amy from the
        // server's members.
        click(settings, R.id.frg_set_chat_exit);
        click(settings, R.id.item_frg_set_chat_exit_enter);
        waitFor(settings::isFinishing);
        assertFalse(s.circleMembers(circle.id).contains(me.id));
    }

    /** Error paths: a message to a non-friend or to a circle that is gone is refused; a login refused (session not yet known) is retried until it succeeds. */
    @Test
    public void refusedSendAndRetriedLogin() throws Exception {
        Store.User me = user("amy"), stranger = user("zed");
        // The late session also covers the retried login named in the test's title.
        MainActivity main = start(me, true);
        click(main, R.id.aty_main_radio_msg);
        UIHelper.showUserChat(fragment(main, MsgFragment.class), "" + stranger.id, "zed", "");
        Activity chat = next(main);
        ((EditText) view(chat, R.id.frg_chat_edit_text)).setText("hello?");
        click(chat, R.id.frg_chat_send);
        // Bob is not her friend, so the stranger refuses the message and its row is stored with
        // _issend 2, not the 1 of a delivered message.
        waitFor(() -> rows("" + me.id, "_chatid = " + stranger.id + " AND _issend = 2") == 1);
        chat.finish();
        // Store holds no circle with id 999999.
        UIHelper.showCircleChat(fragment(main, MsgFragment.class), 999999, "gone", ""); // a circle that is gone
        chat = next(main);
        ((EditText) view(chat, R.id.frg_chat_edit_text)).setText("hello?");
        click(chat, R.id.frg_chat_send);
        waitFor(() -> rows("" + me.id, "_chatid = 999999 AND _issend = 2") == 1);
        assertEquals(0, rows("" + me.id, "_talkid = '0'")); // refused rows keep their own talk ids
    }

    /** The chat server down at the start: the next heartbeat connects; the server closing the connection ends the reader. */
    @Test
    public void serverDownOrClosingIsRetriedOnTheHeartbeat() throws Throwable {
        // Amy is only registered here, and the app's start and service creation are run in the
        // block passed to chatServerDown.
        Store.User me = user("amy");
        chatServerDown(() -> {
            startBound(me.phone.substring(2), "secret1");
            service.create();
            Thread.sleep(1000); // the connection is refused
        });
        // While the server was down, no message list arrived.
        assertEquals(null, DataManager.get().getMsgData().getContent());
        // Five minutes of clock bring the heartbeat round. Its send fails and the service connects
        // again.
        idle(5 * 60 * 1000);
        waitFor(() -> DataManager.get().getMsgData().getContent() != null);

        // The reader thread is private to BackService, so the test reaches it through reflection
        // to wait for its end.
        Field f = BackService.class.getDeclaredField("mReadThread");
        f.setAccessible(true);
        Thread reader = (Thread) f.get(service.get());
        chatServerDown(() -> {
            reader.join(10000);
            assertFalse("the reader stops at the end of the stream", reader.isAlive());
            assertFalse("so the next heartbeat fails and connects again", service.get().sendMsg(0, 2, null));
        });
    }

    /** Own history rows (S2, S3): my id in _userid, the friend's id as the one-to-one chat id; S4: own voice rows unheard. */
    @Test
    public void ownHistoryRows() throws Exception {
        Store.User me = user("amy"), bob = user("bob");
        Store s = Store.get();
        s.setFriends(me.id, bob.id, true);
        Store.Circle circle = new Store.Circle();
        synchronized (s) {
            circle.id = s.nextId();
            s.circles.put(circle.id, circle);
        }
        // Amy's own raw connection writes her history before the app starts.
        Peer mine = new Peer(me);
        // Each type is sent once to bob and once to the circle, six messages in all. second is
        // included so the voice ones carry a length.
        for (int type = 0; type < 3; type++) { // text, picture, voice
            String content = "{\"type\":" + type + ",\"info\":\"x\",\"second\":2}";
            mine.ask(5, "{\"user_id\":\"" + bob.id + "\",\"content\":" + content + "}");
            mine.ask(3, "{\"user_id\":\"" + me.id + "\",\"group_id\":" + circle.id + ",\"msg\":" + content + "}");
        }
        start(me, false);
        // Asks for bob's one-to-one history and the circle's history through the shared back
        // receiver.
        BaseConnActivity.getBackReciver().userChatRecord("" + bob.id, 1, 0, new RunUserChatRecord("bob", ""));
        BaseConnActivity.getBackReciver().chatRecord("" + me.id, circle.id, 0, 0, new RunChatRecord());
        // The where of "1" counts all six of amy's rows.
        waitFor(() -> rows("" + me.id, "1") == 6);
        assertEquals(6, rows("" + me.id, "_userid = " + me.id));
        // The three one-to-one rows are filed under bob's id, not amy's.
        assertEquals(3, rows("" + me.id, "_chattype = 0 AND _chatid = " + bob.id));
        // The two voice rows, one from each chat, are stored as not yet listened to.
        assertEquals(2, rows("" + me.id, "_type = 3 AND _islisten = 0"));
    }

    /** A message arriving before the first message list (S10), after the main screen stopped and started again, is handled once. */
    @Test
    public void messageBeforeListAfterRestartHandledOnce() throws Exception {
        Store.User me = user("amy"), bob = user("bob");
        Store.get().setFriends(me.id, bob.id, true);
        Peer peer = new Peer(bob);
        MainActivity main = start(me, false);
        // Stops and starts the main screen through instrumentation, as leaving and coming back
        // would.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        // Clearing the list makes the next push arrive before any message list.
        DataManager.get().getMsgData().setContent(null);
        peer.say("" + me.id, "hi");
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id) > 0);
        // The push must be stored once and not twice.
        assertEquals(1, rows("" + me.id, "_chatid = " + bob.id));
    }

    /** A second main screen: when the first is destroyed, the second's receiver still gets the replies. */
    @Test
    public void destroyingTheFirstOfTwoMainScreensKeepsTheSecondsReceiver() throws Exception {
        Store.User me = user("amy"), bob = user("bob");
        Store.get().setFriends(me.id, bob.id, true);
        // Bob's message is on the server before amy starts, so her history with him has exactly
        // one row.
        new Peer(bob).say("" + me.id, "hi");
        MainActivity first = start(me, false);
        // A second main screen is built and set up while the first still exists.
        Robolectric.buildActivity(MainActivity.class).setup();
        leave(first);
        // The history reply can only be stored if the second screen's receiver is still registered
        // after the first is destroyed.
        BaseConnActivity.getBackReciver().userChatRecord("" + bob.id, 1, 0, new RunUserChatRecord("bob", ""));
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id) == 1);
    }

    /** BackService reads frame by frame: a reply and a push arriving in one read are both handled. */
    @Test
    public void replyAndPushInOneRead() throws Exception {
        Store.User me = user("amy"), bob = user("bob");
        Store.get().setFriends(me.id, bob.id, true);
        Peer peer = new Peer(bob);
        start(me, false);
        // LocalBroadcastManager locks its receiver map while it sends. Holding that lock here
        // keeps the reader stuck at its first broadcast while more bytes pile up on the socket.
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        synchronized (f.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))) {
            peer.say("" + me.id, "one"); // the reader waits at this push's broadcast ...
            Thread.sleep(300);
            // Asks for the message list from update 0, so its reply lands between the two pushes.
            BaseConnActivity.getBackReciver().mainMessageRecord(0);
            Thread.sleep(300);
            peer.say("" + me.id, "two"); // ... while the list's reply and this push arrive
            Thread.sleep(300);
        }
        // Both pushes are stored, so neither the reply nor the second push was lost when they were
        // read together.
        waitFor(() -> rows("" + me.id, "_chatid = " + bob.id) == 2);
    }
}
