/*
 * Turns a list item's counter into the bullet or number text drawn before a paragraph, and
 * measures that text. getNumberText reads the token from ParagraphStyle.getTabStops(). An
 * ObjectToken carries an AutoNumberScheme: a private helper converts the number using the static
 * glyph tables, and the result is then wrapped in parentheses, given a period or given a leading
 * minus. Any other token is handled as a CharToken, whose single character is remapped for symbol
 * fonts. measureNumber calls getNumberText and passes the result to the metrics' text measurer.
 * The only shared state is the static lookup tables, which the methods only read.
 */
package com.lanrobex.office.powerpoint.graphics;

import static com.google.common.base.Preconditions.checkNotNull;

import com.lanrobex.office.FontProvider.BuiltinFont;
import com.lanrobex.office.SymbolFontConverter;
import com.lanrobex.office.powerpoint.property2.ValueToken.CharToken;
import com.lanrobex.office.powerpoint.property2.ValueToken.ObjectToken;
import com.lanrobex.office.powerpoint.property2.ValueToken;
import com.lanrobex.office.powerpoint.span.ParagraphStyle;
import com.lanrobex.office.powerpoint.style.enums.AutoNumberScheme;
import com.lanrobex.office.powerpoint.view.layout.ListLevels;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import javax.annotation.Nonnull;

/**
 * Formats auto numbering lists.
 */
public final class AutoNumberFormatter {
    /**
     * 'z' sits at index 0 because toAlphabetic maps a remainder of 0 to index 0. So 1 gives "a",
     * and 28 gives "ab" (28 % 26 = 2 gives 'b', then 28 / 26 = 1 gives 'a').
     */
    private static final char[] lowerCaseLetters = new char[] { 'z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y' };
    /**
     * Same layout as lowerCaseLetters, with 'Z' at index 0.
     */
    private static final char[] upperCaseLetters = new char[] { 'Z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y' };
    /**
     * Digit tables are indexed by digit value, so toAlphabetic with any ten-entry table produces
     * base-10 positional text.
     */
    private static final char[] asciiDigits = new char[] { 0x0030, 0x0031, 0x0032, 0x0033, 0x0034, 0x0035, 0x0036, 0x0037,
            0x0038, 0x0039 };
    private static final char[] fullWidthDigits = new char[] { 0xFF10, 0xFF11, 0xFF12, 0xFF13, 0xFF14, 0xFF15, 0xFF16, 0xFF17,
            0xFF18, 0xFF19 };
    private static final char[] chineseDigits = new char[] { 0x3007, 0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94, 0x516D, 0x4E03,
            0x516B, 0x4E5D };
    private static final char[] thaiDigits = new char[] { 0x0e50, 0x0e51, 0x0e52, 0x0e53, 0x0e54, 0x0e55, 0x0e56, 0x0e57, 0x0e58,
            0x0e59 };
    private static final char[] devanagariDigits = new char[] { 0x0966, 0x0967, 0x0968, 0x0969, 0x096a, 0x096b, 0x096c, 0x096d,
            0x096e, 0x096f };

    /**
     * Read only for counters 1 to 10, at index number - 1.
     */
    private static final char[] circledNumbers = new char[] { 0x2460, 0x2461, 0x2462, 0x2463, 0x2464, 0x2465, 0x2466, 0x2467,
            0x2468, 0x2469 };

    /**
     * Indexed by digit value 0 to 9 in toChineseNumerals; the traditional table has the same
     * length and layout.
     */
    private static final char[] chineseSimplifiedNumerals = new char[] { 0x96F6, 0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94, 0x516D,
            0x4E03, 0x516B, 0x4E5D, 0x5341 };
    private static final char[] chineseTraditionalNumerals = new char[] { 0x96F6, 0x58F9, 0x8D30, 0x53C1, 0x8086, 0x4F0D, 0x9646,
            0x67D2, 0x634C, 0x7396, 0x62FE };
    /**
     * Index j - 1 is the unit for the tens, hundreds and thousands place (j = 1, 2, 3) within a
     * group of four digits.
     */
    private static final char[] chineseSmallUnits = new char[] { 0x5341, 0x767E, 0x5343 };
    /**
     * The unit at index i is appended after the i-th four-digit group counted from the right; an
     * int has at most three groups, so i is 1 or 2.
     */
    private static final char[] chineseLargeUnits = new char[] { 0x4E2A, 0x4E07, 0x4EBF };

