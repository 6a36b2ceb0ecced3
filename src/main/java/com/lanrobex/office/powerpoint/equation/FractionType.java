package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// type 元素开始用于指定此元素包含的分数的类型
// xml schema type 为 ST_FType 类型

// 属性：
/**
 * val <br/>
 * xml schema type为 ST_FType 类型。<br/>
 * 分数类型。<br/>
 * 可能值是:
 * <ol>
 * 	<li>barFraction: 水平分隔分子和分母的分数条</li>
 * 	<li>skewedFraction: 分子和分母之间斜分的分数(例如，1/2)</li>
 *  <li>linearFraction: 分子和分母之间水平分隔的线性分数(例如，a/b)</li>
 *  <li>noBarFraction: 分子和分母完全堆栈且没有分隔两者的分数条的分数</li>
 * </ol>
 */
public final class FractionType extends XmlElementNode {

    public String value;


    public FractionType() {
        super();

    }

    /**
     * Reads the namespaced val attribute; if it is absent, getValue returns null and the String
     * constructor throws a NullPointerException.
     */
    @Override
    public void readAttributes(Attributes attrs) throws SAXException {
        String value = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        this.value = new String(value);
    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        // m:type is a leaf element, so any child at all is rejected.
        throw new RuntimeException("Element 'CT_FType' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
