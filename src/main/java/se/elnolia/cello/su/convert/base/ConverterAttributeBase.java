package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.HashMap;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.su.convert.attribute.ConverterAttributeType;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;

/**
 * Base class for an attribute to be converted.
 * 
 */
public abstract class ConverterAttributeBase {

	/** The new attribute type to be converted to. */
	protected ConverterAttributeType myConvertAttributeType = null;

	/** The new name of the attribute. */
	protected String myName = null;

	/** The new is AVC is notifier. */
	protected Boolean myIsAVC_Notifier = null;

	/** The original name of the attribute. */
	protected String myPreviousName = null;

	/** The original is AVC notifier. */
	protected Boolean myPreviousIsAVC_Notifier = null;

	/** A HashMap of the original values of the attribute. */
	protected HashMap myPreviousValues = new HashMap(1);

	/**
	 * Protected constructor.
	 * 
	 * @param aConvertAttributeType
	 *            Object.
	 * @param anAttributeName
	 *            name of the attribute.
	 */
	protected ConverterAttributeBase(ConverterAttributeType aConvertAttributeType, String anAttributeName) {
		myConvertAttributeType = aConvertAttributeType;
		myName = anAttributeName;
	}

	/**
	 * Protected constructor.
	 * 
	 * @param aConvertAttributeType
	 *            Object.
	 * @param anAttributeName
	 *            name of the attribute.
	 * @param anIsAVC_Notifier
	 *            if the attribute is an AVC notifier.
	 */
	protected ConverterAttributeBase(ConverterAttributeType aConvertAttributeType, String anAttributeName, Boolean anIsAVC_Notifier) {

		myConvertAttributeType = aConvertAttributeType;
		myName = anAttributeName;
		myIsAVC_Notifier = anIsAVC_Notifier;
	}

	/**
	 * Get the persistent attribute.
	 * 
	 * @return the persistent attribute.
	 */
	public abstract Attribute getPersistentAttribute();

	/**
	 * Get the previous value for this attribute as a string.
	 * 
	 * @param aLdn
	 *            the Local Distinguished name of the MO.
	 * @return the value as a string.
	 * @throws ConverterAttributeException
	 */
	public abstract String getPreviousValueAsString(String aLdn) throws ConverterAttributeException;

	/**
	 * Set the name of the attribute to be converted to.
	 * 
	 * @param anAttributeName
	 *            name of the attribute.
	 */
	public void setName(String anAttributeName) {
		// TO BE OVERIDDEN if an instance needs specific action
	}

	/**
	 * Get the previous name of the attribute as a string.
	 * 
	 * @return name of the attribute.
	 */
	public String getPreviousNameAsString() {
		// With no previous name recorded, the current name stands for it, so an attribute that was
		// never renamed reports the same name for both.
		if (myPreviousName == null) {
			return getName();
		} else {
			return myPreviousName;
		}
	}

	/**
	 * Get the is AVC notifier as a string.
	 * 
	 * @return "true" if this attribute is an AVC notifier, otherwise "false".
	 */
	public String getPreviousIsAVC_NotifierAsString() {

		if (myPreviousIsAVC_Notifier == null) {
			// This falls back to the new flag, and it throws if neither the previous nor the new
			// flag was ever set.
			return getIsAVC_Notifier().toString();
		} else {
			return myPreviousIsAVC_Notifier.toString();
		}
	}

	/**
	 * Add the previous value for this attribute to the memory.
	 * 
	 * @param aLdn
	 *            the LDN for trace.
	 * @param aMoAttribute
	 *            the MO Attribute object to take the value from.
	 * @throws ConverterAttributeException
	 */
	public abstract void addPreviousValue(String aLdn, Attribute aMoAttribute) throws ConverterAttributeException;

	/**
	 * Get the type of convert attribute.
	 * 
	 * @return the type of convert attribute.
	 */
	public ConverterAttributeType getConvertAttributeType() {
		return myConvertAttributeType;
	}

	/**
	 * Get the name of the attribute to be converted to.
	 * 
	 * @return the new attribute name.
	 */
	public String getName() {
		return myName;
	}

	/**
	 * Get the IsAVC_Notifier of the attribute to be converted to.
	 * 
	 * @return the new attribute is AVC notifier.
	 */
	public Boolean getIsAVC_Notifier() {
		return myIsAVC_Notifier;
	}

	/**
	 * Get the LDNs for the MOs that this attribute will be converted for.
	 * 
	 * @return a Collection of Strings.
	 */
	public Collection getPreviousValueLdns() {
		// Returns a live key view, so LDNs added later through addPreviousValue show up in it.
		return myPreviousValues.keySet();
	}

	/**
	 * Return as a formated string a description of this attribute.
	 * 
	 * @return as a formated string.
	 */
	public String toString() {
		// This throws if the attribute type is null.
		return new StringBuffer().append("\n\tConvertAttributeType: ").append(myConvertAttributeType.getValue())
				.append("\n\t\tName: ").append(myName).append("\n\t\tPreviousName: ").append(myPreviousName)
				.append("\n\t\tIsAVC_Notifier: ").append(myIsAVC_Notifier).append("\n\t\tPreviousAVC_Notifier: ")
				.append(myPreviousIsAVC_Notifier).toString();

	}
}