    private static final char[] chineseTraditionalSmallUnits = new char[] { 0x62FE, 0x4F70, 0x4EDF };
    private static final char[] chineseTraditionalLargeUnits = new char[] { 0x500B, 0x842C, 0x5104 };

    /**
     * Both Arabic tables hold the same 28 letters in different orders; Arabic1Minus reads this one
     * and Arabic2Minus the next.
     */
    private static final char[] arabicLetters = new char[] { 0x0623, 0x0628, 0x062A, 0x062B, 0x062C, 0x062D, 0x062E, 0x062F,
            0x0630, 0x0631, 0x0632, 0x0633, 0x0634, 0x0635, 0x0636, 0x0637, 0x0638, 0x0639, 0x063A, 0x0641, 0x0642, 0x0643,
            0x0644, 0x0645, 0x0646, 0x0647, 0x0648, 0x064A };
    private static final char[] arabicAlphabeticOrder = new char[] { 0x0623, 0x0628, 0x062C, 0x062F, 0x0647, 0x0648, 0x0632,
            0x062D, 0x0637, 0x064A, 0x0643, 0x0644, 0x0645, 0x0646, 0x0633, 0x0639, 0x0641, 0x0635, 0x0642, 0x0631, 0x0634,
            0x062A, 0x062B, 0x062E, 0x0630, 0x0636, 0x063A, 0x0638 };
    /**
     * toHebrewLetters writes the last entry once for each full run of 22, then entry number - 1
     * for the remainder.
     */
    private static final char[] hebrewLetters = new char[] { 0x05D0, 0x05D1, 0x05D2, 0x05D3, 0x05D4, 0x05D5, 0x05D6, 0x05D7,
            0x05D8, 0x05D9, 0x05DB, 0x05DC, 0x05DE, 0x05E0, 0x05E1, 0x05E2, 0x05E4, 0x05E6, 0x05E7, 0x05E8, 0x05E9, 0x05EA };
    private static final char[] thaiLetters = new char[] { 0x0e01, 0x0e02, 0x0e04, 0x0e07, 0x0e08, 0x0e09, 0x0e0a, 0x0e0b,
            0x0e0c, 0x0e0d, 0x0e0e, 0x0e0f, 0x0e10, 0x0e11, 0x0e12, 0x0e13, 0x0e14, 0x0e15, 0x0e16, 0x0e17, 0x0e18, 0x0e19,
            0x0e1a, 0x0e1b, 0x0e1c, 0x0e1d, 0x0e1e, 0x0e1f, 0x0e20, 0x0e21, 0x0e22, 0x0e23, 0x0e25, 0x0e27, 0x0e28, 0x0e29,
            0x0e2a, 0x0e2b, 0x0e2c, 0x0e2d, 0x0e2e };
    private static final char[] devanagariVowels = new char[] { 0x0905, 0x0906, 0x0907, 0x0908, 0x0909, 0x090A, 0x090B, 0x090C,
            0x090D, 0x090E, 0x090F, 0x0910, 0x0911, 0x0912, 0x0913, 0x0914 };
    private static final char[] devanagariConsonants = new char[] { 0x0915, 0x0916, 0x0917, 0x0918, 0x0919, 0x091A, 0x091B,
            0x091C, 0x091D, 0x091E, 0x091F, 0x0920, 0x0921, 0x0922, 0x0923, 0x0924, 0x0925, 0x0926, 0x0927, 0x0928, 0x092A,
            0x092B, 0x092C, 0x092D, 0x092E, 0x092F, 0x0930, 0x0932, 0x0933, 0x0935, 0x0936, 0x0937, 0x0938, 0x0939 };


    /**
     * Parallel to the two symbol arrays, in descending order so toRomanNumerals can take the
     * largest value first.
     */
    private static final int[] romanValues = new int[] { 1000, 500, 100, 50, 10, 5, 1 };
    private static final char[] romanUpperSymbols = new char[] { 'M', 'D', 'C', 'L', 'X', 'V', 'I' };
    private static final char[] romanLowerSymbols = new char[] { 'm', 'd', 'c', 'l', 'x', 'v', 'i' };

