/*
 * Builds a tab-indented, multi-line text block holding a SAX locator's line and column numbers, so
 * it can be appended to trace and error messages.
 */
package se.elnolia.cello.sudom.parser.dom.util.locator;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;

public class LocatorProxy {
    
    /**
     * Generates a string with locator information (line number and column
     * number).
     * 
     */
    public static String getLocatorInfo(Locator aLocator) {
        if (UpgradeTrace.valid(LocatorProxy.class,25)) {
            UpgradeTrace.debug(LocatorProxy.class,25,"getLocationInfo(Locator aLocator)","aLocator: "+aLocator);
        }
      
        String anInfoString = "\n\tDocument Locator Information: ";  
        
        // A null locator does not throw: the text then says the locator is null and reports -1 for
        // both line and column.
        if (null != aLocator){
            anInfoString += "\n\t\tLine number: "+aLocator.getLineNumber()
            +"\n\t\tColumn number: "+aLocator.getColumnNumber();
        }
        else {
            anInfoString += "\n\t\tLocator is null"
                +"\n\t\tLine number: "+ (-1)
                +"\n\t\tColumn number: "+ (-1);
        }
        
        return anInfoString;
    }
}
