package se.elnolia.security.launcher.cache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import se.elnolia.security.launcher.ApplicationCacheInterface;
import se.elnolia.security.launcher.ApplicationConfiguration;
import se.elnolia.security.launcher.ApplicationFile;
import se.elnolia.security.launcher.ApplicationFileInterface;
import se.elnolia.security.launcher.Launcher;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.Revision;
import se.elnolia.security.launcher.VersionException;
import se.elnolia.security.launcher.download.DownloadException;
import se.elnolia.security.launcher.download.DownloadListener;
import se.elnolia.security.launcher.download.DownloadManager;
import se.elnolia.security.launcher.parser.ConfigurationAccess;
import se.elnolia.security.launcher.parser.ConfigurationAccessFactory;
import se.elnolia.security.launcher.parser.ParserException;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.util.EmasUtilities;
import se.elnolia.security.launcher.util.Localizer;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.launcher.util.UrlUtilities;
import se.elnolia.security.starter.investigator.resource.Resource;
import se.elnolia.security.starter.investigator.resource.ResourceInfo;
import se.elnolia.security.starter.investigator.resource.ResourceInfoFactory;
import se.elnolia.security.utils.EmLogger;

/**
 * Responsible for retrieving files from node or software server and storing them in the cache.
 */
public class Cache {

	private static final EmLogger LOG = EmLogger.LAUNCHER;
	private static final String firstLauncherCxc = "CXC1721561";
	private static final String[] listOfOldReleasedLaunchersNotToUse =
		{ "1","2","3","4","60","61","70","71","72","73","74","75","76","77" };
	
	private static final String LAUNCHER_JAR_NAME = "launcher.jar";
	private static final String URL_DELIMITER = "/";
	private JarFileVerifier jarFileVerifier = null;
	private PropertyManager pm;
	private DownloadListener downloadListener;
	private DownloadManager downloadManager;
	private VerifyListener verifyListener;
	private SWServerList swServerList;

	/**
	 * Constructor
	 * @param dl a listener to notify C3Status about progress when downloading files from server to local
	 * cache.
	 * @param vl a listener to notify C3Status when verifying files in local cache.
	 */
	public Cache(DownloadListener dl, VerifyListener vl, PropertyManager pm) {
	    this.pm = pm;
		verifyListener = vl;
		downloadManager = new DownloadManager();
		downloadListener = dl;
		swServerList = new SWServerList(pm);
	}
	
	/**
	 * Returns a cached file representing a file from node.
	 * 
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @param source - {@link URL} for node.
	 * @param explicitPath - if true, the download source of the file will be equals to the parameter source,
	 * otherwise the path of the downloaded file will be constructed from the source and the filepath of the 
	 * information in the ApplicationFile.
	 * @return a <code>CachedFile</code>
	 * @throws VerifyException
	 * @throws CacheException
	 */
	public CachedFile getFile(ApplicationFileInterface af, URL source,
											boolean explicitPath)
		throws VerifyException, CacheException {

	    return getFile(af, source, explicitPath, true);
	}

	/**
	 * Returns a cached file representing a file from node. <br>
	 * The following attempts are done in order to get hold of the requested file: <br><br>
	 * 
	 * 1) The requested file is looked for in the emas cache directory. <br>
	 * 
	 * 2) If the requested file is not found in the emas cache directory,
	 * the software servers are looked for. <br>
     *
	 * 3) If the requested file is not found on the software servers,
	 * the node is looked for. <br>
	 * 
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @param source - {@link URL} for node.
	 * @param explicitPath - if true, the download source of the file will be equals to the parameter source,
	 * otherwise the path of the downloaded file will be constructed from the source and the filepath of the
	 * information in the ApplicationFile.
	 * @param findAlreadyCachedFile - if true the file will be looked for in the emas cache directory,
	 * under the premise that it might already be present. If it is set to false, it means that the file
	 * must be got from the node or software server.
	 * @return a <code>CachedFile</code>
	 * @throws VerifyException
	 * @throws CacheException
	 */
	public CachedFile getFile(ApplicationFileInterface af, URL source,
		boolean explicitPath, boolean findAlreadyCachedFile)
		throws VerifyException, CacheException {
			
	    CachedFile ret = null;
		URL nodeURL;
		String reqFileName = af.getName();
		String reqCxc = af.getProductNumber();
		String reqRev = af.getRevision();

		
		LOG.fine("Requested file " + reqFileName + " with productnumber " + reqCxc + " and revision: " + reqRev);

		// For launcher.jar, the running launcher may be returned instead of any download. If that
		// is not wanted, or not possible, lookup falls through to the normal cache, server and
		// node order.
		if (reqFileName.equals(LAUNCHER_JAR_NAME)) {
			ret = getLauncherCachedFile(reqCxc, reqRev);
			if (ret != null)
				return ret;
		}
		
		// When findAlreadyCachedFile is false, the cache is skipped, but a successful download
		// still lands at the same cache path, and an existing file there is kept rather than
		// replaced.
		if (findAlreadyCachedFile) {
			ret = getFileFromCache(af, reqFileName, reqCxc, reqRev);
			if (ret != null)
				return ret;
		}
		
		// Construct URL for getting the file from node.
		nodeURL = constructNodeURL(af, source, explicitPath);
			
		// get file from sw servers
		ret = getFileFromSwServers(af, nodeURL);
		if (ret != null) {
			return ret;
		}
		
		// get file from node
		return getJarFileFromURL(af, nodeURL);
	}
	/**
	 * Construct the download URL of the file to download. <br>
	 * 
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @param source - {@link URL} for node.
	 * @param explicitPath - if true, the download source of the file will be equals to the parameter source,
	 * otherwise the path of the downloaded file will be constructed from the source and the filepath of the
	 * information in the ApplicationFile.
	 * @throws CacheException
	 */
	private URL constructNodeURL(ApplicationFileInterface af, URL source, boolean explicitPath) throws CacheException {
		URL nodeUrl = null;
		LOG.finest("source: " + source.toExternalForm());
		// When explicitPath is false, the node file path plus the name is resolved against source
		// with URL resolution rules. An absolute path such as "/cello/emas/x.jar" replaces the
		// whole path of source.
		if (! explicitPath) {  // in case of resource
			String path = getRemoteFilePath(af);
			try {
				nodeUrl = new URL(source, path);
			} catch (MalformedURLException e) {
				throw new CacheException(Localizer.getString("download_from_ill_url")
						+ " Directory=" + path + " on host=" + source.toExternalForm(), e);
			}
			LOG.finest("nodeUrl: " + nodeUrl);
		}
		else {
			nodeUrl = source;
		}
		return nodeUrl;
	}

	
	/**
	 * Returns a CachedFile for the executing launcher jar file if the secondary launcher is disabled
	 * in testmode, or if the required launcher revision is one of the old, no longer supported ones.
	 *  
	 * @param reqCxc
	 * @param reqRev
	 * @return CachedFile for running Launcher jar file, or null if the launcher shall be got elsewhere.
	 */
	private CachedFile getLauncherCachedFile(String reqCxc, String reqRev) {
		boolean useExecutingLauncher=false;
		CachedFile thisLauncherCachedFile=null;
		// The test-mode switch takes precedence over the old-revision check, and both lead to the
		// same fallback.
		if(TmProperty.DISABLE_SECONDARY_LAUNCHER.getBoolean()) {
			useExecutingLauncher=true;
			LOG.fine("Running in testmode and executing Launcher shall continue to execute.");
		} else if (isLauncherOldVersion(reqCxc,reqRev)) {
			useExecutingLauncher=true;
			LOG.warning("Required launcher revision is old. Will try to return CachedFile for executing jar file instead.");
		}
		if(useExecutingLauncher) {
			try {
				thisLauncherCachedFile = getCachedFileForExecutingLauncher();
				return thisLauncherCachedFile;
			} catch (Exception ex) {
		       LOG.warning("Failed to get manifest data from executing launcher. Will continue with a try to load and use the launcher from node."
		    		+ex.getMessage());
			}
		}
		return null;
	}

