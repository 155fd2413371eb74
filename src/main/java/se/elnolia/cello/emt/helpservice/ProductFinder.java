package se.elnolia.cello.emt.helpservice;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import se.elnolia.security.launcher.ApplicationFileInterface;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.VersionedLauncherInterface;
import se.elnolia.security.launcher.testmode.TmUtilities;
import se.elnolia.security.utils.EmLogger;

/**
 *
 * Internal helper class of HelpService.
 *
 * Helps to collect information about the running applications on the node
 *
 */
public class ProductFinder {

    private static final EmLogger LOG = EmLogger.HELP_SERVICE;

    private final static String LAUNCHER_NAME = "launcher.jar";

    private final static String NEWLINE = System.getProperties().getProperty("line.separator", "\n");

    private static Comparator<URL> URL_COMPARATOR = new Comparator<URL>() {
        @Override
        public int compare(URL u1, URL u2) {
            return String.valueOf(u1).compareTo(String.valueOf(u2));
        }
    };

    /**
     * For the launcher's application configfiles, construct a string
     * which describes the product, product number and revision. The
     * string contains unique rows, products are only mentioned once.
     *
     * @param configfiles - they define the launched applications.
     *
     * @return A List of Strings with information about all unique
     *         product numbers used by the applications.
     */
    public static TreeSet<String> constructExecutingApplicationRows(Collection<ApplicationFileInterface> configfiles, LauncherInterface launcher, String host) {
        // A TreeSet both removes duplicate rows and keeps them in string order, so the About text
        // is sorted alphabetically rather than in launch order.
        TreeSet<String> uniqueRows = new TreeSet<String>();

        // Traverse all configfiles of the running apps
        for (Iterator<ApplicationFileInterface> iter = configfiles.iterator(); iter.hasNext();) {
            ApplicationFileInterface aTool = iter.next();
            // BUT, as a side effect, exclude resources
            String productNumber = aTool.getProductNumber();
            // An empty product number marks a resource, so resources produce no application row; a
            // null product number would throw here.
            if (!productNumber.equals("")) {
                StringBuffer toolInfo = new StringBuffer();
                toolInfo.append(aTool.getName()).append(" ");
                toolInfo.append(aTool.getProductNumber()).append(" ");
                toolInfo.append(aTool.getRevision());
                uniqueRows.add(toolInfo.toString());
            }
        }
        // The launcher row is added last, but since the set is sorted its position in the output
        // depends only on its text.
        uniqueRows.addAll(getJarInfoFromConfigFile(configfiles, launcher, host));
        uniqueRows.add(getLauncherNameAndVersion(launcher));
        return uniqueRows;
    }

