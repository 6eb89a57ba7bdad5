/*
 * Robolectric tests drive the signed-in home screen against the in-memory server: loading the
 * profile and push token, saving the basic and contact pages, the province, city, district,
 * place-type and place chain of list dialogs, and picking, uploading and deleting the picture.
 * Each test signs in first through the base class and then checks two things: the server's own
 * user record, read through storedUser, and SsoConfig.user as the app rebuilt it from the reply.
 * The view, pick and headerColor helpers wait on the main looper, because pages, dialogs and
 * replies only appear after queued work runs.
 */
package ps.gov.mtit.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics are needed so that decoded bitmaps hold real pixels; headerColor reads an actual
 * pixel of the shown picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends SsoTestBase {
    /**
     * This is the server's live record, not the copy the API hands out, so assertions see exactly
     * what an update stored.
     */
    JsonObject storedUser() {
        return server.data.getAsJsonObject("users").getAsJsonObject(USER);
    }

    /**
     * Pager pages are inflated by later looper work, so findViewById can give null at first;
     * waitFor fails the test after its timeout.
     */
    static <T extends View> T view(MainActivity main, int id) throws InterruptedException {
        waitFor(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }

    /** Presses the save button of the page that holds field. */
    static void save(View field) {
        ((View) field.getParent()).findViewById(R.id.saveButton).performClick();
    }

    /** Taps a field and, once its list dialog shows, chooses text there. */
    static void pick(View field, String text) throws InterruptedException {
        // The click only queues the dialog; choose must wait until the latest dialog is a showing
        // MaterialDialog, or it would pick from an older list.
        field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && dialog().isShowing());
        choose(text);
    }

    /**
     * This value is 0 when no drawable is set; otherwise it is the top-left pixel of the source
     * bitmap. For example, after the 8×8 red PNG is uploaded it equals Color.RED.
     */
    static int headerColor(MainActivity main) {
        RoundedDrawable picture = (RoundedDrawable) main.profileImageView.getDrawable();
        return picture == null ? 0 : picture.getSourceBitmap().getPixel(0, 0);
    }

    @Test
    public void homeRegistersThePushTokenAndShowsTheProfile() throws Exception {
        MainActivity main = signIn();
        // The push token is the value the Firebase stub keeps under "token" in the "firebase_iid"
        // preferences.
        String pushToken = main.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE).getString("token", null);
        // The addFcm call answers asynchronously, so the test waits for the user's key to appear
        // before reading the array.
        waitFor(() -> server.data.getAsJsonObject("fcm").has(USER));
        assertEquals(pushToken, server.data.getAsJsonObject("fcm").getAsJsonArray(USER).get(0).getAsString());
        assertEquals(USER, SsoConfig.user.getUSERIDENTITY());
        assertEquals("أحمد محمد علي", main.nameView.getText().toString());
        // The header shows this value while no picture is stored; the picture test expects it
        // again after a delete.
        assertEquals(0xFF78909C, headerColor(main));
        ViewPager pager = view(main, R.id.viewPager);
        // The pager holds three pages, and the current one is expected to be the basic-data page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("البيانات الأساسية", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals("أبو محمد", ((EditText) view(main, R.id.nickNameEditText)).getText().toString());
    }

    @Test
    public void basicAndContactInfoAreSaved() throws Exception {
        MainActivity main = signIn();
        EditText nickname = view(main, R.id.nickNameEditText);
        nickname.setText("أبو علي");
        ((EditText) main.findViewById(R.id.jobEditText)).setText("محاسب");
        // The save button is looked up in the field's parent, so this saves only the page that
        // holds the nickname.
        save(nickname);
        waitForToast("تم حفظ البيانات بنجاح");
        assertEquals("أبو علي", storedUser().get("NICKNAME").getAsString());
        assertEquals("محاسب", storedUser().get("USERJOB").getAsString());
        // The app's cached user must be refreshed from the reply as well as stored on the server.
        assertEquals("محاسب", SsoConfig.user.getUSERJOB());

        EditText email = view(main, R.id.emailEditText);
        email.setText("new@example.ps");
        ((EditText) main.findViewById(R.id.phoneEditText)).setText("082800999");
        ((EditText) main.findViewById(R.id.mobileEditText)).setText("0599000111");
        save(email);
        // The success toast from the first save is still the latest toast, so waitForToast would
        // pass at once; the test waits on the stored email instead.
        waitFor(() -> "new@example.ps".equals(storedUser().get("USEREMAIL").getAsString()));
        assertEquals("082800999", storedUser().get("USERTELEPHONE").getAsString());
        assertEquals("0599000111", storedUser().get("USERMOBILE").getAsString());
    }

    @Test
    public void addressIsChosenFromTheServedListsAndSaved() throws Exception {
        MainActivity main = signIn();
        ((ViewPager) view(main, R.id.viewPager)).setCurrentItem(0);
        // Each pick fills a field whose list depends on the field above it, so this order is
        // required.
        pick(view(main, R.id.provinceEditText), "خان يونس");
        pick(main.findViewById(R.id.cityEditText), "مدينة خان يونس");
        // The latest dialog is still the city list; leaving out this name shows the server
        // filtered cities by the chosen province.
        assertFalse(dialog().getItems().toString().contains("جباليا"));
        pick(main.findViewById(R.id.districtEditText), "الكتيبة");
        pick(main.findViewById(R.id.nearPlaceTypeEditText), "مدرسة");
        pick(main.findViewById(R.id.nearPlaceEditText), "مدرسة الكتيبة");
        save(main.findViewById(R.id.provinceEditText));
        waitForToast("تم حفظ البيانات بنجاح");
        // The app saves only the chosen place's ID; the names checked below come back from the
        // server, which derives them from MARK_ID.
        assertEquals("1010", storedUser().get("MARK_ID").getAsString());
        assertEquals("خان يونس", SsoConfig.user.getGOV_NAME());
        assertEquals("مدينة خان يونس", SsoConfig.user.getCITY_NAME());
        assertEquals("الكتيبة", SsoConfig.user.getPART_NAME());
        assertEquals("مدرسة", SsoConfig.user.getMAMRK_TYPE_NAME());
    }

    @Test
    public void addressRefusesMissingCityOrPlaceAndOpensNoEmptyList() throws Exception {
        MainActivity main = signIn();
        ((ViewPager) view(main, R.id.viewPager)).setCurrentItem(0);
        View province = view(main, R.id.provinceEditText);
        // Only the province is set, so the later fields are missing their parents.
        pick(province, "غزة");
        main.findViewById(R.id.nearPlaceEditText).performClick();
        // Tapping the place field reports the nearest missing parent, the district, even though
        // the city is missing too.
        waitForToast("اختر الحي أولاً");
        main.findViewById(R.id.districtEditText).performClick();
        waitForToast("اختر المدينة أولاً");
        save(province);
        // A save with an incomplete address is refused before any request, so the stored MARK_ID
        // keeps its seeded value.
        waitForToast("أدخل بيانات العنوان");
        assertEquals("1001", storedUser().get("MARK_ID").getAsString());

        pick(main.findViewById(R.id.cityEditText), "مدينة غزة");
        pick(main.findViewById(R.id.districtEditText), "الشجاعية");
        pick(main.findViewById(R.id.nearPlaceTypeEditText), "مدرسة");
        main.findViewById(R.id.nearPlaceEditText).performClick();
        // This district and type have no places. A progress dialog shows and closes, and no list
        // dialog follows, so the ProgressDialog stays the latest dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void addressWithNoStoredUserAsksForEachParentAndListsTheChosenDistrictsPlaces() throws Exception {
        MainActivity main = signIn();
        // With no cached user the address fields have no stored IDs, so each field must ask for
        // its own parent.
        SsoConfig.user = null;
        ((ViewPager) view(main, R.id.viewPager)).setCurrentItem(0);
        view(main, R.id.cityEditText).performClick();
        waitForToast("اختر المحافظة أولاً");
        pick(main.findViewById(R.id.provinceEditText), "غزة");
        pick(main.findViewById(R.id.cityEditText), "مدينة غزة");
        pick(main.findViewById(R.id.districtEditText), "الرمال");
        View place = main.findViewById(R.id.nearPlaceEditText);
        place.performClick();
        // The type check comes after the district is set, so this is the toast expected here.
        waitForToast("اختر نوع المعلم أولاً");
        pick(main.findViewById(R.id.nearPlaceTypeEditText), "مسجد");
        pick(place, "مسجد الرمال الكبير");
        // Changing the district must reload the place list. The second pick only succeeds if the
        // new district's place is offered.
        pick(main.findViewById(R.id.districtEditText), "الشجاعية");
        pick(place, "مسجد التقوى");
    }

    @Test
    public void pictureIsPickedUploadedShownAndDeleted() throws Exception {
        MainActivity main = signIn();
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.txt");
        // A text file decodes to no bitmap, so the picker hands back an error and nothing is
        // uploaded.
        java.nio.file.Files.writeString(text.toPath(), "not a picture");
        main.profileImageView.performClick();
        // The picker fragment starts the system chooser for a result; the test answers that same
        // intent with a file URI.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        waitForToast("Not an image");
        assertTrue(storedUser().get("USERIMAGE").isJsonNull());

        main.profileImageView.performClick();
        picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The header turns red only after the upload reply arrives and the picture is shown.
        waitFor(() -> headerColor(main) == Color.RED);
        assertTrue(storedUser().get("USERIMAGE").getAsString().startsWith(server.url + "/images/"));

        main.profileImageView.performClick();
        // Once a picture exists, tapping it offers change and delete instead of opening the picker
        // directly.
        assertEquals("[تغيير الصورة, حذف الصورة]", dialog().getItems().toString());
        choose("حذف الصورة");
        waitForToast("تم حذف الصورة");
        assertTrue(storedUser().get("USERIMAGE").isJsonNull());
        assertEquals(0xFF78909C, headerColor(main));
    }
}
