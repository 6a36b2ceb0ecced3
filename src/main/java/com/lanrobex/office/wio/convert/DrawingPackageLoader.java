/*
 * Turns a Base64 string that holds a zipped drawing package into a small node tree under the
 * drawing field. The constructor decodes the text, writes the bytes to a temporary file, opens
 * that file as a zip and streams the entry drs/e2oDoc.xml into parseDocument. parseDocument looks
 * for a wps:spPr start tag, adds a Fill under drawing and hands the same parser to
 * parseGradientFill, which reads gradient stops up to the matching end tag. Exceptions are printed
 * or swallowed and never reach the caller.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.drawing.style.CompositeNode;
import com.lanrobex.office.drawing2.ColorDefinition;
import com.lanrobex.office.drawing2.ColorTransform;
import com.lanrobex.office.drawing2.ParagraphNode;
import com.lanrobex.office.drawing2.RunGroup;
import com.lanrobex.office.drawing2.SectionNode;
import com.lanrobex.office.drawing2.Fill;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class DrawingPackageLoader {
    public DrawingPackageLoader(String dataStr, TempFilesManager tfm) {
        try {
            // Flag 0 is the default Base64 decoding. The bytes go to a file because ZipFile opens
            // archives from the file system.
            byte[] tempByte = android.util.Base64.decode(dataStr, 0);
            File vsdPpkgFile = tfm.createTempFile();
            FileOutputStream outputStream = new FileOutputStream(vsdPpkgFile);
            outputStream.write(tempByte);
            outputStream.flush();
            outputStream.close();
            ZipFile zip = new ZipFile(vsdPpkgFile);
            // Only this one entry is read, so a package without it leaves drawing with no
            // children.
            ZipEntry zipentry = zip.getEntry("drs/e2oDoc.xml");
            if(zipentry != null) {
                InputStream inputStream = zip.getInputStream(zipentry);
                if(inputStream != null) {
                    this.parseDocument(inputStream);
                    inputStream.close();
                }
            }

            zip.close();
            vsdPpkgFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseDocument(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");

            int eventType;
            // Event 1 is END_DOCUMENT and 0 is START_DOCUMENT. The loop visits every event until
            // the document ends.
            for(eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                String name = pullParser.getName();
                if(eventType != 0) {
                    if(XmlPullParser.START_TAG == eventType && name.equals("wps:spPr")) {
                        Fill p = new Fill();
                        this.drawing.addChild(p);
                        // The parser is shared, so parseGradientFill consumes events up to the
                        // closing wps:spPr. A true result ends the scan, so only the first
                        // completed shape-properties block is read.
                        if(this.parseGradientFill(pullParser, eventType)) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Walks events starting from the current one, the wps:spPr start tag. It builds a SectionNode
     * for a:gradFill, a RunGroup for a:gsLst and one ParagraphNode per a:gs stop, whose pos
     * attribute is kept as raw text. Returns true at the closing wps:spPr, and false at the end of
     * the document or on any exception.
     */
    private boolean parseGradientFill(XmlPullParser pullParser, int eventType) {
        SectionNode frag = null;
        // Position in frag.body.items of the latest stop. Color and transform elements attach to
        // that stop, so they must follow their a:gs.
        int index = 0;

        while(XmlPullParser.END_DOCUMENT != eventType) {
            try {
                String name = pullParser.getName();
                if(XmlPullParser.START_TAG == eventType) {
                    if(name.equals("a:gradFill")) {
                        frag = new SectionNode();
                    } else if(name.equals("a:gsLst")) {
                        frag.addChild(new RunGroup());
                    } else if(name.equals("a:gs")) {
                        ParagraphNode attributes = new ParagraphNode();
                        String cf = pullParser.getAttributeValue((String)null, "pos");
                        if(cf != null) {
                            attributes.text = cf;
                        }

                        frag.body.addChild(attributes);
                        index = frag.body.items.size() - 1;
                    } else if(name.equals("a:schemeClr")) {
                        ColorDefinition colorDefinition = new ColorDefinition();
                        String colorValue = pullParser.getAttributeValue((String)null, "val");
                        if(colorValue != null) {
                            colorDefinition.name = colorValue;
                        }

                        // A scheme color goes onto the stop itself, while shade and tint below go
                        // into that stop's indent child, told apart by modValue.
                        frag.body.items.get(index).addChild(colorDefinition);
                    } else if(name.equals("a:shade")) {
                        ColorTransform shade = new ColorTransform();
                        shade.modValue = "shade";
                        String shadeValue = pullParser.getAttributeValue((String)null, "val");
                        if(shadeValue != null) {
                            shade.name = shadeValue;
                        }

                        frag.body.items.get(index).indent.addChild(shade);
                    } else if(name.equals("a:tint")) {
                        ColorTransform tint = new ColorTransform();
                        tint.modValue = "tint";
                        String tintValue = pullParser.getAttributeValue((String)null, "val");
                        if(tintValue != null) {
                            tint.name = tintValue;
                        }

                        frag.body.items.get(index).indent.addChild(tint);
                    }
                } else if(XmlPullParser.END_TAG == eventType && name.equals("wps:spPr")) {
                    // The finished gradient is stored under drawing.picture, apart from the Fill
                    // that parseDocument added directly under drawing.
                    this.drawing.picture.addChild(frag);
                    return true;
                }

                eventType = pullParser.next();
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Created by the field initializer, which runs before the constructor body, so the node
     * already exists when parsing adds children to it.
     */
    CompositeNode drawing = new CompositeNode();
}
