/*
 * Common view of un-convert action elements: the attribute elements they carry and the LDN of the
 * MO they target.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import java.util.Collection;

import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;

public interface UnConvertActionInterface extends XML_ElementInterface
{
	public Collection getAttributeElements( );

	public String getMoLdn( );

};// public interface UnConvertActionInterface extends XML_ElementInterface
