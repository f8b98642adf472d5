/*
 * Shows one forum topic with its replies in a pull-to-refresh, load-more list, and lets the user
 * collect or uncollect it, reply to it or to its replies, and delete the topic, a reply or a
 * sub-reply. The hosting activity's intent supplies the post id, tag and section id in onAttach,
 * before onCreate hands the fragment to startReqTask and registers it with a PostProxy that
 * performs the collect and delete calls. requestData fetches pages of ten items starting at
 * mRequestPos, and the success listener appends unseen items to mListItems, the list the
 * TopicInfoAdapter displays. onRefresh resets paging and reloads, and a returned reply triggers it
 * through onActivityResult.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.parser.TopicDetailParser;
import com.obvevex.mangmang.model.pcenter.parser.TopicInfoAdapter;
import com.obvevex.mangmang.model.weibo.listener.DeleteListener;
import com.obvevex.mangmang.model.weibo.listener.OnProxyResult;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.listener.PostProxy;
import com.obvevex.mangmang.model.weibo.listener.ReplyListener;
import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.MostHighPost;
import com.obvevex.mangmang.model.weibo.model.entity.Post;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;
import com.obvevex.mangmang.model.weibo.ui.activity.ReplyActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

/**
 * Acts as click handler, XListView refresh/load-more listener, and the adapter's reply and delete
 * callback target, since it passes itself twice to TopicInfoAdapter.
 */
