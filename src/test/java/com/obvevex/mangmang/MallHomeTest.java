/*
 * Launches MainActivity against the backend and checks the mall tab. The tab label, the mall
 * fragment's header, three recommended products with their formatted price, and two banners must
 * all appear, with the loading and failure layouts hidden. With the backend stopped, the failure
 * layout must show and the product grid stay empty. Two back presses in a row must first show the
 * exit toast and then finish the activity.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvevex.mangmang.model.mall.bean.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallHomeTest extends AppTest {

    @Test
    public void startShowsTabsAndTheMallFromTheBackend() throws Exception {
        MainActivity activity = launch();
        android.view.ViewGroup tabs = activity.findViewById(R.id.tab_bottom);
        // Child 1 of the bottom tab bar is the mall tab.
        assertEquals("商城", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The mall fragment is registered under the tag "1", the same index as its tab.
        View mall = activity.getSupportFragmentManager().findFragmentByTag("1").getView();
        assertEquals("商城", ((TextView) mall.findViewById(R.id.header_title)).getText().toString());

        GridView grid = activity.findViewById(R.id.gridview);
        // The grid fills only when the backend answers, so the wait ends when all three
        // recommended products are bound.
        waitFor("recommended goods", () -> grid.getAdapter().getCount() == 3);
        Product first = (Product) grid.getAdapter().getItem(0);
        assertEquals("婴儿配方奶粉 1段", first.getmName());
        View row = grid.getAdapter().getView(0, null, grid);
        // The price 198 is shown with the ￥ sign and one decimal place, as 198.0.
        assertEquals("￥198.0", ((TextView) row.findViewById(R.id.product_price)).getText().toString());
        android.support.v4.view.ViewPager banners = activity.findViewById(R.id.viewpager);
        // The ViewPager has no adapter until the banners arrive, so the null check guards the
        // count.
        waitFor("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_fail).getVisibility());
    }

    @Test
    public void unreachableBackendShowsTheFailureState() throws Exception {
        // Stopping the backend before launch makes every request fail, which is the only route to
        // the failure layout in this test.
        backend.stop();
        MainActivity activity = launch();
        View failed = activity.findViewById(R.id.loading_fail);
        waitFor("failure state", () -> failed.getVisibility() == View.VISIBLE);
        // The grid still has an adapter, and it holds zero products.
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesEveryActivity() throws Exception {
        MainActivity activity = launch();
        // The first press only shows the double_back_exit_ap toast. A second press right after it,
        // within the two-second window the test name gives, finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_back_exit_ap), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
