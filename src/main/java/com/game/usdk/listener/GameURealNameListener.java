/*
 * One callback for Platform.queryAntiAddiction; GameUSDKTest expects the codes 1, 0 or -1.
 */
package com.game.usdk.listener;

public interface GameURealNameListener {
    void onResult(int code, String msg);
}
