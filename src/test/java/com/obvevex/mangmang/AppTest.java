package com.obvevex.mangmang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obvevex.mangmang.backend.Backend;
import com.obvevex.mangmang.bizz.scorecart.ScoreCart;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that run the app from its start against the backend replacement.
 */
public abstract class AppTest {
    protected Backend backend;
    private ActivityController<MainActivity> main;
    /** The screens a test opened, closed at its end: their listeners of app-wide events go with them. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // the app's singletons outlive a test: start each one signed out with an empty cart
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
        ShopCar.getShopCar().emptyproductes();
        ScoreCart.getShopCar().emptyproductes();
        // as MainActivity does: a test may open a screen without it, and first in its JVM
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // no post listeners of an earlier test's screens, which no test destroys
        Field posts = PostManagerListener.class.getDeclaredField("mPostManagerListener");
        posts.setAccessible(true);
        posts.set(null, null);
        // a fresh request queue: one whose answer a test's end dropped would keep its URL waiting
        Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    @After
    public void stopApp() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        backend.stop();
    }

    /** The launcher activity, started and shown at its first tab (home). */
    protected MainActivity launchHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** The launcher activity at the mall tab, where most tests start. */
    protected MainActivity launch() {
        MainActivity activity = launchHome();
        activity.switchTab(activity.getString(R.string.home_mall_tab));
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The activity of type, started with intent (or none), shown, and closed at the test's end. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The data rows of a list (its header and footer left out). */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
