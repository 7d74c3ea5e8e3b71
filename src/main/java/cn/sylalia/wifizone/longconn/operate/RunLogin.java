/*
 * Handles the login reply. error_code 0 leads to a main message record request from update id 0.
 * Any other code schedules a new login after 3 seconds, using the user id and ssid in the stored
 * login model.
 */
package cn.sylalia.wifizone.longconn.operate;

import android.os.Handler;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.longconn.BackReciver;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;

import com.google.gson.Gson;

/**
 * return
{
	"error_code" : 0,
	"retry_code" : 0,
	"error_msg" : "OK",
	"server_time" : 499633
}
 */
public class RunLogin extends BaseOperate {
	/**
	 * new Handler() binds to the Looper of the thread that constructs this object, so the delayed
	 * retry runs on that thread.
	 */
	private Handler hDelayLogin = new Handler();
	private BackReciver mBackReciver;
	
	public RunLogin() {
		mBackReciver = BaseConnActivity.getBackReciver();
	}
	
	@Override
	public void run(String retJson) {
		// A null reply does nothing: no record request and no retry.
		if (retJson != null) {
			Gson gson = new Gson();
			ROperateResultData roperateResultData = gson.fromJson(retJson, ROperateResultData.class);
			
			if (roperateResultData.getError_code() == 0) {
				//获取主界面消息记录
				mBackReciver.mainMessageRecord(0);
			} else {
				//登录失败，3秒后重试
				hDelayLogin.postDelayed(runDelayLogin, 3000);
			}
		}
	}

	private Runnable runDelayLogin = new Runnable() {
		@Override
		public void run() {
			LoginModel loginModel = DataManager.get().getLoginModel();
			// The retry is dropped if the login model, its user id or its ssid is null.
			if (loginModel != null && loginModel.getUser_id() != null && loginModel.getSsid() != null) {
				mBackReciver.login(loginModel.getUser_id(), loginModel.getSsid());
			}
		}
	};

}
