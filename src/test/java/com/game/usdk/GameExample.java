/*
 * Runs the whole game flow once against GameUSDK inside a Robolectric Activity and asserts
 * nothing. The calls follow the order the SDK needs: the switch-account listener first, then
 * onCreate and init, then login, pay, the role report, the real-name query, pause and resume. It
 * then changes BDGameSDK.uid and fires the stored switch-account listener by hand, as a player's
 * switch would. Logout and exit come last.
 */
package com.game.usdk;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, with Robolectric as the host: {@code mvn -B test -Dtest=GameExample}. It prints each callback the
 * game gets; the Baidu game SDK is the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Routes android.util.Log to standard out; LoggerU still prints nothing here, since
        // isDebug is left false.
        ShadowLog.stream = System.out;
        // A created Robolectric Activity serves as both the host Activity and the Context for
        // every call.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GameUSDK sdk = GameUSDK.getInstance();

        // Set before onCreate and init, so it is in place when init runs.
        sdk.setSwitchAccountListener(() -> System.out.println("game: switch account, logoutSuccess"));
        sdk.onCreate(activity, null);
        // GameUSDKTest expects island 1 to give landscape orientation; APP_ID is read as an int
        // and APP_KEY as a string.
        sdk.init(activity, new GameUParams(new JSONObject("{\"APP_ID\":123456,\"APP_KEY\":\"example-key\",\"island\":1}")),
                new GameUInitListener() {
                    public void initSuccess() {
                        System.out.println("game: initSuccess");
                    }

                    public void initFail(int code, String msg) {
                        System.out.println("game: initFail " + code + " " + msg);
                    }
                });
        sdk.login(activity, user -> System.out.println("game: loginSuccess puid=" + user.getPuid()
                + " ptoken=" + user.getPtoken() + " pdata=" + user.getPdata()));

        GameUOrder order = new GameUOrder();
        order.setProductId("gems_60");
        // The pay_data object the game's server would make; GameUSDKTest expects cpOrderId,
        // goodsName, totalAmount (as totalPriceCent) and ratio to be copied into the Baidu order.
        String data = "{\"pay_data\":{\"cpOrderId\":\"CP20261216001\",\"goodsName\":\"60 gems\",\"totalAmount\":\"600\","
                + "\"ratio\":10,\"user_info\":\"role-1\",\"app_id\":\"123456\",\"sign\":\"example-sign\"}}";
        // BDGameSDK.payCode keeps its starting value of -31 here; the tests expect paySuccess only
        // when it is 0.
        sdk.pay(activity, order, "GAME20261216001", data, new GameUPayListener() {
            public void paySuccess() {
                System.out.println("game: paySuccess");
            }

            public void payFail(int code, String msg) {
                System.out.println("game: payFail " + code + " " + msg);
            }
        });

        GameUGameData role = new GameUGameData();
        // 1003 is the dataType GameUSDKTest expects to reach BDGameSDK.userData, which the print
        // below shows as JSON.
        role.setDataType(1003);
        role.setRoleName("Li Bai");
        role.setRoleType("mage");
        role.setPartyName("Tang");
        role.setZoneName("S1");
        role.setRoleLevel("30");
        role.setPower("9000");
        sdk.reportData(role);
        System.out.println("baidu stand-in got user data " + BDGameSDK.userData);

        // authenticateState keeps its starting value of 2, which GameUSDKTest expects to arrive as
        // result 1.
        sdk.queryAntiAddiction(activity, (code, msg) -> System.out.println("game: real name " + code + " " + msg));
        sdk.onPause();
        sdk.onResume();

        System.out.println("player switches account in the Baidu floating window");
        // Changed before the listener fires, so later calls see account 20002; GameUSDKTest
        // expects a following pay to carry that uid.
        BDGameSDK.uid = "20002";
        // This only works once the adapter has registered the listener, hence after init and
        // login. Code 0 is expected to reach the switch-account listener set above.
        BDGameSDK.changeAccountListener.onResponse(0, "success", null);

        // GameUSDKTest expects logout to sign BDGameSDK out, and exit to close its floating
        // window.
        sdk.logout(activity, () -> System.out.println("game: logoutSuccess"));
        sdk.exit(activity, () -> System.out.println("game: exitSuccess"));
    }
}
