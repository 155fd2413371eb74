/*
 * Boots the system upgrade function as a MoppletExtended component in three phases. Building the
 * object publishes every upgrade-related helper to the shared ServiceLocatorFacade repository,
 * each keyed by an interface Class that the static fields resolve when the class loads. init()
 * then creates the upgrade package, upgrade trace and configuration version singletons, sets up
 * the MO data converter when needed and loads the alarm definitions. start() registers MO data,
 * runs the consistency check, supervision and startup steps, and finish() hands control back to
 * the configuration version countdown.
 */
package se.elnolia.cello.su;

import se.elnolia.cello.configurationversion.create.CV_ProgramConfigurationCollector;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoFactory;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoImpl;
import se.elnolia.cello.configurationversion.main.handler.CV_AutoConfigurationCvHandler;
import se.elnolia.cello.configurationversion.restore.RestoreSubscriptionHandler;
import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.configurationversion.service.ServiceDecider;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.mao.MaRevisionWriter;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoppletExtended;
import se.elnolia.cello.su.autoconfiguration.PlugNPlayHelper;
import se.elnolia.cello.su.convert.UpgradeMoDataConverter;
import se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.froproxy.swinstall.PiuTypeInstallSupervisionTimer;
import se.elnolia.cello.su.froproxy.swinstall.ReplicatedLoadModuleFileRemover;
import se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryController;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.uci.control.UCI_Controller;
import se.elnolia.cello.su.util.javaheap.JavaHeapAccessImpl;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.lmsupervisor.LoadModuleMoSupervisor;
import se.elnolia.cello.upgradepackage.main.StateHandlingInUP;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoFactory;
import se.elnolia.cello.upgradepackage.main.handler.installpiutype.PiuTypeInstallSupportHandler;
import se.elnolia.cello.upgradepackage.main.interfaces.SU_ServiceStatusSupportHandler;
import se.elnolia.cello.upgradepackage.main.interfaces.SystemUpgradeAgentImpl;
import se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor;
import se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypePropertySupportHandler;
import se.elnolia.cello.upgradepackage.pmaue.PmAue;
import se.elnolia.cello.upgradepackage.trace.SystemUpgradeTraceFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerFacade;
import se.elnolia.cello.upgradepackage.util.base.SystemUpgradeHandlerFacade;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFacade;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramHandlerFactory;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramMO_HandlerExternalFactoryImpl;
import se.elnolia.cello.upgradepackage.verify.UpgradePackageChecksumVerifierImpl;
import se.elnolia.cello.upgradetrace.main.UpgradeTraceMoFactory;
import se.elnolia.cello.upgradetrace.main.UpgradeTraceMoImpl;

/**
 * Component that wires the software upgrade subsystem into the MO framework; it keeps no instance
 * state of its own, so each phase works only through singletons and the service repository.
 */
public class SuMgr implements MoppletExtended {

