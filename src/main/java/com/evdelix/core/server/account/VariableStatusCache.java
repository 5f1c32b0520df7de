/*
 * Keeps the text fields and toggle states for account login, SMS login, account registration and
 * phone registration in one process-wide instance, so values survive moving between views.
 * Defaults are empty strings, true for the show/consent flags and INIT for the two agreement
 * checks, and clear() restores those defaults. A temporary account/password pair is kept apart
 * from this and is created, read and dropped through its own methods.
 */
package com.evdelix.core.server.account;

import com.evdelix.core.common.bean.UserInfo;

public class VariableStatusCache {
    private static final String SAVE_NOT_USER_ACCOUNT = "save_not_user_account";
    private static VariableStatusCache mInstance;
    private String mLoginAccount;
    private String mLoginPsd;
    private boolean mLoginPsdShowed = true;
    private boolean mCanShowPsdView = true;
    /**
     * The three states let INIT mean "never set" apart from an explicit NOTCHECK.
     */
    private CheckEnum mLoginAgreeChecked = CheckEnum.INIT;

    private String mPhoneLoginNum;
    private String mPhoneLoginSms;
    private CheckEnum mSmsAgreeChecked = CheckEnum.INIT;

    private String mRegisterAccount;
    private String mRegisterPsd;
    private boolean mPortrolCheck = true;

    private boolean mRegisterPsdShowed = true;

    private boolean autoAccount=true;


    private String mPhoneRegisterNum;

    private String mPhoneRegisterSms;
    private boolean mSmsPortrolCheck = true;

    /**
     * Only a getter exists for this flag, so it stays false, and clear() does not touch it.
     */
    private boolean registerEnterVisible=false;

    /**
     * Kept separate from the input fields: clear() leaves it alone, and only clearTempAccountInfo
     * resets it to null.
     */
    private UserInfo tempUserInfo;

    public enum CheckEnum {
        INIT, CHECKED, NOTCHECK
    }

    /**
     * Sets the same values as the field initializers, so a new instance and a cleared one start
     * out equal.
     */
    private VariableStatusCache() {
        mLoginAccount = "";
        mLoginPsd = "";
        mLoginPsdShowed = true;
        mCanShowPsdView = true;
        mLoginAgreeChecked = CheckEnum.INIT;

        mPhoneLoginNum = "";
        mPhoneLoginSms = "";
        mSmsAgreeChecked = CheckEnum.INIT;

        mRegisterAccount = "";
        mRegisterPsd = "";
        mPhoneRegisterNum = "";
        mPhoneRegisterSms = "";

        mPortrolCheck = true;
        mSmsPortrolCheck = true;

        autoAccount = true;
        mRegisterPsdShowed = true;
    }

    /**
     * Created lazily on the first call and then returned on every later call.
     */
    public static VariableStatusCache getInstance() {
        if (mInstance == null) {
            mInstance = new VariableStatusCache();
        }
        return mInstance;
    }

    public String getLoginAccount() {
        return this.mLoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.mLoginAccount = loginAccount;
    }

    public void setLoginPsdShowed(boolean showed) {
        this.mLoginPsdShowed = showed;
    }

    public boolean isLoginPsdShowed() {
        return mLoginPsdShowed;
    }

    public String getLoginPsd() {
        return this.mLoginPsd;
    }

    public void setLoginPsd(String loginPsd) {
        this.mLoginPsd = loginPsd;
    }

    public String getPhoneLoginNum() {
        return this.mPhoneLoginNum;
    }

    public void setPhoneLoginNum(String phoneLoginNum) {
        this.mPhoneLoginNum = phoneLoginNum;
    }

    public String getPhoneLoginSms() {
        return mPhoneLoginSms;
    }

    public void setPhoneLoginSms(String phoneLoginSms) {
        this.mPhoneLoginSms = phoneLoginSms;
    }


    public String getRegisterAccount() {
        return this.mRegisterAccount;
    }

