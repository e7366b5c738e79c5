/*
 * A success-only callback, used for explicit logout and as GameUSDK's switch-account listener.
 */
package com.game.usdk.listener;

public interface GameULogoutListener {
    void logoutSuccess();
}
