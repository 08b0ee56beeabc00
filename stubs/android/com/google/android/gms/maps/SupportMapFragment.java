/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps), whose map is
 * drawn by Google Play services. This fragment shows an empty View; once that view exists, each
 * getMapAsync callback gets (on the main thread) the stand-in GoogleMap, which keeps markers,
 * camera and listeners and draws nothing.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        map = new GoogleMap(view);
        deliver();
        return view;
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) {
            deliver();
        }
    }

    private void deliver() {
        final GoogleMap ready = map;
        for (final OnMapReadyCallback callback : waiting) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(ready);
                }
            });
        }
        waiting.clear();
    }
}
