// Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly.crashreport.CrashReport): the served SDK
// sends reports to its own servers, which no run here may reach, so starting it records nothing and returns.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
