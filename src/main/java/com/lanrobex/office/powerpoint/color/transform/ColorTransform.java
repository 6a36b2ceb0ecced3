package com.lanrobex.office.powerpoint.color.transform;

/**
 * 颜色转换。
 * 
 */
public abstract class ColorTransform {
	/**
	 * 将一个sRGB颜色的rgb分量，从[0...100,000]空间，转换到[0...255]空间
	 * <p>
	 * 结果四舍五入为整数
	 * 
	 * @param channel
	 *            [0...100,000]范围的rgb分量
	 * @return 转换到[0...255]范围的rgb分量
	 */
	protected final static int toChannel(double channel) {
		// Scales 100000ths to 0..255 and rounds; 50000 gives 127.5, rounded to 128.
		double result = (channel * 255 / 100000);
		return (int) Math.round(result);
	}

	/**
	 * 将一个sRGB颜色的rgb分量，从[0...255]空间，转换到[0...100,000]空间
	 * 
	 * @param channel
	 *            [0...255]范围的rgb分量
	 * @return 转换到[0...100,000]范围的rgb分量
	 */
	protected static final double toPercent(int channel) {
		// Inverse of toChannel; 255 gives 100000 and 128 gives about 50196.
		double result = (channel * 100000f / 255.0);
		return result;
	}

	/**
	 * 将一个gamma校准过的sRGB颜色rgb分量，从[0...255]空间，转换到[0...100,000]线性空间
	 * 
	 * @param channel
	 *            [0...255]范围的gamma校准过的rgb分量
	 * @return 转换到[0...100,000]范围的线性rgb分量
	 */
	protected final double toLinear(int channel) {
		// Gamma 2.2 approximation: 128 maps to about 21800 in linear space.
		return Math.pow((toPercent(channel) / 100000), 2.2) * 100000;
	}

	/**
	 * 将一个sRGB颜色的rgb分量，从[0...100,000]线性空间，转换到[0...255]非线性空间
	 * <p>
	 * 结果四舍五入为整数
	 * 
	 * @param channel
	 *            [0...100,000]范围的线性rgb分量
	 * @return 转换到255范围的sRGB rgb分量
	 */
	protected final int toGamma(double channel) {
		// Inverse of toLinear with exponent 1/2.2, then rounded to 0..255.
		return toChannel(Math.pow(channel / 100000, (1 / 2.2)) * 100000);
	}

	/**
	 * 执行指定的颜色转换操作
	 * 
	 * @param color
	 *            原始颜色
	 * @return color的副本，经Transform处理之后的颜色
	 */
	public abstract int transform(int color);
}
