/*
 * Holds one chat message in memory, with one field for each data column of the message table that
 * ChatOperateHandler.startInsertValues writes. Every constructor except the no-argument one chains
 * to the six-argument base, which fills the conversation and sender keys. The text and voice
 * constructors then add content, and a single content string is stored in either txtinfo or
 * imginfo depending on type. Fields that no constructor sets stay null or 0, and those values are
 * what an insert stores.
 */
package cn.sylalia.wifizone.data.db;

public class ChatMsg {
	private String chattype; // 单聊和群聊？
	private String chatid; // 群聊ID或者单聊人的ID
	private String talkid;
	private String userid; // 聊天记录里面的人的ID
	/**
	 * Decides which field the text constructors put their single content string in; the two text
	 * constructors test different values, as noted at each.
	 */
	private int type;
	private String head;
	private String name;
	private String time;
	private String txtinfo;
	private int issend; // 发送状态
	private int second; // 语音时长
	private int islisten; // 语音0为未听，1为听过了
	private int isplaying; //（动画）
	private String imginfo;
	private String voicePath; // 语音本地路径

	public ChatMsg(){}
	
	/**
	 * Fills only the conversation and sender keys, leaving name, time, content and voice fields at
	 * null or 0 for the chaining constructors to set.
	 */
	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head) {
		super();
		this.chattype = chattype;
		this.chatid = chatid;
		this.talkid = talkid;
		this.type = type;
		this.userid = userid;
		this.head = head;
	}

	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head, String name, String time, String txtinfo) {
		this(chattype, chatid, talkid, type, userid, head);
		this.name = name;
		this.time = time;
		// Type 0 keeps the string as txtinfo; any other type stores it as imginfo, so type 1 here
		// leaves txtinfo null.
		if (type == 0) {
			this.txtinfo = txtinfo;
		} else {
			this.imginfo = txtinfo;
		}
	}

	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head, String txtinfo) {
		// Delegates with issend 0.
		this(chattype, chatid, talkid, type, userid, head, txtinfo, 0);
	}

	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head, String txtinfo, int issend) {
		this(chattype, chatid, talkid, type, userid, head);
		this.issend = issend;
		// This constructor tests type 1, not 0: type 1 keeps the string in txtinfo and every other
		// value puts it in imginfo, so the same type can land in a different field depending on
		// the constructor used.
		if (type == 1) {
			this.txtinfo = txtinfo;
		} else {
			this.imginfo = txtinfo;
		}
	}

	/* 语音消息 */
	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head, String name, String time, int second,
			String voicePath) {
		this(chattype, chatid, talkid, type, userid, head);
		this.name = name;
		this.time = time;
		this.second = second;
		// Sets the unheard and not-animating state; both fields are already 0 by default, so these
		// lines only make that state explicit.
		this.islisten = 0;
		this.isplaying = 0;
		this.voicePath = voicePath;
	}

	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head, int second, String voicePath) {
		// Delegates with issend 0; unlike the constructor that takes name and time, this path
		// leaves both null.
		this(chattype, chatid, talkid, type, userid, head, second, voicePath, 0);
	}

	public ChatMsg(String chattype, String chatid, String talkid, int type,
			String userid, String head, int second, String voicePath, int issend) {
		this(chattype, chatid, talkid, type, userid, head);
		this.issend = issend;
		this.isplaying = 0;
		this.voicePath = voicePath;
		this.second = second;
	}

	public String getChattype() {
		return chattype;
	}

	public void setChattype(String chattype) {
		this.chattype = chattype;
	}

	public int getIsplaying() {
		return isplaying;
	}

	public void setIsplaying(int isplaying) {
		this.isplaying = isplaying;
	}

	public String getTalkid() {
		return talkid;
	}

	public void setTalkid(String talkid) {
		this.talkid = talkid;
	}

	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTxtinfo() {
		return txtinfo;
	}

	public void setTxtinfo(String txtinfo) {
		this.txtinfo = txtinfo;
	}

	public int getIssend() {
		return issend;
	}

	public void setIssend(int issend) {
		this.issend = issend;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	/**
	 * Has no get prefix; ChatOperateHandler.startInsertValues reads the listened flag through this
	 * exact name, so a rename must update that call.
	 */
	public int islisten() {
		return islisten;
	}

	public void setIslisten(int islisten) {
		this.islisten = islisten;
	}

	public String getImginfo() {
		return imginfo;
	}

	public void setImginfo(String imginfo) {
		this.imginfo = imginfo;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

}
