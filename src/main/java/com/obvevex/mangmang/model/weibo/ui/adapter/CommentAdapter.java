/*
 * Fills a list of MessageEntity comments. getView binds each row's name, relative time, reply text
 * with @mention and #topic# links, and an optional reply-to name, then attaches click handlers.
 * Tapping a name opens PersonalWeiBoActivity with that name. The reply control opens
 * WeiBoCommentActivity for a logged-in user and a login prompt otherwise. The delete control asks
 * for confirmation, sends a request through RequestManager, and on result code 0 removes the entry
 * and refreshes. Every getView reloads the stored user and the host intent's theme id into adapter
 * fields that all rows share, so handlers see the values from the latest bind, not from their own
 * row.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.text.util.Linkify.MatchFilter;
import android.text.util.Linkify.TransformFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoCommentActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.FaceConversionUtil;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.TimeChange;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//微博评论
public class CommentAdapter extends BaseAdapter {
	/**
	 * Serves as both Context and host Activity: getView reads its launching intent, and every
	 * handler starts activities and dialogs from it.
	 */
	private Activity context;

	/**
	 * Null counts as empty only in getCount; getItem, getView and the handlers index it directly.
	 * It is held by reference, so a delete removes the entry from the caller's list.
	 */
	private List<MessageEntity> mItemList;

	/**
	 * These four fields are overwritten with the current row's values on each bind, so they hold
	 * the last bound row, not the row whose button is clicked.
	 */
	private  String rereplyid;
	private  String rereplyname;
	private  String rememberid;
	private  String replyid;
	private String themeid;
	private String memberid; 
	private ShiningInfoEntity mEntity;
	/**
	 * A user counts as logged in only when non-null with an id above 0; this check decides what
	 * the reply and delete controls do.
	 */
	private User mUser;
	protected Dialog mAlertDialog;
	@Override
	public int getCount() {
		
		return mItemList == null ? 0 : mItemList.size();
	}

	public CommentAdapter(Activity context,
			List<MessageEntity> items) {//初始化用
		this.context = context;
		this.mItemList = items;
	}

	public Object getItem(int position) {
		return mItemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
 
	/**
	 * Stores the given reference without copying, then notifies; the delete listener passes back
	 * the same list it just removed from.
	 */
	public void updateListView(List<MessageEntity> mItemList) {
		this.mItemList = mItemList;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // Reloaded per bind, so a login or logout between binds changes the reply control without
		 // a new adapter.
		 mUser = SharePreferenceUtils.getInstance(context).getUser();
		 themeid = context.getIntent().getStringExtra("theme_id");
		System.out.println("mItemList"+mItemList);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_weibo_comment,null);
			
			holder.mTime = (TextView) convertView.findViewById(R.id.time);//时间
			holder.mName = (TextView) convertView.findViewById(R.id.name);//名字
			holder.mName = (TextView) convertView.findViewById(R.id.name);//名字
			holder.mComment = (TextView) convertView.findViewById(R.id.content);//内容
			 holder.HUIFU = (TextView) convertView.findViewById(R.id.textView1);//回复
			 holder.rereplyname  = (TextView) convertView.findViewById(R.id.textView4);//回复名字
			 holder.DETIEZI = (TextView) convertView.findViewById(R.id.textView5);//帖子
			 holder.comment_reply = (TextView) convertView.findViewById(R.id.textView6);//回复
			 holder.comment_delete = (TextView) convertView.findViewById(R.id.textView7);//删除
			convertView.setTag(holder);
		}
		System.out.println("评论详情");
		 holder = (ViewHolder) convertView.getTag();
		
		// Compares with the text "null", not a Java null: a null name takes the else branch, the
		// same as a real name.
		if("null".equals(mItemList.get(position).getrereplyname())){
			System.out.println("没有回复的回复");
			holder.HUIFU .setVisibility(8);
			holder.rereplyname.setVisibility(8);
			holder.DETIEZI.setVisibility(8);
		}else{
			holder.HUIFU .setVisibility(0);
			holder.rereplyname.setVisibility(0);
			holder.DETIEZI.setVisibility(0);
		}
		if (position < mItemList.size()) {
			
			rereplyid = mItemList.get(position).getrereplyid();
			rereplyname = mItemList.get(position).getrereplyname();
			rememberid = mItemList.get(position).getUserId();
			
			if(mUser != null&&mUser.getId()>0){
				memberid = SharePreferenceUtils.getInstance(context).getUser().getId()+"";
			}else{
				memberid = "";
			}
			
			//登录后显示回复，删除始终隐藏
			if( mUser != null&&mUser.getId()>0){//判断是否登录
			holder.comment_reply.setVisibility(View.VISIBLE);
			holder.comment_delete.setVisibility(View.GONE);
			holder.comment_reply.setText("回复");
			
			}else{
			holder.comment_reply.setVisibility(View.GONE);
			holder.comment_delete.setVisibility(View.GONE);
			
			}
			
			MessageEntity commentEntity = mItemList.get(position);
			holder = (ViewHolder) convertView.getTag();
			holder.mName.setText(commentEntity.getUserName());

			String TIME = TimeChange.times(commentEntity.getCreateTime());
			holder.mTime.setText(TIME);
			// FaceConversionUtil turns the raw reply text into a SpannableString; the mention and
			// topic links are added to the view after that text is set.
			SpannableString spannableString = FaceConversionUtil.getInstace() .getExpressionString(context, commentEntity.getreplyContent());

			holder.mComment.setText(spannableString);
			extractMention2Link( holder. mComment);
	
			holder.rereplyname.setText(commentEntity.getrereplyname());
			
			
	}
		
		// Handlers are reattached on each bind and capture this call's position. They look the
		// entry up again when clicked, so after a removal that position may hold a different
		// entry.
		holder.mName.setOnClickListener(new OnClickListener() {	
			@Override 
			public void onClick(View v) {
				System.out.println("人名");
				Intent intent = new Intent(context,	PersonalWeiBoActivity.class);
				intent.putExtra("member_name", mItemList.get(position).getUserName());
				context.startActivity(intent); 
				System.out.println("打印测试");
			}
		});
		
		holder.rereplyname.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				System.out.println("人名");
				Intent intent = new Intent(context,	PersonalWeiBoActivity.class);
				intent.putExtra("member_name", mItemList.get(position).getrereplyname());
				context.startActivity(intent);
				System.out.println("打印测试");
		   									
			}
		});
		
		holder.comment_reply.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if( mUser != null&&mUser.getId()>0){	
				System.out.println("评论");
				Intent intent = new Intent(context,WeiBoCommentActivity.class);
				// theme_id and reply_id come from the clicked entry, not from the themeid field
				// read from the host intent.
				intent.putExtra("theme_id", mItemList.get(position).getThemeId()); //动态id
				intent.putExtra("reply_id", mItemList.get(position).getreplyId());//回复评论的ID
				context.startActivity(intent);
				}else{
					//没有登录，弹出提示，信息框
					mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context,
							R.string.loginalert,R.string.loginalert_message,R.string.confirm, new OnClickListener() {
								
								@Override  
								public void onClick(View arg0) {
									SharePreferenceUtils.getInstance(context).clearUser();
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
									mAlertDialog.dismiss();
								}
							}, R.string.cancel, null );
					mAlertDialog.show();

				}
			}
		});
		 
		
		holder.comment_delete.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {	
				// Deleting also needs a logged-in user; without one, the same login prompt as the
				// reply control appears.
				if(mUser != null&&mUser.getId()>0){
				      System.out.println("删除");
				    		
				    		//弹出提示，信息框
							mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context,
									R.string.suredelete,R.string.suredeleteweibo,R.string.confirm, new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											// Each setmGetParamPrefix/setmGetParamValues pair adds
											// one parameter: circle_id fixed at "1", theme_id and
											// reply_id from the clicked entry, and member_id from
											// the shared memberid field. CommonParser is named as
											// the parser, and the success listener casts its
											// result to ResultInfo.
											RequestParam param = new RequestParam();
											HttpURL url = new HttpURL();
											url.setmBaseUrl("http://www.app-server.example/member/index.php?act=circle&op=del_reply");//删除评论的URL
											url.setmGetParamPrefix("circle_id").setmGetParamValues("1");//参数							
											url.setmGetParamPrefix("theme_id").setmGetParamValues(mItemList.get(position).getThemeId());//动态ID									
											url.setmGetParamPrefix("reply_id").setmGetParamValues(mItemList.get(position).getreplyId());//评论ID
											url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
													param.setmParserClassName(CommonParser.class.getName());
													param.setmHttpURL(url);
											// The dialog is dismissed right after submitting. The
											// list changes only in the success listener, and
											// failures only reach the log.
											RequestManager.getRequestData(context, 	createDeleteSuccessListener(),
													createAttentionErrorListener(), param);//提交										
											System.out.println("删除成功");
											mAlertDialog.dismiss();
										}
									}, R.string.cancel, null );
							mAlertDialog.show();				
				}  else{
					//没有登录，弹出提示，信息框
					mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context,
							R.string.loginalert,R.string.loginalert_message,R.string.confirm, new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									SharePreferenceUtils.getInstance(context).clearUser();
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
									mAlertDialog.dismiss();
								}
							}, R.string.cancel, null );
					mAlertDialog.show();

				
				}
			}
				
			// Defined inside the delete handler so it can use position. On code 0 it removes, by
			// object, the entry now at that position: with [A, B, C] and position 1, B goes and C
			// moves to index 1. Any other code toasts the server's message.
			private Listener<Object> createDeleteSuccessListener() {
				return new Response.Listener<Object>() {
					@Override
					public void onResponse(Object object) {
						System.out.println("删除成功 ");
						AppLog.Loge(" data success to load" + object.toString());
						ResultInfo info = (ResultInfo) object;
						if (info.getmCode() == 0) {
							//删除成功，更新本地列表
							System.out.println("删除成功 ");
							 							
							 mItemList.remove(mItemList.get(position));
							updateListView(mItemList);
                       showSmartToast( "删除成功！", Toast.LENGTH_SHORT);
                 
                        notifyDataSetChanged();//刷新列表
						} else {
							showSmartToast( info.getmMessage(), Toast.LENGTH_SHORT);
						}
					}
				};
			}
		});  //删除监听器
		return convertView;
	} 
	
	class ViewHolder {
		private  TextView HUIFU;
		private  TextView rereplyname;
		private  String mReplyid;
		private  TextView rereplyid;
		private  TextView DETIEZI;
		private  TextView comment_reply;
		private  TextView comment_delete;
		private TextView mName;
		private TextView mTime;
		private TextView mComment;
		private TextView LOU;

	}
	
	/******************************@SOMEONE LINK***********************/
    private static String mentionUrl;
   
    public static void extractMention2Link(TextView v) {
    	//提取@SOMEONE链接
        v.setAutoLinkMask(0); //清除autolink
        
        //绑定@xx和uid
        Pattern mentionsPattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-\\~\\～]+");
        String mentionsScheme = String.format("%s/?%s=",Defs.MENTIONS_SCHEMA, Defs.PARAM_UID);
        Linkify.addLinks(v, mentionsPattern, mentionsScheme, new MatchFilter() {

            @Override
            public boolean acceptMatch(CharSequence s, int start, int end) {
                return s.charAt(end-1) != ';';
            }
            
        }, new TransformFilter() {

            @Override
            public String transformUrl(Matcher match, String url) {
            	 mentionUrl = url; //得到正则表达式的值
            	// Drops the leading '@'; Linkify then prefixes mentionsScheme, so the match "@Tom"
            	// becomes mentionsScheme + "Tom".
            	mentionUrl = mentionUrl.substring(1, mentionUrl.length());   
            	System.out.println(mentionUrl);
            	
            	
             
                return mentionUrl;
            }
            

            
        });
        //绑定#xx#
        Pattern trendsPattern = Pattern.compile("#([\\u4e00-\\u9fa5\\w\\-]+)#");
        String trendsScheme = String.format("%s/?%s=",Defs.TRENDS_SCHEMA, Defs.PARAM_UID);
        // No transform filter here, so the whole match, hashes included, is appended: "#news#"
        // becomes trendsScheme + "#news#".
        Linkify.addLinks(v, trendsPattern, trendsScheme);
    }   
    
    /**
     * Error listener for the delete request: it only logs the message, leaving the list untouched
     * and showing no toast.
     */
    private ErrorListener createAttentionErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}
    private ErrorListener createZanErrorListener() { 
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	} 
    
    
    public void showSmartToast(String text, int duration) {
		SmartToast.makeText_2(context, text, duration).show();
	}
    
}
