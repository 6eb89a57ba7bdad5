package ps.gov.mtit.sso.ui;

import androidx.e.a.d;
import androidx.e.a.i;
import androidx.e.a.n;

import ps.gov.mtit.sso.fragments.GeneralNotifyFragment;
import ps.gov.mtit.sso.fragments.UserNotifyFragment;

/**
 * Two notification pages, general then user-specific. Each title must have a matching case.
 */
public class NotifyPagerAdapter extends n {
    String[] titles = new String[] {"اشعارات عامة", "اشعارات خاصة"};

    public NotifyPagerAdapter(i fm) {
        super(fm);
    }

    @Override
    public d a(int position) {
        d fragment = null;
        // Position 0 must stay general and 1 user-specific to match titles. Any other position
        // returns null.
        switch (position) {
            case 0:
                fragment = GeneralNotifyFragment.newInstance("", "");
                break;
            case 1:
                fragment = UserNotifyFragment.newInstance("", "");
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
