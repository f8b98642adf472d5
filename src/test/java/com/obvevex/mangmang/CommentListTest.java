/*
 * Opens the first recommended product's info screen, taps its comments entry and checks the
 * comment list built from the backend's answer. It checks the screen title, the name, time and
 * text bound into the first row, the name in the second row, and that the empty-state view is
 * hidden once rows are present.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.model.mall.activities.CommentListActivity;
import com.obvevex.mangmang.model.mall.activities.ProductInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest extends AppTest {

    /**
     * Binds the row at adapter position i + 1, so the caller's index 0 is the row after the
     * adapter's first position. Passing null as the convertView makes the adapter inflate a fresh
     * row each call. If the id does not belong to a TextView, the cast throws ClassCastException.
     */
    private static String rowText(ListView list, int i, int id) {
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsRowListsTheProductsComments() throws Exception {
        ProductInfoActivity info = ProductInfoTest.openFirstRecommended(launch());
        info.findViewById(R.id.goComment).performClick();
        CommentListActivity comments = started(info, CommentListActivity.class);
        assertEquals(comments.getString(R.string.mall_product_comment_title),
                text(comments, R.id.header_title));
        ListView list = comments.findViewById(R.id.xlistview);
        // The count is read from the adapter the list holds, the same one rowText indexes with its
        // one-position shift. Reading rows before the count reaches 4 would find the list still
        // empty.
        waitFor("comments", () -> list.getAdapter().getCount() == 4);
        assertEquals("芒芒妈妈", rowText(list, 0, R.id.name));
        assertEquals("2026-03-02 09:15", rowText(list, 0, R.id.time));
        assertEquals("宝宝很爱喝，不上火", rowText(list, 0, R.id.content));
        assertEquals("小豆爸爸", rowText(list, 1, R.id.name));
        // The empty-state view must be GONE once the comments have arrived.
        assertEquals(View.GONE, comments.findViewById(R.id.empty).getVisibility());
    }
}
