/*
 * Asks the CV management proxy to copy the files of a named CV into a temporary path, turning the
 * proxy's numeric result into exceptions. The single static method keeps no state: on each call it
 * looks up the proxy in the service repository, sends the copy request and returns normally only
 * when the result code is 0. Known failure codes map to dedicated exception types with a message
 * naming the CV and the path. Any ConfigurationVersionException is rethrown unchanged, while any
 * other throwable is logged and wrapped in an ExporterException.
 */
package se.elnolia.cello.configurationversion.util.file;

import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.export.control.ExporterException;
import se.elnolia.cello.configurationversion.main.exception.CVFileSystemErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVLLPErrorException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.CV_DoesNotExistException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Holds only a static method and no fields, so it needs no instance.
 */
public class CV_FileHandler {

    //======================================================================
    // Methods
    //======================================================================
    /**
     * Copies the files of the given CV to the given temporary path.
     *
     * @param aCV_Name
     * @param aTmpFilePath
     * @throws ConfigurationVersionException
     */
    public static void copyNeededCV_FilesToC(String  aCV_Name,
                                             String  aTmpFilePath)
            throws ConfigurationVersionException  {

        if (Trace.valid(CV_FileHandler.class, 20)) {
            Trace.debug(CV_FileHandler.class,
                        20,
                        "copyNeededCV_FilesToC(String aCV_Name, " +
                                             "String aTmpFilePath)",
                        "aCV_Name: " + aCV_Name +
                        "\n\taTmpFilePath: " + aTmpFilePath);
        }

        int resultCode;
        String resultMsg;

        // The proxy is fetched before the try block, so a failure during this lookup is not
        // converted by the handlers below.
        OsaCvMgmntProxyAccess osaCvMgmntProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);

        try {
        	// A result code of 0 means the copy succeeded, and the method then returns without
        	// further action.
        	resultCode = osaCvMgmntProxy.sendOsaCvCopyFilesFromCvReq(aCV_Name, aTmpFilePath);

        	if (resultCode != 0) { // if failed exception is thrown  
        		// The branches map code 6 to CV_DoesNotExistException, 12 to
        		// InsufficientDiskSpaceOnNodeException, 2 to CVFileSystemErrorException and 4 to
        		// CVLLPErrorException. For example, code 12 raises the disk space exception with a
        		// message naming the CV and the temporary path.
        		if (resultCode == 6) {
        			resultMsg = ("Could not copy the requested restore files to C disk due to the CV does not exist.\n\t" +
        					"copyNeededCV_FilesToC(String aCV_Name, " +
        					"String aTmpFilePath)" +
        					"\n\taCV_Name: " + aCV_Name +
        					"\n\taTmpFilePath: " + aTmpFilePath
        					);
        			throw new CV_DoesNotExistException(resultMsg);
        		} else if (resultCode == 12) {
        			resultMsg = ("Could not copy the requested restore files to C disk due to insufficient disk space on the Node.\n\t" +
        					"copyNeededCV_FilesToC(String aCV_Name, " +
        					"String aTmpFilePath)" +
        					"\n\taCV_Name: " + aCV_Name +
        					"\n\taTmpFilePath: " + aTmpFilePath
        					);
        			throw new InsufficientDiskSpaceOnNodeException(resultMsg);
        		} else if (resultCode == 2) {
        			resultMsg = ("Could not copy the requested restore files to C disk due to File System Error.\n\t" +
        					"copyNeededCV_FilesToC(String aCV_Name, " +
        					"String aTmpFilePath)" +
        					"\n\taCV_Name: " + aCV_Name +
        					"\n\taTmpFilePath: " + aTmpFilePath
        					);
        			throw new CVFileSystemErrorException("ConfigurationVersion", resultMsg);
        		} else if (resultCode == 4) {
        			resultMsg = ("Could not copy the requested restore files to C disk due LLP error.\n\t" +
        					"copyNeededCV_FilesToC(String aCV_Name, " +
        					"String aTmpFilePath)" +
        					"\n\taCV_Name: " + aCV_Name +
        					"\n\taTmpFilePath: " + aTmpFilePath
        					);
        			throw new CVLLPErrorException("ConfigurationVersion", resultMsg);
        		} else {
        			// For any other nonzero code the message includes the code and the proxy's
        			// text for it, so code 7 yields "due to the reason cause 7 (" followed by that
        			// text and ")".
        			resultMsg = ("Could not copy the requested restore files to C disk due to the reason cause " + resultCode + " (" +
        					osaCvMgmntProxy.getResultMsg(resultCode) + ")." +
        					"\n\t" +
        					"copyNeededCV_FilesToC(String aCV_Name, " +
        					"String aTmpFilePath)" +
        					"\n\taCV_Name: " + aCV_Name +
        					"\n\taTmpFilePath: " + aTmpFilePath
        					);
        			throw new ExporterException(resultMsg);
        		}
        	}

        } catch (ConfigurationVersionException e) {
        	// ConfigurationVersionException instances are rethrown as they are, so the caller sees
        	// the specific type; without this clause the Throwable handler below would wrap them
        	// in an ExporterException.
        	throw e;
        } catch (Throwable t) {

        	// Anything else, such as a runtime exception from the proxy call, is logged with the
        	// throwable and replaced by an ExporterException whose message carries the class,
        	// method, both arguments and the throwable text.
        	Trace.error(CV_FileHandler.class,
        			"copyNeededCV_FilesToC(String aCV_Name, " +
        			"String aTmpFilePath)",
        			"Throwable caught." +
        			"\n\taCV_Name: " + aCV_Name +
        			"\n\taTmpFilePath: " + aTmpFilePath,
        			t);
        	throw new ExporterException("Class name: " + CV_FileHandler.class.getName() +
        			"\n\t" +
        			"copyNeededCV_FilesToC(String aCV_Name, " +
        			"String aTmpFilePath)" +
        			"\n\taTmpFilePath: " + aTmpFilePath +
        			"\n\taCV_Name: " + aCV_Name +
        			"\n\tThrowable caught." +
        			"\n\tThrowable: " + t +
        			"\n\tThrowable data: " + t.toString()
        			);
        }
    }
}
