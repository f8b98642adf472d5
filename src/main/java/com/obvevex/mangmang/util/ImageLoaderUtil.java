/*
 * Builds three shared Universal Image Loader DisplayImageOptions presets, each showing one
 * placeholder drawable while loading, for an empty URI and after a failed load, and each caching
 * in memory and on disk. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap
 * memory but dropping transparency.
 */
package com.obvevex.mangmang.util;

import android.graphics.Bitmap;

import com.obvevex.mangmang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderUtil {

    /**
     * These presets are non-final statics, so reassigning one changes the options every later
     * display call receives; this preset falls back to main_user in all three cases.
     */
    public static DisplayImageOptions mUserIconLoaderOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.main_user)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.main_user)
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .showImageOnLoading(R.drawable.main_user)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    public static DisplayImageOptions mShopIconLoaderOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
            .showImageOnLoading(R.drawable.friends_sends_pictures_no)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.friends_sends_pictures_no)
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();
    public static DisplayImageOptions mHallIconLoaderOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.ic_img_no_url)
            .showImageOnLoading(R.drawable.ic_img_no_url)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.ic_img_no_url)
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

}
