/*
 * Contract for string preferences looked up by key: read with a fallback default, write, and
 * remove.
 */
package se.elnolia.cello.emt.userpreferences;

public interface UserPreferencesI {

    public String getPreference(String key, String defaultValue);

    public void setPreference(String key, String value);

    public void removePreference(String key);

}
