package de.zendefen.app.ui;

import androidx.fragment.app.b;

import de.zendefen.app.ApplicationDelegate;

public class ApplicationFragment extends b {
    /**
     * The cast needs an attached fragment whose application is an ApplicationDelegate.
     */
    public d.d.a.b getAppComponent() {
        return ((ApplicationDelegate) getActivity().getApplication()).getBus();
    }
}
