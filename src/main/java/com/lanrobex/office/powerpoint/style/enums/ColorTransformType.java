/*
 * Twenty-eight color transform kinds; seven channels each have plain, Offset and Modulation
 * constants, beside tint, shade and gamma forms.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ColorTransformType {
	Tint, Shade, Complement, Inverse, Gray, Alpha, AlphaOffset, AlphaModulation, Hue, HueOffset, HueModulation, Saturation, SaturationOffset, SaturationModulation, Luminance, LuminanceOffset, LuminanceModulation, Red, RedOffset, RedModulation, Green, GreenOffset, GreenModulation, Blue, BlueOffset, BlueModulation, Gamma, InverseGamma,
}
