/*
 * Holds the reply to a request for more comments on a post: the post id, its comment count, the
 * topic id and a list of comment entries. The error_code field comes from BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.CommentTModel;

import java.util.List;

/**
 * 更多评论post返回的数据
 * 
 */
public class MoreCommentData extends BaseData {
	private int post_id;
	private int post_comments_num;
	private int topic_id;
	/**
	 * Null until setContent is called, so readers must allow for a missing list.
	 */
	private List<CommentTModel> content;

	public MoreCommentData() {
		super();
	}

	public void setPost_id(int post_id) {
		this.post_id = post_id;
	}

	public void setPost_comments_num(int post_comments_num) {
		this.post_comments_num = post_comments_num;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public void setContent(List<CommentTModel> content) {
		this.content = content;
	}

	public int getPost_id() {
		return post_id;
	}

	public int getPost_comments_num() {
		return post_comments_num;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public List<CommentTModel> getContent() {
		return content;
	}

	@Override
	public String toString() {
		// Includes error_code, which is inherited from BaseData rather than declared here, and
		// places it between the comment count and the topic id.
		return "MoreCommentData{post_id=" + post_id + ", post_comments_num="
				+ post_comments_num + ", error_code=" + error_code
				+ ", topic_id=" + topic_id + ", content=" + content + "}";
	}

}
