// Stand-in for the AMap search SDK's place search (com.amap.api.services.poisearch.PoiSearch),
// which needs AMap's servers. searchPOIAsyn answers from the class-path data file places.txt
// beside this class (one place a line: title|snippet|province|city|district|type|lat|lng): the
// places within the bound's radius of its centre that match the query's keyword and category,
// nearest first, cut into the query's page (page numbers start at 0). The listener gets code 0 on
// success, or 27 when the data file cannot be read, on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int CODE_OK = 0;
    private static final int CODE_ERROR = 27;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is neither kept nor used. AMap's search needs it to send its request.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The data file is read and searched on the calling thread, and only the listener call is
     * posted to the main looper. AMap's asynchronous search runs off the caller's thread.
     */
    public void searchPOIAsyn() {
        final Query q = query;
        ArrayList<PoiItem> page;
        int code;
        try {
            page = search(loadPlaces(), q, bound);
            code = CODE_OK;
        } catch (IOException e) {
            page = null;
            code = CODE_ERROR;
        }
        final PoiResult result = page == null ? null : new PoiResult(q, page);
        final int rCode = code;
        final OnPoiSearchListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(result, rCode));
        }
    }

    private static ArrayList<PoiItem> search(List<PoiItem> places, Query q, SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : places) {
            if (!matches(item, q)) {
                continue;
            }
            if (bound != null && distance(bound.center, item.getLatLonPoint()) > bound.radius) {
                continue;
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()),
                            distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = q.getPageNum() * q.getPageSize();
        for (int i = Math.max(from, 0); i < found.size() && i < from + q.getPageSize(); i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static boolean matches(PoiItem item, Query q) {
        String key = q.query == null ? "" : q.query.trim();
        String ctgr = q.ctgr == null ? "" : q.ctgr.trim();
        boolean keyOk = key.isEmpty() || item.getTitle().contains(key) || item.getSnippet().contains(key)
                || item.getTypeDes().contains(key);
        boolean ctgrOk = ctgr.isEmpty() || item.getTypeDes().contains(ctgr);
        return keyOk && ctgrOk;
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat1 - lat2;
        double dLng = Math.toRadians(a.getLongitude()) - Math.toRadians(b.getLongitude());
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * 6378137.0;
    }

    private static List<PoiItem> loadPlaces() throws IOException {
        InputStream in = PoiSearch.class.getResourceAsStream("places.txt");
        if (in == null) {
            throw new IOException("places.txt not on the class path");
        }
        List<PoiItem> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                if (f.length < 8) {
                    continue;
                }
                places.add(new PoiItem(f[0], f[1], f[2], f[3], f[4], f[5],
                        new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7]))));
            }
        }
        return places;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {

        private final String query;
        private final String ctgr;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr) {
            this.query = query;
            this.ctgr = ctgr;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusMeters) {
            this.center = center;
            this.radius = radiusMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }
}
