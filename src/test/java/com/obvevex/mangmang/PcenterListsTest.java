/*
 * Exercises the personal-centre screens as member 7 does, mostly reached from the centre tab of
 * MainActivity. They are the collected posts and shops with paging, topic detail with replying,
 * reply deletion and topic deletion, my replies and replies to me, the collect toggle, my posts
 * with liking and deleting, followed members and fans, and the circle posts list. List positions
 * count the header at 0, so the first data row is at position 1. Load-more is done by clicking the
 * footer and then advancing the main looper past the screens' two-second delay. Tests set up
 * backend state before opening a screen and afterwards check the backend's arrays, found by id,
 * member, uid or theme_id, for what the screens changed.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.backend.Backend;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.home.bean.MasterItem;
import com.obvevex.mangmang.model.pcenter.activities.MyAttentionActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyCollectActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyFansActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyPostsActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyPublishActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyReplyActivity;
import com.obvevex.mangmang.model.pcenter.activities.PostDetailActivity;
import com.obvevex.mangmang.model.weibo.model.entity.WeiboModel;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ReplyActivity;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PcenterListsTest extends AppTest {

    /** The app at its personal-centre tab, member 7 signed in. */
    private MainActivity centre() {
        // Stores member 7 as the signed-in user before MainActivity starts, so the centre tab
        // loads that member.
        ProductInfoTest.signIn();
        MainActivity main = launchHome();
        ViewGroup tabs = main.findViewById(R.id.tab_bottom);
        // The personal-centre tab is the last child of the bottom bar.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        idle();
        return main;
    }

    /** The collections, from the personal centre, their first page loaded. */
    private MyCollectActivity collections() throws Exception {
        MainActivity main = centre();
        main.findViewById(R.id.pcenter_collect).performClick();
        MyCollectActivity collect = started(main, MyCollectActivity.class);
        ListView posts = collect.findViewById(R.id.list_post);
        // Member 7 has eleven collected posts, so the first page shows ten.
        waitFor("collected posts", () -> rows(posts) == 10);
        return collect;
    }

    /** The topic of a collected post's row, loaded. */
    private static PostDetailActivity topic(MyCollectActivity collect, int position, int rows) throws Exception {
        ((ListView) collect.findViewById(R.id.list_post)).performItemClick(null, position, 0);
        // Clicking a row must start PostDetailActivity from the collections screen.
        PostDetailActivity detail = started(collect, PostDetailActivity.class);
        ListView list = detail.findViewById(R.id.life_helper_post_detail_xlistview);
        // The row count includes the topic's head row as well as its replies, so a topic with two
        // replies gives 3.
        waitFor("head and replies", () -> rows(list) == rows);
        return detail;
    }

    /** A row of the list as its adapter binds it (the header is position 0). */
    private static View row(ListView list, int position) {
        // The header takes position 0, so data rows start at 1. A null convertView inflates a
        // fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    /** Pulls the list's footer, then lets the screens' two-second delay pass. */
    private static void loadMore(View list) {
        // The footer click alone does not request anything until the two seconds have passed on
        // the main looper.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void collectionsListPostsAndShopsAndOpenATopic() throws Exception {
        MyCollectActivity collect = collections();
        ((ViewPager) collect.findViewById(R.id.pcenter_collect_viewpager)).setCurrentItem(1);
        // The shops tab's list fills only after the pager shows page 1.
        ListView shops = collect.findViewById(R.id.list_store);
        waitFor("collected shops", () -> rows(shops) == 2);
        // Position 1 is the first shop, after the header.
        assertEquals("芒芒母婴店", ((TextView) row(shops, 1).findViewById(R.id.istore_title)).getText());

        // The first collected post is topic 1, with a head and two replies, and its id reaches the
        // detail through the POST_ID extra.
        PostDetailActivity detail = topic(collect, 1, 3);
        assertEquals("1", detail.getIntent().getStringExtra(IntentBundleKey.POST_ID));
    }

    @Test
    public void collectionsOfAMemberWithNoneSaySo() throws Exception {
        // Member 8 has no collected posts and no collected shops, and only the id is stored.
        User other = new User();
        other.setId(8);
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(other);
        launchHome();
        MyCollectActivity collect = open(MyCollectActivity.class, null);
        ((ViewPager) collect.findViewById(R.id.pcenter_collect_viewpager)).setCurrentItem(1);
        // Runs the work queued by the page change, so the shops tab starts loading too.
        idle();
        for (int list : new int[] { R.id.list_post, R.id.list_store }) {
            // Each list's parent holds its own no_content_prompt, so the lookup stays within that
            // tab.
            View tab = (View) collect.findViewById(list).getParent();
            TextView prompt = tab.findViewById(R.id.no_content_prompt);
            waitFor("empty text", () -> prompt.getVisibility() == View.VISIBLE);
            assertEquals(collect.getString(R.string.no_content_mycollect), prompt.getText());
        }
    }

    @Test
    public void collectionsLoadMoreUntilAShortPage() throws Exception {
        ListView posts = collections().findViewById(R.id.list_post);
        // After a full first page of ten, the footer stays visible for more.
        assertEquals(View.VISIBLE, posts.findViewById(R.id.xlistview_footer_content).getVisibility());
        loadMore(posts);
        // The second page has only one post, a short page, so the footer is hidden.
        waitFor("the last one", () -> rows(posts) == 11);
        assertEquals(View.GONE, posts.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void exactlyTenCollectedPostsStayListedWhenTheNextPageIsEmpty() throws Exception {
        // Removing the eleventh collected post leaves exactly ten, so the second page comes back
        // empty.
        backend.member("favorite_topics", "7").remove(10);
        ListView posts = collections().findViewById(R.id.list_post);
        loadMore(posts);
        // The footer's progress bar being hidden marks the empty page as handled.
        waitFor("the empty page", () -> posts.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
        // The list must stay visible with its ten rows, and the empty-state text must stay hidden.
        assertEquals("the list hidden", View.VISIBLE, posts.getVisibility());
        assertEquals(View.GONE, ((View) posts.getParent()).findViewById(R.id.no_content_prompt).getVisibility());
        assertEquals(10, rows(posts));
    }

    /** Writes text in the reply screen the detail started and sends it; the detail gets its result. */
    private static void reply(PostDetailActivity detail, String text) throws Exception {
        // Takes the for-result request the detail made and builds ReplyActivity with its intent,
        // then sends the text and waits for it to finish. The detail then receives the reply's
        // result code with null data. The request is consumed, so each call needs a new reply tap
        // beforehand.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, request.intent).setup().get();
        ((EditText) reply.findViewById(R.id.shining_reply_et)).setText(text);
        reply.findViewById(R.id.header_right_title).performClick();
        waitFor("reply sent", reply::isFinishing);
        shadowOf(detail).receiveResult(request.intent, shadowOf(reply).getResultCode(), null);
    }

    @Test
    public void topicDetailRepliesAndDeletes() throws Exception {
        MyCollectActivity collect = collections();
        PostDetailActivity detail = topic(collect, 1, 3);
        ListView list = detail.findViewById(R.id.life_helper_post_detail_xlistview);
        // Row 1 is the topic's head, which shows its title.
        assertEquals("宝宝夜里总醒怎么办", ((TextView) row(list, 1).findViewById(R.id.life_helper_info_item_title)).getText());

        detail.findViewById(R.id.life_helper_info_reply).performClick();
        // Peeking leaves the request queued, so reply() below can still take it.
        ShadowActivity.IntentForResult empty = shadowOf(detail).peekNextStartedActivityForResult();
        ReplyActivity refused = Robolectric.buildActivity(ReplyActivity.class, empty.intent).setup().get();
        // Sending with no text is refused with please_input_reply, and nothing is sent.
        refused.findViewById(R.id.header_right_title).performClick();
        assertEquals(refused.getString(R.string.please_input_reply), ShadowToast.getTextOfLatestToast());
        reply(detail, "我也试试");
        // Head plus three replies once the new reply is listed.
        waitFor("my reply listed", () -> rows(list) == 4);

        // Replying to the reply in row 3 adds no row. The answer is nested inside that row's
        // add_reply container, which then has two children.
        row(list, 3).findViewById(R.id.life_helper_message_reply).performClick();
        reply(detail, "同意");
        waitFor("at-reply listed", () -> rows(list) == 4
                && ((ViewGroup) row(list, 3).findViewById(R.id.life_helper_message_add_reply)).getChildCount() == 2);

        // Clicking row 2 opens a list dialog, and item 0 deletes that reply. Reply 101 must then
        // be gone from the backend.
        row(list, 2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("my reply gone", () -> rows(list) == 3);
        assertEquals(-1, Backend.indexOf(backend.data.getJSONArray("bbs_replies"), "id", "101"));

        // The topic at position 4 is member 7's own, with only its head and one reply, so it shows
        // a delete control.
        PostDetailActivity mine = topic(collect, 4, 2);
        ListView head = mine.findViewById(R.id.life_helper_post_detail_xlistview);
        row(head, 1).findViewById(R.id.life_helper_info_item_del_wrapper).performClick();
        // The dialog's left button confirms the deletion, and the detail finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        waitFor("topic deleted", mine::isFinishing);
        assertEquals(null, backend.find("bbs_topics", "id", "4"));
        // the collections drop it by its id
        assertEquals(9, rows(collect.findViewById(R.id.list_post)));
    }

    @Test
    public void aTopicWhoseRepliesFillTheFirstPageStaysOpenWhenTheNextPageIsEmpty() throws Exception {
        // Nine more replies to topic 3 give, with its head, a first page of ten rows. The list
        // therefore keeps its footer, and the next page it asks for is empty.
        JSONArray replies = backend.data.getJSONArray("bbs_replies");
        for (int i = 1; i <= 9; i++) { // with its head, a first page of ten
            // The reply ids run "301" to "309", each with a distinct uid and creation hour.
            replies.put(new JSONObject().put("id", "30" + i).put("uid", "u30" + i).put("topicId", "3")
                    .put("customerId", "8").put("content", "第" + i + "条回复").put("createTime", "2026-03-03 1" + i + ":00")
                    .put("replies", new JSONArray()));
        }
        PostDetailActivity detail = topic(collections(), 3, 10);
        ListView list = detail.findViewById(R.id.life_helper_post_detail_xlistview);
        loadMore(list);
        // The wait ends either way, so the assertion below can tell a closed topic from a finished
        // empty load.
        waitFor("the empty page", () -> detail.isFinishing()
                || list.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
        assertFalse("the topic closed", detail.isFinishing());
        assertEquals(10, rows(list));
    }

    @Test
    public void myRepliesAndRepliesToMeOpenTheirTopics() throws Exception {
        MainActivity main = centre();
        // The responses entry opens MyReplyActivity on member 7's own replies, loaded from
        // /customer/reply.
        main.findViewById(R.id.pcenter_responses).performClick();
        MyReplyActivity mine = started(main, MyReplyActivity.class);
        ListView list = mine.findViewById(R.id.list_mypost);
        waitFor("my replies", () -> rows(list) == 1);
        assertEquals("试试睡前洗个温水澡", ((TextView) row(list, 1).findViewById(R.id.iposts_content)).getText());
        assertTrue(backend.received.contains("/customer/reply"));

        // The reply entry opens the same activity class, here listing replies to the member.
        main.findViewById(R.id.pcenter_reply).performClick();
        MyReplyActivity toMe = started(main, MyReplyActivity.class);
        ListView replies = toMe.findViewById(R.id.list_mypost);
        waitFor("replies to me", () -> rows(replies) == 2);
        // Position 2 is the second reply to the member, and it belongs to topic 1.
        replies.performItemClick(null, 2, 0);
        assertEquals("1", started(toMe, PostDetailActivity.class).getIntent().getStringExtra(IntentBundleKey.POST_ID));
    }

    @Test
    public void aReplyDeletedInItsTopicLeavesMyReplies() throws Exception {
        MainActivity main = centre();
        main.findViewById(R.id.pcenter_responses).performClick();
        MyReplyActivity mine = started(main, MyReplyActivity.class);
        ListView list = mine.findViewById(R.id.list_mypost);
        waitFor("my replies", () -> rows(list) == 1);
        // Opens the topic of the member's one reply, which shows a head and two replies.
        list.performItemClick(null, 1, 0);
        PostDetailActivity detail = started(mine, PostDetailActivity.class);
        ListView topic = detail.findViewById(R.id.life_helper_post_detail_xlistview);
        waitFor("topic", () -> rows(topic) == 3);
        // Row 2 is the member's reply, and deleting it must also empty the my-replies list behind
        // the topic.
        row(topic, 2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // removed by the reply's uid, though other rows of the same topic share its id
        waitFor("gone from my replies", () -> rows(list) == 0);
    }

    @Test
    public void collectToggleKeepsTheCollectionsInStep() throws Exception {
        // With ten collected posts, the first page holds them all.
        backend.member("favorite_topics", "7").remove(10);
        MyCollectActivity collect = collections();
        ListView posts = collect.findViewById(R.id.list_post);
        // Position 2 is topic 2, which has only its head row.
        PostDetailActivity detail = topic(collect, 2, 1);
        // Un-collecting removes the topic's row from the open collections list, so the count drops
        // to 9 without a reload.
        detail.findViewById(R.id.life_helper_info_collect).performClick();
        waitFor("uncollected", () -> rows(posts) == 9);
        assertEquals(detail.getString(R.string.cancel_collect_success), ShadowToast.getTextOfLatestToast());
        // The member's array is checked as JSON text, where topic 2's id appears quoted.
        assertFalse(backend.member("favorite_topics", "7").toString().contains("\"2\""));

        // Collecting again restores the tenth row in the same list.
        detail.findViewById(R.id.life_helper_info_collect).performClick();
        waitFor("collected again", () -> rows(posts) == 10);
        assertTrue(backend.member("favorite_topics", "7").toString().contains("\"2\""));

        // a topic collected from another screen adds no second copy of the one above
        PostDetailActivity other = open(PostDetailActivity.class, new Intent().putExtra(IntentBundleKey.POST_ID, "11")
                .putExtra(IntentBundleKey.TAG, "育儿").putExtra(IntentBundleKey.LH_CATEGORY_ID, "2"));
        // Clearing the toasts means the next wait can only end on the toast from this second
        // screen.
        ShadowToast.reset();
        other.findViewById(R.id.life_helper_info_collect).performClick();
        waitFor("collected", () -> other.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // The collections list still has ten rows after topic 11 is collected from a screen opened
        // outside it.
        assertEquals(10, rows(posts));
    }

    @Test
    public void myPostsLikeAndDelete() throws Exception {
        MainActivity main = centre();
        main.findViewById(R.id.pcenter_posting).performClick();
        // MyPostsActivity is reached from the centre's posting entry and lists four posts after
        // its header.
        MyPostsActivity posts = started(main, MyPostsActivity.class);
        ListView list = posts.findViewById(R.id.shining_square_xlistview);
        waitFor("my posts", () -> rows(list) == 4);
        // Position 1 is the first post after the header. Its model object is kept, so the like can
        // be seen on it directly.
        WeiboModel post = (WeiboModel) list.getItemAtPosition(1);
        assertEquals("7", post.getMemberId());
        String id = post.getThemeId();

        // The like updates this same model object, whose isLike becomes "1", and adds member 7 to
        // the backend post's liked_by array.
        row(list, 1).findViewById(R.id.weibo_zambia_image).performClick();
        waitFor("liked", () -> "1".equals(post.getIsLike()));
        assertTrue(backend.find("weibo_posts", "theme_id", id).getJSONArray("liked_by").toString().contains("7"));

        row(list, 1).findViewById(R.id.weibo_delete).performClick();
        // The dialog's left button confirms the deletion, which removes the row and the backend
        // post.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        waitFor("deleted", () -> rows(list) == 3);
        assertEquals(null, backend.find("weibo_posts", "theme_id", id));
    }

    @Test
    public void attentionAndFansOpenAMembersPosts() throws Exception {
        centre();
        MyAttentionActivity attention = open(MyAttentionActivity.class, null);
        GridView follows = attention.findViewById(R.id.xlistview);
        // Member 7 follows two members. The grid has no header, so position 0 is the first of
        // them, member 9.
        waitFor("members I follow", () -> follows.getAdapter().getCount() == 2);
        follows.performItemClick(null, 0, 0);
        Intent member = started(attention, PersonalWeiBoActivity.class).getIntent();
        assertEquals("9", member.getStringExtra("member_id"));

        // Adding 7 to member 10's follow list makes member 10 member 7's one fan.
        backend.member("weibo_follows", "10").put("7"); // member 10 follows back
        MyFansActivity fans = open(MyFansActivity.class, null);
        GridView grid = fans.findViewById(R.id.xlistview);
        waitFor("my fan", () -> grid.getAdapter().getCount() == 1);
        // The fans grid's item is a MasterItem holding the fan's name.
        assertEquals("豆豆爸爸", ((MasterItem) grid.getItemAtPosition(0)).getmName());
    }

    @Test
    public void myPublishListsCirclePostsAndOpensOne() throws Exception {
        centre();
        MyPublishActivity publish = open(MyPublishActivity.class, null);
        ListView list = publish.findViewById(R.id.shining_square_xlistview);
        // Any number of circle posts will do, since only the first one is opened.
        waitFor("circle posts", () -> rows(list) > 0);
        WeiboModel first = (WeiboModel) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 0);
        Intent post = shadowOf(publish).getNextStartedActivity();
        // The started intent must carry the first post's theme id in the TRENDSID extra.
        assertEquals(first.getThemeId(), post.getStringExtra(IntentBundleKey.TRENDSID));
    }
}
