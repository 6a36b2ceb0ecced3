/*
 * Builds default paragraph and character settings for one text type and indent level, or wraps
 * settings supplied by the caller. The (type, level) constructor first creates an empty
 * ParagraphProperties and PropertySet. A nested switch then calls setters for the chosen case and
 * ends by overwriting the paragraph presence mask, so the mask, not the setters, decides which
 * fields ParagraphProperties.write emits. Level 0 of types 0, 1, 2 and 4 fills the full paragraph
 * field set, and the higher levels of those types set only the values that change per level. Types
 * 5 to 8 set a few paragraph fields or none and record the level.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.ppt.format.model.color.Color;

/**
 * Instances hold the two property objects by reference, and the getters hand them out without
 * copying, so changes made through a getter's result reach this preset.
 */
public final class ParagraphPreset {
    /**
     * Indent level. The (type, level) constructor writes it only in the branches for types 5 to 8;
     * for the other types it keeps its default of 0 whatever level was asked for.
     */
    short level;
    public ParagraphProperties paragraph;
    /**
     * Character-level settings, built alongside the paragraph settings by the (type, level)
     * constructor.
     */
    public PropertySet characterProperties;

    /**
     * Stores the given objects as they are, without copying or checking them, so null values are
     * kept as given.
     */
    public ParagraphPreset(short level, ParagraphProperties paragraphProperties, PropertySet characterProperties) {
        this.level = level;
        this.paragraph = paragraphProperties;
        this.characterProperties = characterProperties;
    }

    /**
     * The paragraph properties of the preset.
     */
    public final ParagraphProperties getFormat() {
        // Returns the same object as getParagraph.
        return paragraph;
    }

