/*
 * Merges one pushed MsgModel into the shared message list. Any entry with the same note type and
 * note id is removed, the new model goes to the front, and listeners are then told through
 * noticeUpdate.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.entity.MsgModel;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RunSMainMsg extends BaseOperate {

    @Override
    public void run(String msg) {
        Gson gson = new Gson();
        MsgModel msgModel = gson.fromJson(msg, MsgModel.class);
        if(msgModel != null) {
            MsgData msgData = DataManager.get().getMsgData();
            if (msgData.getContent() == null) {
                msgData.setContent(new ArrayList<MsgModel>());
            }
            MsgModel remove_model = null;

            // Only the first match is removed, so for list [(1,5),(2,7)] and incoming (2,7) the
            // result is [new,(1,5)].
            for (int i = 0; i < msgData.getContent().size(); i++) {
                MsgModel model = msgData.getContent().get(i);
                if (model.getNote_type() == msgModel.getNote_type() &&
                        model.getNote_id() == msgModel.getNote_id()) {
                    remove_model = model;
                    break;
                }
            }
            if (remove_model != null) {
                msgData.getContent().remove(remove_model);
            }

            msgData.getContent().add(0, msgModel);
            msgData.noticeUpdate();
        }
    }
}
