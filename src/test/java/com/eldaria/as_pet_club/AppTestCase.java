package com.eldaria.as_pet_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.views.MyLine;
import com.tencent.imsdk.TIMCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a backend stand-in with fresh seed data, and drives screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seed's approved doctor with a password (see README). */
    protected static final String DOCTOR_PHONE = "13800138000";

    /** A chat callback that ignores the answer. */
    protected static final TIMCallBack NONE = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    protected Context context;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubServer.start();
    }

    @After
    public void stopBackend() throws Exception {
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, so that late answers arrive. */
    protected static void runFor(String what, long millis) {
        long until = System.currentTimeMillis() + millis;
        waitUntil(what, () -> System.currentTimeMillis() > until);
    }

    /** Opens the main tabs on the given tab and leaves them before that tab's requests answer. */
    protected static void leaveBeforeTheAnswers(int tab) {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).create().start().resume();
        tabs.get().findViewById(tab).performClick();
        tabs.get().getSupportFragmentManager().executePendingTransactions();
        tabs.pause().stop().destroy();
        runFor("the answers", 1500);
    }

    /** Takes the device off the network (null), or back on it with the given network. */
    protected static NetworkInfo network(Context context, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, null);
    }

    /** Waits for the screen that the activity starts, checks its class and builds it from that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    protected static Intent started(Activity from) {
        waitUntil("a started screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertTrue("clickable " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** Every visible text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the TextView with this id under the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The second (value) text of the MyLine row with this id on the screen. */
    protected static String line(Activity screen, int id) {
        return ((MyLine) screen.findViewById(id)).getText2_text();
    }

    /** The first TextView under the view that shows exactly this text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row at this position, as its adapter draws it. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of every row of the list, built from its adapter. */
    protected static List<List<String>> rows(AdapterView<?> list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** The first text of every row: titles or names. */
    protected static List<String> firsts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (List<String> r : rows(list)) {
            out.add(r.get(0));
        }
        return out;
    }

    /** Clicks the list's row at this position, as a tap on it does. */
    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, 0);
    }

    /** Pulls the list up to load more, as a person does at its end. */
    protected static void loadMore(Activity screen, int layout) {
        ((SwipeToLoadLayout) screen.findViewById(layout)).setLoadingMore(true);
    }

    /** Measures and lays the screen out on a phone-sized window, so pagers make their pages. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Stores the seed doctor with this phone number as the logged-in doctor, as a login does. */
    protected void loginAs(String phone) {
        LocalDate.SaveUserInfo(context, StubServer.one("doctors", "d_mobile", phone));
    }
}
