/*
 * Reads a position in microdegrees from the launching intent, centres a full-screen map on it and
 * adds one marker overlay, sized by a range extra and flagged as car or own location.
 */
package com.prisalor.activities;

import android.content.Intent;
import android.os.Bundle;

import com.prisalor.layout.R;
import com.prisalor.layout.views.map.CarFinderMarkerOverlay;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

/**
 * Shows the car or the user's location on a map
 */
public class CarFinderActivity extends MapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Missing coordinate extras default to 0, which centres the map at latitude and longitude
		// zero.
		GeoPoint geoPoint = new GeoPoint(intent.getIntExtra("latitudeE6", 0),
				intent.getIntExtra("longitudeE6", 0));

		MapView mapView = new MapView(this, getString(R.string.maps_api_key));
		mapView.getController().setCenter(geoPoint);
		// Without extras, rangeE6 falls back to 5000 and isCarLocation to false.
		mapView.getOverlays().add(
				new CarFinderMarkerOverlay(getResources(), geoPoint, intent
						.getIntExtra("rangeE6", 5000), intent.getBooleanExtra(
						"isCarLocation", false)));

		setContentView(mapView);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
