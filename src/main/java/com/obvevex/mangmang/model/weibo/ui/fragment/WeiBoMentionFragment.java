/*
 * Shows a pull-to-refresh, paged list of posts for the member whose name arrives as the "uid"
 * query parameter of the hosting activity's data URI, and lets the logged-in user like, follow,
 * comment on, forward, share and delete entries. onAttach reads the intent, onViewCreated builds
 * the list and starts loading, and requestData fetches one page with PAGE_START as the page
 * number. The fragment and its WeiboAdapter share one list object, so the fragment's clear/addAll
 * calls and the adapter's in-place edits both change what is shown. Row actions send their own
 * requests and then update that shared list or request page 1 again.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.model.entity.WeiboModel;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoCommentActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoForwardActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.FaceConversionUtil;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.TimeChange;
import com.obvevex.mangmang.util.URLSpanNoUnderline;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.obvevex.mangmang.util.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人微博列表
 */
public class WeiBoMentionFragment extends CommonFragment implements XListView.IXListViewListener, View.OnClickListener {
	private static final Uri PROFILE_URI = Uri.parse("devdiv://sina_profile");
	private Activity mActivity;
	private XListView mXlistView;
	private User mUser;// 当前登录用户
	
	/** 数据适配器对象，用于微博列表的数据填充 */
	private WeiboAdapter adapter = null;
	/** 数据实体对象 */
	private ShiningEntity entity = null;
	/** 初始化获取服务器上分页的起始编号（即第几页） */
	private int PAGE_START = 1;
	/** 初始化获取服务器上每页的数据的条目 */
	private int PAGE_SIZE = 10;
	/** 获取加载更多的页数 */
	private int PAGE =	1;
	/** 写一个链表，用作填充listview的数据源 */
	private List<WeiboModel> list = new ArrayList<WeiboModel>();
	/**
	 * Filled from intent extras in onAttach; requests use uid instead.
	 */
	private String member_name;
	private String member_id;
	private String uid;
	
	/**
	 * Runs before the view exists, so the member to show is fixed here, before onViewCreated
	 * starts the first request.
	 */
	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;
		super.onAttach(activity);
		Intent intent = activity.getIntent();
		
