/*
 * The start: does the host's part under Robolectric and no more. It starts the backend stand-in
 * with its seed, opens LoadingActivity as the launcher does, answers the permission it asks for,
 * lets the app go on, and prints the screen it reaches (the Activity's name and its visible texts).
 */
package com.quatevex.tutuai.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppLauncher {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            BackendServer backend = backend(BackendServer.SEED);
            try {
                System.out.println(screen(launch()));
            } finally {
                backend.stop();
            }
        }
    }

    /** Starts the backend stand-in on the port of the app's base-URL setting. */
    public static BackendServer backend(String seed) throws Exception {
        return new BackendServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort(), seed);
    }

    /** Opens the splash, grants the location permission it asks for and returns the screen it opens. */
    public static Activity launch() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // the system's permission screen (an Intent naming no screen of the app) is answered here
        shadowOf(loading).getNextStartedActivity();
        String[] permissions = shadowOf(loading).getLastRequestedPermission().requestedPermissions;
        shadowOf(loading.getApplication()).grantPermissions(permissions);
        // Android returns the request code the Activity passed to requestPermissions, and the user
        // may deny. Here the code is always 1234 and the answer is always granted, so the app
        // never sees a denial or its own code.
        loading.onRequestPermissionsResult(1234, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return next(loading);
    }

    /**
     * Creates and shows the Activity that the given one started last. Robolectric keeps one queue of
     * started Intents for all screens and this takes the newest, so nothing may start after it.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen of the app: " + intent);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: answers from the IO thread arrive there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The Activity's name and the texts (or hints of empty fields) that are shown. */
    public static String screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + ": " + String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() == 0 && view instanceof EditText ? textView.getHint() : textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
