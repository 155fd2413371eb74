// Stand-in for the node's command log content control.
package se.elnolia.cello.commandlog.logcontentcontrol;

import se.elnolia.cello.moframework.AttrList;

/**
 * Stand-in for the node's command log content control: an MO type's inspector that hides
 * hazardous values (passwords ...) before a command is written to the command log.
 */
public interface LogContentInspector {

    /** Returns the attribute values to log, hazardous ones hidden, or null to log them as they are. */
    Object[] hideHazardousAttributeValues(AttrList anAttributeList);

    /** Returns the action parameters to log, hazardous ones hidden, or null to log them as they are. */
    Object[] hideHazardousActionParameters(String anActionName, Object[] aParameterList);
}
