/*
 * Robolectric tests of the address screens opened from the fragment tagged 0: listing, choosing,
 * adding, editing and deleting a member's addresses against the shared test backend. Each test
 * signs a member in through SharePreferenceUtils and launches the app. It then starts a screen
 * through UIHelper or a row click, builds the started activity from the recorded intent and drives
 * its views. Results are checked both on screen and in backend.data, and backend.received shows
 * whether a request went out.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.pcenter.activities.AddressManageActivity;
import com.obvevex.mangmang.model.pcenter.activities.ChangeAddressActivity;
import com.obvevex.mangmang.model.pcenter.bean.Address;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.view.SpinnersDialog;

import kankan.wheel.widget.WheelView;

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
public class AddressTest extends AppTest {

    /** The app started with the seeded member signed in, as the login leaves it. */
    private MainActivity signedIn(int id, String phone) {
        // Only the id and user name are set; they are saved before launch so that screens reading
        // the user find a member signed in.
        User user = new User();
        user.setId(id);
        user.setUserName(phone);
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return launch();
    }

    /** The activity the given one started for result with requestCode, built and shown. */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> type, int requestCode) {
        // Robolectric only records the start; the activity is built here from that intent, so it
        // sees exactly the extras the caller put in.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // a support fragment keeps its index in the upper 16 bits
        assertEquals(requestCode, request.requestCode & 0xffff);
        // setup takes the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(type, request.intent).setup().get();
        idle();
        return activity;
    }

    /** The address list as the order screen opens it (UIHelper.toAddressManageActivity), loaded. */
    private AddressManageActivity openList(MainActivity main, int rows) throws Exception {
        // UIHelper starts the list from this fragment with request code 2067, which
        // startedForResult checks.
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag("0");
        UIHelper.toAddressManageActivity(mall);
        AddressManageActivity list = startedForResult(main, AddressManageActivity.class, 2067);
        ListView view = list.findViewById(R.id.addmanage_list);
        // Returns only once the adapter holds the expected number of rows, so callers see the
        // loaded list.
        waitFor("addresses", () -> view.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(AddressManageActivity list, int position) {
        ListView view = list.findViewById(R.id.addmanage_list);
        // Builds a fresh row view from the adapter on each call, with no convertView; clicks on it
        // go through that row's own listeners.
        return view.getAdapter().getView(position, null, view);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the area row and turns the wheels to the province and county at these positions. */
    private static void pickArea(ChangeAddressActivity add, int province, int county) throws Exception {
        add.findViewById(R.id.changeadd_spin).performClick();
        waitFor("area wheels", () -> ShadowDialog.getLatestDialog() instanceof SpinnersDialog);
        // Only the province and county wheels are turned; in the add test, positions 1 and 1 give
        // 浙江省, 杭州市 and 滨江区 on the form.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) wheels.findViewById(R.id.id_county)).setCurrentItem(county);
        wheels.dismiss();
    }

    @Test
    public void listShowsTheAddressesAndAChosenOneBecomesTheOrdersDefault() throws Exception {
        // Adds a second, non-default address for member 7 beside the seeded one, so the list shows
        // two rows.
        backend.data.getJSONArray("addresses").put(new JSONObject("{address_id:'2', member_id:'7', true_name:'李芒芒',"
                + " mob_phone:'13800000001', area_id:'440106', city_id:'440100', area_info:'广东省 广州市 天河区',"
                + " address:'天河路2号', is_default:'0'}"));
        AddressManageActivity list = openList(signedIn(7, "13800000001"), 2);
        View first = row(list, 0);
        assertEquals("李芒芒", text(first, R.id.iaddm_name));
        assertEquals("13800000001", text(first, R.id.iaddm_phone));
        // The first row is the seeded default address, and its area and street are shown as one
        // text.
        assertEquals("广东省 深圳市 南山区科技园路1号", text(first, R.id.iaddm_address));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iaddm_select).getVisibility());
        View second = row(list, 1);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iaddm_select).getVisibility());

        // Choosing a row makes it the default on the server and finishes with it as the result, so
        // the order screen gets the chosen address.
        second.findViewById(R.id.iaddm_rel).performClick();
        waitFor("return to the order", list::isFinishing);
        assertEquals(Constant.AD_MANAGE_SUCCESS, shadowOf(list).getResultCode());
        Address chosen = (Address) shadowOf(list).getResultIntent().getSerializableExtra(IntentBundleKey.ADDRESS);
        assertEquals("2", chosen.getmAddressId());
        // The default flag moves: the chosen address becomes 1 and the previous default becomes 0.
        assertEquals("1", backend.find("addresses", "address_id", "2").getString("is_default"));
        assertEquals("0", backend.find("addresses", "address_id", "1").getString("is_default"));
    }

    @Test
    public void anAddressAddedFromTheOrderWithItsAreaPickedIsStored() throws Exception {
        MainActivity main = signedIn(8, "13800000002");
        UIHelper.toAddressAddActivity(main.getSupportFragmentManager().findFragmentByTag("0"));
        // Adding from the order screen uses ORDER_ADDRESS_INTENT and the changeadd_title header;
        // editing from the list uses ADDRESS_INTENT and changeadd_title1.
        ChangeAddressActivity add = startedForResult(main, ChangeAddressActivity.class, Constant.ORDER_ADDRESS_INTENT);
        assertEquals(add.getString(R.string.changeadd_title), text(add.getWindow().getDecorView(), R.id.header_title));
        type(add, R.id.changeadd_name, "芒爸");
        type(add, R.id.changeadd_phone, "13800000002");
        pickArea(add, 1, 1);
        assertEquals("浙江省", text(add.getWindow().getDecorView(), R.id.changeadd_province));
        assertEquals("杭州市", text(add.getWindow().getDecorView(), R.id.changeadd_city));
        assertEquals("滨江区", text(add.getWindow().getDecorView(), R.id.changeadd_county));
        type(add, R.id.changeadd_add, "江南大道8号");
        add.findViewById(R.id.changeadd_btn).performClick();

        waitFor("saved", add::isFinishing);
        assertEquals(Constant.ORDER_ADDRESS_SUCCESS, shadowOf(add).getResultCode());
        JSONObject stored = backend.find("addresses", "member_id", "8");
        assertEquals("芒爸", stored.getString("true_name"));
        // The stored area text joins the three picked names with spaces, and the stored city and
        // area ids follow the wheel choice.
        assertEquals("浙江省 杭州市 滨江区", stored.getString("area_info"));
        assertEquals("330100", stored.getString("city_id"));
        assertEquals("330108", stored.getString("area_id"));
        assertEquals("江南大道8号", stored.getString("address"));
        // An address added this way is stored as the default.
        assertEquals("1", stored.getString("is_default"));
    }

    @Test
    public void anEditedAddressIsSavedAndListedAgain() throws Exception {
        AddressManageActivity list = openList(signedIn(7, "13800000001"), 1);
        row(list, 0).findViewById(R.id.iaddm_change).performClick();
        // Peeked, not consumed, so its intent can later carry the edit screen's result back to the
        // list while startedForResult takes the same request.
        ShadowActivity.IntentForResult request = shadowOf(list).peekNextStartedActivityForResult();
        ChangeAddressActivity edit = startedForResult(list, ChangeAddressActivity.class, Constant.ADDRESS_INTENT);
        View screen = edit.getWindow().getDecorView();
        assertEquals(edit.getString(R.string.changeadd_title1), text(screen, R.id.header_title));
        assertEquals("13800000001", text(screen, R.id.changeadd_phone));
        // The edit form opens already filled from the chosen address.
        assertEquals("南山区", text(screen, R.id.changeadd_county));
        assertEquals("科技园路1号", text(screen, R.id.changeadd_add));
        type(edit, R.id.changeadd_name, "王芒芒");
        edit.findViewById(R.id.changeadd_btn).performClick();

        waitFor("saved", edit::isFinishing);
        // The edit screen's result code is handed to the list by hand, and the list reloads on it.
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        waitFor("list reloaded", () -> "王芒芒".equals(text(row(list, 0), R.id.iaddm_name)));
        assertEquals("广东省 深圳市 南山区科技园路1号", text(row(list, 0), R.id.iaddm_address));
        assertEquals(1, list.<ListView>findViewById(R.id.addmanage_list).getAdapter().getCount());
    }

    @Test
    public void anAddressMissingAFieldIsNotSent() throws Exception {
        MainActivity main = signedIn(8, "13800000002");
        UIHelper.toAddressAddActivity(main.getSupportFragmentManager().findFragmentByTag("0"));
        ChangeAddressActivity add = startedForResult(main, ChangeAddressActivity.class, Constant.ORDER_ADDRESS_INTENT);
        View save = add.findViewById(R.id.changeadd_btn);
        // The fields are checked in the order name, phone, area, address; each empty one gives its
        // own toast and stops the save, and filling one moves the toast on to the next.
        save.performClick();
        assertEquals(add.getString(R.string.changeadd_text), ShadowToast.getTextOfLatestToast());
        type(add, R.id.changeadd_name, "芒爸");
        save.performClick();
        assertEquals(add.getString(R.string.changeadd_text1), ShadowToast.getTextOfLatestToast());
        type(add, R.id.changeadd_phone, "13800000002");
        save.performClick();
        assertEquals(add.getString(R.string.area_hint), ShadowToast.getTextOfLatestToast());
        pickArea(add, 0, 0);
        // A street of spaces only counts as empty.
        type(add, R.id.changeadd_add, "  ");
        save.performClick();
        assertEquals(add.getString(R.string.address_hint), ShadowToast.getTextOfLatestToast());
        // After idle, no save request has gone out and the form is still open.
        idle();
        assertFalse(backend.received.contains("member/setAddress"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void deleteAsksFirstAndAGoneAddressCantBeChosen() throws Exception {
        AddressManageActivity list = openList(signedIn(7, "13800000001"), 1);
        // Kept from before the delete, so it can be clicked later as a row whose address is gone.
        View stale = row(list, 0);
        stale.findViewById(R.id.iaddm_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.delete_dialog), shadowOf(ask).getMessage().toString());
        // Cancelling the confirmation sends no delete request.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(backend.received.contains("member/deleteAddress"));

        stale.findViewById(R.id.iaddm_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("emptied list", () -> list.<ListView>findViewById(R.id.addmanage_list).getAdapter().getCount() == 0);
        // Confirming removes the address both from the list and from the backend data.
        assertEquals(0, backend.data.getJSONArray("addresses").length());

        // The stale row still holds the deleted address; choosing it fails with default_error and
        // the list stays open.
        stale.findViewById(R.id.iaddm_rel).performClick();
        waitFor("refusal", () -> list.getString(R.string.default_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
    }
}
