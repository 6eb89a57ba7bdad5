package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ps.gov.mtit.sso.R;

/**
 * sso web page fragment.
 */
public class SsoWebFragment extends androidx.e.a.d {
    private String param1;
    private String param2;


    public SsoWebFragment() {
    }

    /**
     * Factory method that stores both strings under "param1" and "param2" for a(Bundle) to read
     * back.
     */
    public static SsoWebFragment newInstance(String param1, String param2) {
        SsoWebFragment fragment = new SsoWebFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Without a bundle, both fields remain null.
        if (l() != null) {
            param1 = l().getString("param1");
            param2 = l().getString("param2");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This page is only the inflated layout. No views are looked up or filled here.
        View rootView = inflater.inflate(R.layout.fragment_ssoon_web, container, false);

        return rootView;
    }

}