	/**
	 * Tries to get the file from the emas cache directory, if it exists.
	 *  
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @param reqFileName - {@link String} containing the filename of the file to get.
	 * @param reqCxc - {@link String} containing the product number of the file to get.
	 * @param reqRev - {@link String} containing the revision of the file to get.
	 * @return <code>CachedFile</code> if the file was found in the cache directory, otherwise <code>null.</code>
	 * @throws CacheException
	 */
	private CachedFile getFileFromCache(ApplicationFileInterface af, 
	                                   String reqFileName, 
	                                   String reqCxc, 
	                                   String reqRev) 
	throws CacheException {
	    try {
            // First look in the cache
            LOG.fine("Getting file " + reqFileName + " with productnumber " + reqCxc + " and revision: " + reqRev);
            CachedFile cf = getCachedFile(af);
            LOG.fine("File " + reqFileName + " already in the cache.");
            return cf;
        } catch (CachedFileNotFoundException e) {
            LOG.fine("File " + reqFileName + " not in the cache so it has to be downloaded.");
        } catch (CacheAccessException cae1) {
            LOG.fine("File " + getCacheFilePathPreferred(af) +
                    " exists in the cache but with wrong file access. It will be deleted.");
            try {
                deleteFileWithAccessRightProblems(af);
            } catch (CacheAccessException cae2) {
                String message = "The file " + getCacheFilePathPreferred(af) + " has not neccessary read access. " +
                    "An attempt to delete the file failed. " +
                    "The delete was done with the intention to force a new download of the file from the node, " +
                    "You must modify the file access manually and set read access for all users. ";
                LOG.warning(message +
                        cae2.getMessage());
                throw new CacheException(message, cae2);
            }
        }
        return null;
	}
	
	/**
	 * Checks whether the required launcher is one of the old released launchers that are not to be used.
	 * The first number part of the revision is compared with listOfOldReleasedLaunchersNotToUse.
	 * 
	 * @param reqCxc
	 * @param reqRev
	 * @return true reqRev argument is too old a version. false, if not one of the old, no longer supported versions.
	 */
	private boolean isLauncherOldVersion(String reqCxc, String reqRev) {
		boolean requiredRevIsOldVersion=false;
		// Only the listed product number is checked; any other product number is never treated as
		// old.
		if (reqCxc.equalsIgnoreCase(firstLauncherCxc)) {
			LOG.fine("Required CXC is the "+firstLauncherCxc);			
			// The revision is split on letters, so "R61A" gives ["", "61", ""] and the first
			// non-empty part, "61", is compared. A revision made only of letters leaves
			// firstNumberS empty, which matches no entry.
			String[] numberStrs = reqRev.trim().split("[a-zA-Z]");
			if(numberStrs != null && numberStrs.length > 0) {
				// Use the first non-empty number part of the revision.
				String firstNumberS ="";
				for (int i=0;i<numberStrs.length;i++){
				  firstNumberS = numberStrs[i].trim();
				  if (firstNumberS.length()>0) break;
				}
				for (int i=0;i<listOfOldReleasedLaunchersNotToUse.length;i++){
					// Entries are compared as whole strings, so "6" or "061" does not match "60"
					// or "61".
					if(listOfOldReleasedLaunchersNotToUse[i].equalsIgnoreCase(firstNumberS)){
						requiredRevIsOldVersion=true;
						LOG.fine("Found out that required launcher revision is an old one. ("+firstNumberS+")");
						break;
					}
				}
			}
		}
		return requiredRevIsOldVersion;
	}
	
	/**
	 * Delete a file that might already exist in the cache but has an invalid access setting.
	 * By default, all cached files shall be set to read access for all users. 
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @throws CacheAccessException
	 */
	private void deleteFileWithAccessRightProblems(ApplicationFileInterface af) throws CacheAccessException {
		String cacheFileName = getCacheFilePathPreferred(af);
		File file = new File(cacheFileName);
        try {
            // File.delete returns false rather than throwing when it cannot delete; that case is
            // mapped to CacheAccessException, just like a SecurityException.
            boolean deleted = file.delete();
            if (!deleted) {
                String message = "Can not delete " + cacheFileName + " which has incorrect access permissions. " +
                        "The file must have read permissions for all users.";
                LOG.warning(message);
                throw new CacheAccessException(message);
            } else {
                LOG.info("The file " + cacheFileName + " has been deleted.");
            }
        } catch (SecurityException se) {
            String message = "Can not delete " + cacheFileName + " which has incorrect access permissions. " +
                "The file must have read permissions for all users. " +
                    "A SecurityException occurred when trying to delete the file. ";
            LOG.warning(message +
                    se.getMessage());
            throw new CacheAccessException(message, se);
        }
	}

