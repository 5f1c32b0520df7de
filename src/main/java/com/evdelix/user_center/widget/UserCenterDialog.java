/*
 * Shows the user center as a full-screen dialog, with a tab list on the left and a ViewPager
 * holding one web page per tab. init must run before the dialog is shown: it picks the starting
 * tab, inflates the layout, builds every page's web view and registers a receiver for tab-list
 * updates while speeding up the float service's polling. Clicking a list row either switches pages
 * or opens a share chooser, and hideTabPoint saves a tab's red-dot version in preferences.
 * Dismissing the dialog finishes its host activity, and onStop unregisters the receiver and
 * restores the slower polling.
 */
package com.evdelix.user_center.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.user_center.bean.TabBean;
import com.evdelix.user_center.ui.BaseWebView;
import com.evdelix.user_center.ui.CheckableRelativeLayout;
import com.evdelix.user_center.util.AndroidBug5497Workaround;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心弹框
 */
public class UserCenterDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Points at the most recently created dialog; release clears it.
     */
    public static UserCenterDialog sInstance;

    private UserCenterDialog(Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        mActivity = activity;
    }
    public static UserCenterDialog getInstance(Activity activity) {
        // Always builds a new dialog and replaces the static reference, even if one already
        // exists.
        sInstance = new UserCenterDialog(activity);
        return sInstance;
    }
    /**
     * Returns the last dialog created, or null before the first call or after release.
     */
    public static UserCenterDialog getInstance() {
        return sInstance != null ? sInstance : null;
    }

    /**
     * 释放，防止内存泄漏
     */
    public void release() {
        if (sInstance != null) {
            // Dismissing also fires the dismiss listener set in init, which finishes the host
            // activity.
            if(isShowing()) {
                dismiss();
            }
            sInstance = null;
        }
    }

    private UnionUserInfo userInfo;
    private List<TabBean> tabList;
    private Activity mActivity;
    private CheckableRelativeLayout preCheckBox;
    /**
     * Stays 0 when targetTab is null or no tab image name contains it.
     */
    private int targetTabPosition = 0;  //默认打开的是 第一个
    private View transparentView;
    private ListView leftBarLv;
    private ViewPager viewPager;
    /**
     * After initView, this holds the last page that was inflated.
     */
    View view;

    /**
     * The web view the back key navigates; it follows the selected tab.
     */
    private BaseWebView webView;


    /**
     * Pages are built once in init, in tab order, and are not rebuilt when a broadcast replaces
     * tabList.
     */
    private List<View> mViews = new ArrayList<>();


    private TabAdapter tabAdapter;
    private ViewPagerAdapter pageAdapter;


    /**
     * Stamps the current app id and channel onto the stored user info on every call, so init must
     * have set userInfo first.
     */
    public UnionUserInfo getUserInfo() {
        userInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        userInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        return userInfo;
    }

    /**
     * 初始化
     */
    public void init(UnionUserInfo userInfo, List<TabBean> tabList, String targetTab) {
        this.userInfo = userInfo;
        this.tabList = tabList;
        LogUtil.d("userInfo = " + userInfo);
        LogUtil.d("tabList = " + tabList);
        LogUtil.d("targsetTab = " + targetTab);


        // The match is a substring test on the image name, and the first hit wins: with image
        // names usercenter_button_account and usercenter_button_gift, a targetTab of gift selects
        // position 1.
        if (targetTab != null) {
            for (int i = 0; i < tabList.size(); i++) {
                if (tabList.get(i).getImage_name().contains(targetTab)) {
                    targetTabPosition = i;
                    break;
                }
            }
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_usercenter, null);
        setContentView(view);

        tabAdapter = new TabAdapter(mActivity, tabList);
        pageAdapter = new ViewPagerAdapter();
        transparentView = view.findViewById(R.id.evdelix_uc_transparent);
        leftBarLv = view.findViewById(R.id.evdelix_uc_lv_left_bar);
        viewPager = view.findViewById(R.id.evdelix_viewpager);

        leftBarLv.setAdapter(tabAdapter);
        leftBarLv.setOnItemClickListener(this);
        LogUtil.d("targetTabPosition = " + targetTabPosition);
        // The starting row is checked before any click so that the list highlight matches the page
        // opened below.
        leftBarLv.setItemChecked(targetTabPosition, true);
        initListener();

        // The receiver refreshes tabAdapter in onReceive, so the adapter must already exist here.
        registerReceiver();

        // Pages must exist before the adapter is attached, because getCount reads mViews.
        initView();

        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(targetTabPosition, false);
        // Keeps up to seven pages on each side of the current one attached, so loaded web views
        // are not torn down when tabs switch.
        viewPager.setOffscreenPageLimit(7);
        setCanceledOnTouchOutside(true);
        //适配华为荣耀等全面屏手机
        AndroidBug5497Workaround.assistActivity(mActivity);
        //获取Dialog的窗口
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //对齐方式
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        //点击取消
        setCanceledOnTouchOutside(true);
        WindowManager m = mActivity.getWindowManager();
        m.getDefaultDisplay();
        dialogWindow.setAttributes(lp);


        // 监听dialog dismiss 的回调
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog by any route, including release or the back key, also ends
                // the host activity.
                mActivity.finish();
            }
        });


    }

    /**
     * 为每个tab加载一个网页
     */
    private void initView() {
        // Every tab's URL starts loading now, not when its page is first shown.
        for (int i = 0; i < tabList.size(); i++) {
            view = mActivity.getLayoutInflater()
                    .inflate(R.layout.evdelix_uc_viewpager_webview, null);
            BaseWebView webView = view.findViewById(R.id.evdelix_uc_wb);
            if (i == targetTabPosition) this.webView = webView; //默认打开的页面，返回键在其中后退

            ImageView noNetIv = view.findViewById(R.id.evdelix_uc_iv_no_net);
            Button reloadBtn = view.findViewById(R.id.evdelix_uc_btn_reload);

            webView.setImageView(noNetIv);
            webView.setReloadBtn(reloadBtn);

            webView.setUserInfo(userInfo);
            webView.loadUrl(tabList.get(i).getUrl());
            LogUtil.e("union 加载地址 = " + tabList.get(i).getImage_name());
            mViews.add(view);
        }


    }

    /**
     * 初始化点击监听
     */
    protected void initListener() {
        leftBarLv.setOnItemClickListener(this);
        transparentView.setOnClickListener(this);
    }

    private TabUpdateReceiver tabUpdateReceiver;

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // Polling stays at the normal interval while the dialog is open; unRegisterReceiver sets
        // it back to the free interval.
        UnionSDK.getInstance().resetLoop(FloatWindowService.NORMAL_INTERVAL_TIME);  //令轮询更快
        tabUpdateReceiver = new TabUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UnionCode.IntentParam.getUserCenterUpdate(mActivity));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(tabUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); //只收本应用（悬浮窗服务）发的广播
        } else {
            mActivity.registerReceiver(tabUpdateReceiver, intentFilter);
        }

        LogUtil.d("registerReceiver ACITON_USER_CENTER_UPDATE");
    }

    /**
     * 注销广播
     */
    private void unRegisterReceiver() {
        // Called from onStop. The null check and reset keep a second stop from unregistering
        // twice, though the polling interval is reset each time.
        UnionSDK.getInstance().resetLoop(FloatWindowService.FREE_INTERVAL_TIME);
        if (tabUpdateReceiver != null) {
            mActivity.unregisterReceiver(tabUpdateReceiver);
            tabUpdateReceiver = null;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("user_center -  onitemclick");
        TabBean tabBean = tabList.get(position);

        // 如果是分享  直接调用系统分享
        if (tabBean.getText().equals("分享") || mViews.size() <= position) {
            shareGame();
            ((CheckableRelativeLayout) view).setChecked(false);
            if (preCheckBox != null) {
                preCheckBox.setChecked(true);
            } else {
                leftBarLv.setItemChecked(targetTabPosition, true);
            }
        } else {
            // From here the back key navigates within the newly selected page.
            webView = mViews.get(position).findViewById(R.id.evdelix_uc_wb);
            viewPager.setCurrentItem(position, false);
            ((CheckableRelativeLayout) view).setChecked(true);
            preCheckBox = (CheckableRelativeLayout) view;
        }
        UiUtil.onClick(mActivity, view);
    }

    /**
     * 调用系统能力 分享游戏
     */

    private void shareGame() {
        // Nothing happens when no share text has been saved under shareInfo.
        String shareInfo = PreferenceUtil.getString(mActivity,"shareInfo");
        if (!TextUtils.isEmpty(shareInfo)){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo);
            mActivity.startActivity(Intent.createChooser(shareIntent, "游戏分享"));
        }

    }


    @Override
    public void onClick(View v) {
        if (v == transparentView) {
            dismiss();
        }
    }

    /**
     * 删除红点
     */
    public void hideTabPoint(String event) {
        // Because of the break, only the first tab with the given event is handled.
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).getEvent().equals(event)) {

                /* tab_point 为 -1 时红点永久显示，不保存版本 */
                if (tabList.get(i).getTab_point() != -1) {
                    //保存已经显示过的版本
                    PreferenceUtil.putInt(mActivity, event, tabList.get(i).getTab_point());
                }
                final int finalI = i;
                // The view change is posted to the UI thread, so this method may be called from
                // any thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("finalI =" + finalI);
                        LogUtil.e("getChildAt =" + leftBarLv.getChildAt(finalI - leftBarLv.getFirstVisiblePosition()));
                        LogUtil.e("getChildAt =" + tabList.size());
                        // List children exist only for visible rows, so the adapter position is
                        // offset by the first visible one: position 5 with row 3 at the top is
                        // child 2. An off-screen tab yields null and relies on getView reading the
                        // saved version later.
                        View tabView = leftBarLv.getChildAt(finalI - leftBarLv.getFirstVisiblePosition());
                        if (tabView != null) {
                            tabView.findViewById(R.id.evdelix_uc_item_iv_ren_point).setVisibility(View.GONE);
                            tabAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
        }
    }


    @Override
    protected void onStop() {
        LogUtil.e("停止");
        super.onStop();
        // Once the dialog stops, the receiver is removed and polling slows again.
        unRegisterReceiver();
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("返回");
        // Back first walks the current page's history and closes the dialog only when no history
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // The host activity gets RESULT_OK before dismiss finishes it.
            mActivity.setResult(Activity.RESULT_OK);
            dismiss();
        }
    }

    /**
     * ViewPager 适配器  用户中心tab页面的适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (container.getChildAt(position) != null) {
                container.removeViewAt(position);
            }
            container.addView(view);
            View view = mViews.get(position);
            // A page may still be attached from an earlier instantiate call, and a view can have
            // only one parent, so it is detached before being added again.
            if (view.getParent() != null) {
                ((ViewPager) view.getParent()).removeView(view);
            }
            ((ViewPager) container).addView(view, 0);
            // The page view itself serves as the key, matching the identity test in
            // isViewFromObject.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed from the pager but kept in mViews for reuse.
            container.removeView(mViews.get(position));
        }
    }

    /**
     * Static, so it holds no reference to the dialog; the receiver replaces its tabList directly.
     */
    private static class TabAdapter extends BaseAdapter {

        private List<TabBean> tabList;
        private Activity mActivity;

        public TabAdapter(Activity context, List<TabBean> tabBeans) {
            this.tabList = tabBeans;
            this.mActivity = context;
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Object getItem(int position) {
            return tabList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled, so every property below is set on each call. The holder is stored
            // under its own tag key, which leaves the plain tag free for the event.
            if (convertView == null) {
                convertView = new CheckableRelativeLayout(mActivity);
                viewHolder = new ViewHolder();
                viewHolder.textView = ((CheckableRelativeLayout) convertView).getTextView();
                convertView.setTag(R.id.view_holder, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder);
            }

            viewHolder.textView.setText(tabList.get(position).getText());


            // The icon name comes from the image name: usercenter_button_gift becomes
            // evdelix_uc_selector_img_gift, which is looked up as a drawable in the plugin
            // package.
            int resId = mActivity.getResources().getIdentifier(
                    tabList.get(position).getImage_name().replace(
                            "usercenter_button", "evdelix_uc_selector_img"),
                    "drawable", UnionSDK.getPluginPackageName());
            Drawable top = mActivity.getResources().getDrawable(resId);
            // Bounds must be set first, because setCompoundDrawables uses them as given.
            top.setBounds(0, 0, top.getMinimumWidth(),
                    top.getMinimumHeight());
            viewHolder.textView.setCompoundDrawables(null, top, null, null);

            LogUtil.d("position = " + position);
            //如果保存的版本号 小于后台更新的版本号，那么就要显示小红点；版本号为 -1 时一直显示
            int tabPointVersion = tabList.get(position).getTab_point();
            int tabPointSaveVersion = PreferenceUtil.getInt(mActivity.getApplicationContext(), tabList.get(position).getEvent());
            ImageView redPointIv = convertView.findViewById(R.id.evdelix_uc_item_iv_ren_point);
            // A server version of 3 with 2 saved shows the dot, and once hideTabPoint saves 3 the
            // dot hides; -1 keeps it on.
            if (tabPointVersion > tabPointSaveVersion || tabPointVersion == -1) {
                redPointIv.setVisibility(View.VISIBLE);
            } else {
                redPointIv.setVisibility(View.GONE);
            }

            // Both branches are needed because a recycled row may still carry the last row's
            // hidden divider.
            if (position == tabList.size() - 1) {
                convertView.findViewById(R.id.evdelix_uc_item_tv_driver).setVisibility(View.GONE);
            }
            if (position != tabList.size() - 1) {
                convertView.findViewById(R.id.evdelix_uc_item_tv_driver).setVisibility(View.VISIBLE);
            }

            //把event存进去 好知道是哪个tab的小红点
            convertView.setTag(tabList.get(position).getEvent());
            return convertView;
        }


    }

    private static class ViewHolder {
        CheckedTextView textView;
    }

    /**
     * 接收关于更新用户中心tab列表的广播
     */
    public class TabUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("TabUpdateReceiver onReceive");
            // The list is replaced in both the dialog and the adapter so that clicks and rows
            // agree; the pages in mViews stay unchanged.
            List<TabBean> list = (List<TabBean>) intent.getSerializableExtra("tab_list");
            if (list == null) return;
            tabList = list;
            tabAdapter.tabList = tabList;
            LogUtil.e(tabList.toString());
            tabAdapter.notifyDataSetChanged();
        }
    }
}
