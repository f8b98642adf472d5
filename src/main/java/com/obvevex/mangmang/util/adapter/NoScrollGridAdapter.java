/*
 * Grid adapter that loads the image paths of a list of ImageEntity items through Universal Image
 * Loader, capped at a maximum count. Cells are inflated once and reused through a holder stored in
 * the view tag, and only the first maxImage entries are ever bound.
 */
package com.obvevex.mangmang.util.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * GridView适配器
 */
public class NoScrollGridAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so a caller's edits show up after notifyDataSetChanged.
     */
    private List<ImageEntity> images;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Upper bound used by getCount.
     */
    private int maxImage;  // 显示最大图片数

    private Handler mLoadHandler;

    /**
     * 用于删除图片的标志
     */
    private boolean imageIsDel = false;

    /**
     *
     * @param images 图片集合
     * @param context 上下文对象
     * @param maxImage 最大显示图片数
     */
    public NoScrollGridAdapter(List<ImageEntity> images, Context context,int maxImage) {
        mContext = context;
        this.images = images;
        mLayoutInflater = LayoutInflater.from(context);
        this.maxImage = maxImage;
    }

    /**
     *
     * @param images 图片集合
     * @param context 上下文对象
     * @param maxImage 最大显示图片数
     * @param loadHandler 消息通知句柄
     */
    public NoScrollGridAdapter(List<ImageEntity> images, Context context,int maxImage, Handler loadHandler) {
        mContext = context;
        this.images = images;
        mLayoutInflater = LayoutInflater.from(context);
        this.maxImage = maxImage;
        // Same as the first constructor, but also stores a Handler.
        this.mLoadHandler = loadHandler;
    }

    @Override
    public int getCount() {
        // Example: 12 images with maxImage 9 give 9 cells; 4 images give 4.
        return images.size() > maxImage ? maxImage : images.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the path string rather than the entity.
        return images.get(position).getImagePath();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyGridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MyGridViewHolder();
            // Passing the parent with attach set to false applies the grid's layout params without
            // adding the view to the parent.
            convertView = mLayoutInflater.inflate(R.layout.noscroll_gridview_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.album_image);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already carries its holder, so findViewById is skipped.
            viewHolder = (MyGridViewHolder) convertView.getTag();
        }
        ImageEntity mEntity = images.get(position);
        // Every cell uses the shared user-icon display options from ImageLoaderUtil.
        ImageLoader.getInstance().displayImage(mEntity.getImagePath(),viewHolder.imageView, ImageLoaderUtil.mUserIconLoaderOptions);
        return convertView;
    }

    private static class MyGridViewHolder {
        ImageView imageView;
        public ImageView mDel;
    }

}
