/*
 * Grid adapter for picking several categories: it holds a position-to-selected map that callers
 * flip and pass back through onRefreshView, and each getView call copies the chosen names and ids
 * from that map into two lists. getmFilterCateName and getmFilterIds read those lists, so they
 * reflect only rows bound since the last refresh.
 */
package com.obvevex.mangmang.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选弹出框的分类Grid适配器
 *
 *
 */
public class MutiChoicePopUpAdapter extends BaseAdapter {

    private Context mContext;
    private List<Category> mLHCategoryItems;

    /**
     * Kept in step with mSelectMap inside getView, not at the moment a selection changes.
     */
    private List<String> mFilterCateName = new ArrayList<String>();
    private List<String> mFilterCateId = new ArrayList<String>();

    private Map<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

    public MutiChoicePopUpAdapter(Context mContext, List<Category> mHomeEntities) {
        this.mContext = mContext;
        this.mLHCategoryItems = mHomeEntities;
    }

    public List<String> getmFilterCateName() {
        return mFilterCateName;
    }

    /**
     * Joins selected ids with commas and no trailing separator: ids "3" and "7" give "3,7", and no
     * selection gives an empty string.
     */
    public String getmFilterIds() {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < mFilterCateId.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(mFilterCateId.get(i));
        }
        return sb.toString();
    }

    public void setmFilterCateName(List<String> mFilterCateName) {
        this.mFilterCateName = mFilterCateName;
    }

    /**
     * Returns the adapter's own map object, so a caller's put changes the adapter state directly.
     */
    public Map<Integer, Boolean> getInitSMap() {
        return mSelectMap;
    }

    @Override
    public int getCount() {
        return mLHCategoryItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mLHCategoryItems.get(i);
    }

    public void updateListView(List<Category> lis) {
        this.mLHCategoryItems = lis;
        notifyDataSetChanged();
    }

    /**
     * Replaces the current map; notifyDataSetChanged rebinds the visible rows, and that rebinding
     * rebuilds the filter lists.
     */
    public void onRefreshView(Map<Integer, Boolean> smaps) {
        this.mSelectMap = smaps;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        // Until the map holds one entry per item, each bound position is set to false, so entries
        // are created as rows are first drawn.
        if (mLHCategoryItems.size() != mSelectMap.size()) {
            mSelectMap.put(position, false);
        }
        if (view == null) {
            ViewHolder mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_window_item, null);
            mViewHolder.mCategory = (TextView) view.findViewById(R.id.life_helper_category);
            view.setTag(mViewHolder);
            view.setBackgroundResource(R.drawable.home_model_select_background);
        }
        ViewHolder mViewHolder = (ViewHolder) view.getTag();
        Category entity = mLHCategoryItems.get(position);
        mViewHolder.mCategory.setText(entity.getmName());

        // A selected row adds its name and id once, since the contains checks block duplicates,
        // and takes the pressed style; an unselected row drops both and returns to the default
        // style.
        if (mSelectMap.get(position)) {
            if (!mFilterCateName.contains(entity.getmName())) {
                mFilterCateName.add(entity.getmName());
            }
            if (!mFilterCateId.contains(entity.getmId())) {
                mFilterCateId.add(entity.getmId());
            }
            view.setBackgroundResource(R.drawable.home_model_select_pressed);
            mViewHolder.mCategory.setTextColor(mContext.getResources().getColor(android.R.color.white));
        } else {
            if (mFilterCateName.contains(entity.getmName())) {
                mFilterCateName.remove(entity.getmName());
            }
            if (mFilterCateId.contains(entity.getmId())) {
                mFilterCateId.remove(entity.getmId());
            }
            view.setBackgroundResource(R.drawable.home_model_select_default);
            mViewHolder.mCategory.setTextColor(mContext.getResources().getColor(R.color.head_title_bg));
        }
        return view;
    }


    private class ViewHolder {
        private TextView mCategory;
    }


}
