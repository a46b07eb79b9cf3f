/*
 * Application subclass that adds nothing to android.app.Application's behaviour.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Application;

public class ChannelApplication extends Application {
}
