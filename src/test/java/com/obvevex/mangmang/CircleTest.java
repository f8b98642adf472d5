/*
 * End-to-end Robolectric tests of the circle screens, run against the backend replacement that
 * AppTest starts: a member's page, likes, humor posts, photo albums, the message board,
 * notifications, friend search and the image picker. Each test signs a member in by saving a User
 * to shared preferences, opens a screen, then follows each screen it starts with next(), which
 * opens it through AppTest.open so it is destroyed at the test's end. Network answers arrive on
 * other threads, so checks on list contents go through waitFor, which keeps idling the main
 * looper. In counts written as 2 + n, n is the data rows the test expects and 2 is the list's
 * other rows, position 0 among them.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.pcenter.activities.MyPostsActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.FriendsDetailActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.FriendsInfoListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.HumorListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.HumorShowActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ImageSelectActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ImageUploadActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.InformationActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.MessageInfoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.MessageListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.NewMessageActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.PhotographListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ReplyActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.SNSMainListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ShiningInfoActivity;
import com.obvevex.mangmang.util.ImageUploadService;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.view.SearchFriendsCusDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTest {
    /** The activity that from started last, opened. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent that from started, so a second call on the same activity sees the
        // one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Going through open rather than AppTest.started puts the controller in opened, so the
        // screen is paused, stopped and destroyed when the test ends.
        return open(type, intent);
    }

    /** The app started (it sets up the image loader) with member id signed in. */
    void signIn(int id, String nickName) {
        launchHome();
        User user = new User();
        user.setId(id);
        user.setNickName(nickName);
        // Saved after MainActivity is up, so only screens opened from here on find the member
        // signed in; startBackend cleared any earlier user.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** Row i of the list (its adapter's position, headers counted), laid out. */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter build a new view on every call, so a row taken
        // earlier never shows later changes; the waitFor conditions below call row again on each
        // pass for that reason.
        return list.getAdapter().getView(i, null, list);
    }

    static void click(ListView list, int i) {
        // Position and id are both i; the view clicked is a detached copy built by row, which is
        // enough to fire the list's item listener.
        list.performItemClick(row(list, i), i, i);
    }

    @Test
    public void memberPageFromNeighbourAvatarLikesAndOpensTrend() throws Exception {
        signIn(8, "芒芒爸爸");
        Activity feed = open(FriendsInfoListActivity.class, null);
        ListView neighbours = feed.findViewById(R.id.shining_friends_info_xlistview);
        // 7's four trends, two without pictures among them
        waitFor("neighbours", () -> neighbours.getAdapter().getCount() == 4 + 2);
        assertEquals("晚安，小宝贝", text(row(neighbours, 1), R.id.shining_humor_item_content));

        // Tapping the picture of the feed's first data row opens that author's circle page, member
        // 7's here.
        row(neighbours, 1).findViewById(R.id.shining_humor_item_image).performClick();
        SNSMainListActivity page = next(feed, SNSMainListActivity.class);
        ListView list = page.findViewById(R.id.shining_main_xlistview);
        // One more row than the feed's four trends plus two: row 1 is the member's header, so the
        // trends start at position 2.
        waitFor("member page", () -> list.getAdapter().getCount() == 2 + 4 + 1);
        assertEquals("芒芒妈妈", text(row(list, 1), R.id.shining_main_item_hName));
        assertEquals("晚安，小宝贝", text(row(list, 2), R.id.shining_main_item_content));
        // Only the shape yyyy-MM-dd HH:mm is checked, not a particular time.
        assertTrue(text(row(list, 2), R.id.shining_main_item_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        View trend = row(list, 4);
        assertEquals("宝宝今天第一次叫妈妈", text(trend, R.id.shining_main_item_content));
        // Trend 90 starts liked by member 8 with one like, so the first tap takes the like back.
        assertEquals("1", text(trend, R.id.shining_main_item_forks));
        trend.findViewById(R.id.shining_main_item_forks_wrapper).performClick();
        // With no likes the counter shows the word 赞 instead of a number; each wait re-reads row 4
        // because the held trend view is a stale copy.
        waitFor("like cancelled", () -> text(row(list, 4), R.id.shining_main_item_forks).equals("赞"));
        row(list, 4).findViewById(R.id.shining_main_item_forks_wrapper).performClick();
        waitFor("liked", () -> text(row(list, 4), R.id.shining_main_item_forks).equals("1"));
        // After the second tap the counter is back to 1 and marked selected, the liked state.
        assertTrue(row(list, 4).findViewById(R.id.shining_main_item_forks).isSelected());

        click(list, 4);
        ShiningInfoActivity detail = next(page, ShiningInfoActivity.class);
        ListView comments = detail.findViewById(R.id.comment_detail_xlistview);
        // The detail's comment list has no extra rows, so a count of 1 is the trend's single
        // comment.
        waitFor("detail", () -> comments.getAdapter().getCount() == 1);
        assertEquals("太棒了！", text(row(comments, 0), R.id.content));
        assertEquals("宝宝今天第一次叫妈妈", text(row(detail.findViewById(R.id.comment_main_xlistview), 0),
                R.id.shining_info_item_content));
    }

    @Test
    public void twoLikesTappedBeforeEitherAnswersCountOnTheirOwnPosts() throws Exception {
        ListView list = memberPage(8, "芒芒爸爸").findViewById(R.id.shining_main_xlistview);
        // Both taps are made before the main looper runs, so neither answer has been applied when
        // the second request leaves.
        row(list, 2).findViewById(R.id.shining_main_item_forks_wrapper).performClick(); // 93, not liked yet
        row(list, 4).findViewById(R.id.shining_main_item_forks_wrapper).performClick(); // 90, liked by 8
        // Each post must take its own answer: 93 goes from no likes to 1, 90 from 1 to none.
        waitFor("93 liked, 90 not", () -> text(row(list, 2), R.id.shining_main_item_forks).equals("1")
                && text(row(list, 4), R.id.shining_main_item_forks).equals("赞"));
    }

    /** Member 7's circle page (the stored target), opened by member me; waits for its rows. */
    SNSMainListActivity memberPage(int me, String nickName) throws Exception {
        signIn(me, nickName);
        User target = new User();
        target.setId(7);
        target.setNickName("芒芒妈妈");
        // The page is opened with no intent and reads whose page to show from the stored target
        // user, always member 7 here.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveTargetUser(target);
        SNSMainListActivity page = open(SNSMainListActivity.class, null);
        ListView list = page.findViewById(R.id.shining_main_xlistview);
        // More than two rows means at least one data row has loaded; the adapter is null until the
        // page first sets it.
        waitFor("member page", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return page;
    }

    /** Opens a link of the member page's header (humor, photographs, message board). */
    <T extends Activity> T openFromHeader(SNSMainListActivity page, int link, Class<T> type) {
        // Row 1 is the member header, which holds the humor, photograph and message board links.
        row(page.findViewById(R.id.shining_main_xlistview), 1).findViewById(link).performClick();
        return next(page, type);
    }

    /** Two pictures on the device's storage, for the picker. */
    static void picturesOnDevice() throws Exception {
        // Storage must read as mounted before its directory is used by the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (String name : new String[] { "a.jpg", "b.png", "c.jpg" }) {
            // Each file holds three bytes, not image data.
            Files.write(new File(dir, name).toPath(), new byte[] { 1, 2, 3 });
        }
    }

    /** Checks the first count pictures in the picker and confirms. */
    static void pick(Activity picker, int count) {
        GridView grid = picker.findViewById(R.id.shining_image_select_gridview);
        for (int i = 0; i < count; i++) {
            // Clicks items 0 to count-1 in order, so asking for more than the grid's pictures
            // would fail on the adapter.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // The header's right title confirms; idle lets the picker act on it before finishing is
        // checked.
        picker.findViewById(R.id.header_right_title).performClick();
        idle();
        assertTrue(picker.isFinishing());
    }

    /** Runs the upload service that the app started last. */
    static void runUploadService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageUploadService.class.getName(), intent.getComponent().getClassName());
        // The service is built with the very intent the app sent; create then startCommand with
        // start id 1 runs its upload from the test thread, and the answers are awaited by the
        // caller.
        Robolectric.buildService(ImageUploadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void humorComposedWithTwoPicturesIsUploadedAndListed() throws Exception {
        picturesOnDevice();
        // Member 7 opens its own page, where the humor list allows posting.
        HumorListActivity humor = openFromHeader(memberPage(7, "芒芒妈妈"), R.id.shining_humor_tv, HumorListActivity.class);
        ListView list = humor.findViewById(R.id.shining_humor_xlistview);
        waitFor("humor", () -> list.getAdapter().getCount() == 2 + 2);
        humor.findViewById(R.id.header_right).performClick();
        HumorShowActivity show = next(humor, HumorShowActivity.class);
        // The composer's controller is the last one next added, kept so the screen can be
        // recreated further down.
        ActivityController<?> shown = opened.get(opened.size() - 1);
        show.findViewById(R.id.header_right_title).performClick();
        // Sending with no text only shows a toast and leaves the composer open.
        assertEquals(show.getString(R.string.humor_upload_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(show.isFinishing());

        ((EditText) show.findViewById(R.id.humor_show_edittext)).setText("一起晒太阳");
        GridView grid = show.findViewById(R.id.humor_show_gridview);
        // Tapping the first grid cell brings up a choice dialog, and its second item opens the
        // picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        pick(next(show, ImageSelectActivity.class), 2);
        // Two picked pictures plus one more cell, the add cell that the path lists in this class
        // end with.
        assertEquals(3, grid.getAdapter().getCount());
        // Sent as an app-wide broadcast, while the picker's result comes through
        // LocalBroadcastManager (see the last test); the count staying at 3 shows the composer
        // ignores it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("refresh_upload_gridview_image") // from another app
                .putStringArrayListExtra("path_list", new ArrayList<>(List.of("/sdcard/other.jpg", "add"))));
        idle();
        assertEquals(3, grid.getAdapter().getCount());
        // Recreating the screen as on rotation must keep the picked pictures; the grid is looked
        // up again in the new instance.
        show = (HumorShowActivity) shown.recreate().get(); // the phone turned
        grid = show.findViewById(R.id.humor_show_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        show.findViewById(R.id.header_right_title).performClick();
        assertTrue(show.isFinishing());

        runUploadService();
        // The new post appears once the upload's answer reaches the list the test opened before,
        // now with three data rows.
        waitFor("uploaded", () -> list.getAdapter().getCount() == 2 + 3);
        View row = row(list, 1);
        assertEquals("一起晒太阳", text(row, R.id.shining_humor_item_content));
        // The newest post is row 1 and carries the two uploaded pictures, not the add cell.
        assertEquals(2, ((GridView) row.findViewById(R.id.shining_humor_item_gridview)).getAdapter().getCount());
        assertEquals(humor.getString(R.string.humor_upload_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photographsUploadedWithCaptionsAreListed() throws Exception {
        picturesOnDevice();
        PhotographListActivity photos = openFromHeader(memberPage(7, "芒芒妈妈"), R.id.shining_photograph_tv,
                PhotographListActivity.class);
        ListView list = photos.findViewById(R.id.shining_photograph_xlistview);
        // One album; its counter text 2张 stays the same after the upload, which adds a new album
        // row instead.
        waitFor("gallery", () -> list.getAdapter().getCount() == 2 + 1);
        assertEquals("2张", text(row(list, 1), R.id.shining_photograph_item_count));
        photos.findViewById(R.id.header_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ImageUploadActivity upload = next(photos, ImageUploadActivity.class);
        pick(next(upload, ImageSelectActivity.class), 2);
        GridView grid = upload.findViewById(R.id.upload_gridview);
        // getChildCount counts laid-out children only, so the test waits for the grid's layout:
        // two photos and the add cell.
        waitFor("two photos", () -> grid.getChildCount() == 3);
        ((EditText) grid.getChildAt(0).findViewById(R.id.upload_content)).setText("早餐");
        ((EditText) grid.getChildAt(1).findViewById(R.id.upload_content)).setText("午睡");
        upload.findViewById(R.id.header_right_title).performClick();
        assertTrue(upload.isFinishing());

        runUploadService();
        waitFor("uploaded", () -> list.getAdapter().getCount() == 2 + 2);
        assertEquals("2张", text(row(list, 1), R.id.shining_photograph_item_count));
        JSONArray posts = backend.data.getJSONArray("weibo_posts");
        // Captions are stored on the backend's last post in the order of the photos they were
        // typed under.
        assertEquals("[\"早餐\",\"午睡\"]", posts.getJSONObject(posts.length() - 1).getJSONArray("remarks").toString());
    }

    /** The message list's row of board message i (the list's header counted). */
    static View message(ListView list, int i) {
        // Shifts by one for the list's row at position 0, so message 0 is the newest on the board.
        return row(list, i + 1);
    }

    @Test
    public void boardMessageIsWrittenRepliedToAndDeleted() throws Exception {
        MessageListActivity board = openFromHeader(memberPage(8, "芒芒爸爸"), R.id.shining_message_tv,
                MessageListActivity.class);
        ListView list = board.findViewById(R.id.shining_main_xlistview);
        waitFor("board", () -> list.getAdapter().getCount() == 2 + 1);
        assertEquals("周末一起带宝宝去公园吧", text(message(list, 0), R.id.shining_message_item_content));
        // The board's one message starts with one reply shown under it.
        assertEquals(1, ((ViewGroup) message(list, 0).findViewById(R.id.shining_message_add_reply)).getChildCount());

        // a row opens that message with its replies; back is the board
        click(list, 1);
        MessageInfoActivity info = next(board, MessageInfoActivity.class);
        waitFor("message", () -> "周末一起带宝宝去公园吧".equals(text(info, R.id.shining_message_info_content)));
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.shining_message_info_reply_ly)).getChildCount());
        // The left header icon closes the message detail, leaving the board on top.
        info.findViewById(R.id.header_left_icon).performClick();
        assertTrue(info.isFinishing());

        board.findViewById(R.id.header_right).performClick();
        NewMessageActivity write = next(board, NewMessageActivity.class);
        write.findViewById(R.id.header_right_title).performClick();
        // An empty message is refused with a toast and the composer stays open.
        assertEquals(write.getString(R.string.please_input_reply), ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.shining_reply_et)).setText("下周带点心过来");
        write.findViewById(R.id.header_right_title).performClick();
        waitFor("written", write::isFinishing);
        // The result is handed back by hand because the two screens were built apart; the board
        // matches it to its request by the intent that started write, then reloads.
        shadowOf(board).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), null);
        waitFor("listed", () -> list.getAdapter().getCount() == 2 + 2);
        // The new message is listed first, pushing the older one to message 1.
        assertEquals("下周带点心过来", text(message(list, 0), R.id.shining_message_item_content));

        // a reply to the older message goes under it
        message(list, 1).findViewById(R.id.shining_message_item_reply).performClick();
        ReplyActivity reply = next(board, ReplyActivity.class);
        ((EditText) reply.findViewById(R.id.shining_reply_et)).setText("好的");
        reply.findViewById(R.id.header_right_title).performClick();
        // Unlike the written message, the reply shows on the board with no result passed back.
        waitFor("replied", reply::isFinishing);
        ViewGroup replies = message(list, 1).findViewById(R.id.shining_message_add_reply);
        assertEquals(2, replies.getChildCount());
        // A reply reads as the replier's nickname, a spaced colon and the text.
        assertEquals("芒芒爸爸 : 好的", text(replies.getChildAt(1), R.id.shining_reply_content));
        assertEquals(0, ((ViewGroup) message(list, 0).findViewById(R.id.shining_message_add_reply)).getChildCount());

        replies.getChildAt(1).performClick();
        // Tapping one's own reply opens a dialog whose first item deletes it.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor("reply deleted", () -> ((ViewGroup) message(list, 1).findViewById(R.id.shining_message_add_reply))
                .getChildCount() == 1);
        message(list, 0).findViewById(R.id.shining_message_item_del).performClick();
        // The board's delete asks in a custom dialog; its left button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        waitFor("message deleted", () -> list.getAdapter().getCount() == 2 + 1);
        // The message and reply made above are gone, so the backend's first board keeps only its
        // one original reply.
        assertEquals(1, backend.data.getJSONArray("boards").getJSONObject(0).getJSONArray("replies").length());
    }

    @Test
    public void twoBoardMessagesDeletedInQuickSuccessionBothLeave() throws Exception {
        // A second message from member 8 on member 7's board, dated later, so it is listed first.
        backend.data.getJSONArray("boards").put(new JSONObject().put("id", "3").put("master", "7").put("author", "8")
                .put("content", "明天下雨，改天吧").put("time", "2026-12-03 08:00:00").put("replies", new JSONArray()));
        MessageListActivity board = openFromHeader(memberPage(8, "芒芒爸爸"), R.id.shining_message_tv,
                MessageListActivity.class);
        ListView list = board.findViewById(R.id.shining_main_xlistview);
        waitFor("board", () -> list.getAdapter().getCount() == 2 + 2);
        // Both row copies are taken before any change; their click listeners still act on the
        // messages they were built for.
        View newer = message(list, 0), older = message(list, 1);
        newer.findViewById(R.id.shining_message_item_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        // the newer one's answer waits on the main thread while the older one is deleted too
        for (int i = 0; i < 500 && backend.find("boards", "id", "3") != null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        // The second delete is sent while the first answer is still unapplied; both must leave the
        // list once the looper runs.
        older.findViewById(R.id.shining_message_item_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        waitFor("both deleted", () -> list.getAdapter().getCount() == 2);
        assertEquals(null, backend.find("boards", "id", "1"));
    }

    @Test
    public void commentOnATrendCountsAndOpensItsDetail() throws Exception {
        HumorListActivity humor = openFromHeader(memberPage(8, "芒芒爸爸"), R.id.shining_humor_tv, HumorListActivity.class);
        ListView list = humor.findViewById(R.id.shining_humor_xlistview);
        waitFor("humor", () -> list.getAdapter().getCount() == 2 + 2);
        // The second data row is member 7's post with one comment.
        assertEquals("1", text(row(list, 2), R.id.shining_humor_item_reply));
        row(list, 2).findViewById(R.id.shining_humor_item_reply_wrapper).performClick();
        NewMessageActivity comment = next(humor, NewMessageActivity.class);
        // The comment box's hint names the post's author.
        assertEquals("@芒芒妈妈", ((EditText) comment.findViewById(R.id.shining_reply_et)).getHint().toString());
        ((EditText) comment.findViewById(R.id.shining_reply_et)).setText("加油");
        comment.findViewById(R.id.header_right_title).performClick();
        waitFor("commented", comment::isFinishing);
        // The counter rises at once on the list opened earlier, with no reload waited for.
        assertEquals("2", text(row(list, 2), R.id.shining_humor_item_reply));
        // After sending, the comment screen itself starts the post's detail.
        ShiningInfoActivity detail = next(comment, ShiningInfoActivity.class);
        ListView comments = detail.findViewById(R.id.comment_detail_xlistview);
        waitFor("detail", () -> comments.getAdapter().getCount() == 2);
        // The new comment is at the top of the detail's two comments.
        assertEquals("加油", text(row(comments, 0), R.id.content));
    }

    @Test
    public void notificationsShowWhatOthersDidToTheMember() throws Exception {
        SNSMainListActivity page = memberPage(7, "芒芒妈妈");
        page.findViewById(R.id.header_right).performClick();
        InformationActivity info = next(page, InformationActivity.class);
        ListView list = info.findViewById(R.id.shining_information_xlistview);
        // Five notifications for member 7, plus the list's two other rows.
        waitFor("notifications", () -> list.getAdapter().getCount() == 2 + 5);
        List<String> kinds = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            kinds.add(text(row(list, i), R.id.shining_information_item_replytype)
                    + text(row(list, i), R.id.shining_information_item_name));
        }
        // Each row's kind and name are joined as shown, newest first as the backend orders them.
        assertEquals("[赞了我 : 芒芒爸爸, 评论我 : 芒芒爸爸, 回复我 : 芒芒爸爸, 给我留言 : 芒芒爸爸, 回复我 : 芒芒爸爸]",
                kinds.toString());
        // Opening the notifications sets the screen's result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void friendFoundInTheSearchDialogShowsItsCard() throws Exception {
        signIn(8, "芒芒爸爸");
        Activity feed = open(FriendsInfoListActivity.class, null);
        // The dialog is built on the feed, so the screens it starts are recorded on the feed.
        SearchFriendsCusDialog search = new SearchFriendsCusDialog(feed);
        search.show();
        ((EditText) search.findViewById(R.id.filter_edit)).setText("妈妈");
        search.findViewById(R.id.filter_commit).performClick();
        ListView found = search.findViewById(R.id.shining_friends_xlistview);
        // Searching 妈妈 finds member 7 alone.
        waitFor("found", () -> found.getAdapter().getCount() == 2 + 1);
        assertEquals("芒芒妈妈", text(row(found, 1), R.id.shining_self_friends_name));
        click(found, 1);
        FriendsDetailActivity card = next(feed, FriendsDetailActivity.class);
        waitFor("card", () -> text(card, R.id.fdetail_name).equals("芒芒妈妈"));
        assertEquals("双鱼座", text(card, R.id.fdetail_con));
        assertEquals("阳光花园", text(card, R.id.fdetail_comm));
        assertEquals(R.drawable.fdetail_woman,
                shadowOf(((ImageView) card.findViewById(R.id.fdetail_sex)).getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.fdetail_posts).performClick();
        Intent posts = shadowOf(card).getNextStartedActivity();
        assertEquals(MyPostsActivity.class.getName(), posts.getComponent().getClassName());
        // Only the intent is checked; the posts screen is never opened.
        assertEquals(7, posts.getIntExtra("friends_id", 0));
        card.findViewById(R.id.fdetail_shiningself).performClick();
        next(card, SNSMainListActivity.class);
        // The card stores member 7 as the target user, which the circle page reads in place of an
        // intent extra.
        assertEquals(7, SharePreferenceUtils.getInstance(card).getTargetUser().getId());
    }

    @Test
    public void pickerTakesNoMoreThanTheLimit() throws Exception {
        picturesOnDevice();
        signIn(7, "芒芒妈妈");
        Bundle chosen = new Bundle();
        // One path is already chosen when the picker opens, and the limit is two.
        chosen.putStringArrayList("path_list", new ArrayList<>(List.of("/sdcard/x.jpg")));
        ImageSelectActivity picker = open(ImageSelectActivity.class, new Intent().putExtra("bundle", chosen)
                .putExtra("image_upload_maxsize", 2));
        List<Intent> sent = new ArrayList<>();
        // Registered before picking, since the picker sends its choice through
        // LocalBroadcastManager while confirming.
        LocalBroadcastManager.getInstance(picker).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("refresh_upload_gridview_image"));
        pick(picker, 3);
        // Asking for three pictures shows the limit toast.
        assertEquals(picker.getString(R.string.upload_img_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(2, sent.get(0).getStringArrayListExtra("path_list").size() - 1);
        // The last entry is the add marker, so size minus one counts the paths sent: the limit of
        // two.
        assertEquals("add", sent.get(0).getStringArrayListExtra("path_list").get(2));
    }
}
