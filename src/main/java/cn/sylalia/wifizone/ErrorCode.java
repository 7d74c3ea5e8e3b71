/*
 * Translates numeric server error codes into fixed Chinese messages for display, through one
 * switch in getMessage; the class keeps no state.
 */
package cn.sylalia.wifizone;

/**
 * 错误代码
 *
 */
public class ErrorCode {

	/**
	 * Each listed code returns its own message and every other code returns the default text, so 0
	 * or 500 both yield the same fallback. The codes fall into groups: 100 to 124 for missing
	 * records, permissions and account binding; 200 to 224 for wifi, circle, phone and time
	 * validation; 300 and 301 for input length and characters; 400 to 403 for account and wifi
	 * status; and -1, 8888 and 10000 for failed requests, a missing backend reply and network
	 * errors.
	 */
	public static String getMessage(int errorCode) {
		// The empty start value is never returned, because every branch, including default,
		// assigns a message.
		String erroMsg = "";
		switch (errorCode) {
		case 10000:
			erroMsg = "网络错误";
			break;
		case -1:
			erroMsg = "请求失败";
			break;
		case 220:
			erroMsg = "认证WIFI名错误";
			break;
		case 8888:
			erroMsg = "c++服务器没返回";
			break;
		case 219:
			erroMsg = "请重新获取WIFI_NAME";
			break;
		case 218:
			erroMsg = "WIFI认证时间失效";
			break;
		case 217:
			erroMsg = "活动报名结束时间晚过活动开始时间";
			break;
		case 216:
			erroMsg = "活动报名开始时间晚过活动开始时间";
			break;
		case 215:
			erroMsg = "活动开始时间晚过活动结束时间";
			break;
		case 214:
			erroMsg = "圈子ID为空";
			break;
		case 213:
			erroMsg = "缺少必填信息";
			break;
		case 212:
			erroMsg = "内容不能为空";
			break;
		case 211:
			erroMsg = "密码错误";
			break;
		case 210:
			erroMsg = "密码为空";
			break;
		case 209:
			erroMsg = "帐号已存在";
			break;
		case 208:
			erroMsg = "数据库读写错误";
			break;
		case 207:
			erroMsg = "圈子名字为空";
			break;
		case 206:
			erroMsg = "手机验证码错误";
			break;
		case 205:
			erroMsg = "手机验证码时间失效";
			break;
		case 204:
			erroMsg = "手机正在注册中";
			break;
		case 203:
			erroMsg = "该手机已注册";
			break;
		case 202:
			erroMsg = "不是手机号码格式";
			break;
		case 201:
			erroMsg = "帐号或密码错误";
			break;
		case 200:
			erroMsg = "wifi已有圈子归属";
			break;
		case 124:
			erroMsg = "无对方申请好友信息";
			break;
		case 123:
			erroMsg = "不允许自己加自己好友";
			break;
		case 122:
			erroMsg = "仅绑定一个第三方帐号且密码为空，请先设置密码";
			break;
		case 121:
			erroMsg = "主身份ID为空";
			break;
		case 120:
			erroMsg = "已绑定其它帐号";
			break;
		case 119:
			erroMsg = "请绑定手机";
			break;
		case 118:
			erroMsg = "第三方OPENID为空";
			break;
		case 117:
			erroMsg = "没有此登陆方式";
			break;
		case 116:
			erroMsg = "没有上传文件";
			break;
		case 115:
			erroMsg = "此WIFI已绑有圈子";
			break;
		case 114:
			erroMsg = "WIFI绑定的圈子不是这个圈子";
			break;
		case 113:
			erroMsg = "不是圈子管理员也不是WIFI认领人";
			break;
		case 112:
			erroMsg = "不是圈子管理员";
			break;
		case 111:
			erroMsg = "不是WIFI认领人";
			break;
		case 110:
			erroMsg = "没有这个请求或json格式错误";
			break;
		case 109:
			erroMsg = "没有权限或没有修改";
			break;
		case 108:
			erroMsg = "没有修改的内容";
			break;
		case 107:
			erroMsg = "没有权限(访问或修改)";
			break;
		case 106:
			erroMsg = "POST的KEY不是phone";
			break;
		case 105:
			erroMsg = "没有这个用户";
			break;
		case 104:
			erroMsg = "没有这个活动";
			break;
		case 103:
			erroMsg = "没有这条信息";
			break;
		case 102:
			erroMsg = "没有这个圈子";
			break;
		case 101:
			erroMsg = "没有wifi_bssid";
			break;
		case 100:
			erroMsg = "请先登录";
			break;
		case 301:
			erroMsg = "输入有非法字符";
			break;
		case 300:
			erroMsg = "字符长度过长";
			break;
		case 403:
			erroMsg = "此帐号已锁定";
			break;
		case 402:
			erroMsg = "此wifi号已有";
			break;
		case 401:
			erroMsg = "此wifi号不可修改";
			break;
		case 400:
			erroMsg = "此帐号已拉黑";
			break;
		// Case order has no effect in a switch, so new codes can go anywhere, but a value used
		// twice as a label will not compile.
		case 224:
			erroMsg = "该手机还没注册";
			break;
		case 223:
			erroMsg = "不能自己跟自己说话";
			break;
		case 222:
			erroMsg = "手机验证码发送失败";
			break;
		case 221:
			erroMsg = "昵称不能为空";
			break;
		// Reached by any code without its own case, including new codes the server may add later.
		default:
			erroMsg = "后台的人太懒,没有返回错误信息";
			break;
		}
		return erroMsg;
	}
}
