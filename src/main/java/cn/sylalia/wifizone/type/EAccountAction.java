/*
 * Pairs the bind and unbind account actions with codes 1 and 2; get finds a constant by scanning
 * values() and returns null when nothing matches, so 0 yields null.
 */
package cn.sylalia.wifizone.type;

/**
 * 账号操作
 *
 */

public enum EAccountAction
{
    //绑定账号
    Bind(1),

    //取消绑定
    UnBind(2);

    private int code;

    private EAccountAction ( int value )
    {
        this.code = value;
    }

    public int getCode ()
    {
        return code;
    }

    public static EAccountAction get ( int code )
    {
        for (EAccountAction type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
