/*
 * List item for the left bar that inflates its layout into itself. It implements Checkable by
 * keeping the text and the triangle check box in the same state, with the text view as the source
 * of truth for isChecked and toggle. Calling setChecked on either child directly would let the two
 * drift apart.
 */
package com.evdelix.user_center.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.evdelix.darkhorse_res.R;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private CheckedTextView mText;
    private CheckBox mCheckBox;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckableRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public CheckedTextView getTextView() {
        return mText;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this layout, so the lookups below search its new
        // children.
        View view = inflater.inflate(R.layout.evdelix_uc_item_left_bar, this, true);

        mText = view.findViewById(R.id.evdelix_uc_item_ctv);
        mCheckBox = view.findViewById(R.id.evdelix_uc_item_cb_triangle);

    }

    @Override
    public boolean isChecked() {
        return mText.isChecked();
    }

    @Override
    public void setChecked(boolean b) {
        mText.setChecked(b);
        mCheckBox.setChecked(b);
    }

    @Override
    public void toggle() {
        setChecked(!mText.isChecked());
    }
}
