package com.evdelix.darkhorse_ui.view;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;

/**
 *   输入框组件基类
 */

public abstract class IComponentEditText {

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void initListener();

    public abstract EditText getEditText();

    public abstract void setViewVisibility(@IdRes int id, int visibility);

    public abstract IComponentEditText setOnClearClickListener(View.OnClickListener onClearClickListener);

    public void onCreate() {
        initVariable();
        initView();
        initListener();
    }
}
