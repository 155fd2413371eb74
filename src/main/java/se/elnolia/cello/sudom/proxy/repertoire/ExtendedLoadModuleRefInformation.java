package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;

/**
 * The class handles both the restored properties from LoadModuleRef element and the properties in LoadModule element.
 * 
 */
public class ExtendedLoadModuleRefInformation extends LoadModuleRefInformation implements LoadModuleProgramInformationInterface {

	/**
	 * Never null-checked, so every fallback getter and getLoadClass need it to be non-null.
	 */
	private LoadModuleProxyInterface myOptimizedLoadModuleProxyInterface = null;
	private OptimizedDocumentObjectProxyInterface myOptimizedDocumentObjectProxyInterface = null;

	/**
	 * Constructor.
	 * 
	 * @param aLoadModuleRefInformation
	 * @param aLoadModuleProxyInterface
	 * @param anOptimizedDocumentObjectProxyInterface
	 */
	public ExtendedLoadModuleRefInformation(LoadModuleRefInformation aLoadModuleRefInformation, LoadModuleProxyInterface aLoadModuleProxyInterface,
			OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface) {
		// Copies the LoadModuleRef values at construction, so later changes to
		// aLoadModuleRefInformation are not seen here.
		super(aLoadModuleRefInformation.getTag(), aLoadModuleRefInformation.getProductNumber(), aLoadModuleRefInformation.getRevision(),
				aLoadModuleRefInformation.getProgramMemoryPoolSize(), aLoadModuleRefInformation.getProgramMemoryHeapSize(),
				aLoadModuleRefInformation.getProgramInstances(), aLoadModuleRefInformation.getLoaderName(), aLoadModuleRefInformation.getDeviceLoaderName(),
				aLoadModuleRefInformation.getDeviceLoaderInformation(), aLoadModuleRefInformation.getRestartCounterLimit(),
				aLoadModuleRefInformation.getRestartTimer());

		this.myOptimizedLoadModuleProxyInterface = aLoadModuleProxyInterface;
		this.myOptimizedDocumentObjectProxyInterface = anOptimizedDocumentObjectProxyInterface;

	}

	/**
	 * Returns extended LoadModuleProxyInterface.getProgramMemoryPoolSize().
	 * 
	 * Returns original super.getProgramMemoryPoolSize(); when it exists, else uses LoadModuleProxyInterface.getProgramMemoryPoolSize().
	 * 
	 * @return programMemoryPoolSize
	 */
	public Integer getExtendedProgramMemoryPoolSize() {

		Integer theProgramMemoryPoolSize = super.getProgramMemoryPoolSize();

		// Null from the LoadModuleRef counts as not specified. The LoadModule value is used then,
		// and it may be null too.
		if (theProgramMemoryPoolSize == null) {

			theProgramMemoryPoolSize = myOptimizedLoadModuleProxyInterface.getProgramMemoryPoolSize();
		}

		return theProgramMemoryPoolSize;
	}

	/**
	 * Returns extended LoadModuleProxyInterface.getRestartCounterLimit().
	 * 
	 * Returns original super.getRestartCounterLimit(); when it exists, else uses LoadModuleProxyInterface.getRestartCounterLimit().
	 * 
	 * @return restartCounterLimit
	 */
	public Integer getExtendedRestartCounterLimit() {

		Integer theRestartCounterLimit = super.getRestartCounterLimit();

		// The same null fallback applies: the LoadModuleRef value wins whenever it is present.
		if (theRestartCounterLimit == null) {

			theRestartCounterLimit = myOptimizedLoadModuleProxyInterface.getRestartCounterLimit();
		}

		return theRestartCounterLimit;
	}

	/**
	 * Returns extended LoadModuleProxyInterface.getRestartTimer().
	 * 
	 * Returns original super.getRestartTimer(); when it exists, else uses LoadModuleProxyInterface.getRestartTimer().
	 * 
	 * @return restartTimer
	 */
	public Integer getExtendedRestartTimer() {

		Integer theRestartTimer = super.getRestartTimer();

		// The same null fallback applies to the restart timer.
		if (theRestartTimer == null) {

			theRestartTimer = myOptimizedLoadModuleProxyInterface.getRestartTimer();
		}

		return theRestartTimer;
	}

