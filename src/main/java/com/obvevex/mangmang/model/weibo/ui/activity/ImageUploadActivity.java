/*
 * mPaths is the single list behind the grid, and the item listener treats its last entry, the
 * "add" marker, as the button for picking more. A camera shot comes back through onActivityResult
 * and is inserted before the marker. An album pick replaces mPaths entirely from
 * ImageSelectActivity's local broadcast, whose list already ends with the marker. On upload the
 * marker is dropped, captions are read from the grid's rows, and the paths and captions go to the
 * upload service before the screen closes.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.OnImageDelteListener;
import com.obvevex.mangmang.model.weibo.ui.adapter.ImageUploadAdapter;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.FileTool;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.activities.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 上传照片: the photos to upload to the member's gallery (from the camera, extra "type" 0, or the
 * album, 1), each with a caption, the "add" slot last. Upload announces
 * action_photo_imageuploading and hands the photos to ImageUploadService (type 2).
 */
public class ImageUploadActivity extends BaseActivity {

	private ArrayList<String> mPaths = new ArrayList<String>();
	private ImageUploadAdapter mAdapter;
	private GridView mGridView;
	/**
	 * Set only by choose for a camera shot; onActivityResult ignores results while it is null.
	 */
	private Uri mPhotoPath;

	private BroadcastReceiver mSelectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<String> list = intent.getStringArrayListExtra(IntentBundleKey.IMAGE_PATH_LIST);
			if (list != null) {
				// Replaces the list object itself, so later deletes and inserts act on the
				// broadcast's list. That is why the adapter is handed the list again.
				mPaths = list;
				mAdapter.updateListView(mPaths);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shining_image_upload);
		setHeader(R.string.image_upload_title);
		TextView upload = (TextView) findViewById(R.id.header_right_title);
		upload.setText(R.string.image_upload);
		upload.setVisibility(View.VISIBLE);
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		mPaths.add("add");
		mGridView = (GridView) findViewById(R.id.upload_gridview);
		mAdapter = new ImageUploadAdapter(this, mPaths, mGridView);
		mAdapter.setOnImageDeleteListener(new OnImageDelteListener() {
			@Override
			public void onDelete(int position) {
				// Removing by position moves every later photo, and the marker, down one place
				// before the grid is refreshed.
				mPaths.remove(position);
				mAdapter.updateListView(mPaths);
			}
		});
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last cell, the marker, opens the chooser; taps on photos do nothing
				// here. The dialog's which (0 for the first item, 1 for the second) is passed
				// straight to choose, so the item order must match the RedirectHelper image type
				// values.
				if (position == mPaths.size() - 1) {
					new AlertDialog.Builder(ImageUploadActivity.this).setItems(new String[] {
							getString(R.string.life_helper_camera_photo), getString(R.string.life_helper_image_photo) },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									choose(which);
								}
							}).show();
				}
			}
		});
		// Registered in onCreate and removed in onDestroy, so picks still arrive while this screen
		// sits stopped under the picker.
		LocalBroadcastManager.getInstance(this).registerReceiver(mSelectReceiver, new IntentFilter(Constant.REFRESH_UPLOAD_GRIDVIEW_IMAGE));
		// A recreated screen skips this, so it does not open the camera or picker again. Without
		// the extra, the type is IMAGE_TYPE_PHOTO.
		if (savedInstanceState == null) {
			choose(getIntent().getIntExtra(IntentBundleKey.IMAGE_TYPE, RedirectHelper.IMAGE_TYPE_PHOTO));
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mSelectReceiver);
		super.onDestroy();
	}

	/** The camera (RedirectHelper.IMAGE_TYPE_CAMERA) or the album picker. */
	private void choose(int type) {
		if (type == RedirectHelper.IMAGE_TYPE_CAMERA) {
			// The file name comes from the current time to the second plus a .jpg suffix.
			// Locale.CHINA fixes how the digits are formatted.
			mPhotoPath = Uri.fromFile(FileTool.createTempFile(
					new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()), ".jpg"));
			// Request code 0 is the code onActivityResult checks. The camera writes into
			// mPhotoPath, so the result intent's data is never read.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath), 0);
		} else {
			Bundle bundle = new Bundle();
			// Passes the current photos without the marker as the preselection. For example,
			// subList turns [a, b, add] into [a, b].
			bundle.putStringArrayList(IntentBundleKey.IMAGE_PATH_LIST, new ArrayList<String>(mPaths.subList(0, mPaths.size() - 1)));
			// The picker's limit comes from Constant.HumorUploadMaxSize rather than its own
			// default of 9.
			RedirectHelper.showSelectPhoto(this, bundle, Constant.HumorUploadMaxSize);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot leaves mPaths unchanged. mPhotoPath always holds the latest camera
		// file, and that is the one added.
		if (requestCode == 0 && resultCode == RESULT_OK && mPhotoPath != null) {
			// Inserting at size - 1 puts the photo just before the marker, so [a, add] becomes [a,
			// new, add].
			mPaths.add(mPaths.size() - 1, mPhotoPath.getPath());
			mAdapter.updateListView(mPaths);
		}
	}

	private void upload() {
		// When only the marker is left there is nothing to upload, so the tap is ignored.
		if (mPaths.size() <= 1) {
			return;
		}
		ArrayList<String> paths = new ArrayList<String>(mPaths.subList(0, mPaths.size() - 1));
		ArrayList<String> remarks = new ArrayList<String>();
		// Every photo gets an empty caption first, so remarks always has one entry per path.
		for (int i = 0; i < paths.size(); i++) {
			remarks.add("");
		}
		// each caption field carries its picture's position as its tag
		for (int i = 0; i < mGridView.getChildCount(); i++) {
			EditText caption = (EditText) mGridView.getChildAt(i).findViewById(R.id.upload_content);
			// Only rows currently attached to the grid are visited, so a caption is picked up only
			// if its row is laid out. The tag checks skip rows without an Integer tag and any
			// index past the photo list.
			if (caption != null && caption.getTag() instanceof Integer && (Integer) caption.getTag() < paths.size()) {
				remarks.set((Integer) caption.getTag(), caption.getText().toString());
			}
		}
		// A system-wide broadcast, unlike the local one used for picks, sent before the service
		// starts.
		sendBroadcast(new Intent(Constant.ACTION_PHOTO_IMAGEUPLOADING));
		// paths and remarks are aligned by index: remarks.get(i) is the caption of paths.get(i).
		RedirectHelper.startUploadService(this, paths, remarks, "", RedirectHelper.IMAGE_UPLOAD_TYPE_PHOTO);
		// The caller gets RESULT_OK as soon as the upload is handed off; the screen closes without
		// waiting for the service.
		setResult(RESULT_OK);
		finish();
	}
}
