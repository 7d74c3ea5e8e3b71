/*
 * A lazily created singleton computes the great-circle distance between two points with the
 * haversine formula on a sphere of the equatorial radius, then formats it for display.
 */
package cn.sylalia.wifizone.utils;

/**
 * 两个经纬度点之间的距离
 */
public class DistanceUtil {

    private static final double EARTH_RADIUS = 6378137.0; // 米

    private static DistanceUtil instance;

    public static synchronized DistanceUtil getInstance() {
        if (instance == null) {
            instance = new DistanceUtil();
        }
        return instance;
    }

    /**
     * 显示用的距离，如 "350m"、"1.2km"
     */
    public String getLongDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // s is the central angle in radians; multiplying by the radius gives meters.
        double meters = s * EARTH_RADIUS;
        // Below 1000 the value is rounded to whole meters, so 999.6 shows as 1000m; from 1000 on
        // it is km with one decimal, so 1234 shows as 1.2km, with the decimal mark following the
        // default locale.
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format("%.1fkm", meters / 1000);
    }
}
