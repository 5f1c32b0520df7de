package com.evdelix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.db.AnalysisEventDao;
import com.evdelix.core.db.DbManager;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.server.push.PushManager;
import com.evdelix.sdk_blend_base.dao.CommonDbManager;
import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.stub.StubServer;
import com.evdelix.user_center.util.HttpUtil;
import com.evdelix.user_center.widget.UserCenterDialog;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.transfer.TransferCache;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.ysdk.util.DownloadUtils;
import com.evdelix.yyb_ysdk_evdelix_switch.UnionDeployYsdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Drives the example game under Robolectric with the backend stand-in up, the way a player and the system would:
 * activities and services the app starts are really created, results go back to their callers, permission requests are
 * allowed, and settle() lets the main looper and the network finish. Call from the Robolectric test thread.
 */
public class Game {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> asked = new IdentityHashMap<>();
    private int toasts, logLines, received;
    public final GameActivity game;

    private Game() {
        System.setProperty("robolectric.bindRealServices", "true");
        GameActivity.RECEIVED.clear();
        toasts = ShadowToast.shownToastCount(); // a restart shows only its own toasts
        shadowOf(app).grantPermissions("android.permission.INTERNET"); // a normal permission: granted at install
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
        game = c.get();
        stack.add(new Entry(c, null, null));
    }

    /** Brings up the backend stand-in answering the switch with own accounts ("2") or YSDK, and starts the game. */
    public static Game start(boolean ownAccounts) {
        newProcess();
        StubServer.setSwitchStatus(String.valueOf(metaData().get("app_id")), ownAccounts ? "2" : "1");
        StubServer.start();
        Game g = new Game();
        g.settle();
        return g;
    }

    /**
     * Another build of the game, with that app id in its manifest, replaces the app on the device and starts: the app's own
     * storage goes (its preferences, its databases, what it kept on the sd card); the backend and the sd card's shared files stay.
     */
    public static Game install(boolean ownAccounts, String appId) {
        Application app = RuntimeEnvironment.getApplication();
        String[] prefs = new File(app.getDataDir(), "shared_prefs").list();
        for (int i = 0; prefs != null && i < prefs.length; i++) app.deleteSharedPreferences(prefs[i].replace(".xml", ""));
        delete(app.getDatabasePath("x").getParentFile());
        delete(app.getExternalCacheDir());
        delete(new File(Environment.getExternalStorageDirectory(), ".evdelix/" + app.getPackageName()));
        metaData().putString("app_id", appId);
        return start(ownAccounts);
    }

    private static void delete(File f) {
        File[] in = f.listFiles();
        for (int i = 0; in != null && i < in.length; i++) delete(in[i]);
        f.delete();
    }

