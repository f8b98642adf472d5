/*
 * Feeds a list view with one row per WeiboModel post, inflating a new row on each getView call and
 * filling in the avatar, name, formatted time, content with emoticons and @mention/#topic# links,
 * and an image grid. Each row gets its own click handlers. The avatar opens a personal page,
 * comment and forward open activities keyed by theme id, and share opens a one-key share dialog.
 * Like, follow and delete send GET requests through RequestManager; on a zero result code they
 * flip a flag in the model, or remove the post, then refresh. The logged-in user is re-read from
 * preferences on every bind. Every action except the avatar and grid clicks needs a user id above
 * zero and otherwise shows a login notice.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoCommentActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoForwardActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.FaceConversionUtil;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.TimeChange;
import com.obvevex.mangmang.util.URLSpanNoUnderline;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the caller's list by reference, so the like, follow and delete handlers change that same
 * list in place before refreshing.
 */
public class WeiboAdapter extends BaseAdapter {

    /** view holder */
    class ViewHolder {
        /**
         * Grid of the post's attached images, filled only when the post has at least one.
         */
        NoScrollGridView mGridView;
        ImageView weibo_image;           //头像
        TextView weibo_title;            //姓名
        TextView weibo_time;             //时间
        TextView weibo_content;          //内容
        ImageView weibo_comment;         //评论
        ImageView weibo_forward;         //转发
        ImageView weibo_share;           //分享
        ImageView weibo_zan;             //赞
        Button weibo_attention;          //关注
        ImageView line1;                 //线
        ImageView line2;                 //线

        ImageView zf_type;               //转发的类型
        TextView zfcomment;              //转发的评论
        TextView zfname;                 //转发的名字
        TextView zfcontent;              //转发的内容
        Button    weibo_delete;          //删除
    }
    private Context context;
    /**
     * Set by the constructor and updateListView; getCount and getItem read it directly, so it must
     * not be null when the list view asks for rows.
     */
    private List<WeiboModel> list = null;
    private User mUser ;
    /**
     * The logged-in user's state type as a string, or empty when no user with a positive id is
     * stored.
     */
    private String mType;
    private String zan;
    private String attention;
    /**
     * Member id of the current row's author, compared with memberid to choose between the follow
     * and delete buttons.
     */
    private String friendid;
    /**
     * Logged-in member id as a string, or empty when logged out; click handlers read this field at
     * click time and send it as member_id.
     */
    private String memberid;
    private String zftype;
    protected static final String TAG = null;
    /**
     * Passed as-is to every NoScrollGridAdapter built for a row.
     */
    private Handler mLoadHandler;
    private NoScrollGridAdapter mGridViewAdapter;
    /**
     * Holds the delete-confirmation dialog so the confirm button's handler can dismiss it after
     * sending the request.
     */
    protected Dialog mAlertDialog ;
    private WeiboAdapter mAdapter;
    private String zfcomment;
    private String zfname;
    private String zfcontent;
    private ShiningEntity entity ;
	
    //构造函数
	public  WeiboAdapter(Context context, List<WeiboModel> list) {
		// Stores only the context and list; the user and flags are read later, on each getView
		// call.
		this.context = context;
		this.list = list;
	}
	//刷新列表
	public void updateListView(List<WeiboModel> list){
        // Swaps the list reference and redraws; the handlers pass back the same list they just
        // changed, so here it works as a refresh.
        this.list = list;
        notifyDataSetChanged();  
   }
	
	//返回列表的数量
	@Override
	public int getCount() {
		// Row count follows the list directly, so a removal followed by a refresh drops that row.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when an earlier post is deleted.
		return position;
	}

