/*
 * Shows a paged grid of members that match a search keyword, and opens a member's personal page
 * when one is tapped. onAttach reads the keyword from the host activity's intent, and onCreateView
 * reads the signed-in user from shared preferences. onViewCreated wires the views and the adapter,
 * then calls startReqTask. requestData sends a GET with the keyword, the current page and the
 * member id. Its callback parses the reply and either replaces the shared list (page 1) or appends
 * to it, then notifies the grid. Pulling up at the footer advances the page and requests again,
 * and a failed request steps the page back.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.home.adapter.MasterAdapter;
import com.obvevex.mangmang.model.home.bean.MasterItem;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoFriendSearchDetailFragment extends CommonFragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private GridView mGridView;
    private Activity mActivity;
    private MasterAdapter mAdapter = null;

    /**
     * One-based page number sent as "page". Footer refresh increments it and a failed request
     * decrements it, never below 1. For example, if page 3 fails, the value goes back to 2, so the
     * next footer pull asks for page 3 again.
     */
    private int PAGE_START = 1;
    /**
     * Passed to mAdapter in onInitView. The response callback mutates this same instance and then
     * calls notifyDataSetChanged, so no new adapter is built.
     */
    private List<MasterItem> list = new ArrayList<MasterItem>();
    private String mEt2;// 输入内容
    private User mUser;// 用户对象

    PullToRefreshView mPullToRefreshView;

    @Override
    public void onAttach(Activity arg0) {
        this.mActivity = arg0;
        super.onAttach(arg0);
        // Same extra name that the search screen puts on its friend search intent. It is read here
        // so it is set before any request is built.
        this.mEt2 = arg0.getIntent().getStringExtra("keyword");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_IMAGE_DELETE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weibo_friend_search_detail, container, false);
        // Read once per view creation. requestData checks it to decide whether to send a real
        // member id.
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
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

        // Views and the adapter must exist before loading starts, because the response callback
        // calls mAdapter.notifyDataSetChanged.
        onInitView(view);

        startReqTask(this);
    }

    /**
     * 初始化
     * 
     * @param view
     */
    private void onInitView(View view) {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.container);
        // This fragment handles both pull directions: header pull in onHeaderRefresh and footer
        // pull in onFooterRefresh.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Passing this routes the back icon's click to onClick, which finishes the host activity.
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, this);
        setTitleText("好友搜索");
        mGridView = (GridView) view.findViewById(R.id.xlistview);

        mAdapter = new MasterAdapter(mActivity, list);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new MyOnItemClickListener());
    }

    /**
     * 数据
     */
    @Override
    public void requestData() {
        // Signals the load handler before the request goes out. The callback later sends
        // NET_SUCCESS or NET_FAILURE again.
        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
        HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("circle_id", "1");
        params.addQueryStringParameter("keyword", mEt2);
        System.out.println(mEt2);
        // A stored user with a positive id sends that id. A missing user or an id of 0 or less
        // sends an empty member_id. The id is re-read from preferences here rather than taken from
        // mUser.
        if (mUser != null && mUser.getId() > 0) {
            params.addQueryStringParameter("member_id", SharePreferenceUtils.getInstance(getActivity()).getUser()
                    .getId()
                    + "");
        } else {
            params.addQueryStringParameter("member_id", "");
        }
        params.addQueryStringParameter("page", PAGE_START + "");

        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://www.app-host.example/member/index.php?act=circle&op=getSearchList&type=2", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        Log.e("onFailure", arg1);
                        // Undoes the footer's increment so the failed page is requested again on
                        // the next pull. Page 1 stays at 1.
                        if (PAGE_START > 1) {
                            PAGE_START--;
                        }

                        // The handler is only messaged while the fragment still has an activity
                        // and is attached.
                        if (!(getActivity() == null || WeiBoFriendSearchDetailFragment.this.isDetached())) {
                            mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // If the fragment is gone, the whole reply is ignored and the list is left
                        // untouched.
                        if (!(getActivity() == null || WeiBoFriendSearchDetailFragment.this.isDetached())) {
                            mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                            int errCode = -1;
                            String message = "";
                            // The reply must be a JSON object with an integer "code". Unparsable
                            // text or a missing code shows loading_fail and returns before the
                            // list is touched.
                            try {
                                JSONObject object = new JSONObject(arg0.result);
                                errCode = object.getInt("code");
                                message = object.optString("message");
                            } catch (JSONException e) {

                                showSmartToast(R.string.loading_fail, 2000);
                                return;
                            }
                            // Code 0 means success. Any other code shows the server's "message"
                            // text instead.
                            if (errCode == 0) {
                                System.out.println("微博数据解析");
                                ShiningListParser parser = new ShiningListParser();
                                try {
                                    System.out.println("arg0.result=" + arg0.result);
                                    List<MasterItem> infoListItems = parser.parseWeiboFriendList(arg0.result);

                                    // Page 1 replaces the results and later pages append. For
                                    // example, page 1 with 10 items gives size 10, and then page 2
                                    // with 10 items gives 20.
                                    if (PAGE_START == 1) {
                                        list.clear();
                                        list.addAll(infoListItems);
                                    } else {
                                        list.addAll(infoListItems);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showSmartToast(R.string.loading_fail, 2000);
                                }

                                // The grid is notified only when the list holds items.
                                if (list.size() > 0) {
                                    mAdapter.notifyDataSetChanged();
                                }

                            } else {
                                showSmartToast(message, 2000);
                            }
                        }
                    }

                });

    }

    /**
     * 列表点击事件
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item comes from the adapter. Its name is sent both as member_name and as
            // the screen title.
            MasterItem item = (MasterItem) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), PersonalWeiBoActivity.class);
            intent.putExtra("member_id", item.getmId());
            intent.putExtra("member_name", item.getmName());
            intent.putExtra("title", item.getmName());
            startActivity(intent);
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the header back icon is handled.
        switch (v.getId()) {
        case R.id.header_left_icon:
            getActivity().finish();
            break;

        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay, the page advances and a request is sent. The footer indicator
        // is closed right after sending, not when the reply arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PAGE_START++;
                requestData();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a one-second delay, only the header indicator is closed; no request is sent from
        // here.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete();
                System.out.println("宇");
            }
        }, 1000);
    }
}
