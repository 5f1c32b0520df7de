package com.evdelix.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.evdelix.example.Game;
import com.evdelix.example.GameActivity;
import com.evdelix.sdk_blend_base.SwitchManager;
import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.sdk_blend_base.ui.YsdkSwitchActivity;
import com.evdelix.stub.StubServer;
import com.evdelix.stub.YsdkStandIn;
import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.ysdk.transfer.TransferCache;
import com.evdelix.ysdk.ui.YybLoginDialog;
import com.evdelix.ysdk.ui.webview.CusJavaInterface;
import com.evdelix.ysdk.ui.webview.TransferActivity;
import com.evdelix.yyb_ysdk_evdelix_switch.UnionYsdkInner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** C jobs on the YSDK channel (switch status not "2"), each from the example game's start through the YSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YsdkJobsTest {
    private Game g;

    static String qqLogin(Game g) {
        g.login();
        g.click("QQ登录");
        String line = g.last("login onSuccess");
        return line.substring(line.indexOf("uid=") + 4, line.indexOf(" open_id"));
    }

    /** An own-account user from an earlier run with switch "2": the server's account and the local history row. */
    private static String ownAccountRow(String tel) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("https://authorize.sdk-host.example/v1/OauthNew/registerByPassword")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"tel_num\":\"" + tel + "\",\"union_password\":\"pw\"}"))
                .build()).execute().body().string();
        return localRow(new JSONObject(body).getJSONObject("content").getString("union_user_id"), tel);
    }

    static String localRow(String uid, String tel) {
        DbUserInfo row = new DbUserInfo();
        row.setUser_id(uid);
        row.setUser_account(tel);
        row.setLogin_type("3");
        row.setRole_name("knight");
        row.setServer_name("s1");
        row.setRole_level("9");
        CommonUserDao.getInstance().add(row);
        return uid;
    }

    @After
    public void tearDown() {
        if (g != null) g.stop();
    }

    private YsdkStandIn ysdk() {
        return (YsdkStandIn) UnionYSDK.getInstance().getYsdkProtocol();
    }

    @Test
    public void a1InitSucceedsOnceAfterActivation() {
        g = Game.start(false);
        assertEquals(g.received().toString(), 1, g.count("init "));
        assertTrue(StubServer.log().toString().contains("activeAccept"));
        assertTrue(ysdk().calls.contains("initYsdk"));
    }

    @Test
    public void a2LifecycleReachesYsdkAndASecondActivityOnlyHandsOverItsIntent() {
        g = Game.start(false);
        assertTrue(ysdk().calls.toString(), ysdk().calls.containsAll(java.util.Arrays.asList("initYsdk", "onResume")));
        UnionYsdkInner.onPause(g.game); // as GameActivity.onPause hands it on
        assertTrue(ysdk().calls.contains("onPause"));
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        g.settle();
        assertTrue(ysdk().calls.contains("handleIntent"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void a2OwnAccountsGetTheResumeThatCameBeforeTheSwitch() {
        g = Game.start(true);
        boolean resumed = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) resumed |= "com.evdelix.onResume".equals(i.getAction());
        assertTrue(resumed); // UnionSDK.onResume tells its screens so
    }

    @Test
    public void c1QqLoginGivesLoginEntityAndSavesHistory() {
        g = Game.start(false);
        g.login();
        assertTrue(g.dialog() instanceof YybLoginDialog);
        String uid = qqLogin(g);
        assertTrue(g.last("login onSuccess"), g.last("login onSuccess").matches("login onSuccess authorize_code=\\w+ account=yk\\d+ uid=\\d+ open_id=\\w+"));
        assertTrue(CommonUserDao.getInstance().queryUserIdExit(uid));
        assertTrue(g.last("game server").contains(uid));
    }

    @Test
    public void c1RefusedWechatLoginFailsAndShowsTheDialogAgain() {
        g = Game.start(false);
        ysdk().refuseNextWechatLogin();
        g.login();
        g.click("微信登录");
        assertEquals("login onFailure -1 null", g.last("login "));
        assertTrue(g.dialog() instanceof YybLoginDialog);
        g.click("微信登录");
        assertTrue(g.last("login "), g.last("login ").startsWith("login onSuccess"));
    }

    @Test
    public void c2EarlierOwnAccountIsBoundAndLoggedIn() throws Exception {
        g = Game.start(false);
        String old = ownAccountRow("13800000001");
        g.login();
        g.click("QQ登录");
        assertTrue(g.top() instanceof YsdkSwitchActivity);
        g.click("evdelix_ysdk_tv_continue");
        assertTrue(g.last("login "), g.last("login ").contains(" uid=" + old + " "));
        for (DbUserInfo row : SwitchManager.getAllSdkUserInfo()) assertTrue(!old.equals(row.getUser_id())); // now bound
    }

    @Test
    public void c3FloatWindowLogsOut() {
        g = Game.start(false);
        qqLogin(g);
        assertEquals(1, g.floats().size());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) g.floats().get(0).getLayoutParams()).type); // Android 8+
        g.click("yyb_evdelix_img_float");
        g.click("切换账号");
        assertEquals("logout callback onSuccess null", g.last("logout callback"));
    }

    @Test
    public void c4LogoutLoginAgainAndExit() {
        g = Game.start(false);
        String uid = qqLogin(g);
        g.logout();
        assertEquals("logout onSuccess null", g.last("logout "));
        assertTrue(g.floats().isEmpty());
        assertEquals(uid, qqLogin(g));
        g.exit();
        assertEquals("exit onSuccess true", g.last("exit "));
    }

    @Test
    public void c5RoleUploadIsRecordedAndCachedForMigration() throws Exception {
        g = Game.start(false);
        String uid = qqLogin(g);
        g.role(1, "1", "s1", "r1", "hero", "5");
        assertTrue(StubServer.log().toString(), StubServer.log().toString().contains("\"event\":\"enter_server\",\"user_id\":\"" + uid + "\""));
        LoginInfo cached = TransferCache.getInstance(g.game).readInfoFileWithKey("10001");
        assertEquals(uid, cached.getUid());
        assertEquals("hero", cached.getRoleName());
    }

    @Test
    public void c6NextLaunchWithTheCachedLoginOpensTheMigrationPage() throws Exception {
        g = Game.start(false);
        qqLogin(g);
        g.role(1, "1", "s1", "r1", "hero", "5");
        g.close();
        g = Game.start(false);
        assertTrue(g.top() instanceof TransferActivity);
        WebView page = (WebView) ((ViewGroup) g.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://kefu.example/transfer", shadowOf(page).getLastLoadedUrl());
        ((CusJavaInterface) shadowOf(page).getJavascriptInterface(CusJavaInterface.INTERFACE_NAME)).downTransfer(); // the page's button
        assertEquals("http://kefu.example/game.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(g.top().isFinishing());
    }
}
