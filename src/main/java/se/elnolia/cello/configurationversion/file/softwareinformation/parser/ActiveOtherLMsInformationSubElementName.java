/*
 * Names the child elements allowed inside the active other-LMs section and says whether each is
 * required; its two validate overloads fill in the current file name and a context element name
 * before calling the base property check.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class ActiveOtherLMsInformationSubElementName extends BackupRestoreXmlProperty {
   /**
    * Only child: Slots, marked required, so validation rejects a parent without it.
    */
   public static final ActiveOtherLMsInformationSubElementName
      Slots = new ActiveOtherLMsInformationSubElementName("Slots", true);
  
   private ActiveOtherLMsInformationSubElementName(
                           String    aName,
                           boolean   isRequired) {
      super(aName, isRequired);
   }
   
   /**
    * Single-element check; it passes the current file name and the JvmInformation element value as
    * context.
    */
   public void validate(
                        BackupRestoreXmlElement    anElement,
                        Locator                    aLocator) throws ValidateException {
      super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(),
                      SoftwareInformationSubElementName.JvmInformation.getValue(),
                      anElement,
                      aLocator);
   }
   
   /**
    * Collection form of the check; it passes the current file name and the SwAllocation element
    * value as context.
    */
   public void validate(
                        Collection    aCollection,
                        Locator       aLocator) throws ValidateException {
      super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(),
                      SwAllocationsSubElementName.SwAllocation.getValue(),
                      aCollection,
                      aLocator);
   }
}
