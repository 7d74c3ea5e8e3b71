/*
 * Holds one circle's record as plain fields on top of BaseData: identity and text, creation data,
 * images, place and coordinates, counters and collection state. Each field has a plain setter and
 * getter that store and return the value unchanged, with no checks and no derived values. toString
 * builds a one-line dump of a subset of the fields for logging.
 */
package cn.sylalia.wifizone.data.entity;

import cn.sylalia.wifizone.data.BaseData;

public class CircleInfoModel extends BaseData {

    private int circle_id;//圈子id
    private String circle_name;
    private String circle_desc;
    /**
     * create_time is an int, as are the other time fields below (last_time, time, honor_time), so
     * they hold whole numbers only and default to 0 when never set.
     */
    private int create_time;
    private int create_account_id;
    private String logo_url;
    private String background_url;
    /**
     * circle_type and base_version_id are Strings, not ints, so comparisons on them must use
     * equals rather than ==.
     */
    private String circle_type;
    private String base_version_id;
    /**
     * is_place is an int flag while is_collection further down is a String, so the two flags have
     * to be tested in different ways.
     */
    private int is_place;
    /**
     * longitude and latitude default to 0.0 when never set, so a circle without coordinates reads
     * as the point 0.0, 0.0.
     */
    private double longitude;
    private double latitude;
    private String address;
    private int topic_num;
    private String last_info;
    private int last_time;
    private int update_id;
    private int time;
    private int enter_num;
    private int collection_num;
    /**
     * Kept as a String, so a check on it compares text, and an unset value is null rather than a
     * false-like default.
     */
    private String is_collection;
    private int member_num;

    /**
     * authority is copied in and out unchanged; this class enforces no range on it.
     */
    private int authority;

    /**
     * post_num, honor_time and bind_wifi_num are not printed by toString.
     */
    private int post_num;
    private int honor_time;
    private int bind_wifi_num;

    public int getPost_num() {
        return post_num;
    }

    public void setPost_num(int post_num) {
        this.post_num = post_num;
    }

    public int getHonor_time() {
        return honor_time;
    }

    public void setHonor_time(int honor_time) {
        this.honor_time = honor_time;
    }

    public int getBind_wifi_num() {
        return bind_wifi_num;
    }

    public void setBind_wifi_num(int bind_wifi_num) {
        this.bind_wifi_num = bind_wifi_num;
    }

    public String getLast_info() {
        return last_info;
    }

    public void setLast_info(String last_info) {
        this.last_info = last_info;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTopic_num() {
        return topic_num;
    }

    public void setTopic_num(int topic_num) {
        this.topic_num = topic_num;
    }

    /**
     * Setters accept any value, including negatives or null, and store it as given.
     */
    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public void setCircle_desc(String circle_desc) {
        this.circle_desc = circle_desc;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreate_account_id(int create_account_id) {
        this.create_account_id = create_account_id;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public void setCircle_type(String circle_type) {
        this.circle_type = circle_type;
    }

    public void setBase_version_id(String base_version_id) {
        this.base_version_id = base_version_id;
    }

    public void setIs_place(int is_place) {
        this.is_place = is_place;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public String getCircle_desc() {
        return circle_desc;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getCreate_account_id() {
        return create_account_id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getBackground_url() {
        return background_url;
    }

    public String getCircle_type() {
        return circle_type;
    }

    public String getBase_version_id() {
        return base_version_id;
    }

    public int getIs_place() {
        return is_place;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public int getMember_num() {
        return member_num;
    }

    public int getAuthority() {
        return authority;
    }

    public int getEnter_num() {
        return enter_num;
    }

    public void setEnter_num(int enter_num) {
        this.enter_num = enter_num;
    }

    @Override
    public String toString() {
        // Dumps circle_id through authority in field order, but last_info, last_time, update_id,
        // time, enter_num, post_num, honor_time and bind_wifi_num are left out, so a new field
        // appears here only if added by hand. longitude and latitude are wrapped in quotes like
        // strings, so a default model prints longitude='0.0'. A null String field prints as the
        // text null, e.g. circle_name='null'.
        return "CircleInfoModel{" +
                "circle_id=" + circle_id +
                ", circle_name='" + circle_name + '\'' +
                ", circle_desc='" + circle_desc + '\'' +
                ", create_time=" + create_time +
                ", create_account_id=" + create_account_id +
                ", logo_url='" + logo_url + '\'' +
                ", background_url='" + background_url + '\'' +
                ", circle_type='" + circle_type + '\'' +
                ", base_version_id='" + base_version_id + '\'' +
                ", is_place=" + is_place +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", address='" + address + '\'' +
                ", topic_num=" + topic_num +
                ", collection_num=" + collection_num +
                ", is_collection='" + is_collection + '\'' +
                ", member_num=" + member_num +
                ", authority=" + authority +
                '}';
    }
}
