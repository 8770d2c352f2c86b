package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.activity.SplashActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against stubs/server started in-process; the app reaches it through
 * the "app.server" setting that BaseHttpConfig reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** A free port, so that several runs on one machine don't meet. */
    protected static final int PORT = freePort();

    static {
        System.setProperty("app.server", "http://127.0.0.1:" + PORT + "/");
    }

    private static int freePort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        StubServer.start(PORT);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Starts the program as a user does on first run: SplashActivity, agree to the disclaimer, allow the
     * permission prompt, then MainActivity with its prize list loaded.
     */
    protected static MainActivity startApp() {
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the disclaimer", () -> dialog(splash, DisclaimerDialog.class) != null);
        dialog(splash, DisclaimerDialog.class).getView().findViewById(R.id.tv_agree).performClick();
        waitUntil("the permission prompt", () -> shadowOf(splash).peekNextStartedActivity() != null);
        answerPermissionPrompt(splash, true);
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash, MainActivity.class);
        waitUntil("the prize list", () -> main.findViewById(R.id.rv_welfare) != null);
        return main;
    }

    /**
     * Runs the app until the condition holds: the main looper with its clock moving on 50 ms per step,
     * and real time for the server and background work to answer.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            advance(50);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the app's clock run on by the given time (delayed posts, timers). */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked the system to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        if (next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next);
        }
        return launch(expected, next);
    }

    /** Answers AndPermission's prompt that the given activity opened, as the user would. */
    protected static void answerPermissionPrompt(Activity from, boolean grant) {
        Intent prompt = shadowOf(from).getNextStartedActivity();
        if (prompt == null || !prompt.getComponent().getClassName().equals(BridgeActivity.class.getName())) {
            throw new AssertionError("no permission prompt");
        }
        BridgeActivity bridge = launch(BridgeActivity.class, prompt);
        shadowOf(bridge).getNextStartedActivity(); // the system's permission dialog
        String[] asked = prompt.getStringArrayExtra("KEY_PERMISSIONS");
        if (asked == null) {
            asked = new String[0];
        }
        int[] results = new int[asked.length];
        if (grant) {
            shadowOf(from.getApplication()).grantPermissions(asked);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        bridge.onRequestPermissionsResult(1, asked, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The visible texts of a view tree, in order, for printing what a screen shows. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
