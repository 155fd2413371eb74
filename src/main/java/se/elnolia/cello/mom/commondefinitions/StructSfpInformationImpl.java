/*
 * Converts SfpInformation structures between generic Structs, prefixed
 * StructParameter/ArrayParameter trees and StructAttributes, using the member-name constants and
 * defaults of StructSfpInformation. Reading parameters back through toStruct and toStructArray
 * trims the two string members. Writing through toStructParameter, toArrayParameter and
 * toStructAttribute substitutes defaults for absent strings, requires sfpState and checks it
 * against EnumSfpState.VALUES_ARRAY. Child parameters are named parent, underscore, member, which
 * is the prefix toStruct removes. All methods are static with no shared state.
 */
package se.elnolia.cello.mom.commondefinitions;

import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructSfpInformationImpl extends StructSfpInformation {

  /**
   * Children whose stripped name matches none of the three members keep their name but get a null
   * value. Strings are trimmed here but not when writing, so leading or trailing spaces that were
   * written out are dropped on the way back.
   */
  public static Struct toStruct(final StructParameter structParameter) {
    final int size = structParameter.size();
    // member parameter names are prefixed with the struct name and a separator
    final int nameLength = structParameter.getName().length() + 1;
    final String[] memberNames = new String[size];
    final Object[] memberValues = new Object[size];
    for (int i = 0; i < size; i++) {
      final Parameter parameter = structParameter.get(i);
      // Example: a parent named sfp gives nameLength 4, so the child sfp_sfpType becomes sfpType.
      memberNames[i] = parameter.getName().substring(nameLength);
      if (memberNames[i].equals(SFP_PRODUCT_NUMBER)) {
        memberValues[i] = ((StringParameter) parameter).getValue().trim();
      } else if (memberNames[i].equals(SFP_TYPE)) {
        memberValues[i] = ((StringParameter) parameter).getValue().trim();
      } else if (memberNames[i].equals(SFP_STATE)) {
        memberValues[i] = new Integer(((SignedIntParameter) parameter).getValue());
      }
    }
    return new StructImpl(memberNames, memberValues);
  }

  /**
   * Each array element must be a StructParameter; an empty array parameter yields an empty array.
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
   * Iterates the fixed member list rather than structValue's members, so the output order is
   * product number, type, state, and any extra members are ignored. The first failing member
   * throws, so no partial result is returned.
   */
  public static StructParameter toStructParameter(final Struct structValue, final String moFdn,
      final String parameterName) throws MoAccessException {
    final StructParameter structParameter = new StructParameter(parameterName);
    String sfpProductNumber = null;
    String sfpType = null;
    Long sfpState = null;

    for (int i = 0; i < ELEMENT_NAMES.length; i++) {
      final String memberName = ELEMENT_NAMES[i];
      final Object memberValue = structValue.getValue(memberName);

      if (memberName.equals(SFP_PRODUCT_NUMBER)) {
        // An absent product number or type is not an error, because the matching default constant
        // is written instead; only a non-String value throws.
        if (memberValue == null) {
          sfpProductNumber = SFP_PRODUCT_NUMBER_DEFAULT;
        } else {
          if (memberValue instanceof String) {
            sfpProductNumber = (String) memberValue;
          } else {
            throw new WrongAttributeTypeException(SFP_PRODUCT_NUMBER, moFdn);
          }
        }
        structParameter.add(new StringParameter(parameterName + "_" + SFP_PRODUCT_NUMBER,
            sfpProductNumber));
      } else if (memberName.equals(SFP_TYPE)) {
        if (memberValue == null) {
          sfpType = SFP_TYPE_DEFAULT;
        } else {
          if (memberValue instanceof String) {
            sfpType = (String) memberValue;
          } else {
            throw new WrongAttributeTypeException(SFP_TYPE, moFdn);
          }
        }
        structParameter
            .add(new StringParameter(parameterName + "_" + SFP_TYPE, sfpType));
      } else if (memberName.equals(SFP_STATE)) {
        // sfpState has no default, so its absence is reported as ValueOutOfRangeException for
        // moFdn.
        if (memberValue == null) {
          throw new ValueOutOfRangeException("Missing member " + memberName
              + " in Struct + SfpInformation", moFdn);
        }
        if (!(memberValue instanceof Integer)) {
          throw new WrongAttributeTypeException(SFP_STATE, moFdn);
        }
        // Besides being an Integer, the state must match a value listed in
        // EnumSfpState.VALUES_ARRAY.
        if (!MoAttributeValidator.isWithinEnum((Integer) memberValue,
            EnumSfpState.VALUES_ARRAY)) {
          throw new ValueOutOfRangeException(SFP_STATE, moFdn);
        }
        structParameter.add(new SignedIntParameter(parameterName + "_" + SFP_STATE,
            (Integer) memberValue));
      } else {
        // Reached only if ELEMENT_NAMES is changed to hold a name outside the three constants.
        throw new NoSuchAttributeException(memberName, TYPE_NAME);
      }
    }

    return structParameter;
  }

  /**
   * Arrays longer than arraySize throw ConfigurationMismatchException, while shorter or empty ones
   * pass. Elements are named parameterName plus Element, so for sfpList the state child is
   * sfpListElement_sfpState. The first invalid element aborts the whole conversion.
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
   * Mirrors the defaults and checks of toStructParameter, but emits StringAttribute and
   * IntegerAttribute elements named by the bare member name, each with readOnlyFlag, inside a
   * StructAttribute typed SfpInformation.
   */
  public static StructAttribute toStructAttribute(final Struct structValue,
      final boolean readOnlyFlag, final String moFdn) throws MoAccessException {
    final StructAttribute structAttribute =
        new StructAttribute(TYPE_NAME, readOnlyFlag);
    String sfpProductNumber = null;
    String sfpType = null;
    Long sfpState = null;

    for (int i = 0; i < ELEMENT_NAMES.length; i++) {
      final String memberName = ELEMENT_NAMES[i];
      final Object memberValue = structValue.getValue(memberName);

      if (memberName.equals(SFP_PRODUCT_NUMBER)) {
        if (memberValue == null) {
          sfpProductNumber = SFP_PRODUCT_NUMBER_DEFAULT;
        } else {
          if (memberValue instanceof String) {
            sfpProductNumber = (String) memberValue;
          } else {
            throw new WrongAttributeTypeException(SFP_PRODUCT_NUMBER, moFdn);
          }
        }
        structAttribute.addElement(new StringAttribute(SFP_PRODUCT_NUMBER, readOnlyFlag,
            sfpProductNumber));
      } else if (memberName.equals(SFP_TYPE)) {
        if (memberValue == null) {
          sfpType = SFP_TYPE_DEFAULT;
        } else {
          if (memberValue instanceof String) {
            sfpType = (String) memberValue;
          } else {
            throw new WrongAttributeTypeException(SFP_TYPE, moFdn);
          }
        }
        structAttribute.addElement(new StringAttribute(SFP_TYPE, readOnlyFlag, sfpType));
      } else if (memberName.equals(SFP_STATE)) {
        if (memberValue == null) {
          throw new ValueOutOfRangeException("Missing member " + memberName
              + " in Struct + SfpInformation", moFdn);
        }
        if (!(memberValue instanceof Integer)) {
          throw new WrongAttributeTypeException(SFP_STATE, moFdn);
        }
        if (!MoAttributeValidator.isWithinEnum((Integer) memberValue,
            EnumSfpState.VALUES_ARRAY)) {
          throw new ValueOutOfRangeException(SFP_STATE, moFdn);
        }
        structAttribute.addElement(new IntegerAttribute(SFP_STATE, readOnlyFlag,
            (Integer) memberValue));
      } else {
        throw new NoSuchAttributeException(memberName, TYPE_NAME);
      }
    }
    return structAttribute;
  }

}
