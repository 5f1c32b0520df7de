package com.evdelix.darkhorse_ui.present;

import android.app.Activity;

public interface IInputView {

    void setAccount(String account);

    void setPassword(String password);

    String getAccount();

    String getPassword();

    void finishActivity();

    void startActivity(Class<?> cls);

    Activity getActivity();

    Activity getStaticActivity();

    void showLoginSuccessView(String showName);
}
