package com.lanrobex.office.wio.docmodel.color.transform;

import android.graphics.Color;

/**
 * This color transform applies a percentile-based scaling of the
 * source color's individual color components.
 */
public final class PercentScaleTransform extends ColorTransform {

	/**
	 * The value is in thousandths of a percent, so 100000 means 100%.
	 */
	private int percent;

	@Override
	public final ColorTransform copy() throws CloneNotSupportedException {
		final int percent = this.percent;
		return new PercentScaleTransform(percent);
	}

	/**
	 * The value is stored without checking. Out-of-range values are only detected in transform.
	 */
	public PercentScaleTransform (int percent) {

		//cache the percentile value
		this.percent = percent;
	}

	/**
	 * Transforms the given ARGB value by the current
	 * percentile-based scaling settings for this instance.
	 * @param argb
	 * @return the transformation result for the given ARGB value
	 */
	@Override
	public final int transform(int argb) {
		//first extract the R/G/B components from the given ARGB value
		int red = Color.red(argb);
		int green = Color.green(argb);
		int blue = Color.blue(argb);

		//Given value of 100000 represents 100%, so we
		//do a quick range check on the percent value ...
		if(this.percent < 0  ||  this.percent > 100_000) {
			//If the percent value is out of range, the components
			//are used without any scaling ...
			return Color.argb(Color.alpha(argb), red, green, blue);
		}

		//convert the percent value to a scaling factor ...
		double scalingFactor = ((double)this.percent) / 100_000;

		//Apply the scaling factor to the given ARGB color component values

		red = (int)Math.round(((double) red) * scalingFactor);
		green = (int)Math.round(((double) green) * scalingFactor);
		blue = (int)Math.round(((double) blue) * scalingFactor);

		// The input alpha is kept.
		return Color.argb(Color.alpha(argb), red, green, blue);
	}
}