    /**
     * Services are registered here, before init() or start(), so they can be looked up as early as
     * possible; the static Class keys are already set, because class initialization completes
     * before any constructor body runs.
     */
    public SuMgr() {
        // Each trace and log call is guarded by Trace.valid for level 20, so nothing is written
        // unless that trace level is enabled for this class.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "SuMgr()");
        }
        addSuServicesToServiceProviderFunction();
    }

    @Override
    public void init() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "init()");
        }

        // Called only for the side effect of creating the inventory controller; the returned
        // instance is discarded.
        SW_ProductInventoryController.instance();

        // Instantiate all managed objects related to Upgrade Package
        UpgradePackageMoFactory.instance().registerFactory();
        // Unlike the upgrade package and upgrade trace factories, this factory is only fetched
        // through instance(), with no registerFactory() call.
        ConfigurationVersionMoFactory.instance();
        // Instantiate all managed objects related to Upgrade Trace
        UpgradeTraceMoFactory.instance().registerFactory();
        // Instantiate all managed objects related to Configuration Version
        ConfigurationVersionMoImpl.instance();

        // Instantiate all managed objects related to Upgrade Trace
        UpgradeTraceMoImpl.instance();

        // The verification timer controller needs an explicit init() after its instance is
        // fetched.
        VerificationTimerController.instance().init();
        
        // Check if software upgrade convert data base exist. 
        // If yes the MO data converter is created
        try {
            // The converter is created in two of three cases: when the temp table exists, and when
            // the existence check itself throws. It is skipped only when the check succeeds and
            // reports that no table exists.
            if(UpgradeConvertDataBaseHandler.suConverterTempTableExist()) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "init()",
                            "Su Converter Table exist, creating UpgradeMoDataConverter.");
                }
                // Built only for the side effects of its constructor; no reference to the
                // converter is kept.
                new UpgradeMoDataConverter();
            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "init()",
                            "Su Converter Table does not exist.");
                }
            }
        } catch (SuConverterException e) {
            // The exception is logged and not rethrown, so init() still goes on to load the alarm
            // definitions and mappings.
            Trace.error(this.getClass(), "init()",
                    "SuConverterException caught when checking if SU converter Temp table exists in "
                            + "the database. (Ignored for now, new attempt will be made when convertMoData in "
                            + "SU Converter is called.)", e);
            //calling constructor for Upgrader Mo converter to try again Database store (ignore above exception)
            new UpgradeMoDataConverter();
        }
        // load internal alarms definitions
        GeneratedAlarmDefinitions.init(AlarmManager.getDefinitionRepository());
        
        // load fro alarms mappings
        FroAlarmMappings.initiate();
    }

    @Override
    public void start() {
        // Runs the startup sequence in a fixed order: revision, data registration, conditional
        // heap service, UP state check, load module supervision, startup handler, PM registration,
        // then the CV collector.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "start()");
        }
        // Even this informational message is written only when trace level 20 is enabled, so
        // start() may log nothing at all.
        if (Trace.valid(getClass(), 20)) {
            MessageLog.info(getClass(), "start() - Initiated");
        }

        // Passes this component so the revision writer can record the revision for it.
        MaRevisionWriter.writeRevision(this);

        // Both singletons register their MO data here, in start(), not when they are first created
        // in init().
        ConfigurationVersionMoImpl.instance().registerData();
        UpgradeTraceMoImpl.instance().registerData();

        // The cast requires the factory registered under the name "Equipment" to be a
        // SingletonMoFactory; any other type throws ClassCastException and stops start().
        SingletonMoFactory equipmentSuMo = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Equipment");
        // JavaHeapAccess is the only service added during start() instead of the constructor. It
        // is added only when the Equipment MO supports "SU_2", so callers must cope with it being
        // absent.
        if (SU_AccessVersionHandler.getInstance().isSupported("SU_2", equipmentSuMo.getMo())) {
            ServiceLocatorFacade.getRepository().addService(new JavaHeapAccessImpl(), javaHeapAccessClass, null);
        }

        // The active UP state is corrected before load module supervision starts, so supervision
        // sees the checked state.
        if (Trace.valid(getClass(), 20)) {
            MessageLog.info(getClass(), "start() - Check that state in active UP is correct...");
        }
        // Check that the state in the active UP is correct
        new StateHandlingInUP().execute();

        if (Trace.valid(getClass(), 20)) {
            MessageLog.info(getClass(), "start() - initiates Load Module supervision...");
        }
        // Start up supervision of load modules.
        new LoadModuleMoSupervisor().execute();

        // The general startup handler runs only after the UP state check and load module
        // supervision have finished.
        new SuStartUpHandler().execute();

        // A fresh PmAue instance registers itself; no reference to it is kept here.
        new PmAue().register();
        
        /* start CV Automatic program configuration collect listener */
        CV_ProgramConfigurationCollector.instance().activate();
        
        // The CV program configuration collect listener is activated just before this point, as
        // the last startup step.
        if (Trace.valid(getClass(), 20)) {
            MessageLog.info(getClass(), "start() - Finished");
        }
    }

    @Override
    public void finish() {

        // The only shutdown work is restarting the configuration recovery countdown on the
        // configuration version singleton.
        ConfigurationVersionMoImpl cvMo = ConfigurationVersionMoImpl.instance();
        cvMo.recoverConfigCountdown();

        return;
    }

    /**
     * Adds each service to the repository with a null final argument. The key is the interface
     * Class from the static fields, and some objects are added under two or three keys so callers
     * can find them through any of those interfaces.
     */
    private void addSuServicesToServiceProviderFunction() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addSuServicesToServiceProviderFunction()");
        }
        //PROGRAM HANDLER FACTORY
        ServiceLocatorFacade.getRepository().addService(ProgramHandlerFactory.getInstance(),
        		programHandlerFactoryAccessClass,null);

        //FUNCTION SYSTEM UPGRADE TRACE
        ServiceLocatorFacade.getRepository().addService(SystemUpgradeTraceFacade.instance(), upgradeTraceAccessClass,null);

        //TRIGGER PACKAGE
        ServiceLocatorFacade.getRepository().addService(TriggerFacade.getTriggerCentralHandlerInterface(),
        		triggerSubscribeAdminClass,null);
        // The same trigger central handler object is registered again, under the central handler
        // interface key, after being registered under the subscribe admin key.
        ServiceLocatorFacade.getRepository().addService(TriggerFacade.getTriggerCentralHandlerInterface(),
        		triggerCentralHandlerInterfaceClass,null);

        //MO HANDLER PACKAGE
        ServiceLocatorFacade.getRepository().addService(MO_HandlerFacade.getMO_HandlerFactoryInterface(),
        		moHandlerFactoryInterfaceClass,null);
        // The same MO handler factory object is also added under the equipment access key and, on
        // the next line, the managed element access base key, giving three entries in all.
        ServiceLocatorFacade.getRepository().addService(MO_HandlerFacade.getMO_HandlerFactoryInterface(), moHandlerFactoryAccessClass,null);
        ServiceLocatorFacade.getRepository().addService(MO_HandlerFacade.getMO_HandlerFactoryInterface(), moHandlerFactoryAccessBaseClass,null);
        // The external program MO handler factory is its own singleton, separate from the MO
        // handler factory registered above.
        ServiceLocatorFacade.getRepository().addService(ProgramMO_HandlerExternalFactoryImpl.instance(),
        		programMoHandlerExternalFactoryClass,null);

        //SYSTEM UPGRADE HANDLER PACKAGE
        ServiceLocatorFacade.getRepository().addService(
                SystemUpgradeHandlerFacade.getSystemUpgradeHandlerFactoryInterface().getOsaUpiProxyAccessInterface(),
                osaUpiProxyAccessClass,null);
        // Each proxy and constants object comes from a fresh call to
        // getSystemUpgradeHandlerFactoryInterface(), which the facade supplies each time.
        ServiceLocatorFacade.getRepository().addService(
                SystemUpgradeHandlerFacade.getSystemUpgradeHandlerFactoryInterface().getOsaSwInstallProxyAccessInterface(),
                osaSwInstallProxyAccessClass,null);
        ServiceLocatorFacade.getRepository().addService(
                SystemUpgradeHandlerFacade.getSystemUpgradeHandlerFactoryInterface().getOsaCvMgmntProxyAccessInterface(),
                osaCvMgmntProxyAccessClass,null);
        ServiceLocatorFacade.getRepository().addService(
                SystemUpgradeHandlerFacade.getSystemUpgradeHandlerFactoryInterface().getSystemUpgradeConstantsInterface(),
                systemUpgradeConstantsInterfaceClass,null);
        // The upgrade registry handler is registered under two keys, the equipment base class here
        // and the upgrade package registry class on the next line.
        ServiceLocatorFacade.getRepository().addService(
                SystemUpgradeHandlerFacade.getSystemUpgradeHandlerFactoryInterface().getUpgradeRegistryHandlerInterface(),
                upgradeRegistryBaseClass,null);
        ServiceLocatorFacade.getRepository().addService(
                SystemUpgradeHandlerFacade.getSystemUpgradeHandlerFactoryInterface().getUpgradeRegistryHandlerInterface(),
                upgradeRegistryClass,null);

        /* Interface to get SU_ServiceStatus */
        ServiceLocatorFacade.getRepository().addService(new SU_ServiceStatusSupportHandler(),
        		suServiceStatusSupportClass,null);

        // A new handler instance is created for this key, while the plug and play, restore,
        // service controller and auto configuration services below are shared singletons.
        ServiceLocatorFacade.getRepository().addService(new PiuTypePropertySupportHandler(),
        		piuTypePropertySupportHandlingClass,null);

        /* Plug and play helper interface */
        ServiceLocatorFacade.getRepository().addService(PlugNPlayHelper.getInstance(),
        		plugNPlayHelperAccessClass,null);

        /* Restore subscription interface */
        ServiceLocatorFacade.getRepository().addService(RestoreSubscriptionHandler.getInstance(),
        		restoreSubscriptionClass,null);
        
        /* Interface to get functions of Upgrade Agent that can be used by Managed Element */
        ServiceLocatorFacade.getRepository().addService(new SystemUpgradeAgentImpl(),
        		systemUpgradeAgentClass,null);
        
        /* Interface to support PiuType installation */
        ServiceLocatorFacade.getRepository().addService(new PiuTypeInstallSupportHandler(),
        		piuTypeInstallSupportHandlingClass,null);

        // The checksum verifier, service decider and load module file remover are each a new
        // instance owned by the repository entry.
        ServiceLocatorFacade.getRepository().addService(new UpgradePackageChecksumVerifierImpl(),
        		upgradePackageChecksumVerifierClass,null);
        /* Interface to get ServiceDecider */
        ServiceLocatorFacade.getRepository().addService(new ServiceDecider(),
        		serviceDeciderAccessClass,null);
        
      //Interface to get ReplicatedLoadModuleFileRemover
        ServiceLocatorFacade.getRepository().addService(new ReplicatedLoadModuleFileRemover(),
                replicatedLoadModuleFileRemoverAccessClass,null);
        
      //Interface to get ServiceController
        ServiceLocatorFacade.getRepository().addService(ServiceController.instance(),
        		serviceControllerAccessClass,null);

        // Add Interface to get CV Automatic program configuration collect
        ServiceLocatorFacade.getRepository().addService(CV_AutoConfigurationCvHandler.instance(),
        		autoConfigurationCvHandlerAccessClass, null);

        //Interface to get UCI_Control
        ServiceLocatorFacade.getRepository().addService(new UCI_Controller(),uciControlClass, null);

        // The supervisor is handed this component during construction, so it holds a reference to
        // SuMgr before init() or start() has run.
        ServiceLocatorFacade.getRepository().addService(new PiuTypeInstallStateSupervisor(this),piuTypeInstallStateSupervisorClass,null);
        
        // The supervision timer is registered under its interface key, unlike the supervisor
        // above, which uses its own class as the key.
        ServiceLocatorFacade.getRepository().addService(new PiuTypeInstallSupervisionTimer(),piuTypeInstallSupervisionTimerInterfaceClass,null);


    }

    // Loads a service interface class by name; a missing class is reported as NoClassDefFoundError
    static Class classForName(String className) {
        // Resolves the name with Class.forName, which also initializes the class; this runs during
        // static initialization, when each field below is assigned.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause returns Throwable, so the cast restores the NoClassDefFoundError type.
            // Being an Error, it leaves the static initializer unwrapped, and SuMgr then fails to
            // initialize.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


	/**
	 * Registry keys for the services. They are loaded in declaration order, so the first name that
	 * cannot be found aborts loading of the whole class. Only javaHeapAccessClass is used in
	 * start(); every other key is used in the constructor.
	 */
	static Class javaHeapAccessClass = classForName("se.elnolia.cello.equipment.eqaccess.JavaHeapAccess"), 
			programHandlerFactoryAccessClass = classForName("se.elnolia.cello.equipment.eqaccess.ProgramHandlerFactoryAccess"),
			upgradeTraceAccessClass = classForName("se.elnolia.cello.mao.UpgradeTraceAccess"),
			triggerSubscribeAdminClass = classForName("se.elnolia.cello.upgradepackage.main.interfaces.TriggerSubscribeAdmin"),
			triggerCentralHandlerInterfaceClass = classForName("se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerCentralHandlerInterface"),
			moHandlerFactoryInterfaceClass = classForName("se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface"),
			moHandlerFactoryAccessClass = classForName("se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess"),
			moHandlerFactoryAccessBaseClass = classForName("se.elnolia.cello.managedelement.meaccess.MO_HandlerFactoryAccessBase"),
			programMoHandlerExternalFactoryClass = classForName("se.elnolia.cello.upgradepackage.main.interfaces.ProgramMO_HandlerExternalFactory"),
			osaUpiProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess"),
			osaSwInstallProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess"),
			osaCvMgmntProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess"),
			systemUpgradeConstantsInterfaceClass = classForName("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface"),
			upgradeRegistryBaseClass = classForName("se.elnolia.cello.equipment.UpgradeRegistryBase"),
			upgradeRegistryClass = classForName("se.elnolia.cello.upgradepackage.control.UpgradeRegistry"),
			suServiceStatusSupportClass = classForName("se.elnolia.cello.upgradepackage.main.interfaces.SU_ServiceStatusSupport"),
			piuTypePropertySupportHandlingClass = classForName("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportHandling"),
			plugNPlayHelperAccessClass = classForName("se.elnolia.cello.equipment.intma.PlugNPlayHelperAccess"),
			restoreSubscriptionClass = classForName("se.elnolia.cello.upgradepackage.main.interfaces.RestoreSubscription"),
			systemUpgradeAgentClass = classForName("se.elnolia.cello.managedelement.meaccess.SystemUpgradeAgent"),
			piuTypeInstallSupportHandlingClass = classForName("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportHandling"),
			upgradePackageChecksumVerifierClass = classForName("se.elnolia.cello.managedelement.meaccess.UpgradePackageChecksumVerifier"),
			serviceDeciderAccessClass = classForName("se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderAccess"),
			replicatedLoadModuleFileRemoverAccessClass = classForName("se.elnolia.cello.swmanagement.swmaccess.ReplicatedLoadModuleFileRemoverAccess"),
			serviceControllerAccessClass = classForName("se.elnolia.cello.equipment.eqaccess.ServiceControllerAccess"),
			autoConfigurationCvHandlerAccessClass = classForName("se.elnolia.cello.managedelement.meaccess.AutoConfigurationCvHandlerAccess"),	
			uciControlClass = classForName("se.elnolia.cello.su.uci.control.UCI_Control"),
			piuTypeInstallStateSupervisorClass = classForName("se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor"),
			piuTypeInstallSupervisionTimerInterfaceClass = classForName("se.elnolia.cello.su.froproxy.swinstall.PiuTypeInstallSupervisionTimerInterface");
}
