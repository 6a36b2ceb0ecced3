/*
 * Parses a group-character node from two kinds of child tag: groupChrPr yields the properties
 * node, and e yields the OMathArg that the parser fills with the grouped expression. Each field
 * stays null until its tag appears and is replaced if the tag repeats.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// groupChar 元素开始用于显式指定组字符(如组括号)。
// “特定属性”（由子元素指定）取决于运算类型。
// 此元素由两个子元素组成:
// groupCharProperties: 以此元素开始用于确定与此组字符块关联的属性
// element: 父元素开始用于将此组字符运算的分子指定为子 oMath 元素
public final class GroupCharElement extends XmlElementNode {

    // groupCharProperties 以此元素开始用于确定与此组字符块关联的属性。
    public GroupCharProperties groupCharProperties;

    // element 父元素开始用于将此组字符运算的分子指定为子 oMath 元素。
    public OMathArg element;

    public GroupCharElement() {
        super();

    }

    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {


    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        if ("groupChrPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            groupCharProperties = new GroupCharProperties();
            return groupCharProperties;
        }

        // The argument tag is named e here, not element; matching is on the tag name plus the math
        // namespace.
        if ("e".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            element = new OMathArg();
            return element;
        }

        // Any other child throws a RuntimeException.
        throw new RuntimeException("Element 'CT_GroupChr' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }

}
