/*
 * Covers the score cart, where goods are exchanged for member points instead of paid for.
 * openScoreCart signs in, adds one piece of the first score goods from its detail and waits for
 * the cart that the detail starts. The tests change amounts, delete a checked line, exchange, or
 * get refused for too few points, checking both the screen and the backend's score_carts and users
 * data for member 7. One test skips the screens and reads a line stored through ShopCarDbAdapter
 * into the ScoreCart singleton, whose amount sum is the cart state every test reads.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.bizz.scorecart.ScoreCart;
import com.obvevex.mangmang.dao.ShopCarDbAdapter;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.mall.activities.ProductScoreInfoActivity;
import com.obvevex.mangmang.model.shopcar.activities.ScoreShopCarActivity;
import com.obvevex.mangmang.model.shopcar.activities.TakingScoreOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreCartTest extends AppTest {

    /** The score cart, opened by adding the first score goods (one piece) from the mall tab. */
    private ScoreShopCarActivity openScoreCart() throws Exception {
        // Adding needs a signed-in member; without signIn the detail only asks the member to log
        // in, as ScoreGoodsTest checks.
        ProductInfoTest.signIn();
        // openList and openRow come from ScoreGoodsTest, so both tests load the list and the
        // detail the same way.
        ProductScoreInfoActivity info = ScoreGoodsTest.openRow(ScoreGoodsTest.openList(launch()), 0, "宝宝纯棉围兜");
        info.findViewById(R.id.add_to_cart).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait only sees that the add has
        // finished and started the cart, and started can still take that intent.
        waitFor("added", () -> shadowOf(info).peekNextStartedActivity() != null);
        ScoreShopCarActivity cart = started(info, ScoreShopCarActivity.class);
        ListView list = cart.findViewById(R.id.listView);
        // One line: the single goods added above.
        waitFor("score cart", () -> list.getAdapter().getCount() == 1);
        return cart;
    }

    @Test
    public void amountsStayWithinTheLimitAndTheExchangeEmptiesTheCart() throws Exception {
        ScoreShopCarActivity cart = openScoreCart();
        ListView list = cart.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        // One piece at 300 points gives a total of 300.
        assertEquals("合计：300积分", ((TextView) cart.findViewById(R.id.money_total)).getText().toString());

        row.findViewById(R.id.imgbtn_product_add).performClick();
        waitFor("amount 2", () -> ScoreCart.getShopCar().getShopAmountSum() == 2);
        row.findViewById(R.id.imgbtn_product_add).performClick(); // past the limit of 2
        assertEquals("超过积分允许兑换的最大商品数量！", ShadowToast.getTextOfLatestToast());
        // idle runs the clicks' pending work before the backend is read, and the stored count is
        // still 2 after the refused add.
        idle();
        assertEquals(2, backend.data.getJSONObject("score_carts").getJSONArray("7")
                .getJSONObject(0).getInt("pgoods_choosenum"));

        cart.findViewById(R.id.confirm_btn).performClick();
        TakingScoreOrderActivity order = started(cart, TakingScoreOrderActivity.class);
        TextView address = order.findViewById(R.id.address);
        // The order screen loads the member's address before the exchange can be taken.
        waitFor("address", () -> address.getText().length() > 0);
        assertEquals("广东省 深圳市 南山区科技园路1号", address.getText().toString());
        order.findViewById(R.id.take_order).performClick();
        // The order screen finishes once the exchange succeeds.
        waitFor("exchange", order::isFinishing);
        // The cart is emptied and, after two pieces at 300 points (600 spent), the member is
        // expected to hold 600 points.
        assertEquals(0, ScoreCart.getShopCar().getShopAmountSum());
        assertEquals("600", backend.find("users", "member_id", "7").getString("member_points"));
    }

    @Test
    public void checkedLinesAreDeleted() throws Exception {
        ScoreShopCarActivity cart = openScoreCart();
        ListView list = cart.findViewById(R.id.listView);
        // The line is checked before del_all, which then removes it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.product_checkbox).performClick();
        cart.findViewById(R.id.del_all).performClick();
        waitFor("deleted", () -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_shop_car).getVisibility());
        // The backend's list for member 7 is emptied too, and the empty-cart view is shown.
        assertEquals(0, backend.data.getJSONObject("score_carts").getJSONArray("7").length());
    }

    @Test
    public void localCartStoreIsReadIntoTheCartAndEmptied() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Product stored = new Product();
        // A product with an amount of 2 is written straight to the local store, with no screen
        // involved.
        stored.setmId("31");
        stored.setmName("宝宝围兜");
        stored.setmPrice(29f);
        stored.setmAmount(2);
        new ShopCarDbAdapter(context).addData(stored);
        // getDbShopProList loads the stored lines into the singleton, whose amount sum becomes the
        // stored 2.
        ScoreCart.getShopCar().getDbShopProList(context);
        assertEquals(2, ScoreCart.getShopCar().getShopAmountSum());
        assertEquals("宝宝围兜", ScoreCart.getShopCar().getShopproductList().get(0).getmName());
        // emptyproductes clears the local store too, so a fresh adapter reads no rows.
        ScoreCart.getShopCar().emptyproductes(context);
        assertEquals(0, new ShopCarDbAdapter(context).getDataList().size());
    }

    @Test
    public void anExchangeRefusedForTooFewPointsSaysSoAndLeavesTheOrderButtonClickable() throws Exception {
        ScoreShopCarActivity cart = openScoreCart();
        cart.findViewById(R.id.confirm_btn).performClick();
        TakingScoreOrderActivity order = started(cart, TakingScoreOrderActivity.class);
        TextView address = order.findViewById(R.id.address);
        waitFor("address", () -> address.getText().length() > 0);
        // The points drop after the order screen has loaded, so the refusal comes from the backend
        // when the order is taken; 100 is less than the 300 that one piece costs.
        backend.find("users", "member_id", "7").put("member_points", "100"); // the goods cost 300
        View take = order.findViewById(R.id.take_order);
        take.performClick();
        waitFor("refused", () -> "下单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A refused exchange leaves the button clickable and the screen open for a retry, the cart
        // keeps its one piece and the member keeps 100 points.
        assertTrue(take.isClickable());
        assertFalse(order.isFinishing());
        assertEquals(1, ScoreCart.getShopCar().getShopAmountSum());
        assertEquals("100", backend.find("users", "member_id", "7").getString("member_points"));
    }
}
