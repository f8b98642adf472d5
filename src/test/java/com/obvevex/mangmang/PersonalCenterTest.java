/*
 * Drives the personal centre under Robolectric against the seeded backend from AppTest. It covers
 * the last bottom tab, its daily sign-in, settings and log-out, the personal data screen with its
 * nickname, sex, password, tag and hobby editors, and the base-info screen. Most tests store
 * member 7 through ProductInfoTest.signIn, open the centre with lastTab and centre, click views,
 * then poll with waitFor until the backend's reply shows on screen. resume replays the pause and
 * resume a parent goes through when a screen over it closes, which makes it reload. answered reads
 * the request queue by reflection, so a test can wait for replies that change nothing visible.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.obvevex.mangmang.backend.Backend;
import com.obvevex.mangmang.model.pcenter.activities.AboutUsActivity;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyInfoActivity;
import com.obvevex.mangmang.model.pcenter.activities.PdataEditActivity;
import com.obvevex.mangmang.model.pcenter.activities.PdataGridActivity;
import com.obvevex.mangmang.model.pcenter.activities.PdataSexActivity;
import com.obvevex.mangmang.model.pcenter.activities.PersonalDataActivity;
import com.obvevex.mangmang.model.pcenter.activities.SettingActivity;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.util.SharePreferenceUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends AppTest {

    /** The personal centre's tab, the last one. */
    private static String lastTab(MainActivity main) {
        // The tab bar's children are taken in order and the centre is the last one; its index is
        // returned as text because centre uses it as the fragment tag, so a bar of four tabs gives
        // tag "3".
        ViewGroup tabs = main.findViewById(R.id.tab_bottom);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // The click's work is let run before the tag is used, so the fragment can be found right
        // after this returns.
        idle();
        return String.valueOf(tabs.getChildCount() - 1);
    }

    private static View centre(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Null means the centre is not on screen: either no fragment has that tag, or it exists
        // but is hidden, as after a logged-out click that leads to login instead.
        return fragment == null || fragment.isHidden() ? null : fragment.getView();
    }

    /** The screen shown again, as when the one over it closes. */
    private static void resume(Activity activity) {
        // Pause comes before resume so the activity gets a matching onPause and onResume pair, the
        // same path it takes when a screen started over it finishes.
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnResume(activity);
        idle();
    }

    /** The personal data screen of member 7, from the centre's top panel, loaded. */
    private PersonalDataActivity openData() throws Exception {
        // The member is stored before launch so the centre loads a profile instead of asking for
        // login.
        ProductInfoTest.signIn();
        MainActivity main = launch();
        View centre = centre(main, lastTab(main));
        centre.findViewById(R.id.pcenter_top).performClick();
        PersonalDataActivity data = started(main, PersonalDataActivity.class);
        // The profile arrives asynchronously, so the nickname is awaited before any other field is
        // read.
        waitFor("profile", () -> text(data, R.id.pdata_nick).equals("芒芒妈妈"));
        return data;
    }

    /** Every request of the app's queue answered (its listener run), as the centre loads twice. */
    private static boolean answered() {
        try {
            // The queue is a static field of RequestManager, which is why get(null) works below; a
            // renamed field becomes an AssertionError rather than a silent pass.
            Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(null));
            // The set is locked while it is read because requests are added to it and removed from
            // it as they finish; empty means every request sent so far has had its listener run.
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void confirm(Activity screen) {
        // Every editor in these tests saves through the header's right title, so each confirm goes
        // through this click.
        screen.findViewById(R.id.header_right_title).performClick();
    }

    @Test
    public void tabAsksForLoginThenShowsTheMemberWhoSignsInOncePerDay() throws Exception {
        MainActivity main = launch();
        String tag = lastTab(main);
        // Logged out, clicking the tab shows no centre and starts login for a result instead.
        assertNull(centre(main, tag));
        // The intent is kept so the login result can be delivered against this same request below.
        Intent toLogin = shadowOf(main).peekNextStartedActivityForResult().intent;
        LoginActivity login = started(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pass)).setText("baby123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("login", login::isFinishing);
        // The result is fed back here by hand with RESULT_OK; that is what makes the tab show the
        // centre for the newly stored member.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        idle();

        View centre = centre(main, tag);
        // Points reading 1200 mark the profile as loaded; the sign-in below adds five, 1200 to
        // 1205, checked on screen and in the backend's users row.
        waitFor("centre", () -> text(centre, R.id.pcenter_code).equals("积分：1200"));
        assertEquals("你好，芒芒妈妈", text(centre, R.id.pcenter_welcome));
        assertEquals("阳光花园", text(centre, R.id.pcenter_comm_text));
        assertEquals("2", text(centre, R.id.pcenter_num));
        View sign = centre.findViewById(R.id.pcenter_btn);
        assertTrue(sign.isEnabled());
        sign.performClick();
        waitFor("points", () -> text(centre, R.id.pcenter_code).equals("积分：1205"));
        // Once signed in, the button stays disabled so a second sign-in is not offered.
        assertFalse(sign.isEnabled());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.pcenter_num).getVisibility());
        assertEquals("1205", backend.find("users", "member_id", "7").getString("member_points"));

        // The header's right button on the centre leads to settings.
        centre.findViewById(R.id.header_right).performClick();
        started(main, SettingActivity.class);
    }

    @Test
    public void settingsShowAboutUsAndLogOutAfterConfirm() throws Exception {
        ProductInfoTest.signIn();
        MainActivity main = launch();
        String tag = lastTab(main);
        centre(main, tag).findViewById(R.id.header_right).performClick();
        SettingActivity settings = started(main, SettingActivity.class);
        settings.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = started(settings, AboutUsActivity.class);
        assertEquals("V 1.0", text(about, R.id.about_version));

        settings.findViewById(R.id.setting_exit).performClick();
        // The confirm dialog's left button is the one that logs out: the stored user becomes null
        // and settings finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        assertNull(SharePreferenceUtils.getInstance(main).getUser());
        assertTrue(settings.isFinishing());
        // Back on main the centre must be gone, and clicking the tab again starts login for a
        // result since no user is stored.
        resume(main);
        assertNull("the centre is left", centre(main, tag));
        lastTab(main);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void nicknameAndSexChangesShowOnPersonalData() throws Exception {
        PersonalDataActivity data = openData();
        // These come from member 7's seeded profile; hobbies are joined with a space after each
        // one, so two hobbies give the string with a trailing space.
        assertEquals("女", text(data, R.id.pdata_sex));
        assertEquals("双鱼座", text(data, R.id.pdata_constellation));
        assertEquals("烘焙 旅行 ", text(data, R.id.pdata_hobby));

        // Each editor is opened from its row and finishes only after its save succeeds, so waiting
        // on isFinishing waits for the backend.
        data.findViewById(R.id.pdata_rel_nick).performClick();
        PdataEditActivity edit = started(data, PdataEditActivity.class);
        ((EditText) edit.findViewById(R.id.pdata_edit_nickname)).setText("小芒");
        confirm(edit);
        waitFor("saved", edit::isFinishing);

        data.findViewById(R.id.pdata_rel_sex).performClick();
        PdataSexActivity sex = started(data, PdataSexActivity.class);
        sex.findViewById(R.id.pdata_sex_man).performClick();
        confirm(sex);
        waitFor("saved", sex::isFinishing);

        // The data screen reloads only when resumed, so the new nickname and sex appear only after
        // this.
        resume(data);
        waitFor("reloaded", () -> text(data, R.id.pdata_nick).equals("小芒"));
        assertEquals("男", text(data, R.id.pdata_sex));
    }

    @Test
    public void nicknameOverTenOrEmptyIsRefusedUnsent() throws Exception {
        PersonalDataActivity data = openData();
        data.findViewById(R.id.pdata_rel_nick).performClick();
        PdataEditActivity edit = started(data, PdataEditActivity.class);
        // The request count is taken after the editor opens, so anything the checks below sent
        // would raise it.
        int sent = backend.received.size();
        EditText nick = edit.findViewById(R.id.pdata_edit_nickname);
        // Eleven characters, one over the ten allowed: the first confirm is refused with
        // nick_error, and the field is emptied, as the second toast shows.
        nick.setText("一二三四五六七八九十一");
        confirm(edit);
        assertEquals(edit.getString(R.string.nick_error), ShadowToast.getTextOfLatestToast());
        confirm(edit); // the long name was cleared
        // An empty nickname is refused with input_error; neither refusal sends a request and the
        // editor stays open.
        assertEquals(edit.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(sent, backend.received.size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void passwordChangesOnlyWithTheOldOne() throws Exception {
        PersonalDataActivity data = openData();
        data.findViewById(R.id.pdata_rel_pass).performClick();
        PdataEditActivity edit = started(data, PdataEditActivity.class);
        EditText old = edit.findViewById(R.id.pdata_edit_password);
        EditText next = edit.findViewById(R.id.pdata_edit_newpassword);
        // A wrong old password does reach the backend and is refused: the toast is change_fail,
        // the old field is cleared and the stored password stays unchanged.
        old.setText("wrong");
        next.setText("mango1");
        confirm(edit);
        waitFor("refused", () -> edit.getString(R.string.change_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", old.getText().toString());
        assertEquals("baby123", backend.find("users", "member_id", "7").getString("password"));

        // With the right old password the editor finishes and the backend stores the new password.
        old.setText("baby123");
        next.setText("mango1");
        confirm(edit);
        waitFor("changed", edit::isFinishing);
        assertEquals(edit.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("mango1", backend.find("users", "member_id", "7").getString("password"));
    }

    @Test
    public void aPasswordChangeAnsweredAfterTheScreenClosedIsKept() throws Exception {
        PersonalDataActivity data = openData();
        data.findViewById(R.id.pdata_rel_pass).performClick();
        // Built through a controller rather than started, so the test can destroy the editor while
        // its request is still pending.
        ActivityController<PdataEditActivity> edit = Robolectric.buildActivity(PdataEditActivity.class,
                shadowOf(data).getNextStartedActivity()).setup();
        ((EditText) edit.get().findViewById(R.id.pdata_edit_password)).setText("baby123");
        ((EditText) edit.get().findViewById(R.id.pdata_edit_newpassword)).setText("mango1");
        confirm(edit.get());
        // The screen is gone before the reply arrives; waiting on answered then shows the backend
        // still stored the new password.
        edit.pause().stop().destroy(); // backed out before the answer
        waitFor("answered", PersonalCenterTest::answered);
        assertEquals("mango1", backend.find("users", "member_id", "7").getString("password"));
    }

    @Test
    public void fiveTagsOneWithASpaceAreSentAgain() throws Exception {
        // Five tags are seeded before the screen opens, one of them holding a space.
        backend.data.getJSONObject("pcenter_profiles").getJSONObject("7")
                .put("tags", new JSONArray(List.of("二胎 妈妈", "a", "b", "c", "d")));
        PersonalDataActivity data = openData();
        data.findViewById(R.id.pdata_rel_tag).performClick();
        PdataGridActivity tags = started(data, PdataGridActivity.class);
        // Seven cells are shown for the five seeded tags, and confirming without any edit still
        // sends a request.
        assertEquals(7, ((GridView) tags.findViewById(R.id.pdata_grid)).getAdapter().getCount());
        int sent = backend.received.size();
        confirm(tags);
        waitFor("sent", () -> backend.received.size() > sent);
    }

    @Test
    public void atMostFiveTagsAndAHobbyRemoved() throws Exception {
        PersonalDataActivity data = openData();
        data.findViewById(R.id.pdata_rel_tag).performClick();
        PdataGridActivity tags = started(data, PdataGridActivity.class);
        GridView grid = tags.findViewById(R.id.pdata_grid);
        // Each round clicks the last cell, which adds, types a tag in the dialog and accepts; the
        // default profile holds two tags, so a, b and c fill it to five and d is refused with
        // pdata_grid_toast.
        for (String tag : new String[] { "a", "b", "c", "d" }) {
            grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText(tag);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals(tags.getString(R.string.pdata_grid_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(6, grid.getAdapter().getCount()); // five and the add cell
        confirm(tags);
        waitFor("saved", tags::isFinishing);

        data.findViewById(R.id.pdata_rel_hobby).performClick();
        PdataGridActivity hobbies = started(data, PdataGridActivity.class);
        GridView hobbyGrid = hobbies.findViewById(R.id.pdata_grid);
        // Clicking the first hobby opens a dialog whose first item removes it, so of the two
        // seeded hobbies only the second is left.
        hobbyGrid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm(hobbies);
        waitFor("saved", hobbies::isFinishing);

        resume(data);
        waitFor("reloaded", () -> text(data, R.id.pdata_hobby).equals("旅行 "));
        // Added tags are listed first, newest first (c, b, a), followed by the two seeded ones.
        assertEquals("c b a 二胎妈妈 爱读书 ", text(data, R.id.pdata_tag));
    }

    @Test
    public void myInfoShowsTheMembersBaseInfo() throws Exception {
        ProductInfoTest.signIn();
        // Built on its own without the centre; it reads the stored member, and its nickname is the
        // sign that the base info has loaded.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor("info", () -> text(info, R.id.nickname).equals("王芳"));
        assertEquals("女", text(info, R.id.sex));
        assertEquals("有宝宝", text(info, R.id.state));
        assertEquals("浙江省 杭州市 西湖区", text(info, R.id.city));
        assertEquals("2015-06-01", text(info, R.id.babybirthday));
    }

    @Test
    public void aSignInThatFailsLeavesTheNextResumeLoadingTheProfile() throws Exception {
        ProductInfoTest.signIn();
        MainActivity main = launch();
        View centre = centre(main, lastTab(main));
        // Both checks are needed: the points show the profile, and answered ensures no request
        // from the first load is still pending when the backend stops.
        waitFor("centre", () -> text(centre, R.id.pcenter_code).equals("积分：1200") && answered());
        // With the backend down the sign-in request fails, and answered waits until its error has
        // been handled.
        backend.stop();
        centre.findViewById(R.id.pcenter_btn).performClick();
        waitFor("sign failed", PersonalCenterTest::answered);

        // A fresh backend replaces the field, so its received list holds only what the resume
        // sends.
        backend = Backend.start(); // the backend is back
        resume(main);
        waitFor("profile", () -> backend.received.contains("/customer/index") && answered());
        // The resume must reload the profile and must not resend the failed sign-in; the points
        // stay 1200 and the button stays enabled.
        assertFalse("signed in on resume", backend.received.contains("/customer/dailysign"));
        assertEquals("1200", backend.find("users", "member_id", "7").getString("member_points"));
        assertTrue(centre.findViewById(R.id.pcenter_btn).isEnabled());
    }
}