	/**
	 * Return the extendedProgramMemoryPoolSize getting return empty string instead of null.
	 * 
	 * @return toStringVersion of Integer andProgramMemoryPoolSize.
	 */
	public String getExtendedProgramMemoryPoolSizeForToString() {

		// Applies the fallback first, so "" appears only when both sources lack a value.
		Integer theProgramMemoryPoolSize = getExtendedProgramMemoryPoolSize();

		if (theProgramMemoryPoolSize == null) {

			return "";
		} else {

			return theProgramMemoryPoolSize.toString();
		}
	}

	/**
	 * Returns extended LoadModuleProxyInterface.getProgramMemoryHeapSize().
	 * 
	 * Returns original super.getProgramMemoryHeapSize(); when it exists, else uses LoadModuleProxyInterface.getProgramMemoryHeapSize().
	 * 
	 * @return programMemoryHeapSize
	 */
	public Integer getExtendedProgramMemoryHeapSize() {

		Integer theProgramMemoryHeapSize = super.getProgramMemoryHeapSize();

		// The same null fallback applies to the heap size.
		if (theProgramMemoryHeapSize == null) {

			theProgramMemoryHeapSize = myOptimizedLoadModuleProxyInterface.getProgramMemoryHeapSize();
		}

		return theProgramMemoryHeapSize;
	}

	/**
	 * Return the extendedProgramMemoryHeapSize getting return empty string instead of null.
	 * 
	 * @return toStringVersion of Integer andProgramMemoryHeapSize.
	 */
	public String getExtendedProgramMemoryHeapSizeForToString() {

		// Returns "" only when both sources lack a heap size.
		Integer theProgramMemoryHeapSize = getExtendedProgramMemoryHeapSize();

		if (theProgramMemoryHeapSize == null) {

			return "";
		} else {

			return theProgramMemoryHeapSize.toString();
		}
	}

	/**
	 * Returns extended LoadModuleProxyInterface.getLoaderName().
	 * 
	 * Returns original super.getLoaderName(); when it exists, else uses LoadModuleProxyInterface.getLoaderName().
	 * 
	 * @return loaderName
	 */
	public String getExtendedLoaderName() {

		// For strings, the empty string (not null) means not specified. A null from super throws
		// NullPointerException on equals.
		String theLoaderName = super.getLoaderName();

		// The LoadModule name replaces "" only when it is non-null, so the result stays "" rather
		// than becoming null.
		if (theLoaderName.equals("") && myOptimizedLoadModuleProxyInterface.getLoaderName() != null) {

			theLoaderName = myOptimizedLoadModuleProxyInterface.getLoaderName();
		}

		return theLoaderName;
	}

	/**
	 * Returns extended LoadModuleProxyInterface.getDeviceLoaderName().
	 * 
	 * Returns original super.getDeviceLoaderName(); when it exists, else uses LoadModuleProxyInterface.getDeviceLoaderName().
	 * 
	 * @return deviceLoaderName
	 */
	public String getExtendedDeviceLoaderName() {

		// The empty-string fallback is the same as for getExtendedLoaderName.
		String theDeviceLoaderName = super.getDeviceLoaderName();

		if (theDeviceLoaderName.equals("") && myOptimizedLoadModuleProxyInterface.getDeviceLoaderName() != null) {

			theDeviceLoaderName = myOptimizedLoadModuleProxyInterface.getDeviceLoaderName();
		}

		return theDeviceLoaderName;
	}

	/**
	 * Returns extended LoadModuleProxyInterface.getDeviceLoaderInformation().
	 * 
	 * Returns original super.getDeviceLoaderInformation(); when it exists, else uses LoadModuleProxyInterface.getDeviceLoaderInformation().
	 * 
	 * @return deviceLoaderInformation
	 */
	public String getExtendedDeviceLoaderInformation() {

		// The empty-string fallback is the same as for getExtendedLoaderName.
		String theDeviceLoaderInformation = super.getDeviceLoaderInformation();

		if (theDeviceLoaderInformation.equals("") && myOptimizedLoadModuleProxyInterface.getDeviceLoaderInformation() != null) {

			theDeviceLoaderInformation = myOptimizedLoadModuleProxyInterface.getDeviceLoaderInformation();
		}

		return theDeviceLoaderInformation;
	}

