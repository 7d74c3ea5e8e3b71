/*
 * Operation whose run accepts a message string and does nothing with it.
 */
package cn.sylalia.wifizone.longconn.operate;

public class RunUserChatClear extends BaseOperate{

    @Override
    public void run(String msg) {
    }
}
