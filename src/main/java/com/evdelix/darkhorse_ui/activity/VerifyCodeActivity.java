/*
 * Image captcha screen that ignores Back and closes only after the server accepts the typed code.
 * initView picks a random key, requests a captcha bitmap for it, and shows or hides a load-failure
 * label; the refresh label repeats that request with the same key. Submitting sends the trimmed
 * input and the key to verifyPicCode and parses the JSON reply. The result is recorded through
 * AccountVerifyManager.setVerifyPass, and the screen finishes on success.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.AccountVerifyManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.view.ScrapingView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:VerifyCodeActivity <br/>
 * Description:图片验证码界面
 */
public class VerifyCodeActivity extends BaseActivity {

    private ScrapingView darkhorse_img_verify_code;
    private EditText darkhorse_et_input_verify_code;
    private Button darkhorse_bt_submit_verify_code;
    private TextView darkhorse_tv_verify_code_refresh;
    private TextView darkhorse_tv_load_fail;

    /**
     * Starts the screen without a type extra, so verifiType stays 0.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ties the shown image to the later check; the key stays fixed for this activity instance,
     * including across refreshes.
     */
    private String captcha_key = "";
    private int verifiType = 0;

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_verify_code);
        // Falls back to 0 when the caller omits the extra.
        verifiType = getIntent().getIntExtra("verifi_type",0);
    }

    @Override
    protected void initView() {
        darkhorse_img_verify_code = (ScrapingView) findViewById(R.id.darkhorse_img_verify_code);
        darkhorse_et_input_verify_code = (EditText) findViewById(R.id.darkhorse_et_input_verify_code);
        darkhorse_bt_submit_verify_code = (Button) findViewById(R.id.darkhorse_bt_submit_verify_code);
        darkhorse_tv_verify_code_refresh = (TextView) findViewById(R.id.darkhorse_tv_verify_code_refresh);
        darkhorse_tv_load_fail = (TextView)  findViewById(R.id.darkhorse_tv_load_fail);
        // The key is the decimal text of a random int, so it can be negative; for example, -1234
        // becomes "-1234".
        captcha_key = new Random().nextInt() + "";
        AccountVerifyManager.requestVerifyCode(captcha_key, new UnionCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                LogUtil.d("图片验证码加载成功");
                // A null bitmap on success changes nothing, leaving any earlier image and the
                // failure label as they were.
                if(bitmap != null){
                    darkhorse_img_verify_code.setImageBitmap(bitmap);
                    darkhorse_tv_load_fail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("msg");
                // On failure the retry label appears and a short toast is shown, while any
                // previous image stays.
                darkhorse_tv_load_fail.setVisibility(View.VISIBLE);
                Toast.makeText(getProxyActivity(),"验证码加载失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initListener() {
        darkhorse_bt_submit_verify_code.setOnClickListener(this);
        darkhorse_tv_verify_code_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(darkhorse_bt_submit_verify_code == v){
            // The input is trimmed, so text made only of spaces counts as empty and is rejected
            // with a toast before any request is sent.
            String verifyCode = darkhorse_et_input_verify_code.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                UiUtil.showShortToast(getProxyActivity(), "验证码不能为空");
                return;
            }
            submitVerifyCode(verifyCode,captcha_key);
        }else if(darkhorse_tv_verify_code_refresh == v){
            // Refresh reuses the same key instead of generating a new one, so a submitted code is
            // always checked against this one key.
            AccountVerifyManager.requestVerifyCode(captcha_key, new UnionCallBack<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    LogUtil.d("图片验证码加载成功");
                    if(bitmap != null){
                        darkhorse_tv_load_fail.setVisibility(View.GONE);
                        darkhorse_img_verify_code.setImageBitmap(bitmap);
                    }
                }
                @Override
                public void onFailure(String msg) {
                    LogUtil.d("msg");
                    darkhorse_tv_load_fail.setVisibility(View.VISIBLE);
                    Toast.makeText(getProxyActivity(),"验证码加载失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    //提交图片验证码
    private void submitVerifyCode(String code ,String captcha_key) {
        AccountVerifyManager.verifyPicCode(code,captcha_key, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    LogUtil.e("上报角色信息返回 = " + object.toString());
                    // optInt gives 0 when ret is missing or not numeric, which falls into the
                    // failure branch; a reply of {"ret":1} takes the success path.
                    int ret = object.optInt("ret");
                    if (ret == 1) {//返回ret为1验证码验证成功
                        // The pass flag is set before finish, so it is already updated when the
                        // screen closes.
                        AccountVerifyManager.setVerifyPass(true);
                        finish();
                    }else{
                        AccountVerifyManager.setVerifyPass(false);
                        Toast.makeText(getProxyActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only printed, and neither the pass flag nor the
                    // screen changes.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String msg) {
                // A request failure shows the given message and leaves the pass flag untouched.
                UiUtil.showShortToast(getProxyActivity(), msg);
            }
        });
    }
    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key so the default handling never runs; onBackPressed
        // is also empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Kept empty as a second block against Back.
     */
    @Override
    public void onBackPressed(){
    }
}
