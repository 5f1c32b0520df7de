package com.evdelix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.evdelix.core.action.LogicAction;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.ExitCallBack;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.push.PushManager;
import com.evdelix.darkhorse_ui.activity.AccountScreenActivity;
import com.evdelix.darkhorse_ui.activity.ExitActivity;
import com.evdelix.darkhorse_ui.activity.GameNoticeActivity01;
import com.evdelix.darkhorse_ui.pay.NativePayActivity;
import com.evdelix.example.Game;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** LogicAction's decisions, driven through UnionSdkInner as a game does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt breaks the JDK's TLS server side (NamedGroup init) of the stand-in
public class LogicActionTest {

    /** What a game's callback got: null, "ok" or "fail:msg" (with "!" when not on the main thread, where games expect it). */
    static class GameCallback implements UnionCallBack<Object> {
        volatile String got;
        volatile int calls;

        @Override
        public void onSuccess(Object result) {
            answer("ok");
        }

        @Override
        public void onFailure(String msg) {
            answer("fail:" + msg);
        }

        private void answer(String what) {
            got = (Looper.myLooper() == Looper.getMainLooper() ? "" : "!") + what;
            calls++;
        }
    }

    private Activity activity;
    private ShadowActivity shadow;

    @BeforeClass
    public static void startStub() {
        StubServer.start();
    }

    @AfterClass
    public static void stopStub() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
        PushManager.sNoticeShowed = false; // a new game session (the exit screen resets it through onInnerRelease)
        UnionSdkInner.registerSdkProtocol(new ISdkProtocol() {
        });
    }

    @After
    public void tearDown() {
        UnionSdkInner.onDestroy(activity);
    }

    /** Idles the main looper until done (network answers come on OkHttp threads), at most ~10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private GameCallback init() throws Exception {
        UnionSdkInner.setLogoutCallBack(new GameCallback());
        final GameCallback cb = new GameCallback();
        UnionSdkInner.init(activity, "evdelix", cb);
        await(() -> cb.got != null);
        return cb;
    }

    private Intent awaitStarted() throws Exception {
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void initAnswersTheGameAndFailsWithoutLogoutCallback() throws Exception {
        GameCallback noLogout = new GameCallback();
        UnionSdkInner.init(activity, "evdelix", noLogout);
        await(() -> noLogout.got != null);
        assertTrue(noLogout.got, noLogout.got.startsWith("fail:") && noLogout.got.contains("setLogoutCallBack"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, noLogout.calls);

        GameCallback cb = init();
        assertEquals("ok", cb.got);
        assertEquals(1, cb.calls);
    }

    @Test
    public void loginShowsAnUnseenNoticeFirstThenTheLoginScreen() throws Exception {
        init();
        await(() -> new PushManager().getNoticeInfo() != null);
        GameCallback login = new GameCallback();
        UnionSdkInner.login(activity, login);
        await(() -> shadow.peekNextStartedActivityForResult() != null); // after the inheritance check found nothing

        ShadowActivity.IntentForResult notice = shadow.getNextStartedActivityForResult();
        assertEquals(GameNoticeActivity01.class.getName(), notice.intent.getComponent().getClassName());
        assertEquals(LogicAction.NOTICE_REQUEST_CODE, notice.requestCode);
        assertTrue(notice.intent.getStringExtra("notice_info").contains("活动公告"));

        // the notice closed: the game forwards the result, the login screen follows (no account yet: one-click register)
        UnionSdkInner.onActivityResult(notice.requestCode, Activity.RESULT_OK, null);
        Intent screen = shadow.getNextStartedActivity();
        assertEquals(AccountScreenActivity.class.getName(), screen.getComponent().getClassName());
        assertNull(screen.getSerializableExtra("db_user_info"));

        // seen once: straight to the login screen
        shadow.clearNextStartedActivities();
        UnionSdkInner.login(activity, login);
        assertEquals(AccountScreenActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertNull(login.got);
    }

    @Test
    public void loginWithoutNoticeOpensTheLoginScreen() throws Exception {
        String notices = StubServer.setData("notices", "[]");
        try {
            init();
            await(() -> new PushManager().getNoticeInfo() == null);
            UnionSdkInner.login(activity, new GameCallback());
            assertEquals(AccountScreenActivity.class.getName(), awaitStarted().getComponent().getClassName());
            assertNull(shadow.getNextStartedActivity());
        } finally {
            StubServer.setData("notices", notices);
        }
    }

    @Test
    public void exitOpensTheExitScreen() throws Exception {
        init();
        final StringBuilder exit = new StringBuilder();
        UnionSdkInner.exit(activity, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                exit.append("continue");
            }

            @Override
            public void onExitGame() {
                exit.append("exit");
            }
        });
        assertEquals(ExitActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("", exit.toString()); // the screen answers once the player chooses
    }

    @Test
    public void payGoesThroughAntiAddiction() throws Exception {
        String notices = StubServer.setData("notices", "[]");
        try {
            init();
            UnionUserInfo user = new UnionUserInfo();
            user.setAccess_token("token-1");
            user.setUnion_user_id("10000001");
            UnionSdkInner.onLoginRsp(activity, user);
            PayInfo payInfo = new PayInfo();
            payInfo.setProduct_id("gem60");
            payInfo.setProduct_name("60 钻石");
            payInfo.setTotal_charge(600);
            payInfo.setAccess_token("token-1");
            while (shadow.getNextStartedActivity() != null) ; // drop what login brought up (post-login notice)

            // refused: the anti-addiction dialog, the game gets onFailure
            StubServer.setData("anti_addiction", "{\"payment_restriction\": 1}");
            GameCallback refused = new GameCallback();
            UnionSdkInner.pay(activity, payInfo, refused);
            await(() -> refused.got != null && ShadowDialog.getLatestDialog() != null);
            assertTrue(refused.got, refused.got.startsWith("fail:"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(dialog.findViewById(com.evdelix.darkhorse_res.R.id.evdelix_btn_pay_continue) != null);
            assertNull(shadow.getNextStartedActivity());

            // allowed: the pay screen with what the game asked for
            StubServer.setData("anti_addiction", "{\"payment_restriction\": 0}");
            GameCallback allowed = new GameCallback();
            UnionSdkInner.pay(activity, payInfo, allowed);
            Intent pay = awaitStarted();
            assertEquals(NativePayActivity.class.getName(), pay.getComponent().getClassName());
            PayInfo asked = (PayInfo) pay.getSerializableExtra(NativePayActivity.PAY_INFO);
            assertEquals("gem60", asked.getProduct_id());
            assertEquals("CNY", asked.getCurrency_code());
            assertEquals("token-1", ((UnionUserInfo) pay.getSerializableExtra(NativePayActivity.PAY_USER_INFO)).getAccess_token());
            assertNull(allowed.got);
        } finally {
            StubServer.setData("notices", notices);
            StubServer.setData("anti_addiction", "{\"payment_restriction\": 0}");
        }
    }

    /** Before any login the game's pay fails through its callback; an activity result before init is let pass. */
    @Test
    public void payBeforeLoginFailsAndResultBeforeInitPasses() throws Exception {
        Game.newProcess();
        UnionSdkInner.onActivityResult(1, Activity.RESULT_OK, null);
        GameCallback pay = new GameCallback();
        UnionSdkInner.pay(activity, new PayInfo(), pay);
        await(() -> pay.got != null);
        assertTrue(pay.got, pay.got.startsWith("fail:"));
    }
}
