package ps.gov.mtit.sso.ui;

import androidx.e.a.d;
import androidx.e.a.i;
import androidx.e.a.n;

import ps.gov.mtit.sso.fragments.PwLogFragment;
import ps.gov.mtit.sso.fragments.SsoLogFragment;

/**
 * Two login-related pages. The page count comes from titles, so each title needs a matching case
 * in a(int).
 */
public class LoginPagerAdapter extends n {
    String[] titles = new String[] {"تغيير كلمة المرور", "التسجيل الموحد"};

    public LoginPagerAdapter(i fm) {
        super(fm);
    }

    @Override
    public d a(int position) {
        d fragment = null;
        // Positions 0 and 1 must stay in the same order as titles. Any other position returns
        // null.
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
    public int b() {
        return titles.length;
    }

    @Override
    public CharSequence b(int i) {
        return titles[i];
    }
}
