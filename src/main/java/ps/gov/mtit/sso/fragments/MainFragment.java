/*
 * Hosts a tabbed ViewPager whose pages come from InfoPagerAdapter, with a TabLayout kept in step
 * with the pager. onCreateView wires them together and then selects the page at index 3, so the
 * screen opens on the fourth tab.
 */
package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.ui.InfoPagerAdapter;

public class MainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    InfoPagerAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;

    public MainFragment() {
    }

    /**
     * Both strings go in under ARG_PARAM1 and ARG_PARAM2, the same keys onCreate reads.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment rather than to the hosting activity.
        adapter = new InfoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the tabs are created from the adapter's pages straight away.
        tabLayout.setupWithViewPager(viewPager);
        // Index 3 is the fourth page, so this call needs the adapter to offer at least four pages.
        viewPager.setCurrentItem(3);

        return view;
    }
}
