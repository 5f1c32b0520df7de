/*
 * Shows the plain exit dialog with a continue button and an exit button, and hands the choice to
 * the exit callback held in UnionSDK. Exiting also stops the SDK service and releases the SDK
 * after the callback has run.
 */
package com.evdelix.darkhorse_ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.action.LogicAction;
import com.evdelix.core.interfaces.ExitCallBack;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;

public class ExitActivity extends BaseActivity implements View.OnClickListener {

    private Button continueGameBtn;
    private Button exitGameBtn;

    private ExitCallBack mExitCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_exit);
    }

    @Override
    protected void initView() {
        // Read from the static field when the view is built, so a callback set after that point is
        // not seen by this screen.
        mExitCallBack = UnionSDK.sExitInnerCallback;
        continueGameBtn = (Button) findViewById(R.id.darkhorse_btn_continue_game);
        exitGameBtn = (Button) findViewById(R.id.darkhorse_btn_exit_game);

        // The tags are set here so they travel with the view passed to UiUtil.onClick.
        continueGameBtn.setTag("sdk_out2_close");
        exitGameBtn.setTag("sdk_out2_out");
    }

    @Override
    protected void initListener() {
        continueGameBtn.setOnClickListener(this);
        exitGameBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(getProxyActivity(), v);
        final int id = v.getId();
        // Buttons are matched by view id. In both branches the screen is finished before the
        // callback runs, and a null callback is skipped.
        if (id == continueGameBtn.getId()) {
            LogUtil.d("UnionSDK exit  继续游戏");
            finish();
            if (mExitCallBack != null) {
                mExitCallBack.onContinueGame();
            }
        } else if (id == exitGameBtn.getId()) {
            LogUtil.d("UnionSDK exit 退出游戏");
            LogicAction.stopService(getProxyActivity());
            finish();
            if (mExitCallBack != null) {
                mExitCallBack.onExitGame();
            }
            // Release comes last, after the game has been told it is exiting.
            UnionSDK.getInstance().onInnerRelease();
        }
    }

}
