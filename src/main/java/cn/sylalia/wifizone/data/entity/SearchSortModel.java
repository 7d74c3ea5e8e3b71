/*
 * Pairs a sort value and an int id with a list of coordinate doubles, exposed through plain
 * getters and setters.
 */
package cn.sylalia.wifizone.data.entity;

import java.util.List;

public class SearchSortModel {
    private long sort_value;
    private int _id;
    private List<Double> long_lat;

    public void setSort_value(long sort_value) {
        this.sort_value = sort_value;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through getLong_lat.
     */
    public void setLong_lat(List<Double> long_lat) {
        this.long_lat = long_lat;
    }

    public long getSort_value() {
        return sort_value;
    }

    public int get_id() {
        return _id;
    }

    public List<Double> getLong_lat() {
        return long_lat;
    }

}
