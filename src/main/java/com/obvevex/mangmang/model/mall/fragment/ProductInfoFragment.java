/*
 * Shows one product's detail page. The product id comes from the host activity's intent, and a
 * detail request fills the banner, name, prices, rating and collect icon. Data flows from
 * requestData through the Volley success listener into mProduct and onDisplay, and until that
 * response arrives mProduct is null, which is why the collect, share and buy clicks check it
 * first. Between onCreate and onDestroy the fragment listens to the shared shop car and refreshes
 * the cart badge on each notify. It is also the callback ProductUpdateView uses to report adding
 * to the cart.
 */
package com.obvevex.mangmang.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.exception.CallBackNullException;
import com.obvevex.mangmang.bizz.exception.ProductCountException;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarListener;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.mall.bean.Rule;
import com.obvevex.mangmang.model.mall.parser.ProductInfoParser;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.mangmang.model.shopcar.activities.TakingOrderActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.adapter.BannerPagerAdapter;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.ProductUpdateView;
import com.obvevex.mangmang.util.view.SingleSelectCheckBoxs;
import com.obvevex.mangmang.util.view.ViewPagerWrapper;
import com.obvevex.mangmang.util.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance handles every click in onClick by view id and is handed to ProductUpdateView as its
 * ShopCarCallBack.
 */