    // Fills in the default paragraph and character properties for a text type and indent level.
    public ParagraphPreset(int type, int level) {
        // Both objects start empty. A type or level with no branch here (type 3, any type above 8,
        // a level above 4, or a nonzero level for types 0 and 6) therefore yields a preset whose
        // paragraph mask is 0 and whose character object has had no setter called.
        paragraph = new ParagraphProperties();
        characterProperties = new PropertySet();
        // The outer switch picks the text type and the inner one the level. Every matched case
        // ends by assigning presenceMask and characterProperties.flags directly, which replaces
        // whatever bits the setters before it had accumulated.
        switch(type) {
            case 0:
                if (level == 0) {
                    paragraph.setBulletChar((short) 8226);
                    paragraph.setBulletColor(new Color(0xff000000));
                    // Trace of the flags word: setBulletColor has already set bit 0x04, this call
                    // resets the word to 0, then setAlignment adds 0x02 and setLineSpacing adds
                    // 0x08, leaving 0x0A.
                    paragraph.setFlags((short) 0);
                    paragraph.setAlignment((short) 0);
                    paragraph.setLineSpacing((short) 100);
                    paragraph.setDefaultTab((short) 0x0240);
                    paragraph.setAutoNumber((short) 0x0000);
                    paragraph.setIndentPosition((short) 0);
                    paragraph.setLeftMargin((short) 0);
                    paragraph.setBulletSize((short) 100);
                    paragraph.setSpaceWithinLine((short) 0);
                    paragraph.setRightMargin((short) 0);
                    paragraph.setTabStops(new PairArray());
                    paragraph.setIndent((short) 1);
                    paragraph.setBulletFlags((short) 0);
                    paragraph.setBulletAutoNumber(new BitFlags((short) 0x0007));
                    // 0x003FFDFF sets every mask bit from 0x01 to 0x200000 except 0x200, which
                    // ParagraphProperties never reads. So each field filled above is written,
                    // including the bulletAutoNumber short under 0x20000, 0x40000 and 0x80000
                    // whatever setBulletAutoNumber chose.
                    paragraph.presenceMask = 0x003FFDFF;

                    // Level 0 of types 0, 1, 2 and 4 calls the same eight character setters in the
                    // same order. They differ only in the setGraphic color value and in setAttrF:
                    // 44 here, and 32, 12 and 18 for types 1, 2 and 4.
                    characterProperties.setAttrD((short) 0);
                    characterProperties.setGraphic(new Color(0x03000000));
                    characterProperties.setAttrB((short) 0);
                    characterProperties.setAttrF((short) 44);
                    characterProperties.resetOptions((short) 0);
                    characterProperties.setAttrC((short) 1);
                    characterProperties.setAttrH((short) 0);
                    characterProperties.setAttrE((short) -1);
                    // 15728639 is 0xEFFFFF; the same value closes level 0 of types 0, 1, 2 and 4.
                    characterProperties.flags = 15728639;
                }
                break;
            case 1:
                switch(level) {
                    case 0:
                        // Level 0 of type 1 differs from type 0 level 0 in its flags word, left
                        // margin 216, right margin 20, indent 0 and its character settings.
                        paragraph.setBulletChar((short) 8226);
                        paragraph.setBulletColor(new Color(0xff000000));
                        // Only type 1 starts its flags word at 1. After setAlignment adds 0x02 and
                        // setLineSpacing adds 0x08, it ends as 0x0B, against 0x0A for types 0, 2
                        // and 4.
                        paragraph.setFlags((short) 1);
                        paragraph.setAlignment((short) 0);
                        paragraph.setLineSpacing((short) 100);
                        paragraph.setDefaultTab((short) 0x0240);
                        paragraph.setAutoNumber((short) 0x0000);
                        paragraph.setIndentPosition((short) 0);
                        paragraph.setLeftMargin((short) 216);
                        paragraph.setBulletSize((short) 100);
                        paragraph.setSpaceWithinLine((short) 0);
                        paragraph.setRightMargin((short) 20);
                        paragraph.setTabStops(new PairArray());
                        paragraph.setIndent((short) 0);
                        paragraph.setBulletFlags((short) 0);
                        paragraph.setBulletAutoNumber(new BitFlags((short) 0x0007));
                        paragraph.presenceMask = 0x003FFDFF;

                        characterProperties.setAttrD((short) 0);
                        characterProperties.setGraphic(new Color(0x01000000));
                        characterProperties.setAttrB((short) 0);
                        characterProperties.setAttrF((short) 32);
                        characterProperties.resetOptions((short) 0);
                        characterProperties.setAttrC((short) 1);
                        characterProperties.setAttrH((short) 0);
                        characterProperties.setAttrE((short) -1);
                        characterProperties.flags = 15728639;
                        break;
                    case 1:
                        // Levels 1 to 4 set only the bullet character, indent position and left
                        // margin. Mask 0x580 is exactly their bits (0x80 | 0x400 | 0x100), so a
                        // write of this paragraph emits 10 bytes: 4 for the mask and three shorts.
                        paragraph.setBulletChar((short) 0x2013);
                        // Indent positions step by 0x120 per level (0x120, 0x240, 0x360, 0x480).
                        // The left margin runs 0x1D4, 0x2D0, 0x3F0, 0x510, which is 0xB4 ahead of
                        // the indent position at level 1 and 0x90 ahead from level 2 on.
                        paragraph.setIndentPosition((short) 0x0120);
                        paragraph.setLeftMargin((short) 0x01D4);
                        paragraph.presenceMask = 0x580;

                        // The 0x20000 character flag value accompanies every branch in this
                        // constructor that calls setAttrF alone. Here the value steps down 28, 24,
                        // 20 for levels 1 to 3.
                        characterProperties.setAttrF((short) 28);
                        characterProperties.flags = 0x20000;


                        break;
                    case 2:
                        paragraph.setBulletChar((short) 0x2022);
                        paragraph.setIndentPosition((short) 0x240);
                        paragraph.setLeftMargin((short) 0x02D0);
                        paragraph.presenceMask = 0x580;

                        characterProperties.setAttrF((short) 24);
                        characterProperties.flags = 0x20000;
                        break;
                    case 3:
                        paragraph.setBulletChar((short) 0x2013);
                        paragraph.setIndentPosition((short) 0x360);
                        paragraph.setLeftMargin((short) 0x03F0);
                        paragraph.presenceMask = 0x580;

                        characterProperties.setAttrF((short) 20);
                        characterProperties.flags = 0x20000;
                        break;
                    case 4:
                        // Level 4 keeps the per-level bullet fields but calls no setAttrF and sets
                        // the character flags to 0, unlike levels 1 to 3. It is the last inner
                        // case, so control reaches the outer break without one of its own.
                        paragraph.setBulletChar((short) 0x00BB);
                        paragraph.setIndentPosition((short) 0x480);
                        paragraph.setLeftMargin((short) 0x0510);
                        paragraph.presenceMask = 0x580;

                        characterProperties.flags = 0;
                }
                break;
            case 2:
                switch(level) {
                    case 0:
                        // Type 2 level 0 matches type 0 level 0 except for right margin 30, indent
                        // 0 and the character settings.
                        paragraph.setBulletChar((short) 8226);
                        paragraph.setBulletColor(new Color(0xff000000));
                        paragraph.setFlags((short) 0);
                        paragraph.setAlignment((short) 0);
                        paragraph.setLineSpacing((short) 100);
                        paragraph.setDefaultTab((short) 0x0240);
                        paragraph.setAutoNumber((short) 0x0000);
                        paragraph.setIndentPosition((short) 0);
                        paragraph.setLeftMargin((short) 0);
                        paragraph.setBulletSize((short) 100);
                        paragraph.setSpaceWithinLine((short) 0);
                        paragraph.setRightMargin((short) 30);
                        paragraph.setTabStops(new PairArray());
                        paragraph.setIndent((short) 0);
                        paragraph.setBulletFlags((short) 0);
                        paragraph.setBulletAutoNumber(new BitFlags((short) 0x0007));
                        paragraph.presenceMask = 0x003FFDFF;

                        characterProperties.setAttrD((short) 0);
                        characterProperties.setGraphic(new Color(0x01000000));
                        characterProperties.setAttrB((short) 0);
                        characterProperties.setAttrF((short) 12);
                        characterProperties.resetOptions((short) 0);
                        characterProperties.setAttrC((short) 1);
                        characterProperties.setAttrH((short) 0);
                        characterProperties.setAttrE((short) -1);
                        characterProperties.flags = 15728639;
                        break;
                    case 1:
                        // Types 2 and 4 use equal indent position and left margin at each level,
                        // 0x120 times the level. Mask 0x0500 covers just those two fields, so a
                        // write emits 8 bytes.
                        paragraph.setIndentPosition((short) 0x0120);
                        paragraph.setLeftMargin((short) 0x0120);
                        paragraph.presenceMask = 0x0500;

                        characterProperties.flags = 0;
                        break;
                    case 2:
                        paragraph.setIndentPosition((short) 0x0240);
                        paragraph.setLeftMargin((short) 0x0240);
                        paragraph.presenceMask = 0x0500;
                        characterProperties.flags = 0;

                        break;
                    case 3:
                        paragraph.setIndentPosition((short) 0x0360);
                        paragraph.setLeftMargin((short) 0x0360);
                        paragraph.presenceMask = 0x0500;
                        characterProperties.flags = 0;

                        break;
                    case 4:
                        paragraph.setIndentPosition((short) 0x0480);
                        paragraph.setLeftMargin((short) 0x0480);
                        paragraph.presenceMask = 0x0500;

                        characterProperties.flags = 0;
                        break;
                }
                break;
            case 4:
                switch(level) {
                    case 0:

                        // Type 4 level 0 differs from type 2 level 0 only in right margin 0 and
                        // setAttrF 18.
                        paragraph.setBulletChar((short) 8226);
                        paragraph.setBulletColor(new Color(0xff000000));
                        paragraph.setFlags((short) 0);
                        paragraph.setAlignment((short) 0);
                        paragraph.setLineSpacing((short) 100);
                        paragraph.setDefaultTab((short) 0x0240);
                        paragraph.setAutoNumber((short) 0x0000);
                        paragraph.setIndentPosition((short) 0);
                        paragraph.setLeftMargin((short) 0);
                        paragraph.setBulletSize((short) 100);
                        paragraph.setSpaceWithinLine((short) 0);
                        paragraph.setRightMargin((short) 0);
                        paragraph.setTabStops(new PairArray());
                        paragraph.setIndent((short) 0);
                        paragraph.setBulletFlags((short) 0);
                        paragraph.setBulletAutoNumber(new BitFlags((short) 0x0007));
                        paragraph.presenceMask = 0x003FFDFF;

                        characterProperties.setAttrD((short) 0);
                        characterProperties.setGraphic(new Color(0x01000000));
                        characterProperties.setAttrB((short) 0);
                        characterProperties.setAttrF((short) 18);
                        characterProperties.resetOptions((short) 0);
                        characterProperties.setAttrC((short) 1);
                        characterProperties.setAttrH((short) 0);
                        characterProperties.setAttrE((short) -1);
                        characterProperties.flags = 15728639;
                        break;
                    case 1:
                        // Levels 1 to 4 repeat type 2's paragraph values and character flags
                        // exactly.
                        paragraph.setIndentPosition((short) 0x0120);
                        paragraph.setLeftMargin((short) 0x0120);
                        paragraph.presenceMask = 0x0500;

                        characterProperties.flags = 0;
                        break;
                    case 2:
                        paragraph.setIndentPosition((short) 0x0240);
                        paragraph.setLeftMargin((short) 0x0240);
                        paragraph.presenceMask = 0x0500;

                        characterProperties.flags = 0;
                        break;
                    case 3:
                        paragraph.setIndentPosition((short) 0x0360);
                        paragraph.setLeftMargin((short) 0x0360);
                        paragraph.presenceMask = 0x0500;

                        characterProperties.flags = 0;
                        break;
                    case 4:
                        paragraph.setIndentPosition((short) 0x0480);
                        paragraph.setLeftMargin((short) 0x0480);
                        paragraph.presenceMask = 0x0500;
                        characterProperties.flags = 0;

                }
                break;
            case 5:
                // This is the only branch where level 0 sets left margin. Levels 1 to 4 set indent
                // position instead. Level 0 uses 2305, which is 0x901: bits 0x800 (indent), 0x100
                // (left margin) and 0x01 (flags word). Levels 1 to 4 use 3073, which is 0xC01, with
                // 0x400 (indent position) in place of 0x100.
                switch(level) {
                    case 0:
                        this.level = 0;
                        // setFlags also sets mask bit 0x01, and the mask assigned below keeps that
                        // bit, so the flags word of 0 is still written. Each level here writes 10
                        // bytes: the mask, the flags word and two more shorts.
                        paragraph.setFlags((short) 0);
                        paragraph.setLeftMargin((short) 0);
                        paragraph.setIndent((short) 1);
                        paragraph.presenceMask = 2305;
                        characterProperties.flags = 0;
                        break;
                    case 1:
                        this.level = 1;
                        paragraph.setFlags((short) 0);
                        // Levels 1 to 4 set the indent position in steps of 0x120. Unlike types 2
                        // and 4, they leave the left margin unset, and the indent stays 1 at every
                        // level.
                        paragraph.setIndentPosition((short) 0x0120);
                        paragraph.setIndent((short) 1);
                        paragraph.presenceMask = 3073;
                        characterProperties.flags = 0;
                        break;
                    case 2:
                        this.level = 2;
                        paragraph.setFlags((short) 0);
                        paragraph.setIndentPosition((short) 0x0240);
                        paragraph.setIndent((short) 1);
                        paragraph.presenceMask = 3073;
                        characterProperties.flags = 0;
                        break;
                    case 3:
                        this.level = 3;
                        paragraph.setFlags((short) 0);
                        paragraph.setIndentPosition((short) 0x0360);
                        paragraph.setIndent((short) 1);
                        paragraph.presenceMask = 3073;
                        characterProperties.flags = 0;
                        break;
                    case 4:
                        this.level = 4;
                        paragraph.setFlags((short) 0);
                        paragraph.setIndentPosition((short) 0x0480);
                        paragraph.setIndent((short) 1);
                        paragraph.presenceMask = 3073;
                        characterProperties.flags = 0;
                        break;
                }
                break;
            case 6:
                if (level == 0) {
                    this.level = 0;
                    // Type 6 has a branch only for level 0. Both masks become 0, so a write of the
                    // paragraph emits only the 4-byte mask.
                    paragraph.presenceMask = 0;
                    characterProperties.flags = 0;
                }
                break;
            case 7:
                switch(level) {
                    case 0:
                        this.level = 0;
                        // Types 7 and 8 leave every paragraph field absent and vary only setAttrF
                        // by level, here 28, 24, 20, 18, 18.
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 28);
                        characterProperties.flags = 0x20000;
                        break;
                    case 1:
                        this.level = 1;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 24);
                        characterProperties.flags = 0x20000;
                        break;
                    case 2:
                        this.level = 2;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 20);
                        characterProperties.flags = 0x20000;
                        break;
                    case 3:
                        this.level = 3;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 18);
                        characterProperties.flags = 0x20000;
                        break;
                    case 4:
                        this.level = 4;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 18);
                        characterProperties.flags = 0x20000;
                        break;
                }
                break;
            case 8:
                switch(level) {
                    case 0:
                        this.level = 0;
                        paragraph.presenceMask = 0;

                        // Type 8 uses 0x18, 0x14, 0x12, 0x10, 0x10 for levels 0 to 4, which are
                        // 24, 20, 18, 16, 16 in decimal.
                        characterProperties.setAttrF((short) 0x0018);
                        characterProperties.flags = 0x20000;


                        break;
                    case 1:
                        this.level = 1;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 0x0014);
                        characterProperties.flags = 0x20000;
                        break;
                    case 2:
                        this.level = 2;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 0x0012);
                        characterProperties.flags = 0x20000;
                        break;
                    case 3:
                        this.level = 3;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 0x0010);
                        characterProperties.flags = 0x20000;
                        break;
                    case 4:
                        this.level = 4;
                        paragraph.presenceMask = 0;

                        characterProperties.setAttrF((short) 0x0010);
                        characterProperties.flags = 0x20000;
                        break;
                }
        }
    }

    /**
     * Returns the object itself, so setters called on it change this preset's mask and values.
     */
    public final ParagraphProperties getParagraph() {
        return paragraph;
    }

}
