/*
 * Holds a list of CircleInfoModel entries under member together with the int fields honor_id,
 * circle_num, honor_update_id and is_end, each with a plain setter and getter.
 */
package cn.sylalia.wifizone.data.entity;

import java.util.List;

public class HonorCircleModel {

    private int honor_id;
    private int circle_num;
    private int honor_update_id;
    /**
     * is_end is an int, not a boolean, and defaults to 0.
     */
    private int is_end;
    private List<CircleInfoModel> member;

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public void setCircle_num(int circle_num) {
        this.circle_num = circle_num;
    }

    public void setHonor_update_id(int honor_update_id) {
        this.honor_update_id = honor_update_id;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getMember.
     */
    public void setMember(List<CircleInfoModel> members) {
        this.member = members;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public int getCircle_num() {
        return circle_num;
    }

    public int getHonor_update_id() {
        return honor_update_id;
    }

    public int getIs_end() {
        return is_end;
    }

    public List<CircleInfoModel> getMember() {
        return member;
    }
}
