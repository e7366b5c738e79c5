/*
 * Logs info messages under the tag GameUSDK, but only while the flag is true; the flag is read on
 * every call, so toggling it takes effect at once.
 */
package com.game.usdk.xutils.tools.log;

import android.util.Log;

import com.game.usdk.GameUSDKCheckList;

public class LoggerU {

    private static final String TAG = "GameUSDK";

    public static void i(String msg) {
        if (GameUSDKCheckList.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
