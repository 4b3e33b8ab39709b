package com.elneren.activities.manager_products;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Text bounds for the tests: Robolectric's legacy Paint leaves them empty. Each character is half
 * the text size wide, and the ink is the text size high, three quarters of it above the baseline.
 */
@Implements(Paint.class)
public class ShadowTextBounds extends ShadowPaint {

	@Implementation
	protected void getTextBounds(String text, int start, int end, Rect bounds) {
		float size = getTextSize();
		// For size 100 and "abcd": (0, -75, 200, 25), 200 wide and 100 high, each value rounded.
		bounds.set(0, Math.round(-0.75f * size), Math.round((end - start) * size / 2), Math.round(0.25f * size));
	}
}
