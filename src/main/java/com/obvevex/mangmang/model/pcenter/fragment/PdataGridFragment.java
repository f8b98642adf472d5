/*
 * Edits a space-separated list of tags or interests passed in the launching intent and posts the
 * result back. onInitView splits the text into mList, appends a single " " cell at the end, and
 * hands the list to PdataGridAdapter. The adapter's update callback prepends new entries under a
 * size cap. Clicking any cell but the last offers to remove it. The confirm button runs
 * requestData, which joins every cell except the last with commas and posts the result under tags
 * or interests; a successful post finishes the host activity.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.PdataGridActivity;
import com.obvevex.mangmang.model.pcenter.adapter.PdataGridAdapter;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class PdataGridFragment extends CommonFragment implements PdataGridAdapter.OnUpdataListener,AdapterView.OnItemClickListener {
	private PdataGridActivity mActivity;
	private NoScrollGridView mGridView;
	private String mExtra;
	/**
	 * Shared with the adapter through updateList; after setData its last element is the " " cell,
	 * which update and onItemClick both keep in place.
	 */
	private ArrayList<String> mList;
	private PdataGridAdapter mAdapter;
	/**
	 * Remembers the clicked index so the dialog callback, which runs later, knows which cell to
	 * remove.
	 */
	private int mPosition;
	private String mData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PdataGridActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mExtra = mActivity.getIntent().getStringExtra(IntentBundleKey.PDATA_GRID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pdata_grid, container,
				false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the entries; onInitView builds a fresh list each time the view is created.
		if (mList!=null) {
			mList.clear();
			mList = null;
		}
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
		setLeftHeadIcon(R.drawable.head_back_normal);
		setRightText(R.string.confirm, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});
		mGridView = (NoScrollGridView) view.findViewById(R.id.pdata_grid);
		mList = new ArrayList<String>();
		// When mExtra matches either mode, this extra must be non-null, since it is split
		// directly.
		String data = mActivity.getIntent().getStringExtra(IntentBundleKey.PDATA_GRID_DATA);
		// If neither mode matches, no title is set and mList stays empty, without the trailing
		// cell.
		if (getString(R.string.pdata_tag).endsWith(mExtra)) {
			setTitleText(R.string.pdata_tag);

			// Splitting on single spaces yields empty strings for repeated spaces; for example, "a
			// b" gives a, an empty string and b, and setData drops the empty one.
			String[] datas = data.split(" ");
			setData(datas);
		} else if (getString(R.string.pdata_hobby).equals(mExtra)) {
			setTitleText(R.string.pdata_hobby);

			String[] datas = data.split(" ");
			setData(datas);
		}

		mAdapter = new PdataGridAdapter(mActivity, mList);
		mAdapter.setListener(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	/**
	 * Copies the non-empty pieces in order, then adds the " " cell, so "a b" becomes a, b, " "
	 * with size 3.
	 */
	private void setData(String[] datas) {
		int size = datas.length;
		for (int i = 0; i < size; i++) {
			if (!"".equals(datas[i])) {
				mList.add(datas[i]);
			}
		}
		//为保持尾部的样式，这里必须买加一个空格
		mList.add(mList.size(), " ");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {

		// size counts the trailing " " cell, so only the first size - 1 cells are real entries.
		int size = mList.size();
		//A saved tag with a space comes back as two cells, so the array takes the list's size
		String[] strings = new String[size];
		StringBuilder stringBuilder = new StringBuilder();
		//由于最后一个为空的，故这里size-1个
		for (int i = 0; i < size - 1; i++) {
			strings[i] = mList.get(i);
			// The last real entry gets no comma: for a, b, " " the loop runs for i 0 and 1 and
			// builds "a,b", while a list holding only the " " cell builds an empty string.
			if (i==size-2) {
				stringBuilder.append(mList.get(i));
			}else{
				//每个之间添加逗号，命名规则
				stringBuilder.append(mList.get(i) + ",");
			}
			
		}
		AppLog.Loge(stringBuilder.toString());
		RequestParams params = new RequestParams();
		String principalId = String.valueOf(SharePreferenceUtils.getInstance(
				getActivity()).getUser().getId());
		params.addBodyParameter("customerId",principalId);
		// The same mode test as in onInitView picks the form field name.
		if (getString(R.string.pdata_tag).endsWith(mExtra)) {
			params.addBodyParameter("tags", stringBuilder.toString());
		} else if (getString(R.string.pdata_hobby).equals(mExtra)) {
			params.addBodyParameter("interests", stringBuilder.toString());
		}

		HttpUtils http = new HttpUtils();
		// Posts customerId plus the joined list; on success the host activity is finished, and on
		// failure only a toast is shown.
		http.send(HttpRequest.HttpMethod.POST,"http://app.example:8080/apis/customer/update", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String message) {
								AppLog.Logd("Fly", "exception==="+exception.getMessage());
								if (getActivity() != null && !isDetached()){
									mLoadHandler.removeMessages(Constant.NET_SUCCESS);
									mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
									SmartToast.makeText_2(getActivity(),
											getString(R.string.life_helper_send_fail), 
											Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								AppLog.Logd("Fly", "info==="+info.result);
								if (getActivity() != null && !isDetached()){
									mLoadHandler.removeMessages(Constant.NET_SUCCESS);
									mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
									getActivity().finish();
									SmartToast.makeText_2(getActivity(),
											getString(R.string.life_helper_send_success), 
											Toast.LENGTH_LONG).show();
								}
							}
						});
	}

	@Override
	public void update(String string) {
		// The cap counts the trailing " " cell, so at most five real entries fit: size 5 accepts
		// one more to reach 6, and size 6 shows the limit toast.
		if (mList.size() < 6) {
			//添加到第一个
			mList.add(0, string);
			// Inserting at index 0 leaves the " " cell last, which onItemClick and requestData
			// depend on.
			mAdapter.updateList(mList);
		} else {
			Toast.makeText(mActivity, R.string.pdata_grid_toast, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppLog.Loge(String.valueOf(position));
		mPosition = position;
		// The last cell is skipped, so the " " cell can never be removed; every other cell opens a
		// confirm/cancel list.
		if (mList.size()-1!=position) {
			//在点击时弹出对话框，点击确定时移除掉该条目
			new AlertDialog.Builder(mActivity)
					.setItems(new String[] {
							mActivity.getResources().getString(R.string.confirm),
							mActivity.getResources().getString(R.string.cancel) },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										// which 0 is the confirm entry, and removal is by the
										// index saved at click time.
										mList.remove(mPosition);
										mAdapter.updateList(mList);
									}

								}
							}).show();
		}
		
	}
	
	public Handler gridHandler = new Handler(){
		// Finishes the host activity only when mData equals "0"; any other value leaves the screen
		// open.
		public void handleMessage(Message msg) {
			if("0".equals(mData)){
				mActivity.finish();
			}
		};
	};
}
