/*
 * Looks up paragraph and bullet properties for an outline level, first in that level's record of a
 * DefaultProperties source and then along a chain of fallback resolvers. selectLevel maps the
 * level to a record and loads its paragraph style, plus the bullet style nested in property 220,
 * into shared fields. Each find method reads those fields right after calling it. The chain stops
 * at the first non-null value or at a null fallback.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

public class BulletLevelResolver {

	private ParagraphProperties levelStyle;
	private GeometryProperties bulletStyle;
	private int currentLevel = Integer.MAX_VALUE;
	private DefaultProperties source;
	/**
	 * Starts as DefaultProperties.TEMPLATE; being public, callers may replace it, and null ends
	 * the chain.
	 */
	public BulletLevelResolver fallback;

    public BulletLevelResolver(DefaultProperties source) {
		this.source = source;
		this.fallback = DefaultProperties.TEMPLATE;
	}

	/**
	 * Each call overwrites levelStyle and bulletStyle, so a find method must read them before any
	 * other lookup on this resolver.
	 */
	private void selectLevel(int level) {

		if (currentLevel != Integer.MAX_VALUE && currentLevel == level) {
			return;
		}

		// levels 0-8 have their own records, any other level uses the default record
		ContainerValue levelRecord;
		// For example, level 3 reads record 808, while level 12 or -1 reads 804.
		switch (level) {
		case 0:
			levelRecord = (ContainerValue) source.getProperty(805);
			break;
		case 1:
			levelRecord = (ContainerValue) source.getProperty(806);
			break;
		case 2:
			levelRecord = (ContainerValue) source.getProperty(807);
			break;
		case 3:
			levelRecord = (ContainerValue) source.getProperty(808);
			break;
		case 4:
			levelRecord = (ContainerValue) source.getProperty(809);
			break;
		case 5:
			levelRecord = (ContainerValue) source.getProperty(810);
			break;
		case 6:
			levelRecord = (ContainerValue) source.getProperty(811);
			break;
		case 7:
			levelRecord = (ContainerValue) source.getProperty(812);
			break;
		case 8:
			levelRecord = (ContainerValue) source.getProperty(813);
			break;
		default:
			levelRecord = (ContainerValue) source.getProperty(804);
			break;
		}

		// A missing record clears both styles, so every lookup for this level goes straight to the
		// fallback.
		if (levelRecord == null) {
			levelStyle = null;
			this.bulletStyle = null;
		} else {
			levelStyle = (ParagraphProperties) levelRecord.getValue();
			ContainerValue contained = (ContainerValue) levelStyle.getProperty(220);
			if (contained == null) {
				this.bulletStyle = null;
			} else {
				this.bulletStyle = (GeometryProperties) contained.getValue();
			}
		}
	}

	public final PropertyValue findParagraphProperty(int level, int id) {
		selectLevel(level);

		PropertyValue tmp = null;
		if (levelStyle != null) {
			tmp = levelStyle.getProperty(id);
		}

		// The fallback is asked with the same level and id, so a deeper resolver selects its own
		// record for that level.
		if (tmp == null && fallback != null) {
			tmp = fallback.findParagraphProperty(level, id);
		}

		return tmp;
	}

	/**
	 * Same search as findParagraphProperty, but against the bullet style taken from property 220
	 * of the level record.
	 */
	public final PropertyValue findBulletProperty(int level, int id) {
		selectLevel(level);

		PropertyValue tmp = null;
		if (bulletStyle != null) {
			tmp = bulletStyle.getProperty(id);
		}

		if (tmp == null && fallback != null) {
			tmp = fallback.findBulletProperty(level, id);
		}

		return tmp;
	}
}
