/*
 * Finds the app's channel name by scanning the installed APK, opened as a zip, for a META-INF
 * entry carrying a channel prefix. The result is cached in the static channel field that both
 * public getters share.
 */
package com.evdelix.sdk_blend_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * Shared cache for both prefixes: once set, getChannal returns it for any flag until
     * resetChannel clears it.
     */
    public static String channel;

    public static final String UNKNOWN_CHANNEL = "evdelix_default";
    private static final String CHANNEL_START_FLAG = "META-INF/evdelix_channel_";
    private static final String CHANNEL_START_YSDK_FLAG = "META-INF/evdelix_ysdk_channel_";

    public static String getChannelYsdk(Context ctx) {
        return getChannal(ctx, CHANNEL_START_YSDK_FLAG);
    }

    public static String getChannelSdk(Context ctx) {
        return getChannal(ctx, CHANNEL_START_FLAG);
    }

    public static void resetChannel() {
        channel = null;
    }

    public static String getChannal(Context ctx, String start_flag) {
        LogUtil.d("getChannal:" + start_flag + "," + channel);
        if (channel != null) {
            return channel;
        }
        ApplicationInfo appinfo = ctx.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name contains the flag wins, and removing the flag gives
                // the channel, so META-INF/evdelix_channel_abc yields abc.
                if (entryName.contains(start_flag)) {
                    channel = entryName.replace(start_flag, "");
                    break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // No match, an empty suffix or a read error falls back to UNKNOWN_CHANNEL, which is then
        // cached too.
        if (channel == null || channel.length() <= 0) {
            channel = UNKNOWN_CHANNEL;
        }
        return channel;
    }


}
