package se.elnolia.cello.sudom.parser.dom.validators;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This exception is thrown when a load module file path length
 * is out of range.
 * 
 */
public class LoadModuleFilePathLengthOutOfRangeException 
extends ValidateException {

    // ---------------------------------
    // constructors
    // ---------------------------------
    public LoadModuleFilePathLengthOutOfRangeException(String aDetailMessage,
            Locator aLocator){
        // Keeps the SAX locator, so the position in the document travels with the exception.
        super(aDetailMessage,aLocator);
    }
    
    /**
     * The element path and the file path are joined with nothing between them, so the caller must
     * supply any separator.
     */
    public LoadModuleFilePathLengthOutOfRangeException(String elementPathToLoadModuleFilePath,
                                       String loadModuleFilePath){
        super(elementPathToLoadModuleFilePath+loadModuleFilePath);
    }  
}
