/*
 * Builds MainActivity under Robolectric and checks its home title, the eight drawer items with
 * their Arabic titles each drawn in the bundled font through a CustomTypefaceSpan, and the
 * placeholder avatar's colour.
 */
package ps.gov.mtit.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.view.Menu;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.navigation.NavigationView;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

import ps.gov.mtit.sso.span.CustomTypefaceSpan;

public class BuildTest extends SsoTestBase {
    @Test
    public void mainActivityShowsTitleBarDrawerInFontAndAvatar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new android.content.Intent()).setup().get();
        // The API base must be the local loopback server, so the activity's requests reach the
        // test server and nothing leaves the machine.
        assertTrue(SsoConfig.apiUrl.startsWith("http://127.0.0.1:"));
        assertEquals("الرئيسية", main.titleView.getText().toString());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(8, menu.size());
        String[] titles = {"الرئيسية", "سجل الدخول", "تغيير كلمة المرور", "الإشعارات", "المنسقون",
                "الدخول الموحد عبر الويب", "حول التطبيق", "تسجيل الخروج"};
        android.graphics.Typeface font = ResourcesCompat.getFont(main, R.font.frutigerltarabic_55roman);
        for (int i = 0; i < titles.length; i++) {
            // The cast fails unless the title was set as a SpannableString; spans[0] below throws
            // if no CustomTypefaceSpan covers it.
            SpannableString title = (SpannableString) menu.getItem(i).getTitle();
            assertEquals(titles[i], title.toString());
            CustomTypefaceSpan[] spans = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
            android.text.TextPaint paint = new android.text.TextPaint();
            spans[0].updateDrawState(paint);
            // assertSame needs the span to hold the very Typeface instance getFont returned, not
            // merely an equal one.
            assertSame(font, paint.getTypeface());
        }
        ImageView picture = main.findViewById(R.id.profileImageView);
        // Reads the top-left pixel of the rounded drawable's source bitmap and expects that opaque
        // ARGB value.
        assertEquals(0xFF78909C, ((RoundedDrawable) picture.getDrawable()).getSourceBitmap().getPixel(0, 0));
    }
}
