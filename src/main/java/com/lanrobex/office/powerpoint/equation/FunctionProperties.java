/*
 * Parses function properties, whose only accepted child is ctrlPr; findChild stores a new CtrlPr
 * in controlProperties and returns it to be filled, and any other tag throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// funcPr 元素开始用于确定与此函数块相关的属性。
public final class FunctionProperties extends XmlElementNode {

    // controlProperties 以此元素开始用于确定此函数容器的运行属性。
    public CtrlPr controlProperties;

    public FunctionProperties() {
        super();

    }

    @Override
    public void readAttributes(Attributes attrs) throws SAXException {

    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        // Only the math namespace matches; a repeated ctrlPr replaces the stored node.
        if ("ctrlPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            controlProperties = new CtrlPr();
            return controlProperties;
        }
        throw new RuntimeException("Element 'CT_FuncPr' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        // Delegates with a null namespace, so the outcome depends on how safeEquals handles null.
        return findChild(null, localName);
    }
}
