/*
 * Keeps per-device anti-abuse state: a server-issued virtual code plus daily register and login
 * records. Each value is written to the app's preferences, to Settings.System when WRITE_SETTINGS
 * is granted, and to a hidden file under /sdcard/Android when WRITE_EXTERNAL_STORAGE is granted,
 * and reads fall back across these stores when the preference is empty. Register and login records
 * embed TimeUtil.nowDay(), and any record from another day reads back as zero or empty, so counts
 * restart daily. It also wraps the captcha image request and captcha verification, and holds a
 * process-wide pass flag.
 */
package com.evdelix.core.server.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.evdelix.core.common.bean.CheatEntity;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.core.utils.FileUtil;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PicCallback;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.ysdk.util.TimeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the pass flag and stored records are shared by all callers in the
 * process.
 */
public class AccountVerifyManager {

    /*登录设置名称*/
    public static final String LOGIN_KEY = "sdk_login_key_";

    /*注册设置名称*/
    public static final String REGISTER_KEY = "sdk_register_key_";

    /*注册当日次数设置名称*/
    public static final String REGISTER_TIMES_KEY = "register_times";
    /**
     * Preference key for the daily login limit written by requestVirtualCode; REGISTER_TIMES_KEY
     * is its register counterpart.
     */
    public static final String LOGIN_TIMES_KEY = "login_times";
    /*sd卡保存的文件名*/
    private static final String SAVE_REGISTER_FILE_NAME = "hmregister";
    /**
     * Base names only: the real file name is "." plus md5(base name + package name), so each app
     * gets its own hidden file.
     */
    private static final String SAVE_LOGIN_FILE_NAME = "hmlogin";

    /*sd卡保存的根目录*/
    private static final String SAVE_REGISTER_SDCARD_PATH = "/sdcard/Android/";
    /**
     * Both roots are the same directory; only the hashed file name keeps register and login
     * records apart.
     */
    private static final String SAVE_LOGIN_SDCARD_PATH = "/sdcard/Android/";

    /*虚拟码保存的key*/
    private static final String VIRTUAL_CODE_KEY = "sdk_virtual_code_key_";
    /*sd卡保存的文件名*/
    private static final String SAVE_VIRTUAL_CODE_FILE_NAME = "hmconfig";
    /*sd卡保存的根目录*/
    private static final String SAVE_VIRTUAL_CODE_SDCARD_PATH = "/sdcard/Android/."+ EncryptUtil.md5(SAVE_VIRTUAL_CODE_FILE_NAME);
    private static final String TAG = AccountVerifyManager.class.getName();

    /**
     * 生态码验证结果 true表示验证通过 false表示未通过
     */
    private static boolean isPass = false;


