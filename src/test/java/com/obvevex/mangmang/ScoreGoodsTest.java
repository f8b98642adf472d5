/*
 * Covers the list and detail of the goods exchanged for points, reached from the mall tab.
 * openList and openRow load those screens and wait for their data, and ScoreCartTest reuses them.
 * rowText reads a row one position past the list's header. The tests check the texts of both
 * screens and how far each goods' amount can rise: the first stops at its exchange limit of 2, the
 * second at its storage of 3. They also check that an exchange without a signed-in member sends no
 * request.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.model.mall.activities.ProductScoreInfoActivity;
import com.obvevex.mangmang.model.mall.activities.ProductScoreListActivity;
import com.obvevex.mangmang.model.shopcar.activities.ScoreShopCarActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreGoodsTest extends AppTest {

    private static String rowText(ListView list, int i, int id) {
        // Position i + 1 skips the header at position 0.
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The score goods list of the mall tab, loaded. */
    static ProductScoreListActivity openList(MainActivity main) throws Exception {
        main.findViewById(R.id.mall_score_enter).performClick();
        ProductScoreListActivity list = started(main, ProductScoreListActivity.class);
        ListView rows = list.findViewById(R.id.xlistview);
        // The list holds two score goods, counted in the wrapped adapter so the header does not
        // count.
        waitFor("score goods", () -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
        return list;
    }

    /** The detail of score goods row i, loaded. */
    static ProductScoreInfoActivity openRow(ProductScoreListActivity list, int i, String name) throws Exception {
        ListView rows = list.findViewById(R.id.xlistview);
        // The click's position is i + 1 to skip the header, with a freshly built row as its view.
        rows.performItemClick(rows.getAdapter().getView(i + 1, null, rows), i + 1, 0);
        ProductScoreInfoActivity info = started(list, ProductScoreInfoActivity.class);
        // Waiting for the name means the detail's data has arrived, not just the screen.
        waitFor("score goods detail", () -> text(info, R.id.product_name).equals(name));
        return info;
    }

    @Test
    public void scoreGoodsAreListedShownAndAddedToTheScoreCart() throws Exception {
        ProductInfoTest.signIn();
        ProductScoreListActivity list = openList(launch());
        ListView rows = list.findViewById(R.id.xlistview);
        assertEquals("宝宝纯棉围兜", rowText(rows, 0, R.id.product_name));
        assertEquals("市场价:￥29.0", rowText(rows, 0, R.id.product_price));
        assertEquals("兑换积分:300", rowText(rows, 0, R.id.product_score_price));
        assertEquals("儿童保温杯", rowText(rows, 1, R.id.product_name));

        ProductScoreInfoActivity info = openRow(list, 0, "宝宝纯棉围兜");
        // The detail prints the market price with two decimals, where the list printed one.
        assertEquals("市场价:￥29.00", text(info, R.id.product_market_price));
        assertEquals("兑换积分:300", text(info, R.id.product_price));
        // The amount starts at 1, so one add makes 2.
        info.findViewById(R.id.imgbtn_product_add).performClick();
        assertEquals("2", text(info, R.id.txt_product_num));
        info.findViewById(R.id.add_to_cart).performClick();
        // The header shows the exchange count of 2 once the add is done, and the detail then
        // starts the score cart.
        waitFor("exchanged", () -> text(info, R.id.header_right_title).equals("兑换(2)"));
        started(info, ScoreShopCarActivity.class);
        // The backend keeps the line under member 7 with goods id 1 and the chosen amount of 2.
        JSONObject line = backend.data.getJSONObject("score_carts").getJSONArray("7").getJSONObject(0);
        assertEquals("1", line.getString("pgoods_id"));
        assertEquals(2, line.getInt("pgoods_choosenum"));
    }

    @Test
    public void amountIsBoundByTheLimitOrElseTheStorage() throws Exception {
        ProductScoreListActivity list = openList(launch());
        ProductScoreInfoActivity limited = openRow(list, 0, "宝宝纯棉围兜");
        View add = limited.findViewById(R.id.imgbtn_product_add);
        // From 1, the first add reaches the limit of 2 and the second is refused with a toast,
        // leaving 2.
        add.performClick();
        add.performClick();
        assertEquals("超过积分允许兑换的最大商品数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(limited, R.id.txt_product_num));

        ProductScoreInfoActivity stored = openRow(list, 1, "儿童保温杯");
        View plus = stored.findViewById(R.id.imgbtn_product_add);
        View minus = stored.findViewById(R.id.imgbtn_product_minus);
        // This goods is bound by its storage: two adds reach 3, the third is refused, and minus
        // still steps back from 3 to 2.
        plus.performClick();
        plus.performClick();
        assertEquals("3", text(stored, R.id.txt_product_num));
        plus.performClick();
        assertEquals("商品库存不足！", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(stored, R.id.txt_product_num));
        minus.performClick();
        assertEquals("2", text(stored, R.id.txt_product_num));
    }

    @Test
    public void loggedOutExchangeAsksToLogInAndSendsNothing() throws Exception {
        ProductScoreInfoActivity info = openRow(openList(launch()), 1, "儿童保温杯");
        // No signIn here: the request count taken before the click must be the same after it.
        int sent = backend.received.size();
        info.findViewById(R.id.add_to_cart).performClick();
        // idle runs the click's pending work before the toast and the count are read.
        idle();
        assertEquals("请先登录~~~", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.received.size());
    }
}
