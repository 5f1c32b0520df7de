/*
 * Classifies and checks login input: user names by type, passwords by length, e-mail addresses and
 * SMS codes. validatUserNameType tries the checks in a fixed order and returns the constant for
 * the first that passes, or INVALID_NAME.
 */
package com.evdelix.ysdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 用户名合法性校验器，支持手机号、邮箱、自定义用户名、一键注册用户名的合法性校验
 *
 */
public class Validator {

    private static final String TAG = "YOUYUN";

    public static final int INVALID_NAME = -1;
    public static final int PHONE_NUMBER = 1;
    public static final int EMAIL = 2;
    public static final int CUSTOM_NAME = 3;
    public static final int ONE_CLICK = 4;

    /**
     * 用户名合法性校验，支持手机号、邮箱、自定义用户名、一键注册用户名
     */
    public static int validatUserNameType(String userName){

        // The order settles overlaps: "1234567890" fails the 11-character phone check and the
        // letter-first custom check, so it ends as ONE_CLICK; "abc123" is CUSTOM_NAME, and
        // "abcdef" is INVALID_NAME. A null name fails the first three checks, then throws
        // NullPointerException in validateOneClickName.
        if(validatePhoneNum(userName))
            return PHONE_NUMBER;
        else if(validateEmail(userName))
            return EMAIL;
        else if(validateCustomUserName(userName))
            return CUSTOM_NAME;
        else if(validateOneClickName(userName))
            return ONE_CLICK;
        else
            return INVALID_NAME;
    }

    public static boolean validateOneClickName(String userName){
        boolean isValidName = false;
        // Any 10-character string that Long.parseLong accepts passes, including one with a leading
        // sign such as "-123456789".
        if (userName.length() == 10){
            try {
                long n = Long.parseLong(userName);

                isValidName = true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("validateOneClickName: " + userName + ", is not a valid one_click_user name");
            }
        }
        return isValidName;
    }

    public static boolean validateUserName(String userName){
        // Whole-string match of 6 to 32 ASCII letters or digits; a null argument throws
        // NullPointerException.
        return Pattern.matches("[0-9a-zA-Z]{6,32}",userName);
    }

    public static boolean validatePassword(String password){
        boolean isValidPassword = false;
        if(password != null){
            int len = password.length();
            // Only the length is checked: 6 to 32 characters of any kind. Null is invalid.
            if(len >= 6 && len <= 32)
                isValidPassword = true;
        }
        return isValidPassword;
    }

    private static final String emailRegex = "^[a-zA-Z0-9]*([-_\\.][a-zA-Z0-9]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,4})$";
    private static final Pattern emailPattern = Pattern.compile(emailRegex);
    public static boolean validateEmail(String email){
        boolean match = false;
        if(email != null) {
            if (!Pattern.matches(".*@.*", email)) {
                return false;
            }
            Matcher m = emailPattern.matcher(email);
            match = m.matches();
            Log.d("validateEmail: " + email + ", is " + match);
        }
        return match;
    }

    private static final Pattern phoneNumPattern = Pattern
            .compile("^((13[0-9])|(15[^4, 0-9])|(18[0,5-9]))[0-9]{8}$");
    public static boolean validatePhoneNum(String phoneNum){
        boolean result = false;
        // Accepts 11 characters that start with 1 and that Long.parseLong accepts as a whole, such
        // as "13812345678".
        if(phoneNum != null && phoneNum.length() == 11) {
            try {
                int begin = Integer.valueOf(phoneNum.substring(0, 1));
                Log.d("begin: " + begin);
                if (begin == 1) {
                    long n = Long.parseLong(phoneNum);
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("validatePhoneNum: " + phoneNum + ", is not number");
            }
        }
        return result;
    }

    private static final String regexCustomName = "^(?!\\d+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
    private static final Pattern customPattern = Pattern.compile(regexCustomName);
    public static boolean validateCustomUserName(String customName){

        boolean match = false;
        if(customName != null){
            int len = customName.length();
            // Needs 6 to 12 characters with a letter first; the regex lookaheads then reject
            // all-letter and all-digit names, so "abc123" passes and "abcdef" fails.
            if(len >= 6 && len <= 12){
                String charBegin = "[a-zA-Z]";
                String begin = customName.substring(0, 1);
                if(Pattern.matches(charBegin, begin)){
                    Matcher m = customPattern.matcher(customName);
                    match = m.matches();
                }
            }
        }
        return match;
    }

    public static boolean isNotContainSpace(String string) {
        // Needs at least one character, so an empty string is false, as is any string containing
        // whitespace.
        Pattern pattern = Pattern.compile("^[^\\s]+$");
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    public static boolean validateSMSCode(String code){
        boolean isValidateCode = false;
        if(code != null && !code.isEmpty()) {
            if (!code.trim().isEmpty()) {
                // Exactly six ASCII digits: "012345" is valid, while "12345" and " 123456" are
                // not.
                String onlyNum = "^([0-9]{6})$";
                isValidateCode = Pattern.compile(onlyNum).matcher(code).matches();
            }
        }
        return isValidateCode;
    }
}
