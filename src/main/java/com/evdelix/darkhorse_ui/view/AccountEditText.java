/*
 * Account input widget for the login screens: it binds an EditText, a clear icon and a dropdown
 * arrow found in the hosting activity, and offers a popup list of saved accounts read from
 * UserDao. initView and initListener rely on the views and the account list that initVariable
 * fills in. Picking a row passes its UserInfo to the reset listener. Deleting a row goes through a
 * confirmation dialog that updates the DAO, the shared userInfos list, the "cur" record, the
 * listeners and the observers, then resizes the popup. The text watcher shows or hides the clear
 * icon and reports when the input becomes empty.
 */
package com.evdelix.darkhorse_ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.ysdk.util.DimensionUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.activity.BaseActivity;
import com.evdelix.darkhorse_ui.activity.LoginActivity;
import com.evdelix.darkhorse_ui.present.LoginPresent;
import com.evdelix.dynamicload.DLBasePluginActivity;

import java.util.List;

/**
 *   输入账号组件
 */

public class AccountEditText extends IComponentEditText implements View.OnClickListener,TextWatcher{

    private LinearLayout mLlytAccount;
    private EditText mEtxAccount;
    private ImageView mIvClearAccount,mIvShowAccount;
    /**
     * True while the popup is open; reset by the popup's dismiss listener and by
     * onConfigurationChanged.
     */
    private Boolean isPopupWindowShow = false;
    /**
     * Loaded once in initVariable and shared with the adapter, the delete dialog and getUserInfos;
     * deletions remove entries from it in place.
     */
    private List<UserInfo> userInfos;
    private PopupWindow popupWindow;
    private OnResetAccountInfoListener onResetAccountInfoListener;
    /**
     * Reuses the reset interface but is called with the account that was removed.
     */
    private OnResetAccountInfoListener onClearAccountInfoListener;
    private OnAccountChangeListener onAccountChange;
    private Activity mActivity;
    /**
     * Set only when the activity is a DLBasePluginActivity; the popup, the dialog, UiUtil and the
     * DAO in the dialog all use it.
     */
    private Activity mProxyActivity;
    private AccountAdapter accountAdapter;

    public AccountEditText(Activity activity) {
        mActivity=activity;
        if(mActivity instanceof DLBasePluginActivity){
            mProxyActivity= ((DLBasePluginActivity) mActivity).getProxyActivity();
        }

    }

    @Override
    protected void initVariable() {
        mLlytAccount = mActivity.findViewById(R.id.darkhorse_llyt_account);
        mEtxAccount =  mActivity.findViewById(R.id.darkhorse_etx_account);
        mIvClearAccount =  mActivity.findViewById(R.id.darkhorse_iv_clear_account);
        mIvShowAccount =  mActivity.findViewById(R.id.darkhorse_iv_show_account);
        // Saved accounts ordered by time; initView guards against a null or empty result.
        userInfos=UserDao.getInstance(mActivity).findAllByTimeOrder();

        mIvShowAccount.setTag("sdk_second_accountlogin_account_dropdown");
        // On later visits to LoginActivity, meaning not the first entry, both icons get different
        // tag strings from the default dropdown tag.
        if(mActivity.getClass().getName().equals(LoginActivity.class.getName())&&!getBaseActivity().isFirstIn()){
            mIvClearAccount.setTag("sdk_second_accountlogin_account_delete");
            mIvShowAccount.setTag("sdk_second_accountlogin_account_list_delete");
        }
    }


