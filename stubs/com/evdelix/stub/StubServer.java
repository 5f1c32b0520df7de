// Stands in for the SDK maker's servers (accounts, SMS gateway, captcha, switch, pay, records) and a game's own server.
package com.evdelix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 for every host name in stubs/hosts. Settings come from
 * stubs/stub-data.json, the key from stubs/stub-server.p12 (the directory of -Djdk.net.hosts.file, else ./stubs).
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson SIGN_GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String HOST = "https://payments.sdkhost.example";
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService executor;
    private static StubState state;
    private static final Map<String, String> SWITCH = new LinkedHashMap<>();
    private static volatile String[] raw;
    private static byte[] exitAd;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server up on 127.0.0.1:443 and :80");
    }

    public static synchronized void start() {
        if (https != null) return;
        LOG.clear();
        try {
            File dir = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).getAbsoluteFile().getParentFile();
            state = new StubState(JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "stub-data.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject());
            exitAd = Files.readAllBytes(new File(dir, "exit.png").toPath());
            char[] pass = "stubpass".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "stub-server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            InetAddress at = InetAddress.getByName("authorize.sdk-host.example"); // the address stubs/hosts gives
            https = HttpsServer.create(new InetSocketAddress(at, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http = HttpServer.create(new InetSocketAddress(at, 80), 0);
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(executor);
                s.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public static synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        https = null;
        http = null;
        executor = null;
        raw = null;
    }

    /** A test's own call: that path answers with that text (an empty body, or one that is not the usual JSON) until stop(). */
    public static void answer(String path, String text) {
        raw = new String[]{path, text};
    }

    /** What the server logged so far (SMS codes, captchas, orders, records), oldest first. */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** A test's own setting (the example's start option): the switch status that app appId gets, instead of the data file's. */
    public static void setSwitchStatus(String appId, String status) {
        SWITCH.put(appId, status);
    }

    /** A test's own call: the billing side reports the order paid. */
    public static boolean markPaid(String orderId) {
        synchronized (StubServer.class) {
            StubState.Order o = state == null ? null : state.orders.get(orderId);
            if (o == null) return false;
            o.paid = true;
            log("order " + orderId + " paid");
            return true;
        }
    }

    /** A test's own call: replaces one entry of stub-data.json (JSON text) until the next start(); returns the old one. */
    public static synchronized String setData(String key, String json) {
        String old = String.valueOf(state.data.get(key));
        state.data.add(key, JsonParser.parseString(json));
        return old;
    }

    private static void log(String line) {
        LOG.add(line);
        System.out.println("[stub-server] " + line);
    }

    // ------------------------------------------------------------------ transport

    private static void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            byte[] in = readAll(ex.getRequestBody());
            Object out;
            synchronized (StubServer.class) {
                if ("GET".equals(ex.getRequestMethod())) {
                    out = "/exit.png".equals(path) ? exitAd : page(ex.getRequestHeaders().getFirst("Host"), path, uri.getQuery());
                } else {
                    String text = new String(in, StandardCharsets.UTF_8);
                    JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    out = route(path, body);
                }
                if (raw != null && raw[0].equals(path)) out = raw[1];
            }
            byte[] bytes;
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else if (out instanceof String) {
                bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else {
                bytes = out == null ? new byte[0] : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static Map<String, Object> reply(int ret, String msg, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("msg", msg);
        m.put("content", content);
        return m;
    }

    private static Map<String, Object> ok(Object content) {
        return reply(1, "success", content);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(0, msg, "");
    }

    /** The business fields: under "verify" when the client wrapped them (appendParams), else the body itself. */
    private static JsonObject fields(JsonObject body) {
        return body.has("verify") && body.get("verify").isJsonObject() ? body.getAsJsonObject("verify") : body;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Object route(String path, JsonObject body) throws Exception {
        JsonObject p = fields(body);
        switch (path) {
            case "/v1/OauthNew/randomAccountPw":
            case "/v1/randomAccountPw":
            case "/v1/OauthNew/register":
            case "/v1/register":
            case "/v1/OauthNew/clientAuthorize":
            case "/v1/authorize":
            case "/v1/OauthNew/registerByPassword":
            case "/v1/resetPassword":
            case "/v1/OauthNew/getAccessToken":
                return account(path, p);
            case "/v1/OauthNew/verifyCode":
            case "/v1/verifyCode":
            case "/v1/OauthNew/registerOrLoginByVerifyCode":
            case "/v1/OauthNew/registerOrLoginByTelAndVerifyCode":
            case "/v1/OauthNew/bindTel":
            case "/v1/bindTel":
            case "/v1/OauthNew/forgetPassword":
            case "/v1/forgetPassword":
            case "/v1/OauthNew/askWeatherShowBindTel":
            case "/v1/checkTelBind":
            case "/v1/OauthNew/askWeatherShowUserExisted":
                return phone(path, p);
            case "/v1/OauthNew/virtualCode":
            case "/v1/OauthNew/createCaptcha":
            case "/v1/OauthNew/verifyCaptcha":
            case "/v1/OauthNew/getAndroidDownloadQrCode":
                return verify(path, p, body);
            case "/v1/ysdk/exchangeLogin":
            case "/v1/game/sdkReplacePlan":
            case "/v1/OauthNew/ysdkTransferSwitch":
            case "/v1/PackCenterSDK/getEventNotice":
            case "/v1/PackCenterSDK/getExitPush":
            case "/v1/userCenter/getFloatingTabInfo":
            case "/v1/share/getShareConfig":
            case "/v1/userCenter/antiAddictionForPay":
            case "/abtest":
            case "/v1/PaymentManager/ystaticSwitch":
                return settings(path, p);
            case "/v1/OauthNew/ysdkOpenAuthorize":
            case "/v1/ysdk/ysdkAndSdkContact":
            case "/v1/OauthNew/ysdkAppIds":
            case "/v1/OauthNew/sdkTransferSwitch":
            case "/v1/OauthNew/ysdkTransferRecord":
            case "/v1/OauthNew/transferOperationRecord":
                return ysdk(path, p, body);
            case "/v1/order":
            case "/v1/PayNew/order":
            case "/v1/ysdk/order":
            case "/v1/PayNew/queryOrderPayStatus":
            case "/v1/payCallBackYSDK/31":
            case "/v1/PayNew/ysdkOrderDeliver":
                return pay(path, p, body);
            default:
                return records(path, p, body);
        }
    }

    // ------------------------------------------------------------------ own accounts

    private static Object account(String path, JsonObject p) throws Exception {
        String name = s(p, "union_user_account");
        String password = s(p, "union_password");
        StubState.Account a = state.accounts.get(name);
        switch (path) {
            case "/v1/OauthNew/randomAccountPw":
            case "/v1/randomAccountPw": {
                String account = state.freeName("ev");
                String plain = state.password();
                state.reserved.put(account, plain);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("union_user_account", account);
                c.put("union_password_str", plain);
                return ok(c);
            }
            case "/v1/OauthNew/register":
            case "/v1/register":
                if (name.isEmpty() || password.isEmpty()) return fail("账号或密码不能为空");
                if (a != null || state.byTel.containsKey(name)) return fail("账号已存在");
                String plain = state.reserved.remove(name);
                if (plain != null && !passwordHash(plain).equals(password)) plain = null;
                state.create(name, password, plain);
                log("registered " + name);
                return ok("");
            case "/v1/OauthNew/clientAuthorize":
            case "/v1/authorize":
                if (a == null) a = state.byTel.get(name);
                if (a == null) return fail("账号不存在");
                boolean byPassword = !password.isEmpty() && password.equalsIgnoreCase(a.hash);
                boolean byToken = password.isEmpty() && !s(p, "auto_login_token").isEmpty() && s(p, "auto_login_token").equals(a.token);
                if (!byPassword && !byToken) return fail(password.isEmpty() ? "登录已过期，请重新登录" : "账号或密码错误");
                return login(a, false);
            case "/v1/OauthNew/registerByPassword": {
                String tel = s(p, "tel_num");
                if (tel.isEmpty() || password.isEmpty()) return fail("手机号或密码不能为空");
                a = state.byTel.get(tel);
                if (a != null) {
                    return a.hash.equalsIgnoreCase(passwordHash(password)) ? login(a, false) : fail("账号或密码错误");
                }
                if (state.accounts.containsKey(tel)) return fail("账号已存在");
                a = state.create(tel, passwordHash(password), null);
                a.tel = tel;
                state.byTel.put(tel, a);
                return login(a, true);
            }
            case "/v1/resetPassword":
                if (a == null || !a.hash.equalsIgnoreCase(password)) return fail("账号或密码错误");
                a.hash = s(p, "union_new_password");
                a.plain = null;
                return ok("");
            default: { // getAccessToken: the game's own server exchanges the authorize code
                a = state.codes.remove(s(p, "authorize_code"));
                if (a == null) return fail("authorize_code 无效");
                String token = state.hex(16);
                state.accessTokens.put(token, a);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("access_token", token);
                c.put("union_user_id", a.uid);
                c.put("union_user_account", a.account);
                return ok(c);
            }
        }
    }

    private static Map<String, Object> login(StubState.Account a, boolean isNew) {
        String code = state.hex(16);
        state.codes.put(code, a);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("authorize_code", code);
        c.put("user_show_name", a.account);
        c.put("auto_login_token", a.token);
        c.put("union_user_id", a.uid);
        c.put("is_new_user", isNew);
        log("login " + a.account + " uid " + a.uid + " code " + code);
        return ok(c);
    }

    // ------------------------------------------------------------------ SMS and phone

    private static Object phone(String path, JsonObject p) {
        String tel = s(p, "tel_num");
        StubState.Account a = state.accounts.get(s(p, "union_user_account"));
        switch (path) {
            case "/v1/OauthNew/verifyCode":
            case "/v1/verifyCode": {
                String event = s(p, "union_event");
                if (!tel.matches("1\\d{10}")) return fail("手机号格式错误");
                if ("forgetPassword".equals(event) && !state.byTel.containsKey(tel)) return fail("该手机号未绑定账号");
                if ("bindTel".equals(event) && state.byTel.containsKey(tel)) return fail("该手机号已被绑定");
                String code = state.digits(6);
                state.sms.put(tel + "|" + event, code);
                log("SMS to " + tel + " [" + event + "]: code " + code);
                return ok("");
            }
            case "/v1/OauthNew/registerOrLoginByVerifyCode":
            case "/v1/OauthNew/registerOrLoginByTelAndVerifyCode": {
                if (!smsOk(tel, "loginOrRegister", s(p, "verify_code"))) return fail("验证码错误");
                a = state.byTel.get(tel);
                if (a != null) return login(a, false);
                a = state.create(state.accounts.containsKey(tel) ? state.freeName("ev") : tel, "", null);
                a.tel = tel;
                state.byTel.put(tel, a);
                log("registered " + a.account + " by SMS");
                return login(a, true);
            }
            case "/v1/OauthNew/bindTel":
            case "/v1/bindTel":
                if (a == null) return fail("账号不存在");
                if (p.has("auto_login_token") && !s(p, "auto_login_token").equals(a.token)) return fail("登录已过期，请重新登录");
                if (state.byTel.containsKey(tel)) return fail("该手机号已被绑定");
                if (!smsOk(tel, "bindTel", s(p, "verify_code"))) return fail("验证码错误");
                if (a.tel != null) state.byTel.remove(a.tel);
                a.tel = tel;
                state.byTel.put(tel, a);
                log("bound " + tel + " to " + a.account);
                return ok("");
            case "/v1/OauthNew/forgetPassword":
            case "/v1/forgetPassword":
                a = state.byTel.get(tel);
                if (a == null) return fail("该手机号未绑定账号");
                if (!smsOk(tel, "forgetPassword", s(p, "verify_code"))) return fail("验证码错误");
                a.hash = s(p, "union_password");
                a.plain = null;
                log("password reset for " + a.account);
                return ok("");
            case "/v1/OauthNew/askWeatherShowBindTel": {
                if (a == null) return fail("账号不存在");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("show_bind_tel", a.tel == null && state.data.get("force_bind_tel").getAsBoolean());
                return ok(c);
            }
            case "/v1/checkTelBind": {
                if (a == null) return fail("账号不存在");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("is_bind", a.tel == null ? 0 : 1);
                return ok(c);
            }
            default: { // askWeatherShowUserExisted
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("show_user_existed", state.byTel.containsKey(tel));
                return ok(c);
            }
        }
    }

    private static boolean smsOk(String tel, String event, String code) {
        String key = tel + "|" + event;
        if (code.isEmpty() || !code.equals(state.sms.get(key))) return false;
        state.sms.remove(key);
        return true;
    }

    // ------------------------------------------------------------------ anti-cheat, captcha, QR code

    private static Object verify(String path, JsonObject p, JsonObject body) throws Exception {
        switch (path) {
            case "/v1/OauthNew/virtualCode": {
                JsonObject vc = state.data.getAsJsonObject("virtual_code");
                String device = body.has("device") ? body.get("device").toString() : "";
                String code = state.virtualCodes.get(device);
                if (code == null) {
                    code = state.hex(8);
                    state.virtualCodes.put(device, code);
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("virtual_code", code);
                c.put("register_times", s(vc, "register_times"));
                c.put("login_times", s(vc, "login_times"));
                return ok(c);
            }
            case "/v1/OauthNew/createCaptcha": {
                String code = state.digits(4);
                state.captchas.put(s(p, "captcha_key"), code);
                log("captcha " + s(p, "captcha_key") + ": " + code);
                return png(code, 1);
            }
            case "/v1/OauthNew/verifyCaptcha": {
                String code = state.captchas.remove(s(p, "captcha_key"));
                return code != null && code.equals(s(p, "captcha_code")) ? ok("") : fail("验证码错误");
            }
            default: { // getAndroidDownloadQrCode: a picture of the app id, scaled to the asked size
                String id = appId(body).replaceAll("\\D", "");
                int size = p.has("size") ? p.get("size").getAsInt() : 210;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("download_qrcode", Base64.getEncoder().encodeToString(png(id.isEmpty() ? "0" : id, size)));
                return ok(c);
            }
        }
    }

    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A PNG showing the digits (3x5 cells each); width at least minWidth. */
    static byte[] png(String digits, int minWidth) throws Exception {
        int cell = Math.max(8, minWidth / (digits.length() * 4 + 1));
        int w = (digits.length() * 4 + 1) * cell, h = 7 * cell;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < digits.length(); i++) {
            String glyph = FONT[digits.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (glyph.charAt(k) != '1') continue;
                int x0 = (1 + i * 4 + k % 3) * cell, y0 = (1 + k / 3) * cell;
                for (int y = y0; y < y0 + cell; y++) for (int x = x0; x < x0 + cell; x++) img.setRGB(x, y, 0x203080);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    // ------------------------------------------------------------------ settings from the data file

    private static Object settings(String path, JsonObject p) {
        JsonObject d = state.data;
        switch (path) {
            case "/v1/ysdk/exchangeLogin": {
                JsonObject app = d.getAsJsonObject("apps").getAsJsonObject(s(p, "app_id"));
                if (app == null) return fail("应用不存在");
                Map<String, String> m = new TreeMap<>();
                for (String k : new String[]{"app_id", "ad_id", "new_rule"}) m.put(k, s(p, k));
                if (!sign(m, s(app, "app_key")).equalsIgnoreCase(s(p, "sign"))) return fail("签名错误");
                JsonObject c = app.getAsJsonObject("switch").deepCopy();
                if (s(c, "new_ad_id").isEmpty()) c.addProperty("new_ad_id", s(p, "ad_id"));
                if (SWITCH.containsKey(s(p, "app_id"))) c.addProperty("status", SWITCH.get(s(p, "app_id")));
                return ok(c);
            }
            case "/v1/game/sdkReplacePlan":
                return d.get("plugin_update").isJsonObject() ? ok(d.get("plugin_update")) : reply(0, "没有更新", "");
            case "/v1/OauthNew/ysdkTransferSwitch":
                return ok(d.get("transfer"));
            case "/v1/PackCenterSDK/getEventNotice":
                return ok(d.get("notices"));
            case "/v1/PackCenterSDK/getExitPush":
                return ok(d.get("exit_push"));
            case "/v1/userCenter/getFloatingTabInfo":
                return ok(d.get("user_center_tabs"));
            case "/v1/share/getShareConfig":
                return ok(d.get("share"));
            case "/v1/userCenter/antiAddictionForPay":
                return ok(d.get("anti_addiction"));
            case "/abtest":
                return ok(d.get("abtest"));
            default: { // ystaticSwitch: "" = Tencent pay, else the page of the own pay
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("url", s(d, "pay_switch_url"));
                return ok(c);
            }
        }
    }

    // ------------------------------------------------------------------ YSDK second login, binding, transfer

    private static Object ysdk(String path, JsonObject p, JsonObject body) throws Exception {
        String openId = s(p, "flag") + ":" + s(p, "open_id");
        switch (path) {
            case "/v1/OauthNew/ysdkOpenAuthorize": {
                if (s(p, "open_id").isEmpty()) return fail("登录失败");
                StubState.Account a = state.byOpenId.get(openId);
                StubState.Account want = state.byUid.get(s(p, "user_id"));
                boolean isNew = false;
                if (want != null && a == null && !state.byOpenId.containsValue(want)) {
                    a = want;
                    state.byOpenId.put(openId, a);
                    log("bound " + openId + " to " + a.account);
                } else if (a == null) {
                    String plain = state.password();
                    a = state.create(state.freeName("yk"), passwordHash(plain), plain);
                    state.byOpenId.put(openId, a);
                    isNew = true;
                    log("registered " + a.account + " for " + openId);
                }
                String code = state.hex(16);
                state.codes.put(code, a);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("is_new_user", isNew);
                c.put("authorize_code", code);
                c.put("union_user_account", a.account);
                c.put("user_id", a.uid);
                c.put("union_password", a.plain == null ? "" : aesEncrypt(body, a.plain));
                return ok(c);
            }
            case "/v1/ysdk/ysdkAndSdkContact": {
                Map<String, Object> c = new LinkedHashMap<>();
                if (state.byOpenId.containsKey(openId)) {
                    c.put("contact_status", 1);
                    c.put("user_id", state.byOpenId.get(openId).uid);
                    return ok(c);
                }
                for (String uid : s(p, "user_id").split(",")) {
                    StubState.Account a = state.byUid.get(uid.trim());
                    if (a != null && !state.byOpenId.containsValue(a)) {
                        c.put("contact_status", 0);
                        c.put("user_id", a.uid);
                        return ok(c);
                    }
                }
                c.put("contact_status", 2);
                c.put("user_id", "");
                return ok(c);
            }
            case "/v1/OauthNew/ysdkAppIds": {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("old_app_id", state.data.get("old_app_ids").toString());
                return ok(c);
            }
            case "/v1/OauthNew/sdkTransferSwitch": {
                JsonElement sdk = p.get("sdk");
                if (sdk != null && sdk.isJsonObject()) sdk = sdk.getAsJsonObject().get("values"); // org.json through Gson
                JsonArray oldIds = state.data.getAsJsonArray("old_app_ids");
                for (JsonElement e : sdk == null || !sdk.isJsonArray() ? new JsonArray() : sdk.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("nameValuePairs")) o = o.getAsJsonObject("nameValuePairs");
                    if (oldIds.contains(o.get("app_id")) && state.byUid.containsKey(s(o, "user_id"))) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("app_id", s(o, "app_id"));
                        return ok(c);
                    }
                }
                return fail("没有可转移的账号");
            }
            case "/v1/OauthNew/ysdkTransferRecord": {
                StubState.Account a = state.byUid.get(s(p, "user_id"));
                if (a == null || a.plain == null) return fail("账号信息不存在");
                log("transfer record " + p);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("user_account", aesEncrypt(body, a.account));
                c.put("user_password", aesEncrypt(body, a.plain));
                return ok(c);
            }
            default: // transferOperationRecord
                log("transfer operation " + p);
                return ok("");
        }
    }

    // ------------------------------------------------------------------ orders and pay

    private static Object pay(String path, JsonObject p, JsonObject body) throws Exception {
        switch (path) {
            case "/v1/PayNew/queryOrderPayStatus": {
                StubState.Order o = state.orders.get(s(p, "order_sn"));
                if (o == null) return fail("订单不存在");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("pay_success", o.paid);
                return ok(c);
            }
            case "/v1/payCallBackYSDK/31": {
                JsonObject app = state.data.getAsJsonObject("apps").getAsJsonObject(s(p, "union_app_id"));
                if (app == null) return fail("应用不存在");
                Map<String, String> m = new TreeMap<>();
                for (String k : new String[]{"order_sn", "time", "union_app_id"}) m.put(k, s(p, k));
                if (!sign(m, s(app, "app_key")).equalsIgnoreCase(s(p, "sign"))) return fail("签名错误");
                StubState.Order o = state.orders.get(s(p, "order_sn"));
                if (o == null) return fail("订单不存在");
                o.callback = true;
                log("pay callback for order " + o.sn + (o.paid ? " (paid)" : " (not paid yet)"));
                return reply(o.paid ? 1 : 2, o.paid ? "success" : "订单处理中", "");
            }
            case "/v1/PayNew/ysdkOrderDeliver": {
                String appId = appId(body);
                JsonObject app = state.data.getAsJsonObject("apps").getAsJsonObject(appId);
                if (app == null) return fail("应用不存在");
                if (!wrappedSign(body, s(app, "app_key")).equalsIgnoreCase(s(body, "sign"))) return fail("签名错误");
                if (!state.byUid.containsKey(s(p, "user_id"))) return reply(3, "登录状态失效", "");
                boolean free = true;
                for (StubState.Order o : state.orders.values()) {
                    if (o.uid.equals(s(p, "user_id")) && o.callback && !o.paid) free = false;
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("status", free);
                return ok(c);
            }
            default: { // the order paths
                JsonObject order = p.has("order") && p.get("order").isJsonObject() ? p.getAsJsonObject("order") : p;
                StubState.Account a = state.accessTokens.get(s(p, "access_token"));
                if (a == null) a = state.byUid.get(s(p, "access_token"));
                if (a == null) return reply(3, "登录状态失效", "");
                if (s(order, "total_charge").isEmpty() || s(order, "product_id").isEmpty()) return fail("订单参数错误");
                StubState.Order o = state.order(a.uid);
                o.outTradeNo = s(order, "out_trade_no");
                o.product = s(order, "product_name");
                o.totalCharge = s(order, "total_charge");
                o.payType = s(order, "pay_type");
                log("order " + o.sn + " created: uid " + a.uid + ", " + o.product + ", " + o.totalCharge + " fen, pay_type "
                        + o.payType + ", out_trade_no " + o.outTradeNo);
                Map<String, Object> h5 = new LinkedHashMap<>();
                h5.put("url", HOST + "/v1/pay/page?order_sn=" + o.sn);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("union_order_sn", o.sn);
                c.put("union_notify_url", HOST + "/v1/payCallBackYSDK/31");
                if (!state.data.has("order_without_pay_info")) c.put("h5_pay_info", h5); // a test's own setData
                return ok(c);
            }
        }
    }

    // ------------------------------------------------------------------ records, reports, pages

    private static Object records(String path, JsonObject p, JsonObject body) {
        String kind = path.substring(path.lastIndexOf('/') + 1);
        switch (path) {
            case "/v1/receive/record":
                p = p.deepCopy();
                p.add("role", body.get("role"));  // and on, as a record
            case "/v1/share/shareInfoRecord":
            case "/v1/jrtt":
                log(kind + " " + p);
                return ok(true);
            case "/v1/ysdk/net/error":
            case "/v1/activeAccept":
            case "/v1/getApplicationListData":
            case "/api/analysisReport":
            case "/v1/": // AccountHttpHelper.checkSMSCode, an unfinished URL
                log(kind + " " + p);
                return ok("");
            default:
                log("unknown path " + path);
                return null;
        }
    }

    private static String page(String host, String path, String query) {
        switch (path) {
            case "/v1/pay/page": {
                String sn = query == null ? "" : query.replaceFirst("^.*order_sn=([^&]*).*$", "$1");
                StubState.Order o = state.orders.get(sn);
                if (o == null) return html("订单不存在");
                return html("订单 " + o.sn + "<br>" + o.product + "<br>" + o.totalCharge + " 分<br>" + (o.paid ? "已支付" : "未支付"));
            }
            case "/v1/game/plugin.apk": // the file sdkReplacePlan points at
                log("plugin file sent");
                return "evdelix update plugin 1.101";
            case "/v1/userCenter/userAgreement":
                return html(s(state.data, "user_agreement"));
            case "/v1/userCenter/addictionUI":
                return html("实名认证<br><button onclick=\"UnionSDK.realNameCallback(1)\">提交</button>");
            default:
                return "kefu.example".equals(host) ? html(s(state.data, "customer_service")) : null;
        }
    }

    private static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    // ------------------------------------------------------------------ signing and crypto, as the client does them

    /** The app id of a request: top level, else inside one of the wrapped parts (game, other, verify ...). */
    private static String appId(JsonObject body) {
        for (String k : new String[]{"app_id", "union_app_id"}) if (!s(body, k).isEmpty()) return s(body, k);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            for (String k : new String[]{"app_id", "union_app_id"}) {
                if (!s(e.getValue().getAsJsonObject(), k).isEmpty()) return s(e.getValue().getAsJsonObject(), k);
            }
        }
        return "";
    }

    /** md5("k1=v1&k2=v2..." sorted by key, + app key), as SwitchManager.getSign and the pay callback do. */
    static String sign(Map<String, String> sorted, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb + appKey);
    }

    /** BHttpUtil.toSign: each top-level value as its JSON text (nulls kept, no HTML escaping), then sign(). */
    static String wrappedSign(JsonObject body, String appKey) {
        Map<String, String> m = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!"sign".equals(e.getKey())) m.put(e.getKey(), SIGN_GSON.toJson(e.getValue()));
        }
        return sign(m, appKey);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client's md5Password: md5(p + md5(p)). */
    static String passwordHash(String plain) {
        return md5(plain + md5(plain));
    }

    /** The inverse of core.utils.EncryptUtil.aesDecrypt: AES/ECB/PKCS5Padding, key = md5 bytes of the app key, Base64. */
    static String aesEncrypt(JsonObject body, String plain) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(s(app(body), "app_key").getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The app a request names, else (bare bodies without an app id) the first app of the data file. */
    private static JsonObject app(JsonObject body) {
        JsonObject apps = state.data.getAsJsonObject("apps");
        JsonObject app = apps.getAsJsonObject(appId(body));
        return app != null ? app : apps.entrySet().iterator().next().getValue().getAsJsonObject();
    }
}
