/*
 * Supplies built-in English strings from a fixed table, and builds drawables from PNG files
 * packaged as class-path resources. loadDrawable picks a file by id and sets its source density on
 * the options so BitmapFactory scales it to the screen. It then wraps the bitmap in a drawable,
 * while decodeBitmap opens, decodes and closes each stream.
 */
package com.lanrobex.office.word.resource;

import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public final class DefaultResourceCenter extends ResourceCenter {
	/**
	 * The array position is the string id, so entries must stay in order: inserting one shifts
	 * every later id.
	 */
	private static final String[] messages = new String[] { "", // 0
			"Yes", // 1
			"No", // 2
			"Confirm", // 3
			"Cancel", // 4
			"OK", // 5
			"Bad image format", // 6
			"Bookmark inserted", // 7
			"Bookmark deleted", // 8
			"Rotation", // 9
			"Please wait", // 10
			"Zoom", // 11
			"Please wait", // 12
			"Please save recovered document", // 13
			"Unsupported operation", // 14
			"Copy", // 15
			"Cut", // 16
			"Paste", // 17
			"KeyBoard", // 18
			"InputMethod", // 19
			"ChooseWord", // 20
	};

	@Override
	public final String loadString(int id) {
		// An id outside 0 to 20 makes this array access throw ArrayIndexOutOfBoundsException.
		return messages[id];
	}

	@Override
	public final Drawable loadDrawable(Context context, int id) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// With inDensity also set, BitmapFactory scales the bitmap by target over source density;
		// for example, a 24 px image marked 160 becomes 72 px on a 480 dpi screen.
		options.inTargetDensity = metrics.densityDpi;

		Drawable retval;
		switch (id) {
		case 1:
			options.inDensity = 160;
			retval = new BitmapDrawable(decodeBitmap("word_cursor_indicator_mdpi.png",
					options));
			break;
		case 2:
			options.inDensity = 160;
			retval = new BitmapDrawable(decodeBitmap(
					"word_selection_indicator_start_mdpi.png", options));
			break;
		case 3:
			options.inDensity = 160;
			retval = new BitmapDrawable(decodeBitmap(
					"word_selection_indicator_end_mdpi.png", options));
			break;
		case 4:
			// With scaling off, this mark keeps its stored pixel size on every screen density.
			options.inScaled = false;
			retval = new BitmapDrawable(decodeBitmap("word_paragraph_end_mark_nodpi.png",
					options));
			break;
		case 5:
			options.inDensity = 240;
			retval = new BitmapDrawable(decodeBitmap(
					"word_format_revision_mark_hdpi.png", options));
			break;
		case 6:
			options.inDensity = 240;
			int resId = context.getResources().getIdentifier("word_default_image",
					"drawable", context.getPackageName());
			// getIdentifier returns 0 when the app has no drawable of that name, so an app
			// resource named word_default_image takes precedence over the bundled nine-patch.
			if (resId == 0) {
				retval = NinePatchDrawable.createFromResourceStream(
						context.getResources(),
						null,
						ResourceCenterFactoryImpl.class.getResourceAsStream("word_default_image_hdpi.9.png"),
						null, options);
			} else {
				retval = context.getResources().getDrawable(resId);
			}
			break;
		case 7:
			options.inDensity = 240;
			StateListDrawable drawable = new StateListDrawable();
			BitmapDrawable offNormalDrawable = new BitmapDrawable(
					decodeBitmap("word_bottom_toolbar_switch_off_normal_hdpi.png", options));
			BitmapDrawable offPressedDrawable = new BitmapDrawable(
					decodeBitmap("word_bottom_toolbar_switch_off_pressed_hdpi.png", options));
			BitmapDrawable onNormalDrawable = new BitmapDrawable(
					decodeBitmap("word_bottom_toolbar_switch_on_normal_hdpi.png", options));
			BitmapDrawable onPressedDrawable = new BitmapDrawable(
					decodeBitmap("word_bottom_toolbar_switch_on_pressed_hdpi.png", options));
			// StateListDrawable picks the first state set that matches, so the checked entries
			// come before the pressed one, and the empty set, which matches anything, comes last.
			drawable.addState(new int[] { android.R.attr.state_pressed,
					android.R.attr.state_checked }, onPressedDrawable);
			drawable.addState(new int[] { android.R.attr.state_checked },
					onNormalDrawable);
			drawable.addState(new int[] { android.R.attr.state_pressed },
					offPressedDrawable);
			// Trace: checked and pressed gives on-pressed, checked alone gives on-normal, pressed
			// alone gives off-pressed, and anything else gives off-normal.
			drawable.addState(new int[] {}, offNormalDrawable);
			retval = drawable;
			break;
		case 8:
			options.inDensity = 240;
			retval = new BitmapDrawable(decodeBitmap("word_expand_point_hdpi.png",
					options));
			break;
		case 9:
			options.inDensity = 240;
			retval = new BitmapDrawable(decodeBitmap(
					"word_hit_point_circle_hdpi.png", options));
			break;
		case 10:
			options.inDensity = 240;
			retval = new BitmapDrawable(decodeBitmap(
					"word_copypaste_popup_arrow_up_hdpi.png", options));
			break;
		default:
			throw new NotFoundException("Resource not found : " + id);
		}
		return retval;
	}

	private static Bitmap decodeBitmap(String resourceName,
			BitmapFactory.Options options) throws NotFoundException {

		// A relative name resolves against the class's package, so the PNGs must be in
		// com/lanrobex/office/word/resource on the class path.
		InputStream is = ResourceCenterFactoryImpl.class
				.getResourceAsStream(resourceName);
		if (is == null) {
			throw new NotFoundException(resourceName);
		}

		try {
			// decodeStream returns null when the data cannot be decoded, and that null is returned
			// unchanged.
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				// Closing in finally releases the stream even when decoding throws, and a close
				// failure is ignored so it cannot replace the decoded result.
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
