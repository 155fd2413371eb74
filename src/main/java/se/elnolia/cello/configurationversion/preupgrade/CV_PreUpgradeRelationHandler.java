/*
 * Keeps a map from configuration version (CV) names to the upgrade package (UP) document id each
 * CV was pre-upgraded with, saves it to a properties file, and answers which CVs belong to a UP
 * and whether that UP may be deleted. One instance, built when the class is first used, reads the
 * map from the file in its constructor and holds it in memory. Each change (add, remove, prune)
 * rewrites the whole file through saveCV_UP_RelationInformation. A stored CV blocks deletion of
 * its UP when it appears among the loaded, startable and rollback-list CVs that the MO handler
 * from ServiceFinder reports. Pruning drops relations whose CV no longer exists.
 */
package se.elnolia.cello.configurationversion.preupgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.util.properties.CV_Properties;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class CV_PreUpgradeRelationHandler
{
	/**
	 * Created during class initialisation, so the relation file is read once, on first use of the
	 * class; getInstance only hands this object out.
	 */
	private static final CV_PreUpgradeRelationHandler myInstance = new CV_PreUpgradeRelationHandler();

	private static final String CV_UP_PreUpgradeInfoFileName = "CV_UP_PreUpgradeInfo.txt";
	private static final String SLASH = "/";

	/**
	 * In-memory copy of the relation file: every query reads it and every change rewrites the file
	 * from it.
	 */
	private CV_UP_PreUpgradeRelationInformation myCV_UP_PreUpgradeRelationInformation = null;
	/**
	 * Ends with a slash so the file name can be appended directly to form the full path.
	 */
	private String myCV_UP_RelationInformationDir = null;
	private String myCV_UP_RelationInformationPath = null;
	
	public static synchronized CV_PreUpgradeRelationHandler getInstance()
	{
		return	myInstance;
	}

	private CV_PreUpgradeRelationHandler()
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "CV_PreUpgradeRelationHandler()");

		CV_Properties cm_Properties = new CV_Properties();
		// The directory is the disk prefix, then the pre-upgrade path, then a slash, with no
		// separator added between the first two parts.
		myCV_UP_RelationInformationDir = new StringBuffer().append(cm_Properties.cvCMA_FileDisk)
		
								.append(cm_Properties.getPreUpgradeCV_Path())
								.append(SLASH).toString();

		myCV_UP_RelationInformationPath = new StringBuffer().append(myCV_UP_RelationInformationDir)
																											.append(CV_UP_PreUpgradeInfoFileName).toString();

		// Must come after both paths are set, because the reader opens
		// myCV_UP_RelationInformationPath; a missing or unreadable file gives an empty map rather
		// than an exception.
		myCV_UP_PreUpgradeRelationInformation = readCV_UP_RelationInformation();
	}

	/**
	 * Maps the CV to the UP, replacing any earlier UP for that CV, then rewrites the whole file.
	 */
	public void addCV_UP_Relation(String aCV_Name, String anUP_DocumentID)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "addCV_UP_Relation(String aCV_Name, String anUP_DocumentID)",
																					"aCV_Name: "+ aCV_Name
																					+"\n\tanUP_DocumentID: "+ anUP_DocumentID); 

		myCV_UP_PreUpgradeRelationInformation.add(aCV_Name, anUP_DocumentID);

		saveCV_UP_RelationInformation();
	}

	/**
	 * True exactly when none of the UP's pre-upgraded CVs is among the loaded, startable and
	 * rollback-list CVs, so a UP with no recorded CVs counts as deletable. Lookup errors reach the
	 * caller as ConfigurationVersionException.
	 */
	public boolean isUP_DeleteableWithRespectToPreUpgradeCVs(String anUP_DocumentID) throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "isUP_DeleteableWithRespectToPreUpgradeCVs(String anUP_DocumentID)",
																								"anUP_DocumentID: "+ anUP_DocumentID);

		Collection thedeletePreventingUpgradedCVs = getPreUpgradedCVsForUP_DeletePreventing(anUP_DocumentID);

		boolean theIsUpgradePackageDeleteable = false;
		if (thedeletePreventingUpgradedCVs.isEmpty())
		{
			theIsUpgradePackageDeleteable = true;
		}

		return theIsUpgradePackageDeleteable;
	}

	/**
	 * Works only on the two collections passed in and never touches stored state: for example, all
	 * CVs {A,B,C} with preventing CVs {B} gives {A,C}. A null second collection is treated as
	 * empty, so every CV is returned; duplicates collapse in the HashSet.
	 */
	public Collection getPreUpgradedCVsForUP_NotDeletePreventing(Collection anAllPreUpgradedCVsForUP, Collection aPreUpgradeCVsForUP_DeletePreventing)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "getPreUpgradedCVsForUP_NotDeletePreventing(Collection anAllPreUpgradedCVsForUP, Collection aPreUpgradeCVsForUP_DeletePreventing)",
																					"anAllPreUpgradedCVsForUP: "+ anAllPreUpgradedCVsForUP 
																					+"\n\taPreUpgradeCVsForUP_DeletePreventng: "+ aPreUpgradeCVsForUP_DeletePreventing); 

		Collection thePreUpgradeCVsForUP_NotDeletePreventing = new HashSet();

		String aCV_Name = null;
		for (Iterator anIterator = anAllPreUpgradedCVsForUP.iterator(); anIterator.hasNext();)
		{
			aCV_Name = (String)anIterator.next();
			if (aPreUpgradeCVsForUP_DeletePreventing == null || !aPreUpgradeCVsForUP_DeletePreventing.contains(aCV_Name))
			{
				thePreUpgradeCVsForUP_NotDeletePreventing.add(aCV_Name);
			}
		}

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"getPreUpgradedCVsForUP_NotDeletePreventing(Collection anAllPreUpgradedCVsForUP, Collection aPreUpgradeCVsForUP_DeletePreventing)",
																					 	 "REURNS - thePreUpgradeCVsForUP_NotDeletePreventing: "+ thePreUpgradeCVsForUP_NotDeletePreventing);

		return thePreUpgradeCVsForUP_NotDeletePreventing;
	}

	/**
	 * Scans every stored relation and keeps the CV names whose UP id equals the argument. The
	 * comparison calls the argument's equals, so a null id throws NullPointerException once any
	 * relation exists. No match gives an empty set.
	 */
	public Collection getPreUpgradedCVsForUP(String anUP_DocumentID)
	{
		if (Trace.valid(getClass(), 20)) 
			Trace.debug(getClass(), 20, "getPreUpgradedCVsForUP(String anUP_DocumentID)",
																					"anUP_DocumentID: "+ anUP_DocumentID); 

		Iterator anIterator = myCV_UP_PreUpgradeRelationInformation.getAllCVsIterator();

		Collection thePreUpgradedCVsForUP = new HashSet();

		String aCV_Name = null;
		String anUpgradePackageDocumentId = null;
		while (anIterator.hasNext())
		{
			aCV_Name = (String)anIterator.next();
			anUpgradePackageDocumentId = myCV_UP_PreUpgradeRelationInformation.getUP_DocumentID(aCV_Name);
			if (anUP_DocumentID.equals(anUpgradePackageDocumentId))
			{
				thePreUpgradedCVsForUP.add(aCV_Name);
			}
		}

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"getPreUpgradedCVsForUP(String anUP_DocumentID)",
													 	 					"RETURNS - thePreUpgradedCVsForUP: "+ thePreUpgradedCVsForUP);

		return thePreUpgradedCVsForUP;

	}

	/**
	 * Intersection of the UP's stored CVs with the handler's loaded, startable and rollback-list
	 * CVs: stored {A,B} and list {B,X} give {B}.
	 */
	public Collection getPreUpgradedCVsForUP_DeletePreventing(String anUP_DocumentID) throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "getPreUpgradedCVsForUP_DeletePreventing(String anUP_DocumentID)",
																					"anUP_DocumentID: "+ anUP_DocumentID); 

		Collection theCVsRelatedToUP_DeletePreventing = null;
		try
		{
			Collection preUpgradedCVs = getPreUpgradedCVsForUP(anUP_DocumentID);

			Collection aLoadedStartableAndRollbackListCVs = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getLoadedStartableAndRollbackListCVs();

			String aCV_Name = null;
			Iterator anIterator = preUpgradedCVs.iterator();

			theCVsRelatedToUP_DeletePreventing = new HashSet();


			while (anIterator.hasNext())
			{
				aCV_Name = (String)anIterator.next();
				if (aLoadedStartableAndRollbackListCVs.contains(aCV_Name))
				{
					theCVsRelatedToUP_DeletePreventing.add(aCV_Name);
				}
			}
			if (Trace.valid(getClass(), 20))
				Trace.debug(getClass(), 20,"getPreUpgradedCVsForUP_DeletePreventing(String anUP_DocumentID)",
																						 	 "RETURNS - theCVsRelatedToUP_DeletePreventing: "+ theCVsRelatedToUP_DeletePreventing);

		}
		catch (ConfigurationVersionMO_HandlerException aCaughtException)
		{
			// Handler errors are rewrapped carrying only their text.
			throw new ConfigurationVersionException(aCaughtException.toString());
		}

		catch (Throwable aCaughtThrowable)
		{
			// Any other failure, runtime errors included, is logged and then raised as the same
			// checked ConfigurationVersionException.
			Trace.error(getClass(), "getPreUpgradedCVsForUP_DeletePreventing(String anUP_DocumentID)",
			"Throwable caught", aCaughtThrowable);
			throw new ConfigurationVersionException(aCaughtThrowable.toString());
		}

		return theCVsRelatedToUP_DeletePreventing;
	}

	/**
	 * Complement of the delete-preventing query: the UP's stored CVs that are not in the handler's
	 * list, so stored {A,B} and list {B,X} give {A}. Exceptions are handled the same way.
	 */
	public Collection getPreUpgradedCVsForUP_NotDeletePreventing(String anUP_DocumentID) throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "getPreUpgradedCVsForUP_NotDeletePreventing(String anUP_DocumentID)",
																					"anUP_DocumentID: "+ anUP_DocumentID); 

		Collection theCVsRelatedToUP_NotDeletePreventing = null;
		try
		{
			Collection preUpgradedCVs = getPreUpgradedCVsForUP(anUP_DocumentID);

			Collection aLoadedStartableAndRollbackListCVs = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getLoadedStartableAndRollbackListCVs();

			String aCV_Name = null;
			Iterator anIterator = preUpgradedCVs.iterator();

			theCVsRelatedToUP_NotDeletePreventing = new HashSet();


			while (anIterator.hasNext())
			{
				aCV_Name = (String)anIterator.next();
				if (!aLoadedStartableAndRollbackListCVs.contains(aCV_Name))
				{
					theCVsRelatedToUP_NotDeletePreventing.add(aCV_Name);
				}
			}
			if (Trace.valid(getClass(), 20))
				Trace.debug(getClass(), 20,"getPreUpgradedCVsForUP_NotDeletePreventing(String anUP_DocumentID)",
																						 	 "RETURNS - theCVsRelatedToUP_NotDeletePreventing: "+ theCVsRelatedToUP_NotDeletePreventing);

		}
		catch (ConfigurationVersionMO_HandlerException aCaughtException)
		{
			throw new ConfigurationVersionException(aCaughtException.toString());
		}

		catch (Throwable aCaughtThrowable)
		{
			Trace.error(getClass(), "getPreUpgradedCVsForUP_NotDeletePreventing(String anUP_DocumentID)",
			"Throwable caught", aCaughtThrowable);
			throw new ConfigurationVersionException(aCaughtThrowable.toString());
		}

		return theCVsRelatedToUP_NotDeletePreventing;
	}

	public String[] getAllPreUpgradedCVs(Coordinator locCoordinator)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "getAllPreUpgradedCVs(Coordinator aCoordinator)",
																					"myCV_UP_PreUpgradeRelationInformation: "+ myCV_UP_PreUpgradeRelationInformation); 
																	
		// The order of names in the returned array follows HashMap key iteration, which is not
		// defined.
		Collection allCVs = myCV_UP_PreUpgradeRelationInformation.getAllCVs();

		Iterator anIterator = allCVs.iterator();

		// The array is sized from the key set before iterating, so cont stays within bounds.
		String thePreUpgradeCVs[] = new String[allCVs.size()];

		int cont = 0;
		while (anIterator.hasNext())
		{
			thePreUpgradeCVs[cont] = (String)(anIterator.next());
			cont++;
		}

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"getAllPreUpgradedCVs(Coordinator aCoordinator)",
																				 	 "RETURNS - thePreUpgradeCVs: "+ SuLib.toString(thePreUpgradeCVs));

		return thePreUpgradeCVs;
	}

	/**
	 * Skips the MO handler lookup when no relations are stored, since there is nothing to prune.
	 * Otherwise it prunes against every CV name the handler reports.
	 */
	public void synchExistingCVsWithPreUpgradedCVs () throws ConfigurationVersionMO_HandlerException
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "synchExistingCVsWithPreUpgradedCVs()"); 

		if (!myCV_UP_PreUpgradeRelationInformation.isEmpty())
		{

			Collection configurationVersionNames = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getAllCV_Names();

			synchExistingCVsWithPreUpgradedCVs(configurationVersionNames);
		}
	}

	/**
	 * Removes each stored relation whose CV name is absent from aCV_Names. It saves only if
	 * something was removed, so an unchanged map causes no file write.
	 */
	public void synchExistingCVsWithPreUpgradedCVs (Collection aCV_Names)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "synchExistingCVsWithPreUpgradedCVs(Collection aCV_Names)",
																		 			"aCV_Names: "+ aCV_Names); 

		String aCV_Name = null;
		boolean isDirty = false;

		Iterator anIterator = myCV_UP_PreUpgradeRelationInformation.getAllCVsIterator();
		// Names are gathered first and removed in a second loop because removing from the map
		// while iterating its key set would throw ConcurrentModificationException.
		Collection cvsToBeRemoved = new HashSet();

		while (anIterator.hasNext())
		{
			aCV_Name = (String)anIterator.next();
			if (!aCV_Names.contains(aCV_Name))
			{
				cvsToBeRemoved.add(aCV_Name);
			}
		}

		for (Iterator removeIterator = cvsToBeRemoved.iterator(); removeIterator.hasNext();)
		{
			aCV_Name = (String)removeIterator.next();
			myCV_UP_PreUpgradeRelationInformation.remove(aCV_Name);
			isDirty = true;
		}

		if (isDirty)
		{
			saveCV_UP_RelationInformation();
		}
	}

	/**
	 * Checks the in-memory map first. Only when the CV is listed does it load the stored CV names,
	 * prune stale relations and check again. For example, a recorded CV that has since been
	 * deleted is pruned and reported as false.
	 */
	public boolean isCV_OfTypePreUpgrade(String aCV_Name) throws ConfigurationVersionException
	{
		boolean isPreUpgraedCV = false;
		if (myCV_UP_PreUpgradeRelationInformation.isPreUpgradedCV(aCV_Name))
		{
			CV_AttributeStoredConfigurationVersionsHandler aDirectoryCV_Handler = new CV_AttributeStoredConfigurationVersionsHandler();
			Collection existingCV_NamesLst = aDirectoryCV_Handler.getCV_Names();
			synchExistingCVsWithPreUpgradedCVs(existingCV_NamesLst);
			isPreUpgraedCV = myCV_UP_PreUpgradeRelationInformation.isPreUpgradedCV(aCV_Name);
		}

		return isPreUpgraedCV;
	}

	/**
	 * Saves even when the CV was not listed, so each call rewrites or deletes the file.
	 */
	public void removeCV(String aCV_Name)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "removeCV(String aCV_Name)",
																 	"aCV_Name: "+ aCV_Name 
																+"\n\tmyCV_UP_PreUpgradeRelationInformation: "+ myCV_UP_PreUpgradeRelationInformation); 

		myCV_UP_PreUpgradeRelationInformation.remove(aCV_Name);

		saveCV_UP_RelationInformation();
	}

	/**
	 * Builds a new relation object from the file without changing the held field; the constructor
	 * assigns the result.
	 */
	public CV_UP_PreUpgradeRelationInformation readCV_UP_RelationInformation()
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "readCV_UP_RelationInformation()"); 


		FileInputStream aFileInputStream = null;
		try
		{
			File aTempFile = new File(myCV_UP_RelationInformationPath);

			// No file means no relations have been recorded yet.
			if (!aTempFile.exists())
			{
				return new CV_UP_PreUpgradeRelationInformation();
			}

			Properties aProperties = new Properties();

			if (Trace.valid(getClass(), 20))
				Trace.debug(getClass(), 20, "readCV_UP_RelationInformation()",
															"Reading data from file: "+ myCV_UP_RelationInformationPath);

			aFileInputStream = new FileInputStream(myCV_UP_RelationInformationPath);

			aProperties.load(aFileInputStream);

			Enumeration propertyNames = aProperties.propertyNames();

			CV_UP_PreUpgradeRelationInformation theCV_UPreUpgradeRelationInformation = new CV_UP_PreUpgradeRelationInformation();

			// Each property maps a CV name to the document id of its upgrade package
			while (propertyNames.hasMoreElements())
			{
				String aCV_Name = (String)(propertyNames.nextElement());
				String theUP_DocumentID = aProperties.getProperty(aCV_Name);

				theCV_UPreUpgradeRelationInformation.add(aCV_Name,theUP_DocumentID);
			}
			if (Trace.valid(getClass(), 20))
				Trace.debug(getClass(), 20, "readCV_UP_RelationInformation()",
				"RETURNS - theCV_UPreUpgradeRelationInformation: "+ theCV_UPreUpgradeRelationInformation);

			return theCV_UPreUpgradeRelationInformation;
		}
		catch (Throwable aCaughtThrowable)
		{
			// Open and parse failures are only logged; control then falls through to the final
			// return and an empty map.
			Trace.error(getClass(), "readCV_UP_RelationInformation()", "Throwable caught: ",
			aCaughtThrowable);
		}
		finally
		{
			// Runs on every path, including the returns inside try, so the stream is always
			// released once opened.
			if (aFileInputStream!=null)
			{
				try
				{
					aFileInputStream.close();
				}
				catch (Throwable  aCaughtThrowable)
				{
					Trace.info(getClass(), "readCV_UP_RelationInformation()", "Failed to close the handle to the property file"
																							+ "\n\tmyCV_UP_RelationInformationPath: "+ myCV_UP_RelationInformationPath
																							+ "\n\tThrowable caught: "+ aCaughtThrowable);
				}
			}
		}

		// Reached only after an exception was caught above.
		return new CV_UP_PreUpgradeRelationInformation();
	}

	/**
	 * Writes the in-memory map to disk. An empty map deletes the file instead of writing one; if
	 * the delete fails, it falls through and writes an empty properties file, so a later read
	 * still finds no relations. Write failures are only logged, so memory and file can then
	 * differ.
	 */
	private void saveCV_UP_RelationInformation()
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "saveCV_UP_RelationInformation()",
																								"myCV_UP_PreUpgradeRelationInformation: "+ myCV_UP_PreUpgradeRelationInformation); 

		if (myCV_UP_PreUpgradeRelationInformation.isEmpty())
		{
			File aFileToDelete = new File(myCV_UP_RelationInformationPath);

			if (!aFileToDelete.exists())
			{
				return;
			}

			if (aFileToDelete.delete())
			{
				if (Trace.valid(getClass(), 20))
					Trace.debug(getClass(), 20, "saveCV_UP_RelationInformation()", "Successfully deleted");

				return;
			}
			else
			{
				Trace.info(getClass(), "saveCV_UP_RelationInformation()",
									"Failed to delete the file '"+ myCV_UP_RelationInformationPath +"'"
								+"\n\tTrying to write an empty file instead.");
			}
		}
		File fileDirectory = new File(myCV_UP_RelationInformationDir);

		if (!fileDirectory.exists())
		{
			// mkdirs also creates missing parent directories; if it fails, opening the stream
			// below fails and is logged.
			fileDirectory.mkdirs();
		}

		// Each CV name becomes a key and its UP id the value, the same layout the reader parses.
		Properties  theRelationProperties = new Properties();

		String aCV_Name = null;
		for (Iterator anIterator = myCV_UP_PreUpgradeRelationInformation.getAllCVsIterator(); anIterator.hasNext();)
		{
			aCV_Name = (String)anIterator.next();
			theRelationProperties.setProperty(aCV_Name,myCV_UP_PreUpgradeRelationInformation.getUP_DocumentID(aCV_Name));
		}

		FileOutputStream aFileOutputStream = null;
		try
		{
			if (Trace.valid(getClass(), 20))
				Trace.debug(getClass(), 20, "getCV_UP_RelationInformation()",
																	"Saving the data to file: "+ myCV_UP_RelationInformationPath);

			// Opening the stream truncates any existing file, so the map is always written in
			// full.
			aFileOutputStream = new FileOutputStream(myCV_UP_RelationInformationPath);

			theRelationProperties.store(aFileOutputStream,"CV UP Relation Properties");

			aFileOutputStream.flush();
		}
		catch (Throwable aCaughtThrowable)
		{
			Trace.info(getClass(), "saveCV_UP_RelationInformation()", "myCV_UP_RelationInformationPath: "+ myCV_UP_RelationInformationPath
																						+"\n\tThrowable caught: "+ aCaughtThrowable);
		}
		finally
		{
			if (aFileOutputStream!=null)
			{
				try
				{
					aFileOutputStream.close();
				}
				catch (Throwable aCaughtThrowable)
				{
					Trace.info(getClass(), "saveCV_UP_RelationInformation(CV_UP_PreUpgradeRelationInformation aCV_UP_PreUpgradeRelationInformation)",
															"Failed to close the handle to the property file"
															+ "\n\tmyCV_UP_RelationInformationPath: "+ myCV_UP_RelationInformationPath
															+ "\n\tThrowable caught: "+ aCaughtThrowable);
				}
			}
		}
	}
}
