/*
 * Covers the goods cart and ordering: adding from a product detail, checking lines, changing
 * amounts, deleting, placing an order with payment off or on, and the log-in and missing-address
 * cases. addAndOpenCart adds a chosen number of the first recommended product, opens the cart and
 * waits until the backend's lines, with their cart ids, are shown. Totals count checked lines
 * only, and the order screen adds a freight of 10 to the goods. Whether payment succeeds is static
 * state set by setPaysForTest, so unpaid resets it after each test.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obvevex.mangmang.bizz.alipay.Alipay;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.activities.ProductInfoActivity;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.pcenter.activities.ChangeAddressActivity;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.mangmang.model.shopcar.activities.TakingOrderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCarTest extends AppTest {

    @After
    public void unpaid() {
        // Reset after every test, so a paying test does not leak into the next one.
        Alipay.setPaysForTest(false);
    }

    /** Adds count of the first recommended product from its detail, then opens the cart icon. */
    private ShopCarHomeActivity addAndOpenCart(int count, int lines) throws Exception {
        ProductInfoActivity info = ProductInfoTest.openFirstRecommended(launch());
        // The detail starts at an amount of 1, so count - 1 adds give count; count 2 means one
        // add.
        for (int i = 1; i < count; i++) {
            info.findViewById(R.id.imgbtn_product_add).performClick();
        }
        info.findViewById(R.id.add_to_cart).performClick();
        waitFor("added", () -> ShopCar.getShopCar().getShopAmountSum() == count);
        // The cart is opened from the detail's header icon.
        info.findViewById(R.id.header_right_more).performClick();
        ShopCarHomeActivity cart = started(info, ShopCarHomeActivity.class);
        ListView list = cart.findViewById(R.id.listView);
        // the lines of the backend's list (with their cart ids) replace those added here
        waitFor("cart", () -> list.getAdapter().getCount() == lines
                && ((Product) list.getAdapter().getItem(lines - 1)).getmCartId() != null);
        return cart;
    }

    private static View row(Activity cart, int i) {
        ListView list = cart.findViewById(R.id.listView);
        // Positions are read as they are: this cart list is read without a header offset.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void cartLineIsCheckedChangedAndOrderedUnpaid() throws Exception {
        ProductInfoTest.signIn();
        ShopCarHomeActivity cart = addAndOpenCart(2, 1);
        // Nothing is checked yet, so the total is 0.00 although the line holds 2 pieces.
        assertEquals("合计：￥0.00", text(cart, R.id.money_total));
        row(cart, 0).findViewById(R.id.product_checkbox).performClick();
        // 2 pieces at 198.00 give 396.00.
        assertEquals("合计：￥396.00", text(cart, R.id.money_total));
        row(cart, 0).findViewById(R.id.imgbtn_product_add).performClick();
        // A third piece makes 3 × 198 = 594.00, and the backend line then holds 3.
        waitFor("amount 3", () -> text(cart, R.id.money_total).equals("合计：￥594.00"));
        assertEquals(3, backend.data.getJSONObject("carts").getJSONArray("7").getJSONObject(0).getInt("goods_num"));

        cart.findViewById(R.id.confirm_btn).performClick();
        TakingOrderActivity order = started(cart, TakingOrderActivity.class);
        waitFor("address", () -> text(order, R.id.name).equals("李芒芒"));
        // The order adds the freight of 10: 594 + 10 = 604.
        assertEquals("合计：￥604.00", text(order, R.id.total_money));
        order.findViewById(R.id.take_order).performClick();
        waitFor("order", order::isFinishing);
        // With payment off the order is placed but not paid: the fail toast shows, the order is
        // stored unpaid for 604 and the backend cart is emptied.
        assertEquals(order.getString(R.string.alipay_fail_promt), ShadowToast.getTextOfLatestToast());
        JSONObject placed = backend.data.getJSONObject("orders").getJSONArray("7").getJSONObject(0);
        assertEquals("unpaid", placed.getString("order_state"));
        assertEquals(604.0, placed.getDouble("order_amount"), 0);
        assertEquals(0, backend.data.getJSONObject("carts").getJSONArray("7").length());
    }

    @Test
    public void onlyCheckedLinesCountAndAreDeleted() throws Exception {
        ProductInfoTest.signIn();
        // A second line, goods 201 with cart id 50, goes into member 7's backend cart before the
        // cart opens, so the cart shows 2 lines.
        JSONObject second = new JSONObject().put("cart_id", "50").put("goods_id", "201").put("goods_num", 1);
        backend.member("carts", "7").put(second);
        ShopCarHomeActivity cart = addAndOpenCart(1, 2);
        ListView list = cart.findViewById(R.id.listView);
        row(cart, 0).findViewById(R.id.product_checkbox).performClick(); // the seeded 201
        // One piece of goods 201 gives 89.90; the unchecked 101 does not count.
        assertEquals("合计：￥89.90", text(cart, R.id.money_total));
        row(cart, 0).findViewById(R.id.imgbtn_product_minus).performClick(); // not below 1
        idle();
        // After idle the backend amount is still 1.
        assertEquals(1, backend.member("carts", "7").getJSONObject(0).getInt("goods_num"));
        cart.findViewById(R.id.del_all).performClick();
        // Deleting the checked 201 leaves one line, the 101 added from the detail, and with
        // nothing checked the total returns to 0.00.
        waitFor("deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals("101", backend.member("carts", "7").getJSONObject(0).getString("goods_id"));
        assertEquals("合计：￥0.00", text(cart, R.id.money_total));
    }

    @Test
    public void cartTabAsksToLogInWhenSignedOut() throws Exception {
        MainActivity main = launch();
        // Without signIn, the cart tab shows its log-in view.
        main.switchTab("购物车");
        idle();
        View unlogin = main.findViewById(R.id.unlogin_shop_car);
        assertEquals(View.VISIBLE, unlogin.getVisibility());
        main.findViewById(R.id.login_button).performClick();
        // The log-in screen is started for a result.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void buyNowPaysWhenThePaymentDoesAndNoAddressAsksForOne() throws Exception {
        ProductInfoTest.signIn();
        // Payment succeeds in this test; unpaid turns it off again afterwards.
        Alipay.setPaysForTest(true);
        ProductInfoActivity info = ProductInfoTest.openFirstRecommended(launch());
        // Buy goes straight to the order screen with one piece, skipping the cart.
        info.findViewById(R.id.buy).performClick();
        TakingOrderActivity order = started(info, TakingOrderActivity.class);
        waitFor("address", () -> text(order, R.id.name).equals("李芒芒"));
        assertEquals("合计：￥208.00", text(order, R.id.total_money)); // 198 and the freight of 10
        order.findViewById(R.id.take_order).performClick();
        waitFor("paid", order::isFinishing);
        // A paid order finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());

        backend.data.getJSONArray("addresses").remove(0); // the member's only address
        // The same detail is bought again, now with no address left.
        info.findViewById(R.id.buy).performClick();
        TakingOrderActivity second = started(info, TakingOrderActivity.class);
        // With no address the address block is hidden and the order button stays clickable.
        waitFor("no address", () -> second.findViewById(R.id.takingorder_add).getVisibility() == View.GONE
                && second.findViewById(R.id.take_order).isClickable());
        // Taking the order without an address starts the address screen for a result.
        second.findViewById(R.id.take_order).performClick();
        assertTrue(shadowOf(second).getNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(ChangeAddressActivity.class.getName()));
    }
}
