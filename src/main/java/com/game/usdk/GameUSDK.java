/*
 * Hands each of the game's calls, through one shared instance, to a Platform adapter, which is
 * always a BaiduPlatformSDK here. onCreate builds that adapter and gives the Activity to
 * AntiAddictionManager. It must therefore run before init or any other call, because until then
 * platform is null and every forwarding method throws NullPointerException. init also keeps the
 * GameUParams, and getParams serves them afterwards. The switch-account listener is only held here
 * and read back through getSwitchAccountListener.
 */
package com.game.usdk;

import android.app.Activity;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.BaiduPlatformSDK;
import com.game.usdk.platform.Platform;

/**
 * The class the game calls. It creates the channel's platform at each onCreate of the game's Activity and hands each
 * call on to it.
 */
public class GameUSDK {

    /**
     * Created eagerly, so every getInstance caller shares the same listener, params and adapter.
     */
    private static final GameUSDK instance = new GameUSDK();
    private GameULogoutListener switchAccountListener;
    private GameUParams params;
    private Platform platform;

    public static GameUSDK getInstance() {
        return instance;
    }

    /** Must be set before init. */
    public void setSwitchAccountListener(GameULogoutListener listener) {
        switchAccountListener = listener;
    }

    public GameULogoutListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * Null until init, and replaced by each later init; GameUSDKTest's init(null) leaves it null.
     */
    public GameUParams getParams() {
        return params;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Every onCreate builds a new adapter around the new Activity and drops the old one, along
        // with whatever state it held.
        platform = new BaiduPlatformSDK(activity);
        platform.onCreate(savedInstanceState);
        // Only onCreate's Activity reaches AntiAddictionManager; the Activity passed to init or
        // login does not.
        AntiAddictionManager.getInstance().setActivity(activity);
    }

    public void init(Activity activity, GameUParams params, GameUInitListener listener) {
        // Stored before the adapter's init runs, so getParams already returns these params during
        // that call.
        this.params = params;
        platform.init(activity, listener);
    }

    public void login(Activity activity, GameULoginListener listener) {
        platform.login(activity, listener);
    }

    public void pay(Activity activity, GameUOrder order, String moid, String data, GameUPayListener listener) {
        platform.pay(activity, order, moid, data, listener);
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        platform.logout(activity, listener);
    }

    public void exit(Activity activity, GameUExitListener listener) {
        platform.exit(activity, listener);
    }

    public void reportData(GameUGameData gameData) {
        platform.reportData(gameData);
    }

    public void queryAntiAddiction(Activity activity, GameURealNameListener listener) {
        platform.queryAntiAddiction(activity, listener);
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }
}
