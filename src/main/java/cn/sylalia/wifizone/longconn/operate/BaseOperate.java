/*
 * Base for reply handlers: run receives the reply JSON and does nothing unless overridden.
 */
package cn.sylalia.wifizone.longconn.operate;

public abstract class BaseOperate {
	
	public void run(String retJson) {}
}
