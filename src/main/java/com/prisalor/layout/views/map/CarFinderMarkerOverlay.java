/*
 * Draws a location marker on a map and toggles an info panel when the marker is tapped. The
 * constructor builds the paints and chooses the icons: a car location gets a pin, an arrow button
 * and a timestamp; any other location gets a bubble icon and an empty date. draw projects the
 * point to pixels and draws the marker, plus an accuracy circle for non-car markers and the panel
 * when isDashVisible is set. onTap recomputes the same panel and icon geometry to flip
 * isDashVisible, so both methods must change together.
 */
package com.prisalor.layout.views.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.prisalor.layout.R;
import com.prisalor.utils.ViewUtils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * User draw their location on map.
 * 
 */
public class CarFinderMarkerOverlay extends Overlay {
	// Draw variables
	private static final String LABEL_DATE_FORMAT = "MMM d, yyyy h:mm a";
	/**
	 * Layout sizes in unscaled pixels; init multiplies them in place.
	 */
	private float dashWidth = 310;
	private float dashHeight = 100;
	private float dashOffsetX = -80;
	private float dashOffsetY = -60;
	private float buttonSize = 50;

	private float titleFontSize = 26;
	private float dateFontSize = 20;

	private float roundRadius = 5;
	private float offsetTitleX = 20;
	private float offsetTitleY = 45;
	private float offsetDateX = 20;
	private float offsetDateY = 20;
	private float offsetButtonRight = 10;
	private float flagSize = 50;

	private Paint paintFill;
	private Paint paintLabel;
	private Paint paintSt;
	private Paint paintDate;

	// radius in E6 units - range of 0.005 would be 5000 in the E6 coordinate
	// system
	private int rangeE6 = 5000;
	/**
	 * Set and cleared by onTap and read by draw.
	 */
	private boolean isDashVisible = false;
	private GeoPoint geoPoint;
	private String title;
	private String date;
	private Bitmap flag;
	private Bitmap arrow;
	/**
	 * Chooses the icon, the date label and whether the circle is drawn.
	 */
	private boolean isCarLocation;

	/**
	 * Construct a circle Overlay
	 */
	public CarFinderMarkerOverlay(Resources resources, GeoPoint geopoint,
			int range, boolean isCarLocation) {
		super();

		this.geoPoint = geopoint;
		this.rangeE6 = range;
		this.isCarLocation = isCarLocation;

		paintFill = new Paint();
		paintFill.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(ViewUtils.getColor("103f79fd"));
		// setAlpha replaces the parsed colour's alpha, so fills are about 20% opaque (50 of 255).
		paintFill.setAlpha(50);

		paintLabel = new Paint();
		paintLabel.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintLabel.setStyle(Paint.Style.FILL);
		paintLabel.setColor(ViewUtils.getColor("50121847"));
		paintLabel.setAlpha(50);

		paintSt = new Paint();
		paintSt.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintSt.setStyle(Paint.Style.STROKE);
		paintSt.setColor(Color.WHITE);
		// This paint strokes the outlines and also draws the title text and both bitmaps.
		paintSt.setTextSize(titleFontSize);

		paintDate = new Paint();
		paintDate.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintDate.setStyle(Paint.Style.STROKE);
		paintDate.setColor(Color.WHITE);
		paintDate.setTextSize(dateFontSize);

		if (isCarLocation) {
			title = resources.getString(R.string.current_location);
			flag = BitmapFactory.decodeResource(resources, R.drawable.pin_red);
			// The pin is scaled to a fixed 60 by 60 pixels, independent of flagSize.
			flag = Bitmap.createScaledBitmap(flag, 60, 60, false);
			arrow = BitmapFactory.decodeResource(resources, R.drawable.arrow);
			arrow = Bitmap.createScaledBitmap(arrow, (int) buttonSize,
					(int) buttonSize, false);

			SimpleDateFormat sdfInput = new SimpleDateFormat(LABEL_DATE_FORMAT);
			// The date is captured once, so the label shows when the overlay was built, not when
			// it is drawn.
			date = sdfInput.format(Calendar.getInstance().getTime());

		} else {
			title = resources.getString(R.string.current_location);
			flag = BitmapFactory.decodeResource(resources,
					R.drawable.my_location_bubble);
			flag = Bitmap.createScaledBitmap(flag, (int) flagSize, (int) flagSize,
					false);
			date = "";
		}
	}

