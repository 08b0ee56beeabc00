/*
 * A fragment with a title text view and a horizontal scroll view as ButterKnife fields, and no
 * logic of its own.
 */
package de.zendefen.app.dashboard;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import de.bds.unserbaddriburg.R;

public class DashboardHorizontalScrollerFragment extends Fragment {
    @BindView(R.id.title)
    TextView txtTitle;

    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView scrollView;
}
