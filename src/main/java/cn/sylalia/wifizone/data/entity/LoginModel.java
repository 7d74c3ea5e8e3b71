/*
 * Holds a user's account record (counts, linked-account states, profile, contact data, times and
 * error details) and acts as an observable subject through BaseObserver<ILoginModel>. Setters only
 * store values and never notify anyone. After changing fields, a caller invokes noticeUpdate,
 * which calls update on every observer returned by getObservers so listeners can re-read the
 * model. toString builds a one-line dump of most fields for logging.
 */
package cn.sylalia.wifizone.data.entity;

import cn.sylalia.wifizone.interf.BaseObserver;
import cn.sylalia.wifizone.interf.ILoginModel;

/**
 * The type argument ties the observer list to ILoginModel, which lets noticeUpdate call update on
 * each entry without a cast.
 */
public class LoginModel extends BaseObserver<ILoginModel> {

    private int admin_circle_num;
    private int recently_circle_num;
    private int my_wifi_num;
    private int collection_num;

    /**
     * circle_collection_num and messages_collection_num sit beside collection_num; the three are
     * stored separately and none is derived from the others.
     */
    private int circle_collection_num;
    private int messages_collection_num;

    /**
     * user_id is a String here, while CommentSModel and CommentTModel keep user_id as an int, so
     * ids must be converted before they are compared across these classes.
     */
    private String user_id;
    private String wifi_account;
    /**
     * The qq, weixin, weibo and pass state fields are ints stored unchanged; this class gives
     * their values no meaning and defaults them to 0.
     */
    private int qq_state;
    private int weixin_state;
    private int weibo_state;
    private int pass_state;
    private String nick_name;
    private String head_img;
    private String introduce;
    private int sex;
    private int is_birthday;
    /**
     * birthday, register_time and login_time are longs, unlike the int time fields of the other
     * models, so a narrowing cast into an int field drops the high bits of values beyond the int
     * range.
     */
    private long birthday;
    private long register_time;
    private long login_time;
    private String phone;
    private String email;
    private int state;
    private int version_id;

    /**
     * is_friend is an int flag that defaults to 0 when never set.
     */
    private int is_friend;

    /**
     * error_code and error_desc sit on the same object as the user data, so one instance can carry
     * both a user record and error details.
     */
    private int error_code;

    private String address;

    /**
     * honor_num and my_message_num are counters stored as given; nothing in this class keeps them
     * in step with any list.
     */
    private int honor_num;
    private int my_message_num;

    private String personal_lab;

    private String ssid;
    /**
     * error_desc is not printed by toString, and neither are address and publish_topic_num.
     */
    private String error_desc;

    private int publish_topic_num;

    public int getPublish_topic_num() {
        return publish_topic_num;
    }

    public void setPublish_topic_num(int publish_topic_num) {
        this.publish_topic_num = publish_topic_num;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getCircle_collection_num() {
        return circle_collection_num;
    }

    public void setCircle_collection_num(int circle_collection_num) {
        this.circle_collection_num = circle_collection_num;
    }

    public int getMessages_collection_num() {
        return messages_collection_num;
    }

    public void setMessages_collection_num(int messages_collection_num) {
        this.messages_collection_num = messages_collection_num;
    }

    public String getPersonal_lab() {
        return personal_lab;
    }

    public void setPersonal_lab(String personal_lab) {
        this.personal_lab = personal_lab;
    }

    public int getHonor_num() {
        return honor_num;
    }

    public void setHonor_num(int honor_num) {
        this.honor_num = honor_num;
    }

    public int getMy_message_num() {
        return my_message_num;
    }

    public void setMy_message_num(int my_message_num) {
        this.my_message_num = my_message_num;
    }

    public int getAdmin_circle_num() {
        return admin_circle_num;
    }

    public void setAdmin_circle_num(int admin_circle_num) {
        this.admin_circle_num = admin_circle_num;
    }

    public int getRecently_circle_num() {
        return recently_circle_num;
    }

    public void setRecently_circle_num(int recently_circle_num) {
        this.recently_circle_num = recently_circle_num;
    }

    public int getMy_wifi_num() {
        return my_wifi_num;
    }

    public void setMy_wifi_num(int my_wifi_num) {
        this.my_wifi_num = my_wifi_num;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWifi_account() {
        return wifi_account;
    }

    public void setWifi_account(String wifi_account) {
        this.wifi_account = wifi_account;
    }

    public int getQq_state() {
        return qq_state;
    }

    public void setQq_state(int qq_state) {
        this.qq_state = qq_state;
    }

    public int getWeixin_state() {
        return weixin_state;
    }

    public void setWeixin_state(int weixin_state) {
        this.weixin_state = weixin_state;
    }

    public int getWeibo_state() {
        return weibo_state;
    }

    public void setWeibo_state(int weibo_state) {
        this.weibo_state = weibo_state;
    }

    public int getPass_state() {
        return pass_state;
    }

    public void setPass_state(int pass_state) {
        this.pass_state = pass_state;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_birthday() {
        return is_birthday;
    }

    public void setIs_birthday(int is_birthday) {
        this.is_birthday = is_birthday;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public long getRegister_time() {
        return register_time;
    }

    public void setRegister_time(long register_time) {
        this.register_time = register_time;
    }

    public long getLogin_time() {
        return login_time;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * Reads getObservers afresh on each call and notifies observers in its iteration order, so an
     * observer added later is reached only by the next call. Each update runs on the caller's
     * thread before the loop moves on, so a slow observer delays the rest and one that throws
     * stops the loop before the remaining observers are reached.
     */
    public void noticeUpdate(){
        for (ILoginModel login : getObservers()){
            login.update();
        }
    }

    @Override
    public String toString() {
        // Prints the fields from ssid through error_code, including phone and email; address,
        // error_desc, publish_topic_num and the observers are not included. A null String prints
        // as the text null, e.g. nick_name='null'.
        return "LoginModel{" +
                "ssid='" + ssid + '\'' +
                ", circle_collection_num=" + circle_collection_num +
                ", messages_collection_num=" + messages_collection_num +
                ", personal_lab='" + personal_lab + '\'' +
                ", honor_num=" + honor_num +
                ", my_message_num=" + my_message_num +
                ", admin_circle_num=" + admin_circle_num +
                ", recently_circle_num=" + recently_circle_num +
                ", my_wifi_num=" + my_wifi_num +
                ", collection_num=" + collection_num +
                ", user_id='" + user_id + '\'' +
                ", wifi_account='" + wifi_account + '\'' +
                ", qq_state=" + qq_state +
                ", weixin_state=" + weixin_state +
                ", weibo_state=" + weibo_state +
                ", pass_state=" + pass_state +
                ", nick_name='" + nick_name + '\'' +
                ", head_img='" + head_img + '\'' +
                ", introduce='" + introduce + '\'' +
                ", sex=" + sex +
                ", is_birthday=" + is_birthday +
                ", birthday=" + birthday +
                ", register_time=" + register_time +
                ", login_time=" + login_time +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", state=" + state +
                ", version_id=" + version_id +
                ", is_friend=" + is_friend +
                ", error_code=" + error_code +
                '}';
    }
}
