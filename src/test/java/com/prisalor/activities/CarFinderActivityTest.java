/*
 * Checks the marker overlay of CarFinderActivity under Robolectric with native graphics, sampling
 * rendered pixels and sending taps at offsets from the map's centre. Each test must call start
 * first, because pixel, tap and onTap read the fields it sets.
 */
package com.prisalor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarFinderActivityTest {

	/**
	 * The colour the tests expect at offset (195, -110) while the car label is showing.
	 */
	private static final int ARROW = Color.rgb(30, 170, 60);

	private MapView mapView;
	private int x;
	private int y;

	private void start(boolean isCarLocation) {
		Intent intent = new Intent().putExtra("latitudeE6", 48856000)
				.putExtra("longitudeE6", 2352000)
				.putExtra("isCarLocation", isCarLocation);
		CarFinderActivity activity = Robolectric
				.buildActivity(CarFinderActivity.class, intent).setup().get();
		// The MapView is the only child of the content frame because the activity passes it
		// straight to setContentView.
		mapView = (MapView) ((ViewGroup) activity
				.findViewById(android.R.id.content)).getChildAt(0);
		x = mapView.getWidth() / 2;
		y = mapView.getHeight() / 2;
	}

	private int pixel(int dx, int dy) {
		Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(),
				mapView.getHeight(), Bitmap.Config.ARGB_8888);
		mapView.draw(new Canvas(bitmap));
		return bitmap.getPixel(x + dx, y + dy);
	}

	private void tap(int dx, int dy) {
		// The stub MapView only reacts to ACTION_UP, and DOWN is sent first to make a full
		// gesture.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y + dy, 0));
		}
	}

	/**
	 * Calls the first overlay's onTap directly, bypassing MapView, so the return value shows
	 * whether the overlay took the tap.
	 */
	private boolean onTap(int dx, int dy) {
		Overlay overlay = mapView.getOverlays().get(0);
		return overlay.onTap(mapView.getProjection().fromPixels(x + dx, y + dy), mapView);
	}

	@Test
	public void carPinShowsLabelOnTapAndArrowHidesIt() {
		start(true);
		assertEquals(Color.rgb(220, 30, 30), pixel(25, -25));
		assertNotEquals(ARROW, pixel(195, -110));

		tap(25, -25);
		assertEquals(ARROW, pixel(195, -110));

		tap(195, -110);
		assertNotEquals(ARROW, pixel(195, -110));
	}

	@Test
	public void ownLocationDrawsBubbleInRangeCircle() {
		start(false);

		assertEquals(Color.rgb(30, 90, 230), pixel(25, -25));
		assertNotEquals(0, pixel(-25, 25));
		// A pixel of 0 is fully transparent, so something must be drawn at (-25, 25) and nothing
		// at (-60, 60).
		assertEquals(0, pixel(-60, 60));
	}

	@Test
	public void tapOffMarkerIsNotTakenAndHidesLabel() {
		start(true);

		assertFalse(onTap(-100, 100));
		assertTrue(onTap(25, -25));
		assertFalse(onTap(-100, 100));
		assertFalse(onTap(195, -110));
	}
}