    /**
     * Returns the preceding bullet/number text for a list item.
     *
     * @param levels
     *            List levels containing this item.
     * @param formatting
     *            The formatting of the list level.
     * @return The bullet/number text.
     */
    public static String getNumberText(final @Nonnull ListLevels levels, final ParagraphStyle formatting) {
        // Fails fast with NullPointerException on a null levels; formatting is dereferenced on the
        // next lines without a check.
        checkNotNull(levels);

        String numberText;

        // The token type decides the branch: an ObjectToken means auto-numbering, and anything
        // else is cast to CharToken below.
        final ValueToken bulletToken = formatting.getTabStops();
        // Read only in the character branch, where null means the character is returned unchanged.
        final String bulletFont = formatting.getBulletCharacter();

        if (ObjectToken.class.isInstance(bulletToken)) {
            // Auto-numbering scheme
            final ObjectToken objToken = (ObjectToken) bulletToken;
            // Only the last entry of levels.levels is formatted; earlier entries are not read.
            int number = levels.levels[levels.levels.length - 1];
            AutoNumberScheme numberScheme = objToken.getEnumValue();
            StringBuilder builder = new StringBuilder();
            // This switch picks only the digits, and the second switch adds the punctuation. A
            // scheme missing here gets an empty number; one missing there gets undecorated text.
            switch (numberScheme) {
            case AlphaLowerCaseParenBoth:
            case AlphaLowerCaseParenR:
            case AlphaLowerCasePeriod:
                numberText = toAlphabetic(number, lowerCaseLetters);
                break;
            case AlphaUpperCaseParenBoth:
            case AlphaUpperCaseParenR:
            case AlphaUpperCasePeriod:
                numberText = toAlphabetic(number, upperCaseLetters);
                break;
            case ArabicParenBoth:
            case ArabicParenRight:
            case ArabicPeriod:
            case ArabicPlain:
                // Base-10 positional text, e.g. 305 gives "305" and 0 gives "0".
                numberText = toAlphabetic(number, asciiDigits);
                break;
            case RomanLowerCaseParenBoth:
            case RomanLowerCaseParenRight:
            case RomanLowerCasePeriod:
                numberText = toRomanNumerals(number, false);
                break;
            case RomanUpperCaseParenBoth:
            case RomanUpperCaseParenRight:
            case RomanUpperCasePeriod:
                numberText = toRomanNumerals(number, true);
                break;
            case CircleNumberDoubleBytePlain:
            case CircleNumberWingdingsBlackPlain:
            case CircleNumberWingdingsWhitePlain:
                // Counters 1 to 10 get one circled glyph; other counters fall back to ASCII
                // digits, e.g. 11 gives "11".
                if (number > 0 && number <= 10) {
                    numberText = Character.toString(circledNumbers[number - 1]);
                } else {
                    numberText = toAlphabetic(number, asciiDigits);
                }
                break;
            case ArabicDoubleBytePeriod:
            case ArabicDoubleBytePlain:
                numberText = toAlphabetic(number, fullWidthDigits);
                break;
            case EastAsianChineseSimplifiedPeriod:
            case EastAsianChineseSimplifiedPlain:
                numberText = toChineseNumerals(number, chineseSimplifiedNumerals, chineseSmallUnits, chineseLargeUnits);
                break;
            case EastAsianChineseTraditionalPeriod:
            case EastAsianChineseTraditionalPlain:
                numberText = toChineseNumerals(number, chineseTraditionalNumerals, chineseTraditionalSmallUnits, chineseTraditionalLargeUnits);
                break;
            case EastAsianJapaneseDoubleBytePeriod:
                // Digit-by-digit base 10 with chineseDigits, unlike the unit-based Chinese
                // schemes: 12 gives chineseDigits[1] then chineseDigits[2].
                numberText = toAlphabetic(number, chineseDigits);
                break;
            case EastAsianJapaneseKoreanPeriod:
            case EastAsianJapaneseKoreanPlain:
                numberText = toAlphabetic(number, chineseDigits);
                break;
            case Arabic1Minus:
                numberText = toRepeatedLetters(number, arabicLetters);
                break;
            case Arabic2Minus:
                numberText = toRepeatedLetters(number, arabicAlphabeticOrder);
                break;
            case Hebrew2Minus:
                numberText = toHebrewLetters(number);
                break;
            case ThaiAlphaPeriod:
            case ThaiAlphaParenRight:
            case ThaiAlphaParenBoth:
                numberText = toRepeatedLetters(number, thaiLetters);
                break;
            case ThaiNumberPeriod:
            case ThaiNumberParenRight:
            case ThaiNumberParenBoth:
                numberText = toAlphabetic(number, thaiDigits);
                break;
            case HindiAlphaPeriod:
                numberText = toRepeatedLetters(number, devanagariVowels);
                break;
            case HindiNumberPeriod:
            case HindiNumberParenRight:
                numberText = toAlphabetic(number, devanagariDigits);
                break;
            case HindiAlpha1Period:
                numberText = toRepeatedLetters(number, devanagariConsonants);
                break;
            default:
                numberText = "";
            }

            // Decorate the auto-numbered text according to scheme.
            switch (numberScheme) {
            // E.g. AlphaLowerCaseParenBoth with 3 gives "(c)".
            case AlphaLowerCaseParenBoth:
            case AlphaUpperCaseParenBoth:
            case ArabicParenBoth:
            case RomanLowerCaseParenBoth:
            case RomanUpperCaseParenBoth:
            case ThaiAlphaParenBoth:
            case ThaiNumberParenBoth:
                builder.append('(');
                builder.append(numberText);
                builder.append(')');
                break;
            // Closing parenthesis only, e.g. RomanUpperCaseParenRight with 6 gives "VI)".
            case AlphaLowerCaseParenR:
            case AlphaUpperCaseParenR:
            case ArabicParenRight:
            case RomanLowerCaseParenRight:
            case RomanUpperCaseParenRight:
            case ThaiAlphaParenRight:
            case ThaiNumberParenRight:
            case HindiNumberParenRight:
                builder.append(numberText);
                builder.append(')');
                break;
            // E.g. ArabicPeriod with 12 gives "12.".
            case AlphaLowerCasePeriod:
            case AlphaUpperCasePeriod:
            case ArabicPeriod:
            case RomanLowerCasePeriod:
            case RomanUpperCasePeriod:
            case ArabicDoubleBytePeriod:
            case EastAsianChineseSimplifiedPeriod:
            case EastAsianChineseTraditionalPeriod:
            case EastAsianJapaneseDoubleBytePeriod:
            case EastAsianJapaneseKoreanPeriod:
            case ThaiAlphaPeriod:
            case ThaiNumberPeriod:
            case HindiAlphaPeriod:
            case HindiNumberPeriod:
            case HindiAlpha1Period:
                builder.append(numberText);
                builder.append('.');
                break;
            // The minus goes before the letters rather than after them.
            case Arabic1Minus:
            case Arabic2Minus:
            case Hebrew2Minus:
                builder.append('-');
                builder.append(numberText);
                break;
            // Schemes not listed, including those that got an empty number above, keep the bare
            // text.
            default:
                builder.append(numberText);
            }

            numberText = builder.toString();
        } else {
            // Text character for the list level.
            final CharToken charToken = (CharToken) bulletToken;
            final char bulletTextChar = charToken.getChar();

            if (bulletFont != null) {
                // Names are compared ignoring case against four built-in symbol fonts. A match
                // keeps the low byte and sets 0xF000, placing the code in the F000–F0FF Private
                // Use Area; for example, 0x6C becomes 0xF06C.
                if (bulletFont.equalsIgnoreCase(BuiltinFont.Wingdings.getFontName()) || bulletFont.equalsIgnoreCase(BuiltinFont.Symbol.getFontName())
                        || bulletFont.equalsIgnoreCase(BuiltinFont.Wingdings2.getFontName())
                        || bulletFont.equalsIgnoreCase(BuiltinFont.Wingdings3.getFontName())) {
                    // Use PUA font character.
                    numberText = Character.toString((char) (bulletTextChar & 0xFF | 0xF000));
                } else {
                    // Other named fonts go through SymbolFontConverter together with the font
                    // name.
                    numberText = SymbolFontConverter.convert(bulletTextChar + "", bulletFont);
                }
            } else {
                // No bullet font is set, so the character is used unchanged.
                numberText = Character.toString(bulletTextChar);
            }
        }

        return numberText;
    }

