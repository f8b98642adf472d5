/*
 * Drives the weibo screens of the app under Robolectric and checks both what they show and what
 * reaches the backend. Each test launches MainActivity and opens the square feed through square.
 * It then finds a post's row by its text with post or index, because other seeds also add posts
 * and positions shift. Results are read from the rows, toasts, dialogs and started activities, and
 * from backend.data and backend.received, the state and request log the backend keeps. Tests that
 * act as a member call ProductInfoTest.signIn first, while the others check the sign-in notice.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.model.weibo.ui.activity.EditWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoCommentActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoDetailActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoForwardActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoMentionActivity;
import com.obvevex.mangmang.util.view.XListView;
import com.obvevex.scale.ImageScaleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * launch, idle, waitFor, rows, text, started and the backend field are not declared here, so they
 * are inherited from AppTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest extends AppTest {

    /** The weibo tab's square feed, its first page loaded. */
    private XListView square(MainActivity main) throws Exception {
        // The tab is chosen by its label string, and idle() runs before the list is looked up.
        main.switchTab(main.getString(R.string.home_weibo));
        idle();
        XListView list = main.findViewById(R.id.shining_square_xlistview);
        // A first page is expected to hold exactly 10 rows, so every test that calls square waits
        // on that count.
        waitFor("square feed", () -> rows(list) == 10);
        return list;
    }

    /**
     * Adapter positions count the list's header views, so item i is shifted by
     * getHeaderViewsCount. A null convertView asks the adapter for a new row built from its
     * current data, which is why tests call post again rather than reuse a row view they read
     * earlier.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** The row of the post with that text (the seeds of other areas add posts too). */
    private static View post(ListView list, String content) {
        return row(list, index(list, content));
    }

    /**
     * Scans the rows in order and returns the first one whose content text equals content exactly;
     * if none does, the AssertionError fails the test and names the missing text.
     */
    private static int index(ListView list, String content) {
        for (int i = 0; i < rows(list); i++) {
            if (content.equals(text(row(list, i), R.id.weibo_content))) {
                return i;
            }
        }
        throw new AssertionError("no post " + content);
    }

    /**
     * The Robolectric shadow reports the resource id a drawable was made from, so the like and
     * follow icons are compared by resource rather than by pixels.
     */
    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * The text is set before the header's right title is clicked, since that click is the send
     * button on the edit, comment and forward screens.
     */
    private static void send(Activity screen, String text, int field) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(R.id.header_right_title).performClick();
    }

    /** Pulled down past the header and let go. */
    private static void pull(ListView list) {
        // All events share one down time and x = 100. y goes 10, 100, 250, 400, a 390-pixel drag
        // that ends with ACTION_UP at 400.
        long now = SystemClock.uptimeMillis();
        int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 },
                { MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
        for (int[] m : moves) {
            MotionEvent event = MotionEvent.obtain(now, now, m[0], 100, m[1], 0);
            list.dispatchTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each one is recycled once it has
            // been dispatched.
            event.recycle();
        }
    }

    /**
     * The member names (row titles) in list order, which lets a whole feed be compared as one
     * string.
     */
    private static String[] names(ListView list) {
        String[] names = new String[rows(list)];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(row(list, i), R.id.weibo_title);
        }
        return names;
    }

    @Test
    public void squareFeedPagesToItsEndAndAttentionShowsWhomIFollowAndMine() throws Exception {
        ProductInfoTest.signIn();
        MainActivity main = launch();
        XListView list = square(main);
        View first = post(list, "晚安，宝宝们");
        assertEquals("小雨妈妈", text(first, R.id.weibo_title));
        // The expected time comes from the app's own TimeChange.times on the same seconds string,
        // so the test does not fix a time format.
        assertEquals(com.obvevex.mangmang.util.TimeChange.times("1433163600"), text(first, R.id.weibo_time));
        assertEquals(1, ((GridView) first.findViewById(R.id.shining_info_item_gridview)).getAdapter().getCount());
        View footer = list.findViewById(R.id.xlistview_footer_content);
        footer.performClick();
        // all counts every post in the backend state, so the second page must bring the rest of
        // them; this holds only while all posts fit in two pages.
        int all = backend.data.getJSONArray("weibo_posts").length();
        waitFor("second page", () -> rows(list) == all);
        assertEquals(View.GONE, footer.getVisibility());
        View forward = post(list, "好可爱");
        assertEquals(View.VISIBLE, forward.findViewById(R.id.retweetedname).getVisibility());
        assertEquals("小雨妈妈", text(forward, R.id.retweetedname));
        assertEquals("宝宝今天第一次叫妈妈了，好开心！", text(forward, R.id.retweetedcontent));
        TextView tagged = post(list, "#辅食# 南瓜米粉的做法分享给大家").findViewById(R.id.weibo_content);
        URLSpan[] links = ((Spanned) tagged.getText()).getSpans(0, tagged.length(), URLSpan.class);
        // The first link span must cover exactly the topic, with both # signs included.
        assertEquals("#辅食#", tagged.getText().subSequence(((Spanned) tagged.getText()).getSpanStart(links[0]),
                ((Spanned) tagged.getText()).getSpanEnd(links[0])).toString());

        // a follow loads the first page again, not a second copy of the last one
        post(list, "宝宝湿疹怎么办，求助各位妈妈").findViewById(R.id.weibo_attention).performClick();
        // Checking that the last logged request is the list request ties the wait to a reload that
        // came after the follow. Before the follow the list held all rows, so a return to exactly
        // 10 shows the list was replaced rather than appended to.
        waitFor("followed 乐乐妈妈", () -> backend.received.get(backend.received.size() - 1).equals("circle/getThemeList")
                && rows(list) == 10);

        ViewGroup tabs = main.findViewById(R.id.tab_container);
        tabs.getChildAt(1).performClick();
        idle();
        // Both tabs use the id shining_square_xlistview, so the attention list is looked up inside
        // the second child of container_common; main.findViewById would return the square's list.
        ListView attention = ((ViewGroup) main.findViewById(R.id.container_common)).getChildAt(1)
                .findViewById(R.id.shining_square_xlistview);
        waitFor("attention feed", () -> rows(attention) == 10);
        // The exact order of ten authors is compared, including 芒芒妈妈, the signed-in member's own
        // posts.
        assertEquals("[芒芒妈妈, 芒芒妈妈, 芒芒妈妈, 小雨妈妈, 乐乐妈妈, 芒芒妈妈, 豆豆爸爸, 小雨妈妈, 乐乐妈妈, 豆豆爸爸]",
                java.util.Arrays.toString(names(attention)));
    }

    @Test
    public void rowActionsLikeFollowDeleteShareAndShowPictures() throws Exception {
        MainActivity main = launch();
        XListView list = square(main);
        // The request count is taken before the signed-out like. Comparing it after idle() shows
        // that no request was queued either.
        int sent = backend.received.size();
        post(list, "晚安，宝宝们").findViewById(R.id.weibo_zambia_image).performClick();
        assertEquals(main.getString(R.string.login_refresh_notice), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(sent, backend.received.size());

        ProductInfoTest.signIn();
        // likes is the array object kept in the backend state for post 12, so the waits below see
        // the like route change it for member 7.
        JSONArray likes = backend.find("weibo_posts", "theme_id", "12").getJSONArray("liked_by");
        post(list, "晚安，宝宝们").findViewById(R.id.weibo_zambia_image).performClick();
        waitFor("liked", () -> likes.toString().contains("\"7\"")
                && res(((ImageView) post(list, "晚安，宝宝们").findViewById(R.id.weibo_zambia_image)).getDrawable()) == R.drawable.weibo_zansuccess_image);
        post(list, "晚安，宝宝们").findViewById(R.id.weibo_zambia_image).performClick();
        waitFor("unliked", () -> !likes.toString().contains("\"7\"")
                && res(((ImageView) post(list, "晚安，宝宝们").findViewById(R.id.weibo_zambia_image)).getDrawable()) == R.drawable.weibo_zambia_image);

        // post 11 is by 乐乐妈妈, whom member 7 does not follow
        JSONArray follows = backend.member("weibo_follows", "7");
        post(list, "宝宝湿疹怎么办，求助各位妈妈").findViewById(R.id.weibo_attention).performClick();
        waitFor("followed", () -> follows.toString().contains("\"11\"")
                && res(post(list, "宝宝湿疹怎么办，求助各位妈妈").findViewById(R.id.weibo_attention).getBackground()) == R.drawable.weibo_attentionsuccess_image);
        post(list, "宝宝湿疹怎么办，求助各位妈妈").findViewById(R.id.weibo_attention).performClick();
        waitFor("unfollowed", () -> !follows.toString().contains("\"11\"")
                && res(post(list, "宝宝湿疹怎么办，求助各位妈妈").findViewById(R.id.weibo_attention).getBackground()) == R.drawable.weibo_attention_image);

        // post 10 is my own: no follow, a delete behind a confirmation
        View mine = post(list, "今天天气真好，带宝宝晒太阳");
        assertEquals(View.GONE, mine.findViewById(R.id.weibo_attention).getVisibility());
        JSONArray posts = backend.data.getJSONArray("weibo_posts");
        mine.findViewById(R.id.weibo_delete).performClick();
        // The confirmation dialog's left button is the one that confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        // The row count drops from 10 to 9, and the object with theme_id 10 is gone from the
        // state.
        waitFor("deleted", () -> rows(list) == 9 && !posts.toString().contains("\"theme_id\":\"10\""));

        post(list, "晚安，宝宝们").findViewById(R.id.weibo_share_image).performClick();
        // Sharing starts a chooser wrapping the send intent. Its text begins with the post content
        // followed by a space, so split keeps only the content, which has no space of its own.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("晚安，宝宝们", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).split(" ")[0]);

        GridView pictures = post(list, "豆豆会走路了！").findViewById(R.id.shining_info_item_gridview);
        // Position 1 is the second picture, so the viewer counts "2/2" and shows no delete button.
        pictures.performItemClick(null, 1, 1);
        ImageScaleActivity viewer = started(main, ImageScaleActivity.class);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.num_gallery)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_gallery).getVisibility());
    }

    @Test
    public void myPostDeletedAfterARefreshBroughtANewerOneIsTheOneRemoved() throws Exception {
        ProductInfoTest.signIn();
        MainActivity main = launch();
        XListView list = square(main);
        post(list, "今天天气真好，带宝宝晒太阳").findViewById(R.id.weibo_delete).performClick();
        // The dialog is kept open while a newer post arrives, so the rows shift before the delete
        // is confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // theme_addtime 1433167200 is 3600 seconds later than post 12's 1433163600 checked above,
        // so post 99 sorts first after the pull.
        backend.data.getJSONArray("weibo_posts").put(new JSONObject().put("theme_id", "99").put("member_id", "9")
                .put("theme_content", "宝宝睡醒了").put("theme_addtime", "1433167200").put("images", 0)
                .put("liked_by", new JSONArray()));
        pull(list);
        waitFor("newer post listed", () -> "宝宝睡醒了".equals(text(row(list, 0), R.id.weibo_content)));
        // The toast count is taken first so the wait ends on the toast the delete answer shows,
        // not on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        confirm.findViewById(R.id.left_button).performClick();
        waitFor("delete answered", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.find("weibo_posts", "theme_id", "10"));
        // After the pull the first page again holds 10 rows, with post 99 on top; removing post 10
        // leaves 9.
        assertEquals(9, rows(list));
        for (int i = 0; i < rows(list); i++) {
            assertNotEquals("今天天气真好，带宝宝晒太阳", text(row(list, i), R.id.weibo_content));
        }
    }

    @Test
    public void detailListsCommentsAndACommentOrReplyIsStored() throws Exception {
        ProductInfoTest.signIn();
        MainActivity main = launch();
        XListView list = square(main);
        post(list, "晚安，宝宝们").findViewById(R.id.weibo_comment_image).performClick();
        WeiBoCommentActivity comment = started(main, WeiBoCommentActivity.class);
        int sent = backend.received.size();
        // A single space is refused like empty input: a toast is shown and no request is sent.
        send(comment, " ", R.id.weibo_inputcomment);
        assertEquals(main.getString(R.string.please_input_reply), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(sent, backend.received.size());
        send(comment, "宝宝睡得香", R.id.weibo_inputcomment);
        waitFor("comment sent", comment::isFinishing);

        // The +1 skips the list's single header view, because item click positions count headers
        // just as row does.
        list.performItemClick(null, index(list, "晚安，宝宝们") + 1, 0);
        WeiBoDetailActivity detail = started(main, WeiBoDetailActivity.class);
        ListView comments = detail.findViewById(R.id.comment_detail_xlistview);
        // Three comments are expected, the one just sent among them.
        waitFor("comments", () -> comments.getAdapter().getCount() == 3);
        View header = ((ListView) detail.findViewById(R.id.comment_main_xlistview)).getAdapter().getView(0, null, null);
        assertEquals("小雨妈妈", text(header, R.id.shining_info_item_name));
        assertEquals("晚安，宝宝们", text(header, R.id.shining_info_item_content));
        assertEquals(1, ((GridView) header.findViewById(R.id.shining_info_item_gridview)).getAdapter().getCount());
        View newest = comments.getAdapter().getView(0, null, comments);
        assertEquals("宝宝睡得香", text(newest, R.id.content));
        assertEquals("芒芒妈妈", text(newest, R.id.name));
        // textView4 holds the name a comment replies to, so it is hidden on a plain comment and
        // shows 豆豆爸爸 on his row.
        assertEquals(View.GONE, newest.findViewById(R.id.textView4).getVisibility());
        assertEquals("豆豆爸爸", text(comments.getAdapter().getView(1, null, comments), R.id.textView4));

        // 回复 the comment of 豆豆爸爸
        comments.getAdapter().getView(2, null, comments).findViewById(R.id.textView6).performClick();
        WeiBoCommentActivity reply = started(detail, WeiBoCommentActivity.class);
        send(reply, "谢谢 @豆豆爸爸", R.id.weibo_inputcomment);
        waitFor("reply sent", reply::isFinishing);
        // A second detail activity is built from the first one's intent so its comments are loaded
        // afresh and include the reply.
        WeiBoDetailActivity again = Robolectric.buildActivity(WeiBoDetailActivity.class, detail.getIntent()).setup().get();
        ListView more = again.findViewById(R.id.comment_detail_xlistview);
        waitFor("reply listed", () -> more.getAdapter().getCount() == 4);
        View answer = more.getAdapter().getView(0, null, more);
        TextView said = answer.findViewById(R.id.content);
        assertEquals("谢谢 @豆豆爸爸", said.getText().toString());
        // An @name in a comment becomes a link whose uid is the name itself.
        assertEquals("devdiv://sina_profile/?uid=豆豆爸爸",
                ((Spanned) said.getText()).getSpans(0, said.length(), URLSpan.class)[0].getURL());
        assertEquals("豆豆爸爸", text(answer, R.id.textView4));
    }

    @Test
    public void aForwardHeadsTheSquareOnceOnly() throws Exception {
        ProductInfoTest.signIn();
        MainActivity main = launch();
        XListView list = square(main);
        post(list, "#早教# 今天给宝宝读了绘本").findViewById(R.id.weibo_forward_image).performClick();
        WeiBoForwardActivity forward = started(main, WeiBoForwardActivity.class);
        // The forward's row shows the forwarder as its title and the forwarded post under
        // retweetedname and retweetedcontent.
        send(forward, "推荐给大家", R.id.weibo_inputcomment);
        waitFor("forwarded", forward::isFinishing);
        pull(list);
        waitFor("forward listed", () -> "推荐给大家".equals(text(row(list, 0), R.id.weibo_content)));
        View first = row(list, 0);
        assertEquals("芒芒妈妈", text(first, R.id.weibo_title));
        assertEquals("小雨妈妈", text(first, R.id.retweetedname));
        assertEquals("#早教# 今天给宝宝读了绘本", text(first, R.id.retweetedcontent));

        // the same post again, here through the forward itself
        first.findViewById(R.id.weibo_forward_image).performClick();
        WeiBoForwardActivity twice = started(main, WeiBoForwardActivity.class);
        // Forwarding the forward reaches the same original post, so even with empty text it is
        // refused as a repeat, and the screen stays open.
        send(twice, "", R.id.weibo_inputcomment);
        waitFor("refused", () -> "不能重复转发".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!twice.isFinishing());
    }

    @Test
    public void anAvatarOrAnAtNameOpensThatMembersPosts() throws Exception {
        MainActivity main = launch();
        XListView list = square(main);
        // The avatar opens the author's own post list, which is expected to hold 4 posts with this
        // one first.
        post(list, "晚安，宝宝们").findViewById(R.id.weibo_image).performClick();
        PersonalWeiBoActivity personal = started(main, PersonalWeiBoActivity.class);
        XListView posts = personal.findViewById(R.id.shining_square_xlistview);
        waitFor("her posts", () -> rows(posts) == 4);
        assertEquals("晚安，宝宝们", text(row(posts, 0), R.id.weibo_content));

        TextView tagged = post(list, "@芒芒妈妈 上次说的奶粉买到了吗？").findViewById(R.id.weibo_content);
        assertEquals("@芒芒妈妈 上次说的奶粉买到了吗？", tagged.getText().toString());
        ((Spanned) tagged.getText()).getSpans(0, tagged.length(), URLSpan.class)[0].onClick(tagged);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(WeiBoMentionActivity.class.getName(),
                main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        WeiBoMentionActivity mention = Robolectric.buildActivity(WeiBoMentionActivity.class, view).setup().get();
        XListView hers = mention.findViewById(R.id.shining_square_xlistview);
        waitFor("mentioned member's posts", () -> rows(hers) > 0);
        // post throws if the row is missing, so this line checks that the mentioned member's post
        // is listed.
        post(hers, "今天天气真好，带宝宝晒太阳");
        for (String name : names(hers)) {
            assertEquals("芒芒妈妈", name);
        }
    }

    @Test
    public void aSentPostHeadsTheSquareAndAnEmptyOneIsRefused() throws Exception {
        MainActivity main = launch();
        XListView list = square(main);
        main.findViewById(R.id.editweibo).performClick();
        // Signed out, the write button shows the sign-in notice.
        assertEquals(main.getString(R.string.login_refresh_notice), ShadowToast.getTextOfLatestToast());

        ProductInfoTest.signIn();
        main.findViewById(R.id.editweibo).performClick();
        EditWeiBoActivity edit = started(main, EditWeiBoActivity.class);
        int sent = backend.received.size();
        send(edit, "", R.id.weibo_content);
        assertEquals(main.getString(R.string.please_input_weibo), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(sent, backend.received.size());
        send(edit, "宝宝会翻身了", R.id.weibo_content);
        // The edit screen finishes once the post is accepted, and a pull then lists it first under
        // the signed-in member's name.
        waitFor("posted", edit::isFinishing);
        pull(list);
        waitFor("post listed", () -> "宝宝会翻身了".equals(text(row(list, 0), R.id.weibo_content)));
        assertEquals("芒芒妈妈", text(row(list, 0), R.id.weibo_title));
    }
}
