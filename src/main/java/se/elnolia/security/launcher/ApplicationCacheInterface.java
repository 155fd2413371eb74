package se.elnolia.security.launcher;

import java.net.URL;
import java.util.Collection;

/**
 * The files the cache prepares for an application, and the node they come from.
 */
public interface ApplicationCacheInterface {

    URL getNEAddress();

    Collection<ApplicationFileInterface> getApplicationFiles();

    Collection<ApplicationFileInterface> getCommonApplicationFiles();
}
