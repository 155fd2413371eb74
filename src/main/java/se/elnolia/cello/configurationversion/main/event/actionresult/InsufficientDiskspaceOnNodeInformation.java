/*
 * Error information, identifier 12, reporting too little disk space on the node.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InsufficientDiskspaceOnNodeInformation extends ActionInformationResultErrorInformation
{
    public InsufficientDiskspaceOnNodeInformation()
    {
        super(12, "There are not enough with disk space on node.");
    }
}
