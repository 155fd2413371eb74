/*
 * Finds out which MOM version a node exposes, keeps a local copy of the MOM (and its DTD when the
 * MOM is a plain XML file) in a per-version cache directory, and returns the local path.
 * getMomLocalFilePath reads the mim tag from the node to build a name.version.release id, resolves
 * that id to a directory under the cache root, and then downloads the files through the launcher
 * or, if the launcher lacks that call, through a plain URL copy into the user home.
 * removeCachedMomFile rebuilds the same paths and deletes the files. The fields myMomFileInsideJar
 * and useNative are set during these steps and read by later ones, so call order matters.
 */
package se.elnolia.cello.emt.nodeservicestool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.testmode.TmUtilities;
import se.elnolia.security.utils.EmLogger;

/**
 * Keeps per-instance state between calls: the XML entry name found in a jar MOM and whether the
 * launcher fallback was used.
 */
public class MomDownloaderImpl implements MomDownloader {

   private static final EmLogger LOG = EmLogger.NODE_SERVICE;

   private Configuration myConfiguration = null;

   /**
    * Last location the MOM XML was read from, used in log lines and in the FileNotFoundException
    * message.
    */
   private String readFrom = "dummy default";

   private static final String ERICSSON_CACHE = "Ericsson";

   private static final String MOM_CACHE = "MOM";

   private static final String JAR_FILE_INDICATOR = "jar:file:";

   /**
    * Separator between a jar URL and an entry path inside it, as in jar:file:/dir/a.jar!/mom.xml.
    */
   private static final String JAR_XML_SUFFIX = "!/";

   /**
    * Only the start of the MOM is decoded, to find the mim tag; if this charset is not available
    * the platform default is used.
    */
   private static final String MOM_ENCODING = "ISO-8859-1";

   /**
    * Set by getMomXmlFromNode to the first .xml entry in a jar MOM; getMomLocalFilePath needs it
    * to build the path into the cached jar.
    */
   private String myMomFileInsideJar = null;

   private LauncherInterface myLauncher;

   /**
    * Becomes true once the launcher download call is missing and the URL copy into the user-home
    * cache is used; nothing here sets it back, and removeCachedMomFile reads it to pick the cache
    * to clean.
    */
   private boolean useNative = false;

   public MomDownloaderImpl(Configuration myConfiguration, LauncherInterface launcher) {
      this.myConfiguration = myConfiguration;
      this.myLauncher = launcher;
   }

