package com.evdelix.darkhorse_ui.present;

public interface IRegisterView extends IInputView {

    void hideIvClear();
}
