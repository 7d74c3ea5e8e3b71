package cn.sylalia.wifizone.ui;

import android.widget.RadioGroup;

import cn.sylalia.wifizone.AppTestBase;
import cn.sylalia.wifizone.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The app's start: splash, login screen, main screen with its four tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallLogsInToTheFourTabs() throws Exception {
        String phone = newPhone();
        register("start", phone, "secret1");
        MainActivity main = startAndLogin(phone, "secret1");
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.aty_main_radiogroup)).getChildCount());
    }
}
