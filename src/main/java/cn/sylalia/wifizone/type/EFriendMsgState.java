package cn.sylalia.wifizone.type;

public enum EFriendMsgState
{
    //初始化状态
    Empty(0),

    //我未同意.等待好友同意
    INotAccept(1),
    //我已同意,你未同意
    IAccept(2),

    //对方未同意，等待我同意
    ONotAccept(3),
    //对方已同意，我未同意
    OAccept(4);

    /**
     * Codes 1 and 2 describe my side of the request, 3 and 4 the other side, and 0 is the initial
     * state.
     */
    private int code;

    private EFriendMsgState ( int code )
    {
        this.code = code;
    }

    public int getCode ()
    {
        return code;
    }

    public static EFriendMsgState get ( int code )
    {
        for (EFriendMsgState type : values())
        {
            if ( type.getCode() == code )
            {
                return type;
            }
        }

        return null;
    }
}
