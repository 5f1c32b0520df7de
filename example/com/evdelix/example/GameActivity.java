package com.evdelix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.stub.YsdkStandIn;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.entity.LoginEntity;
import com.evdelix.yyb_ysdk_evdelix_switch.UnionYsdkInner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The shortest host game: joins the SDK as a game does and prints every callback it receives. */
public class GameActivity extends Activity {
    static final String GAME_SERVER = "https://authorize.sdk-host.example/v1/OauthNew/getAccessToken";
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());
    private final Handler main = new Handler(Looper.getMainLooper());
    String serverId = "1", roleId = "1", roleName = "hero", level = "1";

    static void got(String line) {
        RECEIVED.add(line);
        System.out.println("[game] " + line);
    }

    YUnionCallBack<Object> printer(final String what) {
        return new YUnionCallBack<Object>() {
            public void onSuccess(Object o) { got(what + " onSuccess " + o); }
            public void onFailure(int code, String msg) { got(what + " onFailure " + code + " " + msg); }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnionYsdkInner.setPackageName(getPackageName());
        UnionYsdkInner.registerSdkProtocol(new ISdkProtocol() { });
        UnionYsdkInner.registerYsdkProtocol(new YsdkStandIn());
        UnionYsdkInner.setLogoutCallBack(printer("logout callback"));
        UnionYsdkInner.init(this, printer("init"));
        UnionYsdkInner.onCreate(this);
    }

    void login() {
        UnionYsdkInner.login(this, new YUnionCallBack<LoginEntity>() {
            public void onSuccess(LoginEntity e) {
                got("login onSuccess authorize_code=" + e.getAuthorize_code() + " account=" + e.getUnion_user_account()
                        + " uid=" + e.getUid() + " open_id=" + e.getOpen_id());
                tradeCode(e.getAuthorize_code());
            }
            public void onFailure(int code, String msg) { got("login onFailure " + code + " " + msg); }
        });
    }

    /** The game's own server trades the authorize code for the user; then the SDK hears of the login. */
    void tradeCode(String code) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"authorize_code\":" + JSONObject.quote(code) + "}");
        CLIENT.newCall(new Request.Builder().url(GAME_SERVER).post(body).build()).enqueue(new Callback() {
            public void onFailure(Call call, java.io.IOException e) { got("game server failed: " + e); }
            public void onResponse(Call call, Response response) throws java.io.IOException {
                final String text = response.body().string();
                main.post(new Runnable() {
                    public void run() {
                        got("game server: " + text);
                        JSONObject c;
                        try {
                            c = new JSONObject(text).getJSONObject("content");
                        } catch (org.json.JSONException e) {
                            return;
                        }
                        UnionUserInfo u = new UnionUserInfo();
                        u.setAccess_token(c.optString("access_token"));
                        u.setUnion_user_id(c.optString("union_user_id"));
                        u.setUnion_user_account(c.optString("union_user_account"));
                        u.setUnion_app_id("10001");
                        UnionYsdkInner.onLoginRsp(GameActivity.this, u);
                    }
                });
            }
        });
    }

    void logout() {
        UnionYsdkInner.logout(this, printer("logout"));
    }

    void exit() {
        UnionYsdkInner.exit(this, printer("exit"));
    }

    void pay(String orderId, String productId, String productName, int fen, int count) {
        UnionYsdkInner.pay(this, orderId, roleId, roleName, level, serverId, productName, fen / 100.0 + "元", productId,
                count, fen, "CNY", printer("pay"));
    }

    void role(int action, String serverId, String serverName, String roleId, String roleName, String level) throws Exception {
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        UnionYsdkInner.uploadUserData(this, new JSONObject().put("action", action).put("serverID", serverId)
                .put("serverName", serverName).put("roleID", roleId).put("roleName", roleName).put("roleLevel", level));
    }

    @Override protected void onStart() { super.onStart(); UnionYsdkInner.onStart(this); }
    @Override protected void onResume() { super.onResume(); UnionYsdkInner.onResume(this); }
    @Override protected void onPause() { super.onPause(); UnionYsdkInner.onPause(this); }
    @Override protected void onStop() { super.onStop(); UnionYsdkInner.onStop(this); }
    @Override protected void onRestart() { super.onRestart(); UnionYsdkInner.onRestart(this); }
    @Override protected void onDestroy() { super.onDestroy(); UnionYsdkInner.onDestroy(this); }
    @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); UnionYsdkInner.onNewIntent(this, intent); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionYsdkInner.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UnionYsdkInner.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
