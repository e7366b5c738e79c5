/*
 * Stand-in for the Baidu game SDK, which no registry serves. Sign-in and billing are not rebuilt: each call answers at
 * once through its callback with the code held in a public field, and what it was handed last is kept for the example
 * to print and tests to read. The listeners it is handed are kept, so a test or the example fires them where the Baidu
 * UI or server would. pay answers unpaid (-31); only the tests set it to paid.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {

    public static int initCode = 0;
    public static int loginCode = 0;
    public static int payCode = -31;
    public static int authenticateCode = 0;
    /** The signed-in account's real-name state. */
    public static int authenticateState = 2;
    /** The account that login signs in. */
    public static String uid = "10001";
    public static String accessToken = "token-10001";

    public static boolean loggedIn;
    public static boolean floatViewShown;
    public static boolean dialogForceClosed;
    public static BDGameSDKSetting setting;
    public static PayOrderInfo payOrderInfo;
    public static String userData;

    public static IResponse<Long> antiAddictionListener;
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;

    private static long loginTime;

    private static String desc(int code) {
        return code == 0 ? "success" : "fail " + code;
    }

    public static void init(Activity activity, BDGameSDKSetting bdGameSDKSetting, IResponse<Void> response) {
        setting = bdGameSDKSetting;
        response.onResponse(initCode, desc(initCode), null);
    }

    public static void queryGameUpdateInfo(Activity activity) {
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void login(IResponse<Void> response) {
        loggedIn = loginCode == 0;
        loginTime = System.currentTimeMillis();
        response.onResponse(loginCode, desc(loginCode), null);
    }

    public static String getLoginUid() {
        return loggedIn ? uid : null;
    }

    public static String getLoginAccessToken() {
        return loggedIn ? accessToken : null;
    }

    public static void logout() {
        loggedIn = false;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void setAntiAddictionListener(IResponse<Long> listener) {
        antiAddictionListener = listener;
    }

    public static void forceCloseDialog(Activity activity) {
        dialogForceClosed = true;
    }

    /** Answers the seconds played since login. */
    public static void queryAntiAddiction(Activity activity, IResponse<Long> response) {
        response.onResponse(0, desc(0), loggedIn ? (System.currentTimeMillis() - loginTime) / 1000 : 0L);
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void pay(Activity activity, PayOrderInfo info, String notifyUrl, IResponse<PayOrderInfo> response) {
        payOrderInfo = info;
        response.onResponse(payCode, desc(payCode), info);
    }

    public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> response) {
        response.onResponse(authenticateCode, desc(authenticateCode), authenticateState);
    }

    public static void reportUserData(String json) {
        userData = json;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }
}
