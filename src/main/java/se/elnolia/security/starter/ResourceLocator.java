package se.elnolia.security.starter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import se.elnolia.security.launcher.util.EmasUtilities;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.starter.investigator.EmApplicationInfo;
import se.elnolia.security.starter.investigator.EmApplicationInfoFactory;
import se.elnolia.security.starter.investigator.NodeTypeInvestigator;
import se.elnolia.security.starter.investigator.resource.ResourceInfo;
import se.elnolia.security.starter.investigator.resource.ResourceInfoFactory;
import se.elnolia.security.utils.EmLogger;

/**
 * Locates the selected em application and the jar holding its icon, based on emapplications.xml
 * fetched from a node.
 */
public class ResourceLocator {

	private static final EmLogger LOG = EmLogger.STARTER;
	private ArrayList<ResourceInfo> currentResourceInfos;
	private NodeTypeInvestigator nodeTypeInvestigator = new NodeTypeInvestigator();
	private transient PropertyManager pm;
	private volatile ArrayList<EmApplicationInfo> currentEmAppInfos;

	public ResourceLocator() {
		nodeTypeInvestigator.init();
		pm = PropertyManager.getInstance(getClass().getClassLoader());
	}

	public byte[] getIconBytesForEmApplicationInfo(
			EmApplicationInfo emApp, ArrayList<ResourceInfo> resourceInfos, URL hostUrl) {
		LOG.finer("getIconBytesForEmApplicationInfo, hostUrl: " + hostUrl
				+ " Thread: " + Thread.currentThread().getName());

		// Stays empty when no jar path is found, so callers get an empty array rather than null.
		byte[] iconAsBytes = new byte[0];
		String jarFilePath = getIconJarFilePath(emApp, resourceInfos, hostUrl);

		// Retrieve icon from the jar file, using the icon resource path and name
		if (jarFilePath.length() > 0) {
			// Resource path and name are joined with "/", the separator used inside jar files.
			iconAsBytes = nodeTypeInvestigator.getFileInJarAsByteArray(
					emApp.getIconResourcePath() + "/" + emApp.getIconResourceName(), jarFilePath);
		}

		return iconAsBytes;
	}

	public String getIconJarFilePath(EmApplicationInfo emApp, ArrayList<ResourceInfo> resourceInfos, URL hostUrl) {
		LOG.finer("getIconJarFilePath, hostUrl: " + hostUrl
				+ " Thread: " + Thread.currentThread().getName());

		String jarFilePath = "";
		// If icon ref-see is launcher.jar, then icon is in the launcher.jar
		// Otherwise, get jar file path from cache and node
		if (emApp.getIconResourceRefSee().equalsIgnoreCase("launcher.jar")) {
			jarFilePath = nodeTypeInvestigator.getJarFilePathForThisLauncherJar();
		} else {
			jarFilePath = getIconJarFilePathInCache(emApp, resourceInfos, hostUrl);
		}
		return jarFilePath;
	}


	private String getIconJarFilePathInCache(EmApplicationInfo emApp,
			ArrayList<ResourceInfo> resourceInfos, URL hostUrl) {
		LOG.finer("getIconJarFilePathInCache, hostUrl: " + hostUrl
				+ " Thread: " + Thread.currentThread().getName());

		String iconRefSee = emApp.getIconResourceRefSee();
		String dirPath = "";
		String cxc = "";
		String rev = "";
		String jarFilePath = "";

		// Get jar path name and component version from ResourceInfo
		for (ResourceInfo iconResource : resourceInfos) {
			if (iconResource.getResourceFileName().equalsIgnoreCase(iconRefSee)) {
				dirPath = iconResource.getDirectoryPath();
				cxc = iconResource.getProductNumber();
				rev = iconResource.getProductRevision();
			}
		}

		// Get jar-file-path
		if (cxc.length() > 0 && rev.length() > 0) {
			try {
				String host = hostUrl.toExternalForm();
				if (host.endsWith("/") && dirPath.startsWith("/")) {
					host = host.substring(0, host.length() - 1);
				}
				URL url = new URL(host + dirPath  + "/" + iconRefSee);
				jarFilePath = nodeTypeInvestigator.getFile(url, iconRefSee, cxc, rev, pm);
			} catch (Exception e) {
				LOG.finer("getIconJarFilePathInCache did not find jar file path in cache "
						+ "to a resource file containing an icon.");
			}
		}
		return jarFilePath;
	}

