/*
 * Holds a list of MemberUserModel entries under member together with the int fields honor_id,
 * member_num, honor_update_id and is_end, each with a plain setter and getter.
 */
package cn.sylalia.wifizone.data.entity;

import java.util.List;

public class HonorUserModel {

    private int honor_id;
    private int member_num;
    private int honor_update_id;
    /**
     * is_end is an int, not a boolean, and defaults to 0.
     */
    private int is_end;
    private List<MemberUserModel> member;

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public void setHonor_update_id(int honor_update_id) {
        this.honor_update_id = honor_update_id;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    /**
     * Stores the given list itself, so the caller and this model share it; getMember returns null
     * until this is called.
     */
    public void setMember(List<MemberUserModel> member) {
        this.member = member;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public int getMember_num() {
        return member_num;
    }

    public int getHonor_update_id() {
        return honor_update_id;
    }

    public int getIs_end() {
        return is_end;
    }

    public List<MemberUserModel> getMember() {
        return member;
    }
}
