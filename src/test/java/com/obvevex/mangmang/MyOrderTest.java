/*
 * Drives the member's order screens. These are the tabs of MyOrderActivity (all, to pay, sent and
 * to confirm, to rate), paging in tens through the list footer, paying through Alipay's test
 * switch, deleting, confirming receipt with the stored password, the order detail screen, and
 * Utility's state-to-label mapping. A member is signed in by writing a User into
 * SharePreferenceUtils, and each test reads or edits the backend's per-member order arrays
 * directly to set up or check order state. The @After hook turns the payment switch off again, so
 * a test that turns it on affects no other test.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.backend.Backend;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.alipay.Alipay;
import com.obvevex.mangmang.model.pcenter.activities.MyOrderActivity;
import com.obvevex.mangmang.model.pcenter.activities.OrderDetailActivity;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.Utility;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends AppTest {
    /**
     * Runs after every test, so each test starts with payment failing unless it calls
     * setPaysForTest(true) itself.
     */
    @After
    public void unpaid() {
        Alipay.setPaysForTest(false);
    }

    /** The app runs (MainActivity), then the member signs in. */
    private void signIn(int id, String pass) {
        // MainActivity is launched only for the first sign-in of a test; later calls just replace
        // the stored user.
        if (opened.isEmpty()) {
            launch();
        }
        // Only the id and password are stored. The password is what confirm-receipt sends, so a
        // wrong one here makes the backend refuse.
        User user = new User();
        user.setId(id);
        user.setPass(pass);
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** The order host on tab (its label), with rows orders loaded into the list of listId. */
    private MyOrderActivity orders(int tab, int listId, int rows) throws Exception {
        // Opened with a null intent, because the screen takes its member from the stored user.
        MyOrderActivity host = open(MyOrderActivity.class, null);
        click(host, tab);
        // Counts through the unwrapped adapter, so the list's header and footer rows are not
        // included in the number of rows.
        waitFor("orders", () -> rows(host, listId).getCount() == rows);
        return host;
    }

    /**
     * Collects the views whose text matches the label's string resource and clicks the first one.
     * It throws IndexOutOfBoundsException if nothing matches. The idle() afterwards runs the work
     * the click posts on the main thread.
     */
    private static void click(Activity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private static ListAdapter rows(Activity host, int listId) {
        ListView list = host.findViewById(listId);
        // The cast assumes the list has a header or footer, which is when ListView wraps its
        // adapter in HeaderViewListAdapter. Otherwise it throws ClassCastException. Positions and
        // counts from the wrapped adapter are data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(Activity host, int listId, int i) {
        // A fresh row is inflated for each call, so a button found on it is wired to the row's
        // current order.
        return rows(host, listId).getView(i, null, host.findViewById(listId));
    }

    /** The order detail that a row opened. */
    private OrderDetailActivity detail(Activity host, View row) {
        // The click starts OrderDetailActivity, and the intent is taken from the host's shadow and
        // used to open it. That intent is consumed, so a second call needs a new click.
        row.performClick();
        return open(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private JSONObject order(String member, String id) throws Exception {
        // Returns null once the order is gone from the member's array, which the deletion checks
        // rely on.
        return Backend.find(backend.member("orders", member), "order_id", id);
    }

    @Test
    public void eachTabListsTheMembersOrdersAndLoadsMoreAfterAFullPage() throws Exception {
        signIn(8, "baby456");
        // Member 8 has three orders on the all tab, one in each of the unpaid, shipped and
        // received states.
        MyOrderActivity host = orders(R.string.order_all, R.id.list_paying, 3); // all of them, newest first
        View unpaid = row(host, R.id.list_paying, 0);
        assertEquals("芒芒母婴旗舰店", text(unpaid, R.id.iorder_shop_name));
        assertEquals("待付款", text(unpaid, R.id.iorder_state));
        assertEquals("共2件商品", text(unpaid, R.id.iorder_num));
        assertEquals("￥406.0", text(unpaid, R.id.iorder_total));
        assertEquals("待收货", text(row(host, R.id.list_paying, 1), R.id.iorder_state));
        assertEquals("待评价", text(row(host, R.id.list_paying, 2), R.id.iorder_state));
        // Each tab has its own list id, and the sent tab uses list_confim.
        click(host, R.string.order_sended);
        waitFor("to confirm", () -> rows(host, R.id.list_confim).getCount() == 1);
        assertEquals("待收货", text(row(host, R.id.list_confim, 0), R.id.iorder_state));
        click(host, R.string.order_comment);
        waitFor("to rate", () -> rows(host, R.id.list_rate).getCount() == 1);
        assertEquals("待评价", text(row(host, R.id.list_rate, 0), R.id.iorder_state));

        // member 7 has none of them; then eleven orders to pay: ten, and one more on the footer
        signIn(7, "baby123");
        // Member 7 starts with no orders, so the to-pay tab has zero rows and shows its
        // empty-state text.
        MyOrderActivity other = orders(R.string.order_paying, R.id.list_paying, 0);
        waitFor("empty text", () -> other.findViewById(R.id.no_content_prompt_paying).isShown());
        assertEquals(other.getString(R.string.no_paying_order), text(other.getWindow().getDecorView(), R.id.no_content_prompt_paying));
        JSONArray mine = backend.member("orders", "7");
        for (int i = 0; i < 11; i++) {
            // The toString round trip copies order 2005, so changing the copy leaves member 8's
            // order untouched. The new ids run "700" to "7010".
            JSONObject made = new JSONObject(order("8", "2005").toString()).put("order_id", "70" + i);
            made.remove("address");
            mine.put(made.put("address_id", "1")); // as buy_step2 makes them
        }
        // Eleven unpaid orders give a first page of ten, so the footer stays and can load more.
        MyOrderActivity full = orders(R.string.order_paying, R.id.list_paying, 10);
        full.findViewById(R.id.xlistview_footer_content).performClick();
        // Loading more is delayed two seconds on the main looper, and idleFor moves Robolectric's
        // clock past that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("next page", () -> rows(full, R.id.list_paying).getCount() == 11);

        for (int i = 0; i < 11; i++) { // the same eleven, now to confirm
            // Member 7's array holds only these eleven orders, so indexes 0 to 10 are exactly
            // them.
            mine.getJSONObject(i).put("order_state", "shipped");
        }
        MyOrderActivity shipped = orders(R.string.order_sended, R.id.list_confim, 10);
        // The footer is looked up inside list_confim, because each tab's list has its own footer
        // with the same id.
        shipped.findViewById(R.id.list_confim).findViewById(R.id.xlistview_footer_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("next page to confirm", () -> rows(shipped, R.id.list_confim).getCount() == 11);
    }

    @Test
    public void payingIsRefusedFromListAndDetailAndDeleteRemovesTheOrder() throws Exception {
        signIn(8, "baby456");
        MyOrderActivity host = orders(R.string.order_paying, R.id.list_paying, 1);
        // On an unpaid row, iorder_btn pays. With the test switch off, payment fails with
        // alipay_fail_promt.
        row(host, R.id.list_paying, 0).findViewById(R.id.iorder_btn).performClick();
        idle();
        assertEquals(host.getString(R.string.alipay_fail_promt), ShadowToast.getTextOfLatestToast());
        OrderDetailActivity detail = detail(host, row(host, R.id.list_paying, 0));
        // Clearing the toasts means the next assertion can only pass on a toast shown by the
        // detail screen.
        ShadowToast.reset();
        detail.findViewById(R.id.detail_order_btn).performClick();
        idle();
        assertEquals(host.getString(R.string.alipay_fail_promt), ShadowToast.getTextOfLatestToast());
        // Both failed payments leave the order unpaid in the backend and leave its row in the
        // list.
        assertEquals("unpaid", order("8", "2005").getString("order_state"));
        assertEquals(1, rows(host, R.id.list_paying).getCount());

        // On an unpaid row, iorder_btn1 is the delete button.
        Button delete = row(host, R.id.list_paying, 0).findViewById(R.id.iorder_btn1);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor("deleted", () -> rows(host, R.id.list_paying).getCount() == 0);
        assertEquals(null, order("8", "2005"));
        // Deleting the only row shows the to-pay empty-state text.
        assertTrue(host.findViewById(R.id.no_content_prompt_paying).isShown());
    }

    @Test
    public void confirmNeedsTheMembersPasswordAndMovesTheOrderToRate() throws Exception {
        // The stored password is wrong, so the backend refuses the confirmation and the order
        // stays shipped.
        signIn(8, "wrong");
        MyOrderActivity host = orders(R.string.order_sended, R.id.list_confim, 1);
        row(host, R.id.list_confim, 0).findViewById(R.id.iorder_btn).performClick();
        waitFor("refused", () -> "密码错误，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("shipped", order("8", "2003").getString("order_state"));

        // signed in again, the tab made anew: the order moves to the to-rate tab
        signIn(8, "baby456");
        // Switching to another tab and back rebuilds the sent tab, so the next request carries the
        // new password.
        click(host, R.string.order_all);
        click(host, R.string.order_sended);
        waitFor("to confirm", () -> rows(host, R.id.list_confim).getCount() == 1);
        row(host, R.id.list_confim, 0).findViewById(R.id.iorder_btn).performClick();
        // The empty-state text appears once the only shipped order leaves the sent tab.
        waitFor("confirmed", () -> host.findViewById(R.id.no_content_prompt_confim).isShown());
        assertEquals("received", order("8", "2003").getString("order_state"));
        click(host, R.string.order_comment);
        // Two rows: order 2002, already received, plus 2003, which has just been confirmed.
        waitFor("to rate", () -> rows(host, R.id.list_rate).getCount() == 2);
    }

    @Test
    public void detailShowsTheOrderOpensAProductAndConfirms() throws Exception {
        signIn(8, "baby456");
        MyOrderActivity host = orders(R.string.order_sended, R.id.list_confim, 1);
        // The detail opened is that of order 2003, the member's only shipped order.
        OrderDetailActivity detail = detail(host, row(host, R.id.list_confim, 0));
        View screen = detail.getWindow().getDecorView();
        assertEquals("订单编号：2003", text(screen, R.id.order_no));
        assertEquals("共3件商品", text(screen, R.id.product_amount_tv));
        // Only the end of the text is checked, so whatever comes before 625.0 does not matter.
        assertTrue(text(screen, R.id.money_sum).endsWith("625.0"));
        assertEquals("￥10.00", text(screen, R.id.deliver_money));
        // The six spaces between the name and the phone number are part of the expected text.
        assertEquals("王芒芒      13800000002", text(screen, R.id.order_person));
        assertEquals("收货地址：广东省 深圳市 福田区 福华路2号", text(screen, R.id.order_address));
        assertEquals("待收货", text(screen, R.id.detail_state));
        assertEquals("查看物流", text(screen, R.id.detail_order_btn1));
        assertEquals(View.GONE, screen.findViewById(R.id.detail_order_btn2).getVisibility());
        ListView goods = detail.findViewById(R.id.productlist);
        // getCount on the ListView itself. Position 1 is the row whose quantity is X2 and whose
        // product id is 102.
        assertEquals(2, goods.getCount());
        assertEquals("X2", text(goods.getAdapter().getView(1, null, goods), R.id.oproduct_num));
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 1);
        assertEquals("102", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));

        // On a shipped order, detail_order_btn confirms receipt, and the detail finishes once the
        // backend has accepted it.
        screen.findViewById(R.id.detail_order_btn).performClick();
        waitFor("confirmed", detail::isFinishing);
        assertEquals("received", order("8", "2003").getString("order_state"));
    }

    @Test
    public void stateLabelsAndButtons() {
        // A plain activity is set up only to give the TextView and Buttons a context.
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView state = new TextView(activity);
        Button[] b = { new Button(activity), new Button(activity), new Button(activity) };
        // Index s stands for state code s + 1. For example, s = 2 gives code "3", which must show
        // "待收货" with the buttons "确认收货 查看物流". Code "6" has no label and no buttons.
        String[] texts = { "待付款", "待发货", "待收货", "待评价", "已完成", "" };
        String[] buttons = { "付款 删除", "退货", "确认收货 查看物流", "评价 退货 删除", "删除", "" };
        for (int s = 0; s < texts.length; s++) {
            Utility.setState(String.valueOf(s + 1), state);
            Utility.getState(String.valueOf(s + 1), b[0], b[1], b[2]);
            StringBuilder shown = new StringBuilder();
            for (Button button : b) {
                if (button.getVisibility() == View.VISIBLE) {
                    // Only visible buttons are joined, with single spaces, in the order b[0],
                    // b[1], b[2]. The same buttons are reused for every state, so getState must
                    // reset each one's visibility every time. For example, after code "4" shows
                    // three buttons, code "5" must hide two of them.
                    shown.append(shown.length() > 0 ? " " : "").append(button.getText());
                }
            }
            assertEquals(texts[s], state.getText().toString());
            assertEquals(buttons[s], shown.toString());
        }
    }

    @Test
    public void finishedOrderIsDeletedAndAPaymentReloadsTheList() throws Exception {
        signIn(8, "baby456");
        MyOrderActivity host = orders(R.string.order_comment, R.id.list_rate, 1);
        // On a to-rate row, iorder_btn2 is the delete button, the third of "评价 退货 删除".
        row(host, R.id.list_rate, 0).findViewById(R.id.iorder_btn2).performClick();
        waitFor("deleted", () -> rows(host, R.id.list_rate).getCount() == 0);
        assertEquals(null, order("8", "2002"));

        // From here on, payment succeeds.
        Alipay.setPaysForTest(true);
        click(host, R.string.order_paying);
        waitFor("to pay", () -> rows(host, R.id.list_paying).getCount() == 1);
        // Snapshot of the request count. After a successful payment exactly one more request, the
        // list reload, must arrive, and the row is still shown.
        int lists = backend.received.size();
        row(host, R.id.list_paying, 0).findViewById(R.id.iorder_btn).performClick();
        idle();
        assertEquals(host.getString(R.string.alipay_success_promt), ShadowToast.getTextOfLatestToast());
        waitFor("reloaded", () -> backend.received.size() == lists + 1 && rows(host, R.id.list_paying).getCount() == 1);
    }

    @Test
    public void aRefreshOfAllThatATabSwitchOvertakesIsDropped() throws Exception {
        signIn(8, "baby456");
        MyOrderActivity host = orders(R.string.order_all, R.id.list_paying, 3);
        ListView all = host.findViewById(R.id.list_paying);
        // A pull-down gesture at x = 100: down at y = 10, moves to 100, 250 and 400, then up at
        // 400. The 390-pixel drag starts the all tab's refresh.
        int[][] pull = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 },
                { MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
        for (int[] m : pull) {
            long now = SystemClock.uptimeMillis();
            // The arguments are downTime, eventTime, action, x, y and metaState. Both times are
            // the current uptime.
            MotionEvent event = MotionEvent.obtain(now, now, m[0], 100, m[1], 0);
            all.dispatchTouchEvent(event);
            // Each event is returned to the MotionEvent pool once it has been dispatched.
            event.recycle();
        }
        click(host, R.string.order_paying); // the all tab's list goes before its two-second delay ends
        // Moves the clock past the refresh's two-second delay, so the stale answer for the all tab
        // arrives after the tab switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("to pay", () -> rows(host, R.id.list_paying).getCount() == 1);
        // The one row must be the unpaid order. A row for a shipped or received order would mean
        // the all tab's refresh overwrote the to-pay list.
        assertEquals("待付款", text(row(host, R.id.list_paying, 0), R.id.iorder_state));
    }
}
