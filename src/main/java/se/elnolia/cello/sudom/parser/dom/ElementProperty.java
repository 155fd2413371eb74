/*
 * Describes one kind of sub element by whether it is mandatory, whether it is of interest and
 * which syntax versions permit it, and validates parsed data for that sub element against those
 * rules. Both validate overloads treat a null value (and, for collections, an empty one) as
 * absent, and treat a present value as needing permission from the current syntax version. The
 * syntax version and the ignore-unknown-elements setting are read from the shared
 * CommonDocumentObjectInformation singleton, so it must be filled in before validation runs. A
 * missing mandatory element throws, while a disallowed element either throws or is only traced,
 * depending on that setting.
 */
package se.elnolia.cello.sudom.parser.dom;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException;
import se.elnolia.cello.sudom.parser.dom.exceptions.UnexpectedElementException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>ElementProperty</code> is a base class for the element properties.
 * Subclasses of the class contain sub element properties.
 * 
 */
public abstract class ElementProperty extends Enumer implements ValidateElementInterface {

   /**
    * When true, an absent or empty value makes validate throw MandatoryElementIsMissingException.
    */
   protected boolean isMandatory              = false;
   /**
    * Only stored and returned here; validate never reads it.
    */
   protected boolean isElementOfInterest      = false;
   /**
    * Null means no syntax version restriction, so isAllowed accepts the element for every version.
    */
   private UpgradePackageSyntaxVersionConstraints myUpgradePackageSyntaxVersionConstraints = null;

   /**
    * aValue is the sub element name that getValue returns and that the diagnostics print; the
    * property starts optional and unrestricted.
    */
   public ElementProperty( String aValue ) {
      super( aValue );
   }

   /**
    * Mandatory flag without syntax version constraints, so a present value is always allowed.
    */
   public ElementProperty( String aValue, boolean aIsMandatory ) {
      super( aValue );
      isMandatory = aIsMandatory;
   }

   /**
    * Version-restricted but optional property: absence is accepted, while presence is checked
    * against the constraints.
    */
   @SuppressWarnings("rawtypes")
   public ElementProperty( String aValue, UpgradePackageSyntaxVersionConstraints aUpgradePackageSyntaxVersionConstraints ) {
      super( aValue );
      myUpgradePackageSyntaxVersionConstraints = aUpgradePackageSyntaxVersionConstraints;
   }

   @SuppressWarnings("rawtypes")
   public ElementProperty( String aValue, UpgradePackageSyntaxVersionConstraints aUpgradePackageSyntaxVersionConstraints, boolean aIsMandatory ) {
      super( aValue );
      isMandatory = aIsMandatory;
      myUpgradePackageSyntaxVersionConstraints = aUpgradePackageSyntaxVersionConstraints;
   }

   /**
    * The only constructor that sets the interest flag; the constraints stay null.
    */
   public ElementProperty( String aValue, boolean aIsMandatory, boolean anIsElementOfInterest ) {
      super( aValue );
      isMandatory = aIsMandatory;
      isElementOfInterest = anIsElementOfInterest;
   }

   /**
    * Returns the same flag as isElementOfInterest.
    */
   public boolean getIsElementOfInterest() {
      return isElementOfInterest;
   }

   public boolean isElementOfInterest() {
      return isElementOfInterest;
   }

   public void setIsElementOfInterest( boolean aIsElementOfInterest ) {
      isElementOfInterest = aIsElementOfInterest;
   }

   @SuppressWarnings("rawtypes")
   public UpgradePackageSyntaxVersionConstraints getUpgradePackageSyntaxVersionConstraints() {
      return myUpgradePackageSyntaxVersionConstraints;
   }

   /**
    * Null and empty collections are handled alike: both fail only if the property is mandatory.
    * For example, an empty list for a non-mandatory property passes silently, while a list of two
    * entries passes only if isAllowed accepts the current syntax version.
    */
   @SuppressWarnings("unchecked")
   public void validate( String aParentElementName, Collection aValue, Locator aLocator ) throws ValidateException {
      if ( aValue != null ) {
         if ( aValue.size() > 0 ) {
            // The version check runs only when something is present, so a disallowed but absent
            // element is never an error.
            if ( isAllowed( ) == false ) {
               handleUnexpectedElement( "validate(String aParentElementName, Collection aValue, Locator aLocator)", aParentElementName, getValue( ), aLocator );
            }
         } else {
            if ( isMandatory ) {
               errorMandatoryElementIsMissing( "validate(String aParentElementName, Collection aValue, Locator aLocator)", aParentElementName, getValue( ), aLocator );
            }
         }
      } else {
         if ( isMandatory ) {
            errorMandatoryElementIsMissing( "validate(String aParentElementName, Collection aValue, Locator aLocator)", aParentElementName, getValue( ), aLocator );
         }
      }
   }
   