    /**
     * Returns the width of the preceding bullet/number text.
     *
     * @param levels
     *            List levels containing this item.
     * @param metrics
     *            The metrics to use for measurement.
     * @param formatting
     *            The formatting of the list level.
     * @return The bullet/number text indent.
     */
    public static float measureNumber(final ListLevels levels, final Metrics metrics, final ParagraphStyle formatting) {
        // Rebuilds the text through getNumberText, so levels and formatting must meet the same
        // conditions there. The width is whatever the metrics' measurer returns for that string.
        final String numberText = getNumberText(levels, formatting);
        final float width = metrics.getTextMeasurer().measureText((CharSequence) numberText);
        return width;
    }

    /**
     * Writes number in base digits.length, least significant digit first, from the end of an
     * 11-char buffer, then returns the filled tail. With asciiDigits, 305 yields remainders 5, 0,
     * 3 and returns "305". Zero returns digits[0]; a negative number skips the loop and returns an
     * empty string. Eleven slots cover any positive int in base 10.
     */
    private static String toAlphabetic(int number, char[] digits) {
        if (number != 0) {
            char[] buffer = new char[11];
            int digitCount = digits.length;
            int index = buffer.length - 1;

            while (number > 0) {
                buffer[index] = digits[number % digitCount];
                number /= digitCount;
                index--;
            }

            return new String(buffer, index + 1, buffer.length - 1 - index);
        } else {
            return Character.toString(digits[0]);
        }
    }

