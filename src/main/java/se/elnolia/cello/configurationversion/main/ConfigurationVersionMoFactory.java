/*
 * Registers the ConfigurationVersion type with the MO factory manager and maps every factory call
 * onto the single ConfigurationVersionMoImpl instance. The factory itself is a lazily created
 * singleton whose private constructor performs the registration. Creating a new MO is refused,
 * recovery reloads stored data into the existing MO, and getMo returns that MO.
 */
package se.elnolia.cello.configurationversion.main;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class ConfigurationVersionMoFactory implements SingletonMoFactory {
 	
  private static ConfigurationVersionMoFactory instance = null;

  public static synchronized ConfigurationVersionMoFactory instance( ) { 
    if( instance == null ) {
      instance = new ConfigurationVersionMoFactory();
    }
   return  instance; 
  }

  public ManagedObject createMo( ManagedObject parent, AttrList param, String name, ManagedObject nconfmom, Coordinator coordinator ) throws MoAccessException {
      // The MO exists only as a singleton, so an explicit create request always fails.
      throw new MoCanNotBeCreatedException("ConfigurationVersion");
  }
  public ManagedObject recoverMo( MoData moData ) throws MoNameAlreadyTakenException {
    // Recovery loads the stored data into the existing singleton rather than building a new MO.
    ConfigurationVersionMoImpl.instance().recover(moData);
    return ConfigurationVersionMoImpl.instance();
  }
  public ManagedObject getMo( ) {
    return ConfigurationVersionMoImpl.instance();
  }

  public String getMoTypeName( ) {
    return "ConfigurationVersion";
  }

  //---------------------------------------------------

  private ConfigurationVersionMoFactory(){
    // Registration happens once, the first time instance() runs, since the synchronized lazy check
    // builds only one factory.
    MoFactoryMgr.instance().register( this, getMoTypeName() );
  }
  
}
