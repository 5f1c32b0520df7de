package com.evdelix.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evdelix.example.Game;
import com.evdelix.example.GameActivity;
import com.evdelix.stub.StubServer;
import com.evdelix.yyb_ysdk_evdelix_switch.UnionYsdkInner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Rules and error paths under the YSDK jobs: refused second login, no bindable account, failed switch, login too early. */
@RunWith(RobolectricTestRunner.class)
public class YsdkRulesTest {
    private Game g;

    @Before
    public void setUp() throws Exception {
        Game.newProcess(); // each test a fresh process, also the one that starts no Game
    }

    @After
    public void tearDown() {
        if (g != null) g.stop();
        StubServer.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void secondLoginRefusedByTheServerFailsAndLogsOut() {
        g = Game.start(false);
        YsdkJobsTest.qqLogin(g);
        // YSDK still holds a record, now without an open id: the server refuses the second login
        ((Map<String, String>) UnionYSDK.getInstance().getYsdkProtocol().getLoginRecord()).put("openid", "");
        g.login();
        assertEquals("login onFailure -1 登录失败", g.last("login "));
        assertEquals("logout callback onSuccess null", g.last("logout callback"));
    }

    @Test
    public void withNoBindableAccountTheLoginGoesOn() {
        g = Game.start(false);
        YsdkJobsTest.localRow("99999999", "13800000002"); // an own-account row the server no longer offers
        String uid = YsdkJobsTest.qqLogin(g);
        assertTrue(g.top() instanceof GameActivity);
        assertFalse(uid.equals("99999999"));
    }

    @Test
    public void emptyBindAnswerLetsTheLoginGoOn() {
        g = Game.start(false);
        YsdkJobsTest.localRow("99999999", "13800000002");
        StubServer.answer("/v1/ysdk/ysdkAndSdkContact", "");
        g.login();
        g.click("QQ登录");
        assertTrue(g.last("login "), g.last("login ").startsWith("login onSuccess"));
    }

    @Test
    public void failedSwitchRequestOffersExitOnly() {
        StubServer.start();
        StubServer.setData("apps", "{}");
        g = Game.start(false);
        assertNull(g.last("init "));
        assertEquals("初始化失败,退出游戏", ((TextView) g.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void loginBeforeTheSwitchAnswersAsksToWait() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnionYsdkInner.login(game, null);
        assertEquals("初始化没成功，请稍等", ShadowToast.getTextOfLatestToast());
    }
}
