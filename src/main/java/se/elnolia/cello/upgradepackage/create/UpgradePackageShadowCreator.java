/*
 * Reconciles a collection of upgrade-package descriptions read from disk against the
 * "UpgradePackage" managed objects already in the repository, and creates a new managed object for
 * each description left without a counterpart. createNeededShadowUpgradePackages drives the
 * sequence: for each repository object, removeVisibleUP_FromList drops the first description with
 * the same number and revision and, for Delta packages, copies its based-on data into the object.
 * removeObsoleteLmUP_FromList then drops the first description flagged obsolete, and
 * createShadowUpgradePackages turns whatever remains into objects under the object of the
 * "SwManagement" factory. The caller's collection is pruned in place, so it must support remove
 * and no longer holds its original contents afterwards.
 */
package se.elnolia.cello.upgradepackage.create;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class UpgradePackageShadowCreator{
	
	private static UpgradePackageShadowCreator myInstance = null;
	
	/**
	 * These four constants are passed unchanged into the create-attribute data of every shadow
	 * package built in createShadowUpgradePackages, with ANONYMOUS filling two slots.
	 */
	public static final String USER_LABEL = "userLabel";
	public static final String FTP_SERVER_IP_ADDRESS = "FTP_ServerIP_Address";
	public static final String UP_FILE_PATH_ON_FTP_SERVER = "upgradePackageXML_FilePathOnFTP_Server";
	public static final String ANONYMOUS = "anonymous";
	
	/**
	 * Singleton Accessor
	 */
	public synchronized static UpgradePackageShadowCreator instance(){
		// Because the accessor is synchronized, two concurrent first callers cannot both see null
		// here and each build an instance.
		if (myInstance == null) {
			myInstance = new UpgradePackageShadowCreator(); 
		} 
		return myInstance;
	}
	
	
	/**
	 * 1. Compare the list of UP's on disk (anUpgradePackagesShadowDatas) against exisiting ( on the server ) UpgradePackages.
	 * 2. Create Shadow UP's (with "Virtual_" as nameOfUpgradePackage) for UP's that exists on disk but are not available ( are invisible).
	 * 
	 * @param aContext Coordinator, the transaction.
	 * @param anUpgradePackagesShadowDatas Collection, contains data about all UP's that can be considered as shadow UP's.
	 */
	public static void createNeededShadowUpgradePackages( Coordinator aContext, Collection anUpgradePackagesShadowDatas ){
		if ( Trace.valid( UpgradePackageShadowCreator.class, 20) ){
			Trace.debug( UpgradePackageShadowCreator.class, 20, "createNeededShadowUpgradePackages(Coordinator aContext, Collection anUpgradePackagesShadowData)",
				"\n\tanUpgradePackagesShadowDatas: " + anUpgradePackagesShadowDatas);
		}
		// Any exception from lookup, pruning or creation is logged with the collection and
		// swallowed, so a failure partway can leave the list partly pruned and some shadows
		// already created.
		try{
			// If the lookup yields null, nothing is pruned as visible and every description except
			// one obsolete entry becomes a shadow package.
			MoIterator upgradePackageMoIterator = MoRepository.instance().lookupType("UpgradePackage");
			if ( upgradePackageMoIterator != null ){
				UpgradePackageMoImpl aUpgradePackageMO = null;
			
				while ( upgradePackageMoIterator.hasMoreElements() ){
					aUpgradePackageMO = (UpgradePackageMoImpl)(upgradePackageMoIterator.nextMo());
					// Null elements from the iterator are skipped rather than cast and
					// dereferenced.
					if ( aUpgradePackageMO != null ){
						removeVisibleUP_FromList( aUpgradePackageMO.getDocumentNumber(aContext), aUpgradePackageMO.getDocumentRevision(aContext), anUpgradePackagesShadowDatas, aUpgradePackageMO, aContext);
					}
				}
			}	
			// Obsolete removal runs after the visible pruning and before creation, so an obsolete
			// description never becomes a shadow package even when no object matches it.
			removeObsoleteLmUP_FromList(anUpgradePackagesShadowDatas);
			//All the visible UP's are now removed from the UP on disk list -> only none visible UP's are left.
			//Create Shadow UP's out of all the none visible UP's.
			createShadowUpgradePackages( aContext, anUpgradePackagesShadowDatas );
		}catch(Exception e){
			Trace.error(UpgradePackageShadowCreator.class, "createNeededShadowUpgradePackages(Coordinator aContext, Collection anUpgradePackagesShadowDatas)",
				"Exception caught when trying to create any Upgrade Packages that are not visible but do exist on disk i.e. shadow UP's.\n\tanUpgradePackagesShadowDatas: "+ anUpgradePackagesShadowDatas, e);
		}
	} 
	
	/**
	 * Create shadow upgrade packages out of the upgrade packages in the anUpgradePackagesShadowData collection.
	 *
	 * @param aContext Coordinator, the transaction.
	 * @param anUpgradePackagesShadowDatas Collection, the shadow data to create upgrade packages from.
	 */
	public static void createShadowUpgradePackages( Coordinator aContext, Collection anUpgradePackagesShadowDatas ) throws MoAccessException{
		if ( Trace.valid( UpgradePackageShadowCreator.class, 20) ){
			Trace.debug(UpgradePackageShadowCreator.class, 20,"createShadowUpgradePackages ( Coordinator aContext, Collection anUpgradePackagesShadowData )",
				"\n\tanUpgradePackagesShadowData: " + anUpgradePackagesShadowDatas);
		}	
		Iterator upgradePackagesOnDiskIterator = anUpgradePackagesShadowDatas.iterator();
		UpgradePackageShadowData theUpgradePackageShadowData = null;
		ProductDataContainer theProductDataContainer = null;
		UpgradePackageCreateAttributeData theCreateAttributeData = null;
		BaseUP_Data theBaseUP_Data = null;
		// Shadow instance names are built as base, counter, "_of_", number and revision; with
		// counter 1, number N1 and revision R2 the name is "Virtual_1_of_N1_R2".
		String theShadowMoInstanceName = "Virtual";
		int theVirtualIteration=0;
			
		while ( upgradePackagesOnDiskIterator.hasNext() ){
			theUpgradePackageShadowData = (UpgradePackageShadowData)(upgradePackagesOnDiskIterator.next());
			theProductDataContainer = theUpgradePackageShadowData.getProductData();
			// A fresh create-attribute object and base data object are built for each description,
			// all from fixed literals, so no shadow shares these instances with another.
			theCreateAttributeData = new UpgradePackageCreateAttributeData(USER_LABEL, FTP_SERVER_IP_ADDRESS,UP_FILE_PATH_ON_FTP_SERVER, ANONYMOUS, ANONYMOUS, 0, 1);
			theBaseUP_Data = new BaseUP_Data("BaseProductNumber","BaseProductRevision","BaseProductName","BaseUpgradeControlFilePath");
			if ( Trace.valid( UpgradePackageShadowCreator.class, 20) ){
				Trace.debug(UpgradePackageShadowCreator.class, 20,"createShadowUpgradePackages ( Coordinator aContext, Collection anUpgradePackagesShadowData )",
					"\n\t create Shadow for::::::::: '"+ theProductDataContainer.toString() );
			}	
			
			// The factory is looked up on each pass and cast to SingletonMoFactory; a failed cast
			// or missing factory throws out of this method and ends creation for the remaining
			// entries.
			SingletonMoFactory singletonMoFactory =(SingletonMoFactory)MoFactoryMgr.instance().lookup("SwManagement");
			// A description whose product name is exactly "InitialUP" keeps that as its instance
			// name instead of a generated one; a null name throws here.
			if(theProductDataContainer.getName().equals("InitialUP")){
				UpgradePackageMoImpl.create( singletonMoFactory.getMo(), "InitialUP", theUpgradePackageShadowData, theCreateAttributeData, theBaseUP_Data, aContext);
			}else{
				UpgradePackageMoImpl.create( singletonMoFactory.getMo(), (theShadowMoInstanceName + "_" + theVirtualIteration +"_of_"+theProductDataContainer.getNumber()+"_"+theProductDataContainer.getRevision() ) , theUpgradePackageShadowData, theCreateAttributeData, theBaseUP_Data, aContext);
			}
			// The counter advances for every entry, InitialUP included, so names are unique within
			// one call but restart at 0 on the next call; after an InitialUP first entry, the next
			// shadow gets counter 1.
			theVirtualIteration++;
		}	
	}
	
	/**
	 * Check if the given Upgrade Package MO exist in the list of UP's found on disk.
	 * 
	 * @param anUpgradePackageProductNumber String.
	 * @param anUpgradePackageProductRevision String.
	 * @param anUpgradePackagesOnDiskDataList Collection, containing all UP XML's found on disk.
	 */
	private static void removeVisibleUP_FromList( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO, Coordinator aContext){
		if ( Trace.valid( UpgradePackageShadowCreator.class, 20) ){
			Trace.debug( UpgradePackageShadowCreator.class, 20, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
				"anUpgradePackageProductNumber: "+anUpgradePackageProductNumber+"\tanUpgradePackageProductRevision: "+anUpgradePackageProductRevision+"\tanUpgradePackagesOnDiskDataList: "+anUpgradePackagesOnDiskDataList+"\taVisibleUpgradePackageMO: "+aVisibleUpgradePackageMO );
		}
		Iterator anUpgradePackagesIterator = anUpgradePackagesOnDiskDataList.iterator();
		UpgradePackageShadowData aUpgradePackageDataOnDisk = null;
		ProductDataContainer aUP_OnDiskProductInfo = null;
		boolean foundMatchingProductInfo = false;
		
		while ( anUpgradePackagesIterator.hasNext() ){
			aUpgradePackageDataOnDisk = (UpgradePackageShadowData)(anUpgradePackagesIterator.next());
			aUP_OnDiskProductInfo = aUpgradePackageDataOnDisk.getProductData();
			// Matching compares "number_revision" strings, so a null number or revision is
			// compared as the text "null" rather than throwing.
			if((anUpgradePackageProductNumber+"_"+anUpgradePackageProductRevision).equals((aUP_OnDiskProductInfo.getNumber()+"_"+aUP_OnDiskProductInfo.getRevision()))){
				foundMatchingProductInfo = true;
				String typeOfUP = "";
				try{
					// The type is read with a null context rather than the caller's transaction.
					String typeOfUPMoData = aVisibleUpgradePackageMO.getTypeOfUpgradePackage(null);
					typeOfUP = typeOfUPMoData;
					if ( Trace.valid( UpgradePackageShadowCreator.class, 20) ){
						Trace.debug( UpgradePackageShadowCreator.class, 20, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
							"typeOfUPMoData " + typeOfUPMoData);
					}
				}catch(MoAccessException mae){
					Trace.warning(UpgradePackageShadowCreator.class, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
							"MoAccessException caught while trying to get typeOFUP. ");
				}
				try{
					// A null type makes this equals call throw, which the Throwable handler below
					// catches, so the removal still happens.
					if(typeOfUP.equals("Delta")){
						aVisibleUpgradePackageMO.setBasedOnUpgradePackages( aUpgradePackageDataOnDisk.getBasedOns(), aContext);
					}
				}catch( Throwable t ){
					Trace.warning(UpgradePackageShadowCreator.class, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
						"Throwable caught while trying to update attribute basedOnUpgradePackages in UP MO: " + aVisibleUpgradePackageMO + "\n\tThrowable data: "+ t );
				}
				// Removal goes through the collection rather than the iterator, and the immediate
				// break ensures the iterator is not advanced after that change; only the first
				// match is removed, so duplicate descriptions survive and later become shadows.
				anUpgradePackagesOnDiskDataList.remove(aUpgradePackageDataOnDisk);
				break;
			}
		}

		// No description matched, so nothing is removed; the check below only decides which
		// warning to log.
		if ( ! foundMatchingProductInfo ){
			//Check to see if we have multiple mo's pointing to (or having the same upgradePackage XML file reference) one physical upgrade Package file on disk.
			try{
				// A null path makes the File constructor throw, which the handler below turns into
				// the combined warning.
				String upgradeControlFilePath = aVisibleUpgradePackageMO.getUpgradeControlFilePath( null );
				File upgradeControlFile = new File( upgradeControlFilePath );
				if ( upgradeControlFile.exists() ){ 
					//The Upgrade Package file exist on disk, which implies that several Upgrade Package MO's points to same physical upgrade control (XML) file. 
					Trace.warning(UpgradePackageShadowCreator.class, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
						"The Upgrade Package '" + anUpgradePackageProductNumber+"_"+anUpgradePackageProductRevision+"' with the distinguished name '"+ aVisibleUpgradePackageMO.getLocalDistinguishedName() +" points to the same physical upgrade control (XML) file as another upgrade package MO. ");
				}else{
					//The Upgrade Package control file do not exist on disk. 
					Trace.warning(UpgradePackageShadowCreator.class, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
						"The Upgrade Package '" + anUpgradePackageProductNumber+"_"+anUpgradePackageProductRevision+"' with the distinguished name '"+ aVisibleUpgradePackageMO.getLocalDistinguishedName() +"' do not have upgrade package control file on disk. ");
				}	
			}catch(Exception e){
				Trace.warning(UpgradePackageShadowCreator.class, "removeVisibleUP_FromList ( String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, Collection anUpgradePackagesOnDiskDataList, UpgradePackageMoImpl aVisibleUpgradePackageMO )",
						"Either the upgrade package MO '" + anUpgradePackageProductNumber+"_"+anUpgradePackageProductRevision+"' with the distinguished name '"+ aVisibleUpgradePackageMO.getLocalDistinguishedName()+"do not exist on disk or that several Upgrade Package MO's points to same physical upgrade control (XML) file.");
			}	
		}		
	}
	
	/**
	 * The flagged entry is only remembered inside the loop and removed after it ends, keeping
	 * removal out of the iteration; if several entries are flagged, only the first found is
	 * removed.
	 */
	private static void removeObsoleteLmUP_FromList( Collection anUpgradePackagesShadowDatas ){
		if ( Trace.valid( UpgradePackageShadowCreator.class, 20) ){
			Trace.debug(UpgradePackageShadowCreator.class, 20,"removeObsoleteLmUP_FromList( Collection anUpgradePackagesShadowDatas)",
				"\n\tanUpgradePackagesShadowDatas: " + anUpgradePackagesShadowDatas);
		}
		UpgradePackageShadowData theObsoleteUpgradePackageShadowData = null;
		Iterator anUpgradePackagesShadowDataIterator = anUpgradePackagesShadowDatas.iterator();
		UpgradePackageShadowData upgradePackageShadowData = null;
		while( anUpgradePackagesShadowDataIterator.hasNext() ){
			upgradePackageShadowData = (UpgradePackageShadowData)anUpgradePackagesShadowDataIterator.next();
			if ( upgradePackageShadowData.isObsoleteLmUP() ){
				theObsoleteUpgradePackageShadowData = upgradePackageShadowData;
				break;
			}
		}
		if ( theObsoleteUpgradePackageShadowData != null ){
			if ( Trace.valid( UpgradePackageShadowCreator.class, 22) ){
				Trace.debug(UpgradePackageShadowCreator.class, 22,"removeObsoleteLmUP_FromList( Collection anUpgradePackagesShadowDatas)",
					"Found ObsoleteLmUP shadow data. Removing it from the list.theObsoleteUpgradePackageShadowData: " + theObsoleteUpgradePackageShadowData);
			}			
			anUpgradePackagesShadowDatas.remove( theObsoleteUpgradePackageShadowData );
		}
	}
}
