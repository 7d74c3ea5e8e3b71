/*
 * Reads and writes one owner's chat messages through ChatProvider's four URIs. Queries run
 * asynchronously through AsyncQueryHandler and hand their Cursor to an OnQueryComplete callback,
 * while insert, update and delete call the ContentResolver directly on the calling thread. Each
 * selection is tied to mOwnerID, which is fixed in the constructor, and the query and delete
 * selections also filter by chat id and chat type.
 */
package cn.sylalia.wifizone.data.db;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.ui.adapter.ChatAdapter;

import java.util.UUID;

/**
 * 操作聊天消息
 */
public class ChatOperateHandler extends AsyncQueryHandler {
	private OnQueryComplete mOnQueryComplete;
	private ContentResolver mContentResolver;
	private String mOwnerID;

	public ChatOperateHandler(ContentResolver cr, String ownerID) {
		super(cr);
		mContentResolver = cr;
		mOwnerID = ownerID;
	}

	/**
	 * Returns a new random UUID string on each call, 36 characters including hyphens.
	 */
	public static String generateFileName() {
		return UUID.randomUUID().toString();
	}

	/** 设置查询数据回调接口 */
	public interface OnQueryComplete {
		/** 当查询完成时回调 */
		void OnComplete(Cursor cursor);
	}

	/** 查询聊天记录 */
	public void startQueryData(int chatType, String chatID,
                               OnQueryComplete onQueryComplete) {
		mOnQueryComplete = onQueryComplete;
		// Only the chat id is bound through ?; the owner id and chat type are written into the SQL
		// text, e.g. owner 42 and type 1 give _chatid = ? AND _ownerid = 42 AND _chattype = 1.
		String selection = ChatProvider.ChatMessage.CHATID + " = ?" + " AND "
				+ ChatProvider.ChatMessage.OWNERID + " = " + mOwnerID + " AND "
				+ ChatProvider.ChatMessage.CHATTYPE + " = " + chatType;
		getAsyncData(chatID, selection);
	}

	/** 查询聊天记录 */
	public void startUpdateData(int chatType, String chatID,
                                OnQueryComplete onQueryComplete) {
		// Builds the same selection as startQueryData and runs the same asynchronous read through
		// getAsyncData; nothing is written.
		mOnQueryComplete = onQueryComplete;
		String selection = ChatProvider.ChatMessage.CHATID + " = ?" + " AND "
				+ ChatProvider.ChatMessage.OWNERID + " = " + mOwnerID + " AND "
				+ ChatProvider.ChatMessage.CHATTYPE + " = " + chatType;
		getAsyncData(chatID, selection);
	}

	/* 往聊天记录中插入数据 */
	public void startInsertValues(ChatMsg chatMsg) {
		// Copies every ChatMsg field into its column, so fields the message never set are stored
		// as null or 0; the insert runs synchronously, unlike the queries.
		ContentValues values = new ContentValues();
		values.put(ChatProvider.ChatMessage.OWNERID, mOwnerID);
		values.put(ChatProvider.ChatMessage.CHATTYPE, chatMsg.getChattype());
		values.put(ChatProvider.ChatMessage.CHATID, chatMsg.getChatid());
		values.put(ChatProvider.ChatMessage.TALKID, chatMsg.getTalkid());
		values.put(ChatProvider.ChatMessage.USERID, chatMsg.getUserid());
		values.put(ChatProvider.ChatMessage.TYPE, chatMsg.getType());
		values.put(ChatProvider.ChatMessage.HEAD, chatMsg.getHead());
		values.put(ChatProvider.ChatMessage.NAME, chatMsg.getName());
		values.put(ChatProvider.ChatMessage.TIME, chatMsg.getTime());
		values.put(ChatProvider.ChatMessage.TEXTINFO, chatMsg.getTxtinfo());
		values.put(ChatProvider.ChatMessage.ISSEND, chatMsg.getIssend());

		values.put(ChatProvider.ChatMessage.SECOND, chatMsg.getSecond());
		values.put(ChatProvider.ChatMessage.ISLISTEN, chatMsg.islisten());
		values.put(ChatProvider.ChatMessage.ISPLAYING, chatMsg.getIsplaying());

		values.put(ChatProvider.ChatMessage.IMGINFO, chatMsg.getImginfo());
		values.put(ChatProvider.ChatMessage.VOICEPATH, chatMsg.getVoicePath());
		mContentResolver.insert(ChatProvider.INSERT_URI, values);
	}

	/* 更新数据 */
	public void startUpdateValues(ContentValues values, String talkid) {
		String select = null;
		String[] msgIds = null;
		// A null talkid leaves both the selection and its arguments null, so the update applies to
		// every row in the table, for all owners.
		if (talkid != null) {
			select = ChatProvider.ChatMessage.TALKID + " = ?" + " AND "
					+ ChatProvider.ChatMessage.OWNERID + " = " + mOwnerID;
			msgIds = new String[] { talkid };
		}
		mContentResolver.update(ChatProvider.UPDATE_URI, values, select, msgIds);
	}

	/** 删除单个用户的单聊天记录 */
	public void startDeleteUserData(String user_id) {
		startDeleteData(EChat.Single.getCode(), user_id);
	}

	/** 删除单个群的多聊天记录 */
	public void startDeleteCircleData(int circle_id) {
		// Turns the int id into the string chat id, e.g. 7 becomes "7", the form the TEXT _chatid
		// column is matched against.
		startDeleteData(EChat.Multi.getCode(), "" + circle_id);
	}

	/** 删除聊天记录 */
	public void startDeleteData(int chatType, String chatID) {
		String select = null;
		String[] chatIds = null;
		// A null chatID sends a null selection, which deletes every row of the message table
		// regardless of owner or chat type.
		if (chatID != null) {
			select = ChatProvider.ChatMessage.CHATID + " = ?" + " AND "
					+ ChatProvider.ChatMessage.OWNERID + " = " + mOwnerID
					+ " AND " + ChatProvider.ChatMessage.CHATTYPE + " = "
					+ chatType;
			chatIds = new String[] { chatID };
		}
		mContentResolver.delete(ChatProvider.DELETE_URI, select, chatIds);
	}

	/* 执行异步查询聊天表数据 */
	private void getAsyncData(String chatID, String selection) {
		String[] selectionArgs = { chatID };
		// Token 0 routes the result to case 0 in onQueryComplete. The projection is
		// ChatAdapter.from, and no sort order is given. The callback goes with the query as its
		// cookie, so a later query cannot take over an earlier one's callback.
		startQuery(0, mOnQueryComplete, ChatProvider.QUERY_URI, ChatAdapter.from,
				selection, selectionArgs, null);
	}

	/** 查询数据回调 */
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		// Only token 0, the one getAsyncData uses, is handled; the cursor is passed to the
		// callback and never closed here, so closing it is left to the callback.
		switch (token) {
		case 0:
			// A null cursor is dropped, and with it the query's callback.
			if (cursor != null) {
				if (cookie != null) {
					((OnQueryComplete) cookie).OnComplete(cursor);
				}
			}
			break;

		default:
			break;
		}
	}
}