	//返回在各个位置的视图
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// When the position is at or past the list size, the convertView passed in is returned
		// untouched.
		if (position < list.size()) {
		    // ShareSDK is initialized on every row bind, not just once.
		    ShareSDK.initSDK(context);  //启动分享
		    // The user is read on every bind, so a login or logout shows up on the next refresh;
		    // handlers check the mUser field as it was at the most recent bind.
		    mUser = SharePreferenceUtils.getInstance(context).getUser();
	        if (mUser != null && mUser.getId() > 0) {
	            mType = SharePreferenceUtils.getInstance(context).getUser().getState_type()+"";
	        } else {
	            mType = "";
	        }
        // A new holder is made for each call and never attached to the view, so nothing is reused
        // between binds.
        ViewHolder viewHolder = new ViewHolder();
        //获取赞,关注,好友id,转发
        zan = list.get(position).getIsLike();     //赞和未赞
        attention = list.get(position).getIsFollow(); //关注和未关注
        friendid = list.get(position).getMemberId(); 
        zftype = list.get(position).getiszftype(); 
        if (mUser != null && mUser.getId() > 0) {
            memberid = SharePreferenceUtils.getInstance(context).getUser().getId()+"";//自己memberid
        } else {
        	memberid = "";
        }
        // Always inflates a new row and ignores convertView; with a null parent, the layout's root
        // parameters are not applied.
        convertView = LayoutInflater.from(context).inflate(R.layout.tab_square_list_item, null);
        viewHolder.weibo_image = (ImageView)convertView.findViewById(R.id.weibo_image);
        viewHolder.weibo_title = (TextView)convertView.findViewById(R.id.weibo_title);
        viewHolder.weibo_time = (TextView)convertView.findViewById(R.id.weibo_time);
        viewHolder.weibo_content = (TextView)convertView.findViewById(R.id.weibo_content);
        viewHolder.weibo_comment = (ImageView)convertView.findViewById(R.id.weibo_comment_image);
        viewHolder.weibo_forward = (ImageView)convertView.findViewById(R.id.weibo_forward_image);
        viewHolder.weibo_share = (ImageView)convertView.findViewById(R.id.weibo_share_image);
        viewHolder.weibo_zan = (ImageView)convertView.findViewById(R.id.weibo_zambia_image);
        viewHolder.weibo_attention = (Button)convertView.findViewById(R.id.weibo_attention);
        viewHolder.weibo_delete = (Button)convertView.findViewById(R.id.weibo_delete);
        viewHolder.line1 = (ImageView)convertView.findViewById(R.id.line1);
        viewHolder.line2 = (ImageView)convertView.findViewById(R.id.line2);
        viewHolder.zfcomment = (TextView)convertView.findViewById(R.id.retweetedcomment);
        viewHolder.zfname = (TextView)convertView.findViewById(R.id.retweetedname);
        viewHolder.zfcontent = (TextView)convertView.findViewById(R.id.retweetedcontent);
        viewHolder.mGridView = (NoScrollGridView) convertView.findViewById(R.id.shining_info_item_gridview);
        
        //判断是不是自己来决定是否显示'关注'图标或者'删除'图标
        if (friendid.equals(memberid)) {
        	viewHolder.weibo_attention.setVisibility(View.GONE);
        	viewHolder.weibo_delete.setVisibility(View.VISIBLE);
        }else {
        	viewHolder.weibo_attention.setVisibility(View.VISIBLE);
        	viewHolder.weibo_delete.setVisibility(View.GONE);
        	// Only "0" means not followed; any other value shows the followed icon.
        	if (attention.equals("0")) {
            	viewHolder.weibo_attention.setBackgroundResource(R.drawable.weibo_attention_image);            	
            }else {
               	viewHolder.weibo_attention.setBackgroundResource(R.drawable.weibo_attentionsuccess_image);            	
            }      	
        }
      
        //判断赞还是未赞
        if (zan.equals("0")) {
        	viewHolder.weibo_zan.setImageResource(R.drawable.weibo_zambia_image);
        }else {
        	viewHolder.weibo_zan.setImageResource(R.drawable.weibo_zansuccess_image);
        } 
        //转发的样式
        if (zftype.equals("0")) {
        	viewHolder.zfcomment.setVisibility(View.GONE);
        	viewHolder.zfname.setVisibility(View.GONE);
        	viewHolder.zfcontent.setVisibility(View.GONE);
        	viewHolder.line2.setVisibility(View.GONE);
        }else {
        	viewHolder.zfcomment.setVisibility(View.VISIBLE);
        	viewHolder.zfname.setVisibility(View.VISIBLE);
        	viewHolder.zfcontent.setVisibility(View.VISIBLE);
        	viewHolder.line1.setVisibility(View.GONE);
        }       
        
        //最后获得各个内容
        final WeiboModel weibo = list.get(position);
       	
            //icon
            if (weibo.getWeiboImage() != null) {
            	// Universal Image Loader fetches the avatar asynchronously, using the shared hall
            	// icon options.
            	ImageLoader.getInstance().displayImage(weibo.getWeiboImage(), viewHolder.weibo_image, ImageLoaderUtil.mHallIconLoaderOptions);
            } else {
            	viewHolder.weibo_title.setText("");
            }
            //title
            if (weibo.getWeiboTitle() != null) {
        		viewHolder.weibo_title.setText(weibo.getWeiboTitle());
            }else {
            	viewHolder.weibo_title.setText("");
            }
            //time
            if (weibo.getWeiboTime() != null) 
            	{              	
                	// TimeChange.times turns the raw time value into the text shown in the row.
                	String TIME = TimeChange.times(weibo.getWeiboTime());
                	viewHolder.weibo_time.setText(TIME);
            }else {
            	viewHolder.weibo_time.setText("");
            }
            //content
            if (weibo.getWeiboContent() != null) {
            	//用来处理文本中含有表情的格式转换
            	SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, weibo.getWeiboContent());
            	// Emoticon spans are set first; extractMention2Link then adds @mention and #topic#
            	// links to the text already in the view.
            	viewHolder.weibo_content.setText(spannableString); //内容
            	extractMention2Link(viewHolder.weibo_content);
            	/******* 设置ClickableSpan（需要点击的链接内容)********/
        		SpannableString sp = new SpannableString(weibo.getWeiboContent());
        		sp.setSpan(new ClickableSpan(){
					@Override
					public void onClick(View widget) {
						// Opens the personal page with member_name taken from the static u, which
						// holds the nickname from the most recent mention transform.
						Intent intent = new Intent(context,PersonalWeiBoActivity.class);	
						 intent.putExtra("member_name", u);
						 context.startActivity(intent);
					}
        		},0,weibo.getWeiboContent().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 从0到内容末尾
            }else {
            	viewHolder.weibo_content.setText("");
            }
            
            //images
            if (weibo.getGallerys() != null) {
                if (weibo.getGallerys().size() > 0) {
                    // A new grid adapter is built on each bind from the post's gallery list, with
                    // 9 and the load handler passed along.
                    mGridViewAdapter = new NoScrollGridAdapter(weibo.getGallerys(), context, 9, mLoadHandler);
                    viewHolder.mGridView.setAdapter(mGridViewAdapter);
                    viewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The inner position is the tapped image's index, which shadows the
                            // row position; the viewer gets the post's detail images and its
                            // delete flag.
                            RedirectHelper.showImage(context, position, weibo.getImageDetail(), weibo.isDelAble());
                        }
                    });
                }
            }
            
            //点击listview的头像
            viewHolder.weibo_image.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {		
					
					System.out.println("头像");
					// The author's name and id are read from the list at click time using the
					// captured row position.
					Intent intent = new Intent(context,PersonalWeiBoActivity.class);
					 intent.putExtra("member_name", list.get(position).getMemberName());
					 intent.putExtra("member_id", list.get(position).getMemberId());
					 context.startActivity(intent);
					 System.out.println("打印测试");
					 System.out.println(list.get(position).getMemberName());
				}
				
			});
            //点击评论
            viewHolder.weibo_comment.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Checks the mUser field as it stood at the last bind, not the stored
					// preferences at click time.
					if (mUser != null && mUser.getId() > 0) {	
					System.out.println("评论");			
					Intent intent = new Intent(context,WeiBoCommentActivity.class);
					// The comment screen receives only the post's theme id.
					intent.putExtra("theme_id", list.get(position).getThemeId());					 
					context.startActivity(intent);		
					System.out.println("打印测试");
					System.out.println(list.get(position).getThemeId());
					System.out.println(list.get(position).getIsLike());
					System.out.println(list.get(position).getIsFollow());
		             } else {
		            	 SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
		              }					
				}
			}	
			);
            //点击转发
            viewHolder.weibo_forward.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (mUser != null && mUser.getId() > 0) {
					System.out.println("转发");
					Intent intent = new Intent(context,WeiBoForwardActivity.class);
					// The forward screen receives only the post's theme id.
					intent.putExtra("theme_id", list.get(position).getThemeId());					 
					context.startActivity(intent);								 
					System.out.println("打印测试");
					System.out.println(list.get(position).getThemeId());
					System.out.println(list.get(position).getIsLike());
					System.out.println(list.get(position).getIsFollow());
		              } else {
		            	 SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
		             }					 
				}
			}	
			);
            //点击分享
            viewHolder.weibo_share.setOnClickListener(new View.OnClickListener() {	
		
				@Override
				public void onClick(View v) {
					       if (mUser != null && mUser.getId() > 0) {
					        System.out.println("分享");  
					        // Shares the post's raw content text, without the emoticon or link
					        // spans.
					        showShare(list.get(position).getWeiboContent());
					        
			            } else {
			            	 SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
			            }					 
				}
			}	
			);
            //点击赞
            viewHolder.weibo_zan.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (mUser != null && mUser.getId() > 0) {	
					RequestParam param = new RequestParam();
					HttpURL url = new HttpURL();
						System.out.println("赞");
						System.out.println(zan);
						System.out.println("赞成功");
						// The GET query carries a fixed circle_id of "1", the post's theme id and
						// the logged-in member id.
						url.setmBaseUrl("http://www.app.example/member/index.php?act=circle&op=likeCircle");
						url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
						url.setmGetParamPrefix("theme_id").setmGetParamValues(list.get(position).getThemeId());
						url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
					param.setmParserClassName(CommonParser.class.getName());
					param.setmHttpURL(url);
					// CommonParser turns the response into a ResultInfo, which the success
					// listener casts and checks.
					RequestManager.getRequestData(context, createZanSuccessListener(), createZanErrorListener(),param);
					} else {
		            	 SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
		            }																	 
				}

			    //点赞，取消点赞
				private Response.Listener<Object> createZanSuccessListener() {
					return new Response.Listener<Object>() {
						@Override
						public void onResponse(Object object) {
							System.out.println("赞成功 ");
							AppLog.Loge(" data success to load" + object.toString());
							ResultInfo info = (ResultInfo) object;
							// A zero code counts as success. The local like flag is then flipped
							// based on its earlier value: "0" becomes "1", and anything else
							// becomes "0".
							if (info.getmCode() == 0) {
								System.out.println("赞成功 ");
								// The general success toast appears first, then the like or unlike
								// toast in the branch below.
								SmartToast.makeText_2(context, "赞成功！", Toast.LENGTH_SHORT).show();
								if (list.get(position).getIsLike().equals("0")) {
									showSmartToast("点赞成功", Toast.LENGTH_LONG);
								    list.get(position).setIsLike("1");
								    // Refreshing rebinds every visible row, so the icon redraws
								    // from the updated flag.
								    updateListView(list);
								}else {
							    	showSmartToast("取消点赞成功", Toast.LENGTH_LONG);
							    	list.get(position).setIsLike("0");
								    updateListView(list);
							    }
								//重新刷新
								notifyDataSetChanged();
							} else {
								SmartToast.makeText_2(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					};
				}
			}	
			);
            //点击关注
            viewHolder.weibo_attention.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (mUser != null && mUser.getId() > 0) {	
						RequestParam param = new RequestParam();
						HttpURL url = new HttpURL();
							System.out.println("关注");
							System.out.println(attention);
							System.out.println("关注成功");
							url.setmBaseUrl("http://www.app.example/member/index.php?act=circle&op=sns_follow");
							url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
							// tomid is the post author's member id, read from the list at click
							// time.
							url.setmGetParamPrefix("tomid").setmGetParamValues(list.get(position).getMemberId());
							url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
						param.setmParserClassName(CommonParser.class.getName());
						param.setmHttpURL(url);
						RequestManager.getRequestData(context, createAttentionSuccessListener(), createAttentionErrorListener(),param);
			          } else {
			        	 SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
			         }							 
				}

				//关注，取消关注
				private Response.Listener<Object> createAttentionSuccessListener() {
					return new Response.Listener<Object>() {
						@Override
						public void onResponse(Object object) {
							System.out.println("关注成功 ");
							AppLog.Loge(" data success to load" + object.toString());
							ResultInfo info = (ResultInfo) object;
							if (info.getmCode() == 0) {
								System.out.println("关注成功 ");
								// Same toggle as like: "0" becomes "1" with a follow toast, and
								// anything else becomes "0" with an unfollow toast.
								if (list.get(position).getIsFollow().equals("0")) {
									SmartToast.makeText_2(context, "关注成功！", Toast.LENGTH_SHORT).show();
									showSmartToast("关注成功", Toast.LENGTH_LONG);
								    list.get(position).setIsFollow("1");
								    updateListView(list);
								    notifyDataSetChanged();
								}else {
							    	showSmartToast("取消关注成功", Toast.LENGTH_LONG);
							    	list.get(position).setIsFollow("0");
								    updateListView(list);
								    notifyDataSetChanged();
							    }
								//重新刷新
								notifyDataSetChanged();
							} else {
								SmartToast.makeText_2(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					};
				}
			}	
			);
          //点击删除
            viewHolder.weibo_delete.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (mUser != null && mUser.getId() > 0) {	
							System.out.println("删除");
							// Asks for confirmation first; only the confirm button sends the
							// request, and cancel has a null listener.
							mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context, R.string.suredelete,R.string.suredeleteweibo, R.string.confirm,
					                   new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											RequestParam param = new RequestParam();
											HttpURL url = new HttpURL();
											
											url.setmBaseUrl("http://www.app.example/member/index.php?act=circle&op=del_circle");
											url.setmGetParamPrefix("circle_id").setmGetParamValues("1");
											// Uses the captured post's theme id, not the row
											// position, so it still targets the right post if the
											// list has shifted.
											url.setmGetParamPrefix("theme_id").setmGetParamValues(weibo.getThemeId());
											url.setmGetParamPrefix("member_id").setmGetParamValues(memberid);
										    param.setmParserClassName(CommonParser.class.getName());
										    param.setmHttpURL(url);
										    // Failures go to the follow error listener, which only
										    // logs the error.
										    RequestManager.getRequestData(context, createDeleteSuccessListener(), createAttentionErrorListener(),param);
										    System.out.println("删除成功");
							                // The dialog closes as soon as the request is queued,
							                // before any response comes back.
							                mAlertDialog.dismiss();				  
										}
									}, R.string.cancel, null);
							mAlertDialog.show();
				 }
				 else {
		        	   SmartToast.makeText(context, R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
		            }						 
				}

				//删除微博
				private Response.Listener<Object> createDeleteSuccessListener() {
					return new Response.Listener<Object>() {
						@Override
						public void onResponse(Object object) {
							System.out.println("删除成功 ");
							AppLog.Loge(" data success to load" + object.toString());
							ResultInfo info = (ResultInfo) object;
							if (info.getmCode() == 0) {
								System.out.println("删除成功 ");
									// Searches by theme id because positions may have changed
									// since binding; only the first match is removed.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).getThemeId().equals(weibo.getThemeId())) {
											list.remove(i);
											break;
										}
									}
									updateListView(list);							
								SmartToast.makeText_2(context, "删除成功！", Toast.LENGTH_SHORT).show();			
								//重新刷新
								notifyDataSetChanged();
							} else {
								SmartToast.makeText_2(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					};
				}
			}	
			);
        }
 return convertView;
 }
	
	//点击@用户时记录的用户名
	private static String u;
	/**
	 * Turning off the auto-link mask first means only the two patterns below create links.
	 */
	public static void extractMention2Link(TextView v) {
		
		v.setAutoLinkMask(0);
		
		// Matches "@" followed by CJK characters, word characters or hyphens; for "@ab-c hi",
		// group(1) is "ab-c".
		Pattern p = Pattern.compile("@([\\u4e00-\\u9fa5\\w\\-]+)");// 匹配@用户
		// The link prefix is the profile scheme plus a uid query key; the returned nickname is
		// appended after it.
		String scheme = String.format("%s/?%s=", "devdiv://sina_profile","uid");
		//return url   match.group()=="@nickName"   match.group(1)=="nickName"
		Linkify.addLinks(v,p, scheme, null, new Linkify.TransformFilter(){
			
			@Override
			public String transformUrl(Matcher match, String url) {
				Log.d("yu", match.group(1));
				new URLSpanNoUnderline(url);
				// url here is the matched text, such as "@abc", so dropping the first character
				// stores "abc" in u.
				u = url.substring(1, url.length());
		
				// Returning group(1) puts the nickname without "@" into the link after the scheme.
				return match.group(1);
			}
			
		});
		
		// Matches a topic wrapped in hashes, such as "#news#"; with no transform filter, the whole
		// match, hashes included, follows the prefix.
		Pattern trendsPattern = Pattern.compile("#([\\u4e00-\\u9fa5\\w\\-]+)#");
		String trendsHost = "http://www.topics.example/";
		String trendsScheme = String.format("%s/?%s=", trendsHost, "uid");
		Linkify.addLinks(v, trendsPattern, trendsScheme);
	}

	protected void requestComment(int clickItem, TextView cf) {
		System.out.println("发评论");
		
	}
	
	 /**
	  * Logs the error message only, with no toast; the follow and delete requests both use it.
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
     * Like failures are only logged, so the icon stays as it was.
     */
    private Response.ErrorListener createZanErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}
		
	 //自定义showtoast
 	public void showSmartToast(String text, int length) {
 		// Uses the makeText_2 toast variant, the same one the response handlers use directly.
 		SmartToast.makeText_2(context, text, length).show();
 	}
	
	//启用shareSDK的控件
		
	    private void showShare(String text) {
	    	// Initializes ShareSDK again right before building the share dialog.
	    	ShareSDK.initSDK(context); 
	        // The one-key share turns off SSO on authorization, uses the post text as both text
	        // and comment, sets a fixed image and links, and shows the share UI on the context.
	        OnekeyShare oks = new OnekeyShare();    
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize(); 

	    	// title标题
	    	oks.setTitle(getString(R.string.share));
	    	// titleUrl是标题的网络链接
	    	oks.setTitleUrl("http://sharesdk.cn");
	    	// text是分享文本
            
	    	oks.setText(text);
	    	// imagePath是图片的本地路径
	    	oks.setImagePath(null);
	    	// imageUrl是图片的网络地址
	    	oks.setImageUrl("http://www.app.example/images/logo.jpg");
	    	// url是分享的链接
	    	oks.setUrl("http://sharesdk.cn");
	    	// comment是对这条分享的评论
	    	oks.setComment(text);
	    	// site是分享此内容的网站名称
	    	oks.setSite(getString(R.string.app_name));
	    	// siteUrl是分享此内容的网站地址
	    	oks.setSiteUrl("http://sharesdk.cn");
	    	// 启动分享GUI
	    	oks.show(context);
	    	}

	    private String getString(int share) {
	    	return null;
	    }
}