	/**
	 * Iterate through the list of software servers and try to download this object from each server until
	 * it works or we run out of servers.
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @param urlWithPath - {@link URL} containing information regarding which node this file belongs to and the
	 * file path of the file.
	 * @return <code>CachedFile</code> or null if the file could not be fetched.
	 */
	public CachedFile getFileFromSwServers(ApplicationFileInterface af, URL urlWithPath) {
	    LOG.fine("SW server URL is " + urlWithPath.toExternalForm());
	    try {
	        // If the server list cannot be read, servers are skipped entirely and the caller falls
	        // back to the node.
	        swServerList.readSWServerList(urlWithPath);
        } catch (CacheException e) {
            LOG.warning("Got cache exception while readingSwServerList", e);
            return null;
        }
	    String[] serverlist = swServerList.getSWServerList(urlWithPath);
	    LOG.fine("SW servers: " + Arrays.asList(serverlist).toString());
	    for (int i = 0; i < serverlist.length; i++) {
	    	String server = serverlist[i];
	    	try {
	            // Null or empty entries in the server list are skipped without quarantining
	            // anything.
	            if (server != null && !server.equals("")) {
	                URL swURL;
	                CachedFile result;
	                try {
	                    // Try with preferred
                        swURL = new URL(server + getSWServerFilePath(af,
                                server, true));
                        result = getJarFileFromURL(af, swURL);
	                } catch (IOException e) {
	                    LOG.warning("Could not fetch file from SW server. Please check your configuration.");
	                    LOG.warning(
	                            "The exception when getting file from sw server was: " + e.getMessage() +
	                                    "\n Caused by: " + e.getCause());
	                    // Quarantining does not stop this loop; the alternative path on the same
	                    // server is still tried right away.
	                    swServerList.quarantineSWServer(server);
	                    // Try again with the alternative path
	                    try {
	                        swURL = new URL(server + getSWServerFilePath(af,
	                                server, false));
	                        result = getJarFileFromURL(af, swURL);
	                    } catch (IOException e1) {
	                        LOG.warning("Could not fetch file from SW server. Please check your configuration.");
	                        swServerList.quarantineSWServer(server);
	                        continue;
	                    }
	                }
	                LOG.fine("Downloaded from SW server: " + server + " (file name: " + af.getName() + ")");
	                return result;
	            }
	    	} catch (CacheException e) {
	    		LOG.fine("This URL was not found when iterating SW servers: " + server);
	    	}
	    }
	    LOG.warning("Could not find the file on any software server. This could mean" +
	            " that the servers are not connectable, or that the file is not present");
	    return null;
	}

	/**
	 * Check if the requested file is present in the cache.
	 * Verifies the version info.
	 * @param  af - {@link ApplicationFileInterface} containing information regarding the file to get.
	 * @return CachedFile file from cache, if file exists in cache or null if not.
	 * @throws CacheException
	 * @throws CacheAccessException
	 * @throws CachedFileNotFoundException
	 */
	private CachedFile getCachedFile(ApplicationFileInterface af)
			throws CacheException, CacheAccessException, CachedFileNotFoundException {

		String cacheFileName = getCacheFilePathPreferred(af);
		File file = new File(cacheFileName);
		
		try {
			// A missing file ends here before any jar is opened. A file that exists but is
			// unreadable is reported separately so the caller can delete it.
			if (!file.exists()) {
				file = null;
				String message = "File " + cacheFileName + " does not exist in the cache";
				LOG.fine(message);
				throw new CachedFileNotFoundException(message);
			} else if (!file.canRead()) {
				String operatingSystem = System.getProperty("os.name");
				LOG.warning(operatingSystem + " Could not read the file: " + cacheFileName);
				throw new CacheAccessException(cacheFileName + " has not got the necessary read permission.");
			}
		}
		catch (SecurityException secEx) {
			String message = cacheFileName + " has not got the necessary read permissions. " +
			  	"SecurityException when accessing the file. ";
			LOG.warning(message +
					secEx.getMessage());
			throw new CacheAccessException(message, secEx);
		}
		
		// The cached file is not verified again here; only files that passed verification in
		// getJarFileFromURL are ever renamed into the cache.
		CachedJarFile cf = new CachedJarFile(cacheFileName, false);
		return cf;
	}


