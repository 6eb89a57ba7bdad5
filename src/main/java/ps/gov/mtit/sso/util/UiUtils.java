/*
 * Holds UI helpers: one encodes a bitmap as a Base64 string, and the others set the
 * frutigerltarabic_55roman font on the titles of a NavigationView's menu. applyMenuFonts walks the
 * top-level items and one level of submenus, passing each item to applyMenuFont, which wraps its
 * title in a CustomTypefaceSpan.
 */
package ps.gov.mtit.sso.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayOutputStream;

import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.span.CustomTypefaceSpan;

/**
 * UI Utils ..
 */
public class UiUtils {
    /**
     * Compresses the bitmap into memory with the given format and quality (0 to 100, which
     * lossless formats such as PNG ignore), then Base64-encodes the bytes. NO_WRAP yields one line
     * with no line breaks.
     */
    public static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality)
    {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, byteArrayBitmapStream);
        return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.NO_WRAP);
    }

    private static void applyMenuFont(Context context, MenuItem menuItem) {
        Typeface myTypeface = ResourcesCompat.getFont(context,R.font.frutigerltarabic_55roman);
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        // The span runs from 0 to the title's length and is inclusive at both ends, so the font
        // covers the whole title.
        mNewTitle.setSpan(new CustomTypefaceSpan("", myTypeface), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }

    public static void applyMenuFonts(Context context, NavigationView navigationView){
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            // Only one level of submenus is visited; items nested deeper are not changed.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(context, subMenuItem);
                }
            }

            // The parent item gets the font after its submenu items, so a header item's own title
            // is styled as well.
            applyMenuFont(context, mi);
        }
    }
}
