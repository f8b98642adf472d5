/*
 * Lists the posts the signed-in customer has collected, in an XListView with pull-to-refresh and
 * load-more. Posts are fetched in pages of ten by start offset. requestData sends customerId,
 * start=mStart and size=10, and names MyCollectPostParser as the parser. The success listener
 * appends the parsed posts to mList, picks what is shown and turns load-more on or off, then posts
 * message 0 so mCollectPostHandler pushes mList into the adapter. Refresh resets the offset and
 * clears the list, load-more adds ten, and an error takes ten back. Delete, reply and
 * collect/cancel events from PostManagerListener change mList in place. Those listeners are
 * registered in onCreate and removed in onDestroy.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.PostDetailActivity;
import com.obvevex.mangmang.model.pcenter.adapter.CollectPostAdapter;
import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.model.pcenter.parser.MyCollectPostParser;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

public class MyColloectPostFragment extends CommonFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, PostManagerListener.DelManagerListener,
        PostManagerListener.ReplyManagerListener, PostManagerListener.CollManagerListener {

    /**
     * Built in the constructor, so it uses the Looper of the thread that creates the fragment. Any
     * message makes it push mList into the adapter. It also runs the delayed refresh and load-more
     * tasks.
     */
    private Handler mCollectPostHandler;
    /**
     * Offset of the first post to fetch. It starts at 0 and moves in steps of ten.
     */
    private int mStart;
    private XListView mPostListView;
    private TextView mPrompt;
    private CollectPostAdapter mAdapter;
    private ArrayList<Post> mList = new ArrayList<Post>();
    /**
     * Holds the post last removed by onCancleNotify, so onCollectNotify can put it back.
     */
    private Post mPost;
    /**
     * True until any PostManagerListener event arrives. onResume shows the empty prompt only once
     * it is false.
     */
    private boolean isNeed = true;

    public MyColloectPostFragment() {
        mCollectPostHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mAdapter.updateList(mList);
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PostManagerListener.newPostManagerListener().onRegisterDelListener(this);
        PostManagerListener.newPostManagerListener().onRegisterReplyListener(this);
        PostManagerListener.newPostManagerListener().onRegisterCollListener(this);
        // The first request starts here, in onCreate.
        startReqTask(this);
    }

    @Override
    public void onDestroy() {
        // Drops pending adapter updates and any delayed refresh or load-more task before the
        // listeners are removed.
        mCollectPostHandler.removeCallbacksAndMessages(null);
        PostManagerListener.newPostManagerListener().onUnRegisterDelListener(this);
        PostManagerListener.newPostManagerListener().onUnRegisterReplyListener(this);
        PostManagerListener.newPostManagerListener().onUnRegisterCollListener(this);
        super.onDestroy();
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requestData() {
        RequestParam reqParams = new RequestParam();
        HttpURL httpUrl = new HttpURL();
        httpUrl.setmBaseUrl("http://api.app-host.example:8080/apis/customer/favorite/queryFavoriteTopic");
        httpUrl.setmGetParamPrefix("customerId").setmGetParamValues(
                String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()));
        // After two load-mores mStart is 20, so the request asks for posts 20 to 29.
        httpUrl.setmGetParamPrefix("start").setmGetParamValues(mStart + "");
        httpUrl.setmGetParamPrefix("size").setmGetParamValues("10");
        reqParams.setmHttpURL(httpUrl);
        // RequestManager is given the parser class by name. The success listener then casts the
        // response to ArrayList<Post>.
        reqParams.setmParserClassName(MyCollectPostParser.class.getName());
        RequestManager.getRequestData(getActivity(), creatMyReqSuccessListener(), createMyReqErrorListener(),
                reqParams);

    }

    private Response.Listener<Object> creatMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (getActivity() != null && !isDetached()) {
                    AppLog.Logd(response.toString());
                    ArrayList<Post> list = (ArrayList<Post>) response;
                    // Rows are appended before the empty check. The no-content prompt shows only
                    // when mList holds no rows at all.
                    mList.addAll(list);
                    if (mList.size() == 0) {
                        mPostListView.setVisibility(View.GONE);
                        mPrompt.setVisibility(View.VISIBLE);
                        mPrompt.setText(getResources().getString(R.string.no_content_mycollect));

                    } else {
                        // A page with fewer than ten rows is taken as the last one. For example,
                        // seven rows turns load-more off, while exactly ten leaves it on.
                        if (list.size() < 10) {
                            mPostListView.setVisibility(View.VISIBLE);
                            mPrompt.setVisibility(View.GONE);
                            mPostListView.setPullLoadEnable(false);
                        } else {
                            mPostListView.setVisibility(View.VISIBLE);
                            mPrompt.setVisibility(View.GONE);
                            mPostListView.setPullLoadEnable(true);
                        }
                    }
                    mPostListView.stopLoadMore();
                    mPostListView.stopRefresh();
                    if (!isDetached()) {
                        // Any queued update is removed first, so only one adapter refresh and one
                        // status message are pending.
                        mCollectPostHandler.removeMessages(0);
                        mCollectPostHandler.sendEmptyMessage(0);
                        mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                    }
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && !isDetached()) {
                    AppLog.Loge(" data failed to load" + error.getMessage());
                    // A failed load-more from 10 to 20 puts mStart back to 10. An offset below ten
                    // is left as it is.
                    if (mStart >= 10) {
                        mStart -= 10;
                    }
                    mPostListView.stopLoadMore();
                    mPostListView.stopRefresh();
                    if (!isDetached()) {
                        mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
                        // Every error, including a failed network call, is reported as
                        // NET_STATUS_NODATA.
                        mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
                    }
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
        onInitPostView();
    }

    private void onInitView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.person_center_collect_weibo);
        mPostListView = (XListView) view.findViewById(R.id.list_post);
        mPrompt = (TextView) view.findViewById(R.id.no_content_prompt);
    }

    private void onInitPostView() {
        // The adapter is given mList, and later updateList calls pass the same list.
        mAdapter = new CollectPostAdapter(getActivity(), mList);
        mPostListView.setAdapter(mAdapter);
        mPostListView.setOnItemClickListener(this);
        mPostListView.setPullRefreshEnable(true);
        mPostListView.setPullLoadEnable(true);
        mPostListView.setXListViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pcenter_colloect_post, container, false);
        return view;
    }

    @Override
    public void onLoadMore() {
        // After two seconds the offset goes up by ten and the next page is requested. The old rows
        // stay, and the new page is appended when it arrives.
        mCollectPostHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStart += 10;
                requestData();
            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        mCollectPostHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset is reset and the rows are cleared before the request. The list stays
                // empty until the reply appends the first page.
                mStart = 0;
                mList.clear();
                requestData();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This local mPost hides the field of the same name, so the field is not changed by a tap.
        Post mPost = (Post) ((Adapter) parent.getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra(IntentBundleKey.POST_ID, String.valueOf(mPost.getId()));
        intent.putExtra(IntentBundleKey.TAG, mPost.getType() + "");
        intent.putExtra(IntentBundleKey.LH_CATEGORY_ID, mPost.getSid() + "");
        startActivity(intent);
    }

    @Override
    public void notify(String uniqueId) {
        Post post = new Post();
        try {
            // An id that is not a number leaves the probe post with its default id, and the
            // removal below still runs.
            post.setId(Integer.parseInt(uniqueId));
        } catch (NumberFormatException e) {
        }
        // The match uses indexOf, so it depends on Post.equals. The code treats a post built with
        // only an id as equal to a loaded one.
        if (mList.indexOf(post) != -1) {
            mList.remove(mList.indexOf(post));
        }
        mAdapter.updateList(mList);
        isNeed = false;
    }

    @Override
    public void notifyReply(String uniqueId) {
        Post post = new Post();
        post.setId(Integer.parseInt(uniqueId));
        if (mList.indexOf(post) != -1) {
            post = mList.get(mList.indexOf(post));
            // The reply count is kept as a string and goes up by one, for example "4" becomes "5".
            post.setNum(String.valueOf(Integer.parseInt(post.getNum()) + 1));
            mList.set(mList.indexOf(post), post);
        }
        mAdapter.updateList(mList);
        isNeed = false;
    }

    @Override
    public void onCancleNotify(String uniqueId) {
        Post post = new Post();
        post.setId(Integer.parseInt(uniqueId));
        if (mList.indexOf(post) != -1) {
            // The post is kept before removal so that collecting it again can restore it.
            mPost = mList.get(mList.indexOf(post));
            mList.remove(mList.indexOf(post));
        }
        mAdapter.updateList(mList);
        isNeed = false;
    }

    @Override
    public void onCollectNotify(String uniqueId) {
        Post post = new Post();
        post.setId(Integer.parseInt(uniqueId));
        if (mList.indexOf(post) == -1) {
            // mPost, the post last cancelled, is appended when it is the one collected and not in
            // mList. It goes to the end, not back to its old position.
            if (mPost != null && mPost.equals(post)) {
                mList.add(mPost);
            }
        }
        mAdapter.updateList(mList);
        isNeed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDetached()) {
            // This covers the case where events have emptied the list while no request is running.
            // The prompt is shown only after an event has set isNeed to false.
            if (mList.size() == 0 && !isNeed) {
                mPostListView.setVisibility(View.GONE);
                mPrompt.setVisibility(View.VISIBLE);
                mPrompt.setText(getResources().getString(R.string.no_content_mycollect));
            }
        }
    }
}
