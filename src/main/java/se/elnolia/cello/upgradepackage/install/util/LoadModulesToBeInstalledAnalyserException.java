package se.elnolia.cello.upgradepackage.install.util;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Defines a generic LoadModulesToBeInstalledAnalyserException.
 * 
 * */
@SuppressWarnings("serial")
public class LoadModulesToBeInstalledAnalyserException extends MoAccessException {
    /**
     * Constructor.
     * 
     * @param aMessageString
     *            exception message string.
     * 
     */
    public LoadModulesToBeInstalledAnalyserException(String aMessageString) {
        // Extends MoAccessException, so callers that catch that type also receive this one.
        super(aMessageString);
    }
}
