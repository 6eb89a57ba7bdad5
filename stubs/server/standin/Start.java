package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ps.gov.mtit.sso.SplashActivity;
import ps.gov.mtit.sso.SsoConfig;

/**
 * The start command (README): the stand-in server and the app's launcher under Robolectric, in an
 * Arabic locale. It prints the visible texts of the first screen a user sees and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ar")
public class Start {
    /** Starts the stand-in server and points every SsoConfig URL at it. */
    public static SsoServer server() throws Exception {
        SsoServer server = new SsoServer();
        SsoConfig.tokenUrl = server.url + "/token";
        SsoConfig.logoutUrl = server.url + "/logout";
        SsoConfig.apiUrl = server.url + "/api";
        SsoConfig.qrPortalUrl = server.url + "/qr";
        SsoConfig.visitsUrl = server.url + "/visits/";
        return server;
    }

    @Test
    public void start() throws Exception {
        SsoServer server = server();
        Intent first = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(type, first).setup().visible().get().getWindow().getDecorView();
        System.out.println("First screen: " + type.getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
