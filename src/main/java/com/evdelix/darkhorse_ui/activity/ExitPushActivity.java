/*
 * Shows the exit dialog variant with an advert image, gift and new-content buttons, and an exit
 * button. The advert comes from a JSON array string in the "exit_push" intent extra. The first
 * element's image URL is loaded with Picasso, and its jump URL is kept for clicks on the image.
 * The gift and new buttons leave the dialog open and broadcast the user-centre tab to show. Exit
 * stops the SDK service, notifies the exit callback, finishes, and releases the SDK.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.action.LogicAction;
import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.core.interfaces.ExitCallBack;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class ExitPushActivity extends BaseActivity implements View.OnClickListener {

    private Button mWelfareBtn;//礼包
    private Button mExitGameBtn;//退出游戏

    private Button mHotBtn;
    private ImageView mExitPushIv;// 退出广告推送图片
    private ExitCallBack mExitCallBack;
    /**
     * Stays null if parsing stops before it is assigned.
     */
    private String mAdJumpUrl;//广告跳转链接

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_exit_push);
    }

    @Override
    protected void initView() {
        String exitPushInfo = this.getIntent().getStringExtra("exit_push");
        LogUtil.e("exitPushInfo = " + exitPushInfo);

        ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_out1_open",this.getApplicationContext()));

        // Captured from the static field at view creation, so a callback set later is not seen
        // here.
        mExitCallBack = UnionSDK.sExitInnerCallback;
        mWelfareBtn = (Button) findViewById(R.id.darkhorse_btn_exit_welfare);
        mExitGameBtn = (Button) findViewById(R.id.darkhorse_btn_exit_game);
        mHotBtn = (Button) findViewById(R.id.darkhorse_btn_exit_hot);
        mExitPushIv = (ImageView) findViewById(R.id.darkhorse_iv_exit);

        // The tags travel with each view into UiUtil.onClick at the start of onClick.
        mWelfareBtn.setTag("sdk_out1_gift");
        mExitGameBtn.setTag("sdk_out1_out");
        mHotBtn.setTag("sdk_out1_new");
        mExitPushIv.setTag("sdk_out1_picture");
        // Only element 0 is read. The image URL is read first and the jump URL second, and the
        // image is loaded only after both succeed. A missing ad_jump_url key therefore leaves both
        // the image and mAdJumpUrl unset. A JSONException is only printed, and the buttons still
        // work.
        try {
            JSONArray exitPushArray = new JSONArray(exitPushInfo);
            String adMapUrl = exitPushArray.getJSONObject(0).getString("ad_map_url");
            mAdJumpUrl = exitPushArray.getJSONObject(0).getString("ad_jump_url");
            // fit() scales the image to the ImageView's measured bounds.
            Picasso.with(this).load(adMapUrl).fit().into(mExitPushIv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mWelfareBtn.setOnClickListener(this);
        mExitGameBtn.setOnClickListener(this);
        mHotBtn.setOnClickListener(this);
        mExitPushIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(this, v);
        int id = v.getId();
        // Gift and new send a broadcast and keep this screen open; only the exit button finishes
        // it.
        if (id == mWelfareBtn.getId()) {
            sendBroadcastToUserCenter("gift");
        } else if (id == mHotBtn.getId()) {
            sendBroadcastToUserCenter("new");
        } else if (id == mExitGameBtn.getId()) {
            // Here the callback runs before finish, and the SDK release still comes last.
            LogicAction.stopService(getProxyActivity());
            LogUtil.d("UnionSDK exit 退出游戏");
            mExitCallBack.onExitGame();
            finish();
            UnionSDK.getInstance().onInnerRelease();
        } else if (v.getId() == mExitPushIv.getId()) {//打开浏览器
            UiUtil.jumpToBrowser(getProxyActivity(), mAdJumpUrl);
        }
    }



    /**
     * The action name comes from UnionCode for the host context, and the tab is passed as
     * "target_tab", e.g. "gift" from the welfare button or "new" from the hot button.
     */
    private void sendBroadcastToUserCenter(String target) {
        Intent intent = new Intent();
        intent.setAction(UnionCode.IntentParam.getUserCenterTarget(getProxyActivity()));
        intent.putExtra("target_tab", target);
        getProxyActivity().sendBroadcast(intent);
        LogUtil.d("sendBroadcast ACITON_USER_CENTER_TARGET extra = " + target);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
