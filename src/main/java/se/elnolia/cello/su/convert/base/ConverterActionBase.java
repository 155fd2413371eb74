package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;

/**
 * Base class for the convert actions.
 */
public abstract class ConverterActionBase {

	/** The type of this action. */
	protected ConverterActionType myConverterActionType = null;

	/** The list of ConvertAttributes to be converted in this ConvertAction. */
	protected LinkedList myConverterAttributes = new LinkedList(); // of ConverterAttributeBase

	/** The Local Distinguished Name of the MO to be converted. */
	protected String myMoLdn = null;

	/**
	 * Execute this action on the given MoDatas.
	 * 
	 * @param aMoDatas
	 *            a Collection of MoData.
	 * @param aTypeName
	 *            the MO type name.
	 * @param aToVersion
	 *            the version to convert to.
	 */
	protected abstract void execute(Collection aMoDatas, String aTypeName, Integer aToVersion)
			throws SuConvertActionException;

	/**
	 * Protected constructor.
	 */
	protected ConverterActionBase(ConverterActionType aConverterActionType) {
		myConverterActionType = aConverterActionType;
	}

	/**
	 * Protected constructor.
	 */
	protected ConverterActionBase(ConverterActionType aConverterActionType, String aMoLdn) {
		myConverterActionType = aConverterActionType;
		myMoLdn = aMoLdn;
	}

	/**
	 * Verify that the MoType/LDN fits.
	 * 
	 * If the MoType/LDN does not fit following the actions on the Ldn in this ConverterAction object should
	 * not be executed.
	 */
	protected boolean isMatchingMoType(MoData anMoData, String aMoTypeName) {
		// if ldn is set, check if this moData ldn is matching
		boolean myMatchingMoType = false;
		// When an LDN is set it alone decides the match, so the type name is ignored; only when no
		// LDN is set does the MO type name have to match.
		if (myMoLdn != null) {
			if (myMoLdn.equals(anMoData.getLocalDistinguishedName())) {
				myMatchingMoType = true;
			}
		} else {
			// Compared case sensitively, and a null type name on the MoData would throw here.
			if (anMoData.getMoTypeName().equals(aMoTypeName)) {
				// moType is matching
				myMatchingMoType = true;
			}
		}
		return myMatchingMoType;
	}

	/**
	 * Add a ConverterAttribute to be converted for this action.
	 * 
	 * @param aConverterAttribute
	 *            a ConverterAttribute object.
	 */
	public void addConverterAttribute(ConverterAttributeBase aConverterAttribute) {
		// No check for null or duplicates; attributes are kept in insertion order.
		myConverterAttributes.add(aConverterAttribute);
	}

	/**
	 * Get all the Converter Attribute objects for this action.
	 * 
	 * @return a LinkedList of ConverterAttributeBase objects.
	 */
	public LinkedList getConverterAttributes() {
		// Returns the live list, so changes by the caller alter this action.
		return myConverterAttributes;
	}

	/**
	 * Get the type of this action.
	 * 
	 * @return a ConverterActionType object.
	 */
	public ConverterActionType getConverterActionType() {
		return myConverterActionType;
	}

	/**
	 * @return Returns the moLdn.
	 */
	public String getMoLdn() {
		return myMoLdn;
	}

	public String toString() {
		StringBuffer aBuffer = new StringBuffer();
		// The attribute list prints through each element's own toString.
		return aBuffer.append("\n\tConverterActionType: ").append(myConverterActionType).append("\n\tMoLdn: ")
				.append(myMoLdn).append("\n\tConverterAttributes: ").append(myConverterAttributes).toString();
	}
}
