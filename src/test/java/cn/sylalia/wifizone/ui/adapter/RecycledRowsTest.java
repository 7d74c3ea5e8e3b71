/*
 * These tests check that five list adapters reset the picture when a recycled row is bound to an
 * item without one. Each adapter gets two items parsed from JSON by Gson. The first has picture
 * paths and the second has only a nick name. recycled() binds the first item into a new row and
 * puts a loaded bitmap in its image. It then rebinds the same row to the second item and returns
 * the resource that the image now shows. The default head icon is expected, except for
 * HonorCircleAdaper, which uses a default circle icon.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.FriendModel;
import cn.sylalia.wifizone.data.entity.FriendMsgModel;
import cn.sylalia.wifizone.data.entity.MemberUserModel;
import cn.sylalia.wifizone.data.entity.SystemMsgModel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** List rows are recycled: a row bound to an item without a picture must not keep the last item's. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    /**
     * WITH carries head_img, logo_url and nick_name, so one string fills the picture field of
     * every model class used here. Gson leaves out keys that a class has no field for.
     */
    private static final String WITH = "{\"head_img\":\"/sdcard/head.png\",\"logo_url\":\"/sdcard/logo.png\",\"nick_name\":\"a\"}";
    /**
     * With only nick_name set, every picture field of the parsed model stays null.
     */
    private static final String WITHOUT = "{\"nick_name\":\"b\"}";

    /**
     * Position 0 has a picture and position 1 does not, which is the order in which recycled()
     * binds them.
     */
    private static <T> List<T> items(Class<T> cls) {
        List<T> list = new ArrayList<>();
        list.add(new Gson().fromJson(WITH, cls));
        list.add(new Gson().fromJson(WITHOUT, cls));
        return list;
    }

    /** Binds the first item, whose picture has loaded, then the second into the same row: the resource the picture shows. */
    private static int recycled(ArrayAdapter<?> adapter, int imageId) {
        ListView parent = new ListView(adapter.getContext());
        View row = adapter.getView(0, null, parent);
        ImageView image = (ImageView) row.findViewById(imageId);
        // A drawable built from a bitmap has no resource id. The returned id can therefore equal a
        // default icon only if the second bind sets a resource again.
        image.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Passing the first row as convertView offers it for reuse, as ListView does while
        // scrolling.
        adapter.getView(1, row, parent);
        // This reads the ImageView kept from the first bind, so it shows what the reused row
        // displays after the rebind.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRowForAnItemWithoutAPictureShowsTheDefault() {
        // SystemMsgAdapter and HonorCircleAdaper take a Fragment and the others take the activity.
        // commitNow attaches the fragment synchronously, so it is already added when those
        // adapters use it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "rows").commitNow();
        int head = R.mipmap.default_head_icon;

        assertEquals(head, recycled(new FriendsAdapter(activity, items(FriendModel.class), null), R.id.layout_user_info_head));
        assertEquals(head, recycled(new CircleChatMemberAdapter(activity, items(MemberUserModel.class), null), R.id.layout_user_info_head));
        assertEquals(head, recycled(new FriendMsgAdapter(activity, items(FriendMsgModel.class), null), R.id.layout_friend_msg_head));
        assertEquals(head, recycled(new SystemMsgAdapter(fragment, items(SystemMsgModel.class), null), R.id.frg_system_msg_head));
        // HonorCircleAdaper falls back to a circle icon rather than the head icon, and its image
        // sits under a different id.
        assertEquals(R.mipmap.default_circle_icon3, recycled(new HonorCircleAdaper(fragment, items(CircleInfoModel.class)), R.id.commom_circle_img));
    }
}
