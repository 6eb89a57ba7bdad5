package ps.gov.mtit.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SsoServer;
import standin.Start;

/** Starts the stand-in server for each test, points SsoConfig at it and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class SsoTestBase {
    static final String USER = "401234567", PASSWORD = "secret1";
    SsoServer server;

    @Before
    public void startServer() throws Exception {
        server = Start.server();
        SsoConfig.user = null;
    }

    @After
    public void stopServer() throws Exception {
        // VolleySingleton keeps the first context it saw: each test gets a new application.
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        VolleySingleton singleton = (VolleySingleton) instance.get(null);
        if (singleton != null) singleton.getRequestQueue().stop();
        instance.set(null, null);
        server.stop();
    }

    /** Runs the main looper, its clock too, until the condition holds, as Volley's replies arrive there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that from opened, started as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static LoginActivity launchToLogin() throws InterruptedException {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void login(LoginActivity login, String user, String password) {
        type(login, R.id.userNameEditText, user);
        type(login, R.id.passwordEditText, password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** Signs in from the launcher and returns home once the profile has loaded. */
    MainActivity signIn() throws InterruptedException {
        LoginActivity login = launchToLogin();
        login(login, USER, PASSWORD);
        MainActivity main = next(login, MainActivity.class);
        waitFor(() -> SsoConfig.user != null);
        return main;
    }

    /** Picks a drawer item as a tap on it would. */
    static void select(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the list entry of the latest dialog that reads text. */
    static void choose(String text) {
        MaterialDialog dialog = dialog();
        int position = dialog.getItems().indexOf(text);
        assertTrue(text + " in " + dialog.getItems(), position >= 0);
        dialog.onItemSelected(dialog, new android.view.View(dialog.getContext()), position, text, false);
    }
}
