/*
 * Supplies a two-page fragment pager. Position 0 builds GeneralNotifyFragment and position 1
 * builds UserNotifyFragment, both through newInstance with empty strings. Page count and page
 * titles come from titles by index.
 */
package ps.gov.mtit.sso.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ps.gov.mtit.sso.fragments.GeneralNotifyFragment;
import ps.gov.mtit.sso.fragments.UserNotifyFragment;

public class NotifyPagerAdapter extends FragmentPagerAdapter {
    String[] titles = new String[] {"اشعارات عامة", "اشعارات خاصة"};

    public NotifyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null.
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
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Any i outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return titles[i];
    }
}
