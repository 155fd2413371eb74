/*
 * Holds the root UpgradePackage element of an upgrade control file, and parses, checks and writes
 * it back out. The constructor copies the root attributes from a SAX AttributeList. create is then
 * called with each child element name. It sends each name to a private factory that either stores
 * a single child, reporting any second one, or appends to one of the Vector lists, and returns the
 * new child. setCommonDocumentInformation and three setters push the ignore flags and syntax
 * version into the shared CommonDocumentObjectInformation instance. validate checks attributes,
 * then element counts through MainElementNames, then each child; print writes the XML in a fixed
 * child order.
 */
package se.elnolia.cello.sudom.parser.dom;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.InvalidMainElementNameException;
import se.elnolia.cello.sudom.parser.MainElementNames;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.basedon.BasedOn;
import se.elnolia.cello.sudom.parser.dom.commonpiutypelist.CommonPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.parser.dom.deltaaddition.DeltaAddition;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.ExplicitAddition;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.ExplicitReplacement;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequence;
import se.elnolia.cello.sudom.parser.dom.installup.InstallUp;
import se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModule;
import se.elnolia.cello.sudom.parser.dom.managedelement.ManagedElement;
import se.elnolia.cello.sudom.parser.dom.mandatorypiutypelist.MandatoryPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuType;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataValidator;
import se.elnolia.cello.sudom.parser.dom.repertoire.Repertoire;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdType;
import se.elnolia.cello.sudom.parser.dom.transform.Transform;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequence;
import se.elnolia.cello.sudom.parser.dom.upgradelogic.UpgradeLogic;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequence;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeWindow;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequence;
import se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateSequence;
import se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequence;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicInterface;

/**
 * Error reporting and locator data come from ParsedData, through the super calls and the
 * unqualified errorIllegalAttributeValue. That method is not declared here, so it is inherited.
 * OptimizeInterface is met by optimize and the three optimized flags at the end of the class.
 */
