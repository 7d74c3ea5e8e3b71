/*
 * Maps server-to-client command codes to named constants. get scans all constants and returns null
 * for an unknown code, which BackReciver uses to ignore unknown pushes.
 */
package cn.sylalia.wifizone.longconn;

public enum ERecvCode {
    Empty(0),
    UserClose(1025),			//用户消息(关系断开)
    ROperateResult(1026),			//通用操作结果
    UserChat(1027),			//用户聊天
    UserChatRecord(1028),	//用户聊天记录
    GroupChat(1029),			//组聊
    GroupChatRecord(1030),	//组聊记录
    MainMessageRecord(1035),	//拉取主界面消息
    MainMessage(1036),		//主界面消息
    MainMessageUpdateID(1037),//主界面消息更新ID
    GroupChatConfig(1038),	//组聊会话配置信息
    UserChatConfig(1039);		//用户聊天会话配置信息

    private int code;
    ERecvCode(int code){
        this.code = code;
    }
    public int getCode(){
        return code;
    }

    /**
     * Linear search; any code with no constant, such as 1031, returns null.
     */
    public static ERecvCode get(int index){
        ERecvCode[] values = ERecvCode.values();
        for(ERecvCode e:values){
            if(e.getCode() == index){
                return e;
            }
        }
        return null;
    }
}
