/*
 * Represents an OldSubrackProdType element, a leaf carrying a product number and a revision. The
 * constructor checks the attribute names, copies both values into fields inherited from
 * OptimizedProductNumberAndRevisionData and then calls its optimizeProductNumberAndRevision.
 * validate later checks the raw values through OldSubrackProdTypeAttributeName, which passes each
 * one to its own length validator. create rejects every child element, and print defers to the
 * superclass printer with this element's tag and attribute names.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldSubrackProdType extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface {

  public OldSubrackProdType(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
    super(aLocator);

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "OldSubrackProdType(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    // Only productNumber and revision are expected; the returned array is treated as the list of
    // unexpected names.
    String[] unexpectedAttributes = OldSubrackProdTypeAttributeName.verifyNames(anAttributeList);

    // A null array is treated like a non-empty one, so an empty array is the only result that
    // skips handleUnexpectedAttribute.
    if (unexpectedAttributes == null || unexpectedAttributes.length > 0) {
      super.handleUnexpectedAttribute("OldSubrackProdType(AttributeList anAttributeList, Locator aLocator)",
                                      SubrackProdTypeReplacementSubElementName.OldSubrackProdType.getValue(),
                                      unexpectedAttributes,
                                      aLocator
                                      );
    }

    // Either field is null when its attribute is absent, as SAX AttributeList.getValue returns
    // null for missing names; validate reports that later.
    myProductNumber = anAttributeList.getValue(OldSubrackProdTypeAttributeName.ProductNumber.getValue());
    myRevision = anAttributeList.getValue(OldSubrackProdTypeAttributeName.Revision.getValue());

    // Called only after both inherited fields hold the attribute values, which it is given to work
    // on.
    super.optimizeProductNumberAndRevision();
  }


  public DocumentObjectInterface create(String aDocumentObjectName,
                                        AttributeList anAttributeList,
                                        Locator aLocator) throws ParseException {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    // The element accepts no children, so every child name is routed to handleUnexpectedElement
    // and its result is returned unchanged.
    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                         SubrackProdTypeReplacementSubElementName.OldSubrackProdType.getValue(),
                                         aDocumentObjectName,
                                         aLocator
                                         );
  }

  public void print(PrintStream aPrintStream, String anIndentation) {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    // The superclass writes the tag; this class supplies the element name and the two attribute
    // names so the output matches the parsed input.
    super.print(aPrintStream,
                anIndentation,
                SubrackProdTypeReplacementSubElementName.OldSubrackProdType.getValue(),
                OldSubrackProdTypeAttributeName.ProductNumber.getValue(),
                OldSubrackProdTypeAttributeName.Revision.getValue()
                );
  }


  public void validate() throws ValidateException {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "validate( )");
    }

    // Both checks use the raw getters and the locator saved at construction; the product number is
    // checked first, so its error is reported before any revision error.
    OldSubrackProdTypeAttributeName.ProductNumber.validate(super.getProductNumberRaw(),
                                                           super.getLocatorData());
    OldSubrackProdTypeAttributeName.Revision.validate(super.getRevisionRaw(),
                                                      super.getLocatorData());

  }
}
