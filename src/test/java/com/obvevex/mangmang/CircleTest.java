package com.obvevex.mangmang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.ui.activity.FriendsInfoListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.SNSMainListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ShiningInfoActivity;
import com.obvevex.mangmang.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTest {

    /** The app started (it sets up the image loader) with member id signed in. */
    void signIn(int id, String nickName) {
        launchHome();
        User user = new User();
        user.setId(id);
        user.setNickName(nickName);
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** Row i of the list (its adapter's position, headers counted), laid out. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    @Test
    public void memberPageFromNeighbourAvatarLikesAndOpensTrend() throws Exception {
        signIn(8, "芒芒爸爸");
        Activity feed = Robolectric.buildActivity(FriendsInfoListActivity.class).setup().get();
        ListView neighbours = feed.findViewById(R.id.shining_friends_info_xlistview);
        // 7's three trends, the two without pictures among them
        waitFor("neighbours", () -> neighbours.getAdapter().getCount() == 3 + 2);
        assertEquals("晚安，小宝贝", text(row(neighbours, 1), R.id.shining_humor_item_content));

        row(neighbours, 1).findViewById(R.id.shining_humor_item_image).performClick();
        SNSMainListActivity page = started(feed, SNSMainListActivity.class);
        ListView list = page.findViewById(R.id.shining_main_xlistview);
        waitFor("member page", () -> list.getAdapter().getCount() == 2 + 3 + 1);
        assertEquals("芒芒妈妈", text(row(list, 1), R.id.shining_main_item_hName));
        assertEquals("晚安，小宝贝", text(row(list, 2), R.id.shining_main_item_content));

        View trend = row(list, 4);
        assertEquals("宝宝今天第一次叫妈妈", text(trend, R.id.shining_main_item_content));
        assertEquals("1", text(trend, R.id.shining_main_item_forks));
        trend.findViewById(R.id.shining_main_item_forks_wrapper).performClick();
        waitFor("like cancelled", () -> text(row(list, 4), R.id.shining_main_item_forks).equals("赞"));
        row(list, 4).findViewById(R.id.shining_main_item_forks_wrapper).performClick();
        waitFor("liked", () -> text(row(list, 4), R.id.shining_main_item_forks).equals("1"));
        assertTrue(row(list, 4).findViewById(R.id.shining_main_item_forks).isSelected());

        click(list, 4);
        android.content.Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShiningInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("90", detail.getStringExtra("trendsId"));
    }
}
