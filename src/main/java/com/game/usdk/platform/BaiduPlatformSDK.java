/*
 * Connects the game to the Baidu game SDK through the GameUSDK Platform base class. initPlatform
 * needs a switch-account listener first. It then registers Baidu callbacks for floating-window
 * account switches, session expiry and anti-addiction, and starts BDGameSDK with the app id and
 * key from GameUParams. Listeners, the init flag and the platform uid are static fields that the
 * asynchronous Baidu callbacks share. A login requested before init finishes only stores its
 * listener, and the init success callback then starts the Baidu login. A successful login hands
 * uid and token to loginVerifyToken, and a payment builds a PayOrderInfo from the game's JSON pay
 * data and maps Baidu result codes onto the pay listener.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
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
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPlatformSDK extends Platform {

    private static final String TAG = "PlatformSDK";
    private static String appKey;
    private static Integer appId;
    private static GameUInitListener initListener;
    /**
     * Set to true only in the init callback's code 0 branch and reset in onCreate; loginPlatform
     * reads it to decide whether to log in now or wait for init.
     */
    private static boolean initSuccess;
    /**
     * Kept after loginPlatform returns, because the init callback, the login retries and
     * sendLoginSuccessReq all read it later.
     */
    private static GameULoginListener loginListener;
    private static GameUPayListener payListener;
    private static GameULogoutListener logoutListener;
    private static GameUExitListener exitListener;
    private static GameURealNameListener realNameListener;
    /**
     * Baidu uid, set on login success and on a code 0 floating-window account switch;
     * buildOrderInfo sends it as the order's cpUid.
     */
    private static String puid;
    /**
     * Sent to the server as {"version":"1"} in the platform user's pdata.
     */
    private static final String sdkVersion = "1";

    public BaiduPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        writeLog(" onCreate");

        // A new onCreate means a new init must succeed before any login is started.
        initSuccess = false;

        GameUSDKCheckList.isDebug = true;

        writeLog("init()"); // 一些初始化操作
    }

    /**
     * 必须要在初始化的时候就 GameUSDK.getInstance().setSwitchAccountListener()
     */
    @Override
    protected void initPlatform(Context context, GameUInitListener listener) {

        // Stored before any check, since both the switch-listener failure below and the
        // asynchronous init callbacks report through it.
        initListener = listener;

        // switchAccountListener is an inherited field; the Baidu account-switch and session
        // callbacks call it, so init stops here when it is null.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();

        if (switchAccountListener == null) {
            Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
            listener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
            return;
        }

        setSuspendWindowChangeAccountListener(context);

        initBDGameSDK(context);

        // This and the listener calls below cast context to Activity, so a non-Activity context
        // throws ClassCastException.
        BDGameSDK.queryGameUpdateInfo((Activity) context);

        setSessionInvalidListener();

        setAddictionListener((Activity) context);

        writeLog("read params,appid:" + appId);
    }

    private void initBDGameSDK(final Context context) {
        GameUParams params = GameUSDK.getInstance().getParams();
        // Without params BDGameSDK.init is never called. initListener is told of the failure and
        // initSuccess stays false, so later logins only store their listener.
        if (null == params) {
            Log.e(TAG, "未配置appid/appkey，请检查");
            initListener.initFail(-1, "未配置appid/appkey，请检查");
            return;
        } else {
            appId = params.getInt("APP_ID");
            appKey = params.getString("APP_KEY");
        }

        // Value 1 selects landscape; any other value selects portrait.
        final int island = params.getInt("island");

        writeLog("APP_ID:" + appId);

        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(appId);
        mBDGameSDKSetting.setAppKey(appKey);
        mBDGameSDKSetting.setMode(BDGameSDKSetting.SDKMode.ONLINE);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        mBDGameSDKSetting.setOrientation(island == 1 ?
                BDGameSDKSetting.Orientation.LANDSCAPE :
                BDGameSDKSetting.Orientation.PORTRAIT);

        // Only resultCode 0 counts as success; Baidu's -10 and every other code go to initFail
        // with -1.
        BDGameSDK.init((Activity) context, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                switch (resultCode) {
                    case 0: {
                        BDGameSDK.getAnnouncementInfo((Activity) context);
                        writeLog("baidu init success");
                        initListener.initSuccess();
                        // A login asked for while init was running is picked up right below, once
                        // this flag is set.
                        initSuccess = true;

                        // Non-null when loginPlatform ran before init finished, which is the case
                        // where login was only stored.
                        if (loginListener != null) {
                            bdSdkLogin(context);
                        }
                        break;
                    }
                    // -10 falls through to default, so every non-zero code reports the failure to
                    // the game and logs it.
                    case -10:
                        // 继续执行 default 分支
                    default: {
                        initListener.initFail(-1, "初始化失败");
                        writeLog("baidu init fail");
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void loginPlatform(Context context, GameULoginListener listener) {

        // Stored before the init check so the init success callback can start the deferred login
        // with it.
        loginListener = listener;

        writeLog("start Login");

        // No failure is reported here; the login stays pending until the init callback succeeds.
        if (!initSuccess) {
            return;
        }

        bdSdkLogin(context);
    }

    private void bdSdkLogin(final Context context) {
        writeLog("bdSdkLogin begin");
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                writeLog("baidu login resultCode is:" + resultCode + ",resultDesc:" + resultDesc);

                switch (resultCode) {
                    // -20 means the player cancelled; after 500 ms on the main thread login is
                    // called again with the stored listener, and the game gets no failure.
                    case -20:
                        writeLog("取消登录");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                login(context, loginListener);
                            }
                        }, 500);
                        break;
                    case 0:

                        writeLog("bdSdkLogin success！，resultCode：" + resultCode + "，ext：" + extraData);
                        // Kept in the static field so later orders and account switches can use
                        // this uid.
                        puid = BDGameSDK.getLoginUid();
                        String token = BDGameSDK.getLoginAccessToken();
                        sendLoginSuccessReq(puid, token);

                        // 显示悬浮窗
                        BDGameSDK.showFloatView((Activity) context);

                        break;
                    // Any other non-zero code retries in the same way after 500 ms; no failure is
                    // passed to the game.
                    default:
                        writeLog("登录失败");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                login(context, loginListener);
                            }
                        }, 500);

                }

            }
        });
    }

    private void setAddictionListener(final Activity activity) {

        if (null != activity) {
            // Whatever the result code, an anti-addiction event force-closes the Baidu dialogs on
            // this activity.
            BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Long extraData) {
                    // 防沉迷触发时强制关闭对话框
                    BDGameSDK.forceCloseDialog(activity);
                }
            });

            // The query result only goes to the log; nothing is passed to the game.
            BDGameSDK.queryAntiAddiction(activity, new IResponse<Long>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Long extraData) {

                    // extraData 返回的是累计游戏时长
                    writeLog("您累计在线时长：" + extraData);
                }
            });
        }
    }

    private void setSuspendWindowChangeAccountListener(final Context context) {
        // Code 0 tells the game to log out and refreshes puid to the new account; -21 also tells
        // the game to log out but keeps puid; -20 and any other code are only logged.
        BDGameSDK.setSuspendWindowChangeAccountListener((Activity) context, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                switch (resultCode) {
                    case 0: {
                        switchAccountListener.logoutSuccess();
                        puid = BDGameSDK.getLoginUid();
                        writeLog("悬浮窗切换账号成功");
                        break;
                    }
                    case -21: {
                        writeLog("悬浮窗切换账号成功失败");
                        switchAccountListener.logoutSuccess();
                        break;
                    }
                    case -20: {
                        writeLog("悬浮窗切换账号取消:" + resultCode);
                        break;
                    }
                    default: {
                        writeLog("悬浮窗切换账号失败:" + resultCode);
                    }
                }
            }
        });
    }

    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                // 会话失效时通知游戏注销账号
                if (resultCode == 0 && switchAccountListener != null) {
                    switchAccountListener.logoutSuccess();
                }
            }
        });
    }

    private void sendLoginSuccessReq(String userId, String token) {

        // Without a login listener there is no one to report to, so the token is not verified.
        if (null == loginListener) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("version", sdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user name is left empty; uid, token and the version JSON are what the verification
        // step gets.
        GameUPlatformUser platformUser = new GameUPlatformUser(platformContext);
        platformUser.setPtoken(token);
        platformUser.setPuid(userId);

        //账户名字 可以为空
        platformUser.setPuname("");

        platformUser.setPdata(obj.toString());

        writeLog("userId():" + userId + " sendLoginSuccessReq()");

        // Hands the user to the base class's loginVerifyToken with the stored listener, which
        // receives the final login result.
        loginVerifyToken(platformContext, platformUser, loginListener);
    }

    @Override
    protected void payPlatform(Context context, final GameUOrder order, final String moid, final String data, GameUPayListener listener) {

        // Static, so a second pay call before the first finishes redirects the first order's
        // result to the newer listener.
        payListener = listener;

        PayOrderInfo payOrderInfo = buildOrderInfo(order, moid, data);
        // Pay data that can't make an order fails the pay, and nothing is sent to Baidu.
        if (payOrderInfo == null) {
            listener.payFail(-1, "支付参数错误");
            return;
        }

        // 0 reports success; -30 (cancelled), -31 (failed) and -32 (submitted, result unknown)
        // report payFail with Baidu's code and text.
        BDGameSDK.pay((Activity) context, payOrderInfo, null, new IResponse<PayOrderInfo>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo payOrderInfo) {
                String resultStr;
                switch (resultCode) {
                    case 0:
                        resultStr = "支付成功:" + resultDesc;
                        payListener.paySuccess();
                        break;
                    case -30:
                        resultStr = "取消支付";
                        payListener.payFail(resultCode, resultDesc);
                        break;
                    case -31:
                        resultStr = "支付失败：" + resultDesc;
                        payListener.payFail(resultCode, resultDesc);
                        break;
                    case -32:
                        resultStr = "订单已经提交，支付结果未知";
                        payListener.payFail(resultCode, resultDesc);
                        break;
                    // Other codes only get logged, and the pay listener is not called.
                    default:
                        resultStr = "订单已经提交，支付结果未知";
                        break;

                }
                writeLog(resultStr + ":" + resultCode);
            }
        });
    }

    /**
     * data must be JSON with a "pay_data" object, and its totalAmount a whole number of cents.
     * Otherwise null is returned.
     */
    private PayOrderInfo buildOrderInfo(GameUOrder order, final String moid, String data) {

        writeLog("开始支付：" + data);

        // orderId starts as moid so a missing cpOrderId still gives the order a serial.
        String orderId = moid, sign = "", appid = "", uid = "", extra = "", productSubject = "", amount = "";
        order.getProductId();
        // The ratio stays 1 unless pay_data gives one.
        int ratio = 1;

        try {
            // Non-JSON data throws JSONException, and a missing "pay_data" object leaves
            // data_object null, so the next line throws; the catch turns both into a null order.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject data_object = jsonObject.optJSONObject("pay_data");
            appid = data_object.optString("app_id", appid);
            orderId = data_object.optString("cpOrderId", moid);

            // Taken from the logged-in Baidu uid, not from pay_data; here it is only used in the
            // log line.
            uid = puid;
            productSubject = data_object.optString("goodsName", "");
            amount = data_object.optString("totalAmount", "");
            ratio = data_object.optInt("ratio", ratio);
            extra = data_object.optString("user_info", "");
            sign = data_object.optString("sign", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        writeLog("开始支付： orderId:" + orderId + ", appid:" + appid + ",uid:" + uid + ",sign:" + sign);


        // A missing or empty totalAmount becomes 0 cents instead of failing the order.
        if (TextUtils.isEmpty(amount))
            amount = "0";


        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(orderId);
        payOrderInfo.setProductName(productSubject);
        // totalAmount must be a whole number of cents, for example "600" for 6.00. A value like
        // "6.00" gives no order.
        try {
            payOrderInfo.setTotalPriceCent(Long.parseLong(amount));
        } catch (NumberFormatException e) {
            return null;
        }
        payOrderInfo.setRatio(ratio);
        // The ext info carries moid, not the pay_data "user_info" value.
        payOrderInfo.setExtInfo(moid);//透传参数

        // puid平台uid,这是用户唯一凭证
        payOrderInfo.setCpUid(puid);

        return payOrderInfo;
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        writeLog("queryAntiAddiction");
        realNameListener = listener;

        // Baidu state 2 gives result 1, states 3, 4 and 5 give 0, and any other state or a failed
        // query gives -1.
        BDGameSDK.queryLoginUserAuthenticateState(context, new IResponse<Integer>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                // extraData 为当前账号在百度账户中心的认证状态
                if (resultCode == 0) {
                    if (realNameListener != null) {
                        if (extraData == 2) {
                            realNameListener.onResult(1, "实名认证：" + resultDesc);
                        } else if (extraData == 3 || extraData == 4 || extraData == 5) {
                            realNameListener.onResult(0, "实名认证：" + resultDesc);
                        } else {
                            realNameListener.onResult(-1, "实名认证失败：" + resultDesc);
                        }
                    }
                    Log.i("Authenticate", "实名认证查询结果: " + extraData.toString());
                } else {
                    Log.i("Authenticate", "实名认证查询失败");
                    if (realNameListener != null) {
                        realNameListener.onResult(-1, "实名认证失败：" + resultDesc);
                    }
                }
            }
        });

        // The base class query also runs, right after the Baidu request is sent and before its
        // callback arrives.
        super.queryAntiAddiction(context, listener);
    }

    /**
     * Picks the dialog text from status: 0 asks for real-name verification, 2 covers unverified or
     * guest users, 3 covers minors, and any other value keeps the default text.
     */
    private void showSwitchAccount(int status) {
        String title = "防沉迷限制通知";
        String content = "根据有关规定，须对未实名或小于18周岁的用户进行防沉迷限制，请亲爱的玩家移步悬浮窗中进行实名认证，未成年用户请退出游戏";
        String buttonText = "游戏将强制下线";
        if (status == 0) {
            content = "根据有关规定，须对未实名用户进行防沉迷限制，" + "请亲爱的玩家完成实名认证。";
        } else if (status == 2) {
            content = "根据有关规定，须对未实名或游客用户进行防沉迷限制，" + "请亲爱的玩家退出游戏，切换账号或绑定账号。";
        } else if (status == 3) {
            content = "根据有关规定，须对未成年用户进行防沉迷限制，" + "请亲爱的玩家退出游戏或者切换账号。";
        }
        AntiAddictionManager.getInstance().showAntiAddictionDialog(false,
                title,
                content,
                buttonText,
                null);
    }

    @Override
    public void logout(Context context, GameULogoutListener listener) {
        // The game is told the logout succeeded at once, without waiting for any Baidu result.
        super.logout(context, listener);

        logoutListener = listener;
        writeLog("logout()");
        // 退出接口
        BDGameSDK.logout();

        logoutListener.logoutSuccess();
    }

    @Override
    public void reportData(GameUGameData gameData) {
        super.reportData(gameData);

        // Only data type 1003 goes to Baidu, as JSON with nick, role, region (party name), server
        // (zone name), level and power.
        if (gameData.getDataType() == 1003) {
            JSONObject data = new JSONObject();
            try {
                data.put("nick", gameData.getRoleName());
                data.put("role", gameData.getRoleType());
                data.put("region", gameData.getPartyName());
                data.put("server", gameData.getZoneName());
                data.put("level", gameData.getRoleLevel());
                data.put("power", gameData.getPower());

                // A JSONException skips the report; it is printed and not passed on.
                BDGameSDK.reportUserData(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // platformContext must be an Activity, as it must in onPause and finish.
        BDGameSDK.onResume((Activity) platformContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        BDGameSDK.onPause((Activity) platformContext);
    }

    public void finish() {
        // Called from the exit callback so the floating button is gone before the game is told it
        // may exit.
        BDGameSDK.closeFloatView((Activity) platformContext);
    }

    @Override
    public void exit(Context context, final GameUExitListener listener) {
        super.exit(context, listener);

        // exitSuccess is sent only when Baidu calls onGameExit; if the player stays, the listener
        // hears nothing.
        BDGameSDK.gameExit((Activity) context, new OnGameExitListener() {

            @Override
            public void onGameExit() {
                // 关闭悬浮按钮
                finish();
                listener.exitSuccess();
            }
        });

    }

    /**
     * Each message carries the "[Baidu] log: " prefix so the LoggerU output can be told apart from
     * other platforms.
     */
    private void writeLog(String log) {
        LoggerU.i("[Baidu] log: " + log);
    }

}
