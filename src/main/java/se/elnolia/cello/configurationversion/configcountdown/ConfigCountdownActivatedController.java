/*
 * Switches configuration countdown on and off through one lazily created shared instance. activate
 * publishes countdown-activated activities and creates a backup CV with reason "CB". It then saves
 * the autoCreatedCVIsTurnedOn flag into its backup attribute, clears the flag in one transaction,
 * and finally asks the OSA CV management proxy to turn countdown on. deactivate restores the flag
 * from the backup, turns countdown off, creates a confirm CV with reason "CC" and returns the
 * activities to idle. resetConfigCountdown does the same but creates no CV. The backup attribute
 * on the ConfigurationVersion MO is the state that carries the original flag from activate to a
 * later deactivate or reset.
 */
package se.elnolia.cello.configurationversion.configcountdown;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoImpl;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ConfigurationCountdownActivatedDetailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ConfigurationCountdownActivatedEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class ConfigCountdownActivatedController
	extends CV_SubFunctionController {

        /**
         * These two texts are passed as comments to the CVs created by deactivate (confirm) and
         * activate (backup).
         */
        private final static String CONFIRM_CV = "ConfigCountdown. Auto created confirm CV";
        private final static String BACKUP_CV = "ConfigCountdown. Auto created backup CV";
      /**
       * This field is set only by instance(), since the constructor is private.
       */
      private static ConfigCountdownActivatedController instance = null;

  private ConfigCountdownActivatedController() {
    // Does nothing but must exist to use singleton pattern.
  }

//  The singleton pattern.
  static public synchronized ConfigCountdownActivatedController instance() {
    // The method is synchronized, so threads that call it at first use still get one shared
    // instance.
    if (instance == null) {
      instance = new ConfigCountdownActivatedController();
    }
    return instance;
  }

    /**
     * Each step runs only if the ones before it succeeded. A failure does not undo earlier steps
     * here, so the activity can stay at activated and the backup CV can remain.
     */
    public void activate() throws  ConfigurationVersionException {
        try {
            setActivityToActivated();
            createCv("CB", BACKUP_CV);
            disableAutoCreatedCvIsTurnedOn();

            // Countdown is requested last, after the backup CV exists and the auto-created CV flag
            // has been cleared.
            setCountdownActivation(true);
        } catch (Throwable t) {
			// Catching Throwable turns every failure, including MoAccessException and transaction
			// errors, into one ConfigurationVersionException that carries the class, method and
			// throwable text.
			Trace.error(getClass(),
					"activate()",
					"Failed to active Configuration Countdown",
					t);
			ConfigurationVersionException cvException = new ConfigurationVersionException(
					new StringBuffer().append("Class name: ")
							.append(this.getClass().getName())
							.append("\n\tFunction activate()")
							.append("\n\tThrowable: ")
							.append(t)
							.append("\n\tThrowable data: ")
							.append(t.toString())
							.toString());

			throw cvException;
		} finally {
			Trace.flushToTraceFile();
		}
    }

    /**
     * The flag is restored first, countdown is turned off, and only then is the confirm CV
     * created. The activity goes to idle only if all three steps succeed.
     */
    public void deactivate() throws  ConfigurationVersionException {
        try {
            // Set attribute autoCreatedCVIsTurnedOn to original value (received original value in activate())
            restoreAutoCreatedCvIsTurnedOn();

            setCountdownActivation(false);

            createCv("CC", CONFIRM_CV);

            setActivityToIdle();
        } catch (Throwable t) {
			Trace.error(getClass(),
					"deActivate()",
					"Failed to deactive Configuration Countdown",
					t);
			ConfigurationVersionException cvException = new ConfigurationVersionException(
					new StringBuffer().append("Class name: ")
							.append(this.getClass().getName())
							.append("\n\tFunction deactivate()")
							.append("\n\tThrowable: ")
							.append(t)
							.append("\n\tThrowable data: ")
							.append(t.toString())
							.toString());

			throw cvException;
		} finally {
			Trace.flushToTraceFile();
		}
    }

    /**
     * This runs the same steps as deactivate except creating the confirm CV. It neither traces nor
     * wraps errors nor flushes the trace, so any throwable reaches the caller as it is.
     */
    public void resetConfigCountdown() throws  Throwable {
        restoreAutoCreatedCvIsTurnedOn();
        setCountdownActivation(false);
        setActivityToIdle();
    }


   	/**
   	 * An InactiveTransactionException is only logged. This keeps a rollback of an already finished
   	 * transaction from hiding the failure that the calling method rethrows.
   	 */
   	void rollback(Control control) {
		try {
			control.getTerminator().rollback();
		} catch (InactiveTransactionException e) {
			MessageLog.traceError(getClass(), "rollback failed - inactive", e);
		}
	}

    /**
     * There is nothing to write only when both the flag and its backup are already false. Example:
     * flag true and backup false give backup true and flag false. Flag false and backup true give
     * backup false and flag false.
     */
    private void disableAutoCreatedCvIsTurnedOn() throws  Throwable {
        Control ctx = null;
            ConfigurationVersionMoExtension conMOExt = (ConfigurationVersionMoExtension) ConfigurationVersionMoImpl.instance();

            // The reads are passed null, while the writes below use the transaction's coordinator.
            boolean autoCreatedCVIsTurnedOn = conMOExt.getAutoCreatedCVIsTurnedOn(null);
            if (Trace.valid(getClass(),
                    20)) {
                Trace.debug(getClass(),
                        20,
                        "disableAutoCreatedCvIsTurnedOn()",
                        new StringBuffer().append("autoCreatedCVIsTurnedOn originalValue: ").
                        append(autoCreatedCVIsTurnedOn).toString());
            }
            // The backup is written when the flag is on, or when the stored backup is true and
            // must be overwritten with the current off value.
            if (autoCreatedCVIsTurnedOn || conMOExt.getAutoCreatedCVIsTurnedOnBackup(null)) {
                try {
                    // Both writes share one transaction with a 120 s timeout, so they are
                    // committed together.
                    ctx = createTransaction();
                    conMOExt.setAutoCreatedCVIsTurnedOnBackup(autoCreatedCVIsTurnedOn, ctx.getCoordinator());
                    conMOExt.setAutoCreatedCVIsTurnedOn(false, ctx.getCoordinator());
                    ctx.getTerminator().commit();
                } catch (Throwable t) {
                    Trace.error(getClass(),
                            "disableAutoCreatedCvIsTurnedOn()",
                            "Failed disable autoCreatedCvIsTurnedOn",
                            t);
                    // ctx is still null when createTransaction itself failed, so in that case
                    // there is no rollback.
                    if (ctx != null) {
                        rollback(ctx);
                    }
                    // The original throwable is rethrown after the rollback, so activate's catch
                    // sees the real cause.
                    throw t;
                }
        }
    }

    /**
     * The flag is written only when it differs from the backup. For example, backup true and flag
     * false set the flag to true. The backup itself is left unchanged.
     */
    private void restoreAutoCreatedCvIsTurnedOn() throws  Throwable {
        Control ctx = null;
            ConfigurationVersionMoExtension conMOExt = (ConfigurationVersionMoExtension) ConfigurationVersionMoImpl.instance();

            // The debug message reads both attributes again, apart from the comparison below.
            if (Trace.valid(getClass(),
                    20)) {
                Trace.debug(getClass(),
                        20,
                        "restoreAutoCreatedCvIsTurnedOn()",
                        new StringBuffer().append("autoCreatedCVIsTurnedOnBackup: ").
                        append(conMOExt.getAutoCreatedCVIsTurnedOnBackup(null)).
                        append(", autoCreatedCVIsTurnedOn: ").
                        append(conMOExt.getAutoCreatedCVIsTurnedOn(null)).
                        toString());
            }

            if (conMOExt.getAutoCreatedCVIsTurnedOnBackup(null) !=
                conMOExt.getAutoCreatedCVIsTurnedOn(null)) {
                try {
                    ctx = createTransaction();
                    conMOExt.setAutoCreatedCVIsTurnedOn(conMOExt.getAutoCreatedCVIsTurnedOnBackup(null),
                                                 ctx.getCoordinator());
                    ctx.getTerminator().commit();
                } catch (Throwable t) {
                Trace.error(getClass(),
                            "restoreAutoCreatedCvIsTurnedOn()",
                            "Failed restore autoCreatedCvIsTurnedOn",
                        t);
                    if (ctx != null) {
                        rollback(ctx);
                    }
                    throw t;
                }
        }
    }

    /**
     * The proxy service is looked up from the service locator on every call. The int result of the
     * request is then checked by checkResult.
     */
    private void setCountdownActivation(boolean aActivate) throws
        MoAccessException {
        if (Trace.valid(getClass(),
                               20)) {
            Trace.debug(getClass(),
                               20,
                               "setCountdownActivation(boolean configCountdownActivated)",
                               new StringBuffer().append("configCountdownActivated: ").
                               append(aActivate).toString());
        }
        checkResult( ( (OsaCvMgmntProxyAccess)
                      ServiceLocatorFacade.getRepository().getService(
            OsaCvMgmntProxyAccess.
            class)).sendOsaCvSetCountdownActivationReq(aActivate));
    }

  /**
   * The main activity is set before the detailed activity, in both this method and
   * setActivityToIdle, through the superclass setters.
   */
  public void setActivityToActivated() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(
          this.getClass(),
          20, "setActivityToActivated()",
          "Set main/detailed activity to activated");
    }
    super.setMainActivity(
        NotifyingConfigurationVersionPropertyName.MainActivity,
        new ConfigurationCountdownActivatedEvent(this));
    super.
        setDetailedActivity(NotifyingConfigurationVersionPropertyName.
                            DetailedActivity,
                            new ConfigurationCountdownActivatedDetailedEvent(this));
  }

  public void setActivityToIdle() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(),
                        20, "setActivityToIdle()",
                        "Set main/detailed activity to idle");
    }
    super.setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity,
                    new MainIdleEvent(this));
    super.
        setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                            new IdleEvent(this));
  }


        /**
         * The startable CV is read before the create call. This way the value recorded as rollback
         * data is the one that was in effect before the countdown CV was created.
         */
        private void createCv(String reason, String comment) throws MoAccessException {
                if (Trace.valid(this.getClass(), 20)) {
			    Trace.debug(this.getClass(), 20, "createCv()", new StringBuffer()
				.append("Reason: ").append(reason).append(" comment: ").append(comment).toString());
		        }
                        ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();

                        String startableCV = configurationVersionMO_HandlerInterface.getStartableCV();

                        configurationVersionMO_HandlerInterface.createConfigCountdownCVAndSetStartable(reason, comment);

                        configurationVersionMO_HandlerInterface.setRollbackDataForUpgradeRollbackCV(startableCV);
        }

    /**
     * The value 120 passed to create matches the "timeout = 120 sec" trace text. The transaction
     * ID is logged at trace level 5.
     */
    private Control createTransaction() throws TransactionRolledBackException {
		Control control = TransactionServiceImpl
				.instance()
				.getTransactionFactory()
				.create(120);
		MessageLog.trace(5, this.getClass(), new StringBuffer().append(
				"Cello_CMA txId = ").append(
				control.getCoordinator().getTransactionID()).append(
				", timeout = 120 sec").toString());
            return control;
    }

  /**
   * A new SignalHandler is created for each check, and it may turn the result code into a
   * ConfigurationVersionException.
   */
  private void checkResult(int result) throws ConfigurationVersionException {
    SignalHandler h = new SignalHandler();

    h.checkResult(result);
  }
}
