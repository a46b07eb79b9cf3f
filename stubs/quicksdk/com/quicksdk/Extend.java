/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

/** Prints each plug-in call (and a UserInfo argument's fields) to System.out; keeps nothing. */
public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void callPlugin(Activity activity, int code, Object... args) {
        System.out.println("Extend.callPlugin code " + code);
        if (args == null) {
            return;
        }
        for (Object arg : args) {
            if (arg instanceof UserInfo) {
                UserInfo u = (UserInfo) arg;
                System.out.println("Extend.callPlugin user uid=" + u.getUID() + " userName=" + u.getUserName()
                        + " token=" + u.getToken() + " realName=" + u.getRealName() + " age=" + u.getAge());
            }
        }
    }
}
