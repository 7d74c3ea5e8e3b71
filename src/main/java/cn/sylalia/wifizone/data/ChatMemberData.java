/*
 * One response of circle chat members, extending BaseData: the member list, a separate member_num
 * total and an is_end int flag.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.MemberUserModel;

import java.util.List;

/**
 * 圈聊成员
 * 
 *
 */
public class ChatMemberData extends BaseData {

	private int is_end;
	/**
	 * Stored apart from the member list, and nothing here keeps the two in step.
	 */
	private int member_num;
	private List<MemberUserModel> member;

	public int getIs_end() {
		return is_end;
	}

	public void setIs_end(int is_end) {
		this.is_end = is_end;
	}

	public int getMember_num() {
		return member_num;
	}

	public void setMember_num(int member_num) {
		this.member_num = member_num;
	}

	public List<MemberUserModel> getMember() {
		return member;
	}

	public void setMember(List<MemberUserModel> member) {
		this.member = member;
	}

}