	/**
	 * Each call compounds: scale 2 applied twice turns dashWidth 310 into 1240.
	 */
	private void init(float scale) {
		dashWidth *= scale;
		dashHeight *= scale;
		dashOffsetX *= scale;
		dashOffsetY *= scale;
		buttonSize *= scale;
		flagSize *= scale;
		titleFontSize *= scale;
		dateFontSize *= scale;
		roundRadius *= scale;
		offsetTitleX *= scale;
		offsetTitleY *= scale;
		offsetDateX *= scale;
		offsetDateY *= scale;
		offsetButtonRight *= scale;
	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
			long when) {
		super.draw(canvas, mapView, shadow);

		Point center = new Point();
		mapView.getProjection().toPixels(geoPoint, center);

		// The offset point is shifted in both latitude and longitude, but only its horizontal
		// pixel distance is used; if 5000 E6 units spans 40 pixels across, the radius is 40.
		GeoPoint radiusPoint = new GeoPoint(geoPoint.getLatitudeE6() + rangeE6,
				geoPoint.getLongitudeE6() + rangeE6);

		Point radPts = new Point();
		mapView.getProjection().toPixels(radiusPoint, radPts);

		int radius = Math.abs(radPts.x - center.x);

		if (!isCarLocation) {
			canvas.drawCircle(center.x, center.y, radius, paintFill);
			canvas.drawCircle(center.x, center.y, radius, paintSt);
		}

		// The bitmap's top-left corner is placed flagSize above the point, so its bottom-left
		// corner sits on the location.
		canvas.drawBitmap(flag, center.x, center.y - flagSize, paintSt);

		if (isDashVisible) {
			// With the default sizes and the point at (200,300), the panel spans x 120 to 430 and
			// y 140 to 240.
			float topLeftXDash = center.x + dashOffsetX;
			float topLeftYDash = center.y + dashOffsetY - dashHeight;
			float bottomRightXDash = center.x + dashOffsetX + dashWidth;
			float bottomRightYDash = center.y + dashOffsetY;

			RectF rect = new RectF(topLeftXDash, topLeftYDash,
					bottomRightXDash, bottomRightYDash);

			// The panel is filled first, and the outline is then drawn over the fill.
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paintLabel);
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paintSt);

			canvas.drawText(title, topLeftXDash + offsetTitleX, topLeftYDash
					+ offsetTitleY, paintSt);
			canvas.drawText(date, topLeftXDash + offsetDateX, bottomRightYDash
					- offsetDateY, paintDate);

			// Only car markers load an arrow; with the example panel, the button sits at
			// (370,165), 10 pixels in from the right and centred vertically.
			if (arrow != null) {
				float leftTopXButton = bottomRightXDash - buttonSize
						- offsetButtonRight;
				float leftTopYButton = topLeftYDash + dashHeight / 2
						- buttonSize / 2;
				canvas.drawBitmap(arrow, leftTopXButton, leftTopYButton, paintSt);
			}
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		// Any tap while the panel is open closes it; a tap on the arrow returns true without
		// reopening.
		boolean isTouched = true;

		Point center = new Point();
		mapView.getProjection().toPixels(geoPoint, center);

		Point tapPoint = new Point();
		mapView.getProjection().toPixels(point, tapPoint);

		if (isDashVisible) {
			// This geometry must match draw's or taps miss the drawn button.
			float topLeftYDash = center.y + dashOffsetY - dashHeight;
			float bottomRightXDash = center.x + dashOffsetX + dashWidth;
			float leftTopXButton = bottomRightXDash - buttonSize
					- offsetButtonRight;
			float leftTopYButton = topLeftYDash + dashHeight / 2 - buttonSize
					/ 2;

			isDashVisible = false;

			if (tapPoint.x >= leftTopXButton && tapPoint.y >= leftTopYButton
					&& tapPoint.x <= leftTopXButton + buttonSize
					&& tapPoint.y <= leftTopYButton + buttonSize) {
				return isTouched;
			}
		}

		// The flag's hit box is a flagSize square whose bottom-left corner is the location, so
		// tapping the flag with the panel open closes and then reopens it.
		if (tapPoint.x >= center.x && tapPoint.y >= center.y - flagSize
				&& tapPoint.x <= center.x + flagSize && tapPoint.y <= center.y) {
			isDashVisible = true;
		} else {
			// A tap outside the flag returns false even if it just closed the panel.
			isTouched = false;
		}

		return isTouched;
	}
}
