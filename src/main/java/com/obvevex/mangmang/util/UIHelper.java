package com.obvevex.mangmang.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obvevex.mangmang.model.mall.activities.CommentListActivity;
import com.obvevex.mangmang.model.mall.activities.ProductInfoActivity;
import com.obvevex.mangmang.model.mall.activities.ProductListActivity;
import com.obvevex.mangmang.model.mall.activities.ProductScoreInfoActivity;
import com.obvevex.mangmang.model.pcenter.activities.AddressManageActivity;
import com.obvevex.mangmang.model.pcenter.activities.ChangeAddressActivity;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.SNSMainListActivity;

/**
 * UI助手类
 * UI界面之间跳转操作帮助类
 *
 */
public class UIHelper {

    /**
     * 跳转圈子微博列表界面
     *
     * @param context  上下文
     * @param circleId 圈子ID
     */
    public static void toCirCleWeiboActivity(Fragment context, String circleId) {
        // Uses the host activity as the Intent context but starts through the fragment. The target
        // reads the circle ID under the key "id", the same key used for product IDs below.
        Intent intent = new Intent(context.getActivity(), SNSMainListActivity.class);
        intent.putExtra("id", circleId);
        context.startActivity(intent);
    }


    /**
     * 跳转商品详情界面
     *
     * @param context 上下文
     * @param proId   商品ID
     */
    public static void toProductInfoActivity(Fragment context, String proId) {
        // The product ID goes under "id", the same key that toOrderInfoActivity replaces with
        // "order_id" for this same target activity.
        Intent intent = new Intent(context.getActivity(), ProductInfoActivity.class);
        intent.putExtra("id", proId);
        context.startActivity(intent);
    }

    /**
     * 跳转商品详情界面
     *
     * @param context 上下文
     * @param orderId 订单ID
     */
    public static void toOrderInfoActivity(Context context, String orderId) {
        // Opens ProductInfoActivity, not an order screen, with the ID under "order_id" instead of
        // "id", so the target has to read that key for this path.
        Intent intent = new Intent(context, ProductInfoActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }


    /**
     * 跳转商品评分详情界面
     *
     * @param context
     * @param proId   商品ID
     */
    public static void toProductScoreInfoActivity(Fragment context, String proId) {
        Intent intent = new Intent(context.getActivity(), ProductScoreInfoActivity.class);
        intent.putExtra("id", proId);
        context.startActivity(intent);
    }

    /**
     * 跳转商品评论详情界面
     *
     * @param context 上下文
     * @param proId   商品ID
     */
    public static void toProductCommentActivity(Fragment context, String proId) {
        Intent intent = new Intent(context.getActivity(), CommentListActivity.class);
        // Puts a String under PRODUCT_CATEGORY_INFO, while toProductListActivity puts a Bundle
        // under the same key. Each receiver must read the type its own caller writes.
        intent.putExtra(IntentBundleKey.PRODUCT_CATEGORY_INFO, proId);
        context.startActivity(intent);
    }

    /**
     * 跳转商品列表界面
     * @param context 上下文
     * @param bundle 商品Bundle对象
     */
    public static void toProductListActivity(Fragment context, Bundle bundle){
        Intent intent = new Intent(context.getActivity(), ProductListActivity.class);
        intent.putExtra(IntentBundleKey.PRODUCT_CATEGORY_INFO, bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转相应界面
     *
     * @param context   上下文
     * @param className 跳转的类名
     */
    public static void toClassActivity(Fragment context, String className) {
        // className must be fully qualified. An unknown name is only logged, intent stays null,
        // and nothing opens.
        Intent intent = null;
        try {
            intent = new Intent(context.getActivity(), Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转新增地址界面
     *
     * @param context 上下文给
     */
    public static void toAddressAddActivity(Fragment context) {
        Intent intent = new Intent(context.getActivity(), ChangeAddressActivity.class);
        // The extra and the request code both carry ORDER_ADDRESS_INTENT. Support fragments accept
        // request codes only in the lower 16 bits; 2065, 2067 and 2563 all fit.
        intent.putExtra("address_extra", Constant.ORDER_ADDRESS_INTENT);
        context.startActivityForResult(intent, Constant.ORDER_ADDRESS_INTENT);
    }


    /**
     * 跳转地址管理界面
     *
     * @param context 上下文给
     */
    public static void toAddressManageActivity(Fragment context) {
        Intent intent = new Intent(context.getActivity(), AddressManageActivity.class);
        intent.putExtra(IntentBundleKey.ORDER_TO_ADDRESS, true);
        // The result comes back to this fragment's onActivityResult under request code 2067.
        context.startActivityForResult(intent, 2067);
    }

    /**
     * 登录界面
     * @param context 上下文给
     */
    public static void toLoginActivity(Fragment context) {
        Intent intent = new Intent(context.getActivity(), LoginActivity.class);
        // The login result comes back to this fragment's onActivityResult under LOGIN_REQUEST_CODE.
        context.startActivityForResult(intent, Constant.LOGIN_REQUEST_CODE);
    }
}
