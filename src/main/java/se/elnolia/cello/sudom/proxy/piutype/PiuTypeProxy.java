/*
 * Wraps a parsed PiuType and exposes its product data, PIU type data and program configurations
 * through PiuTypeProxyInterface, with debug tracing on many reads. The overloads that take a
 * PiuTypeMoSU_Access ignore that argument and call their no-argument twins. String settings from
 * the package data are turned into MO numbers: getRole and getDefAllowedSeqRestartsValue give
 * ints, and getDefaultPiuRoleValue gives a DefaultPiuRoleValue. getTransformedDefaultPiuRole runs
 * that value through a transform and maps the result back. Besides the wrapped PiuType, the only
 * state is a key fixed at construction and a program configuration snapshot built on first use.
 */
package se.elnolia.cello.sudom.proxy.piutype;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.ProgramConfigurationInterface;
import se.elnolia.cello.sudom.parser.dom.piutype.DefaultPiuRole;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuType;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataDefaultPiuRoleValue;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.proxy.subrackprodtype.EnumException;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeProxy implements PiuTypeProxyInterface {
  private PiuType                   myPiuType                 = null;
  /**
   * Product number and revision joined by "_": for example, number "123" and revision "R2A" give
   * "123_R2A". It is computed once in the constructor.
   */
  private String                    myKey                     = null;
  /**
   * Filled by the first getProgramConfigurationsDataOpt call and null until then.
   */
  private ProgramConfigurationsData myProgramConfigurationsData = null;

  public PiuType getPiuType() {
    return myPiuType;
  }

  /**
   * Constructor.
   * 
   * @param aPiuType
   *          A new instance to be represented.
   */
  public PiuTypeProxy(PiuType aPiuType) {
    // The debug text is built only when UpgradeTrace.valid allows this level, so the string
    // concatenation is skipped when tracing is off.
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "PiuTypeProxy(PiuType aPiuType)",
          "aPiuType: " + aPiuType);
    }

    // aPiuType and its product data must be non-null, because the key is read from them straight
    // away.
    myPiuType = aPiuType;
    myKey =
        myPiuType.getProductData().getNumber() + "_"
            + myPiuType.getProductData().getRevision();
  }

  public ProductDataInterface getProductData(
      PiuTypeMoSU_Access aPiuTypeMoSU_Access) {
    return getProductData();
  }

  public ProductDataInterface getProductData() {
    if (UpgradeTrace.valid(this.getClass(), 29)) {
      UpgradeTrace.debug(this.getClass(), 29,
          "getProductData() - PiuType prodNo: "
              + myPiuType.getProductData().getNumberRaw() + " rev: "
              + myPiuType.getProductData().getRevisionRaw());
    }
    return myPiuType.getProductData();
  }

  public String getProductDate() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductDate( )");
    }
    
    // Date, raw number and raw revision go through a ProductDataProxy wrapper, while the other
    // product getters read the PiuType's product data directly.
    return new ProductDataProxy(myPiuType.getProductData()).getDate();
  }

  public int getDefAllowedSeqRestartsValue(
      PiuTypeMoSU_Access aPiuTypeMoSU_Access) {
    return getDefAllowedSeqRestartsValue();
  }

  /**
   * This is a convenience method
   * <p>
   * Maps the default allowed sequential restarts string of the UCF to its
   * int value as defined in PiuType mo. "noLimits" maps to -1; any value not
   * recognised defaults to restarts with cold (2).
   * 
   * @return int representation of a decoded PiuType allowed sequential
   *         restarts
   */
  public int getDefAllowedSeqRestartsValue() {
    // The setting must be non-null, because each comparison below calls equals on it.
    String theDefAllowedSeqRestarts = myPiuType.getPiuTypeDataInterface()
        .getDefAllowedSeqRestarts();
    int theDefAllowedSeqRestartsInt = 2;
    if (theDefAllowedSeqRestarts
        .equals("enterAtCold")) {
      // Mapping: enterAtCold gives 2, enterAtColdWithTest 1, enterAtFaultMark 0 and enterAtWarm 3.
      // The comparisons are case-sensitive, so "EnterAtWarm" falls into the error branch and gives
      // 2.
      theDefAllowedSeqRestartsInt = 2;
    } else if (theDefAllowedSeqRestarts
        .equals("enterAtColdWithTest")) {
      theDefAllowedSeqRestartsInt = 1;
    } else if (theDefAllowedSeqRestarts
        .equals("enterAtFaultMark")) {
      theDefAllowedSeqRestartsInt = 0;
    } else if (theDefAllowedSeqRestarts
        .equals("enterAtWarm")) {
      theDefAllowedSeqRestartsInt = 3;
    } else if (theDefAllowedSeqRestarts
        .equals("noLimits")) {
      theDefAllowedSeqRestartsInt = -1;
    } else {
      UpgradeTrace
          .error(this.getClass(),
              "getDefAllowedSeqRestarts(PiuTypeMoSU_Access aPiuTypeMo)",
              // not the nicest but this should not happen...
              "Unexpected value in the UCF that not matches any of the allowed values defined by PiuType Mo (assuming value Restarts with cold).\n\ttheDefAllowedSeqRestarts (in UCF): "
                  + theDefAllowedSeqRestarts);
      theDefAllowedSeqRestartsInt = 2;
    }
    return theDefAllowedSeqRestartsInt;
  }

  public int getRole(PiuTypeMoSU_Access aPiuTypeMoSU_Access) {
    return getRole();
  }

  /**
   * This is a convenience method
   * <p>
   * Maps ucf role string ( DpuRole ) to Mo Role Integer enumeration.
   * 
   * @return int representation of the default PIU role
   */
  public int getRole() {
    // Starts as 3, which is kept when the role is null or matches none of the four names below.
    int theDefaultPiuRole = 3; // others
    if (getDefaultPiuRole() != null) {
      // This comparison ignores case and uses DefaultPiuRole values, whereas
      // getDefaultPiuRoleValue compares exactly against PiuTypeDataDefaultPiuRoleValue constants.
      // getDefaultPiuRole is called again for each test, so every test reads the PIU type data
      // anew and may write its own trace line.
      if (getDefaultPiuRole().equalsIgnoreCase(DefaultPiuRole.BP.getValue())) {
        theDefaultPiuRole = 2;
      } else if (getDefaultPiuRole().equalsIgnoreCase(DefaultPiuRole.MP.getValue())) {
        theDefaultPiuRole = 1;
      } else if (getDefaultPiuRole().equalsIgnoreCase(DefaultPiuRole.CMXB.getValue())) {
        theDefaultPiuRole = 4;
      } else if (getDefaultPiuRole().equalsIgnoreCase(DefaultPiuRole.GP.getValue())) {
        theDefaultPiuRole = 5;
      }
    }
    
    if (UpgradeTrace.valid(this.getClass(), 27)) {
      UpgradeTrace.debug(this.getClass(), 27,
          "getRole()",
          "getDefaultPiuRole(): " + getDefaultPiuRole() 
          + "REURNS - theDefaultPiuRole: " + theDefaultPiuRole);
    }

    return theDefaultPiuRole;
  }

  /**
   * This method is used to obtain the product information
   * 
   * @return String
   */
  public String getProductInformation() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductInformation()");
    }

    return myPiuType.getProductData().getInformation();
  }

  public PiuTypeDataInterface getPiuTypeDataInterface(
      PiuTypeMoSU_Access aPiuTypeMoSU_Access) {
    if (UpgradeTrace.valid(this.getClass(), 29)) {
      UpgradeTrace
          .debug(
              this.getClass(),
              29,
              "getPiuTypeDataInterface(PiuTypeMoSU_Access aPiuTypeMoSU_Access) - PiuType prodNo: "
                  + myPiuType.getProductData().getNumber() + " rev: "
                  + myPiuType.getProductData().getRevision());
    }
    return getPiuTypeDataInterface();
  }

  public PiuTypeDataInterface getPiuTypeDataInterface() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getPiuTypeDataInterface()");
    }

    // The no-argument form traces at level 25; the overload above traces the product number and
    // revision at level 29 first and then ends up here.
    return myPiuType.getPiuTypeDataInterface();
  }

  public Collection getMoConfigurationInterfaces(
      PiuTypeMoSU_Access aPiuTypeMoSU_Access) {
    return getMoConfigurationInterfaces();
  }

  public String getKey() {
    return myKey;
  }

  public Collection getMoConfigurationInterfaces() {
    if (UpgradeTrace.valid(this.getClass(), 29)) {
      UpgradeTrace.debug(this.getClass(), 29,
          "getMoConfigurationInterfaces() - PiuType prodNo: "
              + myPiuType.getProductData().getNumber() + " rev: "
              + myPiuType.getProductData().getRevision());
    }
    // The collection comes straight from the PiuType; this method makes no copy.
    return myPiuType.getMoConfigurationInterfaces();
  }

  public Collection getProgramConfigurationInterfaces(
      PiuTypeMoSU_Access aPiuTypeMoSU_Access) {
    if (UpgradeTrace.valid(this.getClass(), 29)) {
      UpgradeTrace
          .debug(
              this.getClass(),
              29,
              "getProgramConfigurationInterfaces(PiuTypeMoSU_Access aPiuTypeMoSU_Access) - PiuType prodNo: "
                  + myPiuType.getProductData().getNumber() + " rev: "
                  + myPiuType.getProductData().getRevision());
    }

    return getProgramConfigurationInterfaces();
  }

  public Collection getProgramConfigurationInterfaces() {
    return myPiuType.getProgramConfigurationInterfaces();
  }

  /**
   * This method is used to obtain the product locator string, that identifies a
   * specific product data item.
   * 
   * @return String
   */
  public String getProductLocatorString() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductLocatorString( )");
    }
    return myPiuType.getProductData().getLocatorString();
  }

  public String getProductName() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductName( )");
    }
    return myPiuType.getProductData().getName();
  }

  public String getProductNumber() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductNumber( )");
    }
    return myPiuType.getProductData().getNumber();
  }

  public String getProductNumberRaw() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductNumberRaw( )");
    }

    return new ProductDataProxy(myPiuType.getProductData()).getNumberRaw();
  }

  public String getProductRevision() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductRevision( )");
    }

    return myPiuType.getProductData().getRevision();
  }

  public String getProductRevisionRaw() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductRevisionRaw( )");
    }

    return new ProductDataProxy(myPiuType.getProductData()).getRevisionRaw();
  }

  public String getProductType() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProductType( )");
    }
    return myPiuType.getProductData().getType();
  }

  public String getDefAllowedSeqRestarts() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getDefAllowedSeqRestarts( )");
    }

    // Raw string that getDefAllowedSeqRestartsValue maps to an int.
    return myPiuType.getPiuTypeDataInterface().getDefAllowedSeqRestarts();
  }

  public String getDefaultPiuRole() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getDefaultPiuRole( )");
    }

    return myPiuType.getPiuTypeDataInterface().getDefaultPiuRole();
  }

  public DefaultPiuRoleValue getDefaultPiuRoleValue()
      throws PiuTypeProxyException {
    // OTHERS is the result for a null role and for any string equal to none of the five constants.
    // The OTHERS branch below only restates that result.
    DefaultPiuRoleValue theDefaultPiuRoleValue = DefaultPiuRoleValue.OTHERS;

    if (getDefaultPiuRole() != null) {
      if (getDefaultPiuRole().equals(PiuTypeDataDefaultPiuRoleValue.MP)) {
        theDefaultPiuRoleValue = DefaultPiuRoleValue.MP;
      } else if (getDefaultPiuRole().equals(PiuTypeDataDefaultPiuRoleValue.BP)) {
        theDefaultPiuRoleValue = DefaultPiuRoleValue.BP;
      } else if (getDefaultPiuRole().equals(PiuTypeDataDefaultPiuRoleValue.CMXB)) {
        theDefaultPiuRoleValue = DefaultPiuRoleValue.CMXB;
      } else if (getDefaultPiuRole().equals(PiuTypeDataDefaultPiuRoleValue.GP)) {
        theDefaultPiuRoleValue = DefaultPiuRoleValue.GP;
      } else if (getDefaultPiuRole()
          .equals(PiuTypeDataDefaultPiuRoleValue.OTHERS)) {
        theDefaultPiuRoleValue = DefaultPiuRoleValue.OTHERS;
      }
    }
    return theDefaultPiuRoleValue;
  }

  public String getDefaultPiuRoleAttributeName() {
    // Only the bare attribute name; DEFAULT_PIU_ROLE_ATTRIBUTE in the interface puts the
    // UpgradePackage/PiuType/PiuTypeData path in front of it.
    return PiuTypeDataAttributeName.DefaultPiuRole.getValue();
  }

  public ProgramConfigurationsData getProgramConfigurationsData() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProgramConfigurationsData( )");
    }
    ProgramConfigurationInterface programConfigurationInterface = null;
    // A new object is built on each call; an empty program configuration collection yields an
    // empty ProgramConfigurationsData.
    ProgramConfigurationsData programConfigurationsData = new ProgramConfigurationsData();
    for (final Iterator programConfigurationsIterator = myPiuType
        .getProgramConfigurations().iterator(); programConfigurationsIterator
        .hasNext();) {
      // Every element must be a ProgramConfigurationInterface, or the cast throws
      // ClassCastException.
      programConfigurationInterface = (ProgramConfigurationInterface) programConfigurationsIterator
          .next();
      // Only the tag, sub-parent LDN and MO type name are copied into the snapshot.
      programConfigurationsData
          .add(new ProgramConfigurationData(programConfigurationInterface
                  .getTag(), programConfigurationInterface.getSubParentLdn(),
                  programConfigurationInterface.getMoTypeName()));
    }
    return programConfigurationsData;
  }

  public DefaultPiuRoleValue getTransformedDefaultPiuRole(
      TransformProxyInterface aTransformProxyInterface)
      throws PiuTypeProxyException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getTransformedDefaultPiuRole(TransformProxyInterface aTransformProxyInterface)");
    }
    DefaultPiuRoleValue theDefaultPiuRoleValue;
    try {
      // The current role's description (OTHERS when unset) is looked up in the transform under the
      // DEFAULT_PIU_ROLE_ATTRIBUTE path, and the returned string is mapped back through
      // getInstance. If the transform turns the MP description into the GP description, the result
      // is DefaultPiuRoleValue.GP.
      theDefaultPiuRoleValue = DefaultPiuRoleValue
          .getInstance(aTransformProxyInterface
              .getTransformedValueForAttribute(DEFAULT_PIU_ROLE_ATTRIBUTE,
                  getDefaultPiuRoleValue().getDescription()));
      if (UpgradeTrace.valid(this.getClass(), 26)) {
        UpgradeTrace.debug(this.getClass(), 26,
            "existsTransformForAttribute(String anAbsoluteAttributeNamePath, String aFromValue)",
            "RETURNS - theDefaultPiuRoleValue: " + theDefaultPiuRoleValue);
      }
    } catch (EnumException theEnumException) {
      // A transformed string that names no role surfaces as PiuTypeProxyException carrying the
      // EnumException text from toString. Callers therefore only need to handle the proxy
      // exception.
      throw new PiuTypeProxyException(theEnumException.toString());
    }
    return theDefaultPiuRoleValue;
  }

  public ProgramConfigurationsData getProgramConfigurationsDataOpt() {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "getProgramConfigurationsDataOpt( )");
    }

    // Built on the first call, after which the same object is returned.
    // getProgramConfigurationsData, by contrast, rebuilds on every call.
    if (myProgramConfigurationsData == null) {
      myProgramConfigurationsData = getProgramConfigurationsData();
    }
    return myProgramConfigurationsData;
  }

}