	/**
	 * Downloads a jar file from the given URL, verifies it and stores it in the local cache.
	 * @param af - {@link ApplicationFileInterface} containing information regarding the file.
	 * @param source - {@link URL} to download the file from.
	 * @throws VerifyException
	 * @throws CacheException
	 * @return - {@link CachedFile} for the file in the cache.
	 */
	public CachedFile getJarFileFromURL(final ApplicationFileInterface af, final URL source)
		throws VerifyException, CacheException {
		
		String cacheFileName = null;
		File tempFile = null;
		String action = "";
		File file = null;
		
		try {
			action = "Calculating cache directory from ApplicationFileInterface";
			cacheFileName = getCacheFilePathPreferred(af);
			
			LOG.finest("file name in cache: " + cacheFileName);
			LOG.finest("file name remote: " + getRemoteFilePath(af));
			LOG.finest("file CXC and version according to ApplicationFileInterface: " + af.getProductNumber() + " " + af.getRevision());
			file = new File(cacheFileName);

			action = "Locating source URL for " + cacheFileName;
			// A null source is rejected before any directory or temp file is created, so nothing
			// is left on disk.
			if (source == null) {
				LOG.warning("Source not specified.");
				throw new CacheException("Source not specified.");
			}
			
			action = "Creating the directories " + file.getParentFile() + " for the file " + af.getName();
			// mkdirs returns true only when it created directories. Permissions are then set on
			// the new parent and grandparent, which are the revision and product-number levels
			// under the cache root.
			if (file.getParentFile().mkdirs()) {
				action = "Modyfing " + file.getAbsolutePath() + " parent directories";				
				chmodCreated(file);
				LOG.fine(action + " succeded.");
			}
			
			action = "Creating tempfile for " + af.getName();
			// The temp file is created in the target directory so the later rename stays within
			// one directory; the name keeps the requested file name as its suffix, so two parallel
			// downloads of the same file get distinct temp files.
			tempFile = File.createTempFile("tmp", af.getName(), file.getParentFile());	
			// If the process exits before the rename or delete below, the JVM removes the leftover
			// temp file.
			tempFile.deleteOnExit();
			LOG.finest("Tempfile: " + tempFile.getAbsolutePath());
			
			action = "Downloading from " + af.getName() + " to the temporary file " + tempFile.getName();
			downloadManager.downloadToFile(source, tempFile, downloadListener);

			// check pn & version
			action = "Verifying the productnumber and revision for " + tempFile.getAbsolutePath();
			// The downloaded jar is opened from the temp path before it goes into the cache, so a
			// file with the wrong product number or revision never reaches the final cache path.
			CachedFile cf = new CachedJarFile(tempFile.getAbsolutePath(), true);
			// The manifest attributes must equal the requested application file. On a mismatch the
			// temp file is deleted and nothing is cached, unless the test-mode override below
			// supplies a readable jar.
			if (! cf.getAttributes().equals(af)) {
				deleteFileIfPossible(tempFile);
				String message = action + " failed. " +
					"\n   Found    : " + cf.getAttributes().getProductNumber() + " " +
					cf.getAttributes().getRevision()+
					"\n   Expected : " + af.getProductNumber() +" " + af.getRevision() + 
					"\n   " + tempFile.getName() + " was deleted.";
				// This branch is active only in test mode. A jar of the same name in the override
				// directory is returned, carrying the downloaded attributes, and it is not
				// verified or cached.
				if (TmProperty.OVERRIDE_LIB.isSet()) {
					// If Manifest-file for jar does not exist, 
					// cf.getAttributes throws exception and we wont get here.
					// To debug purpose only..
					File overrideJar = new File(TmProperty.OVERRIDE_LIB.getValue(),af.getName());
					if (overrideJar.canRead()) {
						LOG.warning("Ignored error: " + message +
									"\n   Loading jar from " + overrideJar + " instead.");

						CachedFile overrideCf = new CachedFile(overrideJar.toString());
						overrideCf.setAttributes(cf.getAttributes());
						return overrideCf;
					}
					LOG.severe(message + "\n   Also failed to load jar from " + overrideJar);
				}
				throw new CacheException(message);
			}


			// get verifier
			action = "Retrieval of the jar-file verifier for \"" + LAUNCHER_JAR_NAME + "\"";
			// The verifier is built lazily, once per Cache instance, from the trusted
			// certificates. If no certificates are found, every download fails with
			// VerifyException.
			JarFileVerifier vf = getJarFileVerifier();
			LOG.fine(action + " succeded.");
		
			// verify jar-file
			action = "Verifying the downloaded jarfile " + af.getName();
			// Verification runs on the temp file, so the final cache path only ever receives a jar
			// that passed both the attribute check and the signature check.
			vf.verifyJarFile(tempFile, source);
			LOG.fine(action + " succeded.");
			
			// A file already at the final path means another process finished the same download
			// first; the temp copy is dropped and the existing file is kept, so the first writer
			// wins.
			if (file.exists()) {
				// Delete the temp file if the file is there already. Happens if two processes are
				// downloading the same file and the second to finish this procedure gets here.
				deleteFileIfPossible(tempFile);
			}
			else {
				// rename the temporary-file to proper file
				action = "Renaming the tempfile " + tempFile.getName() + " to " + file.getName();
				if (!renameFile(tempFile, file)) {
					deleteFileIfPossible(tempFile);
					throw new CacheException(action + " failed.");
				}
				LOG.fine(action + " succeded.");
				
				action = "Setting read permission on " + file.getAbsolutePath();
				// Permissions are set only after the rename. A file that later fails the
				// readability check in getCachedFile is deleted and downloaded again by
				// getFileFromCache.
				chmodFileForReading(file);
				LOG.fine(action + " succeded.");
			}
		} catch (VerifyException ve) {
			deleteFileIfPossible(tempFile);
			String message = action + " failed.\n";
			LOG.warning("Verify exception: " + message + ve.getStackTrace());			
			throw new VerifyException(message, ve);
		} catch (CacheException ce) {
			throw ce;
		} catch (Exception e) {
			// include file info in the exception.
			String fileInfo = fetchFileInfoIfPossible(tempFile);
			deleteFileIfPossible(tempFile);
			String message = action + " failed.\n" + fileInfo;
			LOG.warning("Exception: " + message + e.getStackTrace());
			throw new CacheException(message, e);
		}
		
		// A fresh CachedJarFile is built from the final cache path, not the temp path, because the
		// temp file has been renamed away or deleted by now.
		final CachedFile cf = new CachedJarFile(cacheFileName, false);
		return cf;
	}

	private String fetchFileInfoIfPossible(File file) {

		String fileInfo = "";
		String OsName = System.getProperty("os.name");

		try {
			// File details are gathered only to enrich the error message. An IOException from the
			// shell commands replaces the details instead of failing the caller.
			if ((file != null) && (
					(OsName.indexOf("Sun") != -1) || (OsName.indexOf("Linux") != -1))) {
				fileInfo = runOsCommand("ls -l -d " + file.getAbsoluteFile());
				fileInfo += runOsCommand("ls -l -d " + file.getParent());
				
				String[] cmd = {"/bin/bash", "-c", "echo $USER"};
				fileInfo += runOsCommand(cmd);				
				cmd =  new String[] {"/bin/bash", "-c", "echo $GROUP"};
				fileInfo += runOsCommand(cmd);
			}
			else if ((file != null) && (OsName.toLowerCase().indexOf("win") != -1)) {
				String[] cmd = {"cmd.exe", "/c", "dir \"" + file.getAbsoluteFile() + "\""};
				fileInfo = runOsCommand(cmd);
			}
			else {
				if (file == null) {
					fileInfo = "\nfile not found";
				}
				fileInfo += "\nOsName: " + OsName;
			}
		} catch (IOException e) {
			fileInfo = "\nException  while retrieving file info: " + e.getMessage();
		}
		return fileInfo;
	}
	
	/**
	 * Only the command's standard output is read, and the process is not waited for. The array
	 * form passes arguments without shell splitting, whereas the string form below splits on
	 * whitespace.
	 */
	private String runOsCommand(String[] cmd) throws IOException {
		String fileInfo = ">";
		String line = "";
		Process pr = Runtime.getRuntime().exec(cmd);
		BufferedReader br = new BufferedReader(
				                       new InputStreamReader(pr.getInputStream()));
		for (int i = 0; i < cmd.length; i++) {
			fileInfo += cmd[i];
		}
		fileInfo += "\n";
		while ((line = br.readLine()) != null) {
			fileInfo += line +"\n";
		}
		return fileInfo;
	}

	private String runOsCommand(String cmd) throws IOException {
		String fileInfo = ">";
		String line = "";
		Process pr = Runtime.getRuntime().exec(cmd);
		BufferedReader br = new BufferedReader(
				                       new InputStreamReader(pr.getInputStream()));
		fileInfo += cmd + "\n";
		while ((line = br.readLine()) != null) {
			fileInfo += line +"\n";
		}
		return fileInfo;
	}

	private void chmodFileForReading(File file) throws Exception {
		if (!EmasUtilities.runningOnWindows()) {
			LOG.fine("Setting read access for file " + file.getAbsolutePath());
			Runtime rt = Runtime.getRuntime();
			// The chmod process is started but not waited for, so the permission change may
			// complete after this method returns.
			rt.exec("chmod a+r " + file.toString());
		}
	}
	
