package com.evdelix.darkhorse_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *   图片验证码显示控件
 */

public class ScrapingView extends ImageView {

    public ScrapingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
