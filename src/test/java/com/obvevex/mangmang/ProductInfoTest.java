/*
 * Tests the product detail screen, opened from the mall tab's recommended grid, against the seeded
 * backend: collecting, sharing, the amount stepper, adding to the cart and buying, both logged in
 * and out, plus a product that fails to load. signIn stores member 7 the way login keeps a user,
 * and PersonalCenterTest reuses it. Assertions check the screen, the backend's stored JSON and the
 * local cart, and compare counts of received requests to prove a click sent nothing.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.activities.ProductInfoActivity;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.shopcar.activities.TakingOrderActivity;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest extends AppTest {

    /** The seeded member 7, signed in as LoginActivity keeps a user. */
    static void signIn() {
        // Only the id and user name are set; id 7 is the key the users, collects and carts lookups
        // in these tests use.
        User user = new User();
        user.setId(7);
        user.setUserName("13800000001");
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** The detail of the first recommended product, opened from the mall tab and loaded. */
    static ProductInfoActivity openFirstRecommended(MainActivity main) throws Exception {
        GridView grid = main.findViewById(R.id.gridview);
        // The grid fills asynchronously, and three items is the seeded recommendation count, so
        // the click waits for it.
        waitFor("recommended goods", () -> grid.getAdapter().getCount() == 3);
        // The clicked view is built for cell 0 through the adapter, so no laid-out child is
        // needed.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ProductInfoActivity info = started(main, ProductInfoActivity.class);
        waitFor("product", () -> text(info, R.id.product_name).equals("婴儿配方奶粉 1段"));
        return info;
    }

    private static int drawable(View imageView) {
        // Reads the resource id a drawable was created from; the collect icon's state is checked
        // this way.
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheProductCollectsSharesAddsToTheCartAndBuys() throws Exception {
        signIn();
        ProductInfoActivity info = openFirstRecommended(launch());
        assertEquals(info.getString(R.string.mall_product_detail), text(info, R.id.header_title));
        // The seeded prices render with one decimal, 238.0 and 198.0.
        assertEquals("市场价:￥238.0", text(info, R.id.product_market_price));
        assertEquals("会员价:198.0", text(info, R.id.product_price));
        assertEquals("5分", text(info, R.id.score));
        assertEquals(5f, ((RatingBar) info.findViewById(R.id.rating_bar)).getRating(), 0f);

        View collect = info.findViewById(R.id.collect);
        // The icon starts as not collected; collecting stores goods id 101 in member 7's list and
        // swaps the icon.
        assertEquals(R.drawable.collected_not, drawable(collect));
        collect.performClick();
        waitFor("collected", () -> drawable(collect) == R.drawable.collected);
        assertEquals(info.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        assertEquals("101", backend.data.getJSONObject("collects").getJSONArray("7").getString(0));

        info.findViewById(R.id.share).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose text is the product
        // name.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("婴儿配方奶粉 1段", send.getStringExtra(Intent.EXTRA_TEXT));

        // Two clicks take the amount from 1 to 3; adding stores one cart line with goods_num 3,
        // the cart total becomes 3 and the amount resets to 1.
        info.findViewById(R.id.imgbtn_product_add).performClick();
        info.findViewById(R.id.imgbtn_product_add).performClick();
        assertEquals("3", text(info, R.id.txt_product_num));
        info.findViewById(R.id.add_to_cart).performClick();
        waitFor("added", () -> "加入成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray lines = backend.data.getJSONObject("carts").getJSONArray("7");
        assertEquals(1, lines.length());
        assertEquals("101", lines.getJSONObject(0).getString("goods_id"));
        assertEquals(3, lines.getJSONObject(0).getInt("goods_num"));
        assertEquals(3, ShopCar.getShopCar().getShopAmountSum());
        assertEquals("3", text(info, R.id.shop_car_num));
        assertEquals("1", text(info, R.id.txt_product_num));

        info.findViewById(R.id.buy).performClick();
        TakingOrderActivity order = started(info, TakingOrderActivity.class);
        // The order screen gets the product and REDIRECT_TYPE false; the default of true makes a
        // missing extra fail the check.
        Product product = (Product) order.getIntent().getSerializableExtra(IntentBundleKey.PRODUCT);
        assertEquals("101", product.getmId());
        assertFalse(order.getIntent().getBooleanExtra(IntentBundleKey.REDIRECT_TYPE, true));
    }

    @Test
    public void collectTogglesBackAndLoggedOutOnlyAsksToLogIn() throws Exception {
        MainActivity main = launch();
        ProductInfoActivity info = openFirstRecommended(main);
        View collect = info.findViewById(R.id.collect);
        int sent = backend.received.size();
        // Logged out, collect only shows login_notice: no request is sent and the icon is
        // unchanged.
        collect.performClick();
        idle();
        assertEquals(info.getString(R.string.login_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.received.size());
        assertEquals(R.drawable.collected_not, drawable(collect));

        signIn();
        collect.performClick();
        waitFor("collected", () -> drawable(collect) == R.drawable.collected);
        // A second click takes the collect back, leaving member 7's collect list empty.
        collect.performClick();
        waitFor("taken back", () -> drawable(collect) == R.drawable.collected_not);
        assertEquals(info.getString(R.string.cancel_collect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.data.getJSONObject("collects").getJSONArray("7").length());
    }

    @Test
    public void amountStaysAtLeastOneAndLoggedOutAddToCartOpensLogin() throws Exception {
        ProductInfoActivity info = openFirstRecommended(launch());
        View minus = info.findViewById(R.id.imgbtn_product_minus);
        // Minus is disabled at the floor of 1; one add enables it, and two minus clicks stop at 1
        // and disable it again.
        assertFalse(minus.isEnabled());
        info.findViewById(R.id.imgbtn_product_add).performClick();
        assertTrue(minus.isEnabled());
        minus.performClick();
        minus.performClick();
        assertEquals("1", text(info, R.id.txt_product_num));
        assertFalse(minus.isEnabled());

        int sent = backend.received.size();
        // Logged out, add-to-cart opens login and touches neither the backend nor the local cart,
        // so no carts object is created.
        info.findViewById(R.id.add_to_cart).performClick();
        started(info, LoginActivity.class);
        idle();
        assertEquals(sent, backend.received.size());
        assertEquals(0, ShopCar.getShopCar().getShopAmountSum());
        assertNull(backend.data.optJSONObject("carts"));
    }

    @Test
    public void aProductThatFailsToLoadIgnoresShareBuyAndCollect() throws Exception {
        signIn();
        // Opened directly with an id whose load fails, so the screen shows loading_fail.
        ProductInfoActivity info = open(ProductInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("id", "999"));
        waitFor("refused", () -> info.getString(R.string.loading_fail).equals(ShadowToast.getTextOfLatestToast()));
        int sent = backend.received.size();
        // After the failure, share, buy and collect do nothing: no activity starts, no request is
        // sent and the screen stays open.
        info.findViewById(R.id.share).performClick();
        info.findViewById(R.id.buy).performClick();
        info.findViewById(R.id.collect).performClick();
        idle();
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals(sent, backend.received.size());
        assertFalse(info.isFinishing());
    }
}