public class DocumentObjectUpgradePackage
    extends ParsedData
    implements DocumentObjectInterface, OptimizeInterface
{
  //Constructors
  public DocumentObjectUpgradePackage()
  {
  }

  /**
   * Builds the root from its parsed start tag. Only the attribute fields are set here; every list
   * starts empty and every single child starts null until create adds them.
   */
  public DocumentObjectUpgradePackage(AttributeList anAttributeList,
      Locator aLocator) throws
      UnexpectedAttributeException
  {
    // The locator must go to ParsedData before anything else, as Java requires, and validate later
    // reads it back through getLocatorData.
    super(aLocator);
    // Every trace block in this class has this shape: the debug text, with its string
    // concatenation, is built only when UpgradeTrace allows level 25 for this class, so disabled
    // tracing costs one check per call.
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "DocumentObjectUpgradePackage(AttributeList anAttributeList, Locator aLocator)",
                         "anAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    String[] unknownAttributes = UpgradePackageAttributeName.verifyNames(
        anAttributeList);
    if (unknownAttributes == null)
    {
      String reason = "DocumentObjectUpgradePackage(AttributeList anAttributeList, Locator aLocator)";
      super.handleUnexpectedAttribute(reason,
                                      RootElementName.UpgradePackage.getValue(),
                                      unknownAttributes,
                                      aLocator);
    }

    // SAX AttributeList.getValue returns null for an attribute that is not present. A start tag
    // that sets only SyntaxVersion therefore leaves the other seven fields null, and print omits
    // each null one.
    myType = anAttributeList.getValue(UpgradePackageAttributeName.Type.
                                      getValue());
    myIgnoreUnknownAttributes = anAttributeList.getValue(
        UpgradePackageAttributeName.IgnoreUnknownAttributes.getValue());
    myIgnoreUnknownElements = anAttributeList.getValue(
        UpgradePackageAttributeName.IgnoreUnknownElements.getValue());
    mySyntaxVersion = anAttributeList.getValue(
        UpgradePackageAttributeName.SyntaxVersion.getValue());
    myHW_Sensitive = anAttributeList.getValue(
        UpgradePackageAttributeName.HW_sensitive.getValue());
    myTransformUnknownValues = anAttributeList.getValue(
        UpgradePackageAttributeName.TransformUnknownValues.getValue());
    myIsSignedSW = anAttributeList.getValue(
            UpgradePackageAttributeName.IsSignedSW.getValue());
    myIsObsoleteLmUP = anAttributeList.getValue(
        UpgradePackageAttributeName.IsObsoleteLmUP.getValue());
    // Runs after all known attributes have been copied, so the known values are already stored
    // when the report is made. An empty array means every name was recognised, and construction
    // ends without a report.
    if (unknownAttributes != null && unknownAttributes.length > 0)
    {
      String reason = "DocumentObjectUpgradePackage(AttributeList anAttributeList, Locator aLocator)";
      super.handleUnexpectedAttribute(reason,
                                      RootElementName.UpgradePackage.getValue(),
                                      unknownAttributes,
                                      aLocator);
    }
  }

  //Public methods
  //Overrides DocumentObjectInterface
  public void setCommonDocumentInformation()
  {
    // Pushes this root's settings into the shared CommonDocumentObjectInformation instance.
    // Calling it twice simply writes the same values again.
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setCommonDocumentInformation()");
    }
    // Each helper maps its raw string to the shared setting. A null attribute still writes false
    // or the "L" default, so values left from an earlier document are overwritten.
    this.setCommonDocumentInformationIgnoreUnknownAttributes(this.
        myIgnoreUnknownAttributes);
    this.setCommonDocumentInformationIgnoreUnknownElements(this.
        myIgnoreUnknownElements);
    this.setCommonDocumentInformationSyntaxVersion(this.mySyntaxVersion);
    // After the flags and version are written, the two reset calls act on the shared instance's
    // ignored-unknown attribute and sub-element state, so that state starts fresh for this
    // document.
    this.resetCommonDocumentInformationIgnoredUnknownAttributes();
    this.resetCommonDocumentInformationIgnoredUnknownSubElements();
  }

  /**
   * Reads the raw TransformUnknownValues attribute; the constructor sets that field, and no setter
   * here changes it.
   */
  public boolean isTransformUnknownValues()
  {
    // The match is exact and case-sensitive. "yes" gives true, while "Yes", "no", an empty string
    // or an absent attribute (null) give false. This differs from validateHwSensitiveAndType,
    // which ignores case.
    if (myTransformUnknownValues != null
        && myTransformUnknownValues.equals("yes"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Turns a child element name into a new child object held by this root and returns it. The name
   * is matched with case-sensitive equals, so a null name throws NullPointerException on the first
   * comparison.
   */
  public DocumentObjectInterface create(String aDocumentObjectName,
                                        AttributeList anAttributeList,
                                        Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    // The 25 names tested here are the same 25 keys that validate looks up with
    // MainElementNames.get, so a new child element needs a branch in both places, plus print and
    // validate code for its field.
    if (aDocumentObjectName.equals("ProductData"))
    {
      return this.createProductData(aDocumentObjectName,
                                    anAttributeList,
                                    aLocator);
    }
    else if (aDocumentObjectName.equals("CppUpVersion"))
    {
      return this.createCPP_UP_Version(aDocumentObjectName,
                                       anAttributeList,
                                       aLocator);
    }
    else if (aDocumentObjectName.equals("UpCompatibilityIndex"))
    {
      return this.createUP_CompatibilityIndex(aDocumentObjectName,
                                              anAttributeList,
                                              aLocator);
    }
    else if (aDocumentObjectName.equals("BasedOn"))
    {
      return this.createBasedOn(aDocumentObjectName,
                                anAttributeList,
                                aLocator);
    }
    else if (aDocumentObjectName.equals("ManagedElement"))
    {
      return this.createManagedElement(aDocumentObjectName,
                                       anAttributeList,
                                       aLocator);
    }
    else if (aDocumentObjectName.equals("InstallUp"))
    {
      return this.createInstallUp(aDocumentObjectName,
                                  anAttributeList,
                                  aLocator);
    }
    else if (aDocumentObjectName.equals("UpgradeWindow"))
    {
      return this.createUpgradeWindow(aDocumentObjectName,
                                      anAttributeList,
                                      aLocator);
    }
    else if (aDocumentObjectName.equals("UpgradeLogic"))
    {
      return this.createUpgradeLogic(aDocumentObjectName,
                                     anAttributeList,
                                     aLocator);
    }
    else if (aDocumentObjectName.equals("PiuType"))
    {
      return this.createPiuType(aDocumentObjectName,
                                anAttributeList,
                                aLocator);
    }
    else if (aDocumentObjectName.equals("SubrackProdType"))
    {
      return this.createSubrackProdType(aDocumentObjectName,
                                        anAttributeList,
                                        aLocator);
    }
    else if (aDocumentObjectName.equals("MandatoryPiuTypeList"))
    {
      return this.createMandatoryPiuTypeList(aDocumentObjectName,
                                             anAttributeList,
                                             aLocator);
    }
    else if (aDocumentObjectName.equals("CommonPiuTypeList"))
    {
      return this.createCommonPiuTypeList(aDocumentObjectName,
                                          anAttributeList,
                                          aLocator);
    }
    else if (aDocumentObjectName.equals("NodeTypeSpecificPiuTypeList"))
    {
      return this.createNodeTypeSpecificPiuTypeList(aDocumentObjectName,
          anAttributeList,
          aLocator);
    }
    else if (aDocumentObjectName.equals("Repertoire"))
    {
      return this.createRepertoire(aDocumentObjectName,
                                   anAttributeList,
                                   aLocator);
    }
    else if (aDocumentObjectName.equals("ExplicitAddition"))
    {
      return this.createExplicitAddition(aDocumentObjectName,
                                         anAttributeList,
                                         aLocator);
    }
    else if (aDocumentObjectName.equals("DeltaAddition"))
    {
      return this.createDeltaAddition(aDocumentObjectName,
                                      anAttributeList,
                                      aLocator);
    }
    else if (aDocumentObjectName.equals("ExplicitReplacement"))
    {
      return this.createExplicitReplacement(aDocumentObjectName,
                                            anAttributeList,
                                            aLocator);
    }
    else if (aDocumentObjectName.equals("InstallSequence"))
    {
      return this.createInstallSequence(aDocumentObjectName,
                                        anAttributeList,
                                        aLocator);
    }
      else if (aDocumentObjectName.equals("Transform"))
      {
        return this.createTransform(aDocumentObjectName,
                                    anAttributeList,
                                    aLocator);
      }
    else if (aDocumentObjectName.equals("VerifySequence"))
    {
      return this.createVerifySequence(aDocumentObjectName,
                                       anAttributeList,
                                       aLocator);
    }
    else if (aDocumentObjectName.equals("VerifyUpgradeSequence"))
    {
      return this.createVerifyUpgradeSequence(aDocumentObjectName,
                                              anAttributeList,
                                              aLocator);
    }
    else if (aDocumentObjectName.equals("UpgradeSequence"))
    {
      return this.createUpgradeSequence(aDocumentObjectName,
                                        anAttributeList,
                                        aLocator);
    }
    else if (aDocumentObjectName.equals("VerifyUpdateSequence"))
    {
      return this.createVerifyUpdateSequence(aDocumentObjectName,
                                             anAttributeList,
                                             aLocator);
    }
    else if (aDocumentObjectName.equals("UpdateSequence"))
    {
      return this.createUpdateSequence(aDocumentObjectName,
                                       anAttributeList,
                                       aLocator);
    }
    else if (aDocumentObjectName.equals("LoadModule"))
    {
      return this.createLoadModule(aDocumentObjectName,
                                   anAttributeList,
                                   aLocator);
    }
    else
    {
      // Any name outside the 25 goes to handleUnexpectedElement, and whatever that returns becomes
      // create's result for the unknown element.
      String reason = "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.handleUnexpectedElement(reason,
                                           RootElementName.UpgradePackage.getValue(),
                                           aDocumentObjectName,
                                           aLocator);
    }
  }

  /**
   * Returns the live Vector, not a copy, so changes a caller makes to it change what print and
   * validate process.
   */
  public Vector getBasedOn()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getBasedOn( )");
    }
    return myBasedOn;
  }

  /**
   * Null until a CppUpVersion element is created or setCPP_UP_Version is called; callers must
   * allow for its absence.
   */
  public CPP_UP_Version getCPP_UP_Version()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getCPP_UP_Version( )");
    }
    return myCPP_UP_Version;
  }

  /**
   * Live reference to the list filled by createExplicitAddition, in document order; it is empty,
   * not null, when none were parsed.
   */
  public Vector getExplicitAdditions()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getExplicitAdditions( )");
    }
    return myExplicitAddition;
  }

  /**
   * Live list of DeltaAddition children in the order they were created.
   */
  public Vector getDeltaAdditions()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getDeltaAdditions( )");
    }
    return myDeltaAdditions;
  }

  /**
   * Live list of ExplicitReplacement children; several are accepted, since
   * createExplicitReplacement has no count limit.
   */
  public Vector getExplicitReplacement()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getExplicitReplacement( )");
    }
    return myExplicitReplacement;
  }

  /**
   * Returns the raw attribute string as parsed or set, not the true/false value derived from it
   * for the shared information.
   */
  public String getIgnoreUnknownAttributes()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getIgnoreUnknownAttributes( )");
    }
    return myIgnoreUnknownAttributes;
  }

  public String getIgnoreUnknownElements()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getIgnoreUnknownElements( )");
    }
    return myIgnoreUnknownElements;
  }

  /**
   * Null unless one InstallUp was created or set; a second InstallUp in the document is reported
   * by createInstallUp instead of replacing this one.
   */
  public InstallUp getInstallUp()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getInstallUp( )");
    }
    return myInstallUp;
  }

  /**
   * Returns the live Vector. Adding to it directly, unlike createLoadModule, leaves
   * myLoadModulesIsOptimized unchanged.
   */
  public Vector getLoadModules()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getLoadModules()");
    }
    return myLoadModules;
  }

  public ManagedElement getManagedElement()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getManagedElement( )");
    }
    return myManagedElement;
  }

  /**
   * Live list of PiuType objects, either parsed or rebuilt from proxies by adaptPiuTypes; adding
   * to it directly bypasses the optimized-flag reset done in createPiuType.
   */
  public Vector getPiuTypes()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getPiuTypes( )");
    }
    return myPiuTypes;
  }

  /**
   * Live list of SubrackProdType children; any number is accepted at parse time.
   */
  public Vector getSubrackProdType()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getSubrackProdType( )");
    }
    return mySubrackProdType;
  }

  /**
   * Null when the document has no ProductData element; when present, validate also runs the length
   * checks through ProductDataValidator.
   */
  public ProductData getProductData()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getProductData( )");
    }
    return myProductData;
  }

  /**
   * Live list of Repertoire children; direct additions skip the myRepertoiresIsOptimized reset
   * that createRepertoire performs.
   */
  public Vector getRepertoires()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getRepertoires()");
    }
    return myRepertoires;
  }

  /**
   * The raw Type attribute. validateHwSensitiveAndType compares it to Selective and Delta without
   * regard to case.
   */
  public String getType()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getType( )");
    }
    return myType;
  }

  /**
   * Null unless exactly one UpCompatibilityIndex was parsed or one was set.
   */
  public UP_CompatibilityIndex getUP_CompatibilityIndex()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getUP_CompatibilityIndex( )");
    }
    return myUP_CompatibilityIndex;
  }

  /**
   * Null unless one UpgradeLogic was created or set; setUpgradeLogic stores a casted proxy here.
   */
  public UpgradeLogic getUpgradeLogic()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getUpgradeLogic()");
    }
    return myUpgradeLogic;
  }

  /**
   * Live list of InstallSequence children in creation order.
   */
  public Vector getInstallSequences()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getInstallSequences( )");
    }
    return myInstallSequences;
  }

  /**
   * Live list of VerifySequence children in creation order.
   */
  public Vector getVerifySequences()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getVerifySequences( )");
    }
    return myVerifySequences;
  }

  /**
   * Unlike the other getters, the trace text here includes the Vector itself, so each contained
   * sequence is turned into a string when tracing is on.
   */
  public Vector getVerifyUpgradeSequences()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getVerifyUpgradeSequences()" + "\n\tmyVerifyUpgradeSequences: " +
                         myVerifyUpgradeSequences);
    }
    return myVerifyUpgradeSequences;
  }

  /**
   * Live list of VerifyUpdateSequence children.
   */
  public Vector getVerifyUpdateSequences()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getVerifyUpdateSequences()");
    }
    return myVerifyUpdateSequences;
  }

  /**
   * Live list of UpgradeSequence children. UpdateSequence, by contrast, is held as a single
   * object.
   */
  public Vector getUpgradeSequences()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getUpgradeSequences( )");
    }
    return myUpgradeSequences;
  }

  /**
   * Null unless one Transform was created or set.
   */
  public Transform getTransform()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getTransform()");
    }
    return myTransform;
  }

  /**
   * Null unless one UpgradeWindow was created or set.
   */
  public UpgradeWindow getUpgradeWindow()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getUpgradeWindow( )");
    }
    return myUpgradeWindow;
  }

  /**
   * The raw attribute string. The shared instance may instead hold "L" when this is null or empty.
   */
  public String getSyntaxVersion()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getSyntaxVersion( )");
    }
    return mySyntaxVersion;
  }

  /**
   * Returns true only for names MainElementNames.verifyName accepts. Any other name is passed to
   * handleUnexpectedElement; the handler's own result is dropped and false is returned. If the
   * handler throws a ParseException, the false is never reached.
   */
  public boolean isMainElement(String aDocumentObjectName, Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "isMainElement(String aDocumentObjectName, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\taLocator: " + aLocator);
    }
    if (MainElementNames.verifyName(aDocumentObjectName))
    {
      return true;
    }
    else
    {
      String reason = "isMainElement(String aDocumentObjectName, Locator aLocator)";
      super.handleUnexpectedElement(reason,
                                    RootElementName.UpgradePackage.getValue(),
                                    aDocumentObjectName,
                                    aLocator);
      return false;
    }
  }

  /**
   * Sets the three optimized flags. createLoadModule, createPiuType and createRepertoire clear
   * them again, so isOptimized is true from here until the next such element is created.
   */
  public void optimize()
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "optimize()",
                         "myLoadModulesIsOptimized: " + myLoadModulesIsOptimized +
                         "\n\tmyPiuTypesIsOptimized: " + myPiuTypesIsOptimized +
                         "\n\tmyRepertoiresIsOptimized: " + myRepertoiresIsOptimized);
    }

    // Each flag is checked first, so a flag that is already true is left as it is; the end state
    // is the same either way.
    if (!myLoadModulesIsOptimized)
    {
      myLoadModulesIsOptimized = true;
    }

    if (!myPiuTypesIsOptimized)
    {
      myPiuTypesIsOptimized = true;
    }
    if (!myRepertoiresIsOptimized)
    {
      myRepertoiresIsOptimized = true;
    }
  }

  /**
   * Writes the whole upgrade control file. The header lines are printed first, then the root start
   * tag at anIndentation, then each child two spaces deeper after a blank line, and finally the
   * closing root tag.
   */
  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "print(PrintStream aPrintStream, String anIndentation)",
                         "aPrintStream: " + aPrintStream +
                         "\n\tanIndentation: " + anIndentation);
    }
    // The three static header lines are printed without anIndentation, before any general comment
    // or root tag.
    aPrintStream.println(this.myXML_VersionAndEncoding);
    aPrintStream.println(this.myDocType);
    aPrintStream.println(this.myDocTypeAsItShouldBe);

    // myGeneralComments may be null, when setGeneralComments was never called or got null. Each
    // element is cast to String and printed inside a single comment line.
    if (myGeneralComments != null)
    {
      Enumeration enumeration = myGeneralComments.elements();
      while (enumeration.hasMoreElements())
      {
        String str = (String) enumeration.nextElement();
        aPrintStream.println("<!--" + str + "-->");
      }
    }

    // The delta and selective notices depend on two separate flags, so both are printed, delta
    // first, when both are set.
    if (this.myDeltaGenerationMode)
    {
      aPrintStream.println(myDeltaInformation);
    }
    if (this.mySelectiveGenerationMode)
    {
      aPrintStream.println(mySelectiveInformation);
    }
    aPrintStream.println();
    // With all seven printed attributes null, the start tag is one line, "<" plus the root name
    // plus ">". Otherwise the name opens the tag and each set attribute gets its own line, two
    // spaces deeper. For example, Type "Delta" alone gives the open line, then the Type line in
    // the form name = "Delta", then the closing ">" line.
    if (myType == null && myIgnoreUnknownAttributes == null &&
        myIgnoreUnknownElements == null && mySyntaxVersion == null &&
        myHW_Sensitive == null && myIsSignedSW == null &&
        myIsObsoleteLmUP == null)
    {
      aPrintStream.println(anIndentation +
                           "<" +
                           RootElementName.UpgradePackage.getValue() +
                           ">");
    }
    else
    {
      aPrintStream.println(anIndentation +
                           "<" +
                           RootElementName.UpgradePackage.getValue());
      // The attributes are printed in a fixed order: Type, IgnoreUnknownAttributes,
      // IgnoreUnknownElements, SyntaxVersion, HW_sensitive, IsSignedSW, IsObsoleteLmUP. Each value
      // is printed inside double quotes, unchanged.
      if (myType != null)
      {
        aPrintStream.println("  " +
                             anIndentation +
                             UpgradePackageAttributeName.Type.getValue() +
                             " = \"" + myType + '"');
      }
      if (myIgnoreUnknownAttributes != null)
      {
        aPrintStream.println("  " +
                             anIndentation +
                             UpgradePackageAttributeName.IgnoreUnknownAttributes.
                             getValue() +
                             " = \"" + myIgnoreUnknownAttributes + '"');
      }
      if (myIgnoreUnknownElements != null)
      {
        aPrintStream.println("  " +
                             anIndentation +
                             UpgradePackageAttributeName.IgnoreUnknownElements.
                             getValue() +
                             " = \"" + myIgnoreUnknownElements + '"');
      }
      if (mySyntaxVersion != null)
      {
        aPrintStream.println("  " +
                             anIndentation +
                             UpgradePackageAttributeName.SyntaxVersion.getValue() +
                             " = \"" + mySyntaxVersion + '"');
      }
      if (myHW_Sensitive != null)
      {
        aPrintStream.println("  " +
                             anIndentation +
                             UpgradePackageAttributeName.HW_sensitive.getValue() +
                             " = \"" + myHW_Sensitive + '"');
      }
      if (myIsSignedSW != null)
      {
        aPrintStream.println("  " +
                           anIndentation +
                           UpgradePackageAttributeName.IsSignedSW.getValue() +
                           " = \"" + myIsSignedSW + '"');
      }
      if (myIsObsoleteLmUP != null)
      {
        aPrintStream.println("  " +
                             anIndentation +
                             UpgradePackageAttributeName.IsObsoleteLmUP.
                             getValue() +
                             " = \"" + myIsObsoleteLmUP + '"');
      }

      // Closes the multi-line start tag on its own line, at the same depth as the attributes.
      aPrintStream.println("  " +
                           anIndentation + ">");

    }

    // Single children are printed only when not null. The fixed order is ProductData,
    // CppUpVersion, UpCompatibilityIndex, BasedOn, ManagedElement, InstallUp, UpgradeWindow,
    // UpgradeLogic, the PIU lists, Repertoire, the additions and replacements, the sequences, and
    // LoadModule last.
    if (myProductData != null)
    {
      aPrintStream.println();
      myProductData.print(aPrintStream, "  " + anIndentation);
    }
    if (myCPP_UP_Version != null)
    {
      aPrintStream.println();
      myCPP_UP_Version.print(aPrintStream, "  " + anIndentation);
    }
    if (myUP_CompatibilityIndex != null)
    {
      aPrintStream.println();
      myUP_CompatibilityIndex.print(aPrintStream, "  " + anIndentation);
    }
    // List fields are enumerated without a null check; this holds while no setter has received
    // null, since they start as empty Vectors.
    Enumeration basedOns = myBasedOn.elements();
    while (basedOns.hasMoreElements())
    {
      aPrintStream.println();
      ( (BasedOn) basedOns.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }
    if (this.myManagedElement != null)
    {
      aPrintStream.println();
      myManagedElement.print(aPrintStream, "  " + anIndentation);
    }
    if (myInstallUp != null)
    {
      aPrintStream.println();
      myInstallUp.print(aPrintStream, "  " + anIndentation);
    }
    if (myUpgradeWindow != null)
    {
      aPrintStream.println();
      myUpgradeWindow.print(aPrintStream, "  " + anIndentation);
    }

    if (myUpgradeLogic != null)
    {
      aPrintStream.println();
      myUpgradeLogic.print(aPrintStream, "  " + anIndentation);
    }

    // Each element is cast to PiuType. Parsed entries and those from adaptPiuTypes have that type,
    // and anything else added through the live Vector would throw ClassCastException here.
    Enumeration piuTypes = myPiuTypes.elements();
    while (piuTypes.hasMoreElements())
    {
      aPrintStream.println();
      ( (PiuType) piuTypes.nextElement()).print(aPrintStream, "  " + anIndentation);
    }
    Enumeration subrackProdType = mySubrackProdType.elements();
    while (subrackProdType.hasMoreElements())
    {
      aPrintStream.println();
      ( (SubrackProdType) subrackProdType.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    // A MandatoryPiuTypeList emptied through setMandatoryPiuTypeList was stored as null, so it is
    // not printed at all.
    if (this.myMandatoryPiuTypeList != null)
    {
      aPrintStream.println();
      myMandatoryPiuTypeList.print(aPrintStream, "  " + anIndentation);
    }

    if (this.myCommonPiuTypeList != null)
    {
      aPrintStream.println();
      myCommonPiuTypeList.print(aPrintStream, "  " + anIndentation);
    }

    // Several NodeTypeSpecificPiuTypeList elements may exist, unlike the mandatory and common
    // lists, so this one is enumerated.
    Enumeration nodeTypeSpecificPiuTypeList = myNodeTypeSpecificPiuTypeList.
        elements();
    while (nodeTypeSpecificPiuTypeList.hasMoreElements())
    {
      aPrintStream.println();
      ( (NodeTypeSpecificPiuTypeList) nodeTypeSpecificPiuTypeList.nextElement()).
          print(aPrintStream, "  " + anIndentation);
    }

    Enumeration repertoires = myRepertoires.elements();
    while (repertoires.hasMoreElements())
    {
      aPrintStream.println();
      ( (Repertoire) repertoires.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }
    Enumeration explicitAdditions = myExplicitAddition.elements();
    while (explicitAdditions.hasMoreElements())
    {
      aPrintStream.println();
      ( (ExplicitAddition) explicitAdditions.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    Enumeration deltaAdditions = myDeltaAdditions.elements();
    while (deltaAdditions.hasMoreElements())
    {
      aPrintStream.println();
      ( (DeltaAddition) deltaAdditions.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    Enumeration explicitReplacement = myExplicitReplacement.elements();
    while (explicitReplacement.hasMoreElements())
    {
      aPrintStream.println();
      ( (ExplicitReplacement) explicitReplacement.nextElement()).print(
          aPrintStream,
          "  " + anIndentation);

    }
    Enumeration installSequences = myInstallSequences.elements();
    while (installSequences.hasMoreElements())
    {
      aPrintStream.println();
      ( (InstallSequence) installSequences.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    Enumeration verifySequences = myVerifySequences.elements();
    while (verifySequences.hasMoreElements())
    {
      aPrintStream.println();
      ( (VerifySequence) verifySequences.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    Enumeration verifyUpgradeSequences = myVerifyUpgradeSequences.elements();
    while (verifyUpgradeSequences.hasMoreElements())
    {
      aPrintStream.println();
      ( (VerifyUpgradeSequence) verifyUpgradeSequences.nextElement()).print(
          aPrintStream,
          "  " + anIndentation);
    }
    Enumeration verifyUpdateSequences = myVerifyUpdateSequences.elements();
    while (verifyUpdateSequences.hasMoreElements())
    {
      aPrintStream.println();
      ( (VerifyUpdateSequence) verifyUpdateSequences.nextElement()).print(
          aPrintStream,
          "  " + anIndentation);
    }

    Enumeration upgradeSequences = myUpgradeSequences.elements();
    while (upgradeSequences.hasMoreElements())
    {
      aPrintStream.println();
      ( (UpgradeSequence) upgradeSequences.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    // UpdateSequence is a single optional child, printed after all UpgradeSequence entries.
    if (this.myUpdateSequence != null)
    {
      aPrintStream.println();
      myUpdateSequence.print(aPrintStream, "  " + anIndentation);
    }

    // Load modules come last among the children. After adaptLoadModules they are the facades taken
    // from the proxies, in the proxies' iteration order.
    Enumeration loadModules = myLoadModules.elements();
    while (loadModules.hasMoreElements())
    {
      aPrintStream.println();
      ( (LoadModule) loadModules.nextElement()).print(aPrintStream, "  " + anIndentation);
    }
    // A blank line, then the closing root tag at the caller's indentation, matching the start tag.
    aPrintStream.println();
    aPrintStream.println(anIndentation +
                         "</" +
                         RootElementName.UpgradePackage.getValue() +
                         ">");
  }

  /**
   * Replaces the list reference without copying it. Passing null would make print and validate
   * throw, because both enumerate this field without a check.
   */
  public void setBasedOn(Vector aBasedOn)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setBasedOn(BasedOn aBasedOn)",
                         "aBasedOn: " + aBasedOn);
    }
    myBasedOn = aBasedOn;
  }

  /**
   * Overrides any parsed CppUpVersion; null removes it from print and from the per-child validate
   * step.
   */
  public void setCPP_UP_Version(CPP_UP_Version aCPP_UP_Version)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setCPP_UP_Version(CPP_UP_Version aCPP_UP_Version)",
                         "aCPP_UP_Version: " + aCPP_UP_Version);
    }
    myCPP_UP_Version = aCPP_UP_Version;
  }

  /**
   * Affects only print, which adds the delta notice line when true.
   */
  public void setDeltaGenerationMode(boolean aDeltaMode)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setDeltaGenerationMode(boolean aDeltaMode)",
                         "aDeltaMode: " + aDeltaMode);
    }
    myDeltaGenerationMode = aDeltaMode;
  }

  /**
   * Replaces the reference, so the caller's Vector becomes this object's state; null is not
   * checked here and would break print and validate.
   */
  public void setExplicitAdditions(Vector aExplicitAddition)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setExplicitAdditions(Vector aExplicitAddition)",
                         "aExplicitAddition: " + aExplicitAddition);
    }
    myExplicitAddition = aExplicitAddition;
  }

  /**
   * Same reference-sharing rule as the other list setters; elements must be DeltaAddition for
   * print and validate to cast them.
   */
  public void setDeltaAdditions(Vector aDeltaAdditions)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setDeltaAdditions(Vector aDeltaAdditions)",
                         "aDeltaAdditions: " + aDeltaAdditions);
    }
    myDeltaAdditions = aDeltaAdditions;
  }

  /**
   * Elements must be ExplicitReplacement objects, because print and validate cast each one.
   */
  public void setExplicitReplacement(Vector aExplicitReplacement)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setExplicitReplacement(Vector aExplicitReplacement)",
                         "aExplicitReplacement: " + aExplicitReplacement);
    }
    myExplicitReplacement = aExplicitReplacement;
  }

  /**
   * This setter and the three that follow have no trace block and, like the others, keep the given
   * Vector without copying or null-checking it.
   */
  public void setInstallSequences(Vector anInstallSequences)
  {
    myInstallSequences = anInstallSequences;
  }

  public void setVerifySequences(Vector aVerifySequences)
  {
    myVerifySequences = aVerifySequences;
  }

  public void setVerifyUpdateSequences(Vector aVerifyUpdateSequences)
  {
    myVerifyUpdateSequences = aVerifyUpdateSequences;
  }

  public void setVerifyUpgradeSequences(Vector aVerifyUpgradeSequences)
  {
    myVerifyUpgradeSequences = aVerifyUpgradeSequences;
  }

  /**
   * Unlike setType, this also updates the shared information at once, so later document objects
   * see the new default without a call to setCommonDocumentInformation.
   */
  public void setIgnoreUnknownAttributes(String anIgnoreUnknownAttributes)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setIgnoreUnknownAttributes(String anIgnoreUnknownAttributes)",
                         "anIgnoreUnknownAttributes: " + anIgnoreUnknownAttributes);
    }
    myIgnoreUnknownAttributes = anIgnoreUnknownAttributes;
    this.setCommonDocumentInformationIgnoreUnknownAttributes(
        myIgnoreUnknownAttributes);
  }

  /**
   * Keeps the raw string and at once sets the shared ignore-unknown-elements default: exact "yes"
   * gives true, and anything else, including null, gives false.
   */
  public void setIgnoreUnknownElements(String anIgnoreUnknownElements)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setIgnoreUnknownElements(String anIgnoreUnknownElements)",
                         "anIgnoreUnknownElements: " + anIgnoreUnknownElements);
    }
    myIgnoreUnknownElements = anIgnoreUnknownElements;
    this.setCommonDocumentInformationIgnoreUnknownElements(
        myIgnoreUnknownElements);
  }

  public void setInstallUp(InstallUp aInstallUp)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setInstallUp(InstallUp aInstallUp)",
                         "aInstallUp: " + aInstallUp);
    }
    myInstallUp = aInstallUp;
  }

  /**
   * Rebuilds the load module list from proxies, in the collection's iteration order. A null
   * collection throws before the list is cleared, leaving it intact. An element that is not a
   * LoadModuleProxyInterface throws after clearing, leaving only the modules already added. The
   * optimized flag is not changed.
   */
  public void adaptLoadModules(Collection aLoadModuleProxies)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "adaptLoadModule(Vector aLoadModule)",
                         "aLoadModule: " + aLoadModuleProxies);
    }

    Iterator iterator = aLoadModuleProxies.iterator();

    // Clears the existing Vector in place instead of making a new one, so any reference obtained
    // from getLoadModules sees the rebuilt contents.
    myLoadModules.clear();

    while (iterator.hasNext())
    {
      LoadModuleProxyInterface lmProxy = (LoadModuleProxyInterface) iterator.
          next();
      LoadModule lmFacade = lmProxy.getLoadModule();
      myLoadModules.addElement(lmFacade);
    }
  }

  /**
   * Same pattern for PIU types: iterator first, so a null collection fails before anything is
   * cleared, then a clear in place and one facade appended per proxy. myPiuTypesIsOptimized is
   * left as it was.
   */
  public void adaptPiuTypes(Collection aPiuTypeProxies)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "adaptPiuTypes(Vector aPiuTypes)",
                         "aPiuTypes: " + aPiuTypeProxies);
    }

    Iterator iterator = aPiuTypeProxies.iterator();

    myPiuTypes.clear();

    while (iterator.hasNext())
    {
      PiuTypeProxyInterface piuProxy = (PiuTypeProxyInterface) iterator.
          next();
      PiuType piuFacade = piuProxy.getPiuType();
      myPiuTypes.addElement(piuFacade);
    }
  }

  /**
   * Replaces the list reference; the optimized flag for load modules is not reset, so
   * isLoadModulesOptimized may stay true for a new list.
   */
  public void setLoadModule(Vector aLoadModule)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setLoadModule(Vector aLoadModule)",
                         "aLoadModule: " + aLoadModule);
    }
    myLoadModules = aLoadModule;
  }

  /**
   * Overrides the single ManagedElement; null makes print and validate skip it.
   */
  public void setManagedElement(ManagedElement aManagedElement)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setManagedElement(ManagedElement aManagedElement)",
                         "aManagedElement: " + aManagedElement);
    }
    myManagedElement = aManagedElement;
  }

  /**
   * A list with no PiuTypeRefs is stored as null, so print omits it and validate skips its own
   * check, though the count check still sees null. getPiuTypeRefs must not return null, or isEmpty
   * throws here.
   */
  public void setMandatoryPiuTypeList(MandatoryPiuTypeList
                                      aMandatoryPiuTypeList)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setMandatoryPiuTypeList (MandatoryPiuTypeList aMandatoryPiuTypeList)",
                         "aMandatoryPiuTypeList: " + aMandatoryPiuTypeList);
    }
    if (aMandatoryPiuTypeList != null &&
        aMandatoryPiuTypeList.getPiuTypeRefs().isEmpty() == true)
    {
      myMandatoryPiuTypeList = null;
    }
    else
    {
      myMandatoryPiuTypeList = aMandatoryPiuTypeList;
    }
  }

  /**
   * Same rule as the mandatory list: a non-null list whose PiuTypeRefs is empty is dropped to
   * null, and a non-empty list or a null argument is stored as given.
   */
  public void setCommonPiuTypeList(CommonPiuTypeList
                                   aCommonPiuTypeList)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setCommonPiuTypeList (CommonPiuTypeList aCommonPiuTypeList)",
                         "aCommonPiuTypeList: " + aCommonPiuTypeList);
    }

    if (aCommonPiuTypeList != null &&
        aCommonPiuTypeList.getPiuTypeRefs().isEmpty() == true)
    {
      myCommonPiuTypeList = null;
    }
    else
    {
      myCommonPiuTypeList = aCommonPiuTypeList;
    }
  }

  /**
   * Unlike the mandatory and common setters, an empty list is kept as it is; null would break
   * print and validate.
   */
  public void setNodeTypeSpecificPiuTypeList(Vector
                                             aNodeTypeSpecificPiuTypeList)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setNodeTypeSpecificPiuTypeList(Vector aNodeTypeSpecificPiuTypeList)",
                         "aNodeTypeSpecificPiuTypeList: " +
                         aNodeTypeSpecificPiuTypeList);
    }
    myNodeTypeSpecificPiuTypeList = aNodeTypeSpecificPiuTypeList;
  }

  /**
   * Replaces the PIU type list without touching myPiuTypesIsOptimized.
   */
  public void setPiuType(Vector aPiuType)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setPiuType(Vector aPiuType)",
                         "aPiuType: " + aPiuType);
    }
    myPiuTypes = aPiuType;
  }

  public void setSubrackProdType(Vector aSubrackProdType)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setSubrackProdType(Vector aSubrackProdType)",
                         "aSubrackProdType: " + aSubrackProdType);
    }
    mySubrackProdType = aSubrackProdType;
  }

  /**
   * Stores the Transform without tracing; print does not write this field.
   */
  public void setTransform(Transform aTransform)
  {
    myTransform = aTransform;
  }

  public void setProductData(ProductData aProductData)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setProductData(ProductData aProductData)",
                         "aProductData: " + aProductData);
    }
    myProductData = aProductData;
  }

  /**
   * Replaces the repertoire list without touching myRepertoiresIsOptimized.
   */
  public void setRepertoire(Vector aRepertoire)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setRepertoire(Vector aRepertoire)",
                         "aRepertoire: " + aRepertoire);
    }
    myRepertoires = aRepertoire;
  }

  /**
   * Affects only print, which adds the selective notice line when true.
   */
  public void setSelectiveGenerationMode(boolean aSelectiveMode)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setSelectiveGenerationMode(boolean aSelectiveMode)",
                         "aSelectiveMode: " + aSelectiveMode);
    }
    mySelectiveGenerationMode = aSelectiveMode;
  }

  /**
   * Stores the raw type only; the HW_sensitive cross-check is applied later by validate, not here.
   */
  public void setType(String aType)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setType(String aType)",
                         "aType: " + aType);
    }
    myType = aType;
  }

  public void setUP_CompatibilityIndex(UP_CompatibilityIndex
                                       anUP_CompatibilityIndex)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setUP_CompatibilityIndex(UP_CompatibilityIndex anUP_CompatibilityIndex)",
                         "anUP_CompatibilityIndex: " + anUP_CompatibilityIndex);
    }
    myUP_CompatibilityIndex = anUP_CompatibilityIndex;
  }

  /**
   * The cast needs the argument to be an UpgradeLogic instance or null; any other implementation
   * of UpgradeLogicInterface throws ClassCastException and leaves the field unchanged.
   */
  public void setUpgradeLogic(UpgradeLogicInterface anUpgradeLogicProxy)
  {
    myUpgradeLogic = (UpgradeLogic) anUpgradeLogicProxy;
  }

  public void setUpgradeSequence(Vector anUpgradeSequence)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setUpgradeSequence(Vector aUpgradeSequence)",
                         "aUpgradeSequence: " + anUpgradeSequence);
    }
    myUpgradeSequences = anUpgradeSequence;
  }

  public void setUpgradeWindow(UpgradeWindow anUpgradeWindow)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setUpgradeWindow(UpgradeWindow aUpgradeWindow)",
                         "aUpgradeWindow: " + anUpgradeWindow);
    }
    myUpgradeWindow = anUpgradeWindow;
  }

  /**
   * Also updates the shared syntax version at once: a non-empty value is passed on as given, while
   * null or "" makes it "L".
   */
  public void setSyntaxVersion(String aSyntaxVersion)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setSyntaxVersion(String aSyntaxVersion)",
                         "aSyntaxVersion: " + aSyntaxVersion);
    }
    mySyntaxVersion = aSyntaxVersion;
    this.setCommonDocumentInformationSyntaxVersion(mySyntaxVersion);
  }

  /**
   * Checks the whole tree in three stages: each root attribute, then the count of each main
   * element through MainElementNames, then each child's own validate in print order.
   * IllegalAttributeValueException, from validateHwSensitiveAndType, must be a ValidateException
   * subtype or unchecked, since this method declares only ValidateException.
   */
  public void validate() throws ValidateException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "validate( )");
    }

    //Validate attributes
    UpgradePackageAttributeName.Type.validate(myType, super.getLocatorData());

    // Each attribute constant validates its own raw string, null when absent, with the locator
    // data from ParsedData so an error can name the place in the file.
    UpgradePackageAttributeName.IgnoreUnknownAttributes.validate(
        myIgnoreUnknownAttributes, super.getLocatorData());

    UpgradePackageAttributeName.IgnoreUnknownElements.validate(
        myIgnoreUnknownElements, super.getLocatorData());

    UpgradePackageAttributeName.SyntaxVersion.validate(mySyntaxVersion,
        super.getLocatorData());

    UpgradePackageAttributeName.HW_sensitive.validate(myHW_Sensitive,
        super.getLocatorData());

    // TransformUnknownValues is validated here, though isTransformUnknownValues reads the same
    // field only as an exact "yes".
    UpgradePackageAttributeName.TransformUnknownValues.validate(myTransformUnknownValues,
        super.getLocatorData());
    UpgradePackageAttributeName.IsSignedSW.validate(myIsSignedSW,
            super.getLocatorData());
    UpgradePackageAttributeName.IsObsoleteLmUP.validate(myIsObsoleteLmUP,
        super.getLocatorData());

    // The cross-attribute rule is checked after every single-attribute check, so a value that is
    // invalid alone fails before the combination is looked at.
    validateHwSensitiveAndType(myType, myHW_Sensitive, super.getLocatorData());

    //Validate main elements
    try
    {
      // Each main element name is looked up and given either the single object, possibly null, or
      // the whole Vector, so the count limits live in MainElementNames rather than here.
      MainElementNames.get("ProductData").validate(
          myProductData,
          super.getLocatorData());
      MainElementNames.get("CppUpVersion").validate(
          myCPP_UP_Version,
          super.getLocatorData());
      MainElementNames.get("UpCompatibilityIndex").
          validate(myUP_CompatibilityIndex,
                   super.getLocatorData());
      MainElementNames.get("BasedOn").validate(
          myBasedOn,
          super.getLocatorData());
      MainElementNames.get("ManagedElement").
          validate(myManagedElement,
                   super.getLocatorData());
      MainElementNames.get("InstallUp").validate(
          myInstallUp,
          super.getLocatorData());
      MainElementNames.get("UpgradeWindow").
          validate(myUpgradeWindow,
                   super.getLocatorData());
      MainElementNames.get("UpgradeLogic").validate(
          myUpgradeLogic,
          super.getLocatorData());
      MainElementNames.get("PiuType").validate(
          myPiuTypes,
          super.getLocatorData());
      MainElementNames.get("SubrackProdType").validate(
          mySubrackProdType,
          super.getLocatorData());
      MainElementNames.get("MandatoryPiuTypeList").
          validate(myMandatoryPiuTypeList,
                   super.getLocatorData());
      MainElementNames.get("CommonPiuTypeList").
          validate(myCommonPiuTypeList,
                   super.getLocatorData());
      MainElementNames.get("NodeTypeSpecificPiuTypeList").validate(
          myNodeTypeSpecificPiuTypeList,
          super.getLocatorData());
      MainElementNames.get("Repertoire").validate(
          myRepertoires,
          super.getLocatorData());
      MainElementNames.get("ExplicitReplacement").
          validate(myExplicitReplacement,
                   super.getLocatorData());
      MainElementNames.get("ExplicitAddition").
          validate(myExplicitAddition,
                   super.getLocatorData());
      MainElementNames.get("DeltaAddition").
          validate(myDeltaAdditions,
                   super.getLocatorData());
      MainElementNames.get("InstallSequence").
          validate(myInstallSequences,
                   super.getLocatorData());
      MainElementNames.get("VerifySequence").
          validate(myVerifySequences,
                   super.getLocatorData());
      MainElementNames.get("VerifyUpgradeSequence").
          validate(myVerifyUpgradeSequences,
                   super.getLocatorData());
      MainElementNames.get("VerifyUpdateSequence").
          validate(myVerifyUpdateSequences,
                   super.getLocatorData());
      MainElementNames.get("UpgradeSequence").
          validate(myUpgradeSequences,
                   super.getLocatorData());
      MainElementNames.get("UpdateSequence").
          validate(myUpdateSequence,
                   super.getLocatorData());
      MainElementNames.get("LoadModule").validate(
          myLoadModules,
          super.getLocatorData());

      MainElementNames.get("Transform").validate(
          myTransform, super.getLocatorData());

    }
    catch (InvalidMainElementNameException exception)
    {
      // A lookup failure becomes a ValidateException holding only the toString text of the
      // original exception.
      throw new ValidateException(exception.toString());
    }

    //Validate sub elements
    if (myProductData != null)
    {
      // ProductData gets its own validate plus an extra length check through ProductDataValidator.
      // The bounds are 8 to 36 for the type designation and 1 to 10 for the version, and the root
      // name is passed along with three flags.
      myProductData.validate();
      final int TypeDesignationMinLength = 8;
      final int TypeDesignationMaxLength = 36;
      final int VersionMinLength = 1;
      final int VersionMaxLength = 10;
      ProductDataValidator.validate(myProductData,
                                    TypeDesignationMinLength,
                                    TypeDesignationMaxLength,
                                    VersionMinLength,
                                    VersionMaxLength,
                                    true,
                                    true,
                                    RootElementName.UpgradePackage.getValue(),
                                    true);
    }
    // Child checks run in the same order print uses, and each single child is skipped when null.
    if (myCPP_UP_Version != null)
    {
      myCPP_UP_Version.validate();
    }
    if (myUP_CompatibilityIndex != null)
    {
      myUP_CompatibilityIndex.validate();
    }
    // Each list is checked element by element in order; if a child's validate throws, the
    // remaining children are not checked.
    Enumeration basedOns = myBasedOn.elements();
    while (basedOns.hasMoreElements())
    {
      ( (BasedOn) basedOns.nextElement()).validate();
    }
    if (myManagedElement != null)
    {
      myManagedElement.validate();
    }
    if (myInstallUp != null)
    {
      myInstallUp.validate();
    }
    if (myUpgradeWindow != null)
    {
      myUpgradeWindow.validate();
    }
    if (myUpgradeLogic != null)
    {
      myUpgradeLogic.validate();
    }
    Enumeration piuTypes = myPiuTypes.elements();
    while (piuTypes.hasMoreElements())
    {
      ( (PiuType) piuTypes.nextElement()).validate();
    }
    Enumeration subrackProdType = mySubrackProdType.elements();
    while (subrackProdType.hasMoreElements())
    {
      ( (SubrackProdType) subrackProdType.nextElement()).validate();
    }
    // A mandatory or common list emptied through its setter is null here and skipped.
    if (myMandatoryPiuTypeList != null)
    {
      myMandatoryPiuTypeList.validate();
    }
    if (myCommonPiuTypeList != null)
    {
      myCommonPiuTypeList.validate();
    }
    Enumeration nodeTypeSpecificPiuTypeList = myNodeTypeSpecificPiuTypeList.
        elements();
    while (nodeTypeSpecificPiuTypeList.hasMoreElements())
    {
      ( (NodeTypeSpecificPiuTypeList) nodeTypeSpecificPiuTypeList.nextElement()).
          validate();
    }

    Enumeration repertoires = myRepertoires.elements();
    while (repertoires.hasMoreElements())
    {
      ( (Repertoire) repertoires.nextElement()).validate();
    }

    Enumeration explicitAdditions = myExplicitAddition.elements();
    while (explicitAdditions.hasMoreElements())
    {
      ( (ExplicitAddition) explicitAdditions.nextElement()).validate();
    }
    Enumeration deltaAdditions = myDeltaAdditions.elements();
    while (deltaAdditions.hasMoreElements())
    {
      ( (DeltaAddition) deltaAdditions.nextElement()).validate();
    }
    Enumeration explicitReplacement = myExplicitReplacement.elements();
    while (explicitReplacement.hasMoreElements())
    {
      ( (ExplicitReplacement) explicitReplacement.nextElement()).validate();
    }
    Enumeration installSequences = myInstallSequences.elements();
    while (installSequences.hasMoreElements())
    {
      ( (InstallSequence) installSequences.nextElement()).validate();
    }
    Enumeration verifySequences = myVerifySequences.elements();
    while (verifySequences.hasMoreElements())
    {
      ( (VerifySequence) verifySequences.nextElement()).validate();
    }
    Enumeration verifyUpgradeSequences = myVerifyUpgradeSequences.elements();
    while (verifyUpgradeSequences.hasMoreElements())
    {
      ( (VerifyUpgradeSequence) verifyUpgradeSequences.nextElement()).validate();
    }
    Enumeration verifyUpdateSequences = myVerifyUpdateSequences.elements();
    while (verifyUpdateSequences.hasMoreElements())
    {
      ( (VerifyUpdateSequence) verifyUpdateSequences.nextElement()).validate();
    }
    Enumeration upgradeSequences = myUpgradeSequences.elements();
    while (upgradeSequences.hasMoreElements())
    {
      ( (UpgradeSequence) upgradeSequences.nextElement()).validate();
    }
    if (myUpdateSequence != null)
    {
      myUpdateSequence.validate();
    }
    // Load modules are checked last, matching their place at the end of print.
    Enumeration loadModules = myLoadModules.elements();
    while (loadModules.hasMoreElements())
    {
      ( (LoadModule) loadModules.nextElement()).validate();
    }
  }

  //Private methods

  // HwSensitive is not allowed when type is Selective or Delta
  private void validateHwSensitiveAndType(String aType, String aHwSensitive,
                                           Locator aLocator) throws IllegalAttributeValueException
  {
    // A null type, meaning the attribute is absent, passes without any check. Type is compared
    // ignoring case, so "selective", "SELECTIVE" and "Selective" are treated alike.
    if (aType != null)
    {
      // Only the Selective and Delta types have a restriction; any other type string allows
      // HW_sensitive freely.
      if (aType.equalsIgnoreCase("Selective"))
      {
        // HwSensitive is not allowed if type is selective
        if ((aHwSensitive != null) && (aHwSensitive.equalsIgnoreCase("yes")))
        {
          // Example: type "selective" with HW_sensitive "YES" reaches this call, because both
          // comparisons ignore case. HW_sensitive "no" or null passes.
          errorIllegalAttributeValue(this.getClass(),
                                     "validateHwSensitiveAndType(String aType, String aHwSensitive)",
                                     RootElementName.UpgradePackage.getValue(),
                                     UpgradePackageAttributeName.Type.getValue(),
                                     aType,
                                     aType,
                                     " HwSensitive is not allowed when type is selective.",
                                     aLocator);
        }
      }
      else if (aType.equalsIgnoreCase("Delta"))
      {
        // Same test for delta: type "Delta" with HW_sensitive "yes" is reported, and type "Delta"
        // with HW_sensitive absent passes.
        if ((aHwSensitive != null) && (aHwSensitive.equalsIgnoreCase("yes")))
        {
          errorIllegalAttributeValue(this.getClass(),
                                     "validateHwSensitiveAndType(String aType, String aHwSensitive)",
                                     RootElementName.UpgradePackage.getValue(),
                                     UpgradePackageAttributeName.Type.getValue(),
                                     aType,
                                     aType,
                                     " HwSensitive is not allowed when type is delta.",
                                     aLocator);
        }
      }
    }
  }


  /**
   * BasedOn has no count limit here: every occurrence is appended, and the new object is returned
   * from the Vector's last slot. aDocumentObjectName is used only in the trace.
   */
  private DocumentObjectInterface createBasedOn(String aDocumentObjectName,
                                                AttributeList
                                                anAttributeList,
                                                Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createBasedOn(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myBasedOn.addElement(new BasedOn(anAttributeList, aLocator));

    return (BasedOn) myBasedOn.lastElement();
  }

  /**
   * Single child: the first CppUpVersion is stored and returned. A second one leaves the first in
   * place and is reported with MoreElementsThanExpected; whatever errorUnexpectedElement returns
   * becomes the result.
   */
  private DocumentObjectInterface createCPP_UP_Version(String aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createCPP_UP_Version(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    if (myCPP_UP_Version == null)
    {
      myCPP_UP_Version = new CPP_UP_Version(anAttributeList, aLocator);
      return myCPP_UP_Version;
    }
    else
    {
      String reason = "createCPP_UP_Version(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Appends each ExplicitAddition in document order and returns the newly added element.
   */
  private DocumentObjectInterface createExplicitAddition(String aDocumentObjectName,
                                                         AttributeList
                                                         anAttributeList,
                                                         Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createExplicitAddition(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myExplicitAddition.addElement(new ExplicitAddition(anAttributeList,
        aLocator));
    return (ExplicitAddition) myExplicitAddition.lastElement();
  }

  /**
   * Appends each DeltaAddition in document order and returns it; duplicates are allowed at parse
   * time.
   */
  private DocumentObjectInterface createDeltaAddition(String aDocumentObjectName,
      AttributeList
      anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createDeltaAddition(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myDeltaAdditions.addElement(new DeltaAddition(anAttributeList,
        aLocator));
    return (DeltaAddition) myDeltaAdditions.lastElement();
  }

  /**
   * Appends each ExplicitReplacement and returns it; count rules, if any, are left to the
   * MainElementNames check in validate.
   */
  private DocumentObjectInterface createExplicitReplacement(String aDocumentObjectName,
      AttributeList
      anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createExplicitReplacement(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myExplicitReplacement.addElement(new ExplicitReplacement(anAttributeList,
        aLocator));
    return (ExplicitReplacement) myExplicitReplacement.lastElement();
  }

  /**
   * Single child: a second InstallUp is reported as more elements than expected, and the first one
   * stays stored.
   */
  private DocumentObjectInterface createInstallUp(String aDocumentObjectName,
                                                  AttributeList
                                                  anAttributeList,
                                                  Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createInstallUp(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    if (myInstallUp == null)
    {
      myInstallUp = new InstallUp(anAttributeList, aLocator);
      return myInstallUp;
    }
    else
    {
      String reason = "createInstallUp(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Clears the load module optimized flag before appending, so any new module makes isOptimized
   * false until optimize runs again.
   */
  private DocumentObjectInterface createLoadModule(String aDocumentObjectName,
                                                   AttributeList
                                                   anAttributeList,
                                                   Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createLoadModule(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    myLoadModulesIsOptimized = false;
    myLoadModules.addElement(new LoadModule(anAttributeList, aLocator));
    return (LoadModule) myLoadModules.lastElement();
  }

  /**
   * Single child: only the first ManagedElement is kept; a second one is reported as
   * MoreElementsThanExpected.
   */
  private DocumentObjectInterface createManagedElement(String aDocumentObjectName,
      AttributeList
      anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createManagedElement(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    if (myManagedElement == null)
    {
      myManagedElement = new ManagedElement(anAttributeList, aLocator);
      return myManagedElement;
    }
    else
    {
      String reason = "createManagedElement(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Like createLoadModule, this clears the PIU type optimized flag first, then appends and returns
   * the new PiuType.
   */
  private DocumentObjectInterface createPiuType(String aDocumentObjectName,
                                                AttributeList
                                                anAttributeList,
                                                Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createPiuType(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    myPiuTypesIsOptimized = false;
    myPiuTypes.addElement(new PiuType(anAttributeList, aLocator));
    return (PiuType) myPiuTypes.lastElement();
  }

  /**
   * Appends without a limit and without touching any optimized flag.
   */
  private DocumentObjectInterface createSubrackProdType(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createSubrackProdType(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    mySubrackProdType.addElement(new SubrackProdType(anAttributeList, aLocator));
    return (SubrackProdType) mySubrackProdType.lastElement();
  }

  /**
   * Single child. Its constructor takes the locator first and the attributes second, the reverse
   * of most children here.
   */
  private DocumentObjectInterface createMandatoryPiuTypeList(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
        ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createMandatoryPiuTypeList(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    if (myMandatoryPiuTypeList == null)
    {
      myMandatoryPiuTypeList = new MandatoryPiuTypeList(aLocator,
          anAttributeList);
      return myMandatoryPiuTypeList;
    }
    else
    {
      String reason = "createMandatoryPiuTypeList(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(
          UnexpectedElementReason.MoreElementsThanExpected,
          reason,
          RootElementName.UpgradePackage.getValue(),
          aDocumentObjectName,
          aLocator);
    }
  }

  /**
   * Single child with the same reversed constructor order; a second CommonPiuTypeList is reported
   * and not stored.
   */
  private DocumentObjectInterface createCommonPiuTypeList(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
        ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createCommonPiuTypeList(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    if (myCommonPiuTypeList == null)
    {
      myCommonPiuTypeList = new CommonPiuTypeList(aLocator, anAttributeList);
      return myCommonPiuTypeList;
    }
    else
    {
      String reason = "createCommonPiuTypeList(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Unlike the mandatory and common lists, any number of node-type-specific lists are appended.
   */
  private DocumentObjectInterface createNodeTypeSpecificPiuTypeList(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
        ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createNodeTypeSpecificPiuTypeList(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myNodeTypeSpecificPiuTypeList.addElement(new NodeTypeSpecificPiuTypeList(
        anAttributeList, aLocator));
    return (NodeTypeSpecificPiuTypeList) myNodeTypeSpecificPiuTypeList.
        lastElement();
  }

  /**
   * Single child: the first UpgradeLogic is stored, and a later one goes to errorUnexpectedElement
   * with MoreElementsThanExpected.
   */
  private DocumentObjectInterface createUpgradeLogic(String aDocumentObjectName,
      AttributeList
      anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createUpgradeLogic(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    if (myUpgradeLogic == null)
    {
      myUpgradeLogic = new UpgradeLogic(anAttributeList, aLocator);
      return myUpgradeLogic;
    }
    else
    {
      String reason = "createUpgradeLogic(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Single child: only the first ProductData is kept; a second one is reported and its attributes
   * are not stored.
   */
  private DocumentObjectInterface createProductData(String aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    if (myProductData == null)
    {
      myProductData = new ProductData(anAttributeList, aLocator);
      return myProductData;
    }
    else
    {
      String reason = "createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Clears the repertoire optimized flag, then appends and returns the new Repertoire.
   */
  private DocumentObjectInterface createRepertoire(String aDocumentObjectName,
                                                   AttributeList
                                                   anAttributeList,
                                                   Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createRepertoire(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }
    myRepertoiresIsOptimized = false;
    myRepertoires.addElement(new Repertoire(anAttributeList, aLocator));
    return (Repertoire) myRepertoires.lastElement();
  }

  /**
   * Single child: the first UpCompatibilityIndex is stored, and any later one is reported as more
   * elements than expected.
   */
  private DocumentObjectInterface createUP_CompatibilityIndex(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
        ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createUP_CompatibilityIndex(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    if (myUP_CompatibilityIndex == null)
    {
      myUP_CompatibilityIndex = new UP_CompatibilityIndex(anAttributeList,
          aLocator);
      return myUP_CompatibilityIndex;
    }
    else
    {
      String reason = "createUP_CompatibilityIndex(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Appends each InstallSequence in document order and returns it.
   */
  private DocumentObjectInterface createInstallSequence(String
      aDocumentObjectName,
      AttributeList
      anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                        25))
    {
        UpgradeTrace.debug(getClass(),
                        25,
                        "createInstallSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                        "aDocumentObjectName: " + aDocumentObjectName +
                        "\n\tanAttributeList: " + anAttributeList +
                        "\n\taLocator: " + aLocator);
    }

    myInstallSequences.addElement(new InstallSequence(anAttributeList, aLocator));
    return (InstallSequence) myInstallSequences.lastElement();
  }

  /**
   * Appends each VerifySequence and returns it; there is no count limit at parse time.
   */
  private DocumentObjectInterface createVerifySequence(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createVerifySequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myVerifySequences.addElement(new VerifySequence(anAttributeList,
                                                    aLocator));
    return (VerifySequence) myVerifySequences.lastElement();
  }

  /**
   * Appends each VerifyUpgradeSequence and returns it.
   */
  private DocumentObjectInterface createVerifyUpgradeSequence(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createVerifyUpgradeSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myVerifyUpgradeSequences.addElement(new VerifyUpgradeSequence(
        anAttributeList,
        aLocator));
    return (VerifyUpgradeSequence) myVerifyUpgradeSequences.lastElement();
  }

  /**
   * Appends each VerifyUpdateSequence and returns it.
   */
  private DocumentObjectInterface createVerifyUpdateSequence(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
        ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createVerifyUpdateSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    myVerifyUpdateSequences.addElement(new VerifyUpdateSequence(
        anAttributeList,
        aLocator));
    return (VerifyUpdateSequence) myVerifyUpdateSequences.lastElement();
  }

  /**
   * UpgradeSequence is a list, unlike UpdateSequence, so every occurrence is appended and
   * returned.
   */
  private DocumentObjectInterface createUpgradeSequence(String
      aDocumentObjectName,
      AttributeList
      anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                        25))
    {
        UpgradeTrace.debug(getClass(),
                        25,
                        "createUpgradeSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                        "aDocumentObjectName: " + aDocumentObjectName +
                        "\n\tanAttributeList: " + anAttributeList +
                        "\n\taLocator: " + aLocator);
    }

    myUpgradeSequences.addElement(new UpgradeSequence(anAttributeList, aLocator));
    return (UpgradeSequence) myUpgradeSequences.lastElement();
  }

  /**
   * Single child: a second UpgradeWindow is reported as MoreElementsThanExpected and the first
   * stays.
   */
  private DocumentObjectInterface createUpgradeWindow(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createUpgradeWindow(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    if (myUpgradeWindow == null)
    {
      myUpgradeWindow = new UpgradeWindow(anAttributeList, aLocator);
      return myUpgradeWindow;
    }
    else
    {
      String reason = "createUpgradeWindow(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Single child, but a second Transform is reported with SubElementNotAllowed, where the other
   * single children use MoreElementsThanExpected.
   */
  private DocumentObjectInterface createTransform(String
                                                  aDocumentObjectName,
                                                  AttributeList
                                                  anAttributeList,
                                                  Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                        25))
    {
        UpgradeTrace.debug(getClass(),
                        25,
                        "createTransform(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                        "aDocumentObjectName:" + aDocumentObjectName +
                        "\n\tanAttributeList: " + anAttributeList +
                        "\n\taLocator:" + aLocator);
    }

    if (myTransform == null)
    {
      myTransform = new Transform(anAttributeList, aLocator);
      return myTransform;
    }
    else
    {
      String reason = "createTransform(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }


  /**
   * Acts on the shared instance, not on this object, so its effect reaches every document object
   * that uses CommonDocumentObjectInformation.
   */
  private void resetCommonDocumentInformationIgnoredUnknownAttributes()
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "resetCommonDocumentInformationIgnoredUnknownAttributes( )");
    }
    CommonDocumentObjectInformation.getInstance().
        resetIgnoredUnknownAttributes();
  }

  /**
   * Same for ignored sub-elements. It is called only from setCommonDocumentInformation, after the
   * flags and version are set.
   */
  private void resetCommonDocumentInformationIgnoredUnknownSubElements()
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "resetCommonDocumentInformationIgnoredUnknownSubElements( )");
    }
    CommonDocumentObjectInformation.getInstance().
        resetIgnoredUnknownSubElements();
  }

  /*
    Set the value of attribute ignore unknown attributes to be used as default
   for the other document objects. Value "yes" sets the default as true, every
   other value sets it as false.
   */
  private void setCommonDocumentInformationIgnoreUnknownAttributes(
      String anIgnoreUnknownAttributes)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setCommonDocumentInformationIgnoreUnknownAttributes(String anIgnoreUnknownAttributes)",
                         "anIgnoreUnknownAttributes: " + anIgnoreUnknownAttributes);
    }
    // The outer test only keeps equals from being called on null. Null and "" reach the same false
    // as any other non-"yes" value, and the match is case-sensitive, so "YES" also gives false.
    if (anIgnoreUnknownAttributes != null &&
        !anIgnoreUnknownAttributes.equals(""))
    {
      if (anIgnoreUnknownAttributes.equals("yes"))
      {
        CommonDocumentObjectInformation.getInstance().
            setIgnoreUnknownAttributes(true);
      }
      else
      {
        CommonDocumentObjectInformation.getInstance().
            setIgnoreUnknownAttributes(false);
      }
    }
    else
    {
      CommonDocumentObjectInformation.getInstance().setIgnoreUnknownAttributes(
          false);
    }
  }

  /*
   Set the value of attribute ignore unknown elements to be used as default for
   the other document objects. Value "yes" sets the default as true, every other
   value sets it as false.
   */
  private void setCommonDocumentInformationIgnoreUnknownElements(
      String anIgnoreUnknownElements)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setCommonDocumentInformationIgnoreUnknownElements(String anIgnoreUnknownElements)",
                         "anIgnoreUnknownElements: " + anIgnoreUnknownElements);
    }
    // Same mapping as for attributes: exact "yes" gives true, and null, "", "no" or "Yes" give
    // false.
    if (anIgnoreUnknownElements != null &&
        !anIgnoreUnknownElements.equals(""))
    {
      if (anIgnoreUnknownElements.equals("yes"))
      {
        CommonDocumentObjectInformation.getInstance().setIgnoreUnknownElements(
            true);
      }
      else
      {
        CommonDocumentObjectInformation.getInstance().setIgnoreUnknownElements(
            false);
      }
    }
    else
    {
      CommonDocumentObjectInformation.getInstance().
          setIgnoreUnknownElements(false);
    }
  }

  private void setCommonDocumentInformationSyntaxVersion(String aSyntaxVersion)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setCommonDocumentInformationSyntaxVersion(String aSyntaxVersion)",
                         "aSyntaxVersion: " + aSyntaxVersion);
    }
    // A null or empty version falls back to "L" in the shared instance; any other string, whether
    // valid or not, is passed on unchanged, since the check against allowed values happens in
    // validate.
    if (aSyntaxVersion != null &&
        !aSyntaxVersion.equals(""))
    {
      CommonDocumentObjectInformation.getInstance().
          setSyntaxVersion(aSyntaxVersion);
    }
    else
    {
      CommonDocumentObjectInformation.getInstance().setSyntaxVersion("L");
    }
  }

  /**
   * Null is allowed and makes print skip general comments; otherwise every element must be a
   * String, because print casts each one.
   */
  public void setGeneralComments(Vector theGeneralComments){
    myGeneralComments = theGeneralComments;
  }

  /**
   * UpdateSequence is a single child: the first is stored, and a second is reported as more
   * elements than expected.
   */
  private DocumentObjectInterface createUpdateSequence(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "createUpdateSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    if (myUpdateSequence == null)
    {
      myUpdateSequence = new UpdateSequence(anAttributeList, aLocator);
      return myUpdateSequence;
    }
    else
    {
      String reason = "createUpdateSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)";
      return super.errorUnexpectedElement(UnexpectedElementReason.
                                          MoreElementsThanExpected,
                                          reason,
                                          RootElementName.UpgradePackage.getValue(),
                                          aDocumentObjectName,
                                          aLocator);
    }
  }

  /**
   * Null unless one UpdateSequence was created or set.
   */
  public UpdateSequence getUpdateSequence()
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getUpdateSequence( )");
    }
    return myUpdateSequence;
  }

  /**
   * Replaces the single UpdateSequence; null removes it from print and from the child validation.
   */
  public void setUpdateSequence(UpdateSequence anUpdateSequence)
  {
    if (UpgradeTrace.valid(this.getClass(),
                           25))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setUpdateSequence(Vector anUpdateSequence)",
                         "anUpdateSequence: " + anUpdateSequence);
    }
    myUpdateSequence = anUpdateSequence;
  }

  /**
   * The raw HW_sensitive string; validate compares it to "yes" ignoring case when the type is
   * Selective or Delta.
   */
  public String getHW_Sensitive()
  {
    if (UpgradeTrace.valid(this.getClass(),
                        25))
    {
        UpgradeTrace.debug(getClass(),
                        25,
                        "getHW_Sensitive( )");
    }
    return myHW_Sensitive;
  }

  /**
   * Stores the value without checking it against the type; the Selective and Delta restriction is
   * enforced only when validate runs.
   */
  public void setHW_Sensitive(String aString)
  {
    if (UpgradeTrace.valid(this.getClass(),
                        25))
    {
        UpgradeTrace.debug(getClass(),
                        25,
                        "setHW_Sensitive( )",
                        "aString: " + aString);
    }
    myHW_Sensitive = aString;
  }

  /**
   * The raw IsSignedSW string, null when absent. It is printed as given and checked by its
   * attribute constant in validate.
   */
  public String getIsSignedSW()
  {
      if (UpgradeTrace.valid(this.getClass(),
                   25))
      {
          UpgradeTrace.debug(getClass(),
                  25,
                  "getIsSignedSW( )");
      }
    return myIsSignedSW;
  }

  /**
   * Stores the raw value; no shared information and no flag depend on it.
   */
  public void setIsSignedSW(String aString)
  {
      if (UpgradeTrace.valid(this.getClass(),
                   25))
      {
          UpgradeTrace.debug(getClass(),
                  25,
                  "setIsSignedSW( )",
                  "aString: " + aString);
      }
    myIsSignedSW = aString;
  }

  /**
   * The raw IsObsoleteLmUP string, null when absent.
   */
  public String getIsObsoleteLmUP()
  {
      if (UpgradeTrace.valid(this.getClass(),
                   25))
      {
          UpgradeTrace.debug(getClass(),
                  25,
                  "getIsObsoleteLmUP( )");
      }

    return myIsObsoleteLmUP;
  }

  /**
   * Stores the raw value; it is checked only when validate runs.
   */
  public void setIsObsoleteLmUP(String aString)
  {
    if (UpgradeTrace.valid(this.getClass(),
                          25
                          ))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "setIsObsoleteLmUP( )",
                         "aString: " + aString);
    }
    myIsObsoleteLmUP = aString;
  }

  /**
   * Null when absent from the document, or when setMandatoryPiuTypeList received a list with no
   * PiuTypeRefs.
   */
  public MandatoryPiuTypeList getMandatoryPiuTypeList()
  {
    if (UpgradeTrace.valid(this.getClass(),
                          25
                          ))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getMandatoryPiuTypeList");
    }
    return myMandatoryPiuTypeList;
  }

  /**
   * Null when absent, or when it was set to a list with no PiuTypeRefs.
   */
  public CommonPiuTypeList getCommonPiuTypeList()
  {
    if (UpgradeTrace.valid(this.getClass(),
                          25
                          ))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getCommonPiuTypeList");
    }
    return myCommonPiuTypeList;
  }

  /**
   * Returns the live Vector of node-type-specific lists, never null unless null was set.
   */
  public Vector getNodeTypeSpecificPiuTypeList()
  {
    if (UpgradeTrace.valid(this.getClass(),
                          25
                          ))
    {
      UpgradeTrace.debug(getClass(),
                         25,
                         "getNodeTypeSpecificPiuTypeList()");
    }
    return myNodeTypeSpecificPiuTypeList;
  }

  /**
   * True only when all three flags are true. A new object reports false even with empty lists,
   * because the flags start false until optimize runs.
   */
  public boolean isOptimized()
  {
    boolean isOptimized = false;
    if(isLoadModulesOptimized() &&
        isPiuTypesOptimized() &&
        isRepertoiresOptimized() ){
       isOptimized = true;
    }

    return isOptimized;
  }

  /**
   * Cleared by createLoadModule and set by optimize; setLoadModule and adaptLoadModules leave it
   * unchanged.
   */
  public boolean isLoadModulesOptimized()
  {
      return myLoadModulesIsOptimized;
  }

  public boolean isPiuTypesOptimized()
  {
      return myPiuTypesIsOptimized;
  }

  public boolean isRepertoiresOptimized()
  {
      return myRepertoiresIsOptimized;
  }

  //Attributes
  static private String myXML_VersionAndEncoding =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
  /**
   * Static header lines shared by all instances; print writes them in this order before anything
   * else.
   */
  static private String myDocType = "<!DOCTYPE UpgradePackage>";
  /**
   * Printed as a comment line straight after the DOCTYPE line.
   */
  static private String myDocTypeAsItShouldBe =
      "<!--DOCTYPE UpgradePackage SYSTEM \"file:///C:\\SystemUpgrade\\UpgradePackage_PE1.dtd\"-->";
  /**
   * Printed only when delta generation mode is set.
   */
  static private String myDeltaInformation =
      "<!-- This Upgrade Control File is automatically generated as a result of a Delta Upgrade Package -->";
  /**
   * Printed only when selective generation mode is set.
   */
  static private String mySelectiveInformation =
      "<!-- This Upgrade Control File is automatically generated as a result of a Selective Upgrade Package -->";

  /**
   * Both modes start false and are read only by print.
   */
  private boolean myDeltaGenerationMode = false;
  private boolean mySelectiveGenerationMode = false;

  /**
   * Raw root attribute strings: null means the attribute was absent or was never set, and print
   * skips each null one.
   */
  private String myHW_Sensitive = null;
  /**
   * Read by isTransformUnknownValues and validate only; print does not write it.
   */
  private String myTransformUnknownValues = null;
  private String myType = null;
  private String myIgnoreUnknownAttributes = null;
  private String myIgnoreUnknownElements = null;
  private String mySyntaxVersion = null;
  private String myIsSignedSW = null;
  private String myIsObsoleteLmUP = null;

  /**
   * Null by default; print checks for that before enumerating it.
   */
  private Vector myGeneralComments = null;
  /**
   * Each list starts as an empty Vector with initial capacity 1. It grows as the create methods
   * append, and stays non-null unless a setter stores null.
   */
  private Vector myUpgradeSequences = new Vector(1);
  private Vector myInstallSequences = new Vector(1);
  private Vector myVerifySequences = new Vector(1);
  private Vector myVerifyUpgradeSequences = new Vector(1);
  private Vector myVerifyUpdateSequences = new Vector(1);

  /**
   * The load module, PIU type and repertoire lists each have an optimized flag below.
   */
  private Vector myPiuTypes = new Vector(1);
  private Vector mySubrackProdType = new Vector(1);
  private Vector myLoadModules = new Vector(1);
  private Vector myBasedOn = new Vector(1);
  private Vector myRepertoires = new Vector(1);

  private Vector myExplicitReplacement = new Vector(1);
  private Vector myExplicitAddition = new Vector(1);

  private Vector myDeltaAdditions = new Vector(1);

  /**
   * Single children stay null until their create method or setter stores one; print and child
   * validation skip each null one.
   */
  private UpdateSequence myUpdateSequence = null;
  private UpgradeWindow myUpgradeWindow = null;
  private ProductData myProductData = null;
  private InstallUp myInstallUp = null;
  private CPP_UP_Version myCPP_UP_Version = null;
  private UP_CompatibilityIndex myUP_CompatibilityIndex = null;
  private ManagedElement myManagedElement = null;
  /**
   * Besides staying null when absent, the mandatory and common lists become null when set with no
   * PiuTypeRefs.
   */
  private MandatoryPiuTypeList myMandatoryPiuTypeList = null;
  private CommonPiuTypeList myCommonPiuTypeList = null;
  /**
   * Although its type name ends in List, this field is a Vector of several
   * NodeTypeSpecificPiuTypeList objects.
   */
  private Vector myNodeTypeSpecificPiuTypeList = new Vector(1);
  private UpgradeLogic myUpgradeLogic = null;
  private Transform myTransform = null;

  /**
   * All three start false. createLoadModule, createPiuType and createRepertoire clear their own
   * flag, and optimize sets all three.
   */
  private boolean myLoadModulesIsOptimized = false;
  private boolean myPiuTypesIsOptimized = false;
  private boolean myRepertoiresIsOptimized = false;

}
