package se.elnolia.cello.sudom.parser.dom.util;

public class PrintFormatter {
    /**
     * Creates a string containing a simple start element tag, e.g. "<ElementName>".
     * It also adds a indentation which actually is a group of blanks placed at the beginning of the string.
     *
     * @param       elementName     String, name of the element
     * @param       indentation     String consisting of a number of blanks (" ")
     * 
     * @return      the start element tag (including indentation), e.g.
     *              <ElementName>
     */
    public static String createStartElement(String elementName, String indentation) {
        // Example: "Name" with indentation "  " gives "  <Name>".
        StringBuffer tmpBuffer = new StringBuffer();
        
        tmpBuffer.append(indentation);
        tmpBuffer.append("<");
        tmpBuffer.append(elementName);
        tmpBuffer.append(">");

        return (tmpBuffer.toString());
    } // end createStartElement()

    /**
     * Creates a string containing a start element tag including any attributes.
     * It also adds a indentation which actually is a group of blanks placed at the beginning of the string.
     * If a empty element shall be created, i.e. an element which has no data (only attributes, 
     * e.g. "<ElementName attribute1 = "data1" attribute2 = "data2"/>"), then the flag "createEmptyElement"
     * must be set to true.
     *
     * @param       elementName         String, name of the element
     * @param       attributesNames     object containing name of respective attribute
     * @param       attributesValues    object containing value of respective attribute
     * @param       indentation         String consisting of a number of blanks (" ")
     * @param       createEmptyElement  if true: the start element will be a "empty element", e.g. <ElementName/>
     *                                  if false: the start element will be a "normal start element", e.g. <ElementName>
     * 
     * @return      the start element tag including attributes (including indentation), or null if the
     *              attribute arrays are missing, empty or of different length
     */
    private static String createStartElement(String elementName, String[] attributesNames, String[] attributesValues, String indentation, boolean createEmptyElement) {
    
        // Check that the length of the arrays match
        if ((attributesNames == null) || (attributesValues == null) || (attributesNames.length == 0)
            || (attributesNames.length != attributesValues.length)) {
    
            // Null stands for bad input; callers must check it before printing or appending.
            return (null);
        }

        StringBuffer tmpBuffer = new StringBuffer();

        // Add indentation
        tmpBuffer.append(indentation);

        // Add element name
        tmpBuffer.append("<");
        tmpBuffer.append(elementName);

        // Attribute lines are indented one space deeper than the element name.
        String attributesIndentation = " " + indentation;

        // Add attributes
        for (int i = 0; i < attributesNames.length; i++) {

            // Add line feed
            tmpBuffer.append("\n");

            // Add indentation
            tmpBuffer.append(attributesIndentation);

            // Add attribute name
            tmpBuffer.append(attributesNames[i]);

            // Add space
            tmpBuffer.append(" ");

            // Add delimiter
            tmpBuffer.append("=");

            // Add space
            tmpBuffer.append(" ");

            // Add attribute value
            tmpBuffer.append("\"");
            // Values are inserted as given with no escaping, so a quote or angle bracket in a
            // value gives malformed XML.
            tmpBuffer.append(attributesValues[i]);
            tmpBuffer.append("\"");
        }

        // Check if the element shall only consist of start element, i.e. "<elmentName .../>"
        if (createEmptyElement) {

            // There shall be no end element, i.e "</elmentName>"
            tmpBuffer.append("/>");

        } else {

            // Add end bracket
            tmpBuffer.append(">");
        }

        // Example: "E", names {"a","b"}, values {"1","2"}, indentation "" gives "<E", then line
        // "\n a = \"1\"", then "\n b = \"2\">"; the closing bracket follows the last value on the
        // same line.
        return (tmpBuffer.toString());
    } // end createStartElement()

    /**
     * Wrapper if a start element tag including any attributes shall be created.
     * It also adds a indentation which actually is a group of blanks placed at the beginning of the string.
     *  
     * @param       elementName         String, name of the element
     * @param       attributesNames     object containing name of respective attribute
     * @param       attributesValues    object containing value of respective attribute
     * @param       indentation         String consisting of a number of blanks (" ")
     * 
     * @return      the start element tag including attributes (including indentation), or null if the
     *              attribute arrays are missing, empty or of different length
     */
    public static String createStartElement(String elementName, String[] attributesNames, String[] attributesValues, String indentation) {
        // Plain start tag; the caller must write the matching end tag.
        return (createStartElement(elementName, attributesNames, attributesValues, indentation, false));
    } // end createStartElement()

    /**
     * Wrapper if a "empty element" shall be created, i.e. an element which has no data (only attributes).
     * It also adds a indentation which actually is a group of blanks placed at the beginning of the string.
     * 
     * @param       elementName         String, name of the element
     * @param       attributesNames     object containing name of respective attribute
     * @param       attributesValues    object containing value of respective attribute
     * @param       indentation         String consisting of a number of blanks (" ")
     * 
     * @return      the start element of a empty element including attributes (including indentation),
     *              e.g. <ElementName attribute1 = "data1" attribute2 = "data2"/>, or null if the
     *              attribute arrays are missing, empty or of different length
     */
    public static String createEmptyElement(String elementName, String[] attributesNames, String[] attributesValues, String indentation) {
        // Self-closed with "/>", so no end tag should follow.
        return (createStartElement(elementName, attributesNames, attributesValues, indentation, true));
    } // end createEmptyElement()

    /**
     * Creates a string containing a end element tag, e.g. "</ElementName>".
     * It also adds a indentation which actually is a group of blanks placed at the beginning of the string.
     * 
     * @param       elementName     String, name of the element
     * @param       indentation     String consisting of a number of blanks (" ")
     * 
     * @return      the end element tag (including indentation), e.g.
     *              </ElementName>
     */
    public static String createEndElement(String elementName, String indentation) {
        // Example: "Name" with indentation "  " gives "  </Name>".
        StringBuffer tmpBuffer = new StringBuffer();
        
        tmpBuffer.append(indentation);
        tmpBuffer.append("</");
        tmpBuffer.append(elementName);
        tmpBuffer.append(">");
        
        return (tmpBuffer.toString());
    } // end createEndElement()
    
    /**
     * Creates a string containing a attribute, e.g. "attribute = "data"".
     * It also adds a indentation which actually is a group of blanks placed at the beginning of the string.
     * 
     * @param       attributeName   String, name of the attribute
     * @param       attributeData   String, data of the attribute
     * @param       indentation     String consisting of a number of blanks (" ")
     * 
     * @return      the attribute (including indentation), e.g.
     *              attribute = "data"
     */
    public static String createAdditionalAttribute(String attributeName, String attributeData, String indentation) {
        // Example: "a", "1", indentation "  " gives "  a = \"1\"", with no leading line feed.
        StringBuffer tmpBuffer = new StringBuffer();
        
        tmpBuffer.append(indentation);
        tmpBuffer.append(attributeName);
        
        tmpBuffer.append(" ");
        tmpBuffer.append("=");
        tmpBuffer.append(" ");

        tmpBuffer.append("\"");
        // The data is not escaped, as in the attribute loop above.
        tmpBuffer.append(attributeData);
        tmpBuffer.append("\"");
                
        return (tmpBuffer.toString());
    } // end createAdditionalAttribute()

}
