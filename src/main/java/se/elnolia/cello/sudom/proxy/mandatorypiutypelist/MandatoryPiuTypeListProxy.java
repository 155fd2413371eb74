/*
 * Reads and edits the mandatory PIU type list of an upgrade package document, exchanging it as
 * ProductNumbersAndRevisions. The proxy holds the MandatoryPiuTypeList it was built with, or none,
 * and creates an empty list on the first write; every write then stores that list back into the
 * shared DocumentObjectUpgradePackage. Each read builds a new ProductNumbersAndRevisions from the
 * list's PiuTypeRefs. replacePiuTypeRefs applies each replacement in turn: it reads the current
 * types, rewrites them, and writes the whole set back with setPiuTypes.
 */
package se.elnolia.cello.sudom.proxy.mandatorypiutypelist;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.mandatorypiutypelist.MandatoryPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeReplacementContainer;

public class MandatoryPiuTypeListProxy implements MandatoryPiuTypeListProxyInterface {
	/**
	 * May be null until a non-empty addPiuTypes or any setPiuTypes call creates it; reads treat
	 * null as an empty list.
	 */
	private MandatoryPiuTypeList myMandatoryPiuTypeList = null;
	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

	public MandatoryPiuTypeListProxy( MandatoryPiuTypeList anMandatoryPiuTypeList,
					DocumentObjectUpgradePackage aDocumentObjectUpgradePackage ) {
		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace
					.debug( this.getClass(),
									25,
									"MandatoryPiuTypeListProxy(MandatoryPiuTypeList anMandatoryPiuTypeList, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
									new StringBuffer( "anMandatoryPiuTypeList: " ).append( anMandatoryPiuTypeList ).append( "\n" )
											.append( "	aDocumentObjectUpgradePackage: " )
											.append( aDocumentObjectUpgradePackage ).toString( ) );
		}

		myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
		myMandatoryPiuTypeList = anMandatoryPiuTypeList;
	}

	public void addPiuTypes( ProductNumbersAndRevisions aProductNumbersAndRevisions ) {
		final String METHOD_NAME = "addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "aProductNumbersAndRevisions: " ).append(
							aProductNumbersAndRevisions ).toString( ) );
		}

		// An empty argument changes nothing: no list is created and the package is not touched. A
		// null argument is not checked and throws at this call.
		if ( !aProductNumbersAndRevisions.isEmpty( ) ) {

			if ( myMandatoryPiuTypeList == null ) {
				myMandatoryPiuTypeList = new MandatoryPiuTypeList( );
			}

			myMandatoryPiuTypeList.addPiuTypes( aProductNumbersAndRevisions );

			// The list is stored back in the package after each change, so the package refers to
			// the same object this proxy edits, including when it was just created above.
			myDocumentObjectUpgradePackage.setMandatoryPiuTypeList( myMandatoryPiuTypeList );
		}
	}

	public Collection getProductNumberAndRevisionsForPiuTypes( ) {
		final String METHOD_NAME = "getProductNumbersAndRevisionsForPiuTypes";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME );
		}

		// Delegates to getProductNumbersAndRevisionsForPiuTypes and returns the element collection
		// of that newly built result.
		return getProductNumbersAndRevisionsForPiuTypes( ).getElements( );
	}

	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes( ) {
		final String METHOD_NAME = "getProductNumbersAndRevisionsForPiuTypes";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME );
		}

		final ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions( );

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "myMandatoryPiuTypeList: " ).append(
							myMandatoryPiuTypeList ).toString( ) );
		}

		// With no list yet, an empty result is returned rather than null.
		if ( myMandatoryPiuTypeList == null ) {
			return aProductNumbersAndRevisions;
		}

		final Vector thePiuTypeRefs = myMandatoryPiuTypeList.getPiuTypeRefs( );

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "thePiuTypeRefs: " ).append(
							thePiuTypeRefs ).toString( ) );
		}

		PiuTypeRef aPiuTypeRef = null;

		for ( Enumeration anEnumeration = thePiuTypeRefs.elements( ); anEnumeration.hasMoreElements( ); ) {
			aPiuTypeRef = ( PiuTypeRef ) anEnumeration.nextElement( );

			// Refs with the same product number and revision are added once, so refs A/R1, A/R1,
			// B/R2 give two entries. The number and revision are each passed twice, with the ref's
			// locator string last.
			if ( !aProductNumbersAndRevisions.contains( aPiuTypeRef.getProductNumber( ), aPiuTypeRef.getRevision( ) ) ) {

				aProductNumbersAndRevisions.addRawElement( aPiuTypeRef.getProductNumber( ), aPiuTypeRef.getRevision( ),
								aPiuTypeRef.getProductNumber( ), aPiuTypeRef.getRevision( ), aPiuTypeRef.getLocatorString( ) );
			}
		}

		return aProductNumbersAndRevisions;
	}

	public void replacePiuTypeRefs( Collection aDeltaPiuTypeReplacements ) {
		final String METHOD_NAME = "replacePiuTypeRefs ( Collection aDeltaPiuTypeReplacements )";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "aDeltaPiuTypeReplacements: " ).append(
							aDeltaPiuTypeReplacements ).toString( ) );
		}

		PiuTypeReplacementContainer aPiuTypeReplacementContainer = null;

		// Replacements are applied one at a time in iteration order. Each one reads the list as
		// the previous one left it, so new types added by an earlier replacement can be replaced
		// by a later one.
		for ( Iterator iterator = aDeltaPiuTypeReplacements.iterator( ); iterator.hasNext( ); ) {
			aPiuTypeReplacementContainer = ( PiuTypeReplacementContainer ) iterator.next( );

			handlePiuTypeReplacement( aPiuTypeReplacementContainer );
		}
	}

	public void handlePiuTypeReplacement( PiuTypeReplacementContainer aPiuTypeReplacementContainer ) {
		final String METHOD_NAME = "handlePiuTypeReplacement ( PiuTypeReplacementContainer aPiuTypeReplacementContainer )";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "aPiuTypeReplacementContainer: " ).append(
							aPiuTypeReplacementContainer ).toString( ) );
		}

		// Works on a newly built copy of the current types and then writes the whole set back.
		final ProductNumbersAndRevisions somePiuTypesUsedInDeployment = getProductNumbersAndRevisionsForPiuTypes( );

		ProductNumberAndRevision aProductNumberAndRevision = null;

		ProductNumberAndRevision anotherProductNumberAndRevision = null;

		for ( Enumeration anEnumeration = aPiuTypeReplacementContainer.getOldPiuTypes( ).elements( ); anEnumeration
						.hasMoreElements( ); ) {
			aProductNumberAndRevision = ( ProductNumberAndRevision ) anEnumeration.nextElement( );

			// Only old types actually in use bring in the new types. For types {A/R1, B/R1}, old
			// {A/R1} and new {C/R1, B/R1}: A/R1 is removed, C/R1 is added and B/R1 is skipped as
			// already present, leaving B/R1 and C/R1. An old type that is not in use adds nothing.
			if ( somePiuTypesUsedInDeployment.contains( aProductNumberAndRevision ) ) {
				somePiuTypesUsedInDeployment.removeElement( aProductNumberAndRevision );

				for ( Enumeration anotherEnumeration = aPiuTypeReplacementContainer.getNewPiuTypes( ).elements( ); anotherEnumeration
								.hasMoreElements( ); ) {
					anotherProductNumberAndRevision = ( ProductNumberAndRevision ) anotherEnumeration.nextElement( );

					if ( !somePiuTypesUsedInDeployment.contains( anotherProductNumberAndRevision ) ) {
						somePiuTypesUsedInDeployment.addElement( anotherProductNumberAndRevision );
					}
				}
			}
		}

		// Runs even when no old type matched. It then rewrites the unchanged set, and if there is
		// no list yet it creates an empty one in the package.
		setPiuTypes( somePiuTypesUsedInDeployment );
	}

	public void setPiuTypes( ProductNumbersAndRevisions aProductNumbersAndRevisions ) {
		final String METHOD_NAME = "setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "aProductNumbersAndRevisions: " ).append(
							aProductNumbersAndRevisions ).toString( ) );
		}

		// The list is also created lazily here, so after setPiuTypes a non-null list is registered
		// with the package.
		if ( myMandatoryPiuTypeList == null ) {
			myMandatoryPiuTypeList = new MandatoryPiuTypeList( );
		}

		myMandatoryPiuTypeList.setPiuTypes( aProductNumbersAndRevisions );
		myDocumentObjectUpgradePackage.setMandatoryPiuTypeList( myMandatoryPiuTypeList );
	}
}
