/*
 * Parses a lower-limit node from three child tags: limLowPr becomes a LimitProperties node, e
 * becomes the base argument and lim becomes the limit argument. findChild creates each node,
 * stores it and hands it back for the parser to fill, so fields stay null for absent tags.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// limLow 元素开始用于指定下限运算。下限运算用于确定可位于部分运算下面的标签，
// 就像它是用扩展的 AutoCorrect 项创建的一样。
// 注意: 输入时，此下限运算为自动更正作用的一个示例。
// 例如: 在 Microsoft Word 应用程序中，
// 如果输入“lim”并跟着输入 F11 键或在自动更正中选择适当的选项，
// 该应用程序会提供相应的 OMML。
// 渲染时，Word 会识别缩写词并在相应位置进行改动。
// 例如，如果键入“limit x”，打印时会看到“lim x”。
// 此元素由三个子元素组成:
// limitProperties: 此元素开始用于确定下限运算的属性
// base: 父元素修改插槽以指定将具有下限的基本部分
// limit: 父元素开始用于指定将作为给定下限运算的下限的部分
public final class LowerLimitElement extends XmlElementNode {

    // limitProperties 此元素开始用于确定下限运算的属性。
    public LimitProperties limitProperties;

    // base 父元素修改插槽以指定将具有下限的基本部分。
    public OMathArg base;

    // limit 父元素开始用于指定将作为给定下限运算的下限的部分。
    public OMathArg limit;

    public LowerLimitElement() {
        super();

    }

    @Override
    public void readAttributes(Attributes attrs)
            throws SAXException {

    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        if ("limLowPr".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            limitProperties = new LimitProperties();
            return limitProperties;
        }

        // e and lim both create OMathArg nodes; the tag name is the only thing that sends a child
        // to base or to limit.
        if ("e".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            base = new OMathArg();
            return base;
        }

        // A repeated lim tag replaces the earlier limit node rather than adding to it.
        if ("lim".equals(localName)
                && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
            limit = new OMathArg();
            return limit;
        }

        // Other tags, or these names outside the math namespace, throw a RuntimeException.
        throw new RuntimeException("Element 'CT_LimLow' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
