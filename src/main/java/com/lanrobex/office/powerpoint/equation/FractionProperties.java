/*
 * Parses fraction properties, creating a FractionType node for type and a CtrlPr node for ctrlPr
 * and returning each to the parser to fill. It reads no attributes of its own, and a field stays
 * null when its tag is absent.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// fPr 元素开始用于指定与分数相关的属性。
// 子元素:
// type: 此元素开始用于指定此元素包含的分数的类型
// controlProperties: 此元素开始用于应用于此元素的运行属性
public final class FractionProperties extends XmlElementNode {

    // type 元素开始用于指定此元素包含的分数的类型。
    // 此元素为 CT_FType 类型。
    // 未显式指定任何属性。
    // 默认情况下，所有分数都显示为堆栈。
    public FractionType type;

    // controlProperties 以此元素开始用于应用于此元素的运行属性。
    // 这些运行属性包括: 指定分数在“内容拖放”控件(如果存在)中的显示方式的属性，
    // 以及指定运行插入内容的格式化属性
    public CtrlPr controlProperties;

    public FractionProperties() {
        super();

    }

    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {

    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        // A repeated type or ctrlPr tag creates a new node and drops the earlier one from the
        // field.
        if ("type".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            type = new FractionType();
            return type;
        }

        if ("ctrlPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            controlProperties = new CtrlPr();
            return controlProperties;
        }

        // Other tags, or these names in a non-math namespace, throw a RuntimeException.
        throw new RuntimeException("Element 'CT_FPr' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
