/*
 * Decides, during init, whether to show the account transfer page for the user last cached for
 * this app. init looks up that user's LoginInfo through TransferCache and asks the server for the
 * transfer switch with its uid. A successful answer is parsed into TransferInfo and routed to
 * TransferActivity, either at once or after a delay held on mHandler. destroy cancels whatever
 * delayed launch is still pending.
 */
package com.evdelix.ysdk.transfer;

import android.content.Context;
import android.os.Handler;

import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.common.TransferInfo;
import com.evdelix.ysdk.ui.webview.TransferActivity;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.ysdk.util.Log;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ysdk 转移到主 sdk 管理
 */
public class TransferManager {
    private Context mContext;
    private Gson mGson;
    private TransferInfo mTransferInfo;
    private Handler mHandler;
    /**
     * 15 minutes: 15 * 60 * 1000 = 900000 ms.
     */
    private static final int DELAY_SHOW_TIME = 15 * 60 * 1000;

    public TransferManager(Context context) {
        this.mContext = context;
        mGson = new Gson();
        // Bound to the looper of the thread that constructs the manager; that looper runs the
        // delayed launch.
        mHandler = new Handler();
    }

    public void init() {
        LoginInfo loginInfo = TransferCache.getInstance(mContext).readInfoFileWithKey(SdkInfo.getInstance().getAppId());
        if (loginInfo != null) {
            requestTransferSwitch(loginInfo.getUid());
        }
    }

    private void handlerTransferData(final TransferInfo transferInfo) {
        // Nothing is shown unless the server enabled the switch. A display_position of 1 opens the
        // page immediately, and any other value waits DELAY_SHOW_TIME.
        if (transferInfo != null && transferInfo.status) {
            if (transferInfo.display_position == 1) {
                TransferActivity.enter(mContext, transferInfo.webview, transferInfo.display_position, transferInfo.game_package_url);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TransferActivity.enter(mContext, transferInfo.webview, transferInfo.display_position, transferInfo.game_package_url);
                    }
                }, DELAY_SHOW_TIME);
            }
        }
    }

    /**
     * Only a ret of 1 is acted on, and its content field is parsed as TransferInfo JSON. Other ret
     * values and network errors are logged and dropped.
     */
    public void requestTransferSwitch(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("type", "ysdk");
        BHttpUtil.getInstance().post("https://auth.sdk-host.example/v1/OauthNew/ysdkTransferSwitch", map, true, new BCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.d("requestTransferSwitch:网络异常");
            }

            @Override
            public void onResponse(String content) {
                Log.d("content:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int ret = jsonObject.optInt("ret");
                    String msg = jsonObject.optString("msg");
                    String data = jsonObject.optString("content");
                    if (ret == 1) {
                        mTransferInfo = mGson.fromJson(data, TransferInfo.class);
                        handlerTransferData(mTransferInfo);
                    } else {
                        Log.d("requestTransferSwitch:" + msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes every callback and message on mHandler, so a launch still waiting its 15 minutes
     * never happens.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
