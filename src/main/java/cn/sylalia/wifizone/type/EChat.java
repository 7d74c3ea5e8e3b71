/*
 * Maps chat kind codes, 0 for one-to-one and 1 for circle chat, to constants; get returns the
 * constant whose code matches or null otherwise.
 */
package cn.sylalia.wifizone.type;

/**
 * 聊天类型
 *
 */

public enum EChat
{
    //单个人聊天
    Single(0),

    //圈子聊天
    Multi(1);

    private int code;

    private EChat ( int code )
    {
        this.code = code;
    }

    public int getCode ()
    {
        return code;
    }

    public static EChat get ( int code )
    {
        for (EChat type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
