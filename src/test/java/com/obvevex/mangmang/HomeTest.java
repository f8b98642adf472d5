/*
 * Covers two paths from the home tab. One runs from the baby-food topic grid into one topic's food
 * list, switches that screen to its recipe tab, and opens a recipe whose WebView URL is checked.
 * The other fills and submits the course-enrolment and activity-sign-up forms through the shared
 * form helper, then reads back what the backend stored. A last test leaves a required field empty
 * and checks that it is refused on the spot and never reaches the backend.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.model.home.activities.ActivityApplyActivity;
import com.obvevex.mangmang.model.home.activities.BaByEatDetailActivity;
import com.obvevex.mangmang.model.home.activities.BabyEatAcitivity;
import com.obvevex.mangmang.model.home.activities.FoodActivity;
import com.obvevex.mangmang.model.home.activities.RegistrationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * Reads the last URL given to the screen's WebView through Robolectric's shadow. It is polled
     * because the page is loaded only after the screen has fetched its data.
     */
    static String loadedUrl(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homeTabLeadsToATopicsFoodsAndRecipesAndARecipe() throws Exception {
        MainActivity main = launchHome();
        main.findViewById(R.id.baby_eat).performClick();
        FoodActivity topics = started(main, FoodActivity.class);
        GridView grid = topics.findViewById(R.id.xlistview);
        // Checked at once, with no waiting, so the 21 topics must be in the grid as soon as the
        // screen is set up.
        assertEquals(21, grid.getAdapter().getCount());
        // Position 0 with a null view and id 0 is enough to fire the grid's item-click listener
        // for the first topic.
        grid.performItemClick(null, 0, 0);

        BabyEatAcitivity list = started(topics, BabyEatAcitivity.class);
        assertEquals("米粉", text(list, R.id.header_title));
        ListView foods = list.findViewById(R.id.xlistview);
        // The food list starts on its first tab with three rows. The tap on child 1 of
        // tab_container then switches it to the recipe tab, which has two rows.
        waitFor("foods", () -> rows(foods) == 3);
        ((ViewGroup) list.findViewById(R.id.tab_container)).getChildAt(1).performClick();
        waitFor("recipes", () -> rows(foods) == 2);
        // Data rows start after the list's header views, so the first recipe sits at position
        // getHeaderViewsCount() and not at 0.
        TextView first = foods.getAdapter().getView(foods.getHeaderViewsCount(), null, foods).findViewById(R.id.title);
        assertEquals("米粉的冲调方法", first.getText().toString());
        foods.performItemClick(null, foods.getHeaderViewsCount(), 0);

        BaByEatDetailActivity recipe = started(list, BaByEatDetailActivity.class);
        // The recipe opened is id 11, and its detail loads that recipe's page on the shop's wap
        // site.
        waitFor("recipe page", () -> "http://www.shop.example/wap/recipe/11.html".equals(loadedUrl(recipe)));
    }

    /**
     * Builds the form directly with the intent extra id "5" and runs it through setup(). Field i
     * is looked up as R.id.enroll_add_1 + i, so the given strings fill the form's text fields only
     * if those ids are consecutive in the same order. Fields after the last string stay blank. The
     * header's right-hand title serves as the submit button, and the built activity is returned so
     * callers can inspect its toasts.
     */
    private Activity form(Class<? extends Activity> type, String... fields) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", "5");
        Activity form = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(R.id.enroll_add_1 + i)).setText(fields[i]);
        }
        form.findViewById(R.id.header_right_title).performClick();
        return form;
    }

    @Test
    public void courseEnrolmentIsStored() throws Exception {
        // Five values: name, phone, a number, a date and an email, in field order.
        Activity form = form(RegistrationActivity.class, "李芒芒", "13800000001", "12345", "2014-03-01", "a@b.cn");
        assertEquals("课程报名", text(form, R.id.header_title));
        waitFor("enrolled", () -> form.getString(R.string.enroll_add_success).equals(ShadowToast.getTextOfLatestToast()));
        // Reads index 0, so this test expects the backend's enrolments array to hold only this
        // submission.
        JSONObject stored = backend.data.getJSONArray("enrolments").getJSONObject(0);
        // The "5" comes from the id extra that form() puts on the intent.
        assertEquals("5", stored.getString("f_id"));
        assertEquals("李芒芒", stored.getString("name"));
        assertEquals("a@b.cn", stored.getString("email"));
    }

    @Test
    public void activitySignUpIsStored() throws Exception {
        // Only four values, so this form is sent with its email field left blank.
        Activity form = form(ActivityApplyActivity.class, "王小芒", "13800000002", "54321", "2015-01-09");
        assertEquals("活动报名", text(form, R.id.header_title));
        waitFor("signed up", () -> form.getString(R.string.enroll_add_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王小芒", backend.data.getJSONArray("enrolments").getJSONObject(0).getString("name"));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefusedAndNotSent() throws Exception {
        // The third field is an empty string, which must trigger the enroll_add_input_null toast
        // instead of a request.
        Activity form = form(RegistrationActivity.class, "李芒芒", "13800000001", "", "2014-03-01");
        // A single idle is enough here, because the refusal happens on the main thread with no
        // network round trip.
        idle();
        assertEquals(form.getString(R.string.enroll_add_input_null), ShadowToast.getTextOfLatestToast());
        // The sleep gives a request started on another thread time to reach the backend, so the
        // assertion below cannot pass just because nothing has arrived yet.
        Thread.sleep(100);
        idle();
        assertFalse(backend.received.contains("course/enroll_add"));
    }
}
