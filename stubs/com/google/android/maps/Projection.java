// Stand-in for the Google Maps add-on: flat, around the map's centre.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	/**
	 * Flat, fixed 100 microdegrees per pixel; the real projection is Mercator and depends on zoom.
	 */
	private static final int SCALE = 100;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		out.set(mapView.getWidth() / 2
				+ (in.getLongitudeE6() - mapView.center.getLongitudeE6()) / SCALE,
				mapView.getHeight() / 2
						- (in.getLatitudeE6() - mapView.center.getLatitudeE6()) / SCALE);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		return new GeoPoint(mapView.center.getLatitudeE6()
				- (y - mapView.getHeight() / 2) * SCALE,
				mapView.center.getLongitudeE6() + (x - mapView.getWidth() / 2) * SCALE);
	}
}
