/*
 * Shows the details of one order, taken from the host activity's intent, and turns taps on its
 * action buttons into order actions. onCreate reads the order and registers the fragment with the
 * shared ManagerListener. onViewCreated finds the views and fills them from that order. A button
 * tap is matched by its label text and broadcast through ManagerListener; the fragment's own
 * notify callbacks then pay, confirm or delete the order. Confirm and delete requests finish in
 * Volley listeners, which store the parsed ResultInfo in mInfo and post a message to
 * detailHandler; detailHandler shows a toast, closes the activity on success and always asks
 * listeners to refresh.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.pcenter.adapter.OrderProductAdapter;
import com.obvevex.mangmang.model.pcenter.bean.MyOrder;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ManagerListener;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.PayCommonFragment;
import com.obvevex.mangmang.util.view.ListViewForScrollView;

/**
 * Registers as confirm, finish and paying listener, so ManagerListener broadcasts started by
 * doClick come back to the notify methods below, as they do to any other registered screen.
 */
public class OrderDetailFragment extends PayCommonFragment implements View.OnClickListener, ManagerListener.PayingListener, ManagerListener.ConfirmListener, ManagerListener.FinishListener, AdapterView.OnItemClickListener {

    private ListViewForScrollView mListView;

    private TextView mDeliverTv;

    private TextView mOrderNoTv;

    private TextView mOrderTimeTv;

    private TextView mOrderPersonTv;

    private TextView mOrderAddressTv;

    private TextView mOrderNoteTv;

    private TextView mHallNameTv;

    private TextView mTotalNumTv;

    private TextView mTvGift;

    private TextView mTotalPriceTv;

    private RelativeLayout mHallLayout;

    /**
     * Created with a null list in onInitView and given the order's goods in onAttachView.
     */
    private OrderProductAdapter mAdapter;

    private TextView mTvState;

    /**
     * Utility.getState sets the labels of these three buttons from the order state, and onClick
     * routes taps by that label text rather than by a fixed action per button.
     */
    private Button mButton;
    private Button mButton2;
    private Button mButton3;

    /**
     * Holds the whole MyOrder parcel, not just an id; every view and request below reads from it.
     */
    private MyOrder mOrderId;

    /**
     * Result of the latest confirm or delete request, written by a success listener just before it
     * posts the detailHandler message that reads it.
     */
    private ResultInfo mInfo;

    @Override
    public void requestData() {

    }

