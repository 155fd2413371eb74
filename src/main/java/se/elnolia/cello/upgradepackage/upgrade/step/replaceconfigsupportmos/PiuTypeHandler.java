package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The class PiuTypeHandler has the responsibility to 
 * create PiuType MOs from UpgradeControlFile information.
 */
public class PiuTypeHandler {

	/**
	 * Creates PiuType MOs representing the PiuType information contained in the specified 
	 * UpgradeControlFile.
	 * 
	 * @param anUP_ProdNo The upgrade package product number.
	 * @param anUP_ProdRev The upgrade package product revision.
	 * @param anUCF The UpgradeControlFile to be parsed by this method.
	 * @param aPiuTypeMOsData The Vector passed on to the PiuType MO handler when creating the PiuType MOs.
	 * 
	 * @throws ReplaceConfigSupportMOsOpException if it was not possible to create PiuType MOs from the UpgradeControlFile information.
	 */
	public void createPiuTypeMos(String anUP_ProdNo, String anUP_ProdRev, String anUCF, Vector aPiuTypeMOsData) 
	throws ReplaceConfigSupportMOsOpException {
		if( Trace.valid( getClass(), 20 ) ){
			Trace.debug( getClass(), 20, "createPiuTypeMos(String anUP_ProdNo, String anUP_ProdRev, String anUCF, Vector aPiuTypeMOsData)", "anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_ProdRev: " + anUP_ProdRev + "\n\tanUCF: " + anUCF + "\n\taPiuTypeMOsData: " + aPiuTypeMOsData );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
		}
		// Every failure, including unchecked ones, leaves this method as
		// ReplaceConfigSupportMOsOpException, so callers see one checked type.
		try{
			// Parse the UpgradeControlFile and retrieve what we need:
			DocumentObjectProxyInterface doPI = UCF_ParserFacade.parseMainElement( anUP_ProdNo, anUP_ProdRev, anUCF, "PiuType" );
			PiuTypesProxyInterface piuTypesPI = doPI.getPiuTypesProxyInterface();
			// The same transform is passed to every PiuType MO created below.
			TransformProxyInterface transformPI = doPI.getTransformProxyInterface();
			
			PiuTypeMO_HandlerInterface handlerIF = ServiceFinder.getPiuTypeMO_HandlerInterface();
			
			// Create the PiuType MOs:
			Collection<PiuTypeProxyInterface> theConfigurationsPIs = piuTypesPI.getPiuTypeProxyInterfaces();
			Iterator<PiuTypeProxyInterface> aIterator = theConfigurationsPIs.iterator();
			// One MO per PiuType in the UCF, all added through the same aPiuTypeMOsData Vector; an
			// empty PiuTypes list creates nothing and is not an error.
			while( aIterator.hasNext() ){
				handlerIF.createPiuTypeMO( aIterator.next(), transformPI, aPiuTypeMOsData );
			}
			
		}catch( UpgradeControlFileParserException e ){
			// Parser errors are wrapped without an error trace entry; only the message text from
			// toString is kept, not the cause.
			throw new ReplaceConfigSupportMOsOpException( e.toString() );
		}catch( Throwable t ){
			// This trace names updateLoadModuleMOs and LoadModule MOs although it is logged from
			// createPiuTypeMos, so search logs by that text.
			Trace.error( getClass(), "updateLoadModuleMOs( )", "Throwable caught when trying to update LoadModule MOs.", t ); //$NON-NLS-2$ //$NON-NLS-1$
			throw new ReplaceConfigSupportMOsOpException( t.toString() ); 
		}
	}
}
