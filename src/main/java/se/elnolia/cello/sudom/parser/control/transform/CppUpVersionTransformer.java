package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

/**
 * Purpose:
 * Transforms the UCF message CPPUPVersion
 */
public class CppUpVersionTransformer extends ProductDataTransformerBase {
	
	/*************************************************************************************************
	 * Constants
	 ************************************************************************************************/
	
	public final static String ProductDataPath = "UpgradePackage/CppUpVersion/ProductData";


	/*************************************************************************************************
	 * Public
	 ************************************************************************************************/

	/**
	 * Purpose:
	 * Transforms the UCF message attribute specified by aTransformValueElement for the CPPUPVersion of the SUDOM which
	 * corresponds to aDOUP.  The UCF From value of the UCF attribute has been set correctly based upon the corresponding
	 * SUDOM attribute value before the corresponding UCF message was received.  The UCF To value of the UCF attribute
	 * must be set by the transformer based on the SUDOM and the consequent handling for the received message.
	 * 
	 * List of Attribute Types which may occur in the UCF Message CPPUPVersion:
	 * ProductData
	 * 
	 * @param aTransformValueElement The UCF attributes which require to be transformed.  One attribute per path is provided.
	 * @param aDOUP The corresponding SUDOM
	 */
	public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException {
		// Exact, case-sensitive match on the full path; any other path, including a deeper one
		// under ProductData, falls to the trace branch and leaves the SUDOM unchanged.
		if ( aTransformValueElement.getElementPath().equals(ProductDataPath) ) {
			transformProductDataAttribute(aTransformValueElement, aDOUP);
		} else {
			// An unknown path is logged at info level and ignored rather than raised as a
			// TransformException, so one stray attribute does not abort the whole message.
			UpgradeTrace.info(getClass(),
					"transformValue(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("Unexpected element path has been specified which is ignored").append("\n\t").
					append("UCF Element path: ").append(aTransformValueElement.getElementPath()).append("\n\t").
					append("UCF Attribute name: ").append(aTransformValueElement.getAttributeName()).append("\n\t").
					append("UCF From value: ").append(aTransformValueElement.getFrom()).append("\n\t").
					append("UCF To value: ").append(aTransformValueElement.getTo()).toString());
		}
	}

	/*************************************************************************************************
	 * Private
	 ************************************************************************************************/

	/**
	 * Transforms the ProductData attribute of the CPP_UP_Version element in the aDOUP SUDOM using
	 * applicable information in aTransformValueElement.
	 */
	private void transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException {
		// The guard keeps the StringBuffer and the toString of both arguments from being built
		// when trace level 25 is off.
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25,
					"transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("aTransformValueElement: ").append(aTransformValueElement).
					append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		// Delegates to the inherited overload that takes a collection; an empty collection from
		// getProductData means there is nothing to transform.
		transformProductDataAttribute(aTransformValueElement, getProductData(aDOUP));
	}

	/**
	 * Returns a collection of ProductData elements (list with one element) for the CPP_UP_Version
	 * element in the aDOUP SUDOM.
	 */
	private Collection getProductData(DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, new StringBuffer().append("getProductData(").append("DocumentObjectUpgradePackage aDOUP").append(")").
					append("aDOUP: ").append(aDOUP).toString());
		}
		// A HashSet holds at most one entry here, since only a single ProductData is added.
		Collection theProductData = new HashSet();
		CPP_UP_Version theCppUpVersion = aDOUP.getCPP_UP_Version();
		// A package without a CPP_UP_Version yields an empty collection instead of a null
		// dereference.
		if ( theCppUpVersion != null ) {
			// If getProductData returns null, the set holds a single null entry, which the
			// inherited overload receives as is.
			theProductData.add(theCppUpVersion.getProductData());
		}
		return theProductData;
	}
}
