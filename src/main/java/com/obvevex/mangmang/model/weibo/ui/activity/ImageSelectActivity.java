/*
 * Walks storage once in onCreate to fill mImages, and keeps the picked paths in mChosen. An inner
 * adapter draws the grid from both lists, and its check boxes are read from mChosen on every bind.
 * Each tap updates mChosen, the header counter and the grid together. Results leave only through
 * send, which sets mSent, and finish checks that flag. The confirm button calls send before
 * finish, so confirming never produces a second broadcast.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择图片: the pictures on the device's storage in a grid; up to image_upload_maxsize of them
 * (those of the "bundle" extra's path_list come checked) go back to the screen that asked through
 * the app's local refresh_upload_gridview_image broadcast, the "add" slot last. Leaving without
 * confirming sends the list that came in.
 */
public class ImageSelectActivity extends BaseActivity {

	/**
	 * Every picture path found, in directory-listing order. Grid positions index straight into
	 * this list.
	 */
	private ArrayList<String> mImages = new ArrayList<String>();
	private ArrayList<String> mChosen = new ArrayList<String>();
	/**
	 * A separate copy of the incoming selection, kept apart from mChosen so that finish can still
	 * return it unchanged.
	 */
	private ArrayList<String> mChosenAtStart;
	private int mMaxSize;
	private boolean mSent;
	private TextView mConfirm;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shining_image_select);
		setHeader(R.string.life_helper_image_photo);
		Bundle bundle = getIntent().getBundleExtra(IntentBundleKey.IMAGE_PATH_BUNDLE);
		ArrayList<String> chosen = bundle == null ? null : bundle.getStringArrayList(IntentBundleKey.IMAGE_PATH_LIST);
		// A missing bundle or list gives an empty selection. The copy means later edits to mChosen
		// never touch this list.
		mChosenAtStart = chosen == null ? new ArrayList<String>() : new ArrayList<String>(chosen);
		mChosen.addAll(mChosenAtStart);
		// The limit is 9 when the extra is absent. A preselection longer than the limit is kept in
		// full; only new picks are refused.
		mMaxSize = getIntent().getIntExtra(IntentBundleKey.IMAGE_UPLOAD_MAXSIZE, 9);
		// The walk finishes inside onCreate, before the grid and its adapter exist.
		findImages(Environment.getExternalStorageDirectory());

		mConfirm = (TextView) findViewById(R.id.header_right_title);
		mConfirm.setVisibility(View.VISIBLE);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(mChosen);
				finish();
			}
		});
		// showCount writes into mConfirm, so it must run after the lookup above.
		showCount();
		GridView grid = (GridView) findViewById(R.id.shining_image_select_gridview);
		mAdapter = new ImageAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mImages.get(position);
				// Tapping a chosen picture always unselects it, even at the limit. For example,
				// with a limit of 9 and 9 chosen, a new picture only shows the toast, while
				// tapping one of the nine drops the count to 8.
				if (mChosen.contains(path)) {
					mChosen.remove(path);
				} else if (mChosen.size() >= mMaxSize) {
					SmartToast.makeText(ImageSelectActivity.this, R.string.upload_img_limit, 2000).show();
					return;
				} else {
					mChosen.add(path);
				}
				showCount();
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/** The picture files under dir and its folders; hidden folders are skipped. */
	private void findImages(File dir) {
		// A null dir, or a folder that listFiles cannot read (it returns null), ends this branch
		// without error.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Lower-cased with a fixed locale, so names like IMG.JPG match whatever the device
			// language is.
			String name = file.getName().toLowerCase(Locale.US);
			// Directories whose names start with a dot are not entered. Files are kept purely by
			// suffix, whether or not their names start with a dot.
			if (file.isDirectory() && !name.startsWith(".")) {
				findImages(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				mImages.add(file.getAbsolutePath());
			}
		}
	}

	private void showCount() {
		// For example, 3 picked with a limit of 9 shows the confirm text followed by (3/9).
		mConfirm.setText(getString(R.string.confirm) + "(" + mChosen.size() + "/" + mMaxSize + ")");
	}

	private void send(ArrayList<String> paths) {
		// Works on a copy so the "add" marker never enters mChosen or mChosenAtStart.
		ArrayList<String> list = new ArrayList<String>(paths);
		list.add("add");
		// Sent through LocalBroadcastManager, so only receivers registered with it inside this
		// app, such as ImageUploadActivity's, get the list.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.REFRESH_UPLOAD_GRIDVIEW_IMAGE).putStringArrayListExtra(
				IntentBundleKey.IMAGE_PATH_LIST, list));
		// Set after sending so that finish skips its fallback send.
		mSent = true;
	}

	@Override
	public void finish() {
		// Back press, or any other exit without confirming, re-sends the original selection, so
		// the caller's grid is reset to what it had before.
		if (!mSent) {
			send(mChosenAtStart);
		}
		super.finish();
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both the image and the check state are set again for each
			// position.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.fragment_shining_image_select_item, parent, false);
			}
			String path = mImages.get(position);
			ImageLoader.getInstance().displayImage("file://" + path,
					(ImageView) convertView.findViewById(R.id.iv_image_select), ImageLoaderUtil.mShopIconLoaderOptions);
			((CheckBox) convertView.findViewById(R.id.cb_image_select)).setChecked(mChosen.contains(path));
			return convertView;
		}
	}
}