   /**
    * Same rules as the collection overload, except that any non-null ParsedData counts as present.
    */
   public void validate( String aParentElementName, ParsedData aValue, Locator aLocator ) throws ValidateException {
	   if ( aValue != null ) {
	         if ( isAllowed( ) == false ) {
	            handleUnexpectedElement( "validate(String aParentElementName, ParsedData aValue, Locator aLocator)", aParentElementName, getValue( ), aLocator );
	         }
	      } else {
	         if ( isMandatory ) {
	            errorMandatoryElementIsMissing( "validate(String aParentElementName, ParsedData aValue, Locator aLocator)", aParentElementName, getValue( ), aLocator );
	         }
	      }
   }
   
   /**
    * Reached only when unknown elements are ignored; the message is built and logged only if trace
    * level 25 is enabled for this class.
    */
   private void debugUnexpectedElement( String aParentElementName, String aSubElementName, String aSyntaxVersionInfo, Locator aDocumentLocator ) {
      if ( UpgradeTrace.valid( ElementProperty.class, 25 ) ) {
         UpgradeTrace.debug( ElementProperty.class, 25, "debugUnexpectedElement(String anElementName, String aSubElementName, String aSyntaxVersionInfo, Locator aDocumentLocator)",
                             "Element in Upgrade Control File is not allowed for declared (or default) value of attribute \'syntaxVersion\'." + "\n\tElement of type " + aParentElementName
                                   + " contains sub element of not expected type " + aSubElementName + "." + aSyntaxVersionInfo + "\n\tLocation: "
                                   + LocatorProxy.getLocatorInfo( aDocumentLocator ) + "\n\tThis mismatch is ignored since attribute \'ignoreUnknownElements\' is set to \'yes\'." );
      }
   }

   /**
    * Logs the message with its location at info level and then throws, so it never returns
    * normally.
    */
   private DocumentObjectInterface errorMandatoryElementIsMissing( String aDiagnosticText, String aParentElementName, String aSubElementName, Locator aDocumentLocator )
         throws MandatoryElementIsMissingException {
      String diagnosticText = "Upgrade control file error," + "\n\telement of type " + aParentElementName + " do not contain mandatory sub element " + aSubElementName + ".";
      UpgradeTrace.info( this.getClass( ), aDiagnosticText, diagnosticText + "\n\tLocation: " + LocatorProxy.getLocatorInfo( aDocumentLocator ) );
      throw new MandatoryElementIsMissingException( diagnosticText, aDocumentLocator );
   }

   /**
    * The exception carries the line and column taken from the locator, not the locator itself.
    */
   private void errorUnexpectedElement( String aDiagnosticText, String aParentElementName, String aSubElementName, String aSyntaxVersionInfo, Locator aDocumentLocator )
         throws UnexpectedElementException {
      String diagnosticText = "Upgrade control file error," + "\n\telement of type " + aParentElementName + " contains sub element of not allowed type " + aSubElementName + "." + aSyntaxVersionInfo;
      UpgradeTrace.info( this.getClass( ), aDiagnosticText, diagnosticText + "\n\tLocation: " + LocatorProxy.getLocatorInfo( aDocumentLocator ) );
      throw new UnexpectedElementException( diagnosticText, aDocumentLocator.getLineNumber( ), aDocumentLocator.getColumnNumber( ) );
   }

   /**
    * aDiagnosticText names the calling method for the trace output.
    */
   private void handleUnexpectedElement( String aDiagnosticText, String aParentElementName, String aSubElementName, Locator aDocumentLocator ) throws UnexpectedElementException {
      String syntaxVersionInfo = "";
      String currentSyntaxVersion = CommonDocumentObjectInformation.getInstance( ).getSyntaxVersion( );
      // Version details are appended to the message only when the current syntax version differs
      // from "L".
      if ( currentSyntaxVersion.equals( "L" ) == false ) {
         syntaxVersionInfo = "\n\tValue of attribute \'syntaxVersion\': " + currentSyntaxVersion + ".";
      }
      // With ignoreUnknownElements set, the mismatch is only traced and validation continues;
      // otherwise errorUnexpectedElement throws.
      if ( CommonDocumentObjectInformation.getInstance( ).getIgnoreUnknownElements( ) ) {
         debugUnexpectedElement( aParentElementName, aSubElementName, syntaxVersionInfo, aDocumentLocator );
      } else {
         errorUnexpectedElement( aDiagnosticText, aParentElementName, aSubElementName, syntaxVersionInfo, aDocumentLocator );
      }
   }

   /**
    * Asks UpgradePackageSyntaxVersionValue whether the current document syntax version satisfies
    * this property's constraints.
    */
   private boolean isAllowed( ) throws ValidateException {
      if ( myUpgradePackageSyntaxVersionConstraints == null ) {
         return true;
      }
      return UpgradePackageSyntaxVersionValue.isAllowed( CommonDocumentObjectInformation.getInstance( ).getSyntaxVersion( ), myUpgradePackageSyntaxVersionConstraints );
   }

}
