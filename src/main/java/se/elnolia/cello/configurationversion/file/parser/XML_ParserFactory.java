/*
 * Reads an XML file from disk with a SAX parser and returns the root element object that the
 * document handler built from it, validated on request. Callers get the shared object through
 * instance() and call parseFile. Each parse checks that the file exists, creates a fresh parser
 * through createParser, attaches a new document handler and error handler for that path, parses
 * through a FileReader and then asks the document handler for the root. Failures leave parseFile
 * as a ConfigurationVersionException or an UnexpectedXML_FileContentException, and an opened
 * reader is closed whatever the outcome.
 */
package se.elnolia.cello.configurationversion.file.parser;

import java.io.File;
import java.io.FileReader;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

import se.elnolia.cello.configurationversion.file.base.UnexpectedXML_FileContentSAX_Exception;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class XML_ParserFactory {
	/**
	 * Holds the shared instance; the private constructor stores itself here, not instance().
	 */
	private static XML_ParserFactory myInstance = null;
	/**
	 * Class name handed to the SAX helper ParserFactory, which loads and instantiates it by
	 * reflection. A wrong name only shows up at the first parse, as a ClassNotFoundException
	 * handled in createParser.
	 */
	private static String ParserClass = "com.microstar.xml.SAXDriver";

	private XML_ParserFactory() {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "XML_ParserFactory()");

		// Registering itself here is what lets instance() discard the result of new and still
		// return the object.
		myInstance = this;
	}

	public static XML_ParserFactory instance() {
		// The first call creates the object; later calls return that same object.
		if (myInstance == null) {
			new XML_ParserFactory();
		}
		return myInstance;
	}

	public XML_RootElement parseFile(String aPathToXML_File) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "parseFile(String aPathToXML_File)", "aPathToXML_File: "
					+ aPathToXML_File);

		// Defaults to no validation of the parsed root.
		return parseFile(aPathToXML_File, false);
	}

	public XML_RootElement parseFile(String aPathToXML_File, boolean aValidationNeeded) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(
					getClass(),
					20,
					"parseFile(String aPathToXML_File, boolean aValidationNeeded)",
					"aPathToXML_File: " + aPathToXML_File
							+ "\n\taValidationNeeded: " + aValidationNeeded);

		XML_RootElement rootElement = null;
		FileReader theXML_FileHandleReader = null;
		try {
			File theXML_File = new File(aPathToXML_File);

			// Checked before any parser or reader exists, so a missing path gives a plain message
			// and the finally block has no reader to close.
			if (!theXML_File.exists()) {
				Trace.error(
						getClass(),
						"parseFile(String aPathToXML_File, boolean aValidationNeeded)",
						"The XML file at absolute path '" + aPathToXML_File + "' is not found."
								+ "\n\taValidationNeeded: " + aValidationNeeded
						);
				throw new ConfigurationVersionException("The XML file at absolute path '" + aPathToXML_File + "' is not found."
						+ "\n\taValidationNeeded: " + aValidationNeeded);
			}

			// A new parser per call, so parses share no parser state. A
			// ConfigurationVersionException from createParser passes through the first catch
			// clause unchanged.
			Parser theXML_Parser = createParser();

			// Fresh handlers per parse, bound to the path so their messages can name the file.
			// They must be set on the parser before parse, since the parser reports events only to
			// the handlers registered at that point.
			XML_DocumentHandler theXML_DocumentHandler = new XML_DocumentHandler(aPathToXML_File);
			XML_ErrorHandler theXML_ErrorHandler = new XML_ErrorHandler(aPathToXML_File);

			theXML_Parser.setDocumentHandler(theXML_DocumentHandler);
			theXML_Parser.setErrorHandler(theXML_ErrorHandler);

			theXML_FileHandleReader = new FileReader(theXML_File);

			if (Trace.valid(getClass(), 22))
				Trace.debug(
						getClass(),
						22,
						"parseFile(String aPathToXML_File, boolean aValidationNeeded)",
						"A File handle has been OPENED for the XML file: " + aPathToXML_File
				);

			// Parsing drives the document handler's callbacks, which assemble the root element. A
			// SAX exception thrown by a handler stops the parse and propagates from here.
			theXML_Parser.parse(new InputSource(theXML_FileHandleReader));

			if (Trace.valid(getClass(), 22))
				Trace.debug(
						getClass(),
						22,
						"parseFile(String aPathToXML_File, boolean aValidationNeeded)",
						"The XML file has been parsed."
				);

			// The root is only available once parse has returned.
			rootElement = theXML_DocumentHandler.getXML_RootElement();
			if (aValidationNeeded) {
				// If the handler yields no root and validation is requested, the resulting
				// NullPointerException leaves as a ConfigurationVersionException through the
				// Throwable clause.
				rootElement.validate();
			}

			rootElement = theXML_DocumentHandler.getXML_RootElement();
		} catch (ConfigurationVersionException e) {
			// This clause must stay ahead of the Throwable clause, so that the method's own
			// exceptions, such as the missing-file one, reach the caller unchanged instead of
			// being wrapped again.
			throw e;
		} catch (UnexpectedXML_FileContentSAX_Exception aUnexpectedXML_FileContentSAX_Exception) {
			// Logging depends on the flag read from the BackupRestoreDomProxyFactory instance, but
			// the exception is converted and thrown either way.
			if (BackupRestoreDomProxyFactory.getInstance().logExpectedExceptions())
				Trace.error(
						getClass(),
						"parseFile(String aPathToXML_File, boolean aValidationNeeded",
						"UnexpectedXML_FileContentSAX_Exception caugth,"
								+ "\n\taPathToXML_File: " + aPathToXML_File
								+ "\n\taValidationNeeded: " + aValidationNeeded,
						aUnexpectedXML_FileContentSAX_Exception);

			throw new UnexpectedXML_FileContentException(getClass().getName()
					+ "\n\tparseFile(String aPathToXML_File, boolean aValidationNeeded"
					+ "\n\tUnexpectedXML_FileContentSAX_Exception caugth,"
					+ "\n\taPathToXML_File: " + aPathToXML_File
					+ "\n\taValidationNeeded: " + aValidationNeeded
					+ "\n\tUnexpectedXML_FileContentSAX_Exception data: " + aUnexpectedXML_FileContentSAX_Exception.toString()
			);
		} catch (Throwable aThrowable) {
			// Catches everything else, for instance I/O errors from opening or reading the file
			// and runtime errors raised during parsing.
			Trace.error(
					getClass(),
					"parseFile(String aPathToXML_File, boolean aValidationNeeded",
					"Throwable caugth,"
							+ "\n\taPathToXML_File: " + aPathToXML_File
							+ "\n\taValidationNeeded: " + aValidationNeeded,
					aThrowable
			);
			// Only the text of aThrowable is kept, so its stack trace is found only in the trace
			// logged above.
			throw new ConfigurationVersionException(getClass().getName()
					+ "\n\tparseFile(String aPathToXML_File, boolean aValidationNeeded"
					+ "\n\tThrowable caugth,"
					+ "\n\taPathToXML_File: " + aPathToXML_File
					+ "\n\taValidationNeeded: " + aValidationNeeded
					+ "\n\tThrowable data: " + aThrowable.toString()
			);
		} finally {
			// The reader is still null when the failure happened before the file was opened.
			if (theXML_FileHandleReader != null) {
				try {
					theXML_FileHandleReader.close();
					if (Trace.valid(getClass(), 22))
						Trace.debug(
								getClass(),
								22,
								"parseFile(String aPathToXML_File, boolean aValidationNeeded)",
								"A File handle has been CLOSED to the XML file."
						);
				} catch (Throwable aThrowable) {
					// A close failure is logged, not thrown. It therefore neither replaces an
					// exception already leaving the method nor discards a root that was parsed
					// successfully.
					Trace.error(
							getClass(),
							"parseFile(String aPathToXML_File, boolean aValidationNeeded)",
							"An error occured when trying to close the handle to the XML file. This might result in new errors due to this error."
									+ "\n\ttheXML_FileHandleReader: " + theXML_FileHandleReader
									+ "\n\tanThrowable message: " + aThrowable.getMessage(),
							aThrowable
					);
				}
			}
		}

		return rootElement;
	}

	/**
	 * Each reflective failure is logged and rethrown as a ConfigurationVersionException whose
	 * message explains the cause, so callers deal with a single exception type.
	 */
	private Parser createParser() throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "createParser()");

		Parser theXML_Parser = null;
		try {
			// makeParser loads ParserClass by name, creates it through its no-argument constructor
			// and casts the result to org.xml.sax.Parser.
			theXML_Parser = ParserFactory.makeParser(ParserClass);
		} catch (ClassNotFoundException aClassNotFoundException) {
			Trace
					.error(
							getClass(),
							"createParser()",
							"Thrown when trying to load in a class through its string name,"
									+ "\nbut no definition for the class with the specified name could be found."
									+ "\nProbably occured when requesting the ParserFactory to instantiate a new parser."
									+ "\n\tParserClass: " + ParserClass
									+ "\n\taClassNotFoundException: " + aClassNotFoundException.getMessage(),
							aClassNotFoundException
					);
			throw new ConfigurationVersionException(
					"Thrown when trying to load in a class through its string name,"
							+ "\nbut no definition for the class with the specified name could be found."
							+ "\nProbably occured when requesting the ParserFactory to instantiate a new parser."
							+ "\n\tParserClass: " + ParserClass
							+ "\n\taClassNotFoundException: " + aClassNotFoundException.getMessage()
			);
		} catch (IllegalAccessException anIllegalAccessException) {
			Trace
					.error(
							getClass(),
							"createParser()",
							"Thrown when trying to load in a class, but the currently executing method does"
									+ "\nnot have access to the definition of the specified class, beacuse the class is not public"
									+ "\nor in an other package."
									+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
									+ "\n\tParserClass: " + ParserClass
									+ "\n\tanIllegalAccessException: " + anIllegalAccessException.getMessage(),
							anIllegalAccessException
					);
			throw new ConfigurationVersionException(
					"Thrown when trying to load in a class, but the currently executing method does"
							+ "\nnot have access to the definition of the specified class, beacuse the class is not public"
							+ "\nor in an other package."
							+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
							+ "\n\tParserClass: " + ParserClass
							+ "\n\tanIllegalAccessException: " + anIllegalAccessException.getMessage()
			);
		} catch (InstantiationException anInstantiationException) {
			Trace
					.error(
							getClass(),
							"createParser()",
							"Thrown when trying to create an instance of a class using the newInstance"
									+ "\nmethod in class Class, but the specified class object cannot be instantiated beacuse"
									+ "\nit is an interface or is an abstract class."
									+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
									+ "\n\tParserClass: " + ParserClass
									+ "\n\tanInstantiationException: " + anInstantiationException.getMessage(),
							anInstantiationException
					);
			throw new ConfigurationVersionException(
					"Thrown when trying to create an instance of a class using the newInstance"
							+ "\nmethod in class Class, but the specified class object cannot be instantiated beacuse"
							+ "\nit is an interface or is an abstract class."
							+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
							+ "\n\tParserClass: " + ParserClass
							+ "\n\tanInstantiationException: " + anInstantiationException.getMessage()
			);
		} catch (ClassCastException aClassCastException) {
			// Raised when the loaded class can be instantiated but does not implement
			// org.xml.sax.Parser.
			Trace
					.error(
							getClass(),
							"createParser()",
							"An attempt has been made to cast an object to a subclass of which it is not an instance."
									+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
									+ "\n\tParserClass: " + ParserClass
									+ "\n\taClassCastException: " + aClassCastException.getMessage(),
							aClassCastException
					);
			throw new ConfigurationVersionException(
					"An attempt has been made to cast an object to a subclass of which it is not an instance."
							+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
							+ "\n\tParserClass: " + ParserClass
							+ "\n\taClassCastException: " + aClassCastException.getMessage()
			);
		} catch (Throwable aThrowable) {
			// Covers any other failure, such as an error thrown by the driver's constructor or
			// while linking its class.
			Trace
					.error(
							getClass(),
							"createParser()",
							"An Throwable detected when trying to create a new parser."
									+ "\n\tParserClass: " + ParserClass
									+ "\n\taThrowable: " + aThrowable.getMessage(),
							aThrowable
					);
			throw new ConfigurationVersionException(
					"A Throwable detected when trying to create a new parser."
							+ "\nRaised when requesting the ParserFactory to instantiate a new parser."
							+ "\n\tParserClass: " + ParserClass
							+ "\n\taThrowable: " + aThrowable.getMessage()
			);
		}

		return theXML_Parser;
	}
}
