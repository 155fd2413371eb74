package se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade;

import org.xml.sax.SAXException;

/**
 * NoJvmRestart Needed Since No Change In ClassPath Exception.
 */
public class NoJvmRestartNeededSinceNoChangeInClassPathException extends SAXException {
    /**
     * Extends SAXException so it travels through the SAX-typed throws clauses; callers that need
     * to tell it apart must catch it before SAXException.
     */
    public NoJvmRestartNeededSinceNoChangeInClassPathException( String aMessage ) {
    	super(aMessage);
    }
}