	private void chmodCreated(File file) throws CacheAccessException {
		if (!EmasUtilities.runningOnWindows()) {
			// Set permissions for the newly created parent and grand parent directories.
			Runtime rt = Runtime.getRuntime();
			String parent = file.getParentFile().toString();
			String grandParent = file.getParentFile().getParentFile().toString();
			try {
				// Both directories get 775, so other users in the group can also add revisions and
				// files to the cache.
				rt.exec("chmod 775 " + grandParent);
				rt.exec("chmod 775 " + parent);  
			} catch (Exception e) {
				String message = "Could not do 'chmod 775' on " + parent +
				    	" or on " + grandParent + ". ";
				LOG.warning(message + e.getMessage());
			    throw new CacheAccessException(message, e);
			}
		}
	}


	/**
	 * Downloads a configuration file from the given URL.
	 * 
	 * @param source - URL to download from.
	 * @throws VersionException
	 * @throws CacheException
	 * @return String with the content of the configuration file.
	 */
	public String getConfigurationFileAsString(final URL source)
		throws VersionException, CacheException {
		return getConfigurationFileAsString(source, true, true);
	}
	
	/**
	 * Downloads a configuration file from the given URL.
	 * @param source - URL to download from.
	 * @throws VersionException
	 * @throws CacheException
	 * @param tryResourceFile - if true, tries to use a resource jar file if the download failed.
	 * @param findAlreadyCachedFile - if true, the resource jar file is first looked for in the cache.
	 * @return String with the content of the configuration file.
	 */
	public String getConfigurationFileAsString(final URL source, boolean tryResourceFile, boolean findAlreadyCachedFile) 
	    throws VersionException, CacheException {
	    
		String fileAsString = "";
		LOG.info("getConfigurationFileAsString: ".concat(source.toString()));
		LOG.fine("url: " + source.toString());
		Exception originalException = null;

		try {
			// CPPClientConfig.xml has its own path, which first tries the _updated variant; every
			// other configuration file is downloaded directly.
			if (! source.toString().endsWith("CPPClientConfig.xml")) {
				try {
					fileAsString = downloadManager.downloadToString(source, downloadListener);
				} catch (IOException ex) {
					originalException = ex;
					// Without tryResourceFile, a failed download leaves the empty initial string
					// as the result, and no exception is thrown.
					if (tryResourceFile) {
						// The content is looked up inside resource jars listed by the node. A null
						// result means no resource contained the file.
						fileAsString = getConfigFileContentFromResource(source, downloadListener, findAlreadyCachedFile);
						if (fileAsString == null) {
							throw new CacheException("The file " + source.getFile() + " could not be downloaded.", ex);	
						}
					}
				} catch (DownloadException ex) {
                    originalException = ex;
                    if (tryResourceFile) {
                        fileAsString = getConfigFileContentFromResource(source, downloadListener, findAlreadyCachedFile);
                        if (fileAsString == null) {
                            throw new CacheException("The file " + source.getFile() + " could not be downloaded.", ex);    
                        }
                    }
                }
				LOG.fine("DONE getConfigurationFileAsString");
			}
			else {
				try {
					// Exceptions from getCPPClientConfigFile propagate unchanged.
					fileAsString = getCPPClientConfigFile(source);
				} catch (CacheException e) {
					throw e;
				}
			}

		} catch (DownloadException e) {
			throw new VersionException("The configuration file " +
					source.getFile() + " could not be downloaded.", e);
		} catch (IOException e) {
			LOG.fine(e.getMessage());
			throw new CacheException("Failed to download configuration file: " +
					source.getFile() +
					"\nOriginal exception was: " +
					originalException.toString() ,e );
	    }
		return fileAsString;
	}
	
	public String getCPPClientConfigFile(final URL source) 
	    throws VersionException, CacheException {
	    
		String fileAsString = "";
		LOG.info("getCPPClientConfigFile: ".concat(source.toString()));
		LOG.fine("url: " + source.toString());
		Exception originalException = null;

		// The _updated file on the same server is preferred; the plain file is the fallback when
		// the updated one cannot be downloaded.
		URL newUrl = UrlUtilities.getURL(source.toString().replace("CPPClientConfig.xml", "CPPClientConfig_updated.xml"));
		
		try {
            try {
                fileAsString = downloadManager.downloadToString(newUrl, downloadListener);
            } catch (IOException ex) {
                LOG.info("Got IOException ...");
                originalException = ex;
                // An exception from this second attempt goes to the outer handlers below, which
                // name only the original file in the message.
                fileAsString = downloadManager.downloadToString(source, downloadListener);
                if (fileAsString == null) {
                    throw new CacheException("The file " + source.getFile() + "&&" + newUrl.getFile() + " could not be downloaded.", ex);
                }
            } catch (DownloadException ex) {
                LOG.info("Got DownloadException ...");
                originalException = ex;
                fileAsString = downloadManager.downloadToString(source, downloadListener);
                if (fileAsString == null) {
                    throw new CacheException("The file " + source.getFile() + "&&" + newUrl.getFile() + " could not be downloaded.", ex);
                }
            }
			LOG.fine("DONE getCPPClientConfigFile");
		} catch (DownloadException e) {
			throw new VersionException("The configuration file " +
					source.getFile() + " could not be downloaded.", e);
		} catch (IOException e) {
			LOG.fine(e.getMessage());
			throw new CacheException("Failed to download configuration file: " +
					source.getFile() +
					"\nOriginal exception was: " +
					originalException.toString() ,e );
	    }
		return fileAsString;
	}

