/*
 * Holds one honor entry: a name, an honor id, a last-update id and a circle count, filled through
 * setters and read through getters.
 */
package cn.sylalia.wifizone.data.entity;

public class UserHonorModel {
    /**
     * honor_name : 小董事
     * honor_id : 2
     * last_update_id : 10
     * circle_num : 2
     */
    private String honor_name;
    private int honor_id;
    private int last_update_id;
    private int circle_num;

    /**
     * No constructor takes values, so a new instance has a null name and all three ints at 0 until
     * the setters are called.
     */
    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public void setLast_update_id(int last_update_id) {
        this.last_update_id = last_update_id;
    }

    public void setCircle_num(int circle_num) {
        this.circle_num = circle_num;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public int getLast_update_id() {
        return last_update_id;
    }

    public int getCircle_num() {
        return circle_num;
    }
}