    /**
     * Must run after onInitView has found every view, since it writes to all of them; it
     * dereferences mOrderId without a null check.
     */
    private void onAttachView() {
        // When the goods list is null, the goods list, note, count and total are left as they were
        // and only the header fields below are filled.
        if (mOrderId.getmGoods() != null) {
            mAdapter.updateList(mOrderId.getmGoods());
            if (!TextUtils.isEmpty(mOrderId.getmNote())) {
                mOrderNoteTv.setText(getString(R.string.order_note_prefix, mOrderId.getmNote()));
            } else {
                mOrderNoteTv.setVisibility(View.GONE);
            }
            int amount = 0;
            String gift = "";
            // Sums item quantities, not line count: two products with amounts 2 and 3 show a total
            // of 5.
            for (Product product : mOrderId.getmGoods()) {
                amount += product.getmAmount();
            }
            mTvGift.setText(gift.length() > 0 ? gift.substring(0, gift.length() - 1) : gift);
            mTotalNumTv.setText(getString(R.string.order_text3, amount));
            mTotalPriceTv.setText(getString(R.string.money_sum, mOrderId.getmTotal()));
        }
        mOrderNoTv.setText(getString(R.string.order_no_prefix, mOrderId.getmOrderId()));
        mOrderTimeTv.setText(getString(R.string.order_time_prefix, mOrderId.getmTime()));
        // Consignee and phone share one TextView, separated by a run of spaces.
        mOrderPersonTv.setText(mOrderId.getmConsignee() + "      " + mOrderId.getmPhone());
        mOrderAddressTv.setText(getString(R.string.order_address_prefix, mOrderId.getmAddress()));
        mHallNameTv.setText(mOrderId.getmShopName());
        mDeliverTv.setText("￥" + mOrderId.getmFree());
        // State text and button setup both come from the same state value, so the labels that
        // doClick compares against follow the order's state.
        Utility.setState(mOrderId.getmState(), mTvState);
        Utility.getState(mOrderId.getmState(), mButton, mButton2, mButton3);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be started with a MyOrder parcel under the "order_id"
        // extra.
        mOrderId = (MyOrder) getActivity().getIntent().getParcelableExtra("order_id");

        AppLog.Logd("Fly", "Order ID======" + mOrderId);
        // These registrations are matched by the unregistrations in onDestroy; without them the
        // shared ManagerListener would keep calling a destroyed fragment.
        ManagerListener.newManagerListener().onRegisterConfirmListener(this);
        ManagerListener.newManagerListener().onRegisterFinishListener(this);
        ManagerListener.newManagerListener().onRegisterPayingListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pcenter_order_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);

    }

    private void onInitView(View view) {
        setTitleText(R.string.order_detail_title);
        // Title and left header icon are set through PayCommonFragment before the views are bound.
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

        mListView = (ListViewForScrollView) view.findViewById(R.id.productlist);
        mAdapter = new OrderProductAdapter(getActivity(), null);
        mListView.setAdapter(mAdapter);
        mDeliverTv = (TextView) view.findViewById(R.id.deliver_money);
        mOrderNoTv = (TextView) view.findViewById(R.id.order_no);
        mOrderTimeTv = (TextView) view.findViewById(R.id.order_time);
        mOrderPersonTv = (TextView) view.findViewById(R.id.order_person);
        mOrderAddressTv = (TextView) view.findViewById(R.id.order_address);
        mOrderNoteTv = (TextView) view.findViewById(R.id.order_note);
        mHallNameTv = (TextView) view.findViewById(R.id.hall_name);
        mTotalNumTv = (TextView) view.findViewById(R.id.product_amount_tv);
        mTotalPriceTv = (TextView) view.findViewById(R.id.money_sum);
        mHallLayout = (RelativeLayout) view.findViewById(R.id.hall_layout);
        mHallLayout.setOnClickListener(this);
        mTvState = (TextView) view.findViewById(R.id.detail_state);
        mButton = (Button) view.findViewById(R.id.detail_order_btn);
        mButton2 = (Button) view.findViewById(R.id.detail_order_btn1);
        mButton3 = (Button) view.findViewById(R.id.detail_order_btn2);
        mTvGift = (TextView) view.findViewById(R.id.deliver_gift);

        mButton.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        mButton3.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        onAttachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the three order buttons are handled here; the hall layout also uses this listener, but
     * its id matches no case, so a tap on it does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.detail_order_btn:
                doClick(mButton.getText().toString());
                break;
            case R.id.detail_order_btn1:
                doClick(mButton2.getText().toString());
                break;
            case R.id.detail_order_btn2:
                doClick(mButton3.getText().toString());
                break;
        }
    }

    /**
     * Compares the tapped label with string resources in order, so a label matching none of them
     * is ignored. For the delete label, state "1" goes to notifyPayDelete and any other state to
     * notifyFinishDelete; both lead to the same server request but different handler messages.
     */
    private void doClick(String string) {

        if (getActivity().getString(R.string.delete).equals(string)) {
            if ("1".equals(mOrderId.getmState())) {
                ManagerListener.newManagerListener().notifyPayDelete(mOrderId);
            } else {
                ManagerListener.newManagerListener().notifyFinishDelete(mOrderId);
            }
        } else if (getActivity().getString(R.string.order_state1).equals(string)) {
            ManagerListener.newManagerListener().notifyPay(mOrderId);
        } else if (getActivity().getString(R.string.order_state2).equals(string)) {
            ManagerListener.newManagerListener().notifyReturn(mOrderId);
        } else if (getActivity().getString(R.string.order_state3).equals(string)) {
            ManagerListener.newManagerListener().notifyConfirm(mOrderId);
        } else if (getActivity().getString(R.string.order_state4).equals(string)) {
            ManagerListener.newManagerListener().notifyRate(mOrderId);
        } else if (getActivity().getString(R.string.order_state5).equals(string)) {
            ManagerListener.newManagerListener().notifySearch(mOrderId);
        }

    }

    @Override
    public void onRateNotify(MyOrder myOrder) {

    }

    /**
     * Builds a POST to the confirm URL carrying the order id as both "id" and "orderSN" plus the
     * stored user password. CommonParser turns the reply into the ResultInfo that the success
     * listener casts.
     */
    @Override
    public void onConfirmNotify(MyOrder myOrder) {
        RequestParam param = new RequestParam();

        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?" + Constant.CONFIRM_ORDER_REQUEST_URL);
        url.setmGetParamPrefix("id").setmGetParamValues(myOrder.getmOrderId());
        url.setmGetParamPrefix("orderSN").setmGetParamValues(myOrder.getmOrderId());
        url.setmGetParamPrefix("password").setmGetParamValues(SharePreferenceUtils.getInstance(getActivity()).getUser().getPass());
        param.setmHttpURL(url);
        param.setPostRequestMethod();
        param.setmParserClassName(CommonParser.class.getName());

        RequestManager.getRequestData(getActivity(), createConfirmReqSuccessListener(), createConfirmReqErrorListener(), param);
    }

    private Response.Listener<Object> createConfirmReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                // Drops the reply if the fragment has lost its activity, because the handler would
                // call getActivity().
                if (getActivity() == null || isDetached()) {
                    return;
                }

                mInfo = (ResultInfo) response;

                if (!isDetached()) {
                    // Removing pending messages first keeps at most one "confirmed" message queued
                    // if replies arrive twice.
                    detailHandler.removeMessages(2);
                    detailHandler.sendEmptyMessage(2);
                }

            }
        };
    }

    private Response.ErrorListener createConfirmReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the user gets no toast and the screen stays open.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                AppLog.Loge(" data failed to load" + error.getMessage());
            }
        };
    }

    @Override
    public void onSearchNotify(MyOrder myOrder) {

    }

    @Override
    public void onReturnNotify(MyOrder myOrder) {

    }

    /**
     * Sends the same delete request as onPayDeleteNotify; only the listeners differ, so success
     * posts message 0 instead of 1.
     */
    @Override
    public void onDeleteNotify(MyOrder myOrder) {
        RequestParam param = new RequestParam();

        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?delete");
        url.setmGetParamPrefix("id").setmGetParamValues("5");
        url.setmGetParamPrefix("orderSN").setmGetParamValues(myOrder.getmOrderId());
        param.setmHttpURL(url);
        param.setPostRequestMethod();
        param.setmParserClassName(CommonParser.class.getName());

        RequestManager.getRequestData(getActivity(), createDeleteReqSuccessListener(), createDeleteReqErrorListener(), param);

    }

    private Response.Listener<Object> createDeleteReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                if (getActivity() == null || isDetached()) {
                    return;
                }

                mInfo = (ResultInfo) response;

                if (!isDetached()) {
                    // Message 0 marks a delete that did not go through the state "1" branch of
                    // doClick.
                    detailHandler.removeMessages(0);
                    detailHandler.sendEmptyMessage(0);
                }

            }
        };
    }

    private Response.ErrorListener createDeleteReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                AppLog.Loge(" data failed to load" + error.getMessage());
            }
        };
    }

    @Override
    public void onPayNotify(MyOrder myOrder) {
        // Hands order id, total and shop name to PayCommonFragment's payment flow; on success the
        // callback starts a request task with this fragment.
        onPay(myOrder.getmOrderId(), myOrder.getmTotal(), myOrder.getmShopName(), new PayCallBack() {

            @Override
            public void onPaySuccess() {
                // 更新当前页面
                startReqTask(OrderDetailFragment.this);
            }

        });
    }

    @Override
    public void onDestroy() {
        // Unregisters all three listeners so later broadcasts no longer reach this fragment.
        super.onDestroy();
        ManagerListener.newManagerListener().onUnRegisterConfirmListener(this);
        ManagerListener.newManagerListener().onUnRegisterFinishListener(this);
        ManagerListener.newManagerListener().onUnRegisterPayingListener(this);
    }

    @Override
    public void onPayDeleteNotify(MyOrder myOrder) {
        // Request built like onDeleteNotify's, with a fixed "id" of "5" and the order number as
        // "orderSN".
        RequestParam param = new RequestParam();

        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://www.shop.example/member/index.php?delete");
        url.setmGetParamPrefix("id").setmGetParamValues("5");
        url.setmGetParamPrefix("orderSN").setmGetParamValues(myOrder.getmOrderId());
        param.setmHttpURL(url);
        param.setPostRequestMethod();
        param.setmParserClassName(CommonParser.class.getName());

        RequestManager.getRequestData(getActivity(), createPayDeleteReqSuccessListener(), createPayDeleteReqErrorListener(), param);
    }

    private Response.Listener<Object> createPayDeleteReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                if (getActivity() == null || isDetached()) {
                    return;
                }

                mInfo = (ResultInfo) response;

                if (!isDetached()) {
                    // Message 1 is handled the same way as 0 in detailHandler; only the request
                    // path that sent it differs.
                    detailHandler.removeMessages(1);
                    detailHandler.sendEmptyMessage(1);
                }

            }
        };
    }

    private Response.ErrorListener createPayDeleteReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                AppLog.Loge(" data failed to load" + error.getMessage());
            }
        };
    }

    // 0: order deleted, 1: unpaid order deleted, 2: order confirmed
    public Handler detailHandler = new Handler() {
        // Created without an explicit Looper, so it handles messages on the thread that built the
        // fragment, the main thread in normal use, where toasts and finish() are allowed.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    // Only a result code of 0 counts as success; any other code shows nothing and
                    // keeps the screen open.
                    if (mInfo.getmCode() == 0) {
                        SmartToast.makeText_2(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                        // Closing the activity removes this detail page once its order is gone.
                        getActivity().finish();
                    }
                    break;
                case 2:
                    if (mInfo.getmCode() == 0) {
                        SmartToast.makeText(getActivity(), R.string.life_helper_send_success, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                    break;
            }
            // Runs for every message, success or not, so other registered screens refresh even
            // after a rejected request.
            ManagerListener.newManagerListener().notifyUpdate();
        };
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Casts the adapter item to Product, so OrderProductAdapter must return Product objects
        // for this to work.
        Product product = (Product) ((Adapter) parent.getAdapter()).getItem(position);
        // Opens the product page by the product's id from this fragment.
        UIHelper.toProductInfoActivity(this, product.getmId());
    }

    @Override
    public String onEncapleOrderInfo(HttpURL url) {
        return null;
    }

}
