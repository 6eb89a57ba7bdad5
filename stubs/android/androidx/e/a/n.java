package androidx.e.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Stands for androidx.fragment.app.FragmentPagerAdapter under its short name: a(int) is getItem,
 * b() getCount and b(int) getPageTitle.
 */
public abstract class n extends FragmentPagerAdapter {
    public n(i fm) {
        super(fm.manager);
    }

    public abstract d a(int position);

    public abstract int b();

    public abstract CharSequence b(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }
}
