/*
 * Accumulates backup file paths in a public Vector in insertion order. The Vector constructor
 * adopts the given vector itself rather than a copy, so later adds also appear in the caller's
 * vector.
 */
package se.elnolia.cello.configurationversion.export.upgrade;

import java.util.Collection;
import java.util.Vector;

public class UpgradeBackupDataContainer
{
   public Vector backupDataFilePaths = new Vector();

   public UpgradeBackupDataContainer()
   {
   }

   public UpgradeBackupDataContainer(Vector aVector)
   {
      backupDataFilePaths = aVector;
   }

   public void add(String aFilePath)
   {
      backupDataFilePaths.add(aFilePath);
   }

   public void add(Collection aCollection)
   {
      backupDataFilePaths.addAll(aCollection);
   }

   public String toString()
   {
      return new StringBuffer().
               append("\n\tbackupDataFilePaths: ").
               append(backupDataFilePaths).
               toString();
   }
}
