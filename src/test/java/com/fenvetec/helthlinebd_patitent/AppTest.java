package com.fenvetec.helthlinebd_patitent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fenvetec.helthlinebd_patitent.activity.LoginActivity;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend in stubs/, started afresh for every test on
 * one loopback port, which ApiClient's setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String SEEDED_MOBILE = "01711111111";
    public static final String PASSWORD = "12345";
    private static BackendServer backend;
    private static ActivityController<MainActivity> mainController;

    @Before
    public void startBackend() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (System.getProperty(ApiClient.BASE_URL_SETTING) == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
        String url = System.getProperty(ApiClient.BASE_URL_SETTING);
        backend = BackendServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the main looper run until the condition holds, as answers arrive from the backend. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits for a dialog holding the view to show, and gives it. */
    public static Dialog waitForDialogWith(int id) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Taps the view and runs the fragment changes it makes at once, without letting the main looper
     * run, so that no answer already on its way is handled in between.
     */
    public static void clickNow(View view, FragmentManager manager) {
        view.performClick();
        manager.executePendingTransactions();
    }

    /** Logs in through LoginActivity and opens the MainActivity that it starts. */
    public static MainActivity logIn(String mobileNo, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_no, mobileNo);
        type(login, R.id.et_password, password);
        click(login.findViewById(R.id.btn_login));
        Intent[] started = new Intent[1];
        waitFor("MainActivity to start", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        return mainController.get();
    }

    /** Recreates the MainActivity that logIn opened, as a configuration change does, and gives the new one. */
    public static MainActivity recreate() {
        MainActivity main = mainController.recreate().get();
        idle();
        return main;
    }

    /** Opens a screen from MainActivity's navigation menu, as a tap on its item does. */
    public static void open(MainActivity main, int menuItemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(menuItemId);
        idle();
    }

    public static String title(MainActivity main) {
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    /** The texts of all TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
