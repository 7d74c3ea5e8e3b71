/*
 * Operation that keeps a Context from its constructor; run ignores the message and does nothing.
 */
package cn.sylalia.wifizone.longconn.operate;

import android.content.Context;

public class RunSUserClose extends BaseOperate{

    private Context context;

    public RunSUserClose(Context context) {
        this.context = context;
    }

    @Override
    public void run(String msg) {

    }
}
