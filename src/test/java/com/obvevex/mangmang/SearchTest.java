/*
 * Exercises the main activity's search tab: search opens home, switches to the tab, types a
 * keyword into the given box and presses the given button. Post and friend searches start their
 * result screens, which the tests wait on and then read. Article and food searches are checked
 * only for the activity and keyword extra they start, since SearchHomeTest covers those screens.
 * row offsets by the list's header count, and zan reads which drawable the like image was made
 * from. A like is also checked in the backend's weibo_posts data.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.model.home.activities.BaByEatSearchDetailActivity;
import com.obvevex.mangmang.model.home.activities.KnowledgeSearchListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoFriendSearchDetailActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoSearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search tab: posts, friends, articles and foods found by a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /** The search tab with keyword typed into box and its button pressed. */
    private MainActivity search(int box, int button, String keyword) {
        MainActivity main = launchHome();
        // The tab is chosen by its title string, and idle lets the switch finish before the box is
        // used.
        main.switchTab(main.getString(R.string.home_search_tab));
        idle();
        ((EditText) main.findViewById(box)).setText(keyword);
        main.findViewById(button).performClick();
        return main;
    }

    private static ListView postsFound(MainActivity main) {
        WeiBoSearchDetailActivity found = started(main, WeiBoSearchDetailActivity.class);
        return found.findViewById(R.id.shining_square_xlistview);
    }

    private static View row(ListView list, int i) {
        // The header count is read from the list itself, so rows line up whatever headers it has.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void postsFoundByAWordCanBeLiked() throws Exception {
        ProductInfoTest.signIn();
        // Signed in, so that a like can be sent.
        ListView list = postsFound(search(R.id.weibo_search_text, R.id.weibo_search_btn, "豆豆"));
        waitFor("posts", () -> rows(list) == 2);
        assertEquals("豆豆会走路了！", ((TextView) row(list, 0).findViewById(R.id.weibo_content)).getText().toString());
        // Row 1 starts unliked; clicking its image sends the like, and the image switches to the
        // success drawable.
        assertEquals(R.drawable.weibo_zambia_image, zan(row(list, 1)));
        row(list, 1).findViewById(R.id.weibo_zambia_image).performClick();
        waitFor("liked", () -> zan(row(list, 1)) == R.drawable.weibo_zansuccess_image);
        // The liked post, theme id 2, records member 7 as its only liker.
        assertEquals("[\"7\"]", backend.find("weibo_posts", "theme_id", "2").getJSONArray("liked_by").toString());
    }

    private static int zan(View row) {
        // The shadow records the resource a drawable was made from, which identifies liked and
        // unliked.
        return shadowOf(((ImageView) row.findViewById(R.id.weibo_zambia_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedOutAWordThatMatchesNothingFindsNoPost() throws Exception {
        ListView list = postsFound(search(R.id.weibo_search_text, R.id.weibo_search_btn, "榴莲"));
        // Zero rows could also mean not loaded yet, so the wait is for the request to reach the
        // backend, and idle lets the answer be applied.
        waitFor("search answered", () -> backend.received.contains("circle/getSearchList"));
        idle();
        assertEquals(0, rows(list));
    }

    @Test
    public void friendsFoundByPartOfTheirNameOpenTheirPosts() throws Exception {
        MainActivity main = search(R.id.friend_search_text, R.id.friend_search_btn, "爸爸");
        WeiBoFriendSearchDetailActivity found = started(main, WeiBoFriendSearchDetailActivity.class);
        GridView grid = found.findViewById(R.id.xlistview);
        waitFor("members", () -> grid.getCount() == 2);
        // Position 1 of the grid is the second member, whose name contains the searched word.
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.name);
        assertEquals("豆豆爸爸", name.getText().toString());
        grid.performItemClick(null, 1, 0);
        PersonalWeiBoActivity page = started(found, PersonalWeiBoActivity.class);
        // The member's id travels in the intent, and that member's page lists 3 posts.
        assertEquals("10", page.getIntent().getStringExtra("member_id"));
        ListView posts = page.findViewById(R.id.shining_square_xlistview);
        waitFor("the member's posts", () -> rows(posts) == 3);
        assertEquals("豆豆会走路了！", ((TextView) row(posts, 0).findViewById(R.id.weibo_content)).getText().toString());
    }

    @Test
    public void articleAndFoodSearchesStartWithTheKeyword() throws Exception {
        MainActivity main = search(R.id.art_search_text, R.id.art_search_btn, "护理");
        // getNextStartedActivity takes the intent off the queue, so the second call reads the food
        // search's intent and not the article's again.
        Intent art = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeSearchListActivity.class.getName(), art.getComponent().getClassName());
        assertEquals("护理", art.getStringExtra("keyword"));
        ((EditText) main.findViewById(R.id.eat_search_text)).setText("南瓜");
        main.findViewById(R.id.eat_search_btn).performClick();
        Intent eat = shadowOf(main).getNextStartedActivity();
        assertEquals(BaByEatSearchDetailActivity.class.getName(), eat.getComponent().getClassName());
        assertEquals("南瓜", eat.getStringExtra("keyword"));
    }

    @Test
    public void anEmptyBoxStartsNothing() throws Exception {
        // A box of spaces counts as empty: nothing starts and the prompt toast shows.
        MainActivity main = search(R.id.weibo_search_text, R.id.weibo_search_btn, "  ");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.please_input_search), ShadowToast.getTextOfLatestToast());
    }
}