		member_name = intent.getStringExtra("member_name");
		member_id = intent.getStringExtra("member_id");
		// The hosting activity must be started with a data URI; the "uid" query parameter, which
		// may be absent and then null, becomes the member_name of every page request.
		uid = intent.getData().getQueryParameter("uid");
		System.out.println(uid);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personweibo, container, false);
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
	
	/**
	 * The view setup must come first because requestData's callbacks call mXlistView and the
	 * adapter directly.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		startReqTask(this);
	}
	/**
	 * Sets up the header, the list with both pull directions on, and item clicks that open a
	 * post's detail screen.
	 */
	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG,
				this);
		
		mXlistView = (XListView) view.findViewById(R.id.shining_square_xlistview);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		
		// ---data---
		adapter = new WeiboAdapter(mActivity,list);
		// The adapter receives the fragment's own list object, not a copy, so requestData's
		// clear/addAll change the adapter's data and only notifyDataSetChanged is needed
		// afterwards.
		mXlistView.setAdapter(adapter);
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is not treated as an entry: list position n maps to list entry n-1,
				// so with 10 entries only positions 1 to 10 open a post.
				if(position < 1 || position > list.size())
				{
					return;// 当position在正常的范围内的时候，才弹出，否者不予理睬
				}
				RedirectHelper.showShiningInfo(
						WeiBoMentionFragment.this,
						list.get(position - 1).getThemeId());
			}
		});
		
		setTitleText("个人微博列表");
	}
	
	/**
	 * Builds one GET request for page PAGE_START and merges the result into the shared list. A
	 * call with PAGE_START 1 replaces the list, and any larger page is appended. onRefresh,
	 * onLoadMore and the follow handler change PAGE_START before they call this.
	 */
	@Override
	public void requestData() {
		int user_id = 0;
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		final HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		// When no one is logged in the request is still sent, with an empty m_member_id, after a
		// login notice is shown.
		if (mUser != null && mUser.getId() > 0) {
			user_id = SharePreferenceUtils.getInstance(getActivity()).getUser()
					.getId();
			params.addQueryStringParameter("m_member_id", user_id + "");
		} else {
			showSmartToast(R.string.login_notice, Toast.LENGTH_LONG);
			params.addQueryStringParameter("m_member_id", "");
		}
		
		// The viewed member is sent by the name taken from the intent's "uid" parameter, not by
		// member_id.
		params.addQueryStringParameter("member_name", uid);
		params.addQueryStringParameter("page", PAGE_START + "");
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.app-host.example/member/index.php?act=circle&op=get_ind_sel", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure", arg1);
						// Undoes the increment done by onLoadMore so the same page is asked for
						// again: if page 3 fails PAGE_START goes back to 2, and the next load-more
						// asks for 3 again. Page 1 is never lowered.
						if (PAGE_START > 1) {
							PAGE_START--;
						}
						// The callback can arrive after the fragment has left its activity;
						// returning here keeps the handler and list view from being touched then.
						if (getActivity() == null || isDetached())
							return;
						mLoadHandler
								.sendEmptyMessage(Constant.NET_FAILURE);
						mXlistView.stopRefresh();
						mXlistView.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() == null || isDetached())
							return;
						mLoadHandler
								.sendEmptyMessage(Constant.NET_SUCCESS);
						int code = -1;
						String message = "";

						try {
							// A body without an integer "code" lands in the catch below, which
							// shows the load-failure toast and stops both list animations.
							JSONObject obj = new JSONObject(arg0.result);
							code = obj.getInt("code");
							message = obj.optString("message", "");
						} catch (JSONException e2) {
							showSmartToast(R.string.loading_fail,
									2000);
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
							return;
						}
						if (code == 0) {
							System.out.println("微博数据解析");
							/* 解析实体对象当中的分类列表信息 */
							ShiningListParser parser = new ShiningListParser();
							try {
								System.out.println("arg0.result="+arg0.result);
								List<WeiboModel> infoListItems = parser
										.parseWeiboList(arg0.result);
								
								// 第一页时替换原有数据，否则追加
								if (PAGE_START == 1) {
									// Page 1 replaces everything, so a refresh cannot show stale
									// or duplicate rows. A parse failure leaves the list as it
									// was.
									list.clear();
									list.addAll(infoListItems);
								} else {
									list.addAll(infoListItems);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showSmartToast(R.string.loading_fail,
										2000);
							}
							
							// Both branches stop the load-more indicator; only a non-empty list
							// asks the adapter to redraw.
							if (list.size() > 0) {
								adapter.notifyDataSetChanged();
								mXlistView.stopLoadMore();
							} else {
								mXlistView.stopLoadMore();
							}

							// More pages are offered only while every page so far came back full:
							// with PAGE_SIZE 10 and PAGE_START 2, 17 entries gives 17 < 20, so
							// pull-to-load is turned off, while 20 entries keeps it on.
							if (list.size() < PAGE_SIZE * PAGE_START) {
								mXlistView.setPullLoadEnable(false);
							} else {
								mXlistView.setPullLoadEnable(true);
							}
						} else {
							// A nonzero code shows the server's own message and leaves the list
							// unchanged.
							showSmartToast(message, 2000);
						}
						// Runs on every path that reaches here, so the refresh and load-more
						// animations always end.
						mXlistView.stopRefresh();
						mXlistView.stopLoadMore();
					}

				});
	}


	/**
	 * Goes back to the first page; the response then clears the list and fills it again.
	 */
	@Override
	public void onRefresh() {
		PAGE_START = 1;
		PAGE = PAGE_START;
		this.requestData();
	}
	
	@Override
	public void onLoadMore() {
		// Moves to the next page before the request; onFailure in requestData lowers it again if
		// that request fails.
		PAGE_START ++;
		PAGE = PAGE_START;
		this.requestData();
		// This runs as soon as the request has been sent, before any response, so it only redraws
		// the list as it is now; the new page appears later through the notifyDataSetChanged in
		// onSuccess.
		adapter.updateListView(list);
	}
	
	/**
	 * 自定义的适配器，为XListView提供微博条目的显示。
	 */
	public class WeiboAdapter extends BaseAdapter {

		/** 填充数据的活动的上下文对象 */
		private Context context;
		/** 封装数据的实体对象类 */
		private ShiningEntity entity;
		/** 写一个链表，用作填充listview的数据源 */
		private List<WeiboModel> list = new ArrayList<WeiboModel>();
		private WeiboAdapter mAdapter;
		private NoScrollGridAdapter mGridViewAdapter;
		/** 加载、等待对话框的显示 */
		private Handler mLoadHandler;
		/** dialog 显示 */
		protected Dialog mAlertDialog;
		/** 点赞状态 */
		private String zan;
		private String memberid;
		private String attention;
		private String friendid;
		private String zftype;
		/** 转发评论 */
		private String zfcomment;
		/** 转发姓名 */
		private String zfname;
		/** 转发内容 */
		private String zfcontent;
		/** 登录用户的角色标识 */
		private String mType;
		private User mUser;
		private String u;
		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param list
		 */
		public WeiboAdapter(Context context, List<WeiboModel> list) {
			this.context = context;
			this.list = list;
		}
		/**
		 * 更新数据源的方法,这个在Fragment当中被调用
		 * 
		 * @param list
		 */
		public void updateListView(List<WeiboModel> list) {
			// Swaps in the given list and redraws; the fragment and the handlers below always pass
			// the same shared list, so the data reference does not change.
			this.list = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row index, so it moves when entries are removed or a refresh
			// reorders them.
			return position;
		}
		/**
		 * 获取view，这个是适配器当中最重要的了。
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// For a position outside the list the incoming convertView is returned unchanged,
			// which may be null.
			if (position < list.size()) {
				ShareSDK.initSDK(context);
				mUser = SharePreferenceUtils.getInstance(context).getUser();
				if (mUser != null && mUser.getId() > 0) {
					mType = SharePreferenceUtils.getInstance(context).getUser().getState_type() + "";
				} else {
					mType = "";
				}
				final ViewHolder viewHolder = new ViewHolder();
				// 点赞赋值
				zan = list.get(position).getIsLike(); 
				// 关注状态赋值
				attention = list.get(position).getIsFollow();
				// 好友的id赋值
				friendid = list.get(position).getMemberId();
				// 转发判断赋值
				zftype = list.get(position).getiszftype();
				// 用户id
				if (mUser != null && mUser.getId() > 0) {
					memberid = SharePreferenceUtils.getInstance(context).getUser().getId()+"";
				} else {
					memberid = "";
				}
				// The row is always inflated from scratch and the passed-in convertView is
				// ignored, so each call also makes a new ViewHolder that is never stored on the
				// view.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.tab_square_list_item, null);
				viewHolder.weibo_image = (ImageView) convertView.findViewById(R.id.weibo_image);
				viewHolder.weibo_title = (TextView) convertView.findViewById(R.id.weibo_title);
				viewHolder.weibo_time = (TextView) convertView.findViewById(R.id.weibo_time);
				viewHolder.weibo_content = (TextView) convertView.findViewById(R.id.weibo_content);
				viewHolder.weibo_comment = (ImageView) convertView.findViewById(R.id.weibo_comment_image);
				viewHolder.weibo_forward = (ImageView) convertView.findViewById(R.id.weibo_forward_image);
				viewHolder.weibo_share = (ImageView) convertView.findViewById(R.id.weibo_share_image);
				viewHolder.weibo_zan = (ImageView) convertView.findViewById(R.id.weibo_zambia_image);
				viewHolder.weibo_attention = (Button) convertView.findViewById(R.id.weibo_attention);
				viewHolder.weibo_delete = (Button) convertView.findViewById(R.id.weibo_delete);
				viewHolder.line1 = (ImageView) convertView.findViewById(R.id.line1);
				viewHolder.line2 = (ImageView) convertView.findViewById(R.id.line2);
				viewHolder.line3 = (ImageView) convertView.findViewById(R.id.line3);
				viewHolder.zfcomment = (TextView) convertView.findViewById(R.id.retweetedcomment);
				viewHolder.zfname = (TextView) convertView.findViewById(R.id.retweetedname);
				viewHolder.zfcontent = (TextView) convertView.findViewById(R.id.retweetedcontent);
				viewHolder.mGridView = (NoScrollGridView) convertView.findViewById(R.id.shining_info_item_gridview);
				viewHolder.mzfGridView = (NoScrollGridView) convertView.findViewById(R.id.shining_info_item_zfgridview);
				
				// When no one is logged in memberid is empty, so a row shows the delete button
				// only if its member id also equals the logged-in id.
				if (friendid.equals(memberid)) // 如果是自己的微博
				{
					viewHolder.weibo_attention.setVisibility(View.GONE);// 隐藏关注按钮
					viewHolder.weibo_delete.setVisibility(View.VISIBLE);// 显示删除按钮
				}
				else //不是自己的微博
				{
					viewHolder.weibo_attention.setVisibility(View.VISIBLE);// 显示关注按钮
					viewHolder.weibo_delete.setVisibility(View.GONE);// 隐藏删除按钮
					if (attention.equals("0")) { // 判断是否关注
						viewHolder.weibo_attention
								.setBackgroundResource(R.drawable.weibo_attention_image);
					} else {
						viewHolder.weibo_attention
								.setBackgroundResource(R.drawable.weibo_attentionsuccess_image);
					}
				}
				if (zan.equals("0")) { // 判断是否点赞
					viewHolder.weibo_zan.setImageResource(R.drawable.weibo_zambia_image);
				} else {
					viewHolder.weibo_zan.setImageResource(R.drawable.weibo_zansuccess_image);
				}
				// Only "0" and "1" are handled; any other zftype leaves the forward widgets and
				// divider lines at their layout defaults.
				if (zftype.equals("0")) { // 非转发
					viewHolder.zfcomment.setVisibility(View.GONE);
					viewHolder.zfname.setVisibility(View.GONE);
					viewHolder.zfcontent.setVisibility(View.GONE);
					viewHolder.mzfGridView.setVisibility(View.GONE);
					viewHolder.line1.setVisibility(View.VISIBLE);
					viewHolder.line2.setVisibility(View.GONE);
					viewHolder.line3.setVisibility(View.GONE);
				} else if (zftype.equals("1")) { // 转发
					viewHolder.zfcomment.setVisibility(View.VISIBLE);
					viewHolder.zfname.setVisibility(View.VISIBLE);
					viewHolder.zfcontent.setVisibility(View.VISIBLE);
					viewHolder.mzfGridView.setVisibility(View.VISIBLE);
					viewHolder.line1.setVisibility(View.GONE);
					viewHolder.line2.setVisibility(View.VISIBLE);
					viewHolder.line3.setVisibility(View.GONE);
				}
				// Kept as a final local so the image-grid and delete handlers act on the entry
				// bound here.
				final WeiboModel weibo = list.get(position);
				if (weibo.getWeiboImage() != null) {
					ImageLoader.getInstance().displayImage(
							weibo.getWeiboImage(),
							viewHolder.weibo_image,
							ImageLoaderUtil.mHallIconLoaderOptions);
				} else {
					viewHolder.weibo_title.setText("");
				}

				// 文本数据的显示
				if (weibo.getWeiboTitle() != null) {
					viewHolder.weibo_title.setText(weibo.getWeiboTitle());
				} else {
					viewHolder.weibo_title.setText("");
				}
				
				//时间显示更改
				if (weibo.getWeiboTime() != null) {
					String TIME = TimeChange.times(weibo.getWeiboTime());
					viewHolder.weibo_time.setText(TIME);
				} else {
					viewHolder.weibo_time.setText("");
				}
				
				
				
				// An empty forward comment shows a fixed label, so a forwarded row never has a
				// blank comment line.
				if (!(weibo.getzfcomment()).equals("")) { // 判断转发评论是否有内容
					viewHolder.zfcomment.setText(weibo.getzfcomment());
				} else {
					viewHolder.zfcomment.setText("转发");
				}
				
				//转发用户名称
				if (weibo.getzfname() != null) {
					viewHolder.zfname.setText(weibo.getzfname());
				} else {
					viewHolder.zfname.setText("");
				}
				
				//转发内容
				if (weibo.getzfcontent() != null) {
					// The forwarded text first gets its face codes turned into images, and only
					// then are links added, because extractMention2Link works on the text already
					// set on the view.
					SpannableString zfcontent = FaceConversionUtil
							.getInstace()
							.getExpressionString(context,
									weibo.getzfcontent());
					viewHolder.zfcontent.setText(zfcontent);
					extractMention2Link(viewHolder.zfcontent);
				} else {
					viewHolder.zfcontent.setText("");
				}
				if (weibo.getWeiboContent() != null) {
					SpannableString spannableString = FaceConversionUtil
							.getInstace().getExpressionString(context,
									weibo.getWeiboContent());
					viewHolder.weibo_content.setText(spannableString);
					extractMention2Link(viewHolder.weibo_content);
					SpannableString spannableStringUser = new SpannableString(weibo.getWeiboContent());
					spannableStringUser.setSpan(new ClickableSpan(){
						
						@Override
						public void onClick(View widget) {
							Intent intent = new Intent(context, PersonalWeiBoActivity.class);
							// The value of u is read when the click happens, so it holds the name
							// recorded by the most recent extractMention2Link pass over any row.
							intent.putExtra("member_name", u);
							context.startActivity(intent);
						}
					}, 0, weibo.getWeiboContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					viewHolder.weibo_content.setText("");
				}

				if (weibo.getGallerys() != null
						&& weibo.getGallerys().size() > 0) {
					// A new grid adapter is made for each row; the image grid is filled only when
					// the entry has at least one gallery item.
					mGridViewAdapter = new NoScrollGridAdapter(
							weibo.getGallerys(), context, 9, mLoadHandler);
					viewHolder.mGridView.setAdapter(mGridViewAdapter);
					viewHolder.mGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Here position is the tapped cell in the image grid, which
									// hides the row position, so the viewer opens at that image of
									// this entry.
									RedirectHelper.showImage(
											context,
											position,
											weibo.getImageDetail(),
											weibo.isDelAble());
								}
							});
				}
				if (weibo.getzfGallerys() != null
						&& weibo.getzfGallerys().size() > 0) {
					mGridViewAdapter = new NoScrollGridAdapter(
							weibo.getzfGallerys(), context, 9, mLoadHandler);
					viewHolder.mzfGridView.setAdapter(mGridViewAdapter);
					System.out.println("转发图片");
					viewHolder.mzfGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									System.out.println("转发大图片");
									RedirectHelper.showImage(
											context,
											position,
											weibo.getzfImageDetail(),
											weibo.isDelAble());
								}
							});
				}
				// 点击转发用户名称进入该用户微博界面
				viewHolder.zfname.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("转发用户名");
						Intent intent = new Intent(context,PersonalWeiBoActivity.class);
						// The forwarded author's name and id are opened, not the author of the
						// row.
						intent.putExtra("member_name", list.get(position).getzfname());
						intent.putExtra("member_id", list.get(position).getzfid());
						context.startActivity(intent);
						System.out.println("打印测试");
						System.out.println(list.get(position).getMemberName());
					}
				});
				// 点击头像进入该用户微博界面
				viewHolder.weibo_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("头像");
						Intent intent = new Intent(context,PersonalWeiBoActivity.class);
						intent.putExtra("member_name", list.get(position).getMemberName());
						intent.putExtra("member_id", list.get(position).getMemberId());
						context.startActivity(intent);
						System.out.println("打印测试");
						System.out.println(list.get(position).getMemberName());
					}
				});
				// 点击评论处理
				viewHolder.weibo_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The login check uses the adapter's mUser, which was last set by
						// whichever row was bound most recently, not the value at click time.
						if (mUser != null && mUser.getId() > 0) {
							System.out.println("评论");
							Intent intent = new Intent(context,WeiBoCommentActivity.class);
							intent.putExtra("theme_id", list.get(position).getThemeId());
							context.startActivity(intent);
							System.out.println("打印测试");
							System.out.println(list.get(position).getThemeId());
							System.out.println(list.get(position).getIsLike());
							System.out.println(list.get(position).getIsFollow());
						} else {
							SmartToast.makeText(context, R.string.login_refresh_notice,Toast.LENGTH_LONG).show();
						}
					}
				});
				// 点击转发处理
				viewHolder.weibo_forward.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mUser != null && mUser.getId() > 0) {
							System.out.println("转发");
							Intent intent = new Intent(context,WeiBoForwardActivity.class);
							intent.putExtra("theme_id", list.get(position).getThemeId());
							context.startActivity(intent);
							System.out.println("打印测试");
							System.out.println(list.get(position).getThemeId());
							System.out.println(list.get(position).getIsLike());
							System.out.println(list.get(position).getIsFollow());
						} else {
							SmartToast.makeText(context, R.string.login_refresh_notice,Toast.LENGTH_LONG).show();
						}
					}
				});
				// 点击分享处理
				viewHolder.weibo_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mUser != null && mUser.getId() > 0) {
							System.out.println("分享");
							// 获取微博内容并传到分享方法showShare当中
							showShare(list.get(position).getWeiboContent());
						} else {
							SmartToast.makeText(context, R.string.login_refresh_notice,Toast.LENGTH_LONG).show();
						}
					}
				});
				// 点击点赞处理
				viewHolder.weibo_zan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sends a like toggle for this entry with circle_id fixed at "1". The
						// request goes through RequestManager and CommonParser, whose result the
						// listener below casts to ResultInfo.
						if (mUser != null && mUser.getId() > 0) {
							RequestParam param = new RequestParam();
							HttpURL url = new HttpURL();
							System.out.println("赞");
							System.out.println(zan);
							System.out.println("赞成功");
							url.setmBaseUrl("http://www.app-host.example/member/index.php?act=circle&op=likeCircle");
							url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
							url.setmGetParamPrefix("theme_id").setmGetParamValues(list.get(position).getThemeId());
							url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);

							param.setmParserClassName(CommonParser.class.getName());
							param.setmHttpURL(url);
							RequestManager.getRequestData(context,createZanSuccessListener(),createZanErrorListener(),param);
						} else {
							SmartToast.makeText(context, R.string.login_refresh_notice,Toast.LENGTH_LONG).show();
						}
					}
					private Response.Listener<Object> createZanSuccessListener() {
						return new Response.Listener<Object>() {

							@Override
							public void onResponse(Object object) {
								System.out.println("赞成功 ");
								AppLog.Loge(" data success to load"
										+ object.toString());
								final ResultInfo info = (ResultInfo) object;
								if (info.getmCode() == 0) {
									System.out.println("赞成功 ");
									SmartToast.makeText_2(
											context,
											"赞成功！",
											Toast.LENGTH_SHORT).show();
									// The server reply does not say which way the like went; the
									// local flag is flipped from its current value, so "0" becomes
									// "1" and the reverse, and the row is redrawn.
									if ((list.get(position).getIsLike())
											.equals("0")) { // 判断该用户是否已赞
										showSmartToast("点赞成功", Toast.LENGTH_LONG);
										list.get(position).setIsLike("1");
										updateListView(list);
									} else {
										showSmartToast("取消点赞成功", Toast.LENGTH_LONG);
										list.get(position).setIsLike("0");
										updateListView(list);
									}
									notifyDataSetChanged();
								} else {
									SmartToast.makeText_2(context,info.getmMessage(),Toast.LENGTH_SHORT).show();
								}
							}
						};
					};
				});
				// 点击关注处理
				viewHolder.weibo_attention.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends a follow toggle for the entry's author, identified by tomid, with
						// circle_id fixed at "1".
						if (mUser != null && mUser.getId() > 0) {
							RequestParam param = new RequestParam();
							HttpURL url = new HttpURL();
							System.out.println("关注");
							System.out.println(attention);
							System.out.println("关注成功");
							url.setmBaseUrl("http://www.app-host.example/member/index.php?act=circle&op=sns_follow");
							url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
							url.setmGetParamPrefix("tomid").setmGetParamValues(list.get(position).getMemberId());
							url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);

							param.setmParserClassName(CommonParser.class.getName());
							param.setmHttpURL(url);
							RequestManager.getRequestData(context,
									createAttentionSuccessListener(),
									createAttentionErrorListener(), param);	
						} else {
							SmartToast.makeText(context, R.string.login_refresh_notice,Toast.LENGTH_LONG).show();
						}
					}
					private Response.Listener<Object> createAttentionSuccessListener() {
						return new Response.Listener<Object>() {

							@Override
							public void onResponse(Object object) {
								System.out.println("关注成功 ");
								AppLog.Loge(" data success to load" + object.toString());
								final ResultInfo info = (ResultInfo) object;
								if (info.getmCode() == 0) {
									System.out.println("关注成功 ");
									if ((list.get(position).getIsFollow()).equals("0")) { // 判断是否已关注
										SmartToast.makeText_2(
												context,
												"关注成功！",
												Toast.LENGTH_SHORT).show();
										showSmartToast("关注成功", Toast.LENGTH_LONG);
										/* 关注成功后重新请求第一页 */
										PAGE_START = 1;
										// Page 1 is requested again, and its response will clear
										// and refill the shared list; until then the local flag
										// set below changes the entry at this position at once.
										WeiBoMentionFragment.this.requestData();
										list.get(position).setIsFollow("1");
										updateListView(list); // 更新列表
										notifyDataSetChanged();
									} else {
										showSmartToast("取消关注成功", Toast.LENGTH_LONG);
										PAGE_START = 1;
										WeiBoMentionFragment.this.requestData();
										list.get(position).setIsFollow("0");
										updateListView(list);
										notifyDataSetChanged();
									}
									notifyDataSetChanged();
								} else {
									SmartToast.makeText_2(
											context,
											info.getmMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						};
					};
				});
				// 删除本人微博
				viewHolder.weibo_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Asks for confirmation first; the delete request is sent only from the
						// dialog's confirm button.
						if (mUser != null && mUser.getId() > 0) {
							System.out.println("删除");
							mAlertDialog = AlertDialogUtils
									.displayMyAlertChoice(
											context,
											R.string.suredelete,
											R.string.suredeleteweibo,
											R.string.confirm,
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													RequestParam param = new RequestParam();
													HttpURL url = new HttpURL();
													url.setmBaseUrl("http://www.app-host.example/member/index.php?act=circle&op=del_circle");
													url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
													// The captured weibo is used rather than
													// list.get(position), because the list may have been
													// reloaded while the dialog was open.
													url.setmGetParamPrefix("theme_id").setmGetParamValues(weibo.getThemeId());
													url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);

													param.setmParserClassName(CommonParser.class.getName());
													param.setmHttpURL(url);
													RequestManager.getRequestData(context,
															createDeleteSuccessListener(),
															createAttentionErrorListener(), param);	
													System.out.println("删除成功");
													// The dialog closes as soon as the request is sent
													// and does not wait for the reply.
													mAlertDialog.dismiss();
												}
												private Response.Listener<Object> createDeleteSuccessListener() {
													return new Response.Listener<Object>() {

														@Override
														public void onResponse(Object object) {
															System.out.println("删除成功 ");
															AppLog.Loge(" data success to load" + object.toString());
															final ResultInfo info = (ResultInfo) object;
															if (info.getmCode() == 0) {
																System.out.println("删除成功 ");
																// The removal matches by theme id instead of
																// position, since positions may have shifted. Only
																// the first matching entry is removed, and if none
																// matches nothing changes.
																for (int i = 0; i < list.size(); i++) {
																	if (list.get(i).getThemeId().equals(weibo.getThemeId())) {
																		list.remove(i);
																		break;
																	}
																}
																updateListView(list);
																SmartToast.makeText_2(context,"删除成功！",Toast.LENGTH_SHORT).show();
																notifyDataSetChanged();
															} else {
																SmartToast.makeText_2(context,info.getmMessage(),Toast.LENGTH_SHORT).show();
															}
														}
													};
												};
											}, R.string.cancel, null);
									mAlertDialog.show();
						} else {
							SmartToast.makeText(context, R.string.login_refresh_notice,Toast.LENGTH_LONG).show();
						}
					}
				});
			}
			return convertView;
		}

		/**
		 * Finds all the "@<nickname>" texts, and turns them into "mention" URL
		 * links
		 */
		public void extractMention2Link(TextView v) {
			// Clears the view's automatic link detection so that only the patterns below turn into
			// links.
			v.setAutoLinkMask(0);
			// Matches "@" followed by CJK ideographs in U+4E00 to U+9FA5, word characters or
			// hyphens, and captures the name without the "@".
			Pattern pattern = Pattern.compile("@([\\u4e00-\\u9fa5\\w\\-]+)");
			String scheme = String.format("%s/?%s=", PROFILE_URI, "uid");
			Linkify.addLinks(v, pattern, scheme, null,
					new Linkify.TransformFilter() {
						@Override
						public String transformUrl(Matcher match, String url) {
							Log.d("yu", match.group(1));
							URLSpanNoUnderline noUnderline = new URLSpanNoUnderline(url);
							return match.group(1);
						}
					});
			// 记录被@的用户名（去掉开头的@）
			Linkify.addLinks(v, pattern, scheme, null,
					new Linkify.TransformFilter() {
						@Override
						public String transformUrl(Matcher match, String url) {
							u = url;
							u = u.substring(1,u.length());
							System.out.println(u);
							return match.group(1);
						}
					});
			// Topics are written as #name#; with no transform filter the whole match, hashes
			// included, is appended to trends_scheme.
			Pattern trends_pattern = Pattern
					.compile("#([\\u4e00-\\u9fa5\\w\\-]+)#");
			String trends_scheme = String.format("%s/?%s=", "http://www.trends-host.example/", "uid");
			Linkify.addLinks(v, trends_pattern, trends_scheme);
		}

		protected void requestComment(int clickItem, TextView v) {
			System.out.println("发评论");
		}

		/**
		 * Used by the follow and delete requests; a failure is only logged, so the row and flags
		 * stay as they were.
		 */
		private Response.ErrorListener createAttentionErrorListener() {
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					AppLog.Loge(" data failed to load" + error.getMessage());
				}
			};
		}

		/**
		 * A failed like request is only logged, so the icon keeps its old state.
		 */
		private Response.ErrorListener createZanErrorListener() {
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					AppLog.Loge(" data failed to load" + error.getMessage());
				}
			};
		}

		/**
		 * Shows a toast with the adapter's context; the like and follow handlers use this method.
		 */
		public void showSmartToast(String message, int duration) {
			SmartToast
					.makeText_2(context, message, duration)
					.show();
		}
		
		/**
		 * 分享
		 */
	     private void showShare(String text) {
             ShareSDK.initSDK(context);
	         OnekeyShare oks = new OnekeyShare();
	         //关闭sso授权
	         oks.disableSSOWhenAuthorize(); 
	         // title标题，微信、人脉朋友圈、人人网和QQ空间使用
	         oks.setTitle(getString(R.string.share));
	         // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
	         oks.setTitleUrl("http://www.app-host.example/zt/app/mangmang.1.0.apk");
	         // text是分享文本，所有平台都需要这个字段
	         oks.setText(text);
	         // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
			 oks.setImagePath(null);
			 // imageUrl是图片的网络路径
	         oks.setImageUrl("http://www.app-host.example/images/logo.jpg");
	         // url仅在微信（包括好友和朋友圈）中使用
	         oks.setUrl("http://www.app-host.example/zt/app/mangmang.1.0.apk");
	         // comment是我对这条分享的评论，仅在人人网使用
	         oks.setComment(text);
	         // site是分享此内容的网站名称，仅在QQ空间使用
	         oks.setSite(getString(R.string.app_name));
	         // siteUrl是分享此内容的网站地址，仅在QQ空间使用
	         oks.setSiteUrl("http://www.app-host.example");

	        // 启动分享GUI
	         oks.show(context);
	     }

		/**
		 * Lets showShare read string resources through the adapter's context.
		 */
		private String getString(int share) {
			return context.getString(share);
		}
		
		/**
		 * Holds one row's views while getView binds them; it lives only for that call.
		 */
		class ViewHolder {
			/** 头像 */
			ImageView weibo_image;
			/** 标题 */
			TextView weibo_title;
			/** 内容 */
			TextView weibo_content;
			/** 发布时间 */
			TextView weibo_time;
			/** 转发类型图标 */
			ImageView zf_type;
			/** 评论图标 */
			ImageView weibo_comment;
			/** 转发图标 */
			ImageView weibo_forward;
			/** 分享图标 */
			ImageView weibo_share;
			/** 点赞图标 */
			ImageView weibo_zan;
			/** 关注图标 */
			Button weibo_attention;
			/** 删除按钮 */
			Button weibo_delete;
			NoScrollGridView mGridView;
			/** 分割线 */
			ImageView line1;
			ImageView line2;
			ImageView line3;
			/** 转发内容 */
			TextView zfcomment;
			TextView zfname;
			TextView zfcontent;
			/** 转发图片 */
			NoScrollGridView mzfGridView;
		}
	}
	
	/**
	 * The header buttons send their clicks here, since onInitView passes this fragment to
	 * setLeftHeadIcon: the left icon closes the activity, and the right one opens the information
	 * screen with argument 0.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.header_left_icon:
			this.getActivity().finish();
			break;
		case R.id.header_right:
			RedirectHelper.showInformation(this, 0);
			break;
		}
	}
}