    public void setRegisterAccount(String registerAccount) {
        this.mRegisterAccount = registerAccount;
    }

    public String getRegisterPsd() {
        return mRegisterPsd;
    }

    public void setRegisterPsd(String registerPsd) {
        this.mRegisterPsd = registerPsd;
    }

    public boolean isPortrolCheck() {
        return mPortrolCheck;
    }

    public void setPortrolCheck(boolean check) {
        this.mPortrolCheck = check;
    }

    public String getPhoneRegisterNum() {
        return this.mPhoneRegisterNum;
    }

    public void setPhoneRegisterNum(String mPhoneRegisterNum) {
        this.mPhoneRegisterNum = mPhoneRegisterNum;
    }

    public String getPhoneRegisterSms() {
        return mPhoneRegisterSms;
    }

    public void setPhoneRegisterSms(String phoneRegisterSms) {
        this.mPhoneRegisterSms = phoneRegisterSms;
    }

    public boolean isSmsPortrolCheck() {
        return mSmsPortrolCheck;
    }

    public void setSmsPortrolCheck(boolean check) {
        this.mSmsPortrolCheck = check;
    }

    public boolean canShowPsd() {
        return mCanShowPsdView;
    }

    public void setCanShowPsd(boolean can) {
        this.mCanShowPsdView = can;
    }

    public boolean isRegisterPsdShowed() {
        return mRegisterPsdShowed;
    }

    public void setRegisterPsdShowed(boolean showed) {
        this.mRegisterPsdShowed = showed;
    }

    public boolean getAutoAccount() {
        return this.autoAccount;
    }

    public void setAutoAccount(boolean autoAccount) {

        this.autoAccount = autoAccount;

    }

    /**
     * Despite the is- prefix, this returns the three-state CheckEnum, not a boolean, so callers
     * must compare it with CHECKED or NOTCHECK. The same holds for isSmsAgreeChecked.
     */
    public CheckEnum isLoginAgreeChecked() {
        return this.mLoginAgreeChecked;
    }

    public void setLoginAgreeChecked(CheckEnum checked) {
        this.mLoginAgreeChecked = checked;
    }

    public CheckEnum isSmsAgreeChecked() {
        return this.mSmsAgreeChecked;
    }

    public void setSmsAgreeChecked(CheckEnum checked) {
        this.mSmsAgreeChecked = checked;
    }

    /**
     * Resets every input string and flag to its default, but leaves tempUserInfo and
     * registerEnterVisible as they are.
     */
    public void clear() {
        this.mLoginAccount = "";
        this.mLoginPsd = "";
        this.mLoginAgreeChecked = CheckEnum.INIT;

        this.mPhoneLoginNum = "";
        this.mPhoneLoginSms = "";
        this.mSmsAgreeChecked = CheckEnum.INIT;

        this.mRegisterAccount = "";
        this.mRegisterPsd = "";
        this.mPhoneRegisterNum = "";
        this.mPhoneRegisterSms = "";

        this.mSmsPortrolCheck = true;
        this.mPortrolCheck = true;
        this.autoAccount = true;
        this.mRegisterPsdShowed = true;
        this.mLoginPsdShowed = true;
        this.mCanShowPsdView = true;
    }


    /**
     * Replaces any earlier temporary account with a new UserInfo that holds only the account and
     * password.
     */
    public void saveTempAccounInfo(String account, String password) {
        tempUserInfo = new UserInfo();
        tempUserInfo.setUserAccount(account);
        tempUserInfo.setPassword(password);
    }

    public UserInfo getTempAccount() {
        return tempUserInfo;
    }

    public void clearTempAccountInfo() {
        tempUserInfo = null;
    }

    /**
     * True from saveTempAccounInfo until clearTempAccountInfo; clear() does not change it.
     */
    public boolean hasTempAccount() {
        return tempUserInfo != null;
    }

    public boolean isRegisterEnterVisible() {
        return registerEnterVisible;
    }

}
