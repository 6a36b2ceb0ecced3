/*
 * Holds the parsed properties of an equation array as six optional child nodes. The parser asks
 * findChild for each nested math-namespace tag; findChild creates the matching node, stores it in
 * a field and returns it so the parser can fill it. Fields stay null for tags that never appear.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// EqArrayProperties 开始用于确定等式数组的属性。这里，将涵盖此元素的子元素。
public final class EqArrayProperties extends XmlElementNode {

    // baseJustification 父元素开始用于确定数组的数学基础是什么。
    // 未显式指定任何属性
    public YAlign baseJustification;

    // maxDistance 以此元素开始用于确定列之间的最小距离，可将其视为数学文本的垂直扭曲。
    // 未显式指定任何属性。
    public MathStyleProperty maxDistance;

    // objectDistance 以此元素开始用于确定相邻列之间的最小间距，忽略文本的任何最小水平宽度。
    // 未显式指定任何属性。
    public MathStyleProperty objectDistance;

    // rowSpacingRule 以此元素开始用于确定行之间的最小距离，可将其视为数学文本的垂直扭曲。
    // 未显式指定任何属性。
    public SpacingRule rowSpacingRule;

    // rowSpacing 以此元素开始用于确定数组相邻行之间的最小距离。
    // 未显式指定任何属性。
    public UnsignedInteger rowSpacing;

    // controlProperties 以此元素开始用于确定未来的用户输入在所有默认输入值中的格式化属性。
    public CtrlPr controlProperties;

    public EqArrayProperties() {
        super();

    }

    /**
     * No attributes are read; all data comes from child elements.
     */
    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {

    }

    /**
     * Each recognised tag creates a fresh node, so a repeated tag replaces the node kept from the
     * earlier one; the namespace must match the math namespace as well as the local name.
     */
    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        if ("baseJc".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            baseJustification = new YAlign();
            return baseJustification;
        }

        // maxDist and objDist share the MathStyleProperty type, so only the tag name decides which
        // field is set.
        if ("maxDist".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            maxDistance = new MathStyleProperty();
            return maxDistance;
        }

        if ("objDist".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            objectDistance = new MathStyleProperty();
            return objectDistance;
        }

        if ("rSpRule".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            rowSpacingRule = new SpacingRule();
            return rowSpacingRule;
        }

        if ("rSp".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            rowSpacing = new UnsignedInteger();
            return rowSpacing;
        }

        if ("ctrlPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            controlProperties = new CtrlPr();
            return controlProperties;
        }

        // Any other tag, or a known tag in another namespace, throws a RuntimeException instead of
        // being skipped.
        throw new RuntimeException("Element 'CT_EqArrPr' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        // Passes a null namespace, so whether any tag matches here rests on how safeEquals treats
        // null.
        return findChild(null, localName);
    }
}
