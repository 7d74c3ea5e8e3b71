/*
 * Maps stored integer codes 0 to 4 to login platform constants; get scans values() in order and
 * returns null for any code that matches no constant.
 */
package cn.sylalia.wifizone.type;

//第三方登录平台ID
public enum EAccount
{
    Empty(0),

    //腾讯qq
    Qq(1),
    //微信
    WeiXin(2),
    //新浪微博
    WeiBo(3),

    //手机绑定
    Phone(4);

    private int code;

    private EAccount ( int value )
    {
        this.code = value;
    }

    public int getCode ()
    {
        return code;
    }

    public static EAccount get ( int code )
    {
        for (EAccount type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
