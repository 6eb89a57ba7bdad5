package androidx.e.a;

import androidx.fragment.app.FragmentManager;

/**
 * Stands for androidx.fragment.app.FragmentManager under its short name: it holds the real
 * manager for the pager adapters (n).
 */
public class i {
    final FragmentManager manager;

    i(FragmentManager manager) {
        this.manager = manager;
    }
}
