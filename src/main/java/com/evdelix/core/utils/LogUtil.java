package com.evdelix.core.utils;

public class LogUtil extends com.evdelix.sdk_blend_base.utils.LogUtil {
}
