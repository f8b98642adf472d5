/*
 * Lists the user's orders of type 3 in pages of ten, with pull-to-refresh, load-more and delete
 * but no payment. requestData sends the stored user id and the mStart offset, and its success
 * listener appends rows to mList, which OrderAdapter shares, then posts message 0 to rateHandler
 * to redraw or show the empty prompt. Deletes arrive through onDeleteNotify as a FinishListener,
 * and a reply with code 0 lets message 1 remove mOrder. mIsFirst turns false with the first
 * successful reply, so onResume shows the empty prompt only after a load has come back. onUpdate
 * resets paging and reloads.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.pcenter.adapter.OrderAdapter;
import com.obvevex.mangmang.model.pcenter.bean.MyOrder;
import com.obvevex.mangmang.model.pcenter.parser.MyOrderParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ManagerListener;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.PayCommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

public class MyOrderRateFragment extends PayCommonFragment implements ManagerListener.FinishListener,ManagerListener.UpdateListener,XListView.IXListViewListener{
    private XListView mListView;
    private TextView mPrompt;
    /**
     * Same list object given to OrderAdapter, so edits here are what updateList shows; onDestroy
     * clears it and sets it to null.
     */
    private ArrayList<MyOrder> mList = new ArrayList<MyOrder>();
    private OrderAdapter mAdapter;
    /**
     * Order passed to the latest onDeleteNotify; message 1 removes whatever this holds when it
     * runs.
     */
    private MyOrder mOrder;
    /**
     * Start offset for the next page, stepped by 10 to match the size parameter and reset to 0 by
     * refresh and onUpdate.
     */
    private int mStart=0;
    private User mUser;
    /**
     * Reply of the latest delete request; message 1 checks its code, so it is assigned before that
     * message is sent.
     */
    private ResultInfo mInfo;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestData reads this user's id for every page, so it is loaded once before the first
        // request starts.
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
        startReqTask(this);
        // Both listeners stay registered on the shared ManagerListener until onDestroy.
        ManagerListener.newManagerListener().onRegisterFinishListener(this);
        ManagerListener.newManagerListener().onRegisterUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagerListener.newManagerListener().onUnRegisterFinishListener(this);
        ManagerListener.newManagerListener().onUnRegisterUpdateListener(this);
        // Cancels queued messages and any delayed refresh or load-more runnable, which would
        // otherwise use mList after it is set to null below.
        rateHandler.removeCallbacksAndMessages(null);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
        onInitPostView();
    }

    private void onInitView(View view) {
        mListView = (XListView) view.findViewById(R.id.list_rate);
        mPrompt = (TextView) view.findViewById(R.id.no_content_prompt_rate);
    }
    
    private void onInitPostView() {
        mAdapter = new OrderAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        // Load-more is enabled only once a page arrives holding a full 10 rows.
        mListView.setPullLoadEnable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pcenter_order_rate, container, false);
        return view;
    }

    @Override
    public void requestData() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?member/address/city");
        url.setmGetParamPrefix("member_id").setmGetParamValues(mUser.getId() + "");
        // Type is fixed at 3 and size at 10; the success listener treats fewer than 10 rows as the
        // last page.
        url.setmGetParamPrefix("type").setmGetParamValues("3");
        url.setmGetParamPrefix("start").setmGetParamValues(mStart+"");
        url.setmGetParamPrefix("size").setmGetParamValues("10");
        param.setmHttpURL(url);
        param.setmParserClassName(MyOrderParser.class.getName());
        RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
    }
    
    private com.android.volley.Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                // Cleared before the activity check, so even a reply that is then ignored lets
                // onResume show the empty prompt.
                mIsFirst = false;
                if (getActivity() == null || isDetached()) {
                    return;
                }
                ArrayList<MyOrder> list = (ArrayList<MyOrder>)object;
                // Appended, not replaced; refresh and onUpdate clear mList first so a reload
                // starts from empty.
                mList.addAll(list);
                if (list != null && list.size() != 0) {
                    mPrompt.setVisibility(View.GONE);
                    // For example 4 rows switch load-more off, while 10 rows keep it on so the
                    // next load asks from mStart + 10.
                    if (list.size() < 10) {
                        mListView.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(true);
                    }
                }
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isDetached()) {
                    return;
                }
                rateHandler.removeMessages(0);
                // Message 0 shows the empty prompt if mList holds nothing, then redraws; removing
                // first keeps one pending copy at most.
                rateHandler.sendEmptyMessage(0);
                // NET_SUCCESS: load finished
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
            }
        };
    }

    private com.android.volley.Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                AppLog.Loge(" data failed to load" + error.getMessage());
                if (isDetached()) {
                    return;
                }
                // A failed page leaves the rows as they were; only the spinners stop and the
                // failure message goes to the load handler.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // NET_STATUS_NODATA: load failed
                mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
                mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
            }
        };
    }
    
    /**
     * Created without a Looper, so it uses the looper of the thread constructing the fragment.
     * Message 0 follows a page load, message 1 a successful delete.
     */
    public Handler rateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                if (mList.size() == 0) {
                    setNoData();
                }
                mAdapter.updateList(mList);
                break;
            case 1:
                // Tests the same code 0 the delete listener checked before sending this message.
                if (mInfo.getmCode() == 0) {
                    mList.remove(mOrder);
                    if (mList.size() == 0) {
                        setNoData();
                    }
                    mAdapter.updateList(mList);
                }
                break;
            default:
                break;
            }
        };
    };
    
    /**
     * True until the first successful page reply, which keeps onResume from showing the empty
     * prompt before any data has come back.
     */
    protected boolean mIsFirst=true;
    private void setNoData() {
        mListView.setVisibility(View.GONE);
        mPrompt.setVisibility(View.VISIBLE);
        mPrompt.setText(getResources().getString(R.string.no_rate_order));
    }
    
    public void onResume() {
        // After at least one reply, an empty or null list switches to the prompt on each resume,
        // the same state setNoData produces.
        if ((mList == null || mList.size() == 0) && !mIsFirst) {
            mListView.setVisibility(View.GONE);
            mPrompt.setVisibility(View.VISIBLE);
            mPrompt.setText(getResources().getString(R.string.no_rate_order));
        }
        super.onResume();
    }

    @Override
    public void onDeleteNotify(MyOrder order) {
        mOrder = order;
        // The dialog opens before the request; both delete listeners dismiss mProgressDialog when
        // the answer comes.
        showDeleteDialog();
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?delete");
        url.setmGetParamPrefix("orderSN").setmGetParamValues(order.getmOrderId());
        param.setmHttpURL(url);
        // The orderSN value is added through the query builder, then the method is set to POST.
        param.setPostRequestMethod();
        param.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(getActivity(), createDeleteReqSuccessListener(), createDeleteReqErrorListener(), param);
    }
    
    private com.android.volley.Response.Listener<Object> createDeleteReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                if (getActivity() == null || isDetached()) {
                    return;
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mInfo = (ResultInfo) object;
                if (isDetached()) {
                    return;
                }
                // Code 0 means deleted and triggers message 1; any other code shows the server
                // message and keeps the row.
                if (mInfo.getmCode()==0) {
                    showSmartToast(R.string.delete_success, Toast.LENGTH_LONG);
                    rateHandler.removeMessages(1);
                    rateHandler.sendEmptyMessage(1);
                }else {
                    showSmartToast(mInfo.getmMessage(), Toast.LENGTH_LONG);
                }
            }
        };
    }
    
    private com.android.volley.Response.ErrorListener createDeleteReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // On failure the row stays and mInfo keeps its previous value.
                showSmartToast(R.string.delete_fail, Toast.LENGTH_LONG);
                AppLog.Loge(" data failed to load" + error.getMessage());
            }
        };
    }


    @Override
    public String onEncapleOrderInfo(HttpURL url) {
        // Returns null and adds nothing to the given URL.
        return null;
    }

    /**
     * Accepts rate notices but does nothing with them.
     */
    @Override
    public void onRateNotify(MyOrder order) {
    }

    @Override
    public void onUpdate() {
        // Paging restarts at 0 and rows are cleared before startReqTask reloads, so the new first
        // page replaces the old list.
        mStart = 0;
        mList.clear();
        startReqTask(this);
    }

    @Override
    public void onRefresh() {
        // Runs on rateHandler after 2000 ms, so a refresh still pending at onDestroy is cancelled
        // there.
        rateHandler.postDelayed(new Runnable() {
            public void run() {
                mStart = 0;
                mList.clear();
                requestData();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        rateHandler.postDelayed(new Runnable() {
            public void run() {
                // Moves to the next page before the request: offsets go 0, 10, 20 as the user
                // keeps loading.
                mStart+=10;
                requestData();
            }
        }, 2000);
    }
}
