package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.e.a.d;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.ui.LoginPagerAdapter;

/**
 * Shows the LoginPagerAdapter pages in a ViewPager, with tabs kept in step by setupWithViewPager.
 */
public class LogFragment extends d {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    LoginPagerAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;

    public LogFragment() {
    }

    /**
     * Both strings go in under ARG_PARAM1 and ARG_PARAM2, the same keys a(Bundle) reads.
     */
    public static LogFragment newInstance(String param1, String param2) {
        LogFragment fragment = new LogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (l() != null) {
            mParam1 = l().getString(ARG_PARAM1);
            mParam2 = l().getString(ARG_PARAM2);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        adapter = new LoginPagerAdapter(s());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setAdapter, since ViewPager ignores setCurrentItem while it has no adapter.
        // Index 1 opens on the second page, and an index past the end lands on the last page.
        viewPager.setCurrentItem(1);

        return view;
    }
}
