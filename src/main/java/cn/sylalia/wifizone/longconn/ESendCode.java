/*
 * Maps client-to-server command codes to named constants. The numbering has gaps: 2, 7, 10 and 18
 * have no constant, and the heartbeat sends raw code 2.
 */
package cn.sylalia.wifizone.longconn;

public enum ESendCode {
    Empty(0),
    Login(1),	//登陆
    ChatInfo(3),	//发送组聊聊天
    ChatRecord(4),	//拉取组聊聊天记录
    UserChatInfo(5), //发送用户聊天
    UserChatRecord(6),//拉取用户聊天记录
    EnterGroupChat(8),	//进入组聊
    QuitGroupChat(9),	//退出组聊
    MainMessageRecord(11),//拉取主界面消息
    MainMessageSetRead(12),//设置消息为已读
    MainMessageDelete(13),	//删除主界面消息
    ChatClear(14),		//清空组聊聊天记录
    ChatUndisturbed(15),	//组聊免打扰
    UserChatClear(16),	//清空用户聊天记录
    UserChatUndisturbed(17),//用户聊天免打扰
    GetUserChatState(19);	//获取用户关系状态

    private int code;
    ESendCode(int code){
        this.code = code;
    }
    public int getCode(){
        return code;
    }

    /**
     * Linear search; codes without a constant, including the heartbeat's 2, return null.
     */
    public static ESendCode get(int index){
        ESendCode[] values = ESendCode.values();
        for(ESendCode e:values){
            if(e.getCode() == index){
                return e;
            }
        }
        return null;
    }
}