	/**
	 * Returns an array with two CachedApplication objects: the application files
	 * and the common application files.
	 * 
	 * @param appConfig -
	 *            The {@link ApplicationCacheInterface} containing application files
	 *            to prepare.
	 * @throws CacheException
	 */
	public CachedApplication[] prepareApplication(ApplicationCacheInterface appConfig)
			throws CacheException {
		CachedApplication[] toReturn = new CachedApplication[2];
		CachedApplication app = new CachedApplication();
		CachedApplication comApp = new CachedApplication();

		Collection<ApplicationFileInterface> nodeFiles = appConfig.getApplicationFiles();
		Vector<String> missingFiles = new Vector<String>();

		Iterator<ApplicationFileInterface> iter = nodeFiles.iterator();
		while (iter.hasNext()) {
			ApplicationFileInterface af = iter.next();
			// The NE address is used as the base, and each file's own path is resolved against it.
			try {
				app.add(getFile(af, appConfig.getNEAddress(), false));
			} catch (DownloadException e) {
				missingFiles.add(af.getName());
				LOG.warning(e.getMessage());
			}
		}

		if (!missingFiles.isEmpty()) {
			throwExceptionAboutMissingFiles(missingFiles);
		}

		Collection<ApplicationFileInterface> commonNodeFiles = new ArrayList<ApplicationFileInterface>();
		Class<?>[] ifs = appConfig.getClass().getInterfaces();
		Class<?> cl;
		Iterator<ApplicationFileInterface> iter2;

		for (int i = 0, n = ifs.length; i < n; i++) {
			cl = ifs[i];
			// Interfaces are matched by name substring, and the common files come from the first
			// matching interface that declares getCommonApplicationFiles.
			if (cl.getName().indexOf("ApplicationCacheInterface") != -1) {

				// Get the method called getCommonApplicationFiles.
				try {
					cl.getMethod("getCommonApplicationFiles", (Class[]) null);
					commonNodeFiles = appConfig.getCommonApplicationFiles();
					break;
				} catch (NoSuchMethodException nsme) {
					// The interface has no getCommonApplicationFiles() method.
					if (appConfig instanceof ApplicationConfiguration) {
						// Try the method on the instance's class instead.
						try {
							appConfig.getClass().getMethod("getCommonApplicationFiles", (Class[]) null);
							commonNodeFiles = ((ApplicationConfiguration)appConfig).getCommonApplicationFiles();
							break;
						} catch (NoSuchMethodException nsme1) {
							// Normally we should not get here. The class should have the method.
							System.out.println("This should not happen! The class should have contained the method!!!");
						}
					}
				}
			}
		}

		// The list is reused for the second phase. The first phase has already thrown if it was
		// non-empty, so only common files can appear here.
		missingFiles.clear();
		iter2 = commonNodeFiles.iterator();
		while (iter2.hasNext()) {
			ApplicationFileInterface af = iter2.next();
			try {
				comApp.add(getFile(af, appConfig.getNEAddress(), false));
			} catch (DownloadException e) {
				missingFiles.addElement(af.getName());
				LOG.warning(e.getMessage());
			}
		}

		if (!missingFiles.isEmpty()) {
			throwExceptionAboutMissingFiles(missingFiles);
		}

		// Index 0 always holds the application files and index 1 always holds the common files.
		toReturn[0] = app;
		toReturn[1] = comApp;

		return toReturn;
	}

	/**
	 * Throws a CacheException containing information about missing files.
	 * 
	 * @param missingFiles
	 * @throws CacheException
	 */
	private void throwExceptionAboutMissingFiles(Vector<String> missingFiles) throws CacheException {
		StringBuffer exceptionMessage = new StringBuffer();
		exceptionMessage.append(Localizer.getString("could_not_find_files") + "; " +
				Localizer.getString("missing") + ": ");
		exceptionMessage.append(missingFiles.toString());
		throw new CacheException(exceptionMessage.toString());
	}

	/**
	 * Get the preferred cache file name and path for an application file.
	 * 
	 * @param file -
	 *            The ApplicationFileInterface to get the cache file name and
	 *            path from.
	 * @return The file name and path for the file in cached directory.
	 * 
	 */
	private String getCacheFilePathPreferred(ApplicationFileInterface file) {
		String productNumber = file.getProductNumber();
		String revision = file.getRevision();
		String fileName = file.getName();
		return getFilePathInCache(productNumber, revision, fileName);
	}


