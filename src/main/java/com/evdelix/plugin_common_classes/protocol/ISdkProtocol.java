package com.evdelix.plugin_common_classes.protocol;

/**
 * 宿主提供给插件的 sdk 协议
 */
public interface ISdkProtocol {
}
