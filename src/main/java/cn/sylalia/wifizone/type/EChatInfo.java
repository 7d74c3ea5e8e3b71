/*
 * Maps chat content codes 0, 1 and 2 to the text, image and voice constants; get scans values() in
 * declaration order and yields null for unknown codes.
 */
package cn.sylalia.wifizone.type;

/**
 * 聊天类型信息
 *
 */

public enum EChatInfo
{
    //文本信息
    Text(0),

    //图片信息
    Iamge(1),

    //语音信息
    Voice(2);

    private int code;

    private EChatInfo ( int code )
    {
        this.code = code;
    }

    public int getCode ()
    {
        return code;
    }

    public static EChatInfo get ( int code )
    {
        for (EChatInfo type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
