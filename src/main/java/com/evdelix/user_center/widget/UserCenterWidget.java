/*
 * Shows a full-screen user-center overlay in the host activity's window through WindowManager. It
 * pairs a left ListView of tabs with a ViewPager that holds one web page per tab, and both are
 * indexed by tabList. Callers must run init (inflates the view and builds window params), then
 * initData (binds tabs and builds pages), then showUserCenter. A tab click switches the pager
 * page, except the share tab, which opens a system chooser instead. dismiss and hideTabPoint post
 * their view work to the UI thread of the SDK's activity context, and hideTabPoint also stores the
 * tab's version in preferences.
 */
package com.evdelix.user_center.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.user_center.bean.TabBean;
import com.evdelix.user_center.ui.BaseWebView;
import com.evdelix.user_center.ui.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UserCenterWidget implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** 用户中心站在activity显示的mDialog */
	private static UserCenterWidget mInstance;
	/**
	 * Doubles as a flag: while null, initView re-inflates the dialog view and rebuilds these
	 * params.
	 */
	private WindowManager.LayoutParams mUserCenterParams;
	private View mUserCenterDialogView;
	private UnionUserInfo userInfo;
	private Context mContext;
	private Activity mRootActivity;
	private WindowManager mWm;
	private List<TabBean> tabList;
	/** 点击空白处的布局 */
	private View transparentView;
	/** 左边的列表栏 */
	private ListView leftBarLv;
	private ViewPager mViewPager;
	private UserCenterAdapter userCenterAdapter;
	/**
	 * Holds the last page inflated by initWebView; instantiateItem also adds this view to the
	 * pager container.
	 */
	View view;
	/** 用于跳转到指定网页 */
	private int targetTabPosition = 0;
	/**
	 * Row checked by the last non-share click, so it can be re-checked after the share row is
	 * tapped.
	 */
	private CheckableRelativeLayout preCheckBox;

	private BaseWebView mCurrentWebView;

	private UserCenterViewPagerAdapter viewPagerAdapter;

	/**
	 * One page per tab, in the same order as tabList; initWebView refills it.
	 */
	private List<View> mViews = new ArrayList<View>();


	public static synchronized UserCenterWidget getInstance() {
		if (mInstance == null) {
			mInstance = new UserCenterWidget();
		}
		return mInstance;
	}

	private UserCenterWidget() {

	}

	public void init(Activity act, Context context, WindowManager wm) {

		// The window token comes from the activity's decor view, so params from another activity
		// cannot be reused.
		if (act != mRootActivity) {
			mUserCenterParams = null; // 换了activity，视图和窗口token都要重新创建
		}
		mRootActivity = act;
		mContext = context;
		mWm = wm;
		/**
		 * 初始化View
		 */
		initView(act, context);
	}

	/**
	 * 初始化View
	 */
	@SuppressWarnings("deprecation")
	private void initView(Activity act, Context context) {

		// Calling init again with the same activity keeps the existing view and params, along with
		// any pages already built.
		if (mUserCenterParams == null) {

			mUserCenterDialogView = (ViewGroup) View.inflate(context, R.layout.dialog_usercenter, null);

			mUserCenterParams = new WindowManager.LayoutParams();

			mUserCenterParams.width = WindowManager.LayoutParams.FILL_PARENT;
			mUserCenterParams.height = WindowManager.LayoutParams.FILL_PARENT;
			// Not focusable and not touch modal, so touches outside the overlay reach windows
			// behind it.
			mUserCenterParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mUserCenterParams.format = PixelFormat.TRANSLUCENT;
			mUserCenterParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			// getWindowToken returns null until the decor view is attached, so init should run
			// once the activity window is showing.
			mUserCenterParams.token = act.getWindow().getDecorView().getWindowToken();
			mUserCenterParams.gravity = Gravity.START | Gravity.TOP;
		}
	}

	/**
	 * Requires init first, since it uses mContext and the inflated dialog view.
	 */
	public void initData(UnionUserInfo userInfo, List<TabBean> tabList, String targetTab) {
		this.userInfo = userInfo;
		this.tabList = tabList;
		LogUtil.d("userInfo = " + userInfo);
		LogUtil.d("tabList = " + tabList);
		LogUtil.d("targsetTab = " + targetTab);
		// Example: image names "usercenter_button_home" and "usercenter_button_gift" with
		// targetTab "gift" give position 1. A null or unmatched target leaves 0, and only the
		// first match counts.
		targetTabPosition = 0;
		if (targetTab != null) {
			for (int i = 0; i < tabList.size(); i++) {
				if (tabList.get(i).getImage_name().contains(targetTab)) {
					targetTabPosition = i;
					break;
				}
			}
		}

		userCenterAdapter = new UserCenterAdapter(mContext, tabList);
		viewPagerAdapter = new UserCenterViewPagerAdapter();
		transparentView = mUserCenterDialogView.findViewById(R.id.evdelix_uc_transparent);
		leftBarLv = (ListView) mUserCenterDialogView.findViewById(R.id.evdelix_uc_lv_left_bar);
		mViewPager = (ViewPager) mUserCenterDialogView.findViewById(R.id.evdelix_viewpager);

		leftBarLv.setAdapter(userCenterAdapter);
		leftBarLv.setOnItemClickListener(this);
		LogUtil.d("targetTabPosition = " + targetTabPosition);
		leftBarLv.setItemChecked(targetTabPosition, true);

		initWebView();
		initView();
		initListener();
	}

	private void initWebView() {
		// Cleared so that calling initData again does not append a second set of pages.
		mViews.clear();
		for (int i = 0; i < tabList.size(); i++) {
			view = View.inflate(mContext, R.layout.evdelix_uc_viewpager_webview, null);
			BaseWebView webView = (BaseWebView) view.findViewById(R.id.evdelix_uc_wb);
			ImageView iv = (ImageView) view.findViewById(R.id.evdelix_uc_iv_no_net);
			Button reloadBtn = (Button) view.findViewById(R.id.evdelix_uc_btn_reload);
			webView.setImageView(iv);
			webView.setReloadBtn(reloadBtn);
			webView.setUserInfo(userInfo);
			// Every tab's URL is loaded up front, not when its page is first shown.
			webView.loadUrl(tabList.get(i).getUrl());
			LogUtil.e("union 加载地址 = " + tabList.get(i).getImage_name());
            mViews.add(view);
		}
	}

    private void initView() {
        // The limit equals the tab count, so the pager never destroys a page and each web view
        // keeps its state across tab switches.
        mViewPager.setOffscreenPageLimit(tabList.size());
        mViewPager.setAdapter(viewPagerAdapter);
    }

	private void initListener() {
		/** 点击外围区域退出对话框 */
		transparentView.setOnClickListener(this);
	}

	/**
	 * Call only after init and initData, and not again until the view has been removed.
	 */
	public void showUserCenter() {
		mWm.addView(mUserCenterDialogView, mUserCenterParams);
	}

	private void setupView() {

	}

    public void removeUserCenter() {
        mWm.removeView(mUserCenterDialogView);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("user_center -  onitemclick");
        TabBean tabBean = tabList.get(position);
        // The share tab is recognised by its text; a position with no page also takes the share
        // branch.
        if (!tabBean.getText().equals("分享") && mViews.size() > position) {
            mCurrentWebView = (BaseWebView) mViews.get(position).findViewById(R.id.evdelix_uc_wb);
            mViewPager.setCurrentItem(position, false);
            ((CheckableRelativeLayout) view).setChecked(true);
            preCheckBox = (CheckableRelativeLayout) view;
        } else {
            shareGame();
            ((CheckableRelativeLayout) view).setChecked(false);
            if (preCheckBox != null) {
                preCheckBox.setChecked(true);
            } else {
                leftBarLv.setItemChecked(targetTabPosition, true);
            }
        }
        UiUtil.onClick(mContext, view);

    }

    private void shareGame() {
        // The text is read from the "shareInfo" preference; when it is empty or missing, nothing
        // is launched.
        String shareInfo = PreferenceUtil.getString(mContext, "shareInfo");
        if (!TextUtils.isEmpty(shareInfo)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareInfo);
            mContext.startActivity(Intent.createChooser(intent, "游戏分享"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == transparentView) {
            dismiss();
        }
    }

    private static class ViewHolder {
        CheckedTextView textView;
    }

    /**
     * Each list row is a CheckableRelativeLayout built in code, and its text view is cached in a
     * ViewHolder.
     */
    @SuppressWarnings("deprecation")
    private static class UserCenterAdapter extends BaseAdapter {

        private List<TabBean> tabList;
        private Context mActivity;

        public UserCenterAdapter(Context activity, List<TabBean> tabBeans) {
            tabList = tabBeans;
            mActivity = activity;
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
            if (convertView == null) {
                convertView = new CheckableRelativeLayout(mActivity);
                viewHolder = new ViewHolder();
                viewHolder.textView = ((CheckableRelativeLayout) convertView).getTextView();
                // Stored under a keyed tag because the plain tag is overwritten with the tab's
                // event name further down.
                convertView.setTag(R.id.view_holder, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder);
            }
            viewHolder.textView.setText(tabList.get(position).getText());
            // The drawable name is derived from the image name. Example: "usercenter_button_gift"
            // becomes "evdelix_uc_selector_img_gift", looked up in the plugin package.
            int id = mActivity.getResources().getIdentifier(tabList.get(position).getImage_name().replace("usercenter_button", "evdelix_uc_selector_img"), "drawable", UnionSDK.getPluginPackageName());
            Drawable drawable = mActivity.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.textView.setCompoundDrawables(null, drawable, null, null);
            LogUtil.d("position = " + position);
            // 每个tab的点的版本号，点击后保存到本地，服务端版本更新时显示小红点
            int version = PreferenceUtil.getInt(mActivity.getApplicationContext(), tabList.get(position).getEvent());
            ImageView iv_point = (ImageView) convertView.findViewById(R.id.evdelix_uc_item_iv_ren_point);
            // Example: tab_point 3 with stored version 2 shows the dot. Once hideTabPoint stores
            // 3, the dot is gone. A tab_point of -1 shows the dot on every bind.
            if (tabList.get(position).getTab_point() > version || tabList.get(position).getTab_point() == -1) {
                iv_point.setVisibility(View.VISIBLE);
            } else {
                iv_point.setVisibility(View.GONE);
            }
            // Both branches are needed because recycled rows may carry the other visibility.
            if (position == tabList.size() - 1) {
                convertView.findViewById(R.id.evdelix_uc_item_tv_driver).setVisibility(View.GONE);
            }
            if (position != tabList.size() - 1) {
                convertView.findViewById(R.id.evdelix_uc_item_tv_driver).setVisibility(View.VISIBLE);
            }
            convertView.setTag(tabList.get(position).getEvent());
            return convertView;
        }


    }

    /**
     * Serves the pages in mViews; the page count equals the number of tabs.
     */
    public class UserCenterViewPagerAdapter extends PagerAdapter{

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
            container.addView(UserCenterWidget.this.view);
            View view = mViews.get(position);
            // A view that already has a parent cannot be added again, so it is detached from its
            // old pager first.
            if (view.getParent() != null) {
                ((ViewPager) view.getParent()).removeView(view);
            }
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Given the offscreen limit, this runs only if the pager drops a page anyway.
            container.removeView((View) object);
        }
    }

    public void dismiss() {

        // Removal is posted to the UI thread of the SDK context, which is cast to Activity. If
        // that context is null, the overlay stays shown.
        if (UnionSDK.getInstance().getContext() != null) {
            ((Activity) UnionSDK.getInstance().getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    removeUserCenter();
                }
            });
        }

    }

    /**
     * Acts only on the first tab whose event matches. A tab_point of -1 is never stored, so that
     * tab's dot comes back on the next bind.
     */
    public void hideTabPoint(String event) {
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).getEvent().equals(event)) {
                if (tabList.get(i).getTab_point() != -1) {
                    PreferenceUtil.putInt(mContext, event, tabList.get(i).getTab_point());
                }
                final int finalI = i;
                if (UnionSDK.getInstance().getContext() != null) {
                    ((Activity) UnionSDK.getInstance().getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtil.e("finalI =" + finalI);
                            LogUtil.e("getChildAt =" + leftBarLv.getChildAt(finalI - leftBarLv.getFirstVisiblePosition()));
                            LogUtil.e("getChildAt =" + tabList.size());
                            // The adapter position is turned into a child index by subtracting the
                            // first visible position. A row scrolled off screen yields null and is
                            // skipped, and getView reads the stored version when that row is bound
                            // again.
                            View view = leftBarLv.getChildAt(finalI - leftBarLv.getFirstVisiblePosition());
                            if (view != null) {
                                ImageView iv = (ImageView) view.findViewById(R.id.evdelix_uc_item_iv_ren_point);
                                iv.setVisibility(View.GONE);
                                userCenterAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                break;
            }
        }
    }
}
