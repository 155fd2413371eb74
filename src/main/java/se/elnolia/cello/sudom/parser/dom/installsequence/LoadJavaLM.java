package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * A leaf element: it carries only a product number and a revision, and accepts no sub elements.
 */
public class LoadJavaLM extends
    OptimizedProductNumberAndRevisionData implements
    DocumentObjectInterface {


  /**
   * Constructor.
   */
  public LoadJavaLM(final AttributeList anAttributeList, final Locator aLocator)
      throws UnexpectedAttributeException {
    super(aLocator);
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "LoadJavaLM(AttributeList anAttributeList, Locator aLocator)",
          new StringBuffer().append("anAttributeList: ").append(anAttributeList).append(
              "\n\taLocator: ").append(aLocator).toString());
    }

    /* Verify and store the attribute names */
    final String[] unexpectedAttributeNames =
        LoadJavaLM_AttributeName.verifyNames(anAttributeList);
    if ((unexpectedAttributeNames == null) || (unexpectedAttributeNames.length > 0)) {
      // Throw an exception if any unexpectedAttributeNames are found.
      super.handleUnexpectedAttribute(
          "LoadJavaLM(AttributeList anAttributeList, Locator aLocator)",
          SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
          unexpectedAttributeNames,
          aLocator);
    }

    /* Store the attribute values */
    myProductNumber = anAttributeList.getValue(LoadJavaLM_AttributeName.ProductNumber.getValue());
    // Both values are stored raw before optimizing, so validate() can still check the values
    // exactly as read through the raw getters.
    myRevision = anAttributeList.getValue(LoadJavaLM_AttributeName.Revision.getValue());

    // Has to run after both fields are assigned, because it works on the stored product number and
    // revision.
    super.optimizeProductNumberAndRevision();
  }


  /**
   * After PASS 1 this method will be called if the parser has found a new sub element (in this
   * case). Since this element has no sub elements, it always reports an unexpected element.
   */
  public DocumentObjectInterface create(final String aDocumentObjectName,
      final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
    // Any sub element is rejected, whatever its name. The handler is reached on every call.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
          new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
              "\n\tanAttributeList: ").append(anAttributeList).append("\n\taLocator: ").append(
              aLocator).toString());
    }
    /*
     * Since we will never find any valid sub elements to this element we will always throw an
     * unexpectedElement exception
     */
    return super.handleUnexpectedElement(
        "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
        SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
        aDocumentObjectName,
        aLocator);
  }


  public void print(final PrintStream aPrintStream, final String anIndentation) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "print(PrintStream aPrintStream, String anIndentation)",
          new StringBuffer().append("aPrintStream: ").append(aPrintStream).append(
              "\n\tanIndentation: ").append(anIndentation).toString());
    }
    super.print(
        aPrintStream,
        anIndentation,
        SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
        LoadJavaLM_AttributeName.ProductNumber.getValue(),
        LoadJavaLM_AttributeName.Revision.getValue());



  }

  /**
   * After parse, this method validates the attribute values.
   */
  public void validate() throws ValidateException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "validate( )");
    }
    // Validation uses the raw values rather than the optimized ones, so errors reflect the
    // attribute text as it appeared in the document.
    LoadJavaLM_AttributeName.ProductNumber.validate(
        super.getProductNumberRaw(),
        super.getLocatorData());
    LoadJavaLM_AttributeName.Revision.validate(super.getRevisionRaw(), super.getLocatorData());

  }

}
