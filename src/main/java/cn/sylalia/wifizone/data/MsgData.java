/*
 * Keeps the message center's list of conversation rows and notifies IMsgData observers whenever a
 * chat row changes. Each user chat or circle chat keeps one row, keyed by note_type and note_id.
 * On every new message that row is rebuilt, moved to the front and given an unread count. A
 * separate map keeps the logo and name of circles whose chat screen was opened, for circles that
 * have no row yet.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.interf.BaseObserver;
import cn.sylalia.wifizone.interf.IMsgData;
import cn.sylalia.wifizone.type.EMsg;
import cn.sylalia.wifizone.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心数据
 * 
 */
public class MsgData extends BaseObserver<IMsgData> {
	private int update_id;
	/**
	 * Null until setContent is called or setChatMainMsg first creates an empty list; find treats
	 * null as "no rows".
	 */
	private List<MsgModel> content;
	/**
	 * Keyed by circle id and filled by setCircle; only head image and title are set on these
	 * entries.
	 */
	private Map<Integer, MsgModel> circles = new HashMap<Integer, MsgModel>();

	public MsgData() {
		super();
	}

	public void setUpdate_id(int update_id) {
		this.update_id = update_id;
	}

	public void setContent(List<MsgModel> content) {
		this.content = content;
	}

	public int getUpdate_id() {
		return update_id;
	}

	public List<MsgModel> getContent() {
		return content;
	}

	public void noticeUpdate() {
		for (IMsgData msg : getObservers()) {
			msg.updataMsgData();
		}
	}

	/**
	 * 更新圈子聊天主界面消息
	 */
	public void setCircleChatMainMsg(ChatData chatData, String content) {
		// A circle row uses the group id as note_id and keeps the circle's logo and name: those of
		// the existing row, or those its chat screen was opened with.
		MsgModel circle = find(EMsg.CircleChat.getCode(), chatData.getGroup_id());
		// No row exists yet, so it falls back to the logo and name cached when the circle's chat
		// screen was opened.
		if (circle == null) {
			circle = circles.get(chatData.getGroup_id());
		}
		// With neither a row nor a cached entry, the head image and title become empty strings.
		// The unread count is always raised by one here.
		this.setChatMainMsg(chatData.getGroup_id(), EMsg.CircleChat.getCode(),
				circle == null ? "" : circle.getHead_img(), circle == null ? "" : circle.getTitle(), content,
				chatData.getTalk_time(), true);
	}

	/**
	 * 圈子聊天界面打开时记下圈子的头像和名字
	 */
	public void setCircle(int circle_id, String name, String img) {
		MsgModel circle = new MsgModel();
		circle.setHead_img(img);
		circle.setTitle(name);
		// A second call with the same circle id replaces the earlier entry.
		circles.put(circle_id, circle);
	}

	/**
	 * 消息中心里 note_type 和 note_id 都相同的那一行, 没有则为 null
	 */
	public MsgModel find(int note_type, int note_id) {
		// Returns the first match in list order; with a null list the result is null.
		if (content != null) {
			for (MsgModel item : content) {
				if (item.getNote_type() == note_type && item.getNote_id() == note_id) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 更新用户聊天主界面消息
	 */
	public void setUserChatMainMsg(ChatData chatData, String content) {
		// The user id string is turned into the int note_id through StringUtils.toInt, and head
		// and name come from the chat data itself.
		this.setChatMainMsg(StringUtils.toInt(chatData.getUser_id()),
				EMsg.UserChat.getCode(), chatData.getHead(), chatData.getName(),
				content, chatData.getTalk_time(), true);
	}

	/**
	 * 更新主界面消息
	 */
	public void setChatMainMsg(int note_id, int note_type, String head,
			String title, String content, int time, boolean is_add_no_read_num) {
		// Any other note type is ignored: the list is left unchanged and observers are not
		// notified.
		if (note_type == EMsg.UserChat.getCode()
				|| note_type == EMsg.CircleChat.getCode()) {
			// Rows are matched on note_type and note_id: one row per conversation.
			MsgModel msg = find(note_type, note_id);
			List<MsgModel> temp = this.getContent();
			if (temp == null) {
				this.setContent(temp = new ArrayList<MsgModel>());
			}
			int noReadNum = 0;

			// The old row is removed but its unread count is kept. Example: a row with 2 unread
			// and a new message with is_add_no_read_num true gives a new row with 3; with false it
			// stays 2.
			if (msg != null) {
				noReadNum = msg.getNo_read_num();
				temp.remove(msg);
			}

			if (is_add_no_read_num) {
				++noReadNum;
			}

			MsgModel tmpMsgModel = new MsgModel();
			tmpMsgModel.setNo_read_num(noReadNum);
			tmpMsgModel.setHead_img(head);
			tmpMsgModel.setNote_type(note_type);
			tmpMsgModel.setNote_id(note_id);
			tmpMsgModel.setTime(time);
			tmpMsgModel.setTitle(title);
			tmpMsgModel.setContent(content);
			// Inserting at index 0 keeps the most recently updated conversation first.
			temp.add(0, tmpMsgModel);
			// Observers are notified once for every accepted update.
			noticeUpdate();
		}
	}

	@Override
	public String toString() {
		return "MsgData{update_id=" + update_id + ", content=" + content
				+ "}";
	}

}
