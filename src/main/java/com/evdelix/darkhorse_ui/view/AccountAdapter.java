package com.evdelix.darkhorse_ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.darkhorse_res.R;

import java.util.List;

/**
 *   最近登录账号列表，每行可删除
 */

public class AccountAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<UserInfo> mUserInfos;
    private OnItemClickListener mOnItemClickListener;

    public AccountAdapter(Activity activity, List<UserInfo> userInfos) {
        mActivity = activity;
        mUserInfos = userInfos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mUserInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.darkhorse_item_account, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.drakhorse_tv_item)).setText(mUserInfos.get(position).getUserAccount());
        convertView.findViewById(R.id.drakhorse_img_close).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