   @Override
   public String getMomLocalFilePath() {

      // Gathers URLs, version and paths as they are found, and copies them into the revision
      // properties only after every step has succeeded.
      EProps ep = new EProps();
      String momVersion = "dummy, not set";
      String xmlFileUrl = null;
      String dtdFileUrl = null;
      File cachedMom = null;
      File cachedDtd = null;
      String momLocalFilePath = null;

      try {

         xmlFileUrl = myConfiguration.getMomFileUrl();
         dtdFileUrl = myConfiguration.getDtdFileUrl();

         ep.set(EKEY.MOM_URL, xmlFileUrl);
         ep.set(EKEY.DTD_URL, dtdFileUrl);

         // The version must be read before caching because it names the cache directory; for a jar
         // MOM this call also sets myMomFileInsideJar.
         momVersion = getMomVersionFromNode();
         ep.set(EKEY.MOM_VER, momVersion);

         LOG.info("getMomVersionFromNode succeeded, momVersion=" + momVersion);

         File cache = getMomVersionCache(momVersion);
         // MOM_PATH holds the cache directory for now and is overwritten with the file path once
         // the download succeeds.
         ep.set(EKEY.MOM_PATH, cache);

         LOG.info("getMomVersionCache succeeded, cache.getAbsolutePath()" + cache.getAbsolutePath());

         cachedMom = cacheIfNotCached(xmlFileUrl, cache);
         momLocalFilePath = cachedMom.getAbsolutePath();
         ep.set(EKEY.MOM_PATH, momLocalFilePath);

         LOG.info("cacheIfNotCached succeeded, momLocalFilePath=" + momLocalFilePath);

         // For a cached /c/MOM/A.1.2/mom.jar holding entry x.xml, the returned path becomes
         // jar:file:/c/MOM/A.1.2/mom.jar!/x.xml.
         if (momLocalFilePath.toLowerCase().endsWith(".jar")) {
            // mom is inside a jar file - point to the xml entry inside the cached jar
            momLocalFilePath = JAR_FILE_INDICATOR + momLocalFilePath + JAR_XML_SUFFIX + myMomFileInsideJar;
            ep.set(EKEY.MOM_PATH, momLocalFilePath);

            LOG.info("adapted file path for mom inside a jar file, momLocalFilePath=" + momLocalFilePath);

         } else {
            // A DTD is fetched only for a plain XML MOM; the jar branch caches no DTD.
            cachedDtd = cacheIfNotCached(dtdFileUrl, cache);
            ep.set(EKEY.DTD_PATH, cachedDtd);

            LOG.info("cacheIfNotCached succeeded, cachedDtd.getAbsolutePath()=" + cachedDtd.getAbsolutePath());

         }

         EProps revProps = EProps.getRevisionProperties();
         revProps.putAll(ep);

         // In test mode the MOM test property is filled with this path only when it has not
         // already been set.
         if (TmUtilities.isSemlaActive() && !se.elnolia.security.launcher.testmode.TmProperty.MOM.isSet()) {
            TmProperty.MOM.setValue(false, momLocalFilePath);
         }

         return momLocalFilePath;

      } catch (Exception e) {
         // Any failure, including the RuntimeExceptions from cacheIfNotCached, is rethrown as one
         // RuntimeException that lists both URLs and whatever cache paths were reached.
         String NL = "\n   ";
         StringBuilder sb = new StringBuilder(256);
         sb.append("Download MOM/DTD failed.").append(NL);
         sb.append("MOM URL    = ").append(xmlFileUrl).append(NL);
         sb.append("DTD URL    = ").append(dtdFileUrl).append(NL);
         sb.append("MOM Cache  = ").append(momLocalFilePath).append(NL);
         sb.append("DTD Cache  = ").append(cachedDtd);

         LOG.info(sb.toString() + NL + "e.getMessage()=" + e.getMessage() + NL + e.getStackTrace());
         throw new RuntimeException(sb.toString(), e);
      }
   }

   /**
    * copyFile copy file from one location to another
    */

   public static void copyFile(File src, File dest) throws IOException {

      // The destination is created if missing; the channel copy then writes the whole source from
      // position 0, and both channels are closed in finally even when the copy fails.
      if (!dest.exists()) {
         dest.createNewFile();
      }

      FileChannel ic = null, oc = null;

      try {

         ic = new FileInputStream(src).getChannel();
         oc = new FileOutputStream(dest).getChannel();
         oc.transferFrom(ic, 0, ic.size());

      } finally {

         if (ic != null) {
            ic.close();
         }
         if (oc != null) {
            oc.close();
         }

      }
   }

   @Override
   public void removeCachedMomFile() {

      LOG.info("Going to remove the locally cached MOM files");

      try {

         String xmlFileUrl = myConfiguration.getMomFileUrl();
         String dtdFileUrl = myConfiguration.getDtdFileUrl();

         String momVersion = getMomVersionFromNode();

         // Uses the user-home cache only if an earlier cacheIfNotCached call on this instance fell
         // back to the URL copy; otherwise the configurable cache root.
         File cache = useNative ? getMomVersionUserCache(momVersion) : getMomVersionCache(momVersion);

         // The name keeps its leading slash, e.g. /mom.xml; File(cache, name) still places it
         // inside cache.
         String momFileName = xmlFileUrl.substring(xmlFileUrl.lastIndexOf("/"));
         File cachedMom = new File(cache, momFileName);
         String momLocalFilePath = cachedMom.getAbsolutePath();

         // A jar MOM has no separate DTD in the cache, so only the plain XML case deletes one.
         if (!momLocalFilePath.toLowerCase().endsWith(".jar")) {
            String dtdFileName = dtdFileUrl.substring(dtdFileUrl.lastIndexOf("/"));
            File cachedDtd = new File(cache, dtdFileName);
            if (cachedDtd.exists()) {
               cachedDtd.delete();
            }
         }

         cachedMom = new File(momLocalFilePath);
         if (cachedMom.exists()) {
            cachedMom.delete();
         }

         LOG.info("Have removed the locally cached MOM files");

      } catch (Exception e) {
         LOG.info("Removal of locally cached MOM/DTD files failed, e.getMessage()=" + e.getMessage());
         throw new RuntimeException("Remove local cached MOM/DTD failed.", e);
      }

   }

