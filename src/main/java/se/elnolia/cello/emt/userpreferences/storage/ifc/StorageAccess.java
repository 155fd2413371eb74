package se.elnolia.cello.emt.userpreferences.storage.ifc;

import java.io.FileNotFoundException;
import java.io.IOException;

import se.elnolia.cello.emt.userpreferences.UserPreferencesI;

/**
 * Adds persistence to the preference operations.
 */
public interface StorageAccess extends UserPreferencesI{
    
    /* Save the current set of preferences to file.
     * */
    public void savePreferences() throws FileNotFoundException, IOException ;
}
