/*
 * Converts DscpPbit structures between three forms: the generic Struct of name/value pairs, the
 * StructParameter/ArrayParameter form whose member names carry a parent prefix, and the
 * StructAttribute form. toStruct and toStructArray read parameters back into Structs.
 * toStructParameter, toArrayParameter and toStructAttribute go the other way and validate each
 * member first. Both directions share one naming rule: a member parameter is called parent name,
 * underscore, member name, and toStruct strips exactly that prefix. All methods are static and
 * keep no state.
 */
package se.elnolia.cello.mom.commondefinitions;

import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructDscpPbitImpl extends StructDscpPbit {

  /**
   * Builds a Struct whose member order follows the parameter's children. A child whose stripped
   * name is neither dscp nor pbit keeps its name but gets a null value. A dscp or pbit child that
   * is not a SignedIntParameter fails on the cast.
   */
  public static Struct toStruct(final StructParameter structParameter) {
    final int size = structParameter.size();
    // member parameter names are prefixed with the struct name and a separator
    final int nameLength = structParameter.getName().length() + 1;
    final String[] memberNames = new String[size];
    final Object[] memberValues = new Object[size];
    for (int i = 0; i < size; i++) {
      final Parameter parameter = structParameter.get(i);
      // Example: a parent named qos gives nameLength 4, so the child qos_dscp yields the substring
      // dscp.
      memberNames[i] = parameter.getName().substring(nameLength);
      if (memberNames[i].equals("dscp")) {
        memberValues[i] = new Integer(((SignedIntParameter) parameter).getValue());
      } else if (memberNames[i].equals("pbit")) {
        memberValues[i] = new Integer(((SignedIntParameter) parameter).getValue());
      }
    }
    return new StructImpl(memberNames, memberValues);
  }

  /**
   * Converts each element independently, and every element must be a StructParameter or the cast
   * fails. An empty array parameter gives an empty Struct array.
   */
  public static Struct[] toStructArray(final ArrayParameter arrayParameter) {
    final int size = arrayParameter.size();
    final Struct[] structArray = new Struct[size];
    for (int i = 0; i < size; i++) {
      structArray[i] = toStruct((StructParameter) arrayParameter.get(i));
    }
    return structArray;
  }

  /**
   * Walks ELEMENT_NAMES rather than the Struct's own members, so extra members in structValue are
   * ignored and the output order follows ELEMENT_NAMES. Each member must be present and an
   * Integer, and is range-checked before it is added. The first failing member throws, so no
   * partial parameter is returned.
   */
  public static StructParameter toStructParameter(final Struct structValue, final String moFdn,
      final String parameterName) throws MoAccessException {
    final StructParameter structParameter = new StructParameter(parameterName);
    Long dscp = null;
    Long pbit = null;

    for (int i = 0; i < ELEMENT_NAMES.length; i++) {
      final String memberName = ELEMENT_NAMES[i];
      final Object memberValue = structValue.getValue(memberName);

      if (memberName.equals("dscp")) {
        if (memberValue == null) {
          // A missing member is reported as an out-of-range value tied to the managed object moFdn
          // rather than as a missing attribute.
          throw new ValueOutOfRangeException("Missing member " + memberName
              + " in Struct + DscpPbit", moFdn);
        }
        if (!(memberValue instanceof Integer)) {
          throw new WrongAttributeTypeException("dscp", moFdn);
        }
        // dscp is passed to the validator with bounds 0 and 63; pbit below uses 0 and 7.
        MoAttributeValidator
            .checkIntegerAttribute("dscp", (Integer) memberValue, 0, 63, moFdn);
        // The child name uses the underscore separator that toStruct strips, so qos plus dscp
        // gives qos_dscp.
        structParameter.add(new SignedIntParameter(parameterName + "_" + "dscp",
            (Integer) memberValue));
      } else if (memberName.equals("pbit")) {
        if (memberValue == null) {
          throw new ValueOutOfRangeException("Missing member " + memberName
              + " in Struct + DscpPbit", moFdn);
        }
        if (!(memberValue instanceof Integer)) {
          throw new WrongAttributeTypeException("pbit", moFdn);
        }
        MoAttributeValidator
            .checkIntegerAttribute("pbit", (Integer) memberValue, 0, 7, moFdn);
        structParameter.add(new SignedIntParameter(parameterName + "_" + "pbit",
            (Integer) memberValue));
      } else {
        // Reached only when ELEMENT_NAMES lists a name other than dscp or pbit.
        throw new NoSuchAttributeException(memberName, "DscpPbit");
      }
    }

    return structParameter;
  }

  /**
   * Rejects inputs longer than arraySize with ConfigurationMismatchException, while shorter
   * arrays, including empty ones, pass. Each element is named parameterName plus Element, so for
   * qosList the members become qosListElement_dscp and qosListElement_pbit.
   */
  public static ArrayParameter toArrayParameter(final Struct[] structValueArray,
      final String moFdn, final String parameterName, final int arraySize)
      throws MoAccessException {
    if (structValueArray.length > arraySize) {
      throw new ConfigurationMismatchException(parameterName, moFdn);
    }
    final ArrayParameter arrayParameter = new ArrayParameter(parameterName);
    for (int i = 0; i < structValueArray.length; i++) {
      final StructParameter structParameter =
          toStructParameter(structValueArray[i], moFdn, parameterName + "Element");
      arrayParameter.add(structParameter);
    }
    return arrayParameter;
  }

  /**
   * Applies the same presence, type and range checks as toStructParameter, but builds a
   * StructAttribute typed DscpPbit. Its IntegerAttribute elements are named by the bare member
   * name and all carry readOnlyFlag.
   */
  public static StructAttribute toStructAttribute(final Struct structValue,
      final boolean readOnlyFlag, final String moFdn) throws MoAccessException {
    final StructAttribute structAttribute =
        new StructAttribute("DscpPbit", readOnlyFlag);
    Long dscp = null;
    Long pbit = null;

    for (int i = 0; i < ELEMENT_NAMES.length; i++) {
      final String memberName = ELEMENT_NAMES[i];
      final Object memberValue = structValue.getValue(memberName);

      if (memberName.equals("dscp")) {
        if (memberValue == null) {
          throw new ValueOutOfRangeException("Missing member " + memberName
              + " in Struct + DscpPbit", moFdn);
        }
        if (!(memberValue instanceof Integer)) {
          throw new WrongAttributeTypeException("dscp", moFdn);
        }
        MoAttributeValidator
            .checkIntegerAttribute("dscp", (Integer) memberValue, 0, 63, moFdn);
        structAttribute.addElement(new IntegerAttribute("dscp", readOnlyFlag,
            (Integer) memberValue));
      } else if (memberName.equals("pbit")) {
        if (memberValue == null) {
          throw new ValueOutOfRangeException("Missing member " + memberName
              + " in Struct + DscpPbit", moFdn);
        }
        if (!(memberValue instanceof Integer)) {
          throw new WrongAttributeTypeException("pbit", moFdn);
        }
        MoAttributeValidator
            .checkIntegerAttribute("pbit", (Integer) memberValue, 0, 7, moFdn);
        structAttribute.addElement(new IntegerAttribute("pbit", readOnlyFlag,
            (Integer) memberValue));
      } else {
        throw new NoSuchAttributeException(memberName, "DscpPbit");
      }
    }
    return structAttribute;
  }

}