public class PostDetailFragment extends PostActionFragment implements
        View.OnClickListener, ReplyListener, XListView.IXListViewListener, DeleteListener {

    private LinearLayout mCollectLinearLayout;
    private LinearLayout mReplyLinearLayout;
    /**
     * Backs the adapter; after the first page arrives, index 0 holds the topic itself, and later
     * entries are replies.
     */
    private ArrayList<Post> mListItems = new ArrayList<Post>();
    private XListView mXlistView;
    private TopicInfoAdapter mHAdapter;
    private TextView mCollectTv;
    private TextView mReplyTv;
    private String mTag;
    /**
     * Counts non-empty pages received since the last refresh; zero means the next successful page
     * is treated as the first.
     */
    private int mRequestTimes;
    /**
     * Start offset sent with the next request, kept equal to mRequestTimes * 10 after each
     * non-empty page.
     */
    private int mRequestPos;
    /**
     * Set when a page comes back short or empty, after which onLoadMore only shows the
     * no-more-data toast.
     */
    private boolean mReqFinish;
    /**
     * Decides whether a collect click collects or cancels, and which icon onHandlerCollectImg
     * shows.
     */
    private boolean mIsCollect;
    private PostProxy mPostProxy;
    /**
     * Written by both reply methods with the tapped position; nothing in this class reads it back.
     */
    private int mReplyIndex;
    private Activity mActivity;

    /**
     * Reads the extras here so mPostId, mTag and mSectionId (the latter two fields from the
     * superclass except mTag) are set before onCreate starts requesting.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        if (activity.getIntent() != null) {
            mPostId = activity.getIntent().getStringExtra(
                    IntentBundleKey.POST_ID);
            mTag = activity.getIntent().getStringExtra(IntentBundleKey.TAG);
            mSectionId = activity.getIntent().getStringExtra(
                    IntentBundleKey.LH_CATEGORY_ID);
        }
    }

    /**
     * Registering with the proxy lets the collect and delete actions below go through mPostProxy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startReqTask(this);
        mPostProxy = PostProxy.newProxyInstance();
        mPostProxy.onRegisterPostProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_helper_post_detail,
                container, false);
        return view;
    }

    /**
     * Empties and drops the item list when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListItems != null) {
            mListItems.clear();
            mListItems = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the bottom bar and list; the collect icon starts in the uncollected state until the
     * first page reports the real state.
     */
    private void onInitView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(mTag);
        mCollectLinearLayout = (LinearLayout) view
                .findViewById(R.id.life_helper_info_collect);
        mCollectLinearLayout.setOnClickListener(this);

        mReplyLinearLayout = (LinearLayout) view
                .findViewById(R.id.life_helper_info_reply);
        mReplyLinearLayout.setOnClickListener(this);

        mReplyTv = (TextView) view.findViewById(R.id.life_helper_info_reply_tv);
        mReplyTv.setOnClickListener(this);

        mCollectTv = (TextView) view
                .findViewById(R.id.life_helper_info_collect_tv);
        Drawable drawable = getActivity().getResources().getDrawable(
                R.drawable.ic_collect);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mCollectTv.setCompoundDrawables(drawable, null, null, null);
        mCollectTv.setOnClickListener(this);

        mXlistView = (XListView) view
                .findViewById(R.id.life_helper_post_detail_xlistview);
        // Both gestures are enabled; XListView calls back onRefresh and onLoadMore through the
        // listener set next.
        mXlistView.setPullLoadEnable(true);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setXListViewListener(this);
        // The adapter gets the same list instance that the response and delete handlers modify,
        // and each change is pushed with updateListView.
        mHAdapter = new TopicInfoAdapter(mActivity,
                mListItems, this, this);
        mXlistView.setAdapter(mHAdapter);

        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
    }

    /**
     * Builds a GET for the topic id with the current user's id as principal, a page size of 10 and
     * the start offset, and names TopicDetailParser so the manager turns the reply into a list of
     * posts.
     */
    @Override
    public void requestData() {
        RequestParam request = new RequestParam();
        HttpURL routeURL = new HttpURL();
        routeURL.setmBaseUrl("http://bbs.example:8080/apis/bbs/topic/" + mPostId);

        routeURL.setmGetParamPrefix1("principal");
        String principal = String.valueOf(SharePreferenceUtils
                .getInstance(mActivity).getUser().getId());
        routeURL.setmGetParamValues1(principal);

        routeURL.setmGetParamPrefix2("size");
        // The size 10 here must match the 10 used in the success listener to detect the last page
        // and compute the next offset.
        routeURL.setmGetParamValues2(String.valueOf(10));

        routeURL.setmGetParamPrefix3("start");
        routeURL.setmGetParamValues3(String.valueOf(mRequestPos));

        request.setmHttpURL(routeURL);
        request.setmParserClassName(TopicDetailParser.class.getName());

        RequestManager.getRequestData(getActivity(),
                createMyReqSuccessListener(), createMyReqErrorListener(),
                request);
    }

    /**
     * Captures the offset the request was sent with, so a response is used only if no refresh or
     * other page moved mRequestPos meanwhile.
     */
    private Response.Listener<Object> createMyReqSuccessListener() {
        final int start = mRequestPos;
        return new Response.Listener<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                // Ignores responses that arrive after the fragment has left its activity.
                if ((getActivity() != null) && !isDetached()) {
                    // Removing any queued NET_SUCCESS first keeps only one such message pending on
                    // the superclass handler.
                    mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                    mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                    // For example, a load-more sent with start 20 followed by a refresh that
                    // resets mRequestPos to 0 arrives with 20 != 0, so it only stops the footer.
                    if (start != mRequestPos) {
                        mXlistView.stopLoadMore();
                        return;
                    }
                    // A null or empty first page reports the post as missing and closes the
                    // screen; an empty later page only ends loading more.
                    ArrayList<Post> list = (ArrayList<Post>) response;
                    if ((null != list) && (list.size() != 0)) {
                        // a short page means there is nothing more to load
                        if (list.size() != 10) {
                            mReqFinish = true;
                        }
                        // On the first page the head item is cast to MostHighPost and supplies the
                        // section id, title and collect state.
                        if (mRequestTimes == 0) {
                            MostHighPost item = (MostHighPost) list.get(0);
                            mSectionId = item.getmSectionId();
                            setTitleText(item.getmTag());
                            mIsCollect = item.ismIsCollect();
                            onHandlerCollectImg();
                        }
                        mRequestTimes ++;
                        // After the first full page mRequestTimes becomes 1 and the next request
                        // starts at 10; after two pages, at 20.
                        mRequestPos = mRequestTimes * 10;
                        for (int i = 0; i < list.size(); i++) {
                            // contains relies on Post equality, so items already in the list are
                            // not added twice.
                            if (!mListItems.contains(list.get(i))) {
                                mListItems.add(list.get(i));
                            }
                        }
                        mHAdapter.updateListView(mListItems);
                        mXlistView.stopLoadMore();
                        mXlistView.stopRefresh();
                    } else if (mRequestTimes > 0) {
                        mReqFinish = true;
                        mXlistView.stopLoadMore();
                        mXlistView.stopRefresh();
                    } else {
                        showToast(getString(R.string.post_not_exist));
                        Intent intent = new Intent();
                        intent.putExtra(IntentBundleKey.POST_ID, mPostId);
                        getActivity().finish();
                    }
                }
            }
        };
    }

    /**
     * Picks the collected or uncollected icon from mIsCollect; skipped when the fragment is no
     * longer attached.
     */
    private void onHandlerCollectImg() {
        if ((getActivity() == null) || isDetached()) {
            return;
        }
        if (!mIsCollect) {
            Drawable drawable = getActivity().getResources().getDrawable(
                    R.drawable.ic_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mCollectTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getActivity().getResources().getDrawable(
                    R.drawable.ic_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mCollectTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results without data reach the superclass; a reply sent (RESULT_OK) reloads the topic.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Whatever the list holds, a failed load still sends NET_SUCCESS to the handler and stops both
     * the refresh header and the load-more footer, so neither stays spinning.
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                if ((mListItems != null) && (mListItems.size() > 0)) {
                    mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                    mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                } else {
                    mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                    mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                }
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();
            }
        };
    }

    /**
     * Clears the items and paging state so the next response runs the first-page branch again and
     * starts at offset 0.
     */
    @Override
    public void onRefresh() {
        mListItems.clear();
        mRequestTimes = 0;
        mRequestPos = 0;
        mReqFinish = false;
        requestData();
    }

    /**
     * Called by XListView when the user pulls up; once mReqFinish is set no further request is
     * made.
     */
    @Override
    public void onLoadMore() {
        if (!mReqFinish) {
            requestData();
        } else {
            SmartToast.makeText_2(
                    getActivity(),
                    getString(R.string.xlistview_no_more_data),
                    Toast.LENGTH_LONG).show();
            mXlistView.stopLoadMore();
        }
    }

    /**
     * The layout and its text view share one handler each, so tapping either part of a button has
     * the same effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.life_helper_info_collect:
            case R.id.life_helper_info_collect_tv:
                if (!mIsCollect) {
                    onDoCollect();
                } else {
                    onCancelCollect();
                }
                break;
            case R.id.life_helper_info_reply:
            case R.id.life_helper_info_reply_tv:
                // Replying to the topic needs the loaded head item, sent as the reply target;
                // request code 0 routes the result to onActivityResult.
                if (mListItems.size() > 0) {
                    Intent intent = new Intent(getActivity(),
                            ReplyActivity.class);
                    intent.putExtra(IntentBundleKey.REPLY_ENTITY,
                            mListItems.get(0));
                    intent.putExtra(IntentBundleKey.POST_ID, mPostId);
                    intent.putExtra(IntentBundleKey.LH_CATEGORY_ID, mSectionId);
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success marks the topic collected, tells PostManagerListener's listeners the post id, and
     * swaps in the collected icon; on failure shows the server message.
     */
    private void onDoCollect() {
        mPostProxy.onCollect(mPostId, new OnProxyResult() {
            @Override
            public void onSuccess() {
                mIsCollect = true;
                PostManagerListener.newPostManagerListener().notifyCollListener(
                        mPostId);
                Drawable drawable = getActivity().getResources().getDrawable(
                        R.drawable.ic_collected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mCollectTv.setCompoundDrawables(drawable, null, null, null);
                showToast(getString(R.string.collect_success));
            }

            @Override
            public void onFail(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Mirror of onDoCollect: clears the flag, sends the cancel notification and restores the
     * uncollected icon.
     */
    private void onCancelCollect() {
        mPostProxy.onCancelCollect(mPostId, new OnProxyResult() {
            @Override
            public void onSuccess() {
                mIsCollect = false;
                PostManagerListener.newPostManagerListener()
                        .notifyCancelCollListener(mPostId);
                Drawable drawable = getActivity().getResources().getDrawable(
                        R.drawable.ic_collect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mCollectTv.setCompoundDrawables(drawable, null, null, null);
                showToast(getString(R.string.cancel_collect_success));
            }

            @Override
            public void onFail(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Deleting the topic itself closes the screen, then notifies listeners with the deleted post
     * id.
     */
    @Override
    public void deleteHighPost(final MostHighPost post) {
        mPostProxy.onDeletePost(post.getmPostId(), new OnProxyResult() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.delete_success));
                Intent intent = new Intent();
                intent.putExtra(IntentBundleKey.POST_ID, post.getmPostId());
                getActivity().finish();
                PostManagerListener.newPostManagerListener().notifyDelListener(
                        post.getmPostId());
            }

            @Override
            public void onFail(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Removes the reply from the shared list by equality and refreshes the adapter, then passes
     * the reply's getmUid() to notifyDelListener.
     */
    @Override
    public void deleteLowPost(final LowPost post) {
        mPostProxy.onDeleteReply(post.getmId(), new OnProxyResult() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.delete_success));
                mListItems.remove(post);
                mHAdapter.updateListView(mListItems);
                PostManagerListener.newPostManagerListener().notifyDelListener(
                        post.getmUid());
            }

            @Override
            public void onFail(String info) {
                showToast(info);
            }
        });
    }

    /**
     * position indexes mListItems and must point at a LowPost whose reply list holds the deleted
     * sub-reply; that sub-reply is removed from it and the adapter is refreshed.
     */
    @Override
    public void deleteReply(final Reply reply, final int position) {
        mPostProxy.onDeleteCommentReply(reply.getmId(), new OnProxyResult() {
            @Override
            public void onSuccess() {
                LowPost post = (LowPost) mListItems.get(position);
                post.getmReplyList().remove(reply);
                mListItems.set(mListItems.indexOf(post), post);
                mHAdapter.updateListView(mListItems);
                PostManagerListener.newPostManagerListener().notifyDelListener(
                        reply.getmUid());
                showToast(getString(R.string.delete_success));
            }

            @Override
            public void onFail(String info) {
                showToast(info);
            }
        });
    }

    /**
     * All messages in this screen use a long SmartToast.
     */
    private void showToast(String str) {
        SmartToast.makeText_2(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens ReplyActivity targeting the tapped reply with the topic and section ids; a RESULT_OK
     * return reloads the whole topic via onRefresh.
     */
    @Override
    public void replyLowPost(LowPost post, int position) {
        mReplyIndex = position;
        Intent intent = new Intent(getActivity(), ReplyActivity.class);
        intent.putExtra(IntentBundleKey.REPLY_ENTITY, post);
        intent.putExtra(IntentBundleKey.POST_ID, mPostId);
        intent.putExtra(IntentBundleKey.LH_CATEGORY_ID, mSectionId);
        startActivityForResult(intent, 0);
    }

    /**
     * Same flow as replyLowPost, but the reply target is a sub-reply.
     */
    @Override
    public void replyComment(Reply comment, int position) {
        mReplyIndex = position;
        Intent intent = new Intent(getActivity(), ReplyActivity.class);
        intent.putExtra(IntentBundleKey.REPLY_ENTITY, comment);
        intent.putExtra(IntentBundleKey.POST_ID, mPostId);
        intent.putExtra(IntentBundleKey.LH_CATEGORY_ID, mSectionId);
        startActivityForResult(intent, 0);
    }
}
