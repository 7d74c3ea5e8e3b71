/*
 * These Robolectric tests launch ToolBarActivity with an Intent whose int "KEY_VALUE" extra
 * chooses a FrgUtil page. They then check which fragment is placed in the toolbar content
 * container, the arguments it gets, the action bar title, and how runNext starts the next screen.
 * The open and page helpers give every test its own fully set-up activity, so no state carries
 * over between tests. The last test puts a connection on the shadowed WifiManager and reads it
 * back through WifiAdmin.
 */
package cn.sylalia.wifizone.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.fragment.circle.FamousFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.WifiAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * setup() takes the activity through create, start and resume, so the fragment transaction and
     * the action bar exist before any assertion reads them.
     */
    private ToolBarActivity open(Intent intent) {
        ActivityController<ToolBarActivity> c = Robolectric.buildActivity(ToolBarActivity.class, intent);
        return c.setup().get();
    }

    /**
     * The int under KEY_VALUE picks the page; callers chain further extras onto the returned
     * Intent before opening it.
     */
    private Intent page(int value) {
        return new Intent(Intent.ACTION_MAIN).putExtra("KEY_VALUE", value);
    }

    @Test
    public void opensTheFrgUtilPageWithTheExtrasAsArgumentsAndItsTitle() {
        // CIRCLE_ID 7 is expected to reach the fragment's arguments unchanged, so the activity's
        // extras must be passed through to the fragment.
        ToolBarActivity activity = open(page(FrgUtil.Frg_famous.getValue()).putExtra("CIRCLE_ID", 7));

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.aty_toolbar_content);
        assertTrue(fragment instanceof FamousFragment);
        assertEquals(7, fragment.getArguments().getInt("CIRCLE_ID"));
        assertEquals(activity.getString(R.string.frg_famous), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void keyTitleOverridesTheEntryTitle() {
        // KEY_TITLE must win over the title resource of the FrgUtil entry, so the action bar shows
        // this exact string.
        ToolBarActivity activity = open(page(FrgUtil.Frg_famous.getValue()).putExtra("KEY_TITLE", "热聊成员(3)"));

        assertEquals("热聊成员(3)", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void unknownPageValueClosesTheScreen() {
        // 9999 matches no FrgUtil entry here, and the activity is expected to finish itself rather
        // than stay open empty.
        ToolBarActivity activity = open(page(9999));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void runNextWithARequestCodeStartsForResult() {
        ToolBarActivity activity = open(page(FrgUtil.Frg_famous.getValue()));

        // With request code 50, runNext must go through startActivityForResult, so the shadow
        // records the started Intent along with that code.
        activity.runNext(activity, StartActivity.class, null, 50);

        assertEquals(50, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void wifiAdminReportsTheConnectedWifi() {
        // WifiAdmin.get() is expected to read the same application WifiManager whose shadow is
        // configured here, so no real Wi-Fi connection is involved.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("cafe");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wm).setConnectionInfo(info);

        assertEquals("cafe", WifiAdmin.get().getSSID());
        assertEquals("aa:bb:cc:dd:ee:ff", WifiAdmin.get().getBSSID());
    }
}
