/*
 * Models an InkML mapping. readAttributes stores the optional id, type and mappingRef, and
 * findChild builds bind, table, affine, MathML math and nested mapping children. Binds and nested
 * mappings collect in lists, so mappings can form a tree of any depth. Table, affine and math are
 * single fields, where a repeated child replaces the earlier one.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Mapping extends XmlElementNode
{
	public String id;

	public String type;

	public String mappingRef;

	public List<Bind> binds;

	public Table table;

	public Affine affine;

	public XmlElement mathML;

	public List<Mapping> mappings;

	public Mapping()
	{
		// type keeps "unknown" whenever the element has no type attribute.
		this.type = "unknown";
		this.binds = new ArrayList<Bind>();
		this.mappings = new ArrayList<Mapping>();
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null)
		{
			id = new String(value);
		}
		value = attributes.getValue("", "type");
		if (value != null)
		{
			type = new String(value);
		}
		value = attributes.getValue("", "mappingRef");
		if (value != null)
		{
			mappingRef = new String(value);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespace, final String name)
	{
		XmlElementNode elem;
		if ("bind".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Bind();
			binds.add((Bind) elem);
		}
		else if ("table".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Table();
			table = (Table) elem;
		}
		else if ("affine".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Affine();
			affine = (Affine) elem;
		}
		else if ("math".equals(name) && safeEquals("http://www.w3.org/1998/Math/MathML", namespace))
		{
			elem = new XmlElement();
			mathML = (XmlElement) elem;
		}
		else if ("mapping".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Mapping();
			mappings.add((Mapping) elem);
		}
		else
		{
			throw new RuntimeException("Element 'MappingType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
