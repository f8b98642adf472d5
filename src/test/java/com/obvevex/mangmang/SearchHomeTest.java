/*
 * Starts the article and food searches directly with a keyword extra, the way the search tab
 * starts them, and checks what each shows. search builds the activity through Robolectric with
 * that intent and runs it through setup. row reads list positions as they are, without a header
 * offset. The tests open a found article and a found food and compare the URL each page loads
 * through HomeTest.loadedUrl. A word that matches nothing must show the empty view.
 */
package com.obvevex.mangmang;

import static com.obvevex.mangmang.HomeTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.model.home.activities.BaByEatDetailActivity;
import com.obvevex.mangmang.model.home.activities.BaByEatSearchDetailActivity;
import com.obvevex.mangmang.model.home.activities.KnowledgeDetailActivity;
import com.obvevex.mangmang.model.home.activities.KnowledgeSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article and food searches, started as the search tab starts them. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest extends AppTest {

    private static <T extends Activity> T search(Class<T> type, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("keyword", keyword);
        // setup takes the activity through create, start and resume before the test reads it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void articlesFoundOpenWithTheirPageAndCounts() throws Exception {
        // Signed in, the article detail also shows whether the member has collected it.
        ProductInfoTest.signIn();
        KnowledgeSearchListActivity list = search(KnowledgeSearchListActivity.class, "护理");
        ListView rows = list.findViewById(R.id.xlistview);
        waitFor("articles", () -> rows.getCount() == 2);
        assertEquals("宝宝湿疹的护理", row(rows, 0, R.id.name));
        // performItemClick is given no view; position 0 is the first article found.
        rows.performItemClick(null, 0, 0);
        KnowledgeDetailActivity detail = started(list, KnowledgeDetailActivity.class);
        waitFor("article page", () -> "http://www.shop.example/wap/article/22.html".equals(loadedUrl(detail)));
        // The down-vote and up-vote counts come with the article.
        assertEquals("踩 2", text(detail, R.id.cai));
        assertEquals("赞 15", text(detail, R.id.zai));
        ImageView collect = detail.findViewById(R.id.header_right);
        // The header's right icon is compared by the drawable resource it was made from, here the
        // collected one.
        assertEquals(R.drawable.ic_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void foodsFoundOpenWithTheirPage() throws Exception {
        BaByEatSearchDetailActivity list = search(BaByEatSearchDetailActivity.class, "南瓜");
        ListView rows = list.findViewById(R.id.xlistview);
        waitFor("foods", () -> rows.getCount() == 2);
        // Row 1 is the second food, and its click opens that food's page.
        assertEquals("南瓜小米粥", row(rows, 1, R.id.title));
        rows.performItemClick(null, 1, 0);
        BaByEatDetailActivity detail = started(list, BaByEatDetailActivity.class);
        waitFor("food page", () -> "http://www.shop.example/wap/food/4.html".equals(loadedUrl(detail)));
    }

    @Test
    public void aWordThatMatchesNothingShowsTheEmptyResult() throws Exception {
        BaByEatSearchDetailActivity list = search(BaByEatSearchDetailActivity.class, "榴莲");
        // The empty view is shown, and the list holds no rows.
        waitFor("empty result", () -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) list.findViewById(R.id.xlistview)).getCount());
    }
}
