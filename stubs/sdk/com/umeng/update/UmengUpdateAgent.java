// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which no registry serves:
// the update check does nothing and returns.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
