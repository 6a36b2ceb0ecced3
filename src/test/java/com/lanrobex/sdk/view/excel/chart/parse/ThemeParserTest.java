/*
 * Writes a zip holding only a theme part with dark and light colours, reads it with ThemeParser
 * and loads the result into ThemePalette for a light and a dark chart style. The parser must be
 * run against an open ZipStreamReader, which is closed afterwards, before either palette loads it.
 * Parser colours come back as RGB with no alpha, while palette fields are opaque ARGB.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThemeParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** tx1 and bg1 are the dark and light theme colours; dark chart styles keep light text. */
    @Test
    public void textIsDarkAndBackgroundLight() throws Exception {
        File file = folder.newFile("theme.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("xl/theme/theme1.xml"));
            zip.write(("<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
                    + "<a:themeElements><a:clrScheme name=\"Office\">"
                    + "<a:dk1><a:sysClr val=\"windowText\" lastClr=\"000000\"/></a:dk1>"
                    + "<a:lt1><a:sysClr val=\"window\" lastClr=\"FFFFFF\"/></a:lt1>"
                    + "</a:clrScheme></a:themeElements></a:theme>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        ZipStreamReader reader = new ZipStreamReader();
        reader.open(file.getPath());
        ThemeParser parser = new ThemeParser("xl/theme/theme1.xml");
        assertTrue(parser.parse(reader));
        reader.close();
        // tx1 and bg1 resolve to the dk1 and lt1 entries, whose lastClr values are used.
        assertEquals(0x000000, parser.getColor("tx1"));
        assertEquals(0xFFFFFF, parser.getColor("bg1"));

        ThemePalette light = new ThemePalette();
        light.loadTheme(2, parser);
        assertEquals(0xFFFFFFFF, light.background);
        assertEquals(0xFF000000, light.textColor);
        ThemePalette dark = new ThemePalette();
        // Style 42 is expected to give the dark palette: a black background with the light colour
        // for borders.
        dark.loadTheme(42, parser);
        assertEquals(0xFF000000, dark.background);
        assertEquals(0xFFFFFFFF, dark.borderColor);
    }
}
