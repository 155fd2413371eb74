package se.elnolia.cello.upgradepackage.upgrade.step;

import org.xml.sax.SAXException;

import se.elnolia.cello.support.thread.ActionListener;

/**
   This is the base interface for all operations that can be executed
   in a UpgradePackageNode upgrade.
 */
public interface
ExecutableOp
{
  // -------------------------------------------------------------------
  /**
     Operation to be executed, as a part of a UpgradePackageNode upgrade.
    
     @param theObserver Processing observer.
   */
  public void executeOp (ActionListener theObserver)
  throws SAXException;

  // -------------------------------------------------------------------
}
