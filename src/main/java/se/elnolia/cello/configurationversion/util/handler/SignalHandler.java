/*
 * Translates numeric OSA result codes into typed ConfigurationVersionException subclasses, and
 * numeric CV type codes into display names. checkResult first fetches the proxy service from the
 * ServiceLocatorFacade repository, using a Class object loaded by name once and cached in a static
 * field. It then throws the exception mapped to the code, with the proxy's message for that code
 * as the text. getCV_TypeName needs no service and is a plain lookup.
 */
package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.main.exception.CVActivityLogFilePathErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVAlreadyExistsException;
import se.elnolia.cello.configurationversion.main.exception.CVDBErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVDeleteNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.CVDoesNotExistsException;
import se.elnolia.cello.configurationversion.main.exception.CVErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVFileSystemErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVFormatErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVInvalidCVException;
import se.elnolia.cello.configurationversion.main.exception.CVLLPErrorException;
import se.elnolia.cello.configurationversion.main.exception.CV_ArmamentInformationException;
import se.elnolia.cello.configurationversion.main.exception.CV_MaxNumberOfInstancesExistsException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.CountdownActivationIllegalException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * 
 * This class provides functionality to handle signals.
 * 
 * 
 */
public class SignalHandler {

    /**
     * Constructor.
     */
    public SignalHandler() {
        // The guard means the trace message is only built when this trace level is enabled.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "SignalHandler()");
        }
    }

    
    /**
     * Checks if the result of an OSA operation is ok. Throws an exception if not, translating the signal/number to a
     * common interface exception. Use this function only when the return number is the signal!!!
     * 
     * @param aResult
     *            result retrieved from operation
     */
    public void checkResult(final int aResult) throws ConfigurationVersionException {

        // Guarded like the constructor, so the string concatenation with aResult is skipped when
        // tracing is off.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "checkResult(int aResult)", "\n\taResult: " + aResult);
        }
        // The service is fetched before any code is tested, so even a code that maps to no
        // exception still needs the repository to resolve the proxy. The class is loaded on the
        // first call and reused afterwards.
        OsaCvMgmntProxyAccess cv = (OsaCvMgmntProxyAccess) ((ServiceLocatorFacade.getRepository().getService(osaCvMgmntProxyAccessClass == null ? (osaCvMgmntProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess")) : osaCvMgmntProxyAccessClass)));

        // Each mapped code throws with the label "ConfigurationVersion" and the proxy's text for
        // the same code. Codes that match no branch, such as 0, 16 or 100, fall through and return
        // normally.
        if (aResult == 1) {

            throw new CVErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 2) {

            throw new CVFileSystemErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 3) {

            throw new CVDBErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 4) {

            throw new CVLLPErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }

        if (aResult == 5) {

            throw new CVAlreadyExistsException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }

        if (aResult == 6) {

            throw new CVDoesNotExistsException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        // Four codes share one exception type; for example, 13 throws CVDeleteNotAllowedException
        // just as 7 does.
        if (aResult == 7 || aResult == 13 || aResult == 14 || aResult == 15) {

            throw new CVDeleteNotAllowedException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 8) {

            throw new CVInvalidCVException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 9) {

            throw new CVFormatErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 10) {

            throw new CVActivityLogFilePathErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 11) {

            throw new CV_MaxNumberOfInstancesExistsException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 12) {

            // Code 12 gives the same exception type as code 2, so callers can tell the two apart
            // only by the message.
            throw new CVFileSystemErrorException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
        if (aResult == 17) {
            throw new CountdownActivationIllegalException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }

        // The range 101 to 104 all map to CV_ArmamentInformationException, while 100 and 105 match
        // nothing and return.
        if (aResult == 101 || aResult == 102 || aResult == 103 || aResult == 104) {

            throw new CV_ArmamentInformationException("ConfigurationVersion",  cv.getResultMsg(aResult));
        }
    }

    /**
     * Get configuration version type name, as "upgrade", "other", etc.
     * 
     * @param aType
     *            cv type
     * @return name of CV type
     */
    public String getCV_TypeName(final int aType) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getCV_TypeName(int aType )");
        }

        // Every branch below reassigns this, so the empty initial value is never returned.
        String name = "";

        if (aType == 0) {
            name = "standard";
        } else if (aType == 1) {
            name = "upgrade";
        } else if (aType == 2) {
            name = "minimal";
        } else if (aType == 3) {
            name = "test";
        } else if (aType == 4) {
            name = "autocreate";
        } else if (aType == 5) {
            name = "other";
        } else if (aType == 6) {
            name = "upgrade_tol_err";
        } else if (aType == 7) {
            name = "downloaded";
        } else if (aType == 8) {
            name = "restored";
        } else if (aType == 9) {
            name = "standalone";
        } else {
            // Unknown codes do not fail. For example, aType 12 yields "aType: 12", so the caller
            // still gets a readable string.
            name = "aType: " + aType;
        }
        return name;
    }


/**
 * Shared by all instances and filled on the first checkResult call. It is not synchronized, so
 * concurrent first calls may each load the class.
 */
static Class osaCvMgmntProxyAccessClass;

static Class classForName(String s) {
    Class clazz;
    try {
        clazz = Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception) {
        // Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError with
        // the original as its cause, so checkResult need not declare it.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
    }
    return clazz;
}

}
