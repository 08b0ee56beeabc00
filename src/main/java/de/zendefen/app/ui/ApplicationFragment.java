/*
 * Gives dialog fragments the event bus held by the hosting activity's application object.
 */
package de.zendefen.app.ui;

import androidx.fragment.app.DialogFragment;

import de.zendefen.app.ApplicationDelegate;

public class ApplicationFragment extends DialogFragment {
    public com.squareup.otto.Bus getAppComponent() {
        return ((ApplicationDelegate) getActivity().getApplication()).getBus();
    }
}
