package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.LinkedList;

/**
 * This classes its only purpose are to wrap the result
 * from the class CV_ProgramConfigurationCollector.
 *
 */
public class CV_ProgramInformation{
	//**************************************************************************
	//*****                               *****
	//*****                    Member variable(s)             *****
	//*****                               *****
	//**************************************************************************
	/** Piu types and their load modules on all repertories and for every SMN RPDs. */
	private LinkedList myFTC_OaM_PiuTypeLoadModuleRefInformations = null;

	/** Contains the successfully processed CV_RepertoirePositionData in a collection of that type.*/
	private Collection myRepertoirePositionDatas = new LinkedList();

	//**************************************************************************
	//*****                               *****
	//*****                    Constructor(s)                 *****
	//*****                               *****
	//**************************************************************************
	/**
	 * Constructor that sets up the internal private variables of this class.
	 * @param   aFTC_OaM_PiuTypeLoadModuleRefInformations = Piu types and their load modules on all repertories and for every SMN positions
	 * @param    aRepertoirePositionDatas = Contains the successfully processed CV_RepertoirePositionData in a collection of that type.
	 */
	public CV_ProgramInformation(LinkedList aFTC_OaM_PiuTypeLoadModuleRefInformations, Collection aRepertoirePositionDatas){
		
		// The lists passed in are kept as given, not copied. Later changes through the caller's
		// references show up in this object.
		myFTC_OaM_PiuTypeLoadModuleRefInformations = aFTC_OaM_PiuTypeLoadModuleRefInformations;
		myRepertoirePositionDatas = aRepertoirePositionDatas;
	} // CV_ProgramInformation.CV_ProgramInformation()

	//**************************************************************************
	//*****                               *****
	//*****                    Public method(s)               *****
	//*****                               *****
	//**************************************************************************
	/**
	 * Gets the linked List of ftc oam piu type load module references wrapped by this object.
	 * @return the LinkedList of FTC_OaM_PiuTypeLoadModuleRefInformation that is wrapped by this object.
	 */
	public LinkedList getFTC_OaM_PiuTypeLoadModuleRefInformations(){
		// Returns the internal list itself. getProgramConfiguration() wraps it in a new list
		// before handing it out.
		return myFTC_OaM_PiuTypeLoadModuleRefInformations;
	} // CV_ProgramInformation.getFTC_OaM_PiuTypeLoadModuleRefInformations()
	
	/**
	 * Gets the collection of representation for repertoire positions.
	 * @return the collection of Repertoire position data for the generation that is represented by this object.
	 */
	public Collection getRepertoirePositionDatas(){
		// Returns the internal collection itself, without copying.
		return myRepertoirePositionDatas;
	} // CV_ProgramInformation.getRepertoirePositionDatas()

	/**
	 * @return A text describing the contents of this object.
	 */
	public String toString(){
		return "\n\tmyFTC_OaM_PiuTypeLoadModuleRefInformations: " + myFTC_OaM_PiuTypeLoadModuleRefInformations + 
			   "\n\tmyRepertoirePositionDatas: " + myRepertoirePositionDatas;
	} // CV_ProgramInformation.toString()

} // class
