/*
 * Covers the remaining pages and entry points of a signed-in MainActivity: the web and about
 * pages, runtime permission prompts, the QR scanner path from camera frame to server, drawer and
 * Back navigation, and push notifications. Views are found by their shown text and clicked, and
 * started activities are read off Robolectric's shadow queue with started, which consumes them. A
 * permission prompt appears on that queue as a started activity and is answered by feeding a
 * result back through answer. The scanner test feeds a synthetic preview frame to the camera
 * shadow and passes the decoded result back to MainActivity.
 */
package ps.gov.mtit.sso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import ps.gov.mtit.sso.fcm.MyFcmService;
import ps.gov.mtit.sso.fragments.MainFragment;

public class PagesScanPushTest extends SsoTestBase {
    /** Taps the view under root that reads text (android:onClick included). */
    static void tap(View root, String text) {
        // Fails with the text as its message when nothing shows it; performClick also runs a
        // handler set by android:onClick in the layout.
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    static View find(View view, String text) {
        // Searches depth-first in child order and returns the first match; buttons match too, as
        // they are TextViews.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks a drawer section and returns its shown page. */
    static View open(MainActivity main, int itemId) {
        select(main, itemId);
        // Idling the main looper runs the pending fragment transaction before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.fragmentPlace);
    }

    /** Robolectric draws no frames: moves the clock and scrolls the drawer by hand until it settles. */
    static void slide(DrawerLayout drawer) {
        // Sixty steps of 16 ms move the clock about one second, each followed by computeScroll to
        // advance the drawer's slide.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String title(MainActivity main) {
        return main.titleView.getText().toString();
    }

    static Intent started(Activity from) {
        // Consumes the next started activity, so each call sees a later one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static void assertStarted(Activity from, String action, String data) {
        Intent intent = started(from);
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    /** Answers the pending permission request as the system's dialog would. */
    static void answer(Activity activity, String permission, int result) {
        // The pending permission request is itself the next started activity and must ask for
        // exactly this permission.
        Intent ask = started(activity);
        assertArrayEquals(new String[]{permission}, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The answer goes back through the activity's result path, as the system dialog's would.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void ssoWebAndAboutPagesOpenFromTheDrawerAndTheirButtonsWork() throws Exception {
        MainActivity main = signIn();
        View web = open(main, R.id.action_ssoweb);
        assertEquals("الدخول الموحد عبر الويب", title(main));
        tap(web, "زيارة الموقع");
        assertStarted(main, Intent.ACTION_VIEW, "http://ministry.example/");

        View about = open(main, R.id.action_about);
        assertEquals("حول التطبيق", title(main));
        tap(about, "تطبيقاتنا في المتجر");
        assertStarted(main, Intent.ACTION_VIEW, "https://play.google.com/store/apps/developer?id=Example+Developer");
        tap(about, "راسلنا");
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"press@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(about, "تواصل معنا");
        // The contact button opens ContactActivity, whose layout shows the press email.
        ContactActivity contact = next(main, ContactActivity.class);
        assertNotNull(find(contact.getWindow().getDecorView(), "البريد الإلكتروني: press@mail.example"));
        tap(about, "تسجيل زيارة");
        waitForToast("تم تسجيل الزيارة");
        // The visit button's request makes the server record one visit for the user, compared here
        // as a JSON array.
        assertEquals("[\"55555\"]", server.data.getAsJsonObject("visits").get(USER).toString());
    }

    @Test
    public void missingPermissionsAreAskedForThenCallStartsAndADeniedCameraIsRefused() throws Exception {
        MainActivity main = signIn();
        View about = open(main, R.id.action_about);
        tap(about, "اتصل بنا");
        // Answering the prompt starts nothing by itself; the call is placed only on the next tap,
        // once the permission is held.
        answer(main, Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(about, "اتصل بنا");
        assertStarted(main, Intent.ACTION_CALL, "tel://0123456789");

        tap(main.getWindow().getDecorView(), "مسح رمز");
        // A denied camera gives a toast and no scanner.
        answer(main, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertEquals("يجب اعطاء صلاحية الكاميرا", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanButtonOpensTheScannerWhoseDecodedCodeReachesTheQrPortal() throws Exception {
        MainActivity main = signIn();
        tap(main.getWindow().getDecorView(), "مسح رمز");
        answer(main, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QRScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with request code 1000, which receiveResult below
        // reuses through scan.intent.
        assertEquals(1000, scan.requestCode);

        // Robolectric's camera shadow is the back camera; its TextureView gets a surface by hand.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // visible() attaches the window so the preview's views get a size.
        ActivityController<QRScannerActivity> controller = Robolectric.buildActivity(QRScannerActivity.class, scan.intent).setup().visible();
        QRScannerActivity scanner = controller.get();
        BarcodeView preview = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_view)).getBarcodeView();
        TextureView texture = (TextureView) preview.getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // Robolectric never reports a surface, so the listener is told by hand that one is
        // available, which lets the preview start.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        waitFor(preview::isPreviewActive);
        // The beep's MediaPlayer shadow needs java.io opened to Robolectric on JDK 17: no beep.
        ((BeepManager) field(scanner, "beepManager")).setBeepEnabled(false);

        // A white NV21 preview frame with a QR code in the middle of the framing rectangle.
        Camera camera = ((CameraManager) field(preview.getCameraInstance(), "cameraManager")).getCamera();
        // The frame must match the preview size the camera parameters report.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, q = 200;
        BitMatrix code = new QRCodeWriter().encode("VISIT-77", BarcodeFormat.QR_CODE, q, q);
        // NV21 holds w*h luminance bytes followed by half as many chroma bytes; the code is drawn
        // only into the luminance part.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Dark modules become 0 on the white field, offset to the frame's centre: for a 640x480
        // preview the 200-pixel code spans x 220 to 419 and y 140 to 339.
        for (int y = 0; y < q; y++)
            for (int x = 0; x < q; x++)
                if (code.get(x, y)) frame[(y + (h - q) / 2) * w + x + (w - q) / 2] = 0;
        // Up to 100 frames, 50 ms apart so the decoder thread can work, with the main looper idled
        // to deliver its result; the loop stops once the scanner finishes.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("VISIT-77", result.getStringExtra("QRCODE"));
        // Ends the scanner's lifecycle before the result is delivered to MainActivity.
        controller.pause().stop().destroy();

        // Hands the decoded code to MainActivity as the scanner's result; the test then waits for
        // the server to store it under the user.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        waitFor(() -> server.data.getAsJsonObject("qr").has(USER));
        assertEquals("[\"VISIT-77\"]", server.data.getAsJsonObject("qr").get(USER).toString());
    }

    @Test
    public void menuOpensTheDrawerAndBackClosesItReturnsHomeThenLeaves() throws Exception {
        MainActivity main = signIn();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        tap(main.getWindow().getDecorView(), "القائمة");
        slide(drawer);
        // The menu button opens the right-hand drawer; Back first closes it and leaves the home
        // title unchanged.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.RIGHT));
        assertEquals("الرئيسية", title(main));

        open(main, R.id.action_log);
        assertEquals("سجل الدخول", title(main));
        // Back from another section returns to the home fragment without finishing; only Back on
        // home finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("الرئيسية", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentPlace) instanceof MainFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensLoginAndANewTokenSubscribesToSso() {
        // topics lives on the shared FirebaseMessaging instance, so it is cleared and the final
        // assertion sees only this test's subscription.
        FirebaseMessaging.getInstance().topics.clear();
        MyFcmService service = Robolectric.setupService(MyFcmService.class);
        service.onMessageReceived(new RemoteMessage("m1", Collections.singletonMap("params", "msg=7"), "رسالة جديدة", "نص الرسالة"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with a title and body posts exactly one notification, and tapping it opens
        // LoginActivity carrying the message's params.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("رسالة جديدة", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("نص الرسالة", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("msg=7", open.getStringExtra("params"));
        // A later message keeps its own params, and a data-only one posts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        service.onMessageReceived(new RemoteMessage("m2", Collections.singletonMap("params", "msg=8"), "رسالة أخرى", "نص"));
        service.onMessageReceived(new RemoteMessage("m3", Collections.singletonMap("params", "msg=9"), null, null));
        // The sorted comparison ignores posting order: two notifications, each with its own
        // params, and none for the message without title or body.
        assertEquals(Arrays.asList("msg=7", "msg=8"), shadowOf(manager).getAllNotifications().stream()
                .map(n -> shadowOf(n.contentIntent).getSavedIntent().getStringExtra("params")).sorted().toList());

        // A new token subscribes to the sso topic, which must then be the only entry.
        service.onNewToken("token-2");
        assertEquals("[sso]", FirebaseMessaging.getInstance().topics.toString());
    }
}
