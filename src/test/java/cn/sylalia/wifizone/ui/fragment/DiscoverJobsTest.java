/*
 * These end-to-end tests run on AppTestBase against a stub server whose data lives in the Store
 * singleton. Each test registers a fresh phone number and seeds circles or user fields straight
 * into Store. It then logs in, drives the real screens by clicks, and waits for asynchronous
 * replies with waitFor. The "wifizone.location" system property is set before login and later
 * expected as the user's own position. The three tests cover the Discover map search with marker
 * and card selection, the honors list and the famous page, and the paged address picker whose
 * choice is returned to the settings screen. Static helpers seed circles, build list rows, find
 * cards and markers, and tell a circle's normal marker icon from its selected icon by comparing
 * bitmaps.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.ToolBarActivity;
import cn.sylalia.wifizone.ui.fragment.circle.FamousFragment;
import cn.sylalia.wifizone.ui.fragment.me.PersonalFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.UIHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 5-7: honor circles, the Discover tab's map search, the address picker. */
public class DiscoverJobsTest extends AppTestBase {

    @Test
    public void discoverFindsCirclesAroundMe() throws Exception {
        // This is set before login, so the first fix is this point; the move-camera button must
        // later bring the map back here.
        System.setProperty("wifizone.location", "30.5928,114.3055");
        String phone = newPhone();
        register("finder", phone, "secret1");
        MainActivity main = startAndLogin(phone, "secret1");
        click(main, R.id.aty_main_radio_discover);
        // the first fix searches around me at once: nothing is there yet
        TextView info = (TextView) main.findViewById(R.id.frg_discover_search_info_text);
        // No circles are seeded yet, so the automatic search made on the first fix finds nothing.
        waitFor(() -> info.getText().toString().startsWith("雷达没有搜索到"));
        assertEquals("周边 164m", ((TextView) main.findViewById(R.id.frg_discover_round_width)).getText().toString());
        DiscoverFragment discover = fragment(main, DiscoverFragment.class);
        AMap map = discover.mapView.getMap();
        // The camera is moved away first so the button's effect can be seen: afterwards the target
        // must match the property's coordinates within 1e-5 degrees.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.6, 114.4)));
        click(main, R.id.frg_discover_move_camera);
        assertEquals(30.5928, map.getCameraPosition().target.latitude, 1e-5);
        assertEquals(114.3055, map.getCameraPosition().target.longitude, 1e-5);
        idle(100);

        // Cafe lies about 0.0002 degrees (around 22 m) from the fix and shop is as close. The
        // third circle is 0.0172 degrees of latitude north (about 1.9 km), and the search is
        // expected to leave it out, giving two cards and two markers.
        Store.Circle cafe = circle("咖啡馆", 30.5930, 114.3056, 2), shop = circle("书店", 30.5926, 114.3053, 0);
        circle("远方", 30.6100, 114.3055, 5);
        click(main, R.id.frg_discover_search);
        ViewPager cards = (ViewPager) main.findViewById(R.id.frg_discover_viewpager);
        // The wait ends only once the pager is visible and holds exactly two pages.
        waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter().getCount() == 2);
        idle(100);
        // The card is found by its title, and its count text reflects the two visitors seeded for
        // cafe and no topics.
        assertEquals("2人来过/0个话题", text(card(cards, "咖啡馆"), R.id.frg_discover_num_show));
        assertEquals(2, markers(discover).size());

        // a marker picks its card, a card picks its marker
        discover.onMarkerClick(marker(discover, shop));
        // Shop's card is page 1, so clicking its marker moves the pager there and swaps the icons
        // so that only shop's marker is selected.
        assertEquals(1, cards.getCurrentItem());
        assertTrue(selected(marker(discover, shop)) && !selected(marker(discover, cafe)));
        // Clicking the already selected marker must leave both the page and the selection
        // unchanged.
        discover.onMarkerClick(marker(discover, shop)); // the selected one again
        assertEquals(1, cards.getCurrentItem());
        assertTrue(selected(marker(discover, shop)) && !selected(marker(discover, cafe)));
        // Paging back to 0 must select cafe's marker, so the link also works from card to marker.
        cards.setCurrentItem(0);
        assertTrue(selected(marker(discover, cafe)) && !selected(marker(discover, shop)));

        // The info layout inside the card opens the circle's page with the circle's id under
        // CIRCLE_ID.
        card(cards, "咖啡馆").findViewById(R.id.frg_discover_circle_info_layout).performClick();
        Activity bar = next(main);
        assertEquals(cafe.id, bar.getIntent().getIntExtra("CIRCLE_ID", 0));
        // The wait lasts until the opened page's header shows the name loaded from the server.
        waitFor(() -> "咖啡馆".equals(text(bar.findViewById(android.R.id.content), R.id.frg_index_head_name)));

