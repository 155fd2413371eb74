/*
 * Looks up a stored configuration version by name and returns one of its attributes, either the
 * upgrade package ID or the type. Each call fetches the full list of stored versions from
 * ConfigurationVersionMoExtension and scans it linearly. Nothing is cached between calls, so
 * results reflect the list at the time of the call. A missing name raises
 * CV_DoesNotExistException; any other failure is logged and rewrapped as CV_DataHandlerException.
 */
package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * CV_DataHandler
 */

public class CV_DataHandler
{
	/**
	 *  Initializes a new instance of the CV_DataHandler class.
	 **/
	public CV_DataHandler()
	{
		if(Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"CV_DataHandler()");

		}//end if
			
	}//end CV_DataHandler


	/**
	 * Returns the upgradePackageId of the first stored CV whose name equals aCV_Name. A null
	 * aCV_Name matches nothing, because equals returns false for null, so it ends in
	 * CV_DoesNotExistException.
	 */
	public String getUpgradePackageID(
			String aCV_Name)
		throws CV_DoesNotExistException, CV_DataHandlerException
	{
		if(Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getUpgradePackageID(String aCV_Name)",
				new StringBuffer().
				append("aCV_Name: ").
				append(aCV_Name).
				toString());

		}//end if
		
		try
		{
		
			// If this returned null, the length access below would throw, and the Throwable
			// handler would rewrap that as CV_DataHandlerException.
			Struct[] theStoredCVs = ConfigurationVersionMoExtension.instance().getStoredConfigurationVersions(null); 
			Struct aStoredCV = null;
			String storedCV_Name = null;
			
			for(int i = 0; i < theStoredCVs.length; i++)
			{
				aStoredCV = theStoredCVs[i];
				
				// A value that is not a String throws ClassCastException, which is rewrapped;
				// entries with a null name are skipped by the check below.
				storedCV_Name = (String) aStoredCV.getValue("name");
								
				if(storedCV_Name != null && storedCV_Name.equals(aCV_Name))
				{
					String theUpgradePackageID = 
						(String) aStoredCV.getValue("upgradePackageId");
					
					if(Trace.valid(getClass(), 20))
					{
						Trace.debug(getClass(), 20,
							"getUpgradePackageID(String aCV_Name)",
							new StringBuffer().
							append("The given CV name was found among the stored CVs.\n\t").
							append("Returning the UpgradePackageID for this CV.\n\t").
							append("aCV_Name: ").
							append(aCV_Name).
							append("\n\t").
							append("UpgradePackageID: ").
							append(theUpgradePackageID).
							toString());

					}//end if
					
					// Returns on the first match, so when names are duplicated, later entries are
					// ignored.
					return theUpgradePackageID;
										
				}//end if
				
			}//end for
			
			if(Trace.valid(getClass(), 22))
			{
				Trace.debug(getClass(), 22,
					"getUpgradePackageID(String aCV_Name)",
					new StringBuffer().
					append("The given CV name does not exist on the node.\n\t").
					append("aCV_Name: ").
					append(aCV_Name).
					toString());

			}//end if
			
			// Reached only when the loop finds no match, which includes an empty stored list.
			throw new CV_DoesNotExistException(
				new StringBuffer().
				append("The given CV name does not exist on the node.\n\t").
				append("aCV_Name: ").
				append(aCV_Name).
				toString());
			
		}//end try
		catch(CV_DoesNotExistException doesNotExistException)
		{
			// Rethrown unchanged so that the Throwable handler below does not turn a missing CV
			// into a CV_DataHandlerException.
			throw doesNotExistException;
		}//end special case
		catch(Throwable e)
		{
			// Logged here because the exception thrown below keeps only e.toString(), without the
			// stack trace or cause.
			Trace.error(getClass(), "getUpgradePackageID(String aCV_Name)",
				new StringBuffer().
				append("Exception caugth,\n\t").
				append("aCV_Name: ").
				append(aCV_Name).
				toString(),
				e);
							
			throw new CV_DataHandlerException(
				new StringBuffer().
				append(getClass().getName()).
				append("\n\t").
				append("getUpgradePackageID(String aCV_Name)").
				append("\n\t").
				append("Exception caugth when trying to retreive the upgrade package ID for given CV name,").
				append("\n\t").
				append("aCV_Name: ").
				append(aCV_Name).
				append("\n\t").
				append("Exception data: ").
				append(
					e.toString()).
				toString());
			
		}//end catch
			
	}//end getUpgradePackageID

	/**
	 * Same scan as getUpgradePackageID, but returns the type attribute and emits no entry trace.
	 */
	public String getTypeOfCV(
			String aCV_Name)
		throws CV_DoesNotExistException, CV_DataHandlerException
	{
		try
		{
		
			Struct[] theStoredCVs = ConfigurationVersionMoExtension.instance().getStoredConfigurationVersions(null); 
			Struct aStoredCV = null;
			String storedCV_Name = null;
			
			for(int i = 0; i < theStoredCVs.length; i++)
			{
				aStoredCV = theStoredCVs[i];
				
				storedCV_Name = (String) aStoredCV.getValue("name");
								
				if(storedCV_Name != null && storedCV_Name.equals(aCV_Name))
				{
					String theTypeOfCV = 
						(String) aStoredCV.getValue("type");
					
					if(Trace.valid(getClass(), 20))
					{
						Trace.debug(getClass(), 20,
							"getTypeOfCV(String aCV_Name)",
							new StringBuffer().
							append("The given CV name was found among the stored CVs.\n\t").
							append("Returning the type for this CV.\n\t").
							append("aCV_Name: ").
							append(aCV_Name).
							append("\n\t").
							append("theTypeOfCV: ").
							append(theTypeOfCV).
							toString());

					}//end if
					
					return theTypeOfCV;
										
				}//end if
				
			}//end for
			
			// Unlike getUpgradePackageID, the not-found trace and exception list every stored CV
			// through SuLib.toString, showing which names were available.
			if(Trace.valid(getClass(), 22))
			{
				Trace.debug(getClass(), 22,
					"getTypeOfCV(String aCV_Name)",
					new StringBuffer().
					append("The given CV name does not exist on the node.\n\t").
					append("aCV_Name: ").
					append(aCV_Name).
					append("\n\t").
					append("StoredCVs: ").
					append(SuLib.toString(theStoredCVs)).
					toString());

			}//end if
			
			throw new CV_DoesNotExistException(
				new StringBuffer().
				append("The given CV name does not exist on the node.\n\t").
				append("aCV_Name: ").
				append(aCV_Name).
				append("\n\t").
				append("StoredCVs: ").
				append(SuLib.toString(theStoredCVs)).
				toString());
			
		}//end try
		catch(CV_DoesNotExistException doesNotExistException)
		{
			// Kept separate so that callers can still tell a missing name from a lookup failure.
			throw doesNotExistException;
		}//end special case
		catch(Throwable e)
		{
			Trace.error(getClass(), "getTypeOfCV(String aCV_Name)",
				new StringBuffer().
				append("Exception caugth,\n\t").
				append("aCV_Name: ").
				append(aCV_Name).
				toString(),
				e);
							
			throw new CV_DataHandlerException(
				new StringBuffer().
				append(getClass().getName()).
				append("\n\t").
				append("getTypeOfCV(String aCV_Name)").
				append("\n\t").
				append("Exception caugth when trying to retreive the type of CV for given CV name,").
				append("\n\t").
				append("aCV_Name: ").
				append(aCV_Name).
				append("\n\t").
				append("Exception data: ").
				append(
					e.toString()).
				toString());
			
		}//end catch
			
	}//end getTypeOfCV

}//end CV_DataHandler
