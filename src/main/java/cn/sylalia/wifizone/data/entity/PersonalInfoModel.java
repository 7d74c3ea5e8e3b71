/*
 * Carries one user's profile as plain fields, from identity and display values through activity
 * counts to birthday data, each read and written through its own getter and setter with no checks
 * or derived values. The setters come first and the getters after, and no method touches more than
 * one field.
 */
package cn.sylalia.wifizone.data.entity;

public class PersonalInfoModel {
    private String user_id;
    private String wifi_account;
    private String nick_name;
    private String head_img;
    private String introduce;
    /**
     * Until their setters run, the int counts and flags hold 0 and the String fields hold null, so
     * an unset value reads the same as a real zero or an absent text.
     */
    private int sex;
    private int honor_num;
    private int circle_collection_num;
    private int publish_topic_num;
    private int my_wifi_num;
    private int is_friend;
    private int version_id;
    /**
     * error_code is set and read like any profile value; nothing in this class looks at it before
     * the other fields are used.
     */
    private int error_code;

    private String personal_lab;
    /**
     * is_birthday and birthday are stored independently, so setting one never changes the other;
     * birthday is the only long, while every other number here is an int.
     */
    private int is_birthday;
    private long birthday;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWifi_account(String wifi_account) {
        this.wifi_account = wifi_account;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHonor_num(int honor_num) {
        this.honor_num = honor_num;
    }

    public void setCircle_collection_num(int circle_collection_num) {
        this.circle_collection_num = circle_collection_num;
    }

    public void setPublish_topic_num(int publish_topic_num) {
        this.publish_topic_num = publish_topic_num;
    }

    public void setMy_wifi_num(int my_wifi_num) {
        this.my_wifi_num = my_wifi_num;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setPersonal_lab(String personal_lab) {
        this.personal_lab = personal_lab;
    }

    public void setIs_birthday(int is_birthday) {
        this.is_birthday = is_birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWifi_account() {
        return wifi_account;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getSex() {
        return sex;
    }

    public int getHonor_num() {
        return honor_num;
    }

    public int getCircle_collection_num() {
        return circle_collection_num;
    }

    public int getPublish_topic_num() {
        return publish_topic_num;
    }

    public int getMy_wifi_num() {
        return my_wifi_num;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getVersion_id() {
        return version_id;
    }

    public int getError_code() {
        return error_code;
    }

    public String getPersonal_lab() {
        return personal_lab;
    }

    public int getIs_birthday() {
        return is_birthday;
    }

    public long getBirthday() {
        return birthday;
    }
}
