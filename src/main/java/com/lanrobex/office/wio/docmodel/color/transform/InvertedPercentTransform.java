package com.lanrobex.office.wio.docmodel.color.transform;

import android.graphics.Color;

/**
 * Scales each component's distance from white, so that lower percentages move the color toward
 * white.
 */
public final class InvertedPercentTransform extends ColorTransform {

	private int percent;

	@Override
	public final ColorTransform copy() throws CloneNotSupportedException {
		final int percent = this.percent;
		return new InvertedPercentTransform(percent);
	}

	public InvertedPercentTransform (int percent) {

		//cache the percentile value
		this.percent = percent;
	}

	/**
	 * Transforms the given ARGB value by the current
	 * percentile-based inversion and scaling settings for this instance.
	 * @param argb
	 * @return the transformation result for the given ARGB value
	 */
	@Override
	public final int transform(int argb) {

		//first extract the R/G/B components from the given ARGB value
		double red = Color.red(argb);
		double green = Color.green(argb);
		double blue = Color.blue(argb);

		//invert each component
		red = 255 - red;
		green = 255 - green;
		blue = 255 - blue;

		//Given value of 100000 represents 100%, so we
		//do a quick range check on the percent value ...
		if(this.percent < 0  ||  this.percent > 100_000) {
			//If the percent value is out of range, the components
			//are inverted back without any scaling ...
			return Color.argb(Color.alpha(argb), (int)(255 - red), (int)(255 - green), (int)(255 - blue));
		}

		//convert the percent value to a scaling factor ...
		double scalingFactor = ((double)this.percent) / 100_000;

		//Apply the scaling factor to the inverted color component values

		red = (int)Math.round(red * scalingFactor);
		green = (int)Math.round(green * scalingFactor);
		blue = (int)Math.round(blue * scalingFactor);


		//Now that we're finished all the scaling operations, invert all the Red/Green/Blue
		//final component values, and return the computed ARGB color value ...
		return Color.argb(Color.alpha(argb), (int)(255 - red), (int)(255 - green), (int)(255 - blue));
	}
}
