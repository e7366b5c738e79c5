/*
 * Drives GameUSDK with the Baidu adapter inside Robolectric and checks each flow two ways: which
 * of the game's callbacks arrived, recorded as strings, and what reached BDGameSDK's public
 * fields. GameUSDK is one shared instance and BDGameSDK keeps static state. So setUp first puts
 * BDGameSDK's codes, uid, flags and recorded values back to their starting values, then calls
 * onCreate again, which builds a new adapter. The init helper passes JSON params, and login also
 * clears the recorded calls so each test sees only what follows.
 */
package com.game.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.platformsdk.PayOrderInfo;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKTest {

    /** Writes down each callback the game gets. */
    static class Game implements GameUInitListener, GameULoginListener, GameUPayListener, GameULogoutListener,
            GameUExitListener, GameURealNameListener {
        /**
         * Kept in arrival order. The assertions compare the whole list, so an extra or repeated
         * callback fails a test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The last user passed to loginSuccess, kept so tests can read puid, ptoken and pdata.
         */
        GameUPlatformUser user;

        public void initSuccess() { calls.add("initSuccess"); }
        /**
         * Only the code is kept, for example "initFail -1", so the assertions check codes, not
         * messages.
         */
        public void initFail(int code, String msg) { calls.add("initFail " + code); }
        public void loginSuccess(GameUPlatformUser user) { this.user = user; calls.add("loginSuccess"); }
        public void paySuccess() { calls.add("paySuccess"); }
        public void payFail(int code, String msg) { calls.add("payFail " + code); }
        public void logoutSuccess() { calls.add("logoutSuccess"); }
        public void exitSuccess() { calls.add("exitSuccess"); }
        public void onResult(int code, String msg) { calls.add("onResult " + code); }
    }

    /**
     * Every pay test sends this unless it wants the no-pay_data case; payBuildsTheOrderFromPayData
     * expects each field in the PayOrderInfo.
     */
    private static final String PAY_DATA = "{\"pay_data\":{\"cpOrderId\":\"cp-1\",\"goodsName\":\"60 gems\","
            + "\"totalAmount\":\"600\",\"ratio\":10,\"user_info\":\"u\",\"app_id\":\"123\",\"sign\":\"s\"}}";

    /**
     * The shared instance, so each test depends on setUp to replace its adapter and listener.
     */
    private final GameUSDK sdk = GameUSDK.getInstance();
    private final Game game = new Game();
    /**
     * A second recorder for the switch-account listener. It keeps those logoutSuccess calls apart
     * from the ones game gets on an explicit logout.
     */
    private final Game switchAccount = new Game();
    private Activity activity;

    @Before
    public void setUp() {
        BDGameSDK.initCode = 0;
        BDGameSDK.loginCode = 0;
        // payCode starts at -31, and only tests that set it to 0 expect paySuccess.
        BDGameSDK.payCode = -31;
        BDGameSDK.authenticateCode = 0;
        BDGameSDK.uid = "10001";
        BDGameSDK.loggedIn = false;
        BDGameSDK.floatViewShown = false;
        BDGameSDK.dialogForceClosed = false;
        BDGameSDK.setting = null;
        BDGameSDK.payOrderInfo = null;
        BDGameSDK.userData = null;
        // A fresh Activity for each test; the onCreate below builds the new adapter around it.
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Set before onCreate and before every init, because initFails shows that init without
        // this listener is expected to fail.
        sdk.setSwitchAccountListener(switchAccount);
        sdk.onCreate(activity, null);
    }

    private void init(String params) throws Exception {
        // A null params string passes null GameUParams, not an empty one; initFails then expects
        // BDGameSDK.init never to be reached.
        sdk.init(activity, params == null ? null : new GameUParams(new JSONObject(params)), game);
    }

    private void login() throws Exception {
        init("{\"APP_ID\":123,\"APP_KEY\":\"key\"}");
        sdk.login(activity, game);
        // Drops initSuccess and loginSuccess, so later assertions list only the test's own calls.
        game.calls.clear();
    }

    @Test
    public void initSetsUpBaiduByParams() throws Exception {
        // APP_ID 123 must arrive as an int and APP_KEY as a string, and island 1 is expected to
        // mean landscape.
        init("{\"APP_ID\":123,\"APP_KEY\":\"key\",\"island\":1}");
        assertEquals(Arrays.asList("initSuccess"), game.calls);
        assertEquals(123, BDGameSDK.setting.getAppID());
        assertEquals("key", BDGameSDK.setting.getAppKey());
        assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, BDGameSDK.setting.getOrientation());

        // The same params without island are expected to give portrait.
        init("{\"APP_ID\":123,\"APP_KEY\":\"key\"}");
        assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, BDGameSDK.setting.getOrientation());
    }

    @Test
    public void initFails() throws Exception {
        // With no switch-account listener, init is expected to fail with -1 even though initCode
        // is 0.
        sdk.setSwitchAccountListener(null);
        init("{\"APP_ID\":123}");
        sdk.setSwitchAccountListener(switchAccount);
        // A BDGameSDK init failure of -10 is expected to reach the game as -1, the same code as
        // the missing-listener case.
        BDGameSDK.initCode = -10;
        init("{\"APP_ID\":123}");
        assertEquals(Arrays.asList("initFail -1", "initFail -1"), game.calls);

        // Cleared so that the null check proves this init never called BDGameSDK.init.
        BDGameSDK.setting = null;
        init(null);
        assertNull(BDGameSDK.setting);
    }

    @Test
    public void loginHandsTheBaiduUserToTheGame() throws Exception {
        // Only APP_ID is given, yet login is expected to work and to show the floating window.
        init("{\"APP_ID\":123}");
        sdk.login(activity, game);
        assertEquals("10001", game.user.getPuid());
        assertEquals("token-10001", game.user.getPtoken());
        assertEquals("{\"version\":\"1\"}", game.user.getPdata());
        assertTrue(BDGameSDK.floatViewShown);
    }

    @Test
    public void loginWaitsForInitAndAsksAgainAfterCancel() throws Exception {
        // Login runs before init and with a non-zero loginCode; no loginSuccess is expected until
        // init has run.
        BDGameSDK.loginCode = -20;
        sdk.login(activity, game);
        assertFalse(game.calls.contains("loginSuccess"));
        init("{\"APP_ID\":123}");
        assertEquals(Arrays.asList("initSuccess"), game.calls);

        // Set to 0 before the looper runs, so the retry that follows succeeds.
        BDGameSDK.loginCode = 0;
        // Idling 499 ms and then 1 ms pins the retry to exactly 500 ms after init on the main
        // looper.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertFalse(game.calls.contains("loginSuccess"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("initSuccess", "loginSuccess"), game.calls);
    }

    @Test
    public void payBuildsTheOrderFromPayData() throws Exception {
        login();
        // 0 makes BDGameSDK.pay answer success, so paySuccess is expected.
        BDGameSDK.payCode = 0;
        // The test expects each pay_data field copied as is (cp-1, 60 gems, 600, ratio 10), moid-1
        // as extInfo, and the logged-in uid 10001 as cpUid.
        sdk.pay(activity, new GameUOrder(), "moid-1", PAY_DATA, game);
        PayOrderInfo info = BDGameSDK.payOrderInfo;
        assertEquals("cp-1", info.getCooperatorOrderSerial());
        assertEquals("60 gems", info.getProductName());
        assertEquals(600, info.getTotalPriceCent());
        assertEquals(10, info.getRatio());
        assertEquals("moid-1", info.getExtInfo());
        assertEquals("10001", info.getCpUid());

        // Cleared so that the null check proves the "{}" pay, which has no pay_data, never reached
        // BDGameSDK.pay and ends in payFail -1 instead.
        BDGameSDK.payOrderInfo = null;
        sdk.pay(activity, new GameUOrder(), "moid-2", "{}", game);
        assertNull(BDGameSDK.payOrderInfo);
        assertEquals(Arrays.asList("paySuccess", "payFail -1"), game.calls);
    }

    @Test
    public void realNameStateMapsToResult() {
        // No init or login comes first. State 2 is expected as result 1 and state 3 as 0, and with
        // authenticateCode -1 the expected result is -1 whatever the state.
        BDGameSDK.authenticateState = 2;
        sdk.queryAntiAddiction(activity, game);
        BDGameSDK.authenticateState = 3;
        sdk.queryAntiAddiction(activity, game);
        BDGameSDK.authenticateCode = -1;
        sdk.queryAntiAddiction(activity, game);
        assertEquals(Arrays.asList("onResult 1", "onResult 0", "onResult -1"), game.calls);
    }

    @Test
    public void baiduAccountChangesTellTheGame() throws Exception {
        login();
        // uid changes before the listeners fire, so the later pay is expected to carry 20002 as
        // cpUid.
        BDGameSDK.uid = "20002";
        // A -20 response is expected to leave the game untold.
        BDGameSDK.changeAccountListener.onResponse(-20, "cancel", null);
        assertTrue(switchAccount.calls.isEmpty());
        BDGameSDK.changeAccountListener.onResponse(0, "success", null);
        // A session-invalid response is expected to tell the switch-account listener as well,
        // giving the second logoutSuccess.
        BDGameSDK.sessionInvalidListener.onResponse(0, "invalid", null);
        assertEquals(Arrays.asList("logoutSuccess", "logoutSuccess"), switchAccount.calls);

        sdk.pay(activity, new GameUOrder(), "moid-1", PAY_DATA, game);
        assertEquals("20002", BDGameSDK.payOrderInfo.getCpUid());
    }

    @Test
    public void antiAddictionTriggerClosesTheDialog() throws Exception {
        init("{\"APP_ID\":123}");
        // Fired with 3600 as the Long after init, this is expected to force-close BDGameSDK's
        // dialog.
        BDGameSDK.antiAddictionListener.onResponse(0, "limit", 3600L);
        assertTrue(BDGameSDK.dialogForceClosed);
    }

    @Test
    public void reportDataSendsRoleOnlyForType1003() throws Exception {
        GameUGameData data = new GameUGameData();
        // 1002 is expected to send nothing, so userData stays null.
        data.setDataType(1002);
        sdk.reportData(data);
        assertNull(BDGameSDK.userData);

        data.setDataType(1003);
        data.setRoleName("Li");
        data.setRoleType("mage");
        data.setPartyName("guild");
        data.setZoneName("s1");
        data.setRoleLevel("30");
        data.setPower("900");
        sdk.reportData(data);
        // The whole string is compared, so any change to the key order or to a key name fails this
        // test.
        assertEquals("{\"nick\":\"Li\",\"role\":\"mage\",\"region\":\"guild\",\"server\":\"s1\",\"level\":\"30\","
                + "\"power\":\"900\"}", BDGameSDK.userData);
    }

    @Test
    public void logoutAndExit() throws Exception {
        login();
        // Expected to sign BDGameSDK out and call logoutSuccess; exit is then expected to close
        // the floating window and call exitSuccess.
        sdk.logout(activity, game);
        assertFalse(BDGameSDK.loggedIn);
        sdk.exit(activity, game);
        assertFalse(BDGameSDK.floatViewShown);
        assertEquals(Arrays.asList("logoutSuccess", "exitSuccess"), game.calls);
    }
}
