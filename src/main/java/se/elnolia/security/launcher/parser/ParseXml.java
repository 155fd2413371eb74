package se.elnolia.security.launcher.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses xml data from a feed (String or InputSource) to possibly several
 * header/value lists.
 */
class ParseXml {
	/**
	 * Default handler has no element name set, so every element is collected into the hashtable;
	 * partial mode replaces it with a fresh handler per call.
	 */
	MyHandler handler = new MyHandler();
	
	SAXParser saxParser;
	
	/**
	 * Set after the first total parse so later lookups reuse the stored hashtable instead of
	 * reparsing the input source.
	 */
	boolean fileWasParsed = false;
	
	boolean partial;
	
	InputSource inputSourceForTotalParsing;
	String inputForParsing;

	/**
	 * Only for total parsing
	 */
	ParseXml() {
		fileWasParsed = false;
		partial = false;
		inputForParsing = null;
	}

	/**
	 * For partial parsing
	 * @param _partial
	 * @param _inputForParsing
	 */
	ParseXml(boolean _partial,String _inputForParsing) {
		partial = _partial;
		inputForParsing = _inputForParsing;
		fileWasParsed = false;
	}

	/***
	 * For total parsing with file input
	 * @param _inputSourceForTotalParsing
	 */

	ParseXml(InputSource _inputSourceForTotalParsing) {
		inputSourceForTotalParsing = _inputSourceForTotalParsing;
		partial = false;
		fileWasParsed = false;
	}
	
	/**
	 * Creates a SAX parser that does not resolve external entities
	 */
	private static SAXParser newSaxParser() throws ParserConfigurationException, SAXException {
		// External general and parameter entities are switched off, so a document cannot pull in
		// outside files or URLs while being parsed.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory.newSAXParser();
	}
	
	/**
	 * Returns the attribute lists of all elements with the given name.
	 * In partial mode only the string input is parsed for that element,
	 * otherwise the whole input source is parsed once and then looked up.
	 * 
	 * @param name the name of the xml element
	 * @return one attribute list per matching element
	 */
	ArrayList parse( String name ) throws ParserException 
	{
		if(partial){
			// A new handler per call keeps results of earlier partial parses out of this one.
			handler = new MyHandler(partial);

			try {
				saxParser = newSaxParser();
				handler.setElementName(name);

				// Only the element named here is collected; all other elements are skipped by the
				// handler.
				saxParser.parse(new InputSource(new StringReader(inputForParsing)), handler);
				return handler.getResult();
			}
			catch (SAXException e) {
				throw new ParserException(e);
			}
			catch (IOException e) {
				throw new ParserException(e);
			}
			catch (ParserConfigurationException e) {
				throw new ParserException(e);
			}
			catch (NullPointerException e) {
				// A null input string ends up here; the exception is only printed and the method
				// falls through to the hashtable lookup below.
				e.printStackTrace();
			}
		}
		else{
			
			// Total mode parses the input source once; every later call with any name is answered
			// from the same hashtable.
			if(!fileWasParsed){
				parseAll(inputSourceForTotalParsing);
				fileWasParsed = true;
			}
		}
		// In partial mode the fresh handler never created a hashtable, so reaching this line after
		// a caught NullPointerException throws again.
		return handler.getElement(name);
	}
	
	/**
	 * Parses an input source and stores the attributes of all elements in a hashtable
	 * @param is the input source to parse
	 * @throws ParserException
	 */
	void parseAll( InputSource is ) throws ParserException {
		try {
			saxParser = newSaxParser();
			saxParser.parse(is, handler );
		}
		catch (SAXException e) {
			throw new ParserException(e);
		}
		catch (IOException e) {
			throw new ParserException(e);
		}
		catch (ParserConfigurationException e) {
			throw new ParserException(e);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This class handles the sax streams
	 */
	static class MyHandler extends DefaultHandler {
		/** used with partial parsing */
		ArrayList partialResult;
		
		/** used with total parsing */
		Hashtable theParsedFile;
		
		/** used with both partial and total parsing */
		String elementName = null;
		
		public MyHandler()
		{
			// Only the no-argument constructor creates the hashtable, so getElement works only on
			// a handler built this way.
			theParsedFile = new Hashtable();
		}
		
		MyHandler(boolean partial)
		{
			if(partial){
				// With partial false neither collection is created and startElement would fail on
				// the first matching element.
				partialResult = new ArrayList(20);
			}
		}
		
		ArrayList getElement(String name) {
			ArrayList res = (ArrayList)theParsedFile.get(name);

			if(res == null){
				// An unknown name yields a new empty list rather than null, so callers can iterate
				// without a null check.
				return new ArrayList(20);
			}
			else{
				return res;
			}
		}

		void setElementName(String elementName) {
			this.elementName = elementName;
		}
		
		/*
		 * See the SAX API Documentation for information about these methods.
		 */
		public void startDocument() {
		}
		
		public void endDocument() {
		}
		
		public void startElement(final String namespaceURI, final String sName, final String qName, final Attributes attrs) throws SAXException
		{
			ArrayList tmpRes = new ArrayList(10);
			ArrayList elements = null;
			
			//put the element in the partial result ArrayList or in the totalData Hashtable
			// if this is the right XML element or if total parsing is used
			if ( ((elementName == null) || elementName.equals(qName)) && attrs != null)
			{
				int size = attrs.getLength();
				for (int i = 0; i < size; i++) {
					String aName = attrs.getLocalName(i); // Attr name
					// Without namespace awareness the local name can be empty, so the qualified
					// name is used instead.
					if ("".equals(aName))
						aName = attrs.getQName(i);
					tmpRes.add(new NameValue(aName,attrs.getValue(i)));
				}
				
				if(elementName == null){
					elements = (ArrayList)theParsedFile.get(qName);
					if(elements == null){
						elements = new ArrayList(20);
					}
					// Each element adds one attribute list, so repeated elements with the same
					// name give several lists in order of appearance.
					elements.add(tmpRes);
				}
				else{
					partialResult.add(tmpRes);
				}
			}

			// Used when parsing and saving structure of entire file (in
			// theParsedFile)
			if(elementName == null){
				// This runs even when attributes were null, in which case the name is mapped to
				// null and getElement returns an empty list for it.
				theParsedFile.put(qName, elements);
			}

		}
		
		public void endElement(String namespaceURI, String sName, String qName)
		throws SAXException {}
		
		public void error (SAXParseException spe) throws SAXException
		{
			String errorMsg =
				"Error in file "
				+ "\"" + spe.getSystemId()+"\""
				+ ", line #" + spe.getLineNumber()
				+ ": " + spe.toString();
			// Recoverable errors are rethrown only for this one system id and ignored for every
			// other source.
			if (spe.getSystemId().equals("file:H:/xmlTest.xml"))
			{throw new SAXException(errorMsg);}
		}
		
		public void warning(SAXParseException spe)
		{}
		
		public void fatalError(SAXParseException spe)
		throws SAXException
		{
			String errorMsg =
				"Fatal Error in file "
				+ "\"" + spe.getSystemId()+"\""
				+ ", line #" + spe.getLineNumber()
				+ ": " + spe.toString();
			// Fatal errors always abort the parse; parse and parseAll wrap the resulting exception
			// in a ParserException.
			throw new SAXException(errorMsg);
		}
		
		/**
		 * @return the attribute lists collected during partial parsing
		 */
		ArrayList getResult() {
			return partialResult;
		}
	}
}
