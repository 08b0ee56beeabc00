/*
 * Shows the menu of one gastro entry, usually as a dialog, identified by a uid passed in the
 * arguments. loadData posts LoadGastroMenuEvent with that uid, and onMenuLoaded fills the list
 * when the bus delivers the result. The fragment is registered on the bus only while resumed.
 * onResume also resizes the dialog window, so it expects the fragment to be shown as a dialog.
 */
package de.zendefen.app.gastro;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.gastro.events.GastroMenuLoadedEvent;
import de.zendefen.app.gastro.events.LoadGastroMenuEvent;
import de.zendefen.app.model.events.GastroMenuItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

import java.util.List;

public class GastroMenuFragment extends SimpleRecyclerFragment<GastroMenuItem> {

    private String uid;

    public static final String TAG = GastroMenuFragment.class.getSimpleName();

    public static GastroMenuFragment newInstance(String uid) {
        GastroMenuFragment f = new GastroMenuFragment();
        Bundle args = new Bundle();
        // The "UID" key must match the key read in onCreate.
        args.putString("UID", uid);
        f.setArguments(args);
        return f;
    }

    @Override
    protected BaseListAdapter createAdapter(List items) {
        return new GastroMenuListAdapter(getActivity(), getEventBus(), items);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void loadData() {
        getEventBus().post(new LoadGastroMenuEvent(uid));
        setLoading(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so instances should come from newInstance.
        uid = getArguments().getString("UID");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before any content is set, which is why it is done
        // while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Subscribe
    public void onMenuLoaded(GastroMenuLoadedEvent evt) {
        setItems(evt.getItems());
    }

    @Override
    public void onPause() {
        getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The dialog spans the full width and the screen height less 100 pixels. For example, a
        // 1920 px tall display gives an 1820 px dialog.
        int dialogHeight = metrics.heightPixels - 100;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.gastro_menu_list;
    }
}
