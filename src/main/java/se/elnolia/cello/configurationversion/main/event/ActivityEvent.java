/*
 * Abstract progress event that pairs its source with a numeric identifier and a slogan text, both
 * fixed at construction, and prints all three for tracing.
 */
package se.elnolia.cello.configurationversion.main.event;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public abstract class ActivityEvent extends ConfigurationVersionEvent
{
    private int    myIdentifier = -1;
    private String mySlogan     = null;

    public ActivityEvent(Object sourceOfActivityEvent, int anIdentifier, String aSlogan)
    {
        super(sourceOfActivityEvent);
        myIdentifier = anIdentifier;
        mySlogan     = aSlogan;
    }

    public int getIdentifier()
    {
        return myIdentifier;
    }


    public String getSlogan()
    {
        return mySlogan;
    }

    public String toString()
    {
        // This guard is needed because getClass() on a null source would throw a
        // NullPointerException; the null branch prints the source as "null" and drops the
        // class-name line.
        if ( getSource() != null ) {
            return "\n\tSource: " + getSource() + "\n\tSource class name: " + getSource().getClass().getName() + "\n\tmyIdentifier: " + myIdentifier + "\n\tmySlogan:" + mySlogan;
        } else {
            return "\n\tSource: " + getSource() + "\n\tmyIdentifier: " + myIdentifier + "\n\tmySlogan:" + mySlogan;
        }
    }

}