	/**
	 * Get the load class.
	 * 
	 * @return load class
	 */
	public String getLoadClass() {
		// Comes only from the LoadModule; the LoadModuleRef has no load class to override it.
		return myOptimizedLoadModuleProxyInterface.getOseProgramLoadClass();
	}

	/**
	 * Get all destination file paths for one load module independently of type.
	 * 
	 * @return destination file paths
	 */
	public Collection getDestinationFilePaths() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getDestinationFilePaths()",
					"LM product number in UCF: " + myOptimizedLoadModuleProxyInterface.getProductNumberRaw() + "\n\tLM product revision in UCF: "
							+ myOptimizedLoadModuleProxyInterface.getProductRevisionRaw());
		}

		// A null install-data collection throws NullPointerException in the loop below.
		Collection theInstallDatas = myOptimizedLoadModuleProxyInterface.getInstallDatas();

		Collection theDestFilePaths = null;
		Collection theTempDestFilePaths = new LinkedList();

		InstallLM_Container theInstallLM_Container = null;

		for (Iterator theIterator = theInstallDatas.iterator(); theIterator.hasNext();) {

			theInstallLM_Container = (InstallLM_Container) theIterator.next();

			// Directories are skipped, so a module with only directory entries returns an empty
			// list, not null.
			if (theInstallLM_Container.isDirectory()) {

				continue;
			} else {

				theTempDestFilePaths.add(myOptimizedDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theInstallLM_Container
						.getDestFilePathName(), myOptimizedLoadModuleProxyInterface.getProductNumberRaw(),
						myOptimizedLoadModuleProxyInterface.getProductRevisionRaw()));
			}

		} // End for.

		theDestFilePaths = theTempDestFilePaths;

		if (UpgradeTrace.valid(this.getClass(), 26)) {
			UpgradeTrace.debug(this.getClass(), 26, "getDestinationFilePaths()",
					"RETURNS - theDestFilePaths: " + theDestFilePaths);
		}

		return theDestFilePaths;
	}

	/**
	 * Get the loaderNameSum.
	 * 
	 * @return loaderName.
	 */
	public String getLoaderNameSum() {

		return getExtendedLoaderName();
	}

	/**
	 * Get the deviceLoaderNameSum.
	 * 
	 * @return deviceLoaderName.
	 */
	public String getDeviceLoaderNameSum() {

		return getExtendedDeviceLoaderName();
	}

	/**
	 * Get the deviceLoaderInformationSum.
	 * 
	 * @return deviceLoaderInformation.
	 */
	public String getDeviceLoaderInformationSum() {

		return getExtendedDeviceLoaderInformation();
	}

	/**
	 * Calls getDestinationFilePaths, so building this string walks the install data and resolves
	 * each path, and it fails wherever that method fails.
	 */
	public String toString() {

		return super.toString() + "\n\tELMRI - start" + "\n\tExtendedLoadModuleRefInformation"
				+ " (original no data specified in LmRef element)" + "\n\t\tLM ProgramMemoryPoolSize: "
				+ myOptimizedLoadModuleProxyInterface.getProgramMemoryPoolSize() + "\n\t\tLM ProgramMemoryHeapSize: "
				+ myOptimizedLoadModuleProxyInterface.getProgramMemoryHeapSize() + "\n\t\tLM LoaderName: " + myOptimizedLoadModuleProxyInterface.getLoaderName()
				+ "\n\t\tLM DeviceLoaderName: " + myOptimizedLoadModuleProxyInterface.getDeviceLoaderName() + "\n\t\tLM DeviceLoaderInformation: "
				+ myOptimizedLoadModuleProxyInterface.getDeviceLoaderInformation() + "\n\t\tLM Destination file paths: " + getDestinationFilePaths()
				+ "\n\t\tmyOptimizedLoadModuleProxyInterface: " + myOptimizedLoadModuleProxyInterface + "\n\t\tmyOptimizedDocumentObjectProxyInterface: "
				+ myOptimizedDocumentObjectProxyInterface + "\n\t\tELMRI - stop";
	}

}
