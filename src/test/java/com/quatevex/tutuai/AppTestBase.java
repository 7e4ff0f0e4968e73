package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quatevex.tutuai.db.DatabaseHelper;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.stub.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the backend stand-in with the seed for each test; screens are driven as a user does.
 */
public abstract class AppTestBase {

    /** The test's requests not yet answered: RxJava's tasks on the IO and main threads not yet run. */
    private final AtomicInteger pending = new AtomicInteger();

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The wrapper counts each task RxJava schedules from scheduling until it has run, and the
        // finally block counts down even when the task throws; stopBackend waits for this count to
        // reach zero.
        RxJavaPlugins.setScheduleHandler(task -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            };
        });
        backend = AppLauncher.backend(BackendServer.SEED);
    }

    /**
     * Each request is answered within its test: RxJava, the main looper and the HTTP client outlive
     * the test, and an answer arriving later would act in the next one. The database helper is a
     * process-wide singleton: each test starts with a new install's.
     */
    @After
    public void stopBackend() throws Exception {
        // Order matters: the backend stops only once no scheduled task is left, so every request
        // of this test is answered while the backend still runs.
        AppLauncher.waitFor(() -> pending.get() == 0);
        backend.stop();
        // The name must match DatabaseHelper's static field "helper"; if it is renamed, every
        // test's teardown throws NoSuchFieldException here.
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the view and returns the Intent of the screen it started. */
    protected static Intent clicked(Activity activity, int id) {
        click(activity, id);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the given toast is shown. */
    protected static void waitForToast(String text) throws InterruptedException {
        // The latest toast stays recorded between waits, so a toast with the same text shown
        // before the action also satisfies this; failing resets the toasts first for that reason.
        AppLauncher.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the screen shows the given text. */
    protected static void waitForText(Activity activity, String text) throws InterruptedException {
        AppLauncher.waitFor(() -> AppLauncher.screen(activity).contains(text));
    }

    /** Waits until WeChat Pay is asked to pay: the real SDK refuses here, as no WeChat app is installed. */
    protected static void waitForWeChatPay() throws InterruptedException {
        AppLauncher.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    /** Waits until a row under root shows the text, then clicks the view with the given id in that row. */
    protected static void clickRow(View root, String text, int id) throws InterruptedException {
        View[] found = new View[1];
        // A lambda can't assign a captured local, so the match goes into an array element; it
        // holds the view found by the successful poll.
        AppLauncher.waitFor(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        // Climbs from the matched text towards the root until an ancestor holds the id. If none
        // does, the climb ends in an exception at the top of the tree rather than a null return.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
    }

    /** The first view under the given one that shows the text, or null. */
    protected static View find(View view, String text) {
        // Depth-first and parents before children. A TextView matches only on its whole text,
        // never on part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The type test sits in the loop condition, so a view that is not a ViewGroup runs no
        // pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the screen with the Intent its starter builds. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component in the Intent, so the starter's Intent adds only its
        // extras and action. setup() takes the screen through create, start and resume and makes
        // it visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The screen covered by one it opened, which then closes: paused and stopped, then shown again. */
    protected static void coveredAndShownAgain(Activity activity) {
        // Pause comes before stop, and restart before resume: the order Android uses when a screen
        // on top closes.
        ActivityReflector lifecycle = reflector(ActivityReflector.class, activity);
        lifecycle.performPause();
        lifecycle.performStop(false, "covered");
        lifecycle.performRestart(true);
        lifecycle.performResume(false, "shown again");
    }

    /** Signs in from a new install as the seeded user 13800000001 and returns the main screen. */
    protected static Activity signedIn() throws InterruptedException {
        return signIn(AppLauncher.launch(), "13800000001", "123456");
    }

    /** Signs in on the sign-in screen and returns the screen it opens. */
    protected static Activity signIn(Activity login, String mobile, String password) throws InterruptedException {
        type(login, R.id.etUserName, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        AppLauncher.waitFor(login::isFinishing);
        return AppLauncher.next(login);
    }

    /** The device's last known position, which the location stand-in answers. */
    protected static void locatedAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The backend's item of the given id in the state's array under the key. */
    protected JsonObject item(String key, int id) {
        // A missing key fails here with a NullPointerException; a missing id returns null.
        for (JsonElement e : backend.state.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the list at the position, once the list shows it. */
    protected static View row(View list, int position) throws InterruptedException {
        RecyclerView recyclerView = (RecyclerView) list;
        // Both conditions are polled because the list may not have laid out the position yet, and
        // then findViewHolderForAdapterPosition below would return null.
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemViewType(position) != -1
                && recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds a record of the user 1 under the backend state's key, with the given fields and values. */
    protected JsonObject addRecord(String key, Object... fields) {
        JsonObject record = new JsonObject();
        // JsonObject.add replaces an existing name, so a "userId" in fields overrides this string.
        record.addProperty("userId", "1");
        // fields alternate name and value: ("id", 3, "storeName", "x") gives
        // {"userId":"1","id":3,"storeName":"x"}. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            record.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        backend.state.getAsJsonArray(key).add(record);
        return record;
    }

    /** Signs in as the user 1 and opens the screen with the Intent that the mine tab builds. */
    protected static <T extends Activity> T signedInOn(Class<T> type) throws InterruptedException {
        signedIn();
        return open(type, new Intent());
    }

    /** Types the payment password on the keypad of the screen or dialog whose root view is given. */
    protected static void payPassword(View root, String password) {
        ViewGroup keys = root.findViewById(R.id.inputMethodView);
        for (char digit : password.toCharArray()) {
            // Every key whose label equals the digit is clicked. Each child of inputMethodView
            // must be a ViewGroup of TextViews, or the casts throw.
            for (int i = 0; i < keys.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) keys.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (((TextView) row.getChildAt(j)).getText().toString().equals(String.valueOf(digit))) {
                        row.getChildAt(j).performClick();
                    }
                }
            }
        }
    }

    /** Taps buy now on the product detail, once it has its product, and returns the order confirmation. */
    protected static Activity buyNow(Activity detail) throws InterruptedException {
        // Clicking before buy now has its listener would start nothing.
        AppLauncher.waitFor(() -> detail.findViewById(R.id.tvBuyNow).hasOnClickListeners());
        click(detail, R.id.tvBuyNow);
        return AppLauncher.next(detail);
    }

    /** Submits the order confirmation and types the payment password. */
    protected static void payWithPassword(Activity confirm, String password) throws InterruptedException {
        click(confirm, R.id.tvSubmit);
        payPassword(payDialog(), password);
    }

    /** The root view of the payment password dialog, once it is shown. */
    protected static View payDialog() throws InterruptedException {
        // The latest dialog may be another one or not shown yet; only a shown dialog holding
        // inputMethodView is the payment one.
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.inputMethodView) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A pull up at the end of the list, as the finger does it. */
    protected static void pullUp(View springView, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // From y 400 to y 100 is a 300-pixel drag upwards; pullDown drags the same distance the
        // other way.
        pull(springView, 400, 100);
    }

    /** A pull down at the top of the list, as the finger does it. */
    protected static void pullDown(View springView, RecyclerView list) {
        list.scrollToPosition(0);
        pull(springView, 100, 400);
    }

    private static void pull(View springView, int fromY, int toY) {
        // Idling first lets the preceding scroll take effect before the touches arrive.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // All three events carry the same time; only their positions differ.
        long t = SystemClock.uptimeMillis();
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, toY, 0));
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /**
     * Runs the action while the backend can't read the state's key, so that the requests that read it
     * fail as on a lost network, and waits for the failure's toast; then the key is back.
     */
    protected void failing(String key, Runnable action) throws InterruptedException {
        JsonElement saved = backend.state.remove(key);
        // Cleared so that an earlier toast with the same text can't end the wait.
        ShadowToast.reset();
        action.run();
        waitForToast("网络连接失败，请稍后重试");
        // The same array goes back, so the state is as before the action.
        backend.state.add(key, saved);
    }

    /** Fails a load-more of the list under the state's key, then loads more: the second page follows the first. */
    protected void loadsMoreAfterAFailure(Activity screen, String key, int springId, int listId) throws InterruptedException {
        RecyclerView recyclerView = screen.findViewById(listId);
        View springView = screen.findViewById(springId);
        // Assumes pages of 10: the first load gives 10 rows, and a successful load-more gives 20,
        // so the key needs at least 20 records.
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 10);
        // The failed load-more must leave the rows and the next page as they were, or the
        // following pull would skip or repeat a page and the count would not be 20.
        failing(key, () -> pullUp(springView, recyclerView));
        pullUp(springView, recyclerView);
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 20);
    }

    protected static String textOf(Activity activity, int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    protected static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