    @Override
    protected void initView() {

        // The dropdown arrow is shown only after the first entry, only inside LoginActivity, and
        // only when at least one saved account exists.
        if(!LoginPresent.isFirstIn(mProxyActivity)
                &&mActivity instanceof LoginActivity&&userInfos!=null&&userInfos.size()>0){
            mIvShowAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        mIvClearAccount.setOnClickListener(this);
        mIvShowAccount.setOnClickListener(this);
        mEtxAccount.addTextChangedListener(this);
    }

    @Override
    public EditText getEditText() {
        return mEtxAccount;
    }

    @Override
    public void setViewVisibility(@IdRes int id, int visibility) {
        mActivity.findViewById(id).setVisibility(visibility);
    }

    @Override
    public IComponentEditText setOnClearClickListener(View.OnClickListener onClearClickListener) {
        // The clear icon's click is handled in onClick, so the given listener is not stored and
        // null is returned.
        return null;
    }

    @Override
    public void onClick(View v) {
        // UiUtil gets every click through the proxy activity before this class dispatches on the
        // view id.
        UiUtil.onClick(mProxyActivity,v);
        int id = v.getId();
        if (id == mIvClearAccount.getId()) {
            // Emptying the text also reaches afterTextChanged, which hides the icon again and
            // reports the empty account.
            mEtxAccount.setText("");
            mIvClearAccount.setVisibility(View.GONE);

        } else if (id == mIvShowAccount.getId()) {
            showRecentlyList();
        }
    }

    private void showRecentlyList() {
        // Acts as a toggle: a second tap on the arrow closes an open popup instead of building a
        // new one.
        if (popupWindow != null && isPopupWindowShow) {
            isPopupWindowShow = false;
            popupWindow.dismiss();
        } else {
            mIvShowAccount.setImageResource(R.drawable.darkhorse_arrow_up);
            LayoutInflater inflater = mProxyActivity.getLayoutInflater();
            View view = inflater.inflate(R.layout.darkhorse_lv_account, null);
            ListView accountLv = ((ListView) view.findViewById(R.id.darkhorse_lv_account));
            accountLv.setVerticalScrollBarEnabled(false);

            //设置ListView适配器
            accountAdapter=new AccountAdapter(mProxyActivity,userInfos);
            accountLv.setAdapter(accountAdapter);


            // A row's delete control in the adapter opens the confirmation dialog for that row's
            // position.
            accountAdapter.setOnItemClickListener(position -> showSureDialog(position));
            accountLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onResetAccountInfoListener != null) {
                        onResetAccountInfoListener.onResetAccountInfo(userInfos.get(position));
                    }
                    // Dismissing runs the listener set below, which clears the flag and turns the
                    // arrow back down.
                    popupWindow.dismiss();

                }
            });


            // 最多显示3.5行
            double shownRows;
            // The popup shows up to three full rows; with four or more accounts it shows 3.5 rows,
            // so a half-visible row remains. For example, 2 accounts give 2 rows and 6 accounts
            // give 3.5.
            if(userInfos.size()<4){
                shownRows=userInfos.size();
            }else{
                shownRows=3.5;
            }

            // The popup is 304dp wide and its height is 45dp per row plus 2px per row. If 45dp is
            // 135px, 3.5 rows give 472.5 + 7 = 479.5, which is cast to 479.
            popupWindow = new PopupWindow(view, DimensionUtil.dip2px(304, mProxyActivity), (int) ((DimensionUtil.dip2px(45, mProxyActivity)*shownRows+2*shownRows)));

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(null);

            int[] location = new int[2];
            mLlytAccount.getLocationOnScreen(location);
            // The popup is anchored below the account row: its y is the row's top on screen plus
            // the row's measured height plus a 5dp gap.
            popupWindow.showAtLocation(mLlytAccount, Gravity.TOP | Gravity.RIGHT, location[0], location[1] + mLlytAccount.getMeasuredHeight()+ DimensionUtil.dip2px(5, mActivity));
            isPopupWindowShow = true;
            // Registered after showing; it keeps the flag and the arrow image in step however the
            // popup closes.
            popupWindow.setOnDismissListener(() -> {
                isPopupWindowShow = false;
                mIvShowAccount.setImageResource(R.drawable.darkhorse_arrow_down);
            });
        }
    }

    private void showSureDialog(int position) {
        UserDao userDao=UserDao.getInstance(mProxyActivity);
        Dialog dialog=new Dialog(mProxyActivity,R.style.sure_dialog);
        dialog.setContentView(R.layout.darkhorse_sure_dialog);
        dialog.setCancelable(false);
        RelativeLayout rlSureRoot=(RelativeLayout)dialog.findViewById(R.id.drakhorse_sure_root);
        TextView tvSure=(TextView)dialog.findViewById(R.id.drakhorse_tv_sure);
        TextView tvCancle=(TextView)dialog.findViewById(R.id.drakhorse_tv_cancle);
        TextView tvContent=(TextView)dialog.findViewById(R.id.drakhorse_content);
        tvContent.setText("确定要删除帐号"+userInfos.get(position).getUserAccount());
        int mOrientation = mProxyActivity.getResources().getConfiguration().orientation;
        // Only in portrait is the dialog root narrowed to 265dp.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams localLayoutParams = rlSureRoot.getLayoutParams();
            localLayoutParams.width = DimensionUtil.dip2px(265, mProxyActivity);
            rlSureRoot.setLayoutParams(localLayoutParams);
        }
        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            // The database row is deleted first, while position still points at the same entry in
            // userInfos.
            userDao.delete(userInfos.get(position).getUserAccount());
            // Deleting the last account hides the arrow and closes the popup.
            if(userInfos.size()==1){
                mIvShowAccount.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
            String inputAccount=mEtxAccount.getText().toString().trim();
            // The "cur" entry, read through findPassword, holds the account that is remembered as
            // current.
            String curAccount=userDao.findPassword("cur");
            UserInfo deleteUserInfo=userInfos.get(position);
            // When the deleted account is the one typed in, the popup closes and the most recent
            // remaining account (index 0) goes to the reset listener. If none remain, the clear
            // listener gets the deleted account instead.
            if(deleteUserInfo.getUserAccount().equals(inputAccount)){
                popupWindow.dismiss();
              userInfos.remove(position);
                if(userInfos.size()>0){
                    if (onResetAccountInfoListener != null) {
                        onResetAccountInfoListener.onResetAccountInfo(userInfos.get(0));
                    }
                }else{
                    if (onClearAccountInfoListener != null) {
                        onClearAccountInfoListener.onResetAccountInfo(deleteUserInfo);
                    }
                }

            }else{
                userInfos.remove(position);
                // When the deleted account was current, "cur" is blanked and then set to the first
                // remaining account, if any.
                if (deleteUserInfo.getUserAccount().equals(curAccount)) {
                    userDao.update("cur", "");
                    if(userInfos.size()>0){
                        userDao.update("cur", userInfos.get(0).getUserAccount());
                    }
                }
                if (onClearAccountInfoListener != null) {
                    onClearAccountInfoListener.onResetAccountInfo(deleteUserInfo);
                }

            }
            // The "cur" reassignment is repeated here for both branches, so it applies when the
            // typed account was deleted too.
            if(deleteUserInfo.getUserAccount().equals(curAccount)){
                userDao.update("cur", "");
                if (userInfos.size() > 0) {
                    userDao.update("cur", userInfos.get(0).getUserAccount());
                }
            }

            accountAdapter.notifyDataSetChanged();
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_accountlogin_account_list_delete_yes",mProxyActivity));
            // The popup is resized only when one to three accounts remain. With four or more, the
            // 3.5-row height still fits, and with none the popup has already been dismissed.
            if(userInfos.size()<4&&userInfos.size()>0){
                if(popupWindow!=null&&popupWindow.isShowing()){
                    double shownRows;
                    if(userInfos.size()<4){
                        shownRows=userInfos.size();
                    }else{
                        shownRows=3.5;
                    }
                    popupWindow.update(DimensionUtil.dip2px(304, mProxyActivity), (int) ((DimensionUtil.dip2px(45, mProxyActivity)*shownRows+2*shownRows)));
                }
            }


        });
        tvCancle.setOnClickListener(v -> {
            // Cancelling sends its own observer event and leaves the data untouched.
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_accountlogin_account_list_delete_no",mProxyActivity));
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The clear icon appears when empty text is about to receive characters (after is
        // non-zero), that is, on the move from empty to non-empty.
        if (TextUtils.isEmpty(s)&&0 != after) {
            mIvClearAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // onAccountChange is called here without a null check, so it must be set before the input
        // can become empty.
        if (TextUtils.isEmpty(s)) {
            mIvClearAccount.setVisibility(View.GONE);
            onAccountChange.onAccountChange(mEtxAccount.getText().toString());
        }
    }

    public interface OnResetAccountInfoListener {
        void onResetAccountInfo(UserInfo userInfo);
    }
    public interface OnAccountChangeListener {
        void onAccountChange(String account);
    }

    public void setOnResetAccountInfoListener(OnResetAccountInfoListener onResetAccountInfoListener) {
        this.onResetAccountInfoListener = onResetAccountInfoListener;
    }

    public void setOnClearAccountInfoListener(OnResetAccountInfoListener onClearAccountInfoListener) {
        this.onClearAccountInfoListener = onClearAccountInfoListener;
    }

    public void setOnAccountChange(OnAccountChangeListener onAccountChange) {
        this.onAccountChange = onAccountChange;
    }

    /**
     * Returns the live list, which later deletions from the dialog also change.
     */
    public List<UserInfo> getUserInfos() {
        return userInfos;
    }
    private BaseActivity getBaseActivity() {
        // Cast used only from initVariable after the class check for LoginActivity.
        return (BaseActivity) mActivity;
    }

    /**
     * 横竖屏切换更新参数
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // After rotation an open popup is closed and rebuilt 300 ms later through
        // showRecentlyList, so its size and screen position are worked out again for the new
        // layout.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (null != mEtxAccount) {
                popupWindow.dismiss();
                isPopupWindowShow=false;
                mEtxAccount.postDelayed(() -> {
                    showRecentlyList();
                }, 300);
            }
        }
    }
}
