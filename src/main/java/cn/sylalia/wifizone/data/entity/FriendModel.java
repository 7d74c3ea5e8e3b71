/*
 * Adds a read-only introduce text to the inherited member user fields.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 好友
 */
public class FriendModel extends MemberUserModel {
    private String introduce;

    public String getIntroduce() {
        return introduce;
    }
}
