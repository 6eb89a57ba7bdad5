package androidx.e.a;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stands for androidx.fragment.app.Fragment under its short name: each member hands on to the
 * real Fragment's member of the same meaning.
 */
public class d extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle l() {
        return getArguments();
    }

    public Context n() {
        return getContext();
    }

    public FragmentActivity p() {
        return getActivity();
    }

    public Resources q() {
        return getResources();
    }

    public i s() {
        return new i(getChildFragmentManager());
    }

    public String a(int resId) {
        return getString(resId);
    }
}
