/*
 * Backs a ViewPager of banners. Each page is a new ImageView loaded through ImageLoader with the
 * shared mHallIconLoaderOptions; it is added to the container in instantiateItem and removed in
 * destroyItem.
 */
package com.obvevex.mangmang.util.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.model.home.bean.ImageBanner;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.List;

/**
 * 广告图: one image a page; a click opens the banner's link.
 */
public class BannerPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<ImageBanner> mBanners;

	public BannerPagerAdapter(Context context, List<ImageBanner> banners) {
		mContext = context;
		mBanners = banners;
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return mBanners == null ? 0 : mBanners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity is enough
		// here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageBanner banner = mBanners.get(position);
		ImageView image = new ImageView(mContext);
		// CENTER_CROP fills the page and cuts off what overflows.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(banner.getImgUrl(), image,
				ImageLoaderUtil.mHallIconLoaderOptions);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A banner with a null or empty link ignores clicks; otherwise an app that can
				// view the URI opens it.
				if (!TextUtils.isEmpty(banner.getConUrl())) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getConUrl())));
				}
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
