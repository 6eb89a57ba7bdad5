/*
 * Supplies a two-page fragment pager. Position 0 builds a PwLogFragment and position 1 builds an
 * SsoLogFragment, each through newInstance with two empty strings. Each page is labeled by the
 * title at the same index in titles.
 */
package ps.gov.mtit.sso.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ps.gov.mtit.sso.fragments.PwLogFragment;
import ps.gov.mtit.sso.fragments.SsoLogFragment;

/**
 * Two login-related pages. The page count comes from titles, so each title needs a matching case
 * in getItem.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    String[] titles = new String[] {"تغيير كلمة المرور", "التسجيل الموحد"};

    public LoginPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 leaves fragment null, and null is what gets returned.
        switch (position) {
            case 0:
                fragment = PwLogFragment.newInstance("", "");
                break;
            case 1:
                fragment = SsoLogFragment.newInstance("", "");
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // titles[i] throws ArrayIndexOutOfBoundsException for any i outside 0 to 1.
        return titles[i];
    }
}
