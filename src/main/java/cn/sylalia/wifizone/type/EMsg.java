/*
 * Maps message category codes 0 to 6 to constants, covering default, official, system, user chat,
 * circle chat and friend messages, with End at 6; get scans values() and returns null when no code
 * matches.
 */
package cn.sylalia.wifizone.type;

/**
 * 消息类型
 *
 */

public enum EMsg
{
    //默认消息
    Empty(0),

    //官方消息
    Official(1),

    //系统消息
    System(2),

    //用户聊天消息
    UserChat(3),

    //圈子聊天消息
    CircleChat(4),

    //我的好友消息
    Friend(5),

    //结点
    End(6);

    private int code;

    private EMsg ( int code )
    {
        this.code = code;
    }

    public int getCode ()
    {
        return code;
    }

    public static EMsg get ( int code )
    {
        for (EMsg type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
