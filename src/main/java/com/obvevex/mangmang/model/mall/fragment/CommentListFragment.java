/*
 * Loads and lists the comments of one product. The product id comes from the host activity's
 * intent in onAttach, and the request task is started in onCreate. The list view and
 * CommentAdapter are built in onViewCreated, and requestData sends a GET whose reply CommentParser
 * turns into a ResultInfo. A successful reply replaces the contents of mList; a network failure
 * only signals the load handler.
 */
package com.obvevex.mangmang.model.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.mall.adapter.CommentAdapter;
import com.obvevex.mangmang.model.mall.bean.Comment;
import com.obvevex.mangmang.model.mall.parser.CommentParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价: the comments of the product whose id UIHelper.toProductCommentActivity puts in the
 * intent.
 */
public class CommentListFragment extends CommonFragment {
	private String mProId;
	private XListView mListView;
	/**
	 * Created with the fragment and never reassigned, so the adapter and the reply callback always
	 * work on the same list object.
	 */
	private List<Comment> mList = new ArrayList<Comment>();
	private CommentAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so the id is already set when the request task is started
		// there.
		mProId = activity.getIntent().getStringExtra(IntentBundleKey.PRODUCT_CATEGORY_INFO);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_product_comment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.mall_product_comment_title);
		mListView = (XListView) view.findViewById(R.id.xlistview);
		mAdapter = new CommentAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		// With no comments, the empty view shows in place of the list.
		mListView.setEmptyView(view.findViewById(R.id.empty));
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + "act=shop&op=goods_comment");
		url.setmGetParamPrefix(RequestParamConfig.GOODS_ID).setmGetParamValues(mProId);
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(CommentParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				// Removing any queued NET_SUCCESS before sending one keeps at most one such
				// message pending on the handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					// Cleared before adding, so a repeated request replaces the comments instead
					// of appending duplicates; a non-zero code leaves the old rows in place.
					mList.clear();
					mList.addAll((List<Comment>) info.getObject());
					mAdapter.notifyDataSetChanged();
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Like success, failure first removes any pending message of its kind; no toast is
				// shown here, only the handler is told.
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		}, param);
	}
}