    /**
     * 请求生态码通用工具
     * @param context
     * @param unionCallBack 回调 结果为生态码实体类
     */
    public static void requestVirtualCode(final Context context,final UnionCallBack<CheatEntity> unionCallBack){
        // The virtual-code request posts an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        BHttpUtil.getInstance().post("https://auth.sdk-host.example/v1/OauthNew/virtualCode", params, new BCallback() {
            @Override
            public void onResponse(String response) {
                LogUtil.d(TAG+" "+response);
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only ret == 1 counts as success; any other value reports the server's
                        // msg as the failure text.
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1){
                            CheatEntity entity = null;
                            // A success response without a content object is treated as bad data
                            // rather than an empty result.
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null){
                                entity = new CheatEntity();
                                entity.virtualCode = content.optString("virtual_code");
                                entity.registerTimes = content.optString("register_times");
                                entity.loginTimes = content.optString("login_times");
                                // The callback fires before anything is saved; the code and limits
                                // are persisted only when virtual_code is non-empty.
                                unionCallBack.onSuccess(entity);
                                if (entity != null && !TextUtils.isEmpty(entity.virtualCode)) {
                                    saveVirtualCode(context, entity.virtualCode);
                                    // The limits are stored as ints via optInt, so a missing or
                                    // non-numeric field is saved as 0.
                                    PreferenceUtil.putInt(context, REGISTER_TIMES_KEY, content.optInt("register_times"));
                                    PreferenceUtil.putInt(context, LOGIN_TIMES_KEY, content.optInt("login_times"));
                                }
                            } else {
                                unionCallBack.onFailure("数据异常");
                            }
                        }else {
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据异常");
                    }
                } else {
                    unionCallBack.onFailure("数据异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d(TAG+" onFailure");
                // Transport failures report "网络异常", distinct from the bad-data message.
                unionCallBack.onFailure("网络异常");
            }
        });
    }

    /**
     * 保存生态码
     * @param context
     * @param viCode
     */
    public static void saveVirtualCode(Context context,String viCode){
        // A null context saves nothing at all.
        if (context != null){
            // The Settings write is isolated in its own try/catch so an exception there still lets
            // the preference and file writes below run.
            try {
                int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    // This Settings key has no package suffix, unlike the register and login keys,
                    // so every app using it shares one value.
                    Settings.System.putString(context.getContentResolver(), VIRTUAL_CODE_KEY, viCode);
                }
            }catch (Exception e){
            }
            /*默认保存在用户的preference文件中*/
            PreferenceUtil.putString(context,VIRTUAL_CODE_KEY,viCode);
            // The file copy is written only with external-storage permission; its path is fixed
            // rather than per package.
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED){
                FileUtil.saveInfoInFile(SAVE_VIRTUAL_CODE_SDCARD_PATH,viCode);
            }

        }

    }

    public static boolean isVerifyPass() {
        return isPass;
    }

    public static void setVerifyPass(boolean verifyPass) {
        isPass = verifyPass;
    }

    /**
     * 获取存储的虚拟码
     * @param context
     * @return
     */
    public static String getVirtualCode(Context context){
        // Lookup order is preferences, then the sdcard file, then Settings.System, each step only
        // when the previous gave nothing. A value found in a fallback is returned but not copied
        // back into preferences.
        String code = PreferenceUtil.getString(context,VIRTUAL_CODE_KEY);
        if (TextUtils.isEmpty(code)){
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED){
                code = FileUtil.readSaveFileStr(SAVE_VIRTUAL_CODE_SDCARD_PATH);
                if (!TextUtils.isEmpty(code)){
                    return code;
                }
            }
            // Exceptions from the Settings read are swallowed so lookup continues to the empty
            // default.
            try {
                int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    LogUtil.d("virtual setting");
                    code = Settings.System.getString(context.getContentResolver(), VIRTUAL_CODE_KEY);
                    if(!TextUtils.isEmpty(code)){
                        return code;
                    }
                }
            }catch (Exception e){
            }
            // Normalizes a null from Settings.System to "", so callers always get a non-null
            // string.
            code = "";
        }
        return code;
    }

    /**
     * 保存注册次数 格式为 日期 + 当日注册次数
     * @param context
     */
    public static void saveRegisterTimes(Context context){
        if (context != null){
            // Stored format is the day string directly followed by the new count. For example, if
            // today's count is 2, the saved string is nowDay() + "3"; getCurrentRegisterTimes
            // later splits it at character 10.
            int currentTimes = getCurrentRegisterTimes(context);
            //给获取的注册次数+1
            String currentTimesStr = (TimeUtil.nowDay()+(currentTimes + 1));
            try {
                int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    LogUtil.d("virtual setting");
                    // The Settings key appends the package name so apps sharing the device keep
                    // separate counts.
                    Settings.System.putString(context.getContentResolver(), REGISTER_KEY + context.getPackageName(), currentTimesStr);
                }
            }catch (Exception e){
            }
            PreferenceUtil.putString(context,REGISTER_KEY,currentTimesStr);

            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED){
                // Same path scheme used by getLastRegisterStr, so the reader finds what this
                // writes.
                String path =SAVE_REGISTER_SDCARD_PATH + "." + EncryptUtil.md5(SAVE_REGISTER_FILE_NAME + context.getPackageName());
                FileUtil.saveInfoInFile(path,currentTimesStr);
            }
        }
    }

    /**
     * 保存登录的账号 格式为  [账号1=账号2=日期]
     * @param context
     * @param userAccount
     */
    public static void saveLoginAccount(Context context, String userAccount){
        if (context != null){
            // oldStr is only logged here; the account list actually comes from getLastLoginAcount
            // below.
            String oldStr = getLastLoginStr(context);
            StringBuilder sb = new StringBuilder();
            LogUtil.d("登录旧串 = "+oldStr);
            //获取上次登录保存的账号
            Set<String> accountSet = getLastLoginAcount(context);
            accountSet.add(userAccount);
            Iterator<String> iterator = accountSet.iterator();
            // HashSet order is unspecified, so accounts may appear in a different order after each
            // save; readers treat them as a set.
            while (iterator.hasNext()){
                String key = iterator.next();
                sb.append(key + "=");
            }
            // The day goes last, giving "a=b=D" for accounts a and b on day D; getLastLoginAcount
            // reads the text after the last "=" as the day.
            sb.append(TimeUtil.nowDay());
            LogUtil.d("登录本次保存 = "+sb.toString());
            try {
                int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    LogUtil.d("virtual setting");
                    // Settings key carries the package name, matching the key getLastLoginStr
                    // reads.
                    Settings.System.putString(context.getContentResolver(), LOGIN_KEY + context.getPackageName(), sb.toString());
                }
            }catch (Exception e){
            }
            PreferenceUtil.putString(context,LOGIN_KEY,sb.toString());
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED){
                //保存到sd卡
                String path =SAVE_LOGIN_SDCARD_PATH + "." + EncryptUtil.md5(SAVE_LOGIN_FILE_NAME + context.getPackageName());
                FileUtil.saveInfoInFile(path, sb.toString());
            }
        }

    }

    /**
     * 请求验证码信息
     * @param capkey
     * @param unionCallBack 返回一个图片
     */
    public static void requestVerifyCode(String capkey,final UnionCallBack<Bitmap> unionCallBack){
        // The captcha key ties the image to a later verifyPicCode call, which must send the same
        // key.
        Map<String,Object> map = new HashMap<>();
        map.put("captcha_key",capkey);
        BHttpUtil.getInstance().postForImage("https://auth.sdk-host.example/v1/OauthNew/createCaptcha", map, new PicCallback() {
            @Override
            public void onResponse(byte[] bytes) {
                // A null byte array invokes neither onSuccess nor onFailure, so the caller gets no
                // callback in that case.
                if (bytes != null){
                    Bitmap bitmap = null;
                    // An empty array yields onSuccess(null); bytes that BitmapFactory cannot
                    // decode also give a null bitmap.
                    if (bytes.length != 0) {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                    LogUtil.d(bitmap+"");
                    unionCallBack.onSuccess(bitmap);
                }
                LogUtil.d("onResponse "+bytes);
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("onFailure "+e.toString());
                unionCallBack.onFailure("网络异常");
            }
        });

    }

    /**
     * 请求服务器验证
     * @param viCode 验证码
     * @param capKey key
     * @param unionCallBack 回调 返回的是json字符串
     */
    public static void verifyPicCode(String viCode, String capKey,final UnionCallBack<String> unionCallBack){
        // capKey must be the key used in requestVerifyCode, paired with the text the user read
        // from that image.
        Map<String,Object> map = new HashMap<>();
        map.put("captcha_key",capKey);
        map.put("captcha_code", viCode);
        BHttpUtil.getInstance().post("https://auth.sdk-host.example/v1/OauthNew/verifyCaptcha", map, new BCallback() {
            @Override
            public void onResponse(String response) {
                // The raw response string is passed on unparsed; the caller decides from its JSON
                // whether the captcha matched.
                unionCallBack.onSuccess(response);
            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure("网络异常");
            }
        });
    }


    /**
     * 获得上次注册保存的时间戳
     * @param context
     * @return
     */
    public static String getLastRegisterStr(Context context){
        String oldStr = "";
        // Reads preferences first, then the hashed sdcard file; the file read has no permission
        // check here, unlike the writer.
        String lastRegisterTime = PreferenceUtil.getString(context,REGISTER_KEY);
        if(TextUtils.isEmpty(lastRegisterTime)){
            lastRegisterTime = FileUtil.readSaveFileStr(SAVE_REGISTER_SDCARD_PATH + "." + EncryptUtil.md5(SAVE_REGISTER_FILE_NAME + context.getPackageName()));
        }
        oldStr = lastRegisterTime;
        // Settings.System is consulted only when both earlier stores gave an empty string.
        if (oldStr.isEmpty()) {
            try {
                int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    LogUtil.d("register setting");
                    // Settings.System.getString returns null when the key is absent, so this
                    // method can return null.
                    oldStr = Settings.System.getString(context.getContentResolver(), REGISTER_KEY + context.getPackageName());
                }
            }catch (Exception e){
            }
        }
        return oldStr;
    }

    /**
     * 获得上次登录保存的时间戳
     * @param context
     * @return
     */
    public static String getLastLoginStr(Context context){
        String oldStr = "";
        // Same three-store fallback as getLastRegisterStr, but for the "a=b=D" login record.
        String lastLoginStr = PreferenceUtil.getString(context,LOGIN_KEY);
        if(TextUtils.isEmpty(lastLoginStr)){
            lastLoginStr = FileUtil.readSaveFileStr(SAVE_LOGIN_SDCARD_PATH + "." + EncryptUtil.md5(SAVE_LOGIN_FILE_NAME + context.getPackageName()));
        }
        oldStr = lastLoginStr;
        // Only an empty result from preferences and file triggers the Settings lookup, which may
        // yield null.
        if (oldStr.isEmpty()) {
            try {
                int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    LogUtil.d("register setting");
                    oldStr = Settings.System.getString(context.getContentResolver(), LOGIN_KEY + context.getPackageName());
                }
            }catch (Exception e){
            }
        }
        return oldStr;
    }

    /**
     * 获取本次登录的账号hash list
     * @param context
     * @return
     */
    public static Set<String> getLastLoginAcount(Context context){
        Set<String> set = new HashSet<>();
        // A null or empty record gives an empty set, so the first login of a day starts fresh.
        String oldStr = getLastLoginStr(context);
        if (TextUtils.isEmpty(oldStr)){
            return set;
        }
        String saveTime = "";
        if (!TextUtils.isEmpty(oldStr)){
            // The day is the text after the last "=". For "a=b=D" this gives "D".
            int lastIndex = oldStr.lastIndexOf("=");
            saveTime = oldStr.substring(lastIndex+1);
        }
        LogUtil.d("登录旧串 = "+oldStr+"上次保存的时间戳 = "+saveTime);
        // Accounts are kept only when the stored day equals today; a record from another day
        // yields an empty set.
        if (!TextUtils.isEmpty(oldStr) && TimeUtil.nowDay().equals(saveTime)){
            //如果是当天的
            String[] nameS = oldStr.split("=");
            //去除最后一位时间戳
            for (int i=0;i<nameS.length-1;i++){
                set.add(nameS[i]);
            }
        }
        return set;
    }


    /**
     * 获取当日的注册次数
     * @param context
     * @return
     */
    public static int getCurrentRegisterTimes(Context context){
        int currentTime = 0;
        String oldStr = getLastRegisterStr(context);
        LogUtil.d("注册旧串 = "+oldStr);
        String saveTime = "";
        if (!TextUtils.isEmpty(oldStr)){
            // Assumes the first 10 characters are the day string written by saveRegisterTimes.
            saveTime = oldStr.substring(0,10);
        }
        LogUtil.d("上次 注册 时间 = "+saveTime);
        // A record from a different day counts as 0 registrations today; otherwise the digits
        // after character 10 are parsed, so "<day>3" gives 3.
        if (!TextUtils.isEmpty(saveTime) && saveTime.equals(TimeUtil.nowDay())){
            //如果是当天的
            currentTime = Integer.parseInt(oldStr.substring(10));
        }
        return currentTime;
    }


}