    /**
     * Extract the sub-parts referenced by a App-Config file. The Launcher must support the methods to be able to give information.
     *
     */
    private static Collection<String> getJarInfoFromConfigFile(Collection<ApplicationFileInterface> configfiles, LauncherInterface launcherI, String host) {
        TreeSet<String> uniqueRows = new TreeSet<String>();
        // List to collect the jars used by the configfiles
        Collection<ApplicationFileInterface> usedJars = new Vector<ApplicationFileInterface>();

        // Only a RevB launcher can report the jars behind a config file; any other launcher gives
        // an empty collection and no jar rows.
        if (launcherI instanceof LauncherInterface.RevB) {
            LauncherInterface.RevB launcher = (LauncherInterface.RevB) launcherI;
            Iterator<ApplicationFileInterface> configFilesIter = configfiles.iterator();

            // Traverse all running app-config-files and get jar information
            while (configFilesIter.hasNext()) {
                ApplicationFileInterface confFile = configFilesIter.next();
                try {
                    // The same jar may be added once per config file that uses it; duplicates are
                    // removed later when the rows go into the set.
                    usedJars.addAll(launcher.getUsedJars(confFile));
                } catch (Exception e) {
                    // As long as at least one Config file works, don't
                    // worry. Just get on to next Application
                    // configfile.
                    LOG.fine("Got Exception from getUsedJars for confFile=" + confFile + " ", e);
                } catch (AbstractMethodError methodEx) {
                    // This was just bad luck.
                    LOG.info("Launcher.RevB did not have the method getUsedJars.", new Object[0]);
                    // A missing method means no later config file can succeed either, so the loop
                    // stops instead of logging the same error for every file.
                    break;
                }
            }// End while loop for app config files.


            // Get the ones relying on classloader
            SortedSet<URL> jarsFromClassLoaders = getJarsFromClassLoaders(launcher);

            // Several configfiles may use the same jar, so keep the rows unique.
            for (Iterator<ApplicationFileInterface> iter = usedJars.iterator(); iter.hasNext();) {
                StringBuilder row = new StringBuilder();
                ApplicationFileInterface jarFileI = iter.next();

                // May be null when no class loader URL matches, which checkAndCorrectVersion
                // reports as a not-found row.
                JarFile jarFileFromClassLoader = getJarFileFromUrls(jarsFromClassLoaders, jarFileI);

                row.append(checkAndCorrectVersion(jarFileI, jarFileFromClassLoader));

                // Redundant with the set semantics, but harmless: add on a TreeSet already ignores
                // an existing row.
                if (!uniqueRows.contains(row.toString())) {
                    uniqueRows.add(row.toString());
                }
            }
        } else {
            LOG.info("LauncherI was not Launcher.RevB. Cannot display jar file versions in About window.", new Object[0]);
        }

        return uniqueRows;
    }

    /**
     *
     * Builds the row for a used jar and compares the expected product number and revision
     * with the manifest of the jar file that is actually class loaded.
     *
     * @param jarFileI      the expected product name, number and revision.
     *
     * @param actualJarFile jar file from class loaded. May be null; it is closed after its manifest is read.
     *
     * @return jar file version revision row, plus information on the matching status.
     *
     */
    private static String checkAndCorrectVersion(ApplicationFileInterface jarFileI, JarFile actualJarFile) {
        String fileNameOnNode = jarFileI.getFilePath().trim();

        String productName = jarFileI.getName();

        String productNumber = jarFileI.getProductNumber();

        String productRevision = jarFileI.getRevision();

        StringBuilder sb = new StringBuilder();
        sb.append(productName).append(" ");
        sb.append(productNumber).append(" ");
        sb.append(productRevision).append(" ");

        // Kept when examining the jar throws before any other information is found.
        String actualRevisionInfo = "(?? Got Exception while examining actual JAR??)";
        try {

            // Note: fileNameOnNode is for debugging only.
            String actualFileName = "(The jar file was not found)";
            Manifest manifest = null;
            Attributes attributes = null;
            if (null == actualJarFile) {
                actualRevisionInfo = TmUtilities.runningFromEclipse() ? "(Using files from Eclipse)" : "(The actual jar file was not found)";
                // Just debug output
                LOG.fine(fileNameOnNode + " " + productName + " " + actualRevisionInfo, new Object[0]);
            } else {
                actualFileName = actualJarFile.getName();
                manifest = actualJarFile.getManifest();
                try {
                    // The jar is closed right after the manifest is read so no file handle stays
                    // open; the attributes remain usable afterwards.
                    actualJarFile.close();
                } catch (Exception ioe) {
                    LOG.fine("Unexpected IOException during close of a Jar file. ", ioe);
                }
                if (null == manifest) {
                    actualRevisionInfo = "(Jar contains no Manifest)";
                    // Just debug output
                    LOG.fine(fileNameOnNode + " " + actualRevisionInfo, new Object[0]);
                } else {
                    attributes = manifest.getMainAttributes();
                    if (null == attributes) {
                        actualRevisionInfo = "(Manifest has null attributes)";
                        // Just debug output
                        LOG.fine(fileNameOnNode + " " + actualRevisionInfo, new Object[0]);
                    } else {
                        String cxc = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
                        // Falls back to Specification-Version when Implementation-Title is absent,
                        // so cxc may hold a version string rather than a product number.
                        if (null == cxc) {
                            cxc = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
                        }
                        // implementation_version
                        String rev = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                        String what1 = attributes.getValue("What-String1");
                        String what2 = attributes.getValue("What-String2");
                        actualRevisionInfo = "But is actually: " + cxc + " " + rev;

                        if (what1 != null) {
                            actualRevisionInfo += NEWLINE + "    " + what1;
                        }

                        if (what2 != null) {
                            actualRevisionInfo += NEWLINE + "    " + what2;
                        }

                        actualRevisionInfo += NEWLINE + "    " + actualFileName; // so that one can see which file is actually used.

                        // A match clears the extra text so the row ends after the expected
                        // revision. It requires a title starting with "CXC" and equal ignoring
                        // case to the expected number and revision; a null Implementation-Version
                        // throws here and the row falls into the catch block.
                        if (null != cxc && cxc.startsWith("CXC") && cxc.equalsIgnoreCase(productNumber) && rev.equalsIgnoreCase(productRevision)) {
                            actualRevisionInfo = "";
                        }

                        LOG.fine("Jar file path" + actualFileName + NEWLINE + "    Manifest attributes: " + attributes.entrySet().toString(), new Object[0]);
                    }
                }
            }

        } catch (Exception e) {
            // Appends to whatever text was set before the failure, so the row shows both the
            // partial result and the exception.
            actualRevisionInfo += NEWLINE + "    " + e.toString();
            LOG.fine("Executing " + productName + " product number and revision could not be read: ", e);
        }

        // An empty string means the manifest confirmed the expected number and revision.
        if (!"".equals(actualRevisionInfo)) {
            sb.append(" - ");
            sb.append(actualRevisionInfo);
        }

        return sb.toString();
    }

