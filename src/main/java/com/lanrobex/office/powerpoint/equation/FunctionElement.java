package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// func 元素开始用于指定函数，如 sin、cos、min 或 max。此元素与其它运算符一样，
// 都位于 oMathPara 元素中。
// 此元素（称为函数容器）由以下子元素构成:
// functionProperties: 以此元素开始用于确定与此函数块相关的属性
// functionName: 父元素开始用于确定用于此函数的函数名称
// body: 父元素开始用于确定此函数运算的参数
public final class FunctionElement extends XmlElementNode {

    // functionProperties 以此元素开始用于确定与此函数块相关的属性。
    // CT_FuncPr 类型。
    public FunctionProperties functionProperties;

    // functionName 父元素开始用于确定用于此函数的函数名称。
    // xml schema type 为 CT_OMathArgType 类型
    public OMathArg functionName;

    // body 父元素开始用于确定此函数运算的参数
    // xml schema type 为 CT_OMathArgType 类型
    public OMathArg body;

    /**
     * Parsed m:func; its name and argument are separate OMathArg nodes, and each field is null
     * until its tag appears.
     */
    public FunctionElement() {
        super();

    }

    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {


    }

    /**
     * fName fills functionName and e fills body; both share the OMathArg type, so the tag
     * alone decides which field is set.
     */
    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        if ("funcPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            functionProperties = new FunctionProperties();
            return functionProperties;
        }

        if ("fName".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            functionName = new OMathArg();
            return functionName;
        }

        if ("e".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            body = new OMathArg();
            return body;
        }

        // Children outside funcPr, fName and e throw and stop the parse.
        throw new RuntimeException("Element 'CT_Func' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
