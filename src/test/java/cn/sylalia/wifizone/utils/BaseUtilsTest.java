/*
 * Unit checks of StringUtils' phone, relative-time and number parsing, of ByteUtil's int-to-bytes
 * conversion, of the account enums' code lookups and of DistanceUtil's distance text. Each test
 * calls the static helpers directly with fixed inputs, except the time test, which builds its
 * inputs from the current clock in seconds through now().
 */
package cn.sylalia.wifizone.utils;

import cn.sylalia.wifizone.type.EAccount;
import cn.sylalia.wifizone.type.EAccountAction;
import cn.sylalia.wifizone.type.EAccountState;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaseUtilsTest {

    /**
     * Unix time in whole seconds, the unit friendlyTime takes its argument in.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void phoneCheckTakesElevenDigitMobileNumbersOnly() {
        assertTrue(StringUtils.isPhone("13812345678"));
        // These are refused in turn: a 13-digit number with a leading 86, a 10-digit number, and
        // an 11-digit number whose second digit is 2.
        assertFalse(StringUtils.isPhone("8613812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        assertFalse(StringUtils.isPhone("12812345678"));
        assertFalse(StringUtils.isPhone(null));
    }

    @Test
    public void friendlyTimeCountsBackFromNow() {
        assertEquals("刚刚", StringUtils.friendlyTime(now() - 30));
        // Each age sits 10 seconds past a whole 5 minutes, 2 hours or 3 days, so it is not right
        // on a unit boundary.
        assertEquals("5分钟前", StringUtils.friendlyTime(now() - 5 * 60 - 10));
        assertEquals("2小时前", StringUtils.friendlyTime(now() - 2 * 3600 - 10));
        assertEquals("3天前", StringUtils.friendlyTime(now() - 3 * 86400 - 10));
        // At 40 days the text is an absolute yyyy-MM-dd date instead of a count of days, so the
        // cut-off lies somewhere between 3 and 40 days.
        assertTrue(StringUtils.friendlyTime(now() - 40 * 86400L).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void idsThatAreNoNumbersBecomeZero() {
        assertEquals(499, StringUtils.toInt("499"));
        assertEquals(0, StringUtils.toInt("abc"));
        assertEquals(0L, StringUtils.toLong(null));
        assertFalse(StringUtils.isNumber(""));
    }

    @Test
    public void frameHeaderIntsAreLowByteFirstAndReadBack() {
        // 41 is 0x29 and comes out in the first byte, so the low byte is written first. The two
        // round trips check that a large value and a negative value come back unchanged through
        // getInt.
        assertArrayEquals(new byte[]{0x29, 0, 0, 0}, ByteUtil.getBytes(41));
        assertEquals(1 << 20, ByteUtil.getInt(ByteUtil.getBytes(1 << 20)));
        assertEquals(-2, ByteUtil.getInt(ByteUtil.getBytes(-2)));
    }

    @Test
    public void accountLookupsGiveTheirOwnConstants() {
        assertEquals(EAccount.WeiBo, EAccount.get(3));
        assertEquals(EAccountAction.UnBind, EAccountAction.get(2));
        assertEquals(EAccountState.Bind, EAccountState.get(1));
    }

    @Test
    public void distanceShowsMetresBelowAKilometre() {
        // A step of 0.001 degree of latitude is about 111 m, under a kilometre, so it shows as
        // whole metres. A step of 0.1 degree is about 11.1 km and shows in km with one decimal.
        assertEquals("111m", DistanceUtil.getInstance().getLongDistance(116.0, 39.0, 116.0, 39.001));
        assertEquals("11.1km", DistanceUtil.getInstance().getLongDistance(116.0, 39.0, 116.0, 39.1));
    }
}
