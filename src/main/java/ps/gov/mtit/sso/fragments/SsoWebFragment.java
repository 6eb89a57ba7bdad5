/*
 * Shows the fragment_ssoon_web layout as a page and does nothing beyond inflating it. newInstance
 * packs two strings into the arguments bundle, and onCreate copies them into fields when that
 * bundle is present.
 */
package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ps.gov.mtit.sso.R;

/**
 * sso web page fragment.
 */
public class SsoWebFragment extends Fragment {
    private String param1;
    private String param2;


    /**
     * A public no-argument constructor is required for the framework to re-create the fragment.
     */
    public SsoWebFragment() {
    }

    /**
     * Factory method that stores both strings under "param1" and "param2" for onCreate to read
     * back.
     */
    public static SsoWebFragment newInstance(String param1, String param2) {
        SsoWebFragment fragment = new SsoWebFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was created directly rather than through
        // newInstance, and then both fields stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container.
        View rootView = inflater.inflate(R.layout.fragment_ssoon_web, container, false);

        return rootView;
    }

}