	/**
	 * Not implemented; always returns false.
	 */
	public boolean cacheConfigurationFile(final String content, final String productNumber,
										  final String revision, final String fileName) {
		return false;
	}
	
	
	private void deleteFileIfPossible(File file) {
		if (file != null) {
			try {
				file.delete();
			}
			catch (Exception e) {
				LOG.fine("Unexpected exception during delete file " + file.getAbsolutePath());
			}
		}
	}

	
	/**
	 * Get the path of an application file on a SW server.
	 * 
	 * @param file -
	 *            The ApplicationFileInterface to get the file name and
	 *            path from.
	 * @param server - The Software server to download from. 
	 * @param preferred - if true the preferred form of the names is used, otherwise the alternative form.
	 * @return The file name and path for the file on the SW server.
	 * 
	 */
	private String getSWServerFilePath(ApplicationFileInterface file,
			String server,
			boolean preferred) {
		String productNumber;
		String revision;
		String fileName;
		if (preferred) {
			try {			
				// Each part is rewritten and then URL-encoded separately, so a slash inside a part
				// cannot add path levels on the server.
				productNumber = URLEncoder.encode(
						Revision.rewritePreferred(file.getProductNumber()), "UTF-8");
				revision = URLEncoder.encode(Revision.rewritePreferred(file.getRevision()), "UTF-8");
				fileName = URLEncoder.encode(Revision.rewritePreferred(file.getName()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LOG.info("URLEncoder did not recognize UTF-8. " + e);
				productNumber = Revision.rewritePreferred(file.getProductNumber());
				revision = Revision.rewritePreferred(file.getRevision());
				fileName = Revision.rewritePreferred(file.getName());
			}
		} else {
			try {			
				productNumber = URLEncoder.encode(
						Revision.rewriteAlternative(file.getProductNumber()), "UTF-8");
				revision = URLEncoder.encode(Revision.rewriteAlternative(file.getRevision()), "UTF-8");
				fileName = URLEncoder.encode(Revision.rewriteAlternative(file.getName()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LOG.info("URLEncoder did not recognize UTF-8: " + e);
				productNumber = Revision.rewriteAlternative(file.getProductNumber());
				revision = Revision.rewriteAlternative(file.getRevision());
				fileName = Revision.rewriteAlternative(file.getName());
			}
		}
		
		// SW servers use URLs on this format: (server/) productnumber/revision/filename
		String separator = URL_DELIMITER;
		String filePath = "";
		if (!server.endsWith(separator))
			filePath = separator;

		return (filePath + productNumber + separator + revision + separator + fileName);
	}

	/**
	 * Expands a product number, a revision and a file name with the system
	 * cache directory path.
	 * 
	 * @param productNumber - The product number of the file.
	 * @param revision - The revision of the file.
	 * @param fileName - The name of the file.
	 * @return The file name and path for the file in cached directory.
	 */
	private String getFilePathInCache(String productNumber, String revision, String fileName) {
		String dir = pm.getString("se.elnolia.security.launcher.cachedirname", true);
		String separator = System.getProperty("file.separator");
		if (!dir.endsWith(separator)){
			dir = dir + separator;
		}
		
		// Only the product number and revision are rewritten; the file name is kept as given. The
		// cache path therefore matches the SW server preferred form for the first two levels only.
		productNumber = Revision.rewritePreferred(productNumber);
		revision =  Revision.rewritePreferred(revision);
		String path = dir + productNumber + separator + revision + separator + fileName;
		// Canonical paths are compared, so ".." or symbolic links that resolve outside the cache
		// root are rejected with IllegalArgumentException.
		if (!isInsideDirectory(dir, path)) {
			throw new IllegalArgumentException("The path " + path + " is outside the cache directory " + dir);
		}
		return path;
	}

	/**
	 * Checks whether a path lies inside the given directory.
	 * 
	 * @param dir - The directory.
	 * @param path - The path to check.
	 * @return true if the path is located below the directory, otherwise false.
	 */
	private boolean isInsideDirectory(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/cache2" from counting as inside
			// "/cache".
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			LOG.warning("Could not resolve the path " + path + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Gets the full path, UNIX-style, to the file on the node.
	 * @param file
	 * @return the directory path of the file followed by its name.
	 */
	private String getRemoteFilePath(ApplicationFileInterface file) {
		String filePath = file.getFilePath();
		String separator = URL_DELIMITER;
		if (!filePath.endsWith(separator)){
			filePath = filePath + separator;
		}
		
		return filePath + file.getName();
	}

	/**
	 * Returns the full path of a configuration file.
	 * 
	 * @param productNumber - The product number for the configuration file.
	 * @param revision - The revision for the configuration file.
	 * @return The configuration file name and path.
	 */
	public String getConfigurationFileName(String productNumber, String revision) {
		String dirname = pm.getString("se.elnolia.security.launcher.cachedirname", true);

		// append a file separator if missing
		String separator = System.getProperty("file.separator");
		if (!dirname.endsWith(separator)){
			dirname = dirname.concat(separator);
		}
		String baseDir = dirname;
		dirname = dirname.concat(productNumber).concat(separator);
		dirname = dirname.concat(revision);

		LOG.fine("dirname: " + dirname);
		// Here the product number and revision are used as given, without the preferred rewrite,
		// and a path outside the cache root returns null instead of throwing.
		if (!isInsideDirectory(baseDir, dirname)) {
			LOG.warning("Configuration directory " + dirname + " is outside the cache directory " + baseDir);
			return null;
		}
		File[] files = new File(dirname).listFiles();

		// listFiles returns null when the directory does not exist or is not a directory.
		if (files == null) {
			LOG.warning("Configuration file for " + productNumber + " " + revision +
					" does not exist.");
			return null;
		}	

        // if there is not exactly one file, use the first one that is not hidden
        if (files.length != 1) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].getName().startsWith(".")) {
                    return files[i].getPath();
                }
            }
            return null;
        }
		else {
		    // A single file is returned even if it is hidden.
		    return files[0].getPath();
		}
	}
	
	
	/**
	 * Gets jarFileVerifier. The verifier is created once and then reused.
	 * @return jarFileVerifier Jar file verifier.
	 * @throws VerifyException
	 */
	private synchronized JarFileVerifier getJarFileVerifier() throws VerifyException {

		// The check runs under this instance's lock, so concurrent downloads share a single
		// verifier. A failed creation is retried on the next call.
		if (jarFileVerifier == null) {		
			TrustedCertificateManager trustCertManager = new TrustedCertificateManager();
			try {
				X509Certificate[] trustedCerts = trustCertManager.getTrustedcerts();
				jarFileVerifier = new JarFileVerifier(trustedCerts, verifyListener);
			} catch (LauncherException e) {
				LOG.severe(e.getMessage());
				LOG.severe("No trusted certificates found. " + LAUNCHER_JAR_NAME + " should be signed.");
				throw new VerifyException("No trusted certificates were found.", e);
			}
		}

		return jarFileVerifier;
	}

	
	/**
	 * File.renameTo can fail transiently while another handle still holds the file open;
	 * collecting garbage may let unreachable streams be finalized before the next try. With 20
	 * attempts 50 ms apart, the worst case is roughly 1 second of sleeping plus GC time.
	 */
	private boolean renameFile(File fileToRename, File newFile) {
		final int maxNrOfAttempts = 20;
		final int interval = 50;
		for (int i=0; i < maxNrOfAttempts; i++) {
			LOG.fine("renameFile i: " + i);
			if (fileToRename.renameTo(newFile))
				return true;
			// run the garbage collector before retrying
			System.gc();
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				LOG.fine("Interrupted while waiting for gc");
			}
		}
		return false;
	}
	
	
	   private CachedFile getCachedFileForExecutingLauncher() throws CacheException {        
	       LOG.fine("Getting a CachedFile object for the launcher.jar" +
	       " file which contains the code executing just now.");
	        
           URL installedLauncherUrl = Launcher.
           class.getProtectionDomain().getCodeSource().getLocation();
           // The code source is a URL, so spaces arrive as %20. Only that escape is undone; other
           // percent escapes stay in the path.
           String launcherFileNameWithPath = installedLauncherUrl.getPath();
           launcherFileNameWithPath = launcherFileNameWithPath.replaceAll("%20"," ");
           CachedJarFile thisLauncherFile = new CachedJarFile(launcherFileNameWithPath, true);
                
           LOG.fine("This executable's launcherFileNameWithPath: "+launcherFileNameWithPath);
           LOG.fine("    file: "+ thisLauncherFile.getFileName());
           LOG.fine("    cxc: "+ thisLauncherFile.getAttributes().getProductNumber());
           LOG.fine("    rev: "+ thisLauncherFile.getAttributes().getRevision());
                
           return thisLauncherFile;
	   }

	private String getConfigFileContentFromResource(URL configFilePath,
													DownloadListener listener,
													boolean findAlreadyCachedFile)
		throws IOException, VersionException, VerifyException, CacheException {

		LOG.entering(configFilePath, listener);
		// Looks up the ConfigFiles resources listed in emapplications.xml, fetches the resource
		// jar file and returns the content of the requested config file found in it.

		String configFileAsString = null;
		String protocol = configFilePath.getProtocol();
		String host = configFilePath.getHost();
		int port = configFilePath.getPort();

		// The resource list is always read from /em/emapplications.xml on the same protocol, host
		// and port as the configuration URL.
		URL emapplicationUrl = new URL(protocol, host, port, "/em/emapplications.xml");

		String fileContents = downloadManager.downloadToString(emapplicationUrl, listener);
		ArrayList<Resource> resourceList = ResourceInfoFactory.parseResources(fileContents);

        if (resourceList.isEmpty()) {
            LOG.warning("Couldn't get list of resources");
        }

		for (Resource resource : resourceList) {

			// Only resources of type ConfigFiles are searched, in list order; the first one
			// containing the file wins.
			if (!resource.getResourceType().equals("ConfigFiles")) {
				// Not interested in any other resource than resources of type "ConfigFiles"
				continue;
			}

			// Attempt to find product number and revision of ConfigFiles package
			ResourceInfo info = resource.getResourceRef();
			// A missing product number or revision is filled in from the referenced file. If that
			// reference is also incomplete, the whole lookup throws instead of trying the next
			// resource.
			if (info.getProductNumber().equals("") || info.getProductRevision().equals("")) {
				// Can't find product number or revision at node
				// Try to get them from other place if possible.
				if (info.getDirectoryFile().equals("") || info.getDirectoryPath().equals("")) {
					throw new CacheException("No product number and revision specified for\n" +
							resource.getResourceRef().getResourceFileName() + "." +
					"\nFilename of the specified reference file isn't set.");
				}
				LOG.info("Product number or revision is empty string. Will get the product" +
						" data from referenced file instead.");
				// The referred-file lookup itself sets tryResourceFile to false, which keeps it
				// from recursing back into this method.
				Resource result = fetchResourceInformationFromReferredFile(configFilePath, resource);
				resource.setResourceRef(result.getResourceRef());
				resource.setResourcePath(result.getResourcePath());
			}
			else {
				LOG.info("Product number and revision isn't empty string.");
			}

			String resStr = downloadAndGetContentOfResource(configFilePath, resource,
														   findAlreadyCachedFile);
			if (resStr != null) {
				configFileAsString = resStr;
				break;
			}
		}
		// If no listed resource yields the file, including when the list is empty, the built-in
		// default resource is tried.
		if (configFileAsString == null) {
			// No listed resource gave the file; fall back to the default resource.
			LOG.warning("Return a reference to a emasresources.jar that might work.");
			configFileAsString =
				downloadAndGetContentOfResource(configFilePath,
												fetchResourceInformationFromReferredFile(configFilePath,
																						 getDummyResource()),
												true);   // Look in the cache first.
		}
		LOG.exiting(configFileAsString);
		return configFileAsString;
	}


	/**
	* Build a Dummy resource. This represents the default resource to look for, when
	* no listed resource gave the configuration file.
	*/
	private Resource getDummyResource() {

		Resource resource = new Resource("ConfigFiles");
		resource.setResourceName("EmasConfigFiles");
		resource.setResourcePath("/cello/emas");
		ResourceInfo resInfo = new ResourceInfo("emasresources.jar");
		resInfo.setDirectoryPath("/cello/emas");
		resInfo.setDirectoryFile("CPPClientConfig.xml");
		resource.setResourceRef(resInfo);
		return resource;
	}
	

	private String downloadAndGetContentOfResource(URL configFilePath,
												   Resource resource,
												   boolean findAlreadyCachedFile)
		throws IOException {

		String configFileAsString = null;
		
		// Build URL path to the resource
		String protocol = configFilePath.getProtocol();
		String host = configFilePath.getHost();
		int port = configFilePath.getPort();
		// The jar is looked up under the resource's directory path on the same host. getFile then
		// resolves the file path again against this URL.
		URL sourceUrl = new URL(protocol, host, port, resource.getResourceRef().getDirectoryPath());
		
		// Get a handle to the file
		ApplicationFileInterface af = new ApplicationFile(resource.getResourceRef().getResourceFileName(),
														  resource.getResourceRef().getDirectoryPath(),
														  resource.getResourceRef().getProductNumber(),
														  resource.getResourceRef().getProductRevision());
		
		// Fetch file from either cache dir or server
		try {
			// Get the jar file
			CachedFile cachedFile = getFile(af, sourceUrl, false, findAlreadyCachedFile);

			// Open the cached jar file
			JarFile jar = new JarFile(cachedFile.getFileName());

			// get configuration file from resource
			configFileAsString = getFileInJar(configFilePath.getFile(), jar);
			if (configFileAsString != null) {
				LOG.fine("Found file " +  configFilePath.getFile() + " in " + jar.getName());
			}
		} catch (CacheException e) {
			LOG.warning("The file " + af.getName() + " could not be found.", e);
		}

		return configFileAsString;
	}

	
	private Resource fetchResourceInformationFromReferredFile(URL configFilePath, Resource res) {
		// Gets the resource information from the file referred to by the resource reference.
		
		ResourceInfo info = res.getResourceRef();
		// The reference is always joined with "/", whichever separator the platform uses.
		String path = info.getDirectoryPath() + "/" + info.getDirectoryFile();
		String protocol = configFilePath.getProtocol();
		String host = configFilePath.getHost();
		int port = configFilePath.getPort();
	
		URL resourceRefUrl;
		try {
			resourceRefUrl = new URL(protocol, host, port, path);
			ConfigurationAccess ca = ConfigurationAccessFactory.getConfigurationAccess();
			ca.setFileContent(getConfigurationFileAsString(resourceRefUrl, false, true));
			// On any caught failure, the original resource is returned unchanged, still with its
			// empty product number or revision.
			res = ca.getEmConfiurationSee(res);
		} catch (VersionException e) {
			LOG.warning("Got VersionException", e);
		} catch (CacheException e) {
			LOG.warning("Got CacheException", e);
		} catch (MalformedURLException e) {
			LOG.warning("Got MalformedURLException", e);
		} catch (ParserException e) {
			LOG.warning("Got ParserException", e);
		}

		return res;
	}

	
	private String getFileInJar(String fileName, JarFile jar)
		throws IOException {

		// Reads the contents of a file in a jar file.
		String jarEntry = null;
		InputStream instr;
		JarEntry entry;

		entry = jar.getJarEntry(fileName);
		if (entry != null) {
			// Get an InputStream for reading the contents
			// of the file
			instr = jar.getInputStream(entry);
			// Store the contents of the file into a string
			long size = entry.getSize();
			// The entry size is used only as the buffer length. An entry with unknown size (-1)
			// makes this array allocation throw, and a size of 0 would keep read returning 0
			// without ever reaching -1.
			byte [] byteBuffer = new byte [(int)size];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int read;
			while ((read = instr.read(byteBuffer)) != -1) {
				out.write(byteBuffer, 0, read);
			}
			// The bytes are decoded with the platform default charset.
			jarEntry = out.toString();
			
			// Close the stream and the file
			try {
				instr.close();
				out.close();
			} catch ( IOException e ) {
				LOG.warning("Stream could not be closed. ", e.getMessage());
			}
		}
		return jarEntry;
	}


}// Cache
