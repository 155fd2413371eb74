package se.elnolia.cello.upgradepackage.lmsupervisor;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceStatusObserverFactory;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Description: </br>
 * Supervise the load module mo and report the outcome once the configuration
 * service is up and running.</br>
 */
public class LoadModuleMoSupervisor implements
		LoadModuleMoSupervisorInterface,
		CelloConfigurationServiceListenerInterface {

	/**
	 * Constructs the instance</br>
	 */
	public LoadModuleMoSupervisor() {

		if (Trace.valid(LoadModuleMoSupervisor.this.getClass(),
				20)) {
			Trace.debug(LoadModuleMoSupervisor.this.getClass(),
					20, "ModuleMoSupervisor()");
		}
	}

	/**
	 * Initiate the supervision. </br>
	 */
	public void initiate() {

		if (Trace.valid(LoadModuleMoSupervisor.this.getClass(),
				20)) {
			Trace.debug(LoadModuleMoSupervisor.this.getClass(),
					20, "initiate()");
		}

		/* Add this task as a listener to the CC actions. */
		try {

			// A failure to register is only logged, so csUpAndRunning, and with it the supervision
			// event, may then never come.
			CelloConfigurationServiceStatusObserverFactory.instance()
					.createObserver().addAsListener(
							LoadModuleMoSupervisor.this);
		} catch (Throwable e) {

			Trace
					.warning(
							LoadModuleMoSupervisor.this.getClass(),
							"initiate()",
							new StringBuffer()
									.append(
											"Throwable caught (is ignored due to noting to do...)\n\tThrowable data: ")
									.append(e).toString());
		}
	}

	/**
	 * Executes the supervision process. Note: this will be done when the CC is
	 * up and running. </br>
	 */
	public void csUpAndRunning() {

		// This is the callback from the configuration service, so the supervision runs only after
		// that service reports it is up.
		if (Trace.valid(LoadModuleMoSupervisor.this.getClass(),
				20)) {
			Trace.debug(LoadModuleMoSupervisor.this.getClass(),
					20, "csUpAndRunning()");
		}

		/* Do the "real" job. */
		execute();
	}

	/**
	 * Executes the supervision process. Note: this will be done when the CC is
	 * up and running. </br>
	 */
	public void execute() {

		if (Trace.valid(LoadModuleMoSupervisor.this.getClass(),
				20)) {
			Trace.debug(LoadModuleMoSupervisor.this.getClass(),
					20, "execute()");
		}

		/* Always stop listening afterwards, whatever the outcome. */
		try {

			/*
			 * Fire the supervision result; a failure is reported as an
			 * unsuccessful supervision.
			 */
			try {

				if (Trace.valid(LoadModuleMoSupervisor.this.getClass(),
						20)) {
					Trace.debug(LoadModuleMoSupervisor.this.getClass(),
							20, "execute()",
							new StringBuffer().append("Fires the property: ")
									.append(
											NotifyingSystemUpgradePropertyName.LoadModuleSupervision)
									.append(
											"With info stating successfully execution of the LM supervision.")
									.toString());
				}

				// Success is reported unconditionally; the false event is fired only when this
				// firing itself throws.
				ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingSystemUpgradePropertyName.LoadModuleSupervision,
								new LoadModuleSupervisionInformationEvent(
										LoadModuleMoSupervisor.this, true));
			} catch (Throwable e) {

				Trace
						.warning(
								LoadModuleMoSupervisor.this.getClass(),
								"execute()",
								new StringBuffer()
										.append(
												"Throwable caught (ignored due to can't do anything about the problem).\n\tThrowable data: ")
										.append(e).toString());

				if (Trace.valid(LoadModuleMoSupervisor.this.getClass(),
						20)) {
					Trace.debug(LoadModuleMoSupervisor.this.getClass(),
							20, "execute()",
							new StringBuffer().append("Fires the property: ")
									.append(
											NotifyingSystemUpgradePropertyName.LoadModuleSupervision)
									.append(
											"With info stating failure at execution of the LM supervision.")
									.toString());
				}

				// This second firing is not guarded, so if it throws too the exception leaves
				// execute, after the finally block has run.
				ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingSystemUpgradePropertyName.LoadModuleSupervision,
								new LoadModuleSupervisionInformationEvent(
										LoadModuleMoSupervisor.this, false));
			}
		} finally {

			// Removal runs in finally so this listener is detached on every path, which keeps the
			// supervision event from being sent twice.
			try {

				// A new observer is created for removal, so this relies on the factory's observers
				// sharing the same listener registry as the one used in initiate.
				CelloConfigurationServiceStatusObserverFactory.instance()
						.createObserver().removeAsListener(
								LoadModuleMoSupervisor.this);
			} catch (Throwable e) {

				Trace
						.warning(
								LoadModuleMoSupervisor.this.getClass(),
								"execute()",
								new StringBuffer()
										.append(
												"Throwable caught when attempting to remove myself as listener from CelloConfigurationServiceStatusObserver(ignored).\n\tThrowable data: ")
										.append(e).toString());
			}
		}
	}
}
