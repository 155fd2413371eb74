/*
 * A common read view of each parsed attribute element: its name, its value and its isAvcNotifier
 * string.
 */
package se.elnolia.cello.su.convert.file.parser.attribute;

import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;

public interface UnConvertAttributeInterface extends XML_ElementInterface {
    public String getName();
    public String getValue();
    public String getIsAvcNotifier();    
}
