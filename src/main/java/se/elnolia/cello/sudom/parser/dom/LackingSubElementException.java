package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>LackingSubElementException</code> Exception class used for creating
 * an exception instance that indicates that a required sub element is
 * missing. The Locator specifies the element start line and column.
 * 
 */
public class LackingSubElementException extends ValidateException {

   /**
    * Constructor with a reference to a, Locator,  object.
    * The Locator handles the document locator and an indicator
    * to the line and column of the element.
    *
    * @param aDiagnosticText  The diagnostic text.
    * @param aLocator E.g. location of XML-element with error. 
    */
   public LackingSubElementException( String aDiagnosticText, Locator aLocator ) { 
      // The locator gives the start line and column of the element that lacks a required sub
      // element.
      super( aDiagnosticText, aLocator );
   }
   
}
