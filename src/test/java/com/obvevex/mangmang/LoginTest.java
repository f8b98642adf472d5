/*
 * Reaches LoginActivity the way a guest does, through a product's buy button, and signs in with
 * phone and password. On success the activity finishes with RESULT_OK, and the member's id, user
 * name, nick name and password are stored in SharePreferenceUtils. A wrong password shows the
 * backend's refusal text and stores no user. An empty phone or an empty password is refused
 * locally without sending any request.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.mall.activities.ProductInfoActivity;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /** LoginActivity as a product's buy button opens it, from the mall tab, when nobody is signed in. */
    private LoginActivity openLogin(MainActivity main) throws Exception {
        // Pressing buy with nobody signed in must start LoginActivity, and started() picks it up
        // from the product screen.
        ProductInfoActivity info = ProductInfoTest.openFirstRecommended(main);
        info.findViewById(R.id.buy).performClick();
        return started(info, LoginActivity.class);
    }

    /**
     * Fills both fields and presses the login button, so each call makes one sign-in attempt.
     */
    private static void type(LoginActivity login, String phone, String pass) {
        ((EditText) login.findViewById(R.id.login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pass)).setText(pass);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void storedPhoneAndPasswordSignIn() throws Exception {
        LoginActivity login = openLogin(launch());
        type(login, "13800000001", "baby123");
        // Success is detected by the activity finishing, since it closes itself after storing the
        // user.
        waitFor("login", login::isFinishing);
        // RESULT_OK is what the product screen receives as the sign-in result.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User user = SharePreferenceUtils.getInstance(login).getUser();
        // Id 7 and the nick name come from the backend's account for this phone, not from anything
        // typed.
        assertEquals(7, user.getId());
        assertEquals("13800000001", user.getUserName());
        assertEquals("芒芒妈妈", user.getNickName());
        assertEquals("baby123", user.getPass());
    }

    @Test
    public void wrongPasswordOrEmptyFieldSignsNobodyIn() throws Exception {
        LoginActivity login = openLogin(launch());
        type(login, "13800000001", "wrong");
        // The refusal text is the backend's message, shown as a toast, and the activity stays
        // open.
        waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SharePreferenceUtils.getInstance(login).getUser());

        // Snapshot of the requests received so far. The equality check after idle() proves the two
        // empty-field attempts sent nothing.
        int sent = backend.received.size();
        type(login, "", "baby123");
        // Checked straight after the click, because the empty-field check runs on the main thread
        // before any request would be made.
        assertEquals(login.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        assertEquals(login.getString(R.string.pass_error), ShadowToast.getTextOfLatestToast());
        // Runs any main-thread work still queued before the request count is compared.
        idle();
        assertEquals(sent, backend.received.size());
    }
}
