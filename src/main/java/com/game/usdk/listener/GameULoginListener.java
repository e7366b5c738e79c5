/*
 * Receives the platform user from Platform.loginVerifyToken; there is no failure callback.
 */
package com.game.usdk.listener;

import com.game.usdk.model.GameUPlatformUser;

public interface GameULoginListener {
    void loginSuccess(GameUPlatformUser user);
}
