/*
 * Holds one subrack-information XML root element and gives callers read, build, validate and print
 * access to it. A constructor creates the element in one of two ways. One starts from a number.
 * The other reads subrackinformation.xml from the backup-restore directory or, when that file is
 * absent, builds subrack entries from the CV's armament subrack numbers. createSubrackInformation
 * replaces the element's subrack list with caller-supplied containers. getSubracks, validate and
 * print all delegate to the same element field, so a constructor must have set it first.
 */
package se.elnolia.cello.configurationversion.file.subrackinformation.proxy;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.configurationversion.file.subrackinformation.create.SubrackInformationDataFileCreatorException;
import se.elnolia.cello.configurationversion.file.subrackinformation.parser.SubrackAttributeName;
import se.elnolia.cello.configurationversion.file.subrackinformation.parser.SubrackInformationElement;
import se.elnolia.cello.configurationversion.file.subrackinformation.parser.SubrackList;
import se.elnolia.cello.configurationversion.file.subrackinformation.parser.SubrackListSubElementName;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.main.handler.CV_ArmamentHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SubrackDataContainer;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class SubrackInformationProxy extends DomProxy {
	
    /**
	 * Subrack information element
	 */
	private SubrackInformationElement mySubrackInformationElement = null;
	
	/**
	 * No subrack list is set here, so createSubrackInformation is the step that fills the element
	 * before its subracks are read.
	 */
	public SubrackInformationProxy (final Integer aSubrackNumber){
		
		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "SubrackInformationProxy()");
		
        /*
		 * Creates subrack information for one subrack. The subrack number is given
		 * as input parameter.
		 */
        mySubrackInformationElement = new SubrackInformationElement(aSubrackNumber.toString());
	}
	
	/**
	 * Loads the element from subrackinformation.xml under the handler's backupRestoreFilePath when
	 * that file exists, and otherwise builds it. An UnexpectedXML_FileContentException is rethrown
	 * unchanged. Every other failure is turned into a new ConfigurationVersionException.
	 */
	public SubrackInformationProxy (final CV_ArmamentHandler aCV_ArmamentHandler) throws ConfigurationVersionException {
		
		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20
				,"SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
				,"aCV_ArmamentHandler: " + aCV_ArmamentHandler);

		// Null means the file does not exist. A non-null path also means the backup-restore
		// handler's current file name has just been set.
		final String theFilePathToSubrackInformationFile = getSubrackInformationFilePath(aCV_ArmamentHandler.backupRestoreFilePath);
		
		if (null != theFilePathToSubrackInformationFile) {
			
			if (Trace.valid(getClass(), 20))Trace.debug(getClass(), 20
					, "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
					, "Created the path to subrackinformation file\n\ttheFilePathToSubrackInformationFile: " + theFilePathToSubrackInformationFile
					);
		
			/*
			 * We found a subrackinformation.xml file. We collect the subrack element
			 * from the file.
			 */
			try{
				// Any parser result that is not a SubrackInformationElement is rejected below,
				// including null. instanceof is false for null, which is why the type name then
				// stays "undefined".
				XML_RootElement theRootElement = XML_ParserFactory.instance().parseFile(theFilePathToSubrackInformationFile, true);
				
				if (!(theRootElement instanceof SubrackInformationElement)) {
					//Type in parsed XML file does not match expectation
					String theTypeInFile = "undefined";
					if (null != theRootElement) {
						theTypeInFile = theRootElement.getClass().getName(); 
					}
					// This is thrown inside the try, so the Throwable catch below catches it, logs
					// a warning and throws a new ConfigurationVersionException whose message
					// embeds this one.
					throw new ConfigurationVersionException("Illegal type of XML file given as input parameter,"
							+ "\n\t" + "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
							+ "\n\t" + "Given XML file: " + theFilePathToSubrackInformationFile
							+ "\n\t" + "Root element type in this file: " + theTypeInFile);
				}
                mySubrackInformationElement = (SubrackInformationElement)theRootElement;

			}catch (final UnexpectedXML_FileContentException exception) {
				throw exception;
			}catch (final Throwable e){
				Trace.warning(getClass(), "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
						, "theFilePathToSubrackInformationFile: " + theFilePathToSubrackInformationFile + "\n\t"
						+ "Throwable caught." + e);
				throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n\t"
						+ "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)" + "\n\t"
						+ "Throwable caught." + "\n\t"
						+ "theFilePathToSubrackInformationFile: " + theFilePathToSubrackInformationFile + "\n\t"
						+ "Throwable data: " + e);
			}
			
		} else {
			/*
			 * We found no subrackinformation.xml file. We will create the subrack
			 * information element from default values and information collected
			 * from the armament handler.
			 */
			if (Trace.valid(getClass(), 22))Trace.debug(getClass(), 22
					,"SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
					,"Could not find subrackinformation.xml file." + "\n\t"
					+ "Creating Subrack information element based on the armament information for CV " + aCV_ArmamentHandler.cvName + "\n\t"
					+ "Assuming fanConfiguration =" + "1" + " for the CV" + "\n\t"
					+ "Assuming integratedHW =" + "1" + " for the CV"
					);
				
			// Builds one container per subrack number from the armament information. Any failure
			// is wrapped below, such as a null armament object or a ClassCastException from a
			// non-Integer entry.
			try {
				Iterator theIterator = aCV_ArmamentHandler.getCV_ArmamentInformation().getSrNumbers().iterator();
				ServiceFinder.getSlotMO_HandlerInterface();
				LinkedList theSubrackContainers = new LinkedList();
				
				/*
				 * Go through all subracks, create the subrack container for each one
				 * of them. Use default values for all parameters, except for the SMN where
				 * the correct subrack number is used. 
				 */
				while (theIterator.hasNext()){
					Integer theSubrackNumber = (Integer)theIterator.next();
					// Only the first argument varies. For subrack numbers 1 and 3 the list holds
					// containers ("1","1","1") and ("3","1","1").
					theSubrackContainers.add(new SubrackDataContainer(theSubrackNumber.toString()
							, "1"
							, String.valueOf(1)));
				}
	            // The element is built only after every container exists. An empty number set
	            // still produces an element, with an empty list passed to setSubracks.
	            mySubrackInformationElement = new SubrackInformationElement("2");
				SubrackList theSubrackList = new SubrackList();

				if (Trace.valid(getClass(), 20))Trace.debug(getClass()
						, 20
						, "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
                        , "Setting subrack information" + "\n\t"
                        + "theSubrackContainers: " + theSubrackContainers
                        );
				theSubrackList.setSubracks(theSubrackContainers);
				mySubrackInformationElement.setSubrackList(theSubrackList);
			} catch (Throwable theThrowable) {
				Trace.warning(getClass(), "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)"
						, "Throwable caugth when trying to get the armamament information from CV." + "\n\t"
						+ "Exception info: " + theThrowable);
				throw new ConfigurationVersionException(this.getClass().getName() + "\n\t"
						+ "SubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)" + "\n\t"
						+ "Throwable caugth when trying to get armament information for the CV," + "\n\t"
						+ "aCV_ArmamentHandler: " + aCV_ArmamentHandler + "\n\t"
						+ "tThrowable data: " + theThrowable.toString());
			}
		}
	}
	
	/**
	 * Replaces whatever subrack list the element had with a new SubrackList built from the given
	 * containers. The collection is handed to setSubracks as is.
	 */
	public void createSubrackInformation(final Collection aSubrackDataContainers) throws SubrackInformationDataFileCreatorException
	{
		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20,
					"createSubrackInformation(Collection aDependencyChainContainer)", 
					"aSubrackDataContainers: " + aSubrackDataContainers);
		
        mySubrackInformationElement.setSubrackList(createSubrackList(aSubrackDataContainers));
	}
	
	//Creates the Subrack root element.
	private SubrackList createSubrackList(final Collection aSubrackDataContainers) throws SubrackInformationDataFileCreatorException 
	{
		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20,"createSubrackList(Collection aSubrackDataContainers)"
				, "aSubrackDataContainers: " + aSubrackDataContainers);
		
		SubrackList theSubrackList = null;
		
		theSubrackList = new SubrackList();
		
		theSubrackList.setSubracks(aSubrackDataContainers);
		
		return theSubrackList;
	}
	
	//Returns all subrack list elements from the file. 
	public Collection getSubracks (){
		
		// Reads the element's current subrack list, so the result reflects either the last
		// createSubrackInformation call or what the constructor loaded.
		return mySubrackInformationElement.getSubrackList().getSubracks();
	}
	
	/**
	 * This and the next three methods return fixed enum constants that do not depend on the
	 * element's content. They give callers the names of the subrack element and its smn,
	 * fan-configuration and integrated-hardware attributes.
	 */
	public Enumer getTypeSubrackElement (){
		
		return SubrackListSubElementName.Subrack;
	}
	
	public Enumer getTypeSmnAttribute (){
		
		return SubrackAttributeName.Smn;
	}
	
	public Enumer getTypeFanConfigAttribute (){
		
		return SubrackAttributeName.FanConfiguration;
	}
	
	public Enumer getTypeIntegratedHardwareAttribute (){
		
		return SubrackAttributeName.IntegratedHardware;
	}

	public void print(final PrintStream aPrintStream)  throws ValidateException
	{
		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20
				,"print(PrintStream aPrintStream)"
				,"aPrintStream: " + aPrintStream);
		
        // Validation runs first, so an invalid element throws ValidateException before anything is
        // written to the stream.
        mySubrackInformationElement.validate();

        mySubrackInformationElement.print(aPrintStream);
	}

	public void validate() throws ValidateException {
		
		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20
				,"validate()");
		
        mySubrackInformationElement.validate();
	}
	
	private String getSubrackInformationFilePath (final String aBackupRestoreFilePrefix){
		
		final String theFileName = "subrackinformation.xml";
		//The subrackinformation.xml file is located in the backup restore
		//directory. Get the path to it.
		final String theFilePath = aBackupRestoreFilePrefix + "/" + theFileName;
		
		final File theBackupRestoeFile = new File(theFilePath);
		
		// A missing file returns null without touching BackupRestoreDataHandler, and the caller
		// then builds the element instead of parsing.
		if (!theBackupRestoeFile.exists()){
			
			return null;
		}

        //Set the file name in Backup restore.
        BackupRestoreDataHandler.instance().setCurrentFileName(theFileName);

		return theFilePath;
	}

}
