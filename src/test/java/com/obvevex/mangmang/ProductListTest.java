/*
 * Drives a mall category's product list through the app's screens: it opens the list from the main
 * activity's category view and waits for the backend's pages to appear in the XListView. It then
 * sorts by price, pulls the list down to refresh, loads a second page from the footer and opens a
 * product. The helpers encode the list's layout: product rows sit one position past the header, so
 * rowText adds one, and the footer is the outer adapter's last position. touch builds raw motion
 * events, so the pull gesture goes through the list's own touch handling. backend.received is the
 * request log, used to count the requests a gesture causes.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obvevex.mangmang.model.mall.activities.ProductInfoActivity;
import com.obvevex.mangmang.model.mall.activities.ProductListActivity;
import com.obvevex.mangmang.util.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends AppTest {

    /** The category list that the mall tab's category view opens. */
    private static ProductListActivity openCategory(MainActivity main, int categoryViewId) {
        // The click makes the main activity start the list, and started is given that activity and
        // the list's class; its result is read as the list.
        main.findViewById(categoryViewId).performClick();
        return started(main, ProductListActivity.class);
    }

    private static ListAdapter products(XListView list) {
        // The list wraps its product adapter to add the header and footer, so the wrapped count is
        // the number of products alone: a first page reads 10 whatever the header and footer add.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The text of view id in product row i (the header is row 0 of the list). */
    private static String rowText(XListView list, int i, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the row read is never one
        // recycled from another position.
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View footer(XListView list) {
        // With one header, 10 products and one footer the outer count is 12, and the footer sits
        // at position 11.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x stays at 100 and only y varies; the last 0 is
        // the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a shared pool, so each one is recycled once the view has
        // handled it.
        event.recycle();
    }

    @Test
    public void categoryListsItsGoodsSortsRefreshesAndOpensAProduct() throws Exception {
        ProductListActivity activity = openCategory(launch(), R.id.mall_category1);
        assertEquals("奶粉", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        XListView list = activity.findViewById(R.id.xlistview);
        // The rows are read only after the first page of 10 has arrived.
        waitFor("first page", () -> products(list).getCount() == 10);
        assertEquals("婴儿配方奶粉 1段", rowText(list, 0, R.id.product_name));
        assertEquals("￥198.0", rowText(list, 0, R.id.product_price));
        assertEquals("已售56", rowText(list, 0, R.id.product_sales));
        assertEquals("5分", rowText(list, 0, R.id.product_score));

        // Sorting sends a new request but the count stays 10, so the wait also checks that the
        // first row has become the cheapest goods.
        activity.findViewById(R.id.product_list_price).performClick();
        waitFor("cheapest first", () -> products(list).getCount() == 10
                && rowText(list, 0, R.id.product_name).equals("宝宝果泥"));
        assertEquals("宝宝面条", rowText(list, 1, R.id.product_name));

        // pulled down past the header's height and let go: the same order, loaded again
        int sent = backend.received.size();
        // Down at y 10, ten moves at 20, 60 … 380, and up at 400 make a drag of 390 pixels.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        for (int y = 20; y <= 400; y += 40) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, 400);
        // Right after the release the header shows its loading hint, before the backend has
        // answered.
        assertEquals(activity.getString(R.string.xlistview_header_hint_loading),
                ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
        // Exactly one more request than before the pull shows that the release triggered one load.
        waitFor("refresh", () -> backend.received.size() == sent + 1 && products(list).getCount() == 10);
        assertEquals("宝宝果泥", rowText(list, 0, R.id.product_name));
        // Once the load is done the header collapses back to height 0.
        assertEquals(0, list.findViewById(R.id.xlistview_header_content).getLayoutParams().height);

        // Position 1 is the first product because the header holds position 0; after the price
        // sort that is the cheapest goods, so its id extra is expected to be 109.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ProductInfoActivity info = started(activity, ProductInfoActivity.class);
        assertEquals("109", info.getIntent().getStringExtra("id"));
    }

    @Test
    public void loadMoreStopsAtAShortPageAndAnEmptyCategoryShowsItsNotice() throws Exception {
        MainActivity main = launch();
        ProductListActivity activity = openCategory(main, R.id.mall_category1);
        XListView list = activity.findViewById(R.id.xlistview);
        waitFor("first page", () -> products(list).getCount() == 10);
        // A full page of 10 leaves the footer visible; the second page brings only 2, 12 in all,
        // and after that short page the footer is gone.
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        footer(list).performClick();
        waitFor("second page", () -> products(list).getCount() == 12);
        assertEquals("宝宝面条", rowText(list, 11, R.id.product_name));
        assertEquals(View.GONE, footer(list).getVisibility());

        // The same main activity opens a second category whose goods list comes back empty.
        ProductListActivity empty = openCategory(main, R.id.mall_category8);
        XListView emptyList = empty.findViewById(R.id.xlistview);
        View notice = empty.findViewById(R.id.empty);
        waitFor("empty notice", () -> notice.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, emptyList.getVisibility());
        assertEquals(View.GONE, footer(emptyList).getVisibility());
        // The empty result still came from a goods list request.
        assertTrue(backend.received.contains("shop/goods_list"));
    }
}
