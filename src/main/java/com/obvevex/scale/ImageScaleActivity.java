/*
 * A full-screen viewer over a list of image URLs from the intent, with optional captions matched
 * by index. onCreate reads the lists and a clamped start index, and show loads the current image,
 * its caption and the counter. Clicks move the index in a loop, delete the current entry or close
 * the screen. mUrls and mIndex are the state these steps share.
 */
package com.obvevex.scale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.IntentBundleKey;

import java.util.ArrayList;

/**
 * 查看大图: the pictures of picture_url one at a time from picture_index, with their captions
 * (picture_title); previous and next move, a tap on the picture closes. With picture_del the shown
 * picture may be deleted: action_IMAGE_DELETE tells its path (delete_image_path) to the screen
 * that holds it.
 */
public class ImageScaleActivity extends Activity implements View.OnClickListener {
	private ArrayList<String> mUrls;
	private ArrayList<GalleryData> mTitles;
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		Intent intent = getIntent();
		mUrls = intent.getStringArrayListExtra(IntentBundleKey.PICTURE_URL);
		mTitles = intent.getParcelableArrayListExtra(IntentBundleKey.PICTURE_TITLE);
		if (mUrls == null || mUrls.isEmpty()) {
			finish();
			return;
		}
		// The start index is clamped into the list: 5 with three URLs becomes 2, and -1 becomes 0.
		mIndex = Math.min(Math.max(intent.getIntExtra(IntentBundleKey.PICTURE_INDEX, 0), 0), mUrls.size() - 1);
		findViewById(R.id.delete_gallery).setVisibility(
				intent.getBooleanExtra(IntentBundleKey.PICTURE_DEL, false) ? View.VISIBLE : View.GONE);
		for (int id : new int[] { R.id.img_gallery, R.id.left_gallery, R.id.right_gallery, R.id.delete_gallery }) {
			findViewById(id).setOnClickListener(this);
		}
		show();
	}

	private void show() {
		String url = mUrls.get(mIndex);
		ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.img_gallery));
		// Captions may be missing or fewer than the pictures; a missing one shows an empty title.
		GalleryData data = mTitles != null && mIndex < mTitles.size() ? mTitles.get(mIndex) : null;
		((TextView) findViewById(R.id.title_gallery)).setText(
				data == null || data.getTitle() == null ? "" : data.getTitle());
		((TextView) findViewById(R.id.num_gallery)).setText((mIndex + 1) + "/" + mUrls.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_gallery:
			// Adding the size before subtracting keeps the result non-negative, so going back from
			// index 0 of 3 wraps to 2.
			mIndex = (mIndex + mUrls.size() - 1) % mUrls.size();
			show();
			break;
		case R.id.right_gallery:
			mIndex = (mIndex + 1) % mUrls.size();
			show();
			break;
		case R.id.delete_gallery:
			// remove returns the removed path, and that path is what the broadcast carries.
			sendBroadcast(new Intent("action_IMAGE_DELETE").putExtra(IntentBundleKey.DELETE_IMAGE_PATH,
					mUrls.remove(mIndex)));
			if (mTitles != null && mIndex < mTitles.size()) {
				mTitles.remove(mIndex);
			}
			if (mUrls.isEmpty()) {
				finish();
			} else {
				// Deleting the last of three pictures, at index 2, leaves two, so the index falls
				// back to 1.
				mIndex = Math.min(mIndex, mUrls.size() - 1);
				show();
			}
			break;
		// Only the picture itself reaches here, because the other listened views have their own
		// cases above.
		default:
			finish();
			break;
		}
	}
}
