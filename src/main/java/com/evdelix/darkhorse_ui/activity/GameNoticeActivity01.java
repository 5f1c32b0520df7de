/*
 * Shows game notices passed in as a JSON array string in the "notice_info" extra, one swipeable
 * page per notice, with a tab strip of notice titles linked to the pager. Each element supplies
 * "text" for the title, "type", "content_url" for the page and, for type 1, a "jump_url" opened
 * from an extra button. initView builds every page up front into viewContainer and titleContainer.
 * GameBulletinPagerAdapter only attaches and detaches those stored views, so the WebViews live
 * until onDestroy destroys them. Closing via the close icon or Back sets RESULT_OK.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.view.SlidingTabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GameNoticeActivity01 extends BaseActivity implements View.OnClickListener {

    private SlidingTabLayout tabStl;
    private ImageView closeIv;
    private ViewPager pager;
    /**
     * Filled together in initView: the title at index i belongs to the page view at index i, and
     * the adapter reads both by position.
     */
    private ArrayList<String> titleContainer = new ArrayList<>();
    private ArrayList<View> viewContainer = new ArrayList<>();
    private TextView mTvOnlyOne;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_game_bulletin);
    }

    @Override
    protected void initView() {

        final String noticeInfo = getIntent().getStringExtra("notice_info");
        LogUtil.e("noticeInfo = " + noticeInfo);
        mTvOnlyOne = findViewById(R.id.darkhorse_tv_only_one);
        tabStl = findViewById(R.id.darkhorse_stl_tab);
        final JSONArray noticeArray;

        try {
            noticeArray = new JSONArray(noticeInfo);
            // With exactly one notice its text is shown in a plain label and the tab strip is made
            // INVISIBLE, which still keeps its space; the page itself is still built below.
            if(noticeArray.length() == 1){
                mTvOnlyOne.setText(noticeArray.getJSONObject(0).getString("text"));
                mTvOnlyOne.setVisibility(View.VISIBLE);
                tabStl.setVisibility(View.INVISIBLE);
            }
            for (int i = 0 ;i < noticeArray.length();i++){
                // Type 1 pages use the inflated layout holding a WebView plus a jump button; any
                // other type gets a bare WebView, which onDestroy and the adapter both account
                // for.
                if(noticeArray.getJSONObject(i).getInt("type")==1){
                    View v = View.inflate(getProxyActivity(), R.layout.darkhorse_viewpager_wv_btn,null);
                    WebView webView = v.findViewById(R.id.darkhorse_wv_notice);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(noticeArray.getJSONObject(i).getString("content_url"));
                    viewContainer.add(v);
                    titleContainer.add(noticeArray.getJSONObject(i).getString("text"));
                    Button jumpUrlBtn = (Button) v.findViewById(R.id.darkhorse_btn_jump_url);
                    // Copied into a final local so the click listener can read this notice's
                    // jump_url later.
                    final int finalI = i;
                    jumpUrlBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = null;
                            // jump_url is read when the button is clicked, not while building; if
                            // it cannot be read the error is printed and the intent gets a null
                            // URI.
                            try {
                                content_url = Uri.parse(noticeArray.getJSONObject(finalI).getString("jump_url"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.setData(content_url);
                            getProxyActivity().startActivity(intent);
                        }
                    });

                }else {
                    WebView webview = new WebView(getProxyActivity());
                    webview.getSettings().setUseWideViewPort(true);
                    webview.getSettings().setLoadWithOverviewMode(true);
                    webview.setWebChromeClient(new WebChromeClient());
                    webview.setWebViewClient(new WebViewClient());
                    webview.loadUrl(noticeArray.getJSONObject(i).getString("content_url"));
                    viewContainer.add(webview);
                    titleContainer.add(noticeArray.getJSONObject(i).getString("text"));

                }
            }
        } catch (JSONException e) {
            // A parse error stops the building loop, but the pages already added stay in the lists
            // and are still shown.
            e.printStackTrace();
        }
        // Remote WebView debugging is a process-wide switch, turned on here only on KitKat or
        // later and only when the app carries the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 启用调试
            if (0 != (getProxyActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);}
        closeIv = findViewById(R.id.drakhorse_img_bulletin_close);
        pager = (ViewPager) findViewById(R.id.darkhorse_viewpager_game_bulletin);
        // The adapter is set before the tab strip is linked to the pager.
        pager.setAdapter(new GameBulletinPagerAdapter());
        tabStl.setDividerColors(getResources().getColor(R.color.darkhorse_white));
        tabStl.setSelectedIndicatorColors(getResources().getColor(R.color.darkhorse_white));
        tabStl.setBackgroundColor(getResources().getColor(R.color.darkhorse_transparent));
        tabStl.setCustomTabView(R.layout.darkhorse_item_tv_tab,R.id.tv_text);
        tabStl.setViewPager(pager);
    }

    @Override
    protected void initListener() {
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon finishes with RESULT_OK; every click, including that one, is then also
        // passed to UiUtil.onClick.
        if (v.getId() == closeIv.getId()) {
            finishWithResult();
        }
        UiUtil.onClick(getProxyActivity(), v);
    }
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK and finishes before the default back handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each stored page is either the WebView itself or the inflated layout holding one, so the
        // matching WebView is found and destroyed for every page.
        for (View v : viewContainer) {
            (v instanceof WebView ? (WebView) v : (WebView) v.findViewById(R.id.darkhorse_wv_notice)).destroy();
        }
    }
    /**
     * Pages are the views prebuilt in initView; the adapter never creates or destroys them.
     */
    class GameBulletinPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return titleContainer.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleContainer.get(position);
        }

        /**
         * The stored view is also returned as the page key, which is why isViewFromObject can
         * compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        /**
         * Only detaches the view, so it can be re-added intact when the user swipes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewContainer.get(position));
        }

        /**
         * The PagerAdapter default is POSITION_UNCHANGED, so existing pages are never
         * re-positioned after a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
}
