/*
 * Drives the drawer sections of a signed-in MainActivity against the test server: the two log
 * tabs, password change, notifications and coordinators. Each test opens a section with open,
 * which waits until a new fragment of the wanted class sits in fragmentPlace. Lists are read with
 * rows, which lays out the whole window and flattens each RecyclerView row into its texts joined
 * by "|". Some tests edit server.data between steps to change what the next fetch returns, then
 * reopen the section to see the new data.
 */
package ps.gov.mtit.sso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ps.gov.mtit.sso.fragments.*;

public class DrawerSectionsTest extends SsoTestBase {
    /**
     * LOGS is used by both log tabs, so rows is always given the fragment class as well as the
     * list ID.
     */
    static final int LOGS = R.id.logsRecyclerView, MSGS = R.id.msgsRecyclerView, COORDS = R.id.coordsRecyclerView;

    /**
     * 1 << 30 is MeasureSpec.EXACTLY; the 4000-pixel height lets RecyclerView create a child view
     * for every row, since it keeps only laid-out rows as children.
     */
    static View lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, 1 << 30), View.MeasureSpec.makeMeasureSpec(4000, 1 << 30));
        view.layout(0, 0, 480, 4000);
        return view;
    }

    /** The drawer's section, after a layout pass. */
    static Fragment section(MainActivity main) {
        // Laying out first binds the adapters' latest data to child views before anything is
        // counted.
        lay(main.getWindow().getDecorView());
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentPlace);
    }

    /** The view of the section or tab page of that class. */
    static View view(MainActivity main, Class<?> type) {
        Fragment section = section(main);
        // A section with tabs keeps its pages as child fragments; null comes back when neither
        // matches, and callers then throw.
        if (type.isInstance(section)) return section.getView();
        for (Fragment f : section.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** The rows the list shows, each as its texts joined by "|". */
    static List<String> rows(MainActivity main, Class<?> type, int listId) {
        // Only the list's current child views are counted; a row whose children are not all
        // TextViews fails the cast.
        RecyclerView list = view(main, type).findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) list.getChildAt(i);
            StringJoiner row = new StringJoiner("|");
            for (int j = 0; j < item.getChildCount(); j++) row.add(((TextView) item.getChildAt(j)).getText());
            rows.add(row + "");
        }
        return rows;
    }

    static boolean empty(MainActivity main, Class<?> type) {
        return view(main, type).findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE;
    }

    /** The two tabs read titles and the second is open. */
    static void tabs(MainActivity main, String... titles) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < 2; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());
        // Position 1 is the second tab, so each tabbed section must open on its second page.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    static String at(JsonArray rows, int i, String field) {
        return rows.get(i).getAsJsonObject().get(field).getAsString();
    }

    /** Picks the drawer item and waits for its new section. */
    static void open(MainActivity main, int itemId, Class<?> type) throws InterruptedException {
        // The current fragment is taken before selecting, so the wait demands a new instance even
        // when the same section is picked again to refetch.
        Fragment shown = section(main);
        select(main, itemId);
        waitFor(() -> section(main) != shown && type.isInstance(section(main)));
    }

    MainActivity signInAndOpen(int itemId, Class<?> type) throws InterruptedException {
        MainActivity main = signIn();
        open(main, itemId, type);
        return main;
    }

    @Test
    public void logOpensOnTheUsersNumberedSignInsAndAnEmptyPasswordLog() throws Exception {
        MainActivity main = signIn();
        // A second sign-in through a fresh LoginActivity; together with the one above, the server
        // log must reach two entries before the section opens.
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), USER, PASSWORD);
        JsonArray log = server.data.getAsJsonArray("ssoLog");
        waitFor(() -> log.size() == 2);
        open(main, R.id.action_log, LogFragment.class);
        tabs(main, "تغيير كلمة المرور", "التسجيل الموحد");
        waitFor(() -> rows(main, SsoLogFragment.class, LOGS).size() == 2);
        // Rows are numbered from #1 in the server's order and end with /token.
        for (int i = 0; i < 2; i++)
            assertEquals("#" + (i + 1) + "|" + at(log, i, "LOGTIME") + "|" + at(log, i, "PUBLICUSERIP") + "|" + at(log, i, "USERAGENT")
                    + "|/token", rows(main, SsoLogFragment.class, LOGS).get(i));
        // No password has been changed, so the password tab shows its empty view and no rows.
        waitFor(() -> empty(main, PwLogFragment.class));
        assertEquals(0, rows(main, PwLogFragment.class, LOGS).size());
    }

    static void fill(MainActivity main, String current, String password, String confirm) {
        type(main, R.id.currentPasswordEditText, current);
        type(main, R.id.newPasswordEditText, password);
        type(main, R.id.confirmPasswordEditText, confirm);
        main.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void changedPasswordShowsTheServersMessageSignsInAndIsLogged() throws Exception {
        MainActivity main = signInAndOpen(R.id.action_change_pw, PasswordFragment.class);
        fill(main, PASSWORD, "secret9", "secret9");
        // After the success toast, the change must appear as the single password-log row and the
        // new password must work for a fresh sign-in.
        waitForToast("تم تغيير كلمة المرور بنجاح");
        open(main, R.id.action_log, LogFragment.class);
        waitFor(() -> rows(main, PwLogFragment.class, LOGS).size() == 1);
        // The row's time is the server's INSERTED_AT, read back so the test does not depend on the
        // clock.
        String at = at(server.data.getAsJsonArray("pwLog"), 0, "INSERTED_AT");
        assertEquals("#1|" + at + "|تغيير كلمة المرور", rows(main, PwLogFragment.class, LOGS).get(0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, USER, "secret9");
        next(login, MainActivity.class);
    }

    @Test
    public void emptyMismatchedOrWrongPasswordChangesNothing() throws Exception {
        MainActivity main = signInAndOpen(R.id.action_change_pw, PasswordFragment.class);
        // Three rejected cases in turn, each with its own toast: an empty confirmation, a
        // mismatched confirmation, and a wrong current password.
        fill(main, PASSWORD, "secret9", "");
        waitForToast("أدخل جميع الحقول");
        fill(main, PASSWORD, "secret9", "secret8");
        waitForToast("عدم تطابق في كلمتي المرور");
        fill(main, "wrong", "secret9", "secret9");
        waitForToast("كلمة المرور الحالية غير صحيحة");
        // A reply that arrives after the user has left the screen.
        List<String> done = new ArrayList<>();
        // Records the URL of each request the shared queue finishes, so the test can wait for the
        // change request's reply after leaving the page.
        VolleySingleton.getInstance(main).getRequestQueue().addRequestFinishedListener(r -> done.add(r.getUrl()));
        fill(main, "wrong", "secret9", "secret9");
        // Leaves the page before the reply arrives, so the reply is handled with the password page
        // gone.
        open(main, R.id.action_log, LogFragment.class);
        waitFor(() -> done.contains(SsoConfig.apiUrl + "/changePassword"));
        // Neither the stored password nor the password log changed in any of the four attempts.
        assertEquals(PASSWORD, server.data.getAsJsonObject("passwords").get(USER).getAsString());
        assertEquals(0, server.data.getAsJsonArray("pwLog").size());
    }

    @Test
    public void notificationsListPublicAndPrivateMessagesOrTheEmptyView() throws Exception {
        MainActivity main = signInAndOpen(R.id.action_notify, NotifyFragment.class);
        tabs(main, "اشعارات عامة", "اشعارات خاصة");
        // Each tab page loads its own list; each row reads title|body|time.
        waitFor(() -> rows(main, GeneralNotifyFragment.class, MSGS).size() == 2 && rows(main, UserNotifyFragment.class, MSGS).size() == 2);
        assertEquals(List.of("صيانة النظام|سيتوقف النظام للصيانة يوم الجمعة|2024-05-01 09:00:00",
                "خدمة جديدة|أصبح بإمكانكم تحديث العنوان من التطبيق|2024-05-10 12:30:00"), rows(main, GeneralNotifyFragment.class, MSGS));
        assertEquals(List.of("تحديث البيانات|يرجى تحديث رقم الجوال|2024-05-02 10:00:00",
                "تم اعتماد الطلب|تم اعتماد طلبك بنجاح|2024-05-03 11:15:00"), rows(main, UserNotifyFragment.class, MSGS));

        // JsonObject.add replaces the existing arrays, so the next fetch of both lists returns
        // nothing.
        server.data.add("publicMsgs", new JsonArray());
        server.data.add("privateMsgs", new JsonArray());
        // Reopening the same section makes open wait for a fresh fragment, which fetches the
        // emptied lists.
        open(main, R.id.action_notify, NotifyFragment.class);
        waitFor(() -> empty(main, GeneralNotifyFragment.class) && empty(main, UserNotifyFragment.class));
    }

    static final List<String> ALL = List.of("محمود سالم حسن", "ريم عادل يوسف", "خالد إبراهيم نصر");

    static List<String> names(MainActivity main) {
        // The bar is escaped because split takes a regular expression; the first field is the
        // coordinator's name.
        return rows(main, CoordinatorsFragment.class, COORDS).stream().map(r -> r.split("\\|")[0]).toList();
    }

    /** Filters by the ministry named text. */
    static void filter(MainActivity main, String text) throws InterruptedException {
        main.findViewById(R.id.filterImageButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The choice list is checked on every call: the all entry first, then three ministries.
        assertEquals(List.of("الكل", "وزارة الداخلية", "وزارة الصحة", "وزارة التربية والتعليم"), dialog().getItems());
        choose(text);
    }

    @Test
    public void coordinatorsAreListedAndFilteredByMinistry() throws Exception {
        MainActivity main = signInAndOpen(R.id.action_coordinators, CoordinatorsFragment.class);
        waitFor(() -> names(main).equals(ALL));
        // Row fields in order: name, ministry, telephone, mobile, email.
        assertEquals("محمود سالم حسن|وزارة الداخلية|082800001|0599000001|m.hassan@moi.gov.ps",
                rows(main, CoordinatorsFragment.class, COORDS).get(0));
        filter(main, "وزارة الصحة");
        waitFor(() -> names(main).equals(List.of("خالد إبراهيم نصر")));
        // A ministry with no coordinators shows the empty view and no rows; the all entry then
        // restores all three and hides it.
        filter(main, "وزارة التربية والتعليم");
        waitFor(() -> empty(main, CoordinatorsFragment.class));
        assertEquals(List.of(), names(main));
        filter(main, "الكل");
        waitFor(() -> names(main).equals(ALL) && !empty(main, CoordinatorsFragment.class));
    }

    /**
     * Rows are child indexes of the coordinators list, so only laid-out rows can be reached.
     */
    static void click(MainActivity main, int row, int field) {
        ((RecyclerView) main.findViewById(COORDS)).getChildAt(row).findViewById(field).performClick();
    }

    /** Taps a coordinator's field and answers "نعم". */
    static void tap(MainActivity main, int row, int field, String question) {
        click(main, row, field);
        assertEquals(question, dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void tappingANumberAsksThenCallsAndAnEmailOpensAMailChooser() throws Exception {
        MainActivity main = signInAndOpen(R.id.action_coordinators, CoordinatorsFragment.class);
        waitFor(() -> names(main).size() == 3);
        String call = "هل تود الاتصال بـ ";
        tap(main, 0, R.id.phoneTextView, call + "محمود سالم حسن");
        // Without CALL_PHONE the tap only asks for it: the request shows up as a started activity,
        // and nothing else is started.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // getNextStartedActivity consumes each intent, so this null proves no call was placed
        // before the grant.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(main, 0, R.id.phoneTextView, call + "محمود سالم حسن");
        assertEquals(Intent.ACTION_CALL, shadowOf(main).peekNextStartedActivity().getAction());
        assertEquals("tel://082800001", shadowOf(main).getNextStartedActivity().getDataString());
        tap(main, 1, R.id.mobileTextView, call + "ريم عادل يوسف");
        assertEquals("tel://0599000002", shadowOf(main).getNextStartedActivity().getDataString());
        // The third coordinator's email opens a chooser wrapping a mail intent addressed to that
        // one address.
        tap(main, 2, R.id.emailTextView, "هل تود ارسال ايميل لـ خالد إبراهيم نصر");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"k.nasr@moh.gov.ps"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Coordinator 2 has no email; coordinator 1 is given no phone.
        server.data.getAsJsonArray("coordinators").get(0).getAsJsonObject().addProperty("CORDINATOR_TEL", "");
        // Reopened so the blanked telephone is fetched; the clicks below must open no dialog and
        // start nothing, so the latest dialog stays the same object.
        open(main, R.id.action_coordinators, CoordinatorsFragment.class);
        waitFor(() -> names(main).size() == 3);
        Object last = ShadowDialog.getLatestDialog();
        click(main, 1, R.id.emailTextView);
        click(main, 0, R.id.phoneTextView);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