	/**
	 * @param defaultPath Path returned if no icon file can be provided for the selected em application
	 * @param hostUrl Address of the node the icon resource is fetched from
	 * @return Path of the icon file for the selected em application, or defaultPath
	 */
	public String getSelectedEmApplicationIconFilePath(String defaultPath, URL hostUrl) {
		LOG.finer("getSelectedEmApplicationIconFilePath defaultPath: "
				+ defaultPath + " hostUrl:" + hostUrl
				+ " Thread: " + Thread.currentThread().getName());

		String theIconPath = defaultPath;

		// The default application is always allowed here when none is selected.
		EmApplicationInfo app = getSelectedEmApplication(true);

		if (currentEmAppInfos == null ||
				currentResourceInfos == null ||
				app == null) {
			return theIconPath;
		}

		// Get the bytes from the icon
		byte[] iconbytes = getIconBytesForEmApplicationInfo(app, currentResourceInfos, hostUrl);

		String jarfilePath = getIconJarFilePath(app, currentResourceInfos, hostUrl);

		// Store the icon in a file in the same directory as the jar file
		int filenamePlace = jarfilePath.indexOf(app.getIconResourceRefSee());
		if (filenamePlace == -1) {
			return theIconPath;
		}
		String dir = jarfilePath.substring(0, filenamePlace);
		// getName() strips any directories from the resource name, so the icon lands directly in
		// the jar's directory.
		File iconFile = new File(dir + File.separator + new File(app.getIconResourceName()).getName());
		// An existing file is reused as is and never rewritten with newer bytes.
		if (iconFile.exists()) {
			theIconPath = iconFile.getAbsolutePath();
			LOG.finer("Icon file exists already: " + theIconPath);
			return theIconPath;
		}
		try {
			FileOutputStream outStream = new FileOutputStream(iconFile);
			outStream.write(iconbytes);
			outStream.flush();
			outStream.close();
			theIconPath = iconFile.getAbsolutePath();
			// Make this icon file world-readable
			if (!EmasUtilities.runningOnWindows()) {
				Runtime rt = Runtime.getRuntime();
				rt.exec(new String[] { "chmod", "a+r", iconFile.toString() });
			}
		} catch (Exception e) {
			LOG.finer("getSelectedEmApplicationIconFilePath, something got wrong when writing or chmodding icon file: " + e.getMessage());
		}
		return theIconPath;
	}

	/**
	 *
	 * @param defaultPath Path of em App configuration file to use as default if none found
	 * @param includeDefaultApp true to look for default em application if no selected is found
	 */
	public String getSelectedEmApplicationConfigFilePath(String defaultPath, boolean includeDefaultApp) {
		LOG.finer("getSelectedEmApplicationConfigFilePath, default: " + defaultPath);

		String theAppPath = defaultPath;
		EmApplicationInfo app = getSelectedEmApplication(includeDefaultApp);

		if (app != null) {
			theAppPath = app.getConfigFileName();
			LOG.finer("getSelectedEmApplicationConfigFilePath, found: " + theAppPath);
		}

		return theAppPath;
	}

	/**
	 *
	 * @param includeDefaultApp Include default app if no selected was found
	 * @return Selected em app, or null if not found
	 */
	private EmApplicationInfo getSelectedEmApplication(boolean includeDefaultApp) {
		// A selected application takes precedence over a default one. Within each pass the first
		// match in list order is returned.
		if (currentEmAppInfos != null) {
			LOG.finer("getSelectedEmApplication, currentEmAppInfos size = "	+ currentEmAppInfos.size());

			for (int i = 0; i < currentEmAppInfos.size(); i++) {
				if (currentEmAppInfos.get(i).isSelected()) {
					return currentEmAppInfos.get(i);
				}
			}

			if (includeDefaultApp) {
				for (int i = 0; i < currentEmAppInfos.size(); i++) {
					if (currentEmAppInfos.get(i).isDefault()) {
						return currentEmAppInfos.get(i);
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return the currentResourceInfos
	 */
	public ArrayList<ResourceInfo> getCurrentResourceInfos() {
		return currentResourceInfos;
	}

	/**
	 * @param currentResourceInfos the currentResourceInfos to set
	 */
	public void setCurrentResourceInfos(
			ArrayList<ResourceInfo> currentResourceInfos) {
		this.currentResourceInfos = currentResourceInfos;
	}

	/**
	 * @return the currentEmAppInfos
	 */
	public ArrayList<EmApplicationInfo> getCurrentEmAppInfos() {
		return currentEmAppInfos;
	}

	/**
	 * @param currentEmAppInfos the currentEmAppInfos to set
	 */
	public void setCurrentEmAppInfos(ArrayList<EmApplicationInfo> currentEmAppInfos) {
		this.currentEmAppInfos = currentEmAppInfos;
	}

	public void updateCurrentInfos(URL hostAddress) throws Exception {
		String fileContents = nodeTypeInvestigator.getEmApplicationsFileContentsFromNode(hostAddress, "/em/emapplications.xml");
		// An empty result leaves both lists from the previous update in place. On success both are
		// rebuilt from the same contents, so they stay consistent with each other.
		if (!("".equals(fileContents))) {  // The file was successfully retrieved
			LOG.finest("emapplications.xml file contents:\n" + fileContents);
			currentEmAppInfos = EmApplicationInfoFactory.constructEmAppInfos(fileContents);
			currentResourceInfos = ResourceInfoFactory.constructResourceInfos(fileContents);
		}
	}

}
