/*
 * Lists the child elements of the JVM section with their required flag; validate wraps the base
 * property check and supplies the current file name and a context element name.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class JvmInformationSubElementName extends BackupRestoreXmlProperty {
   /**
    * Slots is the only listed child and is required, so JvmInformation.validate fails if it is
    * missing.
    */
   public static final JvmInformationSubElementName
      Slots = new JvmInformationSubElementName("Slots", true);

  
   /**
    * Private, so Slots is the only instance.
    */
   private JvmInformationSubElementName(
                           String    aName,
                           boolean   isRequired) {
      super(aName, isRequired);
   }
   
   /**
    * Single-element form; the context passed is the current file name and the JvmInformation
    * element value.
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
    * Collection form; the context passed is the current file name and the SwAllocation element
    * value.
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
