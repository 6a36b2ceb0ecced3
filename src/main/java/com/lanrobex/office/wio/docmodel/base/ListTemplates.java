/*
 * Builds preset list definitions as CellDefaults maps keyed by property id. create picks a preset
 * by id. Each preset sets property 801 plus nine level entries under ids 804 to 812, and each
 * entry wraps a DefaultProps built by createLevel. createLevel fills the numbering fields and
 * nests a ParagraphDefaults whose indents are converted from points to twips.
 */
package com.lanrobex.office.wio.docmodel.base;

import com.lanrobex.office.p.UnitConverter;

public final class ListTemplates {

	/**
	 * Ids 0 to 7, 10 and 11 build single-pattern numbered or bullet lists, and 9 builds an outline
	 * with cumulative patterns. Id 8 and any other id, negatives included, fall back to
	 * createDefault.
	 */
	public static CellDefaults create(int id) {
		CellDefaults ret;
		switch (id) {
		case 0:
			ret = createNumberedList(0, 0, 0, "%1.");
			break;
		case 1:
			ret = createBulletList(23, 0, 0, "\u2022");
			break;
		case 2:
			ret = createNumberedList(3, 0, 0, "%1.");
			break;
		case 3:
			ret = createNumberedList(4, 0, 0, "%1.");
			break;
		case 4:
			// The second argument is restartBefore, which is non-zero here, so createNumberedList
			// adds 18 points to every level through tabAfter.
			ret = createNumberedList(1, 2, 0, "%1.");
			break;
		case 5:
			ret = createNumberedList(2, 2, 0, "%1.");
			break;
		case 6:
			ret = createNumberedList(0, 0, 0, "%1)");
			break;
		case 7:
			ret = createNumberedList(4, 0, 0, "%1)");
			break;
		case 8:
			ret = createDefault();
			break;
		case 9:
			ret = new CellDefaults();
			// 801 is 1 here and in createDefault, but 0 in the bullet and numbered presets.
			ret.put(801, IntProperty.valueOf(1));
			// Each level's pattern repeats all outer levels; level 2, for example, shows %1.%2.%3.
			ret.put(804, new DefaultStyle(createLevel(0, 0, 0, 0, 0, "%1.")));
			ret.put(805, new DefaultStyle(createLevel(1, 0, 0, 0, 0, "%1.%2.")));
			ret.put(806, new DefaultStyle(createLevel(2, 0, 0, 0, 0, "%1.%2.%3.")));
			ret.put(807, new DefaultStyle(createLevel(3, 0, 0, 0, 0, "%1.%2.%3.%4.")));
			ret.put(808, new DefaultStyle(createLevel(4, 0, 0, 0, 0, "%1.%2.%3.%4.%5.")));
			ret.put(809, new DefaultStyle(createLevel(5, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.")));
			ret.put(810, new DefaultStyle(createLevel(6, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.%7.")));
			ret.put(811, new DefaultStyle(createLevel(7, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.%7.%8.")));
			ret.put(812, new DefaultStyle(createLevel(8, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.")));
			break;
		case 10:
			ret = createBulletList(23, 0, 0, "\u25e6");
			break;
		case 11:
			ret = createBulletList(23, 0, 0, "\u25aa");
			break;
		default:
			ret = createDefault();
			break;
		}
		return ret;
	}

	/**
	 * Formats 0, 4 and 2 cycle across the levels in groups of three, with patterns styled x), then
	 * (x), then x.
	 */
	private static CellDefaults createDefault() {
		CellDefaults ret = new CellDefaults();
		ret.put(801, IntProperty.valueOf(1));
		ret.put(804, new DefaultStyle(createLevel(0, 0, 0, 0, 0, "%1)")));
		ret.put(805, new DefaultStyle(createLevel(1, 4, 0, 0, 0, "%2)")));
		ret.put(806, new DefaultStyle(createLevel(2, 2, 2, 0, 0, "%3)")));
		ret.put(807, new DefaultStyle(createLevel(3, 0, 0, 0, 0, "(%4)")));
		ret.put(808, new DefaultStyle(createLevel(4, 4, 0, 0, 0, "(%5)")));
		ret.put(809, new DefaultStyle(createLevel(5, 2, 2, 0, 0, "(%6)")));
		ret.put(810, new DefaultStyle(createLevel(6, 0, 0, 0, 0, "%7.")));
		ret.put(811, new DefaultStyle(createLevel(7, 4, 0, 0, 0, "%8.")));
		ret.put(812, new DefaultStyle(createLevel(8, 2, 2, 0, 0, "%9.")));
		return ret;
	}

	/**
	 * Every level uses format 23. Only level 0 takes bulletPattern, deeper levels cycle through
	 * three fixed symbols, and levels 2, 5 and 8 pass restartBefore 2.
	 */
	private static CellDefaults createBulletList(int unicode, int startAt, int restartBefore, String bulletPattern) {
		CellDefaults ret = new CellDefaults();
		ret.put(801, IntProperty.valueOf(0));
		ret.put(804, new DefaultStyle(createLevel(0, 23, 0, 0, 0, bulletPattern)));
		ret.put(805, new DefaultStyle(createLevel(1, 23, 0, 0, 0, "\u25e6")));
		ret.put(806, new DefaultStyle(createLevel(2, 23, 2, 0, 0, "\u25aa")));
		ret.put(807, new DefaultStyle(createLevel(3, 23, 0, 0, 0, "\u2022")));
		ret.put(808, new DefaultStyle(createLevel(4, 23, 0, 0, 0, "\u25e6")));
		ret.put(809, new DefaultStyle(createLevel(5, 23, 2, 0, 0, "\u25aa")));
		ret.put(810, new DefaultStyle(createLevel(6, 23, 0, 0, 0, "\u2022")));
		ret.put(811, new DefaultStyle(createLevel(7, 23, 0, 0, 0, "\u25e6")));
		ret.put(812, new DefaultStyle(createLevel(8, 23, 2, 0, 0, "\u25aa")));
		return ret;
	}

	/**
	 * Only level 0 uses numberFormat and bulletPattern. Levels 1 to 8 cycle formats 4, 2, 0 with
	 * single-level patterns such as %2.
	 */
	private static CellDefaults createNumberedList(int numberFormat, int restartBefore, int startAt, String bulletPattern) {
		CellDefaults ret = new CellDefaults();
		ret.put(801, IntProperty.valueOf(0));
		// A non-zero restartBefore shifts every level by 18 points; case 4 passes 2, so tabAfter
		// is 18.
		int tabAfter = restartBefore == 0 ? 0 : 18;
		ret.put(804, new DefaultStyle(createLevel(0, numberFormat, restartBefore, 0, tabAfter, bulletPattern)));
		ret.put(805, new DefaultStyle(createLevel(1, 4, 0, 0, tabAfter, "%2.")));
		ret.put(806, new DefaultStyle(createLevel(2, 2, 2, 0, tabAfter, "%3.")));
		ret.put(807, new DefaultStyle(createLevel(3, 0, 0, 0, tabAfter, "%4.")));
		ret.put(808, new DefaultStyle(createLevel(4, 4, 0, 0, tabAfter, "%5.")));
		ret.put(809, new DefaultStyle(createLevel(5, 2, 2, 0, tabAfter, "%6.")));
		ret.put(810, new DefaultStyle(createLevel(6, 0, 0, 0, tabAfter, "%7.")));
		ret.put(811, new DefaultStyle(createLevel(7, 4, 0, 0, tabAfter, "%8.")));
		ret.put(812, new DefaultStyle(createLevel(8, 2, 2, 0, tabAfter, "%9.")));
		return ret;
	}

	/**
	 * Builds one list level; only the indent depends on level and tabAfter.
	 */
	private static DefaultProps createLevel(int level, int numberFormat, int restartBefore, int startAt, int tabAfter, String bulletPattern) {
		DefaultProps ret = new DefaultProps();
		ret.put(900, IntProperty.valueOf(1));
		ret.put(902, IntProperty.valueOf(numberFormat));
		ret.put(903, IntProperty.valueOf(0));
		ret.put(905, BooleanValue.TRUE);
		ret.put(906, IntProperty.valueOf(startAt));
		ret.put(908, IntProperty.valueOf(restartBefore));
		// A null pattern leaves 907 unset instead of storing an empty value.
		if (bulletPattern != null)
			ret.put(907, new StringValue(bulletPattern));
		ParagraphDefaults textOptions = new ParagraphDefaults();
		// The indent grows by 18 points per level plus tabAfter. For example, level 0 with
		// tabAfter 18 gives 36 points before conversion.
		int firstLine = UnitConverter.pointsToTwips((level + 1) * 18 + tabAfter);
		// A fixed -18 points at every level, stored under 202.
		int leftMargin = UnitConverter.pointsToTwips(-18);
		textOptions.put(200, IntProperty.valueOf(firstLine));
		textOptions.put(202, IntProperty.valueOf(leftMargin));
		ret.put(909, new ObjectValue(textOptions));
		return ret;
	}

}
