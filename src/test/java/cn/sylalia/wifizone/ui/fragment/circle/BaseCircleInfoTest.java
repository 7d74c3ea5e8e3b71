/*
 * Checks that the circle info page, hosted by ToolBarActivity and chosen by the KEY_VALUE extra,
 * shows the name, description and address of the circle whose id it is given. A registered user is
 * logged in through WifiSDK and the login is saved, a circle is put into the Store under its lock,
 * and the test waits for the asynchronous load before comparing the three text views.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.ToolBarActivity;
import cn.sylalia.wifizone.utils.FrgUtil;

import com.squareup.okhttp.Request;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class BaseCircleInfoTest extends AppTestBase {

    private static LoginModel login(String phone, String pass) {
        // A one-element array holds the reply, because the anonymous callback can only write to an
        // effectively final variable.
        LoginModel[] reply = new LoginModel[1];
        WifiSDK.get().Login(phone, pass, new OkHttpClientManager.ResultCallback<LoginModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network or server error fails the test with the cause attached.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(LoginModel response) {
                reply[0] = response;
            }
        });
        // Polls until the callback has delivered the login.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void circleInfoPageShowsTheCircleItsArgumentsName() throws Exception {
        String phone = newPhone();
        register("圈友", phone, "secret1");
        // The login is saved before the page is created, so the page opens with a session in
        // place.
        DataManager.get().savaLogin(login(phone, "secret1"));
        Store.Circle circle = new Store.Circle();
        circle.id = Store.get().nextId();
        circle.name = "咖啡圈";
        circle.desc = "楼下的咖啡馆";
        circle.address = "示例路1号";
        synchronized (Store.get()) {
            Store.get().circles.put(circle.id, circle);
        }

        // KEY_VALUE selects the hosted fragment and CIRCLE_ID selects the circle it loads.
        Intent intent = new Intent().putExtra("KEY_VALUE", FrgUtil.Frg_circle_info.getValue())
                .putExtra("CIRCLE_ID", circle.id);
        ToolBarActivity activity = Robolectric.buildActivity(ToolBarActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.frg_circle_info_name);
        // The name is filled in when the circle arrives, so an empty name means the load is not
        // done.
        waitFor(() -> name.getText().length() > 0);

        assertEquals("咖啡圈", name.getText().toString());
        assertEquals("楼下的咖啡馆", ((TextView) activity.findViewById(R.id.frg_circle_info_desc)).getText().toString());
        assertEquals("示例路1号", ((TextView) activity.findViewById(R.id.frg_circle_info_address)).getText().toString());
    }
}
