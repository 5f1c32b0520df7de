package com.evdelix.ysdk.util;

import com.evdelix.sdk_blend_base.utils.LogUtil;

public class Log extends LogUtil {
}
