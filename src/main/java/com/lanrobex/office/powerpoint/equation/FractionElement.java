/*
 * Builds a fraction node from its child tags: fPr becomes a properties node, and num and den each
 * become an OMathArg that the parser then fills. Fields start null and are set only when their tag
 * is met, in whatever order the tags arrive.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// fraction 元素开始用于指定分数。
public final class FractionElement extends XmlElementNode {

    // fractionProperties 父元素开始用于确定与此分数相关的属性。
    public FractionProperties fractionProperties;

    // numerator 父元素开始用于将分数的分子指定为子 oMath 元素。
    public OMathArg numerator;

    // denominator 父元素开始用于将分数的分母指定为子 oMath 元素。
    public OMathArg denominator;

    public FractionElement() {
        super();

    }

    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {


    }

    /**
     * num and den share the OMathArg type, so the tag name alone picks numerator or denominator; a
     * second num replaces the first.
     */
    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        if ("fPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            fractionProperties = new FractionProperties();
            return fractionProperties;
        }

        if ("num".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            numerator = new OMathArg();
            return numerator;
        }

        if ("den".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            denominator = new OMathArg();
            return denominator;
        }

        // Unknown tags, or known names outside the math namespace, throw rather than being
        // ignored.
        throw new RuntimeException("Element 'CT_F' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }

}
