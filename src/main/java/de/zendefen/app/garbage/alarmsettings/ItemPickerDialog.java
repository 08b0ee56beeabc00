/*
 * Shows a searchable list of either garbage regions or streets and reports the entry the user
 * taps. Factory.newInstance stores the chosen type in the arguments, and onCreateView reads it
 * back. onViewCreated gets the activity's view model, shows the progress view and observes the
 * matching load call. On success it builds a SelectableItemAdapter with this dialog as its click
 * listener. Typing in the search field reruns the matching find call and replaces the adapter's
 * items, so searching needs a successful load first. A tap passes the item to the callback from
 * setOnItemSelected and dismisses the dialog.
 */
package de.zendefen.app.garbage.alarmsettings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.dal.Resource;
import de.zendefen.app.dal.Status;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.garbage.GarbageRegionStreet;
import de.zendefen.app.ui.ApplicationFragment;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.ServiceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class ItemPickerDialog extends ApplicationFragment
        implements BaseListAdapter.ItemClickListener<BaseDataObjectWithTitle> {
    /**
     * Type codes passed through the "selecttype" argument; every value other than TYPE_REGION is
     * handled as streets in onViewCreated and loadItems.
     */
    private static int TYPE_REGION = 1;
    private static int TYPE_STREET = 2;
    /**
     * Single shared instance that gives callers the type codes, the tag and newInstance, since
     * Factory's constructor is private.
     */
    public static final Factory Factory = new Factory();
    private static final String TAG = Logger.Companion.truncateTag(ItemPickerDialog.class.getSimpleName());

    private GarbageCalendarViewModel viewModel;
    private SelectableItemAdapter adapter;
    /**
     * Set through setOnItemSelected and invoked by onItemClick for every non-null item, so it has
     * to be set before the list can be tapped.
     */
    private Function1<? super BaseDataObjectWithTitle, Unit> itemSelected;
    // cache of looked-up views, cleared when the view is destroyed
    private HashMap<Integer, View> viewCache;
    /**
     * Chooses which load and find calls run; it stays TYPE_REGION when there are no arguments or
     * the key is absent.
     */
    private int selectType = TYPE_REGION;

    /**
     * Returns this so it can be chained directly after Factory.newInstance.
     */
    public final ItemPickerDialog setOnItemSelected(Function1<? super BaseDataObjectWithTitle, Unit> onItemSelected) {
        this.itemSelected = onItemSelected;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Read here because onCreateView runs before onViewCreated, which branches on this value.
        selectType = arguments != null ? arguments.getInt("selecttype", TYPE_REGION) : TYPE_REGION;
        return inflater.inflate(R.layout.item_select_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shrinks the window to the screen size minus the activity_horizontal_margin dimension in
        // each direction; a 1080x1920 screen with a 48 px margin gives a 1032x1872 window. Both
        // the dialog and its window are null-checked before use.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = getResources().getDimension(R.dimen.activity_horizontal_margin);
        float height = getResources().getDimension(R.dimen.activity_horizontal_margin);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout((int) (dm.widthPixels - width), (int) (dm.heightPixels - height));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Because the view model is scoped to the activity, other fragments of that activity that
        // use the same factory share its instance and loaded data.
        GarbageCalendarUseCase factory = ServiceProvider.instance.createGarbageUseCase(activity.getApplicationContext());
        viewModel = ViewModelProviders.of(activity, factory).get(GarbageCalendarViewModel.class);

        RecyclerView list = (RecyclerView) findCachedViewById(android.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Stays visible until the first SUCCESS or ERROR result that carries non-null data.
        findCachedViewById(ViewIds.fullscreenProgress).setVisibility(View.VISIBLE);
        if (selectType == TYPE_REGION) {
            viewModel.loadRegions().observe(this, new Observer<Resource<List<GarbageRegion>>>() {
                @Override
                public void onChanged(Resource<List<GarbageRegion>> result) {
                    List<GarbageRegion> data = result.getData();
                    // A result with null data is ignored whatever its status, so the progress view
                    // keeps showing for it.
                    if (data != null) {
                        Status status = result.getStatus();
                        switch (status) {
                            case SUCCESS: {
                                // Every successful emission replaces the adapter. When the list is
                                // empty, the list and search field are hidden and the no-data view
                                // shows the regions message.
                                adapter = new SelectableItemAdapter(requireContext(), data, ItemPickerDialog.this);
                                RecyclerView list = (RecyclerView) findCachedViewById(android.R.id.list);
                                list.setAdapter(adapter);
                                findCachedViewById(ViewIds.fullscreenProgress).setVisibility(View.GONE);
                                list.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
                                findCachedViewById(ViewIds.txtSearch).setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
                                ((TextView) findCachedViewById(ViewIds.txtNoData)).setText(R.string.no_data);
                                findCachedViewById(ViewIds.noDataView).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                                break;
                            }
                            // On failure, the list and search field are hidden and the no-data
                            // view shows the load-error text.
                            case ERROR: {
                                findCachedViewById(ViewIds.fullscreenProgress).setVisibility(View.GONE);
                                ((TextView) findCachedViewById(ViewIds.txtNoData)).setText(R.string.err_load_data_failed);
                                findCachedViewById(android.R.id.list).setVisibility(View.GONE);
                                findCachedViewById(ViewIds.txtSearch).setVisibility(View.GONE);
                                findCachedViewById(ViewIds.noDataView).setVisibility(View.VISIBLE);
                                break;
                            }
                            // Any other status leaves every view unchanged.
                            default:
                                break;
                        }
                    }
                }
            });
        } else {
            viewModel.loadStreets().observe(this, new Observer<Resource<List<GarbageRegionStreet>>>() {
                @Override
                public void onChanged(Resource<List<GarbageRegionStreet>> result) {
                    List<GarbageRegionStreet> data = result.getData();
                    if (data != null) {
                        Status status = result.getStatus();
                        switch (status) {
                            case SUCCESS: {
                                findCachedViewById(ViewIds.fullscreenProgress).setVisibility(View.GONE);
                                adapter = new SelectableItemAdapter(requireContext(), data, ItemPickerDialog.this);
                                RecyclerView list = (RecyclerView) findCachedViewById(android.R.id.list);
                                list.setAdapter(adapter);
                                ((TextView) findCachedViewById(ViewIds.txtNoData)).setText(R.string.garbage_no_streets_data_available);
                                list.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
                                findCachedViewById(ViewIds.txtSearch).setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
                                findCachedViewById(ViewIds.noDataView).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                                break;
                            }
                            case ERROR: {
                                findCachedViewById(ViewIds.fullscreenProgress).setVisibility(View.GONE);
                                ((TextView) findCachedViewById(ViewIds.txtNoData)).setText(R.string.err_load_data_failed);
                                findCachedViewById(android.R.id.list).setVisibility(View.GONE);
                                findCachedViewById(ViewIds.txtSearch).setVisibility(View.GONE);
                                findCachedViewById(ViewIds.noDataView).setVisibility(View.VISIBLE);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            });
        }

        ((EditText) findCachedViewById(ViewIds.txtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Logger.Companion.log(TAG, "afterTextChanged " + editable);
                // Each edit starts a new find call with its own observer bound to this fragment's
                // lifecycle.
                loadItems(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // not used
            }
        });
    }

    @Override
    public void onItemClick(BaseDataObjectWithTitle item) {
        // A null item comes from a holder clicked before bind stored an item; it skips the
        // callback, but the dialog still closes.
        if (item != null) {
            itemSelected.invoke(item);
        }
        dismiss();
    }

    /**
     * The raw double cast is needed because a List of GarbageRegion or GarbageRegionStreet is not
     * a List of BaseDataObjectWithTitle in Java generics. adapter is only assigned after a SUCCESS
     * result, so a search typed before that has no adapter to fill.
     */
    private void loadItems(String search) {
        if (selectType == TYPE_REGION) {
            viewModel.findRegions(search).observe(this, new Observer<List<GarbageRegion>>() {
                @Override
                public void onChanged(List<GarbageRegion> list) {
                    if (adapter == null) {
                        return;
                    }
                    adapter.setItems((List<BaseDataObjectWithTitle>) (List) list);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            viewModel.findStreets(search).observe(this, new Observer<List<GarbageRegionStreet>>() {
                @Override
                public void onChanged(List<GarbageRegionStreet> list) {
                    if (adapter == null) {
                        return;
                    }
                    adapter.setItems((List<BaseDataObjectWithTitle>) (List) list);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs from onDestroyView so views from a destroyed layout are not handed out after the view
     * is recreated.
     */
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks up each id once and caches the view. Without a fragment view it returns null and
     * caches nothing. An id not found in the layout is cached as null, so the next call searches
     * again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public static final class Factory {
        private Factory() {}

        public static int getTYPE_REGION() {
            return TYPE_REGION;
        }

        public static int getTYPE_STREET() {
            return TYPE_STREET;
        }

        public static String getTAG() {
            return TAG;
        }

        /**
         * Puts the type in the arguments rather than a field, so a fragment recreated by the
         * framework keeps it; onCreateView reads it back under the same key.
         */
        public static ItemPickerDialog newInstance(int selectType) {
            ItemPickerDialog dialog = new ItemPickerDialog();

            Bundle args = new Bundle();
            args.putInt("selecttype", selectType);

            dialog.setArguments(args);
            return dialog;
        }
    }
}
