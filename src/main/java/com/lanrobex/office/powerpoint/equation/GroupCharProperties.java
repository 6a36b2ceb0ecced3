/*
 * Parses group-character properties into up to four child nodes. For each nested math-namespace
 * tag, findChild creates the matching node, keeps it in a field and returns it to the parser.
 * Fields for absent tags stay null, and unknown tags throw.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// groupChrPr 元素开始用于确定组字符的属性。
// 此元素由以下子元素构成:
// character、position、verticalJustification、controlProperties
public final class GroupCharProperties extends XmlElementNode {

    // character 以此元素开始用于确定组字符。
    public Char character;

    // position 以此元素开始用于确定组字符相对于成员运算的放置。
    public TopBot position;

    // verticalJustification 以此元素开始用于确定此组字符元素内的对准方式。
    public TopBot verticalJustification;

    // controlProperties 以此元素开始用于确定此组字符元素的运行属性。
    public CtrlPr controlProperties;

    public GroupCharProperties() {
        super();

    }

    /**
     * Everything comes from child elements; this node has no attributes to read.
     */
    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {

    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        // A repeated tag creates a new node, and the field keeps only the last one.
        if ("chr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            character = new Char();
            return character;
        }

        // pos and vertJc both produce TopBot nodes, so the tag name alone keeps position and
        // verticalJustification apart; swapping these branches would swap the two values.
        if ("pos".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            position = new TopBot();
            return position;
        }

        if ("vertJc".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            verticalJustification = new TopBot();
            return verticalJustification;
        }

        if ("ctrlPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            controlProperties = new CtrlPr();
            return controlProperties;
        }

        throw new RuntimeException("Element 'CT_GroupChrPr' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
