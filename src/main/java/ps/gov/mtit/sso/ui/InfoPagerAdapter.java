/*
 * Supplies the three pages of a fragment pager. Each page comes from a fragment's newInstance
 * called with two empty strings. getCount follows the length of titles, and getPageTitle indexes
 * titles by the same position that getItem uses, so the titles array and the switch cases must
 * keep the same order.
 */
package ps.gov.mtit.sso.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ps.gov.mtit.sso.fragments.AddressInfoFragment;
import ps.gov.mtit.sso.fragments.BasicInfoFragment;
import ps.gov.mtit.sso.fragments.ContactInfoFragment;

public class InfoPagerAdapter extends FragmentPagerAdapter {
    String[] titles = new String[] {"بيانات العنوان", "بيانات التواصل", "البيانات الأساسية"};

    public InfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0, 1 and 2 map to the address, contact and basic fragments; any other position
        // returns null.
        switch (position) {
            case 0:
                fragment = AddressInfoFragment.newInstance("", "");
                break;
            case 1:
                fragment = ContactInfoFragment.newInstance("", "");
                break;
            case 2:
                fragment = BasicInfoFragment.newInstance("", "");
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
        // Any i outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return titles[i];
    }
}
