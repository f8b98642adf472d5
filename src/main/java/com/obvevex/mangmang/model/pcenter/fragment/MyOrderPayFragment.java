/*
 * Shows the user's orders of type 1 as a paged list of ten rows per request, with pull-to-refresh,
 * load-more, payment and delete. requestData builds the query from the stored user and the mStart
 * offset. Its success listener appends rows to mList, which OrderAdapter shares, then sends
 * message 0 to payHandler to redraw or show the empty prompt. onPayDeleteNotify sends a POST whose
 * parsed reply, kept in mInfo, decides whether message 1 drops mOrder from the list. A paid order
 * triggers ManagerListener.notifyUpdate, and onUpdate resets the offset and reloads.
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

public class MyOrderPayFragment extends PayCommonFragment implements ManagerListener.PayingListener,ManagerListener.UpdateListener,XListView.IXListViewListener{
    private XListView mListView;
    private TextView mPrompt;
    /**
     * The adapter is built on this same list object in onInitPostView, so rows added or removed
     * here are what updateList redraws; onDestroy clears it and then sets it to null.
     */
    private ArrayList<MyOrder> mList = new ArrayList<MyOrder>();
    private OrderAdapter mAdapter;
    /**
     * Last order passed to onPayDeleteNotify; message 1 removes whichever order this field holds
     * when that message runs.
     */
    private MyOrder mOrder;
    /**
     * Row offset sent as the start parameter; it moves in steps of 10 to match the fixed size of
     * 10, and refresh and onUpdate put it back to 0.
     */
    private int mStart=0;
    private User mUser;
    /**
     * Parsed reply of the latest delete request; message 1 reads its code, so it must be assigned
     * before that message is sent.
     */
    private ResultInfo mInfo;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; requestData uses this user's id on every page request.
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
        startReqTask(this);
        // Registration on the shared ManagerListener lets pay, delete and update notices reach
        // this fragment until onDestroy unregisters it.
        ManagerListener.newManagerListener().onRegisterPayingListener(this);
        ManagerListener.newManagerListener().onRegisterUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagerListener.newManagerListener().onUnRegisterPayingListener(this);
        ManagerListener.newManagerListener().onUnRegisterUpdateListener(this);
        // Drops pending messages and any 2-second refresh or load-more runnable posted on this
        // handler, which would otherwise run after mList is set to null below.
        payHandler.removeCallbacksAndMessages(null);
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
        mListView = (XListView) view.findViewById(R.id.list_paying);
        mPrompt = (TextView) view.findViewById(R.id.no_content_prompt_paying);
    }
    
    private void onInitPostView() {
        mAdapter = new OrderAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until the success listener sees a page with a full 10 rows.
        mListView.setPullLoadEnable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pcenter_order_paying, container, false);
        return view;
    }

    @Override
    public void requestData() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?member/address/city");
        // Each prefix/value pair adds one query parameter; numbers become strings by concatenation
        // with "". The size of 10 here is the page length the success listener tests against.
        url.setmGetParamPrefix("member_id").setmGetParamValues(mUser.getId() + "");
        url.setmGetParamPrefix("type").setmGetParamValues("1");
        url.setmGetParamPrefix("start").setmGetParamValues(mStart+"");
        url.setmGetParamPrefix("size").setmGetParamValues("10");
        param.setmHttpURL(url);
        // The parser is named by class; the success listener casts whatever it produces to
        // ArrayList<MyOrder>.
        param.setmParserClassName(MyOrderParser.class.getName());
        RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
    }
    
    private com.android.volley.Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                // A reply can arrive after the fragment has left its activity; returning early
                // keeps it from touching views then.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                ArrayList<MyOrder> list = (ArrayList<MyOrder>)object;
                // Rows are appended, so a refresh relies on mList having been cleared before the
                // request was sent.
                mList.addAll(list);
                if (list != null && list.size() != 0) {
                    mPrompt.setVisibility(View.GONE);
                    // A page shorter than 10 is taken as the last: 7 rows turn load-more off,
                    // while exactly 10 rows leave it on so the next load asks from mStart + 10.
                    if (list.size() < 10) {
                        mListView.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(true);
                    }
                }
                // Both stop calls run whichever gesture started the load, so the header or footer
                // spinner always ends.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isDetached()) {
                    return;
                }
                payHandler.removeMessages(0);
                // Message 0 redraws from mList and shows the empty prompt when no rows are held at
                // all; removeMessages first keeps at most one such message pending.
                payHandler.sendEmptyMessage(0);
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
                // The failure path leaves mList untouched and only ends the spinners and sends the
                // failed-load message.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // NET_STATUS_NODATA: load failed
                mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
                mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
            }
        };
    }
    
    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the fragment.
     * Message 0 follows a page load; message 1 follows a successful delete.
     */
    public Handler payHandler = new Handler() {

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
                // Only code 0 removes the row, the same test the delete listener applies before
                // sending this message.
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
     * Only a non-empty page in the success listener makes the list visible again after this.
     */
    private void setNoData() {
        mListView.setVisibility(View.GONE);
        mPrompt.setVisibility(View.VISIBLE);
        mPrompt.setText(getResources().getString(R.string.no_paying_order));
    }
    
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPayDeleteNotify(MyOrder order) {
        mOrder = order;
        // The dialog is shown before the request goes out; both delete listeners dismiss
        // mProgressDialog when the reply or error arrives.
        showDeleteDialog();
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?delete");
        url.setmGetParamPrefix("orderSN").setmGetParamValues(order.getmOrderId());
        param.setmHttpURL(url);
        // The order id above goes through the query builder even though the request method is
        // switched to POST here.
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
                // Stored before message 1 is sent because the handler reads this code.
                mInfo = (ResultInfo) object;
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (isDetached()) {
                    return;
                }
                // Code 0 counts as deleted; any other code shows the server's message and leaves
                // the row in the list.
                if (mInfo.getmCode()==0) {
                    showSmartToast(R.string.delete_success, Toast.LENGTH_LONG);
                    payHandler.removeMessages(1);
                    payHandler.sendEmptyMessage(1);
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
                // A failed request leaves the row in place and mInfo unchanged.
                showSmartToast(R.string.delete_fail, Toast.LENGTH_LONG);
                AppLog.Loge(" data failed to load" + error.getMessage());
            }
        };
    }

    @Override
    public String onEncapleOrderInfo(HttpURL url) {
        // Returns null, adding no order details to the given URL.
        return null;
    }

    @Override
    public void onPayNotify(MyOrder order) {
        AppLog.Logd("Fly", "order.getmTotal()" + order.getmTotal());
        // onPay comes from the base class; on success the callback notifies ManagerListener, and
        // this fragment, registered as an UpdateListener, reloads through onUpdate.
        onPay(order.getmOrderId(),order.getmTotal(),order.getmShopName(), new PayCallBack() {
            
            @Override
            public void onPaySuccess() {
                ManagerListener.newManagerListener().notifyUpdate();
            }
        });
    }

    @Override
    public void onUpdate() {
        // Paging resets and rows are cleared so the reload replaces the list instead of appending
        // to it; it goes through startReqTask as onCreate does.
        mStart = 0;
        mList.clear();
        startReqTask(this);
    }

    @Override
    public void onRefresh() {
        // Posted on payHandler with a 2000 ms delay, so onDestroy cancels it if it is still
        // pending.
        payHandler.postDelayed(new Runnable() {
            public void run() {
                mStart = 0;
                mList.clear();
                requestData();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Each load-more asks for the next ten rows after the same delay, for example offsets 0,
        // then 10, then 20.
        payHandler.postDelayed(new Runnable() {
            public void run() {
                // The offset moves before the request. A failed load leaves it advanced, so the
                // retry of the load-failed view asks for the same rows again.
                mStart+=10;
                requestData();
            }
        }, 2000);
    }
}
