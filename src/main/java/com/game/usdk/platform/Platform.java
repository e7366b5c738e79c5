/*
 * The base adapter between GameUSDK and a channel SDK. The public init, login and pay only pass
 * their arguments to the abstract initPlatform, loginPlatform and payPlatform, which each subclass
 * must supply. loginVerifyToken is the ready path for a subclass to hand a user to the game.
 * Lifecycle, logout, exit, report and real-name calls are empty until a subclass overrides them.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;

/**
 * Base of a channel adapter. GameUSDK hands each of the game's calls to it; the channel's own work goes in the
 * abstract methods and in the hooks it overrides. The hooks do nothing here and tell no listener.
 */
public abstract class Platform {

    /**
     * The Activity from GameUSDK.onCreate, fixed for this adapter's whole life.
     */
    protected Context platformContext;
    /** The game's switch-account listener. */
    protected GameULogoutListener switchAccountListener;

    public Platform(Context context) {
        platformContext = context;
    }

    /**
     * This context can differ from platformContext, because GameUSDK passes the Activity given to
     * init, not the one from onCreate.
     */
    public void init(Context context, GameUInitListener listener) {
        initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    /**
     * @param moid the game's order id
     * @param data the JSON {"pay_data":{...}} that the game's server made for that order
     */
    public void pay(Context context, GameUOrder order, String moid, String data, GameUPayListener listener) {
        // moid and data pass through unparsed, so reading pay_data is left to payPlatform.
        payPlatform(context, order, moid, data, listener);
    }

    protected abstract void initPlatform(Context context, GameUInitListener listener);

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String data,
                                        GameUPayListener listener);

    /** Hands the platform user to the game, whose server verifies puid and ptoken with pdata. */
    protected void loginVerifyToken(Context context, GameUPlatformUser user, GameULoginListener listener) {
        // Calls back at once and does no verification of its own; a null listener throws
        // NullPointerException.
        listener.loginSuccess(user);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void logout(Context context, GameULogoutListener listener) {
    }

    public void exit(Context context, GameUExitListener listener) {
    }

    public void reportData(GameUGameData gameData) {
    }

    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
    }
}
