/*
 * Holds the reply to a praise list request: an end flag, the id of the topic now at the top after
 * the refresh, and the list of praise entries. Error fields come from BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.PraiseModel;

import java.util.List;

/**
 * <p>	功能说明: 点赞数据用户返回点赞请求的数据模型<br/><p/>
 */
public class PraiseData extends BaseData {
	private int is_end;// 是否刷新到底部
	private int praise_update_id;// 此次刷新话题id后，当前置顶话题的id
	private List<PraiseModel> praise_list;

	public PraiseData() {
		super();
	}

	public void setIs_end(int is_end) {
		this.is_end = is_end;
	}

	public void setPraise_update_id(int praise_update_id) {
		this.praise_update_id = praise_update_id;
	}

	public void setPraise_list(List<PraiseModel> praise_list) {
		this.praise_list = praise_list;
	}

	public int getIs_end() {
		return is_end;
	}

	public int getPraise_update_id() {
		return praise_update_id;
	}

	/**
	 * Null until setPraise_list is called.
	 */
	public List<PraiseModel> getPraise_list() {
		return praise_list;
	}

	@Override
	public String toString() {
		// Leaves out the error_code inherited from BaseData.
		return "PraiseData{is_end=" + is_end + ", praise_update_id="
				+ praise_update_id + ", praise_list=" + praise_list + "}";
	}

}