    private static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** A new app process: the SDK's singletons and what it keeps in static fields start empty; the backend and the device's storage stay. */
    public static void newProcess() {
        try {
            for (Class<?> c : new Class<?>[]{UnionDeployYsdk.class, UnionYSDK.class, UnionSDK.class, UserDao.class, AnalysisEventDao.class,
                    DbManager.class, CommonDbManager.class, CommonUserDao.class, TransferCache.class, UserCenterDialog.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            Field exitPush = PushManager.class.getDeclaredField("sExitPushInfo");
            exitPush.setAccessible(true);
            exitPush.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UnionSDK.sLogoutInnerCallback = null;
        PushManager.sNoticeShowed = false;
    }

    public void stop() {
        StubServer.stop();
    }

    /** The player closes the app: its activities and services end (start() launches it again). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).controller.pause().stop().destroy();
            } catch (Throwable t) {
                System.out.println("!! " + stack.get(i).controller.get().getClass().getSimpleName() + " did not close cleanly: " + t);
            }
        }
        for (ServiceController<? extends Service> s : services.values()) s.destroy();
        // the requests it still had under way answer the closed app, not the next process; what it then starts goes nowhere
        for (long end = System.currentTimeMillis() + 15000; (runMain() | inFlight() > 0) && System.currentTimeMillis() < end; ) nap();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
    }

    public void login() { game.login(); settle(); }
    public void logout() { game.logout(); settle(); }
    public void exit() { game.exit(); settle(); }

    public void pay(String orderId, String productId, String productName, int fen, int count) {
        game.pay(orderId, productId, productName, fen, count);
        settle();
    }

    public void role(int action, String serverId, String serverName, String roleId, String roleName, String level) throws Exception {
        game.role(action, serverId, serverName, roleId, roleName, level);
        settle();
    }

    /** Every callback line the game received so far. */
    public List<String> received() {
        synchronized (GameActivity.RECEIVED) {
            return new ArrayList<>(GameActivity.RECEIVED);
        }
    }

    /** The last callback line the game received that starts with prefix, or null. */
    public String last(String prefix) {
        String found = null;
        for (String line : received()) if (line.startsWith(prefix)) found = line;
        return found;
    }

    /** How many callback lines the game received start with prefix. */
    public int count(String prefix) {
        int n = 0;
        for (String line : received()) n += line.startsWith(prefix) ? 1 : 0;
        return n;
    }

    /** The last line the backend stand-in logged that starts with prefix, or null. */
    public String lastLog(String prefix) {
        String found = null;
        for (String line : StubServer.log()) if (line.startsWith(prefix)) found = line;
        return found;
    }

    public Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** The latest dialog still showing, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** Windows added outside activities and dialogs (float windows), shown ones only. */
    public List<View> floats() {
        List<View> out = new ArrayList<>();
        Dialog d = dialog();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean own = d != null && v == d.getWindow().getDecorView();
            for (Entry e : stack) own |= v == e.controller.get().getWindow().getDecorView();
            for (Dialog x : ShadowDialog.getShownDialogs()) own |= v == x.getWindow().getDecorView();
            if (!own && v.isShown()) out.add(v);
        }
        return out;
    }

    /** The layers from the top: a showing dialog, shown float windows, the top activity. */
    private List<View> layers(List<String> names) {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) {
            names.add("dialog " + d.getClass().getName());
            roots.add(d.getWindow().getDecorView());
        }
        for (View v : floats()) {
            names.add("float window " + v.getClass().getName());
            roots.add(v);
        }
        names.add("activity " + top().getClass().getName());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** What is on top: each layer's class, then a line per view with an id (or with text). */
    public String screen() {
        List<String> names = new ArrayList<>();
        List<View> roots = layers(names);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < roots.size(); i++) {
            sb.append(i == 0 ? "on top: " : "under it: ").append(names.get(i)).append('\n');
            describe(roots.get(i), sb);
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb) {
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean framework = id != null && v.getId() >>> 24 == 0x01; // the window's own frame, unless it shows text
        if ((id != null && !framework) || (text != null && text.length() > 0)) {
            sb.append("  ").append(id == null ? "-" : id).append("  ").append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) sb.append("  \"").append(text).append('"');
            CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
            if ((text == null || text.length() == 0) && hint != null) sb.append("  hint \"").append(hint).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? "  checked" : "  unchecked");
            if (v instanceof WebView) sb.append("  url ").append(shadowOf((WebView) v).getLastLoadedUrl());
            sb.append(v.isShown() ? "  shown" : "  hidden").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(View v, String idName, boolean byText) {
        if (byText ? v.isShown() && v instanceof TextView && idName.equals(((TextView) v).getText().toString())
                : idName.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idName, byText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with that id name in the topmost layer that has one (else, with byText, the shown text). */
    public View view(String idNameOrText, boolean byText) {
        List<View> roots = layers(new ArrayList<String>());
        for (View r : roots) {
            View v = find(r, idNameOrText, false);
            if (v != null) return v;
        }
        for (View r : byText ? roots : new ArrayList<View>()) {
            View v = find(r, idNameOrText, true);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + idNameOrText + " on screen");
    }

    public void type(String idName, String text) {
        ((TextView) view(idName, false)).setText(text);
        settle();
    }

    public void click(String idNameOrText) {
        View v = view(idNameOrText, true);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = !v.isClickable() && v.getParent() instanceof AdapterView ? (AdapterView<?>) v.getParent() : null;
        if (list != null) list.performItemClick(v, list.getPositionForView(v), 0); // a list row
        else v.performClick();
        settle();
    }

    /** The player leaves for another app (WeChat, a browser) and comes back. */
    public void away() {
        controllerOf(top()).pause().stop().restart().start().resume();
        settle();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** Lets the main looper, started activities and services and the network finish; delayed tasks stay due later. */
    public void settle() {
        long begin = System.currentTimeMillis(), quiet = begin;
        while (System.currentTimeMillis() - quiet < 600 && System.currentTimeMillis() - begin < 15000) {
            if (step()) {
                quiet = System.currentTimeMillis();
            } else {
                nap();
            }
        }
    }

    private static void nap() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper's due tasks; false when it had none. */
    private static boolean runMain() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (main.isIdle()) return false;
        try {
            main.idle();
        } catch (Throwable t) {
            System.out.println("!! main looper task failed: " + t);
            t.printStackTrace(System.out);
        }
        return true;
    }

    /** Requests of the SDK's and the game's HTTP clients that are queued or not yet answered. */
    private static int inFlight() {
        int n = 0;
        try {
            Field uc = HttpUtil.class.getDeclaredField("sClient"), download = DownloadUtils.class.getDeclaredField("mClient");
            uc.setAccessible(true);
            download.setAccessible(true);
            for (Object c : new Object[]{BHttpUtil.getInstance().getClient(), uc.get(null), download.get(DownloadUtils.getInstance()), GameActivity.CLIENT}) {
                if (c != null) n += ((OkHttpClient) c).dispatcher().runningCallsCount() + ((OkHttpClient) c).dispatcher().queuedCallsCount();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return n;
    }

    private boolean step() {
        boolean busy = runMain() | inFlight() > 0;
        busy |= followActivities() | followServices() | allowPermissions();
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast t = ShadowToast.getLatestToast();
            System.out.println("[toast] " + (t.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(t.getView())));
            busy = true;
        }
        int n = StubServer.log().size(), r = GameActivity.RECEIVED.size();
        busy |= n != logLines || r != received;
        logLines = n;
        received = r;
        return busy;
    }

    private boolean followActivities() {
        boolean busy = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            busy = true;
            Intent intent = started.intent;
            Activity caller = top();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) continue; // answered by allowPermissions
            System.out.println("[system] start " + intent + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
            if (intent.getComponent() == null) continue;
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if (!caller.isFinishing()) controllerOf(caller).pause();
                stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), started.requestCode >= 0 ? caller : null, intent));
            } catch (Throwable t) {
                if (top() == caller && !caller.isFinishing()) controllerOf(caller).resume();
                System.out.println("!! could not start " + intent.getComponent().getClassName() + ": " + t);
                t.printStackTrace(System.out);
            }
        }
        for (int i = stack.size() - 1; i > 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (!a.isFinishing()) continue;
            busy = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("[system] finished " + a.getClass().getName());
            try {
                e.controller.pause().stop().destroy();
            } catch (Throwable t) {
                System.out.println("!! " + a.getClass().getSimpleName() + " did not close cleanly: " + t);
            }
            if (e.caller != null) {
                shadowOf(e.caller).receiveResult(e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (wasTop && !top().isFinishing()) controllerOf(top()).resume();
        }
        return busy;
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (Entry e : stack) {
            if (e.controller.get() == a) return e.controller;
        }
        return null;
    }

    private boolean followServices() {
        boolean busy = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            busy = true;
            System.out.println("[system] start service " + intent);
            try {
                String cls = intent.getComponent().getClassName();
                ServiceController<? extends Service> s = services.get(cls);
                if (s == null) {
                    s = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), intent).create();
                    services.put(cls, s);
                }
                s.withIntent(intent).startCommand(0, 0);
            } catch (Throwable t) {
                System.out.println("!! service failed: " + t);
                t.printStackTrace(System.out);
            }
        }
        return busy;
    }

    /** The system's permission prompt: the player allows. */
    private boolean allowPermissions() {
        boolean busy = false;
        for (Entry e : new ArrayList<>(stack)) {
            Activity a = e.controller.get();
            ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
            if (req == null || asked.get(a) == req) continue;
            asked.put(a, req);
            busy = true;
            System.out.println("[system] permission request " + Arrays.toString(req.requestedPermissions) + ": allowed");
            shadowOf(app).grantPermissions(req.requestedPermissions);
            int[] granted = new int[req.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
        }
        return busy;
    }
}