   /**
    * Reads the MOM XML from the node and extracts MOM name, version and release from the
    * attributes of the mim tag.
    * 
    * @return the MOM id ({name}.{version}.{release})
    * @throws Exception
    */
   private String getMomVersionFromNode() throws Exception {
      // Defaults
      String momVersion = "No_version";
      String momName = "No_name";
      String momRelease = "-";

      // Contacts the node again on every call; for a jar MOM the returned stream reads the first
      // .xml entry.
      InputStream is = getMomXmlFromNode();

      // Read the start of the stream until the buffer is full or the stream ends
      ReadableByteChannel channel = Channels.newChannel(is);
      // Only the first 24576 bytes are read, so the mim tag must start within them or the defaults
      // are returned.
      ByteBuffer buffer = ByteBuffer.allocate(24576);

      while (buffer.hasRemaining() && channel.read(buffer) != -1) {
         // keep reading
      }
      buffer.flip();

      Charset charset;

      if (Charset.isSupported(MOM_ENCODING)) {
         charset = Charset.forName(MOM_ENCODING);
      } else {
         LOG.info("Could not find char set for encoding " + MOM_ENCODING + ", will try with default instead");
         charset = Charset.defaultCharset();
      }

      CharsetDecoder decoder = charset.newDecoder();
      CharBuffer charBuffer = decoder.decode(buffer);
      StringBuffer xmlContents = new StringBuffer(charBuffer.toString());

      int idxBegin = 0;
      int idxEnd = 0;
      // For <mim name="Node" version="7" release="2"> the first three quoted values give name
      // Node, version 7 and release 2, so the result is Node.7.2.
      idxBegin = xmlContents.indexOf("<mim name");
      if (idxBegin > -1) {
         idxEnd = xmlContents.indexOf(">", idxBegin);
         idxEnd++;
         String mimNameTag = xmlContents.substring(idxBegin, idxEnd);

         // Each end index points one past a quote, which is why the substrings below subtract 1;
         // the values are taken by quote order, not by attribute name.
         int nameStart = mimNameTag.indexOf("\"", 0) + 1;
         int nameEnd = mimNameTag.indexOf("\"", nameStart) + 1;
         int versionStart = mimNameTag.indexOf("\"", nameEnd) + 1;
         int versionEnd = mimNameTag.indexOf("\"", versionStart) + 1;
         int releaseStart = mimNameTag.indexOf("\"", versionEnd) + 1;
         int releaseEnd = mimNameTag.indexOf("\"", releaseStart) + 1;

         momName = mimNameTag.substring(nameStart, nameEnd - 1);
         momVersion = mimNameTag.substring(versionStart, versionEnd - 1);
         momRelease = mimNameTag.substring(releaseStart, releaseEnd - 1);
      }

      LOG.info("MOM name is " + momName + ", version is " + momVersion + ", release is " + momRelease);

      is.close();

      // With no mim tag found the id is No_name.No_version.- and still names a cache directory.
      return momName + "." + momVersion + "." + momRelease;
   }

