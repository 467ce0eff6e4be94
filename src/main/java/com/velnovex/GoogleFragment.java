/*
 * Hosts a Google map inside a fragment: inflates the google_map layout, passes the saved state to
 * the MapView and asks for the map asynchronously. The resulting GoogleMap is only stored in a
 * field, so it stays null until the callback fires.
 */
package com.velnovex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

public class GoogleFragment extends Fragment {

    private GoogleMap googleMap;
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.google_map, container, false);
        mapView = view.findViewById(R.id.map);
        // The MapView needs onCreate before getMapAsync is called on it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                GoogleFragment.this.googleMap = googleMap;
            }
        });
        return view;
    }


}