    /**
     * May return null. If several URL:s match, the first one is used.
     *
     * @param jarsOnClasspath will only contain URL:s of resources which were in fact LAUNCHED. But more than one if multiple applications in same launch.
     * @param jarFileI        the jar file to look for, matched by name
     */
    private static JarFile getJarFileFromUrls(SortedSet<URL> jarsOnClasspath, ApplicationFileInterface jarFileI) {
        JarFile jarFileFromClassLoader = null;
        // Sorting by URL text makes first() deterministic when several class loader entries end
        // with the same jar name.
        SortedSet<URL> machingurls = new TreeSet<URL>(URL_COMPARATOR);
        try {
            String jarFileName = jarFileI.getName();
            // Now we have a long and sorted list of all class loaded files,
            // since all systems and the launcher is on one same VM. Any kind
            // of jar file may be in there.
            // FIXME: Consider improving the maching algorithm.
            // So make an effort to match, even if the file is not really too
            // expected there.

            for (URL url : jarsOnClasspath) {
                // Matching is by path suffix only, so "x.jar" also matches "abcx.jar"; several
                // hits are possible and the alphabetically first wins.
                if (url.getPath().endsWith(jarFileName)) {
                    machingurls.add(url);
                }
            }
            int machingSize = machingurls.size();
            if (machingSize != 1) {
                // With no match under Semla, null is returned quietly; in any other mismatch a
                // stack trace is logged to show where the count was wrong.
                if (machingSize == 0 && TmUtilities.isSemlaActive()) {
                    // The loop returns, leaving null best answer.
                    return null;
                }
                // No exception to throw here. just debug.
                Exception e = new Exception("Found " + machingurls.size() + " matches for " + jarFileName + " among classloaded!");
                LOG.info("Found unexpected number of URL:s for same jarFileName=" + jarFileName + ": " + machingurls.size() + " ", e);
            }
            // With zero matches first() throws and null is returned.
            URL url = machingurls.first();
            LOG.finest("url=" + url, new Object[0]);
            File file = new File(url.getFile());
            // The jar is opened without signature verification, since only the manifest is read.
            jarFileFromClassLoader = new JarFile(file, false);
        } catch (Exception e) {
            LOG.fine("Unexpected Exception while scanning SortedSet<URL> for jar files: ", e);
        }
        return jarFileFromClassLoader;
    }

