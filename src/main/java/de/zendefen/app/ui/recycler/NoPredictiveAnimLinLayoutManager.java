package de.zendefen.app.ui.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager with predictive item animations turned off.
 */
public class NoPredictiveAnimLinLayoutManager extends LinearLayoutManager {

    public NoPredictiveAnimLinLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