   private InputStream getMomXmlFromNode() throws Exception {
      InputStream xmlStream = null;

      LOG.info("Trying to read XML file directly from the node.");

      String fileRef = myConfiguration.getMomFileUrl();

      {
         if (!fileRef.endsWith(".xml")) {
            // The MOM is a jar file; use the first xml entry inside it
            fileRef = "jar:" + fileRef + JAR_XML_SUFFIX;

            URL jarUrl = new URL(fileRef);
            JarURLConnection jarConnection = (JarURLConnection) jarUrl.openConnection();
            JarFile jarFile = jarConnection.getJarFile();

            LOG.info("Looking for XML file in: " + fileRef);
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
               JarEntry entry = entries.nextElement();
               if (entry.getName().endsWith(".xml")) {
                  // Only the first entry whose name ends in .xml is used, in the jar's entry
                  // order.
                  myMomFileInsideJar = entry.toString();
                  LOG.info("Using XML file stored in jar file on node: " + fileRef);
                  readFrom = fileRef + entry;
                  return jarFile.getInputStream(entry);
               }
            }
         } else {
            // The MOM is a plain xml file
            xmlStream = new URL(fileRef).openStream();
            LOG.info("Using XML file stored on node: " + fileRef);
            readFrom = fileRef;
            return xmlStream;
         }
      }

      // Reached only when a jar holds no .xml entry; readFrom then still holds its earlier value.
      LOG.info("No XML file was found on node: " + readFrom);

