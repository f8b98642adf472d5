/*
 * Renders one header row for a post's detail screen: the author's avatar, name, time and text with
 * emoji and @mention links, an image grid, and, for a retweet, the retweeted user's name, comment,
 * text and images. Each getView call re-reads the logged-in user from preferences and merges the
 * hosting Activity's intent extras with the ShiningInfoEntity through extra(), where the extra
 * wins. Those merged values decide whether the follow and delete buttons and the retweet section
 * show. updata swaps the post's thumbnails, then refreshes the last built grid adapter and this
 * adapter.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.FaceConversionUtil;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.TimeChange;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiBoDetailHeaderAdapter extends BaseAdapter {
	
	private ShiningInfoEntity mEntity;
	private Activity context;
	private LayoutInflater inflater;
	private static String sText;
	private NoScrollGridAdapter mGridViewAdapter;
	private Handler mLoadHandler;
	private User mUser;
	private  List<MessageEntity> messageItems;
    private String  memberid;
    private String friendid;
    private String  zftype;
    private String  attention;
    private String  zfname;
    private String  zfcontent;
	private String  zfcomment;
	
	protected Dialog mAlertDialog;
	
	/**
	 * Replaces the message list and asks the list to redraw; the header row itself is built only
	 * from mEntity.
	 */
	public void updateListView(List<MessageEntity> messageItems) {
        this.messageItems = messageItems;
        notifyDataSetChanged();
}
	
	public WeiBoDetailHeaderAdapter(Activity context, ShiningInfoEntity entity, List<MessageEntity> messageItems, Handler loadHandler) {
		this.context = context;
		this.mEntity = entity;
		this.mLoadHandler = loadHandler;
		this.messageItems = messageItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Always a single row, the post itself, so position is only ever 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return mEntity;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With one row only type 0 occurs; getView likewise fixes its own local type at 0 rather
		// than calling this.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read on every bind, so a login or logout shows on the next redraw of the header.
		mUser = SharePreferenceUtils.getInstance(context).getUser(); 
		// attention, friendid and zftype come from extra(), so each is non-null and at worst "",
		// which keeps the equals calls below from throwing.
		attention = extra("isfollow", mEntity.getIsFollow());
	    System.out.println("是否");
	    System.out.println(attention);
	    System.out.println("关注");
		ViewHolderInfo viewHolderInfo = null;
		
		friendid = extra("member_id", mEntity.getCustomerId());
		zftype = extra("zf_type", mEntity.getiszftype());
		// memberid is the logged-in id as text, or "" when no user is stored or the id is not
		// positive.
		if(mUser!=null&&mUser.getId()>0)	
		memberid = ""+SharePreferenceUtils.getInstance(context).getUser().getId();
		else
		memberid = "";
		
		// Fixed at 0, so every switch below takes case 0 and the default branches are not reached.
		int type = 0;		
		if (convertView == null) {
			switch (type) {
			case 0:
				viewHolderInfo = new ViewHolderInfo();
				convertView =inflater.inflate(R.layout.fragment_shining_info_item, null);
				viewHolderInfo.mImage = (ImageView)convertView.findViewById(R.id.shining_info_item_image);
				viewHolderInfo.mName = (TextView)convertView.findViewById(R.id.shining_info_item_name);
				viewHolderInfo.mContent = (TextView)convertView.findViewById(R.id.shining_info_item_content);
				viewHolderInfo.mGridView = (NoScrollGridView)convertView.findViewById(R.id.shining_info_item_gridview);
				viewHolderInfo.mtime = (TextView)convertView.findViewById(R.id.shining_info_item_time);
				viewHolderInfo.weibo_attention = (Button)convertView.findViewById(R.id.weibodetail_attention);
				viewHolderInfo.weibo_delete = (Button)convertView.findViewById(R.id.weibodetail_delete);
				viewHolderInfo.dXListView=(ListView) convertView.findViewById(R.id.comment_detail_xlistview);
				viewHolderInfo.retweeted= (RelativeLayout)convertView.findViewById(R.id.retweeted);
				viewHolderInfo.line1=(ImageView)convertView.findViewById(R.id.line1);
				viewHolderInfo.line2=(ImageView)convertView.findViewById(R.id.line2);
				viewHolderInfo.line3=(ImageView)convertView.findViewById(R.id.line3);
				viewHolderInfo.zfcomment=(TextView)convertView.findViewById(R.id.retweetedcomment);
				viewHolderInfo.zfname=(TextView)convertView.findViewById(R.id.retweetedname);
				viewHolderInfo.zfcontent=(TextView)convertView.findViewById(R.id.retweetedcontent);
				viewHolderInfo.mzfGridView =(NoScrollGridView)convertView.findViewById(R.id.shining_info_item_zfgridview);
				// Button and retweet visibility is set only here, when the row is first inflated;
				// a recycled row keeps whatever it was given then. Own post: friendid equals
				// memberid, so follow and delete are hidden. If both are "" (no user stored and no
				// author id) they also match and the buttons hide.
				if(friendid.equals(memberid))
				{
					viewHolderInfo.weibo_attention.setVisibility(View.GONE);
					viewHolderInfo.weibo_delete.setVisibility(View.GONE);
				}
				else
				{
					viewHolderInfo.weibo_attention.setVisibility(View.VISIBLE);
					viewHolderInfo.weibo_delete.setVisibility(View.GONE);
					// isfollow "0" shows the follow image; any other value, "" included, shows the
					// followed image.
					if(attention.equals("0"))
					{
						viewHolderInfo.weibo_attention.setBackgroundResource(R.drawable.weibo_attention_image);
					}
					else
					{
						viewHolderInfo.weibo_attention.setBackgroundResource(R.drawable.weibo_attentionsuccess_image);
					}
			
				}
				//转发
				if(zftype.equals("0"))
				{
					// zf_type "0" is an original post: the retweet block is hidden and line1
					// shows. Any other value, even "" from a missing extra, shows the retweet
					// block and line2 instead.
					viewHolderInfo.zfcomment.setVisibility(View.GONE);
					viewHolderInfo.zfname.setVisibility(View.GONE);
					viewHolderInfo.zfcontent.setVisibility(View.GONE);
					viewHolderInfo.retweeted.setVisibility(View.GONE);
					viewHolderInfo.line1.setVisibility(View.VISIBLE);
					viewHolderInfo.line2.setVisibility(View.GONE);
				}
				else
				{
					viewHolderInfo.zfcomment.setVisibility(View.VISIBLE);
					viewHolderInfo.zfname.setVisibility(View.VISIBLE);
					viewHolderInfo.zfcontent.setVisibility(View.VISIBLE);
					viewHolderInfo.retweeted.setVisibility(View.VISIBLE);
					viewHolderInfo.line1.setVisibility(View.GONE);
					viewHolderInfo.line2.setVisibility(View.VISIBLE);
				}
				
				// The tag carries the holder so the reuse branch can skip the findViewById calls.
				convertView.setTag(viewHolderInfo);				
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				viewHolderInfo = (ViewHolderInfo) convertView.getTag();
				break;
			default:
				break;
			}
		}
		
		switch (type) {
		case 0:
			System.out.println("微博详情");
			 convertView.setBackgroundResource(R.color.shining_info_content);
			ImageLoader.getInstance().displayImage(mEntity.getCustomerImage(), viewHolderInfo.mImage, ImageLoaderUtil.mUserIconLoaderOptions);
			viewHolderInfo.mName.setText(mEntity.getCustomerName());
			
		    // Text comes from the WEIBOCONTENT extra when present, is turned into a
		    // SpannableString with emoji images, and then has its @mentions linked.
		    SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, extra("WEIBOCONTENT", mEntity.getContent()));
			viewHolderInfo.mContent.setText(spannableString);
			extractMention2Link(viewHolderInfo.mContent);
			
			String  TIME  = TimeChange.times(extra("WEIBOTIME", mEntity.getCreateTime()));
			viewHolderInfo.mtime.setText(TIME);
			// A null retweet comment falls back to the fixed default label; a null name or text
			// becomes an empty string.
			if(mEntity.getzfcomment()!=null)
			viewHolderInfo.zfcomment.setText(mEntity.getzfcomment());
			else
			viewHolderInfo.zfcomment.setText("转发");
			
		    if(mEntity.getzfname()!=null)
			viewHolderInfo.zfname.setText(mEntity.getzfname());
			else
			viewHolderInfo.zfname.setText("");	
		    if(mEntity.getzfcontent()!=null)
			{
		    	SpannableString zfcontent = FaceConversionUtil.getInstace().getExpressionString(context, mEntity.getzfcontent());
				viewHolderInfo.zfcontent.setText(zfcontent);	
				extractMention2Link(viewHolderInfo.zfcontent);
			}
			else
			viewHolderInfo.zfcontent.setText("");
			
			// The grid is bound only when the gallery has images; it shows the thumbnail list, and
			// a tap opens the full gallery at the tapped position with the post's delete flag.
			if (mEntity.getGallerys() != null && mEntity.getGallerys().size() > 0) {
				
				System.out.println("图片组");
				mGridViewAdapter = new NoScrollGridAdapter(mEntity.getThumnail(), context, 9, mLoadHandler);
				viewHolderInfo.mGridView.setAdapter(mGridViewAdapter);
				viewHolderInfo.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,	View view, int position, long id) {
						RedirectHelper.showImage(context, position, mEntity.getGallerys(), mEntity.isDelAble());
					}
				});
			}
			
			if (mEntity.getzfGallerys() != null && mEntity.getzfGallerys().size() > 0) {
				
				System.out.println("图片组");
				// This overwrites mGridViewAdapter, so when both grids have images, updata later
				// refreshes the retweet grid's adapter.
				mGridViewAdapter = new NoScrollGridAdapter(mEntity.getzfThumnail(), context, 9, mLoadHandler);
				viewHolderInfo.mzfGridView.setAdapter(mGridViewAdapter);
				viewHolderInfo.mzfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,	View view, int position, long id) {
						RedirectHelper.showImage(context, position, mEntity.getzfGallerys(), mEntity.isDelAble());
					}
				});
			}
			//转发的微博点击用户名去个人微博
			viewHolderInfo.zfname.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("转发用户名");
					// Tapping the retweeted name opens that user's page, passing the retweeted
					// user's name and id as member_name and member_id.
					Intent mIntent = new Intent(context,PersonalWeiBoActivity.class);
					mIntent.putExtra("member_name", mEntity.getzfname());
					mIntent.putExtra("member_id", mEntity.getzfid());
					context.startActivity(mIntent);
					System.out.println("打印测试");
					System.out.println(mEntity.getzfname());
				}
			});
			break;
		default:
			break;
		}
		return convertView;
	}
	
	
	public static void extractMention2Link(TextView v) {  
        v.setAutoLinkMask(0);  
        Pattern p1 = Pattern.compile("@([\\u4e00-\\u9fa5\\w\\-]+)");  
        String scheme = String.format("%s/?%s=", "devdiv://sina_profile", "uid");  
        Linkify.addLinks(v, p1, scheme, null, new Linkify.TransformFilter() {  
  
            @Override  
            public String transformUrl(Matcher m, String s) {  
                Log.d("yu", m.group(1));  
                return m.group(1);  
            }  
        });  
	} 
	
	/**
	 * Caches the row's views so a recycled convertView is bound without searching its layout
	 * again.
	 */
	static class ViewHolderInfo{
		private ImageView mImage;
		private TextView mName;
		private TextView mContent;
		private NoScrollGridView mGridView;
		private TextView mtime;
		private ListView dXListView;
		Button weibo_attention;
		Button weibo_delete;
		private RelativeLayout retweeted;
		private ImageView line1;
		private ImageView line2;
		private ImageView line3;
		
		private TextView zfcomment;
		private TextView zfname;
		private TextView zfcontent;
		
		private ImageView zf_type;
		private NoScrollGridView mzfGridView;
	}
	
	
	/**
	 * Must be called only after getView has built a grid adapter, since mGridViewAdapter is null
	 * until then. The entity's thumbnails are replaced first so both refreshes read the new list.
	 */
	public void updata(ArrayList<ImageEntity> thumnail) {
		mEntity.setThumnail(thumnail);
		mGridViewAdapter.notifyDataSetChanged();
		notifyDataSetChanged();
	}
	
	/**
	 * Only logs the Volley error message; nothing is shown to the user.
	 */
	private Response.ErrorListener createAttentionErrorListener() {
		return new Response.ErrorListener() {
			@Override  
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}	

	// 点赞
	private Response.ErrorListener createZanErrorListener() {
		// Same behavior as the follow listener: the failure is logged and nothing else happens.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
			}

		};
	}		

   /**
    * Shows a SmartToast on the hosting Activity with the given text and duration.
    */
   public void showSmartToast(String msg, int duration) {
		SmartToast.makeText_2(context, msg, duration).show();
	}

	/** An extra of the detail's screen; ShiningInfoActivity has only the post's id, so the loaded post answers. */
	private String extra(String key, String loaded) {
		// Example: when the intent lacks zf_type and the entity reports "1", the result is "1";
		// when both are absent, the result is "".
		String value = context.getIntent().getStringExtra(key);
		return value != null ? value : loaded != null ? loaded : "";
	}
}
