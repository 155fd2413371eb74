package se.elnolia.cello.emt.utils.launchhandler;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * Utility class for launching tools
 */
public abstract class LaunchHandler {
	/**
	 * Launches a tool
	 *
	 * @param launcher       the launcher
	 * @param configFile     configuration file
	 * @param hostname       the hostname of the targeted device
	 * @param props          args
	 * @param parent         the parent application
	 */
	public static void launchTool(final LauncherInterface launcher,
			final String configFile, final String hostname, final Properties props,
			final Launchable parent) {

		// Errors are caught on the worker thread and shown in a dialog; the caller is never told
		// whether the launch failed.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					launcher.runApplication(configFile, hostname, props, parent);
				} catch (Exception e) {
					MessageDialogFactory.createMessageDialog(
							"A tool was not possible to start.", e, false, null)
							.setVisible(true);
				}
			}
		};

		// A fresh executor for each call; shutdown after execute lets the queued task finish, and
		// then the thread ends.
		final ExecutorService exec = Executors.newSingleThreadExecutor();
		exec.execute(runnable);
		exec.shutdown();
	}

	/**
	 * Launches EMAS resource as a tool
	 *
	 * @param launcher       the launcher
	 * @param configFile     configuration file
	 * @param hostname       the hostname of the targeted device
	 * @param props          args
	 * @param parent         the parent application
	 */
	public static void launchToolAsResource(final LauncherInterface launcher,
			final String configFile, final String hostname, final Properties props,
			final Launchable parent) {

		// Same as launchTool, but it calls runResource instead of runApplication.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					launcher.runResource(configFile, hostname, props, parent);
				} catch (Exception e) {
					MessageDialogFactory.createMessageDialog(
							"A tool was not possible to start.", e, false, null)
							.setVisible(true);
				}
			}
		};

		final ExecutorService exec = Executors.newSingleThreadExecutor();
		exec.execute(runnable);
		exec.shutdown();
	}

	/**
	 * Launches EMAS resource as a tool and returns the launched tool
	 *
	 * @param launcher         the launcher
	 * @param configPath       configuration file
	 * @param hostName         the hostname of the targeted device
	 * @param props            properties
	 * @param parentLaunchable the parent application, NOTE: must be Launchable
	 * @throws LauncherException
	 * @throws CancellationException
	 * @throws ExecutionException
	 * @throws InterruptedException
	 * @throws ClassCastException
	 *
	 * @return the launched tool
	 */
	public static Launchable getToolAsResource(final LauncherInterface launcher,
			final String configPath, final String hostName, final Properties props,
			final Launchable parentLaunchable)
			throws LauncherException, CancellationException, ExecutionException,
			InterruptedException, ClassCastException {

		// Used only as a Callable source; nothing here runs it under AccessController.
		final PrivilegedExceptionAction<Launchable> launchAction = new PrivilegedExceptionAction<Launchable>() {
			public Launchable run() throws LauncherException {
				return launcher.runResource(configPath, hostName, props,
						parentLaunchable);
			}
		};
		// Executors.callable wraps the action, and any LauncherException comes out of get as the
		// cause of an ExecutionException.
		final Callable<Object> launchResourceCallable = Executors
				.callable(launchAction);

		final ExecutorService exec = Executors.newSingleThreadExecutor();
		final Future<Object> nsFuture = exec.submit(launchResourceCallable);
		// Blocks with no time limit until the launch returns; the executor is not shut down if get
		// throws.
		final Object obj = nsFuture.get();
		exec.shutdown();

		// The result is already a Launchable or null, so this cast does not fail.
		return (Launchable) obj;
	}

	/**
	 * Launches EMAS resource as a tool and returns the launched tool
	 *
	 * @param launcher         the launcher
	 * @param configPath       configuration file
	 * @param hostName         the hostname of the targeted device
	 * @param props            properties
	 * @param parentLaunchable the parent application, NOTE: must be Launchable
	 * @param timeoutSeconds   the number of seconds to wait
	 * @throws LauncherException
	 * @throws CancellationException
	 * @throws ExecutionException
	 * @throws InterruptedException
	 * @throws ClassCastException
	 * @throws TimeoutException
	 *
	 * @return the launched tool
	 */
	public static Launchable getToolAsResource(final LauncherInterface launcher,
			final String configPath, final String hostName, final Properties props,
			final Launchable parentLaunchable, long timeoutSeconds)
			throws LauncherException, CancellationException, ExecutionException,
			InterruptedException, ClassCastException, TimeoutException {

		final PrivilegedExceptionAction<Launchable> launchAction = new PrivilegedExceptionAction<Launchable>() {
			public Launchable run() throws LauncherException {
				return launcher.runResource(configPath, hostName, props,
						parentLaunchable);
			}
		};
		final Callable<Object> launchResourceCallable = Executors
				.callable(launchAction);

		// invokeAny takes a collection; one task means its result or failure is the only outcome.
		final ArrayList<Callable<Object>> list = new ArrayList<Callable<Object>>(1);
		list.add(launchResourceCallable);

		final ExecutorService exec = Executors.newSingleThreadExecutor();
		// On timeout a TimeoutException is thrown and the task is cancelled, and shutdown below is
		// skipped.
		final Object obj = exec.invokeAny(list, timeoutSeconds, TimeUnit.SECONDS);
		exec.shutdown();

		return (Launchable) obj;
	}

	/**
	 * Launches a tool and returns the launched tool
	 *
	 * @param launcher         the launcher
	 * @param configPath       configuration file
	 * @param hostName         the hostname of the targeted device
	 * @param props            properties
	 * @param parentLaunchable the parent application, NOTE: must be launchable
	 * @throws LauncherException
	 * @throws CancellationException
	 * @throws ExecutionException
	 * @throws InterruptedException
	 * @throws ClassCastException
	 *
	 * @return the launched tool
	 */
	public static Launchable getTool(final LauncherInterface launcher,
			final String configPath, final String hostName, final Properties props,
			final Launchable parentLaunchable)
			throws LauncherException, CancellationException, ExecutionException,
			InterruptedException, ClassCastException {
		// Same as getToolAsResource, but it calls runApplication instead of runResource.
		final PrivilegedExceptionAction<Launchable> launchAction = new PrivilegedExceptionAction<Launchable>() {
			public Launchable run() throws LauncherException {
				return launcher.runApplication(configPath, hostName, props,
						parentLaunchable);
			}
		};
		final Callable<Object> launchResourceCallable = Executors
				.callable(launchAction);

		final ExecutorService exec = Executors.newSingleThreadExecutor();
		final Future<Object> nsFuture = exec.submit(launchResourceCallable);
		// Waits with no timeout; use the overload with timeoutSeconds to bound the wait.
		final Object obj = nsFuture.get();
		exec.shutdown();

		return (Launchable) obj;
	}

	/**
	 * Launches a tool and returns the launched tool
	 *
	 * @param launcher         the launcher
	 * @param configPath       configuration file
	 * @param hostName         the hostname of the targeted device
	 * @param props            properties
	 * @param parentLaunchable the parent application, NOTE: must be launchable
	 * @param timeoutSeconds   the number of seconds to wait
	 * @throws LauncherException
	 * @throws CancellationException
	 * @throws ExecutionException
	 * @throws InterruptedException
	 * @throws ClassCastException
	 * @throws TimeoutException
	 *
	 * @return the launched tool
	 */
	public static Launchable getTool(final LauncherInterface launcher,
			final String configPath, final String hostName, final Properties props,
			final Launchable parentLaunchable, long timeoutSeconds)
			throws LauncherException, CancellationException, ExecutionException,
			InterruptedException, ClassCastException, TimeoutException {
		final PrivilegedExceptionAction<Launchable> launchAction = new PrivilegedExceptionAction<Launchable>() {
			public Launchable run() throws LauncherException {
				return launcher.runApplication(configPath, hostName, props,
						parentLaunchable);
			}
		};
		final Callable<Object> launchResourceCallable = Executors
				.callable(launchAction);

		final ArrayList<Callable<Object>> list = new ArrayList<Callable<Object>>(1);
		list.add(launchResourceCallable);

		final ExecutorService exec = Executors.newSingleThreadExecutor();
		// A failed launch shows up as an ExecutionException from invokeAny, since it has no
		// successful result.
		final Object obj = exec.invokeAny(list, timeoutSeconds, TimeUnit.SECONDS);
		exec.shutdown();

		return (Launchable) obj;
	}
}
