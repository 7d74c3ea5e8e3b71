/*
 * Carries three int values, circle_id, auth_user_id and auth_time, on top of what BaseData
 * provides, with setters, getters and a toString.
 */
package cn.sylalia.wifizone.data.entity;

import cn.sylalia.wifizone.data.BaseData;

public class CheckWifiModel extends BaseData {

    private int circle_id;
    private int auth_user_id;
    /**
     * Fields that are never set stay 0, and toString prints them as 0.
     */
    private int auth_time;

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setAuth_user_id(int auth_user_id) {
        this.auth_user_id = auth_user_id;
    }

    public void setAuth_time(int auth_time) {
        this.auth_time = auth_time;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public int getAuth_user_id() {
        return auth_user_id;
    }

    public int getAuth_time() {
        return auth_time;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here, so a model whose circle id alone was set to
        // 5 prints CheckWifiModel{circle_id=5, auth_user_id=0, auth_time=0}; members inherited
        // from BaseData are left out.
        return "CheckWifiModel{" +
                "circle_id=" + circle_id +
                ", auth_user_id=" + auth_user_id +
                ", auth_time=" + auth_time +
                '}';
    }
}
