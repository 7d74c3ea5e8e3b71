/*
 * Records a user's do-not-disturb setting locally once the server confirms it, putting the user id
 * and value given at construction into DataManager's map.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;

import com.google.gson.Gson;

public class RunUserChatUndisturbed  extends BaseOperate{
    private String user_id;
    private int undisturbed;

    public RunUserChatUndisturbed(String user_id, int undisturbed) {
        this.user_id = user_id;
        this.undisturbed = undisturbed;
    }

    @Override
    public void run(String msg) {
        Gson gson = new Gson();
        ROperateResultData rOperateResultData = gson.fromJson(msg, ROperateResultData.class);

        // Any nonzero error code leaves the local map unchanged.
        if(rOperateResultData.getError_code() == 0) {
            DataManager.get().addUserChatUndisturbedMap(user_id,undisturbed);
        }
    }
}
