/*
 * A LinearLayout that arranges labelled radio buttons in rows of equal-width cells and keeps at
 * most one of them checked. setData inflates one item per map entry and measures each to find the
 * widest. From that width it works out how many items fit across the screen minus 20dp, and
 * addItem then builds full rows plus one partial row. The selection is kept in mSelectPosition,
 * shown on the buttons by notifyAllItemView, and reported to OnSelectListener together with this
 * view's own tag.
 */
package com.obvevex.mangmang.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.obvevex.mangmang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleSelectCheckBoxs extends LinearLayout {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> mData = new HashMap<Integer, String>();
    /**
     * -1 means nothing is selected, since no button tag equals it.
     */
    private int mSelectPosition = -1;
    private List<View> mItemViews = new ArrayList<View>();
    private LinearLayout mLlytRoot;
    private int maxItemW;
    /**
     * Screen width in pixels, read once at construction and used for every row-width calculation.
     */
    private int mSrcW;
    private int maxOneRowItemCount = -1;
    private WindowManager wm;
    public OnSelectListener mOnSelectListener;

    public SingleSelectCheckBoxs(Context context) {
        this(context, null);
    }

    public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mSrcW = wm.getDefaultDisplay().getWidth();
    }

    private void initView() {
        // Inflates into this view itself, after setData has removed the previous children.
        View view = mLayoutInflater.inflate(R.layout.view_single_select_chk, this);
        mLlytRoot = (LinearLayout) view.findViewById(R.id.single_select_root);
        if (mData == null || mData.size() == 0)
            return;
        for (int i = 0; i < mData.size(); i++) {
            View itemView = mLayoutInflater.inflate(R.layout.item_single_select, null);
            RadioButton chk = (RadioButton) itemView.findViewById(R.id.single_select_chk);
            chk.setOnClickListener(new OnChkClickEvent());
            chk.setText(mData.get(i));
            // The index tag is what selection compares against mSelectPosition and what is
            // reported to the listener.
            chk.setTag(i);
            mItemViews.add(itemView);
            measureView(itemView);
            int width = itemView.getMeasuredWidth();
            if (width > maxItemW)
                maxItemW = width;
        }
        // E.g. a 1080px screen, 20dp at density 3 (60px), and a widest item of 200px give
        // (1080-60)/200 = 5 items per row. The value is raised to 1 when even one item is wider
        // than the space.
        maxOneRowItemCount = (mSrcW - dip2px(mContext, 20)) / maxItemW;
        if (maxOneRowItemCount == 0) {
            maxOneRowItemCount = 1;
        }
        addItem();
    }

    /**
     * 将多个子项添加到根容器中
     */
    private void addItem() {
        // E.g. 12 items at 5 per row give 2 full rows and a last row of 2, each cell (1080-60)/5 =
        // 204px wide.
        int rowCount = mItemViews.size() / maxOneRowItemCount;
        int lastRowItemCount = mItemViews.size() % maxOneRowItemCount;
        int itemW = (mSrcW - dip2px(mContext, 20)) / maxOneRowItemCount;
        LinearLayout llytRow = null;

        for (int i = 0; i < rowCount; i++) {
            llytRow = getNewRow();
            for (int j = 0; j < maxOneRowItemCount; j++) {
                View itemView = mItemViews.get(maxOneRowItemCount * i + j);
                resetItemWidth(itemView, itemW);
                llytRow.addView(itemView);
            }
            mLlytRoot.addView(llytRow);
            // Copies the parent's tag onto the root container; this runs only when at least one
            // full row exists.
            mLlytRoot.setTag(((ViewGroup) getParent()).getTag());
        }

        // 填补剩下的元素(差额与row)
        if (lastRowItemCount != 0 && rowCount > 0) {
            llytRow = getNewRow();
            for (int k = 0; k < lastRowItemCount; k++) {
                View itemView = mItemViews.get(maxOneRowItemCount * rowCount + k);
                resetItemWidth(itemView, itemW);
                llytRow.addView(itemView);
            }
            mLlytRoot.addView(llytRow);
        } else if (rowCount == 0) {
            llytRow = getNewRow();
            for (int j = 0; j < mData.size(); j++) {
                View itemView = mItemViews.get(j);
                itemW = (mSrcW - dip2px(mContext, 20)) / mData.size();
                resetItemWidth(itemView, itemW);
                llytRow.addView(itemView);
            }
            mLlytRoot.addView(llytRow);
        }
        // Rebuilt buttons start unchecked, so the stored selection is applied again here.
        notifyAllItemView(mSelectPosition);
    }

    private void resetItemWidth(View itemView, int itemW) {
        LinearLayout itemViewRoot = (LinearLayout) itemView.findViewById(R.id.item_single_select_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemW, LayoutParams.MATCH_PARENT);
        itemViewRoot.setLayoutParams(lp);
    }

    private LinearLayout getNewRow() {
        LinearLayout llytRow = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llytRow.setOrientation(LinearLayout.HORIZONTAL);
        llytRow.setLayoutParams(lp);
        return llytRow;
    }

    /**
     * Each call replaces the rows and item views of the call before.
     */
    public void setData(Map<Integer, String> data) {
        this.mData = data;
        removeAllViews();
        mItemViews.clear();
        // Reset so the widest item is measured again for the new labels.
        maxItemW = 0;
        initView();
    }

    private void notifyAllItemView(int selectPosition) {
        for (View view : mItemViews) {
            RadioButton chk = (RadioButton) view.findViewById(R.id.single_select_chk);
            // Every button whose tag differs from mSelectPosition is unchecked, leaving at most
            // one checked.
            if ((int) chk.getTag() != mSelectPosition) {
                chk.setChecked(false);
                continue;
            }
            chk.setChecked(true);
        }
    }

    public void setSelectPosition(int mSelectPosition) {
        // Only the matching button is checked here; a position with no matching tag changes
        // nothing on screen.
        this.mSelectPosition = mSelectPosition;
        for (View view : mItemViews) {
            RadioButton chk = (RadioButton) view.findViewById(R.id.single_select_chk);
            if (((int) chk.getTag()) == mSelectPosition)
                chk.setChecked(true);
        }
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.mOnSelectListener = l;
    }

    public interface OnSelectListener {
        public void onSelect(int tag, int selectPosition);
    }

    private class OnChkClickEvent implements OnClickListener {

        @Override
        public void onClick(View v) {
            RadioButton chk = (RadioButton) v;
            // Acts only when the click leaves the button checked at a new position, so tapping the
            // current selection again does nothing. A listener must be set and this view must
            // carry an Integer tag before any click.
            if (chk.isChecked() && mSelectPosition != (int) chk.getTag()) {
                mSelectPosition = (int) chk.getTag();
                notifyAllItemView(mSelectPosition);
                mOnSelectListener.onSelect((int) getTag(), mSelectPosition);
            }
        }
    }

    public void measureView(View v) {
        if (v != null) {
            // UNSPECIFIED lets each item report its natural width, which initView uses to find the
            // widest label.
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
        }
    }

    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 20dp at density 2.625
        // gives 52.5 + 0.5 = 53 rather than 52.
        return (int) (dipValue * scale + 0.5f);
    }
}
