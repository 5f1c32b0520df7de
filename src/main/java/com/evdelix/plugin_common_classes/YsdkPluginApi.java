package com.evdelix.plugin_common_classes;

import com.evdelix.plugin_common_classes.protocol.IPluginProtocol;

/**
 * 插件注册给宿主的回调入口
 */
public class YsdkPluginApi {
    private static IPluginProtocol sPluginProtocol;

    public static void registerPluginProtocol(IPluginProtocol pluginProtocol) {
        sPluginProtocol = pluginProtocol;
    }

    public static IPluginProtocol getPluginProtocol() {
        return sPluginProtocol;
    }
}