public class ProductInfoFragment extends CommonFragment implements XListView.IXListViewListener,
        OnShopCarListener, View.OnClickListener, ProductUpdateView.ShopCarCallBack {
    private ProductUpdateView mProductUpdateView;
    private RelativeLayout mCommentLayout;
    private RelativeLayout mCategoryRuleLayout;
    private TextView mName, mMarketPrice, mPrices, mScore, mPicTxtTv, mAddShopTv, mNowBuyTv;
    private RatingBar mRBar;
    private ImageView mCollectImg, mShareImg;
    private PopupWindow rulePop;
    private LinearLayout specLayout;

    private BannerPagerAdapter mAdAdapter;
    /**
     * The id is concatenated into the detail and collect URLs and passed to the comment page, so a
     * missing "id" extra becomes the text "null" in both URLs.
     */
    private String mProId;
    /**
     * Null until a detail response succeeds with code 0. Each later successful load replaces it,
     * and its collect flag and amount are changed in place.
     */
    private Product mProduct;
    private TextView mSpecConfirm;
    private Map<Integer, Integer> mSpecSelectPosition = new HashMap<Integer, Integer>();

    private ViewPagerWrapper mVpWrapper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read at attach time, which runs before onCreate, so the id is set before any request is
        // built.
        mProId = activity.getIntent().getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs from onCreate, after onAttach has already stored mProId.
        startReqTask(this);
        // Paired with the unregister in onDestroy; while registered, each cart change reaches
        // notify.
        OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_product_info, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops the shared manager from calling back into a destroyed
        // fragment.
        OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only here, after the layout from onCreateView exists.
        onInitView(view);
    }

    private void onInitView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.mall_product_detail);
        mVpWrapper = (ViewPagerWrapper) view.findViewById(R.id.vpWrapper);
        mCommentLayout = (RelativeLayout) view.findViewById(R.id.goComment);
        mCommentLayout.setOnClickListener(this);
        mCategoryRuleLayout = (RelativeLayout) view.findViewById(R.id.category);
        mCategoryRuleLayout.setOnClickListener(this);
        // The cart icon in the header opens the cart home screen.
        setRightMoreIcon(R.drawable.ic_shopcarl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toClassActivity(ProductInfoFragment.this,
                        ShopCarHomeActivity.class.getName());
            }
        });
        // Sets the badge from the current cart total; notify keeps it current after that.
        onRefreshShopCarIcon();
        mName = (TextView) view.findViewById(R.id.product_name);
        mMarketPrice = (TextView) view.findViewById(R.id.product_market_price);
        mPrices = (TextView) view.findViewById(R.id.product_price);
        // setFlags replaces the paint's flags, so anti-aliasing is set again alongside the
        // strike-through on the market price.
        mMarketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        mScore = (TextView) view.findViewById(R.id.score);
        mRBar = (RatingBar) view.findViewById(R.id.rating_bar);
        mProductUpdateView = (ProductUpdateView) view.findViewById(R.id.product_update);

        mPicTxtTv = (TextView) view.findViewById(R.id.pic_text_detail);
        mPicTxtTv.setOnClickListener(this);
        mCollectImg = (ImageView) view.findViewById(R.id.collect);
        mCollectImg.setOnClickListener(this);
        // Starts as not collected; onDisplay switches the icon once the product's real state is
        // known.
        mCollectImg.setImageResource(R.drawable.collected_not);
        mShareImg = (ImageView) view.findViewById(R.id.share);
        mShareImg.setOnClickListener(this);
        mAddShopTv = (TextView) view.findViewById(R.id.add_to_cart);
        mAddShopTv.setOnClickListener(this);
        mNowBuyTv = (TextView) view.findViewById(R.id.buy);
        mNowBuyTv.setOnClickListener(this);
    }

    private void initRulePopupWindow() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_mall_select_spec, null);
        specLayout = (LinearLayout) view.findViewById(R.id.ly_spec);
        mSpecConfirm = (TextView) view.findViewById(R.id.spec_confirm);
        mSpecConfirm.setOnClickListener(this);
        rulePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        if (mProduct.getmRule() != null && mProduct.getmRule().size() > 0) {
            for (int i = 0; i < mProduct.getmRule().size(); i++) {
                Rule rule = mProduct.getmRule().get(i);
                View childView = inflater.inflate(R.layout.item_mall_select_spec, null);
                TextView mSpecName = (TextView) childView.findViewById(R.id.spec_name);
                SingleSelectCheckBoxs mSelect = (SingleSelectCheckBoxs) childView
                        .findViewById(R.id.spec_select);
                Map<Integer, String> mDatas = new HashMap<Integer, String>();
                for (int j = 0; j < rule.getValue().size(); j++) {
                    mDatas.put(j, rule.getValue().get(j));
                }

                mSelect.setSelectPosition(rule.getSelectPosition());
                mSpecSelectPosition.put(i, rule.getSelectPosition());
                mSelect.setData(mDatas);
                mSpecName.setText(rule.getName());
                mSelect.setTag(i);

                specLayout.addView(childView);
            }
        }

        rulePop.setAnimationStyle(R.style.customPopUpDialogAnim);
        rulePop.setBackgroundDrawable(new ColorDrawable(0x90000000));
        rulePop.setOutsideTouchable(true);
        rulePop.setFocusable(true);

    }

    /**
     * Shows the cart total as a badge or hides it. For example, a sum of 3 shows a badge of 3, and
     * a sum of 0 hides the badge.
     */
    private void onRefreshShopCarIcon() {
        if (ShopCar.getShopCar().getShopAmountSum() > 0) {
            setShopCarCount(ShopCar.getShopCar().getShopAmountSum());
        } else {
            setShopCarGone();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // avoid bug
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the detail GET request. goods_id is always sent, and member_id is added only when
     * Utility.isLogin is true. The response is parsed by ProductInfoParser and arrives as a
     * ResultInfo in the success listener.
     */
    @Override
    public void requestData() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/member/index.php?act=shop&op=goods_detail");
        url.setmGetParamPrefix("goods_id").setmGetParamValues("" + mProId);
        if (Utility.isLogin(getActivity()))
            url.setmGetParamPrefix("member_id").setmGetParamValues(
                    "" + SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
        param.setmHttpURL(url);
        param.setmParserClassName(ProductInfoParser.class.getName());
        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
                CreateErrorListener(), param);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {

            @Override
            public void onResponse(Object obj) {
                AppLog.Logd(obj.toString());
                AppLog.Loge(" data success to load" + obj.toString());
                // Clearing any queued NET_SUCCESS before sending a new one leaves a single message
                // pending on mLoadHandler, even with repeated responses.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                ResultInfo info = (ResultInfo) obj;
                // Code 0 means success. getObject holds the Product and getObject2 holds the
                // banner list. mProduct is set before onDisplay, because onDisplay hands mProduct
                // to ProductUpdateView.
                if (info.getmCode() == 0) {
                    mProduct = (Product) info.getObject();
                    mAdAdapter = new BannerPagerAdapter(getActivity(),
                            (List) info.getObject2());
                    mVpWrapper.setAdapter(mAdAdapter);
                    onDisplay(mProduct);

                } else {
                    // On any other code only a toast is shown, and mProduct keeps its previous
                    // value, which is null on the first load.
                    showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                }

            }
        };
    }

    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                // A response that arrives after the fragment lost its activity is dropped, so no
                // message is posted for a screen that is gone.
                if (getActivity() == null || isDetached())
                    return;
                // NET_SUCCESS is sent first and NET_FAILURE second, each after clearing its own
                // pending copies.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                if (!isDetached()) {
                    mLoadHandler.removeMessages(Constant.NET_FAILURE);
                    mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
                }
            }
        };
    }

    /**
     * Sends the same goods_id and member_id as the detail request, but here login is required.
     * Without it, a notice is shown and the method returns before any request is sent.
     */
    private void onCollect() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://shop.example/member/index.php?act=shop&op=collect");
        url.setmGetParamPrefix("goods_id").setmGetParamValues("" + mProId);
        if (Utility.isLogin(getActivity())) {
            url.setmGetParamPrefix("member_id").setmGetParamValues(
                    "" + SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
        } else {
            showSmartToast(R.string.login_notice, Toast.LENGTH_LONG);
            return;
        }
        param.setmHttpURL(url);
        // The reply only needs its code, so the common parser is used.
        param.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(getActivity(), CreatCollectReqSuccessListener(),
                CreateCollectErrorListener(), param);
    }

    private Response.Listener<Object> CreatCollectReqSuccessListener() {
        return new Response.Listener<Object>() {

            @Override
            public void onResponse(Object obj) {
                AppLog.Logd(obj.toString());
                AppLog.Loge(" data success to load" + obj.toString());
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                ResultInfo info = (ResultInfo) obj;
                if (info.getmCode() == 0) {
                    // The request carries no collect or uncollect value, so on code 0 the local
                    // flag is flipped (true becomes false and false becomes true) and onCollectDis
                    // shows the matching toast and icon. A non-zero code changes nothing and shows
                    // nothing.
                    mProduct.setmIsCollect(!mProduct.ismIsCollect());
                    onCollectDis();
                }

            }
        };
    }

    private Response.ErrorListener CreateCollectErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                if (getActivity() == null || isDetached())
                    return;
                // Unlike the detail error listener, this one posts no handler messages and only
                // shows the failure toast.
                showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
            }
        };
    }

    /**
     * Prices are written as the getters return them, with no number formatting, after the market
     * and member price labels.
     */
    protected void onDisplay(Product p) {
        mName.setText("" + p.getmName());
        mMarketPrice.setText("市场价:￥" + p.getmMarketPrice());
        mPrices.setText("会员价:" + p.getmPrice());
        // parseFloat throws if the score is not numeric text. For example, "4.5" gives four and a
        // half stars and the text "4.5分".
        mRBar.setRating(Float.parseFloat(p.getmScore()));
        mScore.setText(p.getmScore() + "分");
        if (p.ismIsCollect()) {
            mCollectImg.setImageResource(R.drawable.collected);
        } else {
            mCollectImg.setImageResource(R.drawable.collected_not);
        }
        // Passes mProduct rather than p; from the success listener they are the same object.
        mProductUpdateView.onAttachView(mProduct);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Called right after the flip. A true flag shows the collect-success toast and filled icon;
     * false shows the cancel toast and empty icon.
     */
    private void onCollectDis() {
        if (mProduct.ismIsCollect()) {
            showSmartToast(R.string.collect_success, Toast.LENGTH_LONG);
            mCollectImg.setImageResource(R.drawable.collected);
        } else {
            showSmartToast(R.string.cancel_collect_success, Toast.LENGTH_LONG);
            mCollectImg.setImageResource(R.drawable.collected_not);
        }
    }

    @Override
    public void notify(Bundle bundle) {
        // The bundle is ignored; any cart change just recomputes the badge from the cart total.
        onRefreshShopCarIcon();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.goComment:

                // Uses only mProId, so this works before the detail has loaded.
                UIHelper.toProductCommentActivity(this, mProId);

                break;
            case R.id.collect:
                // Collect, share and buy need the loaded product, so clicks on them before the
                // first successful load do nothing.
                if (mProduct == null)
                    break;
                onCollect();
                break;
            case R.id.share:
                if (mProduct == null)
                    break;
                // Shares the product name as plain text through the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, mProduct.getmName());
                startActivity(Intent.createChooser(share, "分享"));
                break;
            case R.id.add_to_cart:
                // The count and missing-callback exceptions are only printed, and the user sees no
                // message. A successful or failed add comes back through onSuccess, onFail or
                // login.
                try {
                    mProductUpdateView.onReqPullToShopCart(this);
                } catch (CallBackNullException e) {
                    e.printStackTrace();
                } catch (ProductCountException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.buy:
                if (mProduct == null)
                    break;
                onTakingOrder();
                break;
            default:
                break;
        }

    }

    private void onTakingOrder() {
        // Uses authLogin rather than Utility.isLogin. When not logged in, the login screen opens
        // and no order is started.
        if (authLogin()) {
            Intent buyIntent = new Intent(getActivity(), TakingOrderActivity.class);
            // The loaded product, including its current amount, goes to the order screen.
            buyIntent.putExtra(IntentBundleKey.PRODUCT, mProduct);
            // 商品详情页面立即购买
            buyIntent.putExtra(IntentBundleKey.REDIRECT_TYPE, false);
            startActivity(buyIntent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    private boolean authLogin() {
        User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
        // A stored user whose id is 0 or negative counts as logged out, the same as no user.
        return user != null && user.getId() > 0;
    }

    @Override
    public void onFail(String message) {
        // The message comes from ProductUpdateView; 2000 is passed as the toast duration.
        showSmartToast(message, 2000);
    }

    @Override
    public void onSuccess() {
        // After a successful add, the amount is reset to 1 in both the model and the counter, so
        // the next add starts from one.
        mProduct.setmAmount(1);
        mProductUpdateView.setProductCount(1);
        showSmartToast("加入成功!", 2000);
    }

    @Override
    public void login() {
        // ProductUpdateView calls this when adding needs a logged-in user.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

}
