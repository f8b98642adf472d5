/*
 * Composes a text post with up to nine images and hands it to an upload service. mSelectItems
 * holds the chosen image paths followed by a trailing "add" placeholder, which the grid shows as
 * the add cell, and every path step treats the last element as that placeholder and leaves it out.
 * Tapping the last cell offers camera or gallery. A camera result is inserted before the
 * placeholder, while a gallery selection comes back through a local broadcast that replaces the
 * list. requestData starts the upload with the real paths and sends the uploading broadcast that
 * HumorListFragment listens for.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.OnImageDelteListener;
import com.obvevex.mangmang.model.weibo.ui.adapter.HumorShowAdapter;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.FileTool;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HumorShowFragment extends CommonFragment {
	private EditText mContent;
	private HumorShowAdapter mAdapter;
	private GridView mGridView;
	/**
	 * File URI that the camera writes to. It is set in goCamera before launching and read in
	 * onActivityResult, and it is kept in the saved state so it survives if the activity is
	 * recreated while the camera runs.
	 */
	private Uri mPhotoPath;
	private List<String> mSelectItems = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mPhotoPath = savedInstanceState.getParcelable("photo_path");
			// The saved list excludes the placeholder, and onInitView appends it again after these
			// restored paths.
			mSelectItems.addAll(savedInstanceState.getStringArrayList("image_paths"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photo_path", mPhotoPath);
		// subList stops one short of the end, so the trailing placeholder is not saved.
		outState.putStringArrayList("image_paths",
				new ArrayList<String>(mSelectItems.subList(0, mSelectItems.size() - 1)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_humor_show,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	private void onInitView(View view) {
		// Appended after any restored paths, so the placeholder always starts out last.
		mSelectItems.add("add");
		mContent = (EditText) view.findViewById(R.id.humor_show_edittext);
		setTitleText(R.string.humor_show_title);
		setLeftHeadIcon(R.drawable.head_back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		setRightText(R.string.image_upload, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only non-blank text may be posted. Images are optional.
				if (!mContent.getText().toString().trim().equals("")) {
					requestData();
				} else {
					showSmartToast(
							getString(R.string.humor_upload_empty), 2000);
				}
			}
		});
		mGridView = (GridView) view.findViewById(R.id.humor_show_gridview);
		mAdapter = new HumorShowAdapter(getActivity(), mSelectItems, mGridView);
		mAdapter.setOnImageDeleteListener(new OnImageDelteListener() {
			@Override
			public void onDelete(int position) {
				// The grid position maps directly to an index in mSelectItems.
				mSelectItems.remove(position);
				mAdapter.notifyDataSetChanged();
			}
		});
		mGridView.setAdapter(mAdapter);
		IntentFilter inFilter = new IntentFilter("refresh_upload_gridview_image");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mImageWallChangeBroadcastReceiver,
				inFilter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!Utility.isSDCardExist(getActivity())) {
					AlertDialogUtils.displayMyAlertChoice(getActivity(),
							getString(R.string.operate_failed),
							getString(R.string.error_nosdcard),
							getString(R.string.confirm), null);
				} else {
					// Only the last cell, the placeholder, opens the source chooser. Taps on image
					// cells do nothing here.
					if (position == mSelectItems.size() - 1) {
						new AlertDialog.Builder(getActivity())
								.setItems(new String[] {
										getString(R.string.life_helper_camera_photo),
										getString(R.string.life_helper_image_photo) },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (which == 0) {
													// The size includes the placeholder. With 8 images
													// the size is 9, so the camera opens and can bring
													// the total to 9. With 9 images the size is 10, so
													// the limit toast shows instead.
													if (mSelectItems.size() <= 9) {
														goCamera();
													} else {
														SmartToast
																.makeText_2(
																		getActivity(),
																		getActivity()
																				.getString(
																						R.string.upload_img_limit),
																		Toast.LENGTH_LONG)
																.show();
													}
												} else {
													Bundle bundle = new Bundle();
													// The placeholder is removed before the list object
													// itself is passed to the gallery picker with a
													// limit of 9. The picked list returns through the
													// refresh broadcast.
													mSelectItems
															.remove(mSelectItems
																	.size() - 1);
													bundle.putStringArrayList(
															IntentBundleKey.IMAGE_PATH_LIST,
															(ArrayList<String>) mSelectItems);
													RedirectHelper
															.showSelectPhoto(
																	getActivity(),
																	bundle, 9);
												}

											}
										}).show();
					}
				}
			}
		});
	}

	BroadcastReceiver mImageWallChangeBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// REDIRECT_TYPE true, sent after a camera capture, means the list was already changed
			// in place, so only the adapter is refreshed. Otherwise the list is replaced by the
			// one in the intent when present.
			if (intent.getBooleanExtra(IntentBundleKey.REDIRECT_TYPE, false)) {
			} else {
				if (intent.getStringArrayListExtra(IntentBundleKey.IMAGE_PATH_LIST) != null) {
					mSelectItems = intent.getStringArrayListExtra(IntentBundleKey.IMAGE_PATH_LIST);
				}
			}
			mAdapter.updateListView(mSelectItems);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Inserting at size - 1 keeps the placeholder last, for example [a, add] becomes
				// [a, new, add].
				mSelectItems.add(mSelectItems.size() - 1, mPhotoPath.getPath());
				// Asks the media scanner to index the new photo, then uses the local refresh
				// broadcast to redraw the grid.
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(mPhotoPath);
				getActivity().sendBroadcast(intent);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
						new Intent("refresh_upload_gridview_image")
								.putExtra(IntentBundleKey.REDIRECT_TYPE, true));
				break;
			default:
				break;
			}
		}
	}

	private void goCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The temp file is named with a 14-digit yyyyMMddHHmmss stamp, so captures taken in
		// different seconds get different names.
		mPhotoPath = Uri.fromFile(FileTool.createTempFile(
				getNowTimeWithNoSeparator(), ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);
		startActivityForResult(intent, 0);
	}

	private void goBack() {
		getActivity().finish();
		mSelectItems.clear();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mSelectItems.clear();
		// Pairs with the local registration made in onInitView.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mImageWallChangeBroadcastReceiver);
	}

	@Override
	public void requestData() {
		ArrayList<String> selectItems = new ArrayList<String>();
		// The loop stops before the last element, dropping the placeholder: [a, b, add] becomes
		// [a, b].
		for (int i = 0; i < mSelectItems.size() - 1; i++) {
			selectItems.add(mSelectItems.get(i));
		}
		RedirectHelper.startUploadService(getActivity(), selectItems, null,
				mContent.getText().toString(), 1);
		// HumorListFragment's receiver shows its progress bar on this action while the upload
		// runs.
		getActivity().sendBroadcast(new Intent("action_humor_imageuploading"));
		getActivity().finish();
	}
	
	/**
	 * 获取现在时间
	 * 
	 * @return 返回时间类型 yyyyMMddHHmmss
	 */
	public String getNowTimeWithNoSeparator() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		return sdf.format(new Date());
	}
}
