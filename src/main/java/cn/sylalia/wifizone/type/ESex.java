/*
 * Maps gender codes 0 for unset, 1 for male and 2 for female to constants; get walks values() in
 * order and returns null for any code outside 0 to 2.
 */
package cn.sylalia.wifizone.type;

/**
 * 性别类型
 *
 */

public enum ESex
{
    //初始
    Empty(0),

    //男性
    Male(1),

    //女性
    Female(2);

    private int code;

    private ESex ( int code )
    {
        this.code = code;
    }

    public int getCode ()
    {
        return code;
    }

    public static ESex get ( int code )
    {
        for (ESex type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
