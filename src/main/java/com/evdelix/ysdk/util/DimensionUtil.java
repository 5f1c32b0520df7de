package com.evdelix.ysdk.util;

import android.content.Context;

public class DimensionUtil {

    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
