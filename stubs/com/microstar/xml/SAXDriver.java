// Stand-in for the SAX 1 driver of the third-party XML parser that the node program names by class
// (com.microstar.xml.SAXDriver): hands the parsing on to the JDK's SAX parser.
package com.microstar.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXDriver extends XMLReaderAdapter {

    public SAXDriver() throws SAXException, ParserConfigurationException {
        super(SAXParserFactory.newInstance().newSAXParser().getXMLReader());
    }
}