    /**
     * Greedy additive decomposition: for each value from 1000 down, counts how many fit and keeps
     * the remainder, then writes each symbol that many times. 2763 gives M×2, D, C×2, L, X, I×3,
     * so "MMDCCLXIII". Zero and negatives give an empty string.
     */
    private static String toRomanNumerals(int number, boolean upperCase) {
        int[] numberComponents = new int[7];

        for (int i = 0; i < 7; i++) {
            if (number >= romanValues[i]) {
                numberComponents[i] = number / romanValues[i];
                number %= romanValues[i];
            }
        }

        char[] symbols = upperCase ? romanUpperSymbols : romanLowerSymbols;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            int count = numberComponents[i];
            for (int j = 0; j < count; j++) {
                builder.append(symbols[i]);
            }
        }

        return builder.toString();
    }

    /**
     * Picks one letter from the remainder and repeats it once per pass through the alphabet. The
     * letter index is (number mod N) - 1, with remainder 0 mapped to the last letter, and the
     * count is (number - 1) / N + 1. With the 16 devanagariVowels, 18 gives index 1 twice and 16
     * gives index 15 once. Zero also gives the last letter once, because (0 - 1) / 16 truncates to
     * 0.
     */
    private static String toRepeatedLetters(int number, char[] alphabet) {
        StringBuilder buffer = new StringBuilder(8);
        int digitCount = alphabet.length;
        int index = (number % digitCount) - 1;
        if (index == -1) {
            index = digitCount - 1;
        }

        int repeatCount = (number - 1) / digitCount + 1;
        for (int i = 0; i < repeatCount; i++) {
            buffer.append(alphabet[index]);
        }
        return buffer.toString();
    }

    /**
     * Traced examples: 25 gives the last letter, then index 2; 22 gives the last letter only; 0
     * gives an empty string.
     */
    private static String toHebrewLetters(int number) {
        char[] buffer = new char[11];
        int digitCount = hebrewLetters.length;
        int index = 0;
        while (number >= digitCount) {
            buffer[index] = hebrewLetters[digitCount - 1];
            number -= digitCount;
            index++;
        }

        if (number > 0) {
            buffer[index++] = hebrewLetters[number - 1];
        }
        return new String(buffer, 0, index);
    }

    /**
     * Reads the decimal digits in groups of four, starting with the most significant group, and
     * each group from thousands (j = 3) to ones (j = 0); index is the digit's position from the
     * right. A run of zeros, even across groups, collapses to one numerals[0], written only when a
     * non-zero digit follows. So trailing zeros add nothing, and 0 gives an empty string.
     */
    private static String toChineseNumerals(int number, char[] numerals, char[] smallUnits, char[] largeUnits) {
        char[] digits = Integer.toString(number).toCharArray();
        int digitCount = digits.length;
        StringBuilder builder = new StringBuilder(digitCount * 2);

        int zeroCount = 0;
        for (int i = (digitCount - 1) / 4; i >= 0; i--) {
            for (int j = 3; j >= 0; j--) {
                int index = i * 4 + j;
                if (index < digitCount) {
                    int digit = digits[digitCount - index - 1] - '0';
                    if (digit == 0) {
                        zeroCount++;
                    } else {
                        if (zeroCount > 0) {
                            builder.append(numerals[0]);
                            zeroCount = 0;
                        }

                        // Drops the numeral 1 before the tens unit only when it is the leading
                        // digit: 15 gives smallUnits[0] then numerals[5], while 115 keeps the 1.
                        if (j != 1 || digit != 1 || index + 1 != digitCount) {
                            builder.append(numerals[digit]);
                        }
                        if (j > 0) {
                            builder.append(smallUnits[j - 1]);
                        }
                    }
                }
            }

            // A group whose four digits were all zero leaves zeroCount at 4 or more and gets no
            // large unit. Tracing 10010 gives numerals[1], largeUnits[1], numerals[0],
            // numerals[1], smallUnits[0].
            if (i > 0 && zeroCount < 4) {
                builder.append(largeUnits[i]);
            }
        }

        return builder.toString();
    }
}