        click(main, R.id.frg_discover_search); // the app closed before the search answers
        leaveBeforeReply(main);
    }

    @Test
    public void honorsShowAUsersCirclesByHonor() throws Exception {
        String phone = newPhone();
        register("honored", phone, "secret1");
        // Store keys users by the phone number with "86" prepended at registration.
        Store.User me = Store.get().userByPhone("86" + phone);
        Store.Circle books = circle("书屋", 0, 0, 0);
        // Store is changed under its own lock, the same lock circle() holds while writing.
        synchronized (Store.get()) {
            // The user creates one circle and collects the other, so the honor rows at 0 and 1
            // each list one circle.
            circle("湖畔", 0, 0, 0).creator = me.id;
            books.collectors.add(me.id);
        }
        MainActivity main = startAndLogin(phone, "secret1");

        // a user's honors, opened as UIHelper.showPersonalHonor does (nothing in the app calls it)
        UIHelper.showPersonalHonor(fragment(main, PersonalFragment.class), String.valueOf(me.id));
        Activity honors = next(main);
        assertEquals("个人荣誉", title(honors));
        ListView rows = (ListView) honors.findViewById(R.id.frg_personal_honor_gridview);
        // The count alone is not enough: row 1 must also have its circle item before that item's
        // name can be read.
        waitFor(() -> rows.getAdapter().getCount() == 3 && row(rows, 1).findViewById(R.id.commom_circle_name) != null);
        assertEquals("圈主(1)", text(row(rows, 0), R.id.item_frg_personal_honor_title));
        assertEquals("湖畔", text(row(rows, 0), R.id.commom_circle_name));
        assertEquals("关注(1)", text(row(rows, 1), R.id.item_frg_personal_honor_title));
        assertEquals("书屋", text(row(rows, 1), R.id.commom_circle_name));
        // The circle item inside an honor row opens that circle directly, without going through
        // the honor list.
        row(rows, 1).findViewById(R.id.layout_common_circle_item).performClick();
        assertEquals(books.id, shadowOf(honors).getNextStartedActivity().getIntExtra("CIRCLE_ID", 0));

        // an honor's title opens all its circles; a circle opens its page
        row(rows, 1).findViewById(R.id.item_frg_personal_honor_main).performClick();
        // The honor's title opens a screen titled with the honor name without its count, listing
        // that honor's circles.
        Activity honor = next(honors);
        assertEquals("关注", title(honor));
        ListView circles = (ListView) honor.findViewById(R.id.frg_honor_circle_gridview);
        waitFor(() -> circles.getAdapter().getCount() == 2);
        assertEquals("书屋", text(row(circles, 0), R.id.commom_circle_name));
        row(circles, 0).performClick();
        assertEquals(books.id, shadowOf(honor).getNextStartedActivity().getIntExtra("CIRCLE_ID", 0));

        // the famous-circles page, opened through its FrgUtil entry (nothing links to it)
        Activity famous = Robolectric.buildActivity(ToolBarActivity.class, new Intent(main, ToolBarActivity.class)
                .putExtra("KEY_VALUE", FrgUtil.Frg_famous.getValue())).setup().get();
        // The title comes from the Frg_famous entry of FrgUtil, reached only by building the
        // activity with its KEY_VALUE.
        assertEquals("名人圈", title(famous));
        assertTrue(fragment(famous, FamousFragment.class).isVisible());
    }

    @Test
    public void addressPickerPagesPlacesNearMe() throws Exception {
        System.setProperty("wifizone.location", "39.9087,116.3975");
        String phone = newPhone();
        register("placer", phone, "secret1");
        Store.User me = Store.get().userByPhone("86" + phone);
        // Setting the address straight on the Store user makes the picker mark that place as the
        // current choice.
        me.address = "北京市·示例书店";
        MainActivity main = startAndLogin(phone, "secret1");
        click(main, R.id.aty_main_radio_me);
        idle(100);
        click(main, R.id.frg_personal_head_layout);
        Activity set = next(main);
        click(set, R.id.frg_set_me_address);
        Activity address = next(set);

        // "no address" first, then my city and district, then the nearest places; my choice is marked
        ListView places = (ListView) address.findViewById(R.id.frg_address_gridview);
        // 14 is the four leading rows plus a first page of 10 places. After two scrolls, 27 = 14 +
        // 10 + a short last page of 3.
        waitFor(() -> places.getAdapter().getCount() == 14);
        assertEquals("不显示地址", text(row(places, 0), R.id.item_frg_address_main_title));
        assertEquals(View.GONE, row(places, 0).findViewById(R.id.item_frg_address_select).getVisibility());
        assertEquals("北京市东城区", text(row(places, 2), R.id.item_frg_address_main_title));
        assertEquals("北京市·示例书店", text(row(places, 5), R.id.item_frg_address_main_title));
        assertEquals(View.VISIBLE, row(places, 5).findViewById(R.id.item_frg_address_select).getVisibility());

        // scrolling down loads the next pages of 10, up to a short last one, then no more
        scrollToEnd(places);
        scrollToEnd(places);
        assertEquals(27, places.getAdapter().getCount());
        assertEquals("北京市·示例社区诊所", text(row(places, 25), R.id.item_frg_address_main_title));

        // Clicking position 25 selects that place and puts it in the picker's result Intent under
        // bundle_key_address_select.
        places.performItemClick(row(places, 25), 25, 0);
        assertEquals("北京市·示例社区诊所", shadowOf(address).getResultIntent().getStringExtra("bundle_key_address_select"));
        // Handing the result to the settings activity must make it save the address, which shows
        // up as the Store user's address changing.
        shadowOf(set).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        waitFor(() -> "北京市·示例社区诊所".equals(me.address));
    }

    /**
     * The circle is built and registered under the Store lock with a fresh id and creation time.
     * Each visitor is a new stub user named v0, v1 and so on, and only the user ids are kept. The
     * stored object itself is returned, so tests can later set fields such as creator.
     */
    static Store.Circle circle(String name, double lat, double lng, int visitors) {
        Store s = Store.get();
        synchronized (s) {
            Store.Circle c = new Store.Circle();
            c.id = s.nextId();
            c.name = name;
            c.latitude = lat;
            c.longitude = lng;
            c.createTime = Store.now();
            for (int i = 0; i < visitors; i++) {
                c.visitors.add(s.newUser("v" + i).id);
            }
            s.circles.put(c.id, c);
            return c;
        }
    }

    /** Scrolls the list as a finger would until its last row shows. */
    static void scrollToEnd(ListView list) {
        // The loop is capped at 50 half-screen steps so that a list which stops growing cannot
        // loop forever. Each step idles so that reaching the bottom can load and append a page,
        // and the condition re-reads the count so newly added rows extend the scroll.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            idle(20);
        }
    }

    /**
     * This builds a new, unattached view for the position without a convertView, so it reflects
     * the adapter's current data even for off-screen rows. Clicks on it reach only the listeners
     * the adapter sets.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Only the pages the ViewPager has currently created as children are searched, matched by
     * title text. When no child matches, an AssertionError is thrown.
     */
    public static View card(ViewPager cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (title.equals(text(cards.getChildAt(i), R.id.frg_discover_circle_info_title))) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /**
     * getMapScreenMarkers can return markers that are not circles. Only markers with a non-empty
     * icon list whose first icon is the circle icon, normal or selected, are kept.
     */
    static List<Marker> markers(DiscoverFragment discover) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : discover.mapView.getMap().getMapScreenMarkers()) {
            if (m.getIcons() != null && !m.getIcons().isEmpty() && isCircleIcon(m)) {
                list.add(m);
            }
        }
        return list;
    }

    static boolean isCircleIcon(Marker m) {
        return selected(m) || icon(m, R.mipmap.frg_discover_market);
    }

    /**
     * The marker's first icon is compared pixel by pixel with a bitmap freshly decoded from the
     * resource.
     */
    static boolean icon(Marker m, int res) {
        return m.getIcons().get(0).getBitmap().sameAs(BitmapFactory.decodeResource(
                org.robolectric.RuntimeEnvironment.getApplication().getResources(), res));
    }

    /**
     * Markers are matched by position within 1e-6 degrees (about 0.1 m), so circles at distinct
     * coordinates are told apart. An AssertionError is thrown when none matches.
     */
    public static Marker marker(DiscoverFragment discover, Store.Circle c) {
        for (Marker m : markers(discover)) {
            if (Math.abs(m.getPosition().latitude - c.latitude) < 1e-6 && Math.abs(m.getPosition().longitude - c.longitude) < 1e-6) {
                return m;
            }
        }
        throw new AssertionError("no marker for " + c.name);
    }

    static boolean selected(Marker m) {
        return icon(m, R.mipmap.frg_discover_market_select);
    }
}
