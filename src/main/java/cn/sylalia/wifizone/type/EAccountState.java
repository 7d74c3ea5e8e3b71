/*
 * Maps account binding state codes, 0 for unbound and 1 for bound, to constants; get checks each
 * constant and returns null for any other code, such as 2.
 */
package cn.sylalia.wifizone.type;

/**
 * 账号绑定信息状态
 *
 */

public enum EAccountState
{
    //未绑定
    UnBind(0),

    //已绑定
    Bind(1);

    private int code;

    private EAccountState ( int value )
    {
        this.code = value;
    }

    public int getCode ()
    {
        return code;
    }

    public static EAccountState get ( int code )
    {
        for (EAccountState type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