      throw new FileNotFoundException(readFrom);
   }

   /**
    * Return a File object that specifies a cache for the MOM with a given version. If the cache
    * does not yet exist, it will be created.
    * 
    * @param version the version of the MoM
    * @return the cache directory
    */

   private File getMomVersionUserCache(String version) {
      // The fallback cache always lives under user.home and ignores the cache directory property
      // used by getMomVersionCache.
      File home = new File(System.getProperty("user.home"));
      File ericssoncachedir = new File(home, ERICSSON_CACHE);
      File momcachedir = new File(ericssoncachedir, MOM_CACHE);
      File momversiondir = resolveInsideDir(momcachedir, version);

      if (!momversiondir.exists()) {
         momversiondir.mkdirs();
      }
      LOG.info("Cache name=" + momversiondir.toString());
      return momversiondir;
   }

   /**
    * Joins child to base and rejects any result whose canonical path leaves base, so a version
    * such as ../x makes the caller fail with IllegalArgumentException instead of creating a
    * directory elsewhere.
    */
   private static File resolveInsideDir(File base, String child) {
      File dir = new File(base, child);
      try {
         String basePath = base.getCanonicalPath();
         // The trailing separator stops a sibling such as /c/MOM2 from passing as inside /c/MOM.
         String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
         if (!dir.getCanonicalPath().startsWith(prefix)) {
            throw new IllegalArgumentException("MOM cache directory is outside " + basePath + ": " + child);
         }
      } catch (IOException e) {
         throw new IllegalArgumentException("Could not resolve MOM cache directory: " + child, e);
      }
      return dir;
   }

   private File getMomVersionCache(String version) {
      String home = System.getProperty("user.home");
      // The cache directory property, when set, replaces the whole user.home based root; MOM and
      // the version are still appended below it.
      String defaultCache = home + System.getProperty("file.separator") + ERICSSON_CACHE;
      // The system property se.elnolia.security.launcher.cachedirname overrides the default
      // directory user.home/Ericsson.
      String ericssoncachedir = System.getProperties().getProperty("se.elnolia.security.launcher.cachedirname",
            defaultCache);
      File momcachedir = new File(ericssoncachedir, MOM_CACHE);
      File momversiondir = resolveInsideDir(momcachedir, version);

      if (!momversiondir.exists()) {
         momversiondir.mkdirs();
      }
      LOG.info("Cache name=" + momversiondir.toString());
      return momversiondir;
   }

   private File nativeCacheIfNotCached(String xmlFileUri, File cache) throws Exception {

      // The file name is the URI text after the last slash, kept with that slash.
      String momFileName = xmlFileUri.substring(xmlFileUri.lastIndexOf("/"));
      File cachedMom = new File(cache, momFileName);

      // An existing file is reused as is, without comparing it to the node copy.
      if (!cachedMom.exists()) {

         FileOutputStream fos = null;
         InputStream is = null;

         LOG.info("" + cachedMom + " needs to be created");

         try {
            is = new URL(xmlFileUri).openStream();
            ReadableByteChannel readChannel = Channels.newChannel(is);
            ByteBuffer buffer = ByteBuffer.allocateDirect(128 * 1024);
            fos = new FileOutputStream(cachedMom);
            FileChannel fileChannel = fos.getChannel();

            // Copies in 128 KB chunks; flip makes the bytes just read writable to the file and
            // clear readies the buffer for the next read.
            while (readChannel.read(buffer) != -1) {
               buffer.flip();
               fileChannel.write(buffer);
               buffer.clear();
            }

            fileChannel.close();
            readChannel.close();
            LOG.info("" + cachedMom + " written and closed");
         } catch (Exception iox) {
            LOG.info("Downloading " + xmlFileUri + " failed");
            try {
               if (fos != null) {
                  fos.close();
               }
            } catch (Exception xx) {
               // DO NOTHING
            }
            // A partly written file is deleted so the next call does not take it as a finished
            // cache entry; only the message of the cause is kept.
            cachedMom.delete();
            throw new Exception(iox.getMessage());
         } finally {
            try {
               if (fos != null) {
                  fos.close();
               }
               if (is != null) {
                  is.close();
               }
            } catch (Exception xx) {
               // DO NOTHING
            }
         }
      } else {
         LOG.info("" + cachedMom + " already existing");
      }

      return cachedMom;
   }

   private File cacheIfNotCached(String xmlFileUri, File cache) throws Exception {
      File cachedMom = null;
      Throwable throwable = null;
      try {
         final URL url = new URL(xmlFileUri);
         // Needs a launcher that provides getAndChmodFile; older launchers show up as
         // NoClassDefFoundError or AbstractMethodError, which are handled below.
         cachedMom = ((LauncherInterface.RevC) myLauncher).getAndChmodFile(cache, url);
      } catch (NoClassDefFoundError e) {
         throwable = e;
         LOG.warning("Couldn't find function getAndChmodFile in launcher. Will continue with native code.");
         // The fallback reads the version from the node again and downloads into the user-home
         // cache rather than the cache passed in.
         cachedMom = nativeCacheIfNotCached(xmlFileUri, getMomVersionUserCache(getMomVersionFromNode()));
         useNative = true;
      } catch (AbstractMethodError e) {
         throwable = e;
         LOG.warning("Couldn't find function getAndChmodFile in launcher. Will continue with native code.");
         cachedMom = nativeCacheIfNotCached(xmlFileUri, getMomVersionUserCache(getMomVersionFromNode()));
         useNative = true;
      } catch (Exception e) {
         final String msg = "Failed using launcher to cache MOM : \n   From URI : " + xmlFileUri + "\n   To Cache : "
               + cache;
         LOG.severe(msg + "\n   Message:" + e.getMessage());
         throw new RuntimeException(msg, e);
      }

      // After a launcher download, the version directory and the MOM directory above it are passed
      // to the launcher chmod.
      if (!useNative && cachedMom != null) {
         // Change the permission of the two parent folders
         chmodDirs(cachedMom, 2);
      }
      // Covers a launcher call that returns null without throwing; throwable is then null.
      if (cachedMom == null) {
         final String msg = "Failed using launcher to cache MOM : \n   From URI : " + xmlFileUri + "\n   To Cache : "
               + cache;
         LOG.severe(msg + "\n   Message:" + throwable);
         throw new RuntimeException(msg, throwable);
      }

      return cachedMom;
   }

   private void chmodDirs(File file, int level) throws IOException {
      File dirToChmod = file;
      // Walks up level parent directories from file; a missing parent or a failing chmod is logged
      // and skipped, never thrown.
      for (int i = 0; i < level; i++) {
         dirToChmod = dirToChmod.getParentFile();
         if (dirToChmod != null && dirToChmod.exists() && dirToChmod.isDirectory()) {
            try {
               ((LauncherInterface.RevD) myLauncher).chmodFile(dirToChmod);
            } catch (Throwable e) {
               LOG.warning("Could not change permission of directory due to: " + e.getMessage());
            }
         } else {
            LOG.warning("Could not change permission of directory since the file did not meet the requirements");
         }
      }
   }
}