    private static URL[] getJarUrls(ClassLoader classLoader) {
        try {
            if (classLoader instanceof URLClassLoader) {
                URLClassLoader urlLoader = ((URLClassLoader) classLoader);
                URL[] jarUrls = urlLoader.getURLs();
                return jarUrls;
            } else {
                // Non-URL class loaders cannot list their entries and contribute no URLs.
                return new URL[0];
            }
        } catch (Exception e) {
            LOG.fine("Got Exception while retrieving jar file URL:s from classLoader: ", e);
            return new URL[0];
        }
    }

    /**
     * A factory. Scans class loaders for jars.
     */
    private static SortedSet<URL> getJarsFromClassLoaders(LauncherInterface.RevB launcher) {
        // Now we have a long and sorted list of all class loaded files,
        // since all systems and the launcher is on one same VM. Any kind
        // of jar file may be in there.
        SortedSet<URL> urls = new TreeSet<URL>(URL_COMPARATOR);

        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            URL[] jarUrls = getJarUrls(classLoader);
            // The context class loader is scanned first so that jars shared by the launcher are
            // found even when no launchable comes from them.
            Collections.addAll(urls, jarUrls);

            ArrayList<Launchable> launchabs = new ArrayList<Launchable>();
            launchabs.addAll(launcher.getRunningResources());
            launchabs.addAll(launcher.getRunningApplications());
            for (Launchable launchable : launchabs) {
                // Each launched resource and application may have its own loader, so every one is
                // scanned; the sorted set removes URLs seen more than once.
                classLoader = launchable.getClass().getClassLoader();
                jarUrls = getJarUrls(classLoader);
                Collections.addAll(urls, jarUrls);
            }
            LOG.finest("ClassLoaded jar files from all launched resources and applications: " + NEWLINE + urls, new Object[0]);
        } catch (Exception e) {
            LOG.fine("Got Exception while retrieving jar file URL:s from launcher classLoaders: ", e);
        }

        return urls;
    }

    /**
     * Builds the launcher row for the About dialog.
     */
    private static String getLauncherNameAndVersion(LauncherInterface launcher) {
        String nameAndVersion = "";
        String launcherCxc = "";
        if (launcher instanceof LauncherInterface.RevB) {
            try {
                launcherCxc = ((LauncherInterface.RevB) launcher).getProductNumber();
                // Assumes every RevB launcher is also a VersionedLauncherInterface; otherwise this
                // cast throws ClassCastException, which is not caught here.
                String version = ((VersionedLauncherInterface) launcher).getVersion();
                nameAndVersion = LAUNCHER_NAME + " " + launcherCxc + " " + version;
                return nameAndVersion;
            } catch (AbstractMethodError methodEx) {
                // This was just bad luck.
                LOG.info("Launcher.RevB did not have the methods expected.", new Object[0]);
                // After the missing-method fallback the fixed product number is used by the
                // version-only path below.
                launcherCxc = "CXC1721561";
            }
        } else {
            LOG.info("Launcher is not LauncherInterface.RevB", new Object[0]);
        }
        if (launcher instanceof VersionedLauncherInterface) {
            LOG.info("VersionedLauncherInterface", new Object[0]);
            String version = ((VersionedLauncherInterface) launcher).getVersion();
            // This path ends the row with a trailing space, unlike the RevB path; launcherCxc is
            // empty when the launcher was not RevB.
            nameAndVersion = LAUNCHER_NAME + " " + launcherCxc + " " + version + " ";
        } else {
            LOG.info("Launcher is not VersionedLauncherInterface", new Object[0]);
            // With neither a product number nor a version an empty row is returned and still added
            // to the set.
            if (launcherCxc.length() > 0) {
                nameAndVersion = LAUNCHER_NAME + " " + launcherCxc + " ";
            }
        }
        return nameAndVersion;
    }

}
