/*
 * Shows a paged feed of posts for circle 1 in a pull-to-refresh list and lets the logged-in user
 * open, like, follow, forward, comment on, share or delete each post. After the view is created,
 * the fragment requests a page over HTTP with xUtils and parses it with ShiningListParser. Page 1
 * replaces the shared list that the inner adapter displays, and later pages are appended to it.
 * PAGE_START is the page counter shared by refresh, load-more and the response callbacks, which
 * ignore responses for pages above it and roll it back when a page fails. Row actions send Volley
 * requests through RequestManager, then change the same list in place and notify the adapter.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.obvevex.mangmang.model.weibo.model.entity.WeiboModel;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoCommentActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoDetailActivity;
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
 * Implements the XListView refresh and load-more callbacks; both change PAGE_START and then call
 * requestData, so all paging goes through one request path.
 */
public class TabSquareFragment extends CommonFragment implements XListView.IXListViewListener, View.OnClickListener {
	
	/**
	 * Captured in onAttach so onInitView can build the adapter with a context before any response
	 * arrives.
	 */
	private Activity mActivity ;
	private XListView mXlistView;
	private WeiboAdapter adapter=null;
	private User mUser;
	private ShiningEntity entity=null;
	/**
	 * 1-based page currently requested. Load-more raises it, refresh and follow changes reset it
	 * to 1, and a failed page above 1 lowers it again. For example, if page 3 fails it drops back
	 * to 2, so the next load-more asks for 3 again.
	 */
	private int PAGE_START=1;
	/**
	 * Expected number of posts per page; requestData compares it with the accumulated list size to
	 * decide whether more pages may exist.
	 */
	private int PAGE_SIZE=10;
	/**
	 * Copy of PAGE_START, set alongside it by onRefresh and onLoadMore.
	 */
	private int PAGE=1;
	/**
	 * The same instance is handed to the adapter, so parsed pages added here appear once the
	 * adapter is notified.
	 */
	private List<WeiboModel>	list = new ArrayList<WeiboModel>();
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the activity reference is ready for onInitView later in the
		// lifecycle.
		this.mActivity = activity ;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_square, container, false);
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
		// Views and adapter are set up before the first request because the response callbacks use
		// mXlistView and adapter.
		onInitView(view);
		
		startReqTask(this);
	}

	private void onInitView(View view) {
		
		mXlistView = (XListView) view.findViewById(R.id.shining_square_xlistview);
		// Both pull directions start enabled; requestData turns load-more off when a short page
		// shows the feed has run out.
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		// The adapter receives the fragment's list reference rather than a copy, so later changes
		// to list are reflected in its count and rows.
		adapter = new WeiboAdapter(mActivity,list);
		mXlistView.setAdapter(adapter);
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		adapter.updateListView(list);
		
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
					//item点击跳入详情页	
					System.out.println("详情页");
					// The detail screen receives the row's theme id, author id, follow flag,
					// content, time and forward type as extras.
					Intent intent = new Intent(getActivity(), WeiBoDetailActivity.class);
					intent.putExtra("theme_id", list.get(arg2 -1).getThemeId());
					intent.putExtra("member_id", list.get(arg2 -1).getMemberId());
					intent.putExtra("isfollow", list.get(arg2 - 1).getIsFollow());   // -1 跳过列表头
					intent.putExtra("WEIBOCONTENT", list.get(arg2 -1).getWeiboContent());
					intent.putExtra("WEIBOTIME", list.get(arg2 -1).getWeiboTime());
					intent.putExtra("zf_type", list.get(arg2 -1).getiszftype());
					getActivity().startActivity(intent);	
					}
		});
		
	}

	@Override
	public void requestData(){
		System.out.println("此页面");
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		final RequestParams params = new RequestParams();
		params.addQueryStringParameter("circle_id", "1");
		// A user counts as logged in only when present with a positive id; the adapter repeats
		// this test before every row action.
		if(mUser!=null && mUser.getId()>0){
			params.addQueryStringParameter("member_id", ""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		}else{
			// Without a login the request still goes out with an empty member_id, after a login
			// prompt is shown.
			showSmartToast(R.string.login_notice, Toast.LENGTH_LONG);
			params.addQueryStringParameter("member_id", "");
		}
		params.addQueryStringParameter("page", ""+PAGE_START);
		// The requested page is captured so the callbacks can compare it with PAGE_START, which
		// may have moved by the time the response arrives.
		final int page = PAGE_START;
		System.out.println(PAGE_START);
		System.out.println("页码");
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.app-site.example/member/index.php?act=circle&op=getThemeList", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure", arg1);
						// Rolls back only when this request is still the latest load-more. For
						// example, page 3 with PAGE_START 3 becomes 2. If a refresh has already
						// reset PAGE_START to 1, 3 differs from 1 and the counter is left alone.
						// Page 1 is never rolled back.
						if(page > 1 && page == PAGE_START)
							PAGE_START--;
						// The fragment may be gone when the callback runs; UI work is skipped
						// then.
						if(getActivity()==null || isDetached())
							return ;
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
						mXlistView.stopRefresh();
						mXlistView.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Drops a response for a page above the current counter. For example, a
						// load-more for page 2 that answers after a refresh has reset PAGE_START
						// to 1 is ignored.
						if(getActivity()==null || isDetached() || page > PAGE_START)
							return ;
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// Starts at -1 so that unparseable JSON or a missing code falls through to
						// the error branch with the loading_fail message.
						int result = -1;
						String msg = "";
						try {
							JSONObject obj = new JSONObject(arg0.result);
							result = obj.getInt("code");
							msg = obj.optString("message");
						} catch (JSONException e) {
							msg = getString(R.string.loading_fail);
						}
						// A code of 0 marks success; any other code shows the server message.
						if (result == 0) {
							System.out.println("微博数据解析");
							ShiningListParser parser = new ShiningListParser();
          				try {
            List<WeiboModel> infoListItems=null;
            System.out.println("arg0.result="+arg0.result);
            infoListItems = parser.parseWeiboList(arg0.result);
            
             // Page 1 clears the list first so a refresh does not duplicate posts. If the parser
             // throws, the list keeps its previous contents.
             if(page ==1){
            	 
            	 list.clear();
            	 list.addAll(infoListItems);
             }
             else{
            	 list.addAll(infoListItems);
            	
             } 
              		
               } catch (JSONException e) {
			          e.printStackTrace();
			          showSmartToast(R.string.loading_fail, 2000);             	
                     }
							
					if (list.size()>0) {
						
					adapter.notifyDataSetChanged();
                     mXlistView.stopLoadMore();
							
					} else {
						
						mXlistView.stopLoadMore();
						
						
					}
					
					// Load-more stays enabled only while every page so far came back full. With
					// PAGE_SIZE 10 and PAGE_START 3, a list of 27 disables it and a list of 30
					// keeps it.
					if (list.size() < PAGE_SIZE * PAGE_START)
						mXlistView.setPullLoadEnable(false);
					else
						mXlistView.setPullLoadEnable(true);				
				} else {
					// The same rollback as onFailure applies when the server answers with a
					// non-zero code.
					if(page > 1 && page == PAGE_START)
						PAGE_START--;
					showSmartToast(msg, 2000);
				}
				// The refresh and load-more indicators are stopped on every handled response,
				// whatever the outcome.
				mXlistView.stopRefresh();
				mXlistView.stopLoadMore();
			}
				});
	}
	
	@Override
	public void onRefresh() {
		// Refresh restarts from page 1, whose response replaces the whole list.
		PAGE_START =1;
		PAGE=PAGE_START;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so the request asks for the next page; the callbacks undo
		// the increment if that page fails.
		PAGE_START ++;
		PAGE=PAGE_START;
		requestData();
		
		// requestData returns before the response arrives, so this call only re-binds the current
		// list. The new page shows up when onSuccess notifies the adapter.
		adapter.updateListView(list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reacts only to header view ids; views with other ids are ignored.
		case R.id.header_left_icon:
			getActivity().finish();
			break;
		case R.id.header_right:
			RedirectHelper.showInformation(this, 0);
			break;
		}
	}
	
	/**
	 * Non-static inner adapter, so row handlers can reach the fragment's requestData and
	 * PAGE_START as well as the shared list.
	 */
	public class WeiboAdapter extends BaseAdapter {
		private WeiboAdapter mAdapter;
		/**
		 * This field and the next ones are overwritten on every getView call, so they hold the
		 * values of the most recently bound row. The click handlers read row data from list by
		 * position.
		 */
		private String zftype;
		private String zan;
		private String attention;
		private String memberid;
		/**
		 * Set by the second mention transform filter in extractMention2Link and read as
		 * member_name by the content's clickable span.
		 */
		private String u;
		private String zfname;
		private String zfcontent;
		private String zfcomment;
		private String friendid;
		private ShiningEntity entity;
		/**
		 * Kept in a field so the dialog's confirm handler can dismiss it after sending the delete
		 * request.
		 */
		protected Dialog mAlertDialog; 
		
		private NoScrollGridAdapter mGridViewAdapter;
		private Handler mLoadHandler;
		private User mUser ;
		private String mType;
		private List<WeiboModel>	list = new ArrayList<WeiboModel>();
		
		private Context context;
		/**
		 * The constructor replaces the default empty list with the caller's list, which here is
		 * the fragment's list.
		 */
		public WeiboAdapter(Context ctx,List<WeiboModel> infosList) {
			this.context = ctx;
			this.list=infosList;
		}
		/**
		 * Replaces the list reference and redraws. Passing the fragment's own list, as every
		 * caller here does, only triggers the redraw.
		 */
		public void updateListView(List<WeiboModel> infosListItems) {
			this.list = infosListItems;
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
			// Row ids are positions, so they change when posts are removed or the list is
			// replaced.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
				if(position<list.size()){//为了不报角标崩溃情况 异步必须加
				ViewHolder viewHolder;
				// The share SDK is initialised again on every row bind, before any share can run
				// from that row.
				ShareSDK.initSDK(context);
				// The stored user is read again on every bind, so a login change is picked up as
				// soon as rows are redrawn.
				mUser = SharePreferenceUtils.getInstance(context).getUser();
					if(mUser!=null && mUser.getId()>0){
					 mType =  String.valueOf(SharePreferenceUtils.getInstance(context).getUser().getState_type());
					}else{
					 mType = "";
					}
				viewHolder = new ViewHolder();
				zan=list.get(position).getIsLike();
				attention=list.get(position).getIsFollow();	
				friendid= list.get(position).getMemberId();
				zftype=list.get(position).getiszftype();
				if(mUser!=null && mUser.getId()>0){
				 memberid =  String.valueOf(SharePreferenceUtils.getInstance(context).getUser().getId());	
				}else{
				 memberid = "";
				}
				// A fresh row is inflated and a new holder filled on every call, so any recycled
				// convertView is discarded.
				convertView = LayoutInflater.from(context).inflate(R.layout.tab_square_list_item, null);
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
				viewHolder.line1=(ImageView) convertView.findViewById(R.id.line1);
				viewHolder.line2=(ImageView) convertView.findViewById(R.id.line2);
				viewHolder.line3=(ImageView) convertView.findViewById(R.id.line3);
				
				viewHolder.zfcomment = (TextView) convertView.findViewById(R.id.retweetedcomment);
				viewHolder.zfname = (TextView) convertView.findViewById(R.id.retweetedname);
				viewHolder.zfcontent = (TextView) convertView.findViewById(R.id.retweetedcontent);
			
				viewHolder.mGridView = (NoScrollGridView) convertView.findViewById(R.id.shining_info_item_gridview);
				viewHolder.mzfGridView = (NoScrollGridView) convertView.findViewById(R.id.shining_info_item_zfgridview);
				// The user's own posts show delete instead of follow. For other posts the follow
				// button shows "0" as not followed and any other value as followed.
				if(friendid.equals(memberid))
				{	viewHolder.weibo_attention.setVisibility(View.GONE);
				    viewHolder.weibo_delete.setVisibility(View.VISIBLE);	
				}
				else
				{ viewHolder.weibo_attention.setVisibility(View.VISIBLE);
                  viewHolder.weibo_delete.setVisibility(View.GONE);			
				if(attention.equals("0")){
				viewHolder.weibo_attention.setBackgroundResource(R.drawable.weibo_attention_image);
				}
				else
				{viewHolder.weibo_attention.setBackgroundResource(R.drawable.weibo_attentionsuccess_image);	
				}
				}
          					
				// A like flag of "0" shows the unliked icon; any other value shows the liked icon.
				if(zan.equals("0"))
				viewHolder.weibo_zan.setImageResource(R.drawable.weibo_zambia_image);	
				else
                viewHolder.weibo_zan.setImageResource(R.drawable.weibo_zansuccess_image);
				
				// "0" hides every repost view, and "1" shows them with a different divider line.
				// Any other value leaves the visibility the layout was inflated with.
				if(zftype.equals("0"))//有无转发
				{
					viewHolder.zfcomment.setVisibility(View.GONE);
				    viewHolder.zfname.setVisibility(View.GONE);
					viewHolder.zfcontent.setVisibility(View.GONE);
					viewHolder.mzfGridView.setVisibility(View.GONE);
					viewHolder.line1.setVisibility(View.VISIBLE);
					viewHolder.line2.setVisibility(View.GONE);
					viewHolder.line3.setVisibility(View.GONE);
					
				}
				else if(zftype.equals("1"))
				{
					viewHolder.zfcomment.setVisibility(View.VISIBLE);
				    viewHolder.zfname.setVisibility(View.VISIBLE);
					viewHolder.zfcontent.setVisibility(View.VISIBLE);
					viewHolder.mzfGridView.setVisibility(View.VISIBLE);
					viewHolder.line1.setVisibility(View.GONE);
					viewHolder.line2.setVisibility(View.VISIBLE);
					viewHolder.line3.setVisibility(View.GONE);
				}
				
				// Captured as final so the grid, delete and image handlers below refer to this
				// row's post.
				final WeiboModel weibo = list.get(position);
				
				if(weibo.getWeiboImage() != null){
					// The avatar is loaded asynchronously by Universal Image Loader with the
					// shared hall icon options.
					ImageLoader.getInstance().displayImage(weibo.getWeiboImage(), viewHolder.weibo_image,
							ImageLoaderUtil.mHallIconLoaderOptions);
				}
				else {
					viewHolder.weibo_title.setText("");
			    }
					
				if(weibo.getWeiboTitle() != null){
					viewHolder.weibo_title.setText(weibo.getWeiboTitle());
				}
				else {
					viewHolder.weibo_title.setText("");
			    }						
				if(weibo.getWeiboTime() != null){
					// The raw post time is converted by TimeChange.times before display.
					String TIME=TimeChange.times(weibo.getWeiboTime());
					viewHolder.weibo_time.setText(TIME);
				}
				else {
					viewHolder.weibo_time.setText("");
			    }
				
				
				if(!weibo.getzfcomment().equals("")){	
					viewHolder.zfcomment.setText(weibo.getzfcomment());
				}
				else{
					// An empty repost comment is replaced by a default repost label.
					viewHolder.zfcomment.setText("转发");
				}
				if(weibo.getzfname() != null){
					viewHolder.zfname.setText(weibo.getzfname());
				}
				else {
					viewHolder.zfname.setText("");
			    }
				if(weibo.getzfcontent() != null){
				
				// Repost content becomes a SpannableString through FaceConversionUtil, then
				// mention and topic links are added on top of it.
				SpannableString zfWeiBoContent = FaceConversionUtil.getInstace().getExpressionString(context, weibo.getzfcontent());
				viewHolder.zfcontent.setText(zfWeiBoContent);
				this.extractMention2Link(viewHolder.zfcontent);
				}
				else {
					viewHolder.zfcontent.setText("");
			    }			
				
				if(weibo.getWeiboContent() != null){
					SpannableString WeiBoContent = FaceConversionUtil.getInstace().getExpressionString(context, weibo.getWeiboContent());
					viewHolder.weibo_content.setText(WeiBoContent);
					this.extractMention2Link(viewHolder.weibo_content);
					
					// The span covers the whole post text, from 0 to its length, and opens the
					// profile screen with the name last captured in u.
					SpannableString ss2 = new SpannableString(weibo.getWeiboContent());	 //点击高亮度的区域
			        ss2.setSpan(new ClickableSpan() {
			                  @Override
			                 public void onClick(View widget) {
			
			            	 Intent intent = new Intent(context,PersonalWeiBoActivity.class);
			           	     intent.putExtra("member_name",u);	         	
			           	  context.startActivity(intent);
			           }
			     }, 0, weibo.getWeiboContent().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				}
				else {
					viewHolder.weibo_content.setText("");
			    }
				
				// The image grid is wired only when the post has gallery images. A tap opens the
				// image viewer at the tapped index; this inner position shadows the row's
				// position.
				if(weibo.getGallerys() != null && weibo.getGallerys().size() > 0){
					mGridViewAdapter = new NoScrollGridAdapter(weibo.getGallerys(), context,9 , mLoadHandler);
					viewHolder.mGridView.setAdapter(mGridViewAdapter);
					viewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapter, View parent, int position, long id) {
							RedirectHelper.showImage(context, 
									position, 
									weibo.getImageDetail(), 
									weibo.isDelAble());
						}
					});
				}
				
				// The same image grid set-up is used for the reposted post's gallery, passing that
				// post's image detail list to the viewer.
				if(weibo.getzfGallerys() != null && weibo.getzfGallerys().size() > 0){
					mGridViewAdapter = new NoScrollGridAdapter(weibo.getzfGallerys(), context,9 , mLoadHandler);
					viewHolder.mzfGridView.setAdapter(mGridViewAdapter);
					
					System.out.println("转发图片");
					viewHolder.mzfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapter, View parent, int position, long id) {
							System.out.println("转发大图片");
							RedirectHelper.showImage(context, 
									position, 
									weibo.getzfImageDetail(), 
									weibo.isDelAble());
						
						}
					});
				}
				
				// The repost author's name opens that user's profile by repost id and name, not by
				// the row author's.
				viewHolder.zfname.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("转发用户名");
						Intent intent = new Intent(context, PersonalWeiBoActivity.class);
						intent.putExtra("member_name", list.get(position).getzfname()); 
						intent.putExtra("member_id", list.get(position).getzfid());            //转发用户id
						context.startActivity(intent);  
						
						System.out.println("打印测试");
						System.out.println(list.get(position).getMemberName());
					}
				});	
				
				// The avatar opens the row author's profile, identified by member name and id.
				viewHolder.weibo_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("头像");
						Intent intent = new Intent(context, PersonalWeiBoActivity.class);
						intent.putExtra("member_name", list.get(position).getMemberName()); 
						intent.putExtra("member_id", list.get(position).getMemberId());
						context.startActivity(intent);  
						
						System.out.println("打印测试");
						System.out.println(list.get(position).getMemberName());
					}
				});
									
				// Comment, forward and share handlers each work only for a logged-in user and show
				// a login notice otherwise.
				viewHolder.weibo_comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mUser!=null && mUser.getId()>0){
						System.out.println("评论");
						Intent intent = new Intent(context, WeiBoCommentActivity.class);
						intent.putExtra("theme_id", list.get(position).getThemeId());								
						context.startActivity(intent);	
						System.out.println("打印测试");								
						System.out.println(list.get(position).getThemeId());	
						System.out.println(list.get(position).getIsLike());
						System.out.println(list.get(position).getIsFollow());								      
				    	}else				    
				    		SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
						
					}
				});		
				
				viewHolder.weibo_forward.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mUser!=null && mUser.getId()>0){
						System.out.println("转发");
						Intent intent = new Intent(context, WeiBoForwardActivity.class);
						intent.putExtra("theme_id", list.get(position).getThemeId());								
						context.startActivity(intent);	
						System.out.println("打印测试");								
						System.out.println(list.get(position).getThemeId());	
						System.out.println(list.get(position).getIsLike());
						System.out.println(list.get(position).getIsFollow());							      
				    	}else		
				    	SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
					}
				});		
				
				viewHolder.weibo_share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mUser!=null && mUser.getId()>0){		
						System.out.println("分享");							
						showShare(list.get(position).getWeiboContent());
				    	}else		
				    	SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
					}
				});			
				
				// Liking and unliking send the same request. The success listener flips the local
				// flag from its current value, so a row with "0" becomes "1" and the reverse.
				viewHolder.weibo_zan.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						if(mUser!=null && mUser.getId()>0){		
							RequestParam param = new RequestParam();
							HttpURL url = new HttpURL();
							System.out.println("赞");
							System.out.println(zan); 
					    	System.out.println("赞成功");
							url.setmBaseUrl("http://www.app-site.example/member/index.php?act=circle&op=likeCircle");
							url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
							url.setmGetParamPrefix("theme_id").setmGetParamValues(list.get(position).getThemeId());
							url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
							
							param.setmParserClassName(CommonParser.class.getName());
							param.setmHttpURL(url);

							RequestManager.getRequestData(context,
									createZanSuccessListener(),
									createZanErrorListener(), param);
							
				    	}else
				    		SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
						
					}
					
					// Declared inside the anonymous click handler so the returned listener
					// captures this row's position.
					private Response.Listener<Object> createZanSuccessListener() {
						return new Response.Listener<Object>() {
							@Override
							public void onResponse(Object data) {
								System.out.println("赞成功 ");
								AppLog.Loge(" data success to load" + data.toString());
								// The request names CommonParser, and its result is treated as a
								// ResultInfo whose code 0 means success.
								ResultInfo info = (ResultInfo)data;
								if (info.getmCode() == 0) {
								System.out.println("赞成功 ");
								SmartToast.makeText_2(context, "赞成功！", Toast.LENGTH_SHORT).show();
								// The flag is flipped only after the server confirms. A failed
								// request only logs, so the icon keeps its old state.
								if(list.get(position).getIsLike().equals("0")){

										showSmartToast("点赞成功", Toast.LENGTH_LONG);
										list.get(position).setIsLike("1");
										updateListView(list);
								}
								else {
										showSmartToast("取消点赞成功", Toast.LENGTH_LONG);
										list.get(position).setIsLike("0");
										updateListView(list);
								}
								notifyDataSetChanged();
								}
								else {
									SmartToast.makeText_2(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						};
					}				
					
				});
				
				
				viewHolder.weibo_attention.setOnClickListener(new View.OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						if(mUser!=null && mUser.getId()>0){
							RequestParam param = new RequestParam();
							HttpURL url = new HttpURL();
							System.out.println("关注");
							System.out.println(attention); 
							System.out.println("关注成功");
							url.setmBaseUrl("http://www.app-site.example/member/index.php?act=circle&op=sns_follow");
							url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
							// tomid is the row author, and member_id is the logged-in user who is
							// following or unfollowing.
							url.setmGetParamPrefix("tomid").setmGetParamValues(list.get(position).getMemberId());
							url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
						
							param.setmParserClassName(CommonParser.class.getName());
							param.setmHttpURL(url);

							RequestManager.getRequestData(context,
									createAttentionSuccessListener(),
									createAttentionErrorListener(), param);							
				    	}else
                      SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
						
					}
					
					private Response.Listener<Object> createAttentionSuccessListener() {
						return new Response.Listener<Object>() {
							@Override
							public void onResponse(Object data) {
								System.out.println("关注成功 ");
								AppLog.Loge(" data success to load" + data.toString());
								ResultInfo info = (ResultInfo)data;
								if (info.getmCode() == 0) {
								System.out.println("关注成功 ");
								if(list.get(position).getIsFollow().equals("0")){
										SmartToast.makeText_2(context, "关注成功！", Toast.LENGTH_SHORT).show();

										showSmartToast("关注成功", Toast.LENGTH_LONG);
										
										// After a follow change, page 1 is requested again and the
										// local flag is flipped at once. When the page-1 response
										// arrives, it replaces the whole list, including posts
										// from later pages, with the server's state.
										PAGE_START=1;
										requestData();
										
										list.get(position).setIsFollow("1");
										updateListView(list);
										notifyDataSetChanged();
								}
								else {
										showSmartToast("取消关注成功", Toast.LENGTH_LONG);
										
										PAGE_START=1;
										requestData();
										
										list.get(position).setIsFollow("0");
										updateListView(list);
										notifyDataSetChanged();
								}		
								notifyDataSetChanged();
								}
								else {
									SmartToast.makeText_2(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						};
					} 
					
				});	
				
				// Delete asks for confirmation first; the request is built only when the confirm
				// button is pressed.
				viewHolder.weibo_delete.setOnClickListener(new View.OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						if(mUser!=null && mUser.getId()>0){
					    	System.out.println("删除");								
							mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context,
									R.string.suredelete,
									R.string.suredeleteweibo, R.string.confirm,
									new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											RequestParam param = new RequestParam();
											HttpURL url = new HttpURL();
											url.setmBaseUrl("http://www.app-site.example/member/index.php?act=circle&op=del_circle");
											url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
											url.setmGetParamPrefix("theme_id").setmGetParamValues(weibo.getThemeId());
											url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
										
											param.setmParserClassName(CommonParser.class.getName());
											param.setmHttpURL(url);	
											// Errors from the delete request go to the attention
											// error listener, which only logs them.
											RequestManager.getRequestData(context,
													createDeleteSuccessListener(),
													createAttentionErrorListener(), param);
											System.out.println("删除成功");										
											mAlertDialog.dismiss();										
										}
									}, R.string.cancel, null);
							    mAlertDialog.show();
							}else
							SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
					}	
					
				private Response.Listener<Object> createDeleteSuccessListener() {
					return new Response.Listener<Object>() {
						@Override
						public void onResponse(Object data) {
							System.out.println("删除成功 ");
							AppLog.Loge(" data success to load" + data.toString());
							ResultInfo info = (ResultInfo)data;
							if (info.getmCode() == 0) {
							System.out.println("删除成功 ");
					    	
							// Finds the post by theme id rather than position because the list may
							// have changed since this row was bound. Only the first match is
							// removed.
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getThemeId().equals(weibo.getThemeId())) {
									list.remove(i);
									break;
								}
							}
							updateListView(list);
			
							SmartToast.makeText_2(context, "删除成功！", Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
							}
							else {
								SmartToast.makeText_2(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					};
				} 
				
				});	
				
			}
		
			return convertView;
		}
		
		
		public void extractMention2Link(final TextView v) {
		    //mention
		    v.setAutoLinkMask(0);
		    Pattern mentionPattern = Pattern.compile("@([\\u4e00-\\u9fa5\\w\\-]+)");
		    String mentions = String.format("%s/?%s=", "devdiv://sina_profile", "uid");
		    Linkify.addLinks(v, mentionPattern, mentions, null,
		            new Linkify.TransformFilter() {
		                @Override
		                public String transformUrl(Matcher match, String url) {
		                	Log.d("mention",match.group(1));
		                	new URLSpanNoUnderline(url);
		                		return match.group(1);
		                	
		                }
		            });
		    
		    // This second pass records the matched text without its first character in u. For
		    // example, "@abc" gives u = "abc". With several mentions, u keeps the last one
		    // processed.
		    Linkify.addLinks(v, mentionPattern, mentions, null,
		            new Linkify.TransformFilter() {
		                @Override
		                public String transformUrl(Matcher match, String url) {
		                		u = url;
		                		u = u.substring(1, u.length());
		                		System.out.println(u);
		                		return match.group(1);		                	
		                }
		            });
		    //trends
		    
		    Pattern trendsPattern = Pattern.compile("#([\\u4e00-\\u9fa5\\w\\-]+)#");
		    // Topic links require a closing '#'; for "#news#" the captured group is "news".
		    String trends = String.format("%s/?%s=", "http://www.trends-site.example/", "uid");
		    Linkify.addLinks(v, trendsPattern, trends);
		}
		
		/**
		 * Holds the views of one inflated row; getView builds a new holder on every call.
		 */
		class ViewHolder {
			private ImageView weibo_image;
			private TextView weibo_title;
			private TextView weibo_time;
			private TextView weibo_content;	
			private TextView zfcomment;
			private TextView zfname;
			private TextView zfcontent;
			
			private ImageView weibo_comment;
			private ImageView weibo_forward;
			private ImageView weibo_share;
			private ImageView weibo_zan;
			private Button weibo_attention;
			private Button weibo_delete;
			private ImageView zf_type;	
			
			private NoScrollGridView mGridView;
			private NoScrollGridView mzfGridView;
			private ImageView line1;
			private ImageView line2;
			private ImageView line3;
		}	
		protected void requestComment(int i,final TextView v) {
			 System.out.println("发评论");      	  						
		}
	
		/**
		 * Failures of follow and delete requests are only logged, so the list and buttons keep
		 * their current state.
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
		 * Failures of like requests are only logged, so the like icon is not flipped.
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
		 * Shows a text toast through SmartToast using the adapter's context.
		 */
		public void showSmartToast(String text, int duration) {
			SmartToast.makeText_2(context, text, duration).show();
		}
		
		
		/**
		 * Builds the one-key share dialog with the post text as its text and comment, plus a fixed
		 * app link, logo image and site name. SSO is disabled during authorisation.
		 */
		private void showShare(String content) { //分享
		 ShareSDK.initSDK(context);
		 OnekeyShare oks = new OnekeyShare();
		 
		 oks.disableSSOWhenAuthorize();

		 oks.setTitle(getString(R.string.share));
		 oks.setTitleUrl("http://www.app-site.example/zt/app/mangmang.1.0.apk");
		 oks.setText(content);
		 oks.setImagePath(null);
		 oks.setImageUrl("http://www.app-site.example/images/logo.jpg");
		 
		 oks.setUrl("http://www.app-site.example/zt/app/mangmang.1.0.apk");
		 
		 oks.setComment(content);
		 oks.setSite(getString(R.string.app_name));
		 oks.setSiteUrl("http://www.app-site.example");

		 oks.show(context);
		}

		/**
		 * Resolves string resources through the adapter's context; because it is declared in the
		 * adapter, this is the getString that showShare calls.
		 */
		private String getString(int share) {
			return context.getString(share);
		}

	}
}
