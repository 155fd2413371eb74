package se.elnolia.security.launcher.cache;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.utils.EmLogger;

public class SWServerList {
    private static final EmLogger LOG = EmLogger.LAUNCHER;

    private PropertyManager pm;

    // map ne to known servers
    private Map<String, ArrayList<String>> NEToServerList = new HashMap<String, ArrayList<String>>();

    // if a sw server is added here it will not be used in the failover list
    private List<String> quarantinedServers = new ArrayList<String>();



    public SWServerList(PropertyManager pm) {
        this.pm = pm;
    }

    void readSWServerList(URL ne) throws CacheException {

        //If we have already fetched the SW_server.cfg file for this host than don't do it again
        if (NEToServerList.containsKey(ne.getHost())) {
            LOG.fine("SW_server.cfg already fetched for " + ne.getHost());
            return;
        }

        URL swServerListUrl = null;
        try {
            String SW_SERVERLIST_PATH = pm
                    .getString("se.elnolia.security.launcher.swserver_address_url", true);
            // The list is fetched using the protocol, host and port of the given URL, at the path
            // taken from the property.
            swServerListUrl = new URL(ne.getProtocol(), ne.getHost(), ne.getPort(),
                    SW_SERVERLIST_PATH);
        } catch (MalformedURLException e) {
            throw new CacheException("Could not construct URL for swserver_address.cfg");
        }

        String serverStringDelimiter = ",";
        StringBuffer sb = new StringBuffer();

        try {
            InputStream is = swServerListUrl.openConnection().getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            // Read the server configuration, one server per line
            String line = br.readLine();
            while (line != null) {
                // Lines are joined with commas and split again, so a line holding commas yields
                // several servers and blank lines are dropped. The order of the file is kept.
                sb.append(line);
                sb.append(serverStringDelimiter);
                line = br.readLine();
            }
            br.close();
            is.close();
        } catch (FileNotFoundException e) {
            LOG.fine("Did not find software server configuration on node: " + ne.getHost());
            throw new CacheException("No SW server configuration found.");
        } catch (IOException e) {
            LOG.fine("Did not find software server configuration on node: " + ne.getHost());
            throw new CacheException("No SW server configuration found.");
        }

        String servers = sb.toString();
        String[] serverlist = servers.split(serverStringDelimiter);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < serverlist.length; i++) {
            if (serverlist[i].length() > 0) {
                list.add(serverlist[i]);
            }
        }

        NEToServerList.put(ne.getHost(), list);

        if (list.isEmpty()) {
            LOG.fine("No software servers were specified in configuration on node: " + ne.getHost());
        }
        // Quarantine also applies to lists that are read after a server was quarantined.
        this.cleanQuarantinedSWServers();
    }

    /**
     * 
     * @param ne
     *            The NE the URL is referring to.
     * @return A list of swservers in the same order as they appear in swserver_address.cfg.
     */
    String[] getSWServerList(URL ne) {
        List<String> list = NEToServerList.get(ne.getHost());
        if (list != null) {
            // Returns a new array, so changing it does not affect the stored list.
            return (String[]) list.toArray(new String[] {});
        } else {
            return new String[0];
        }
    }

    /**
     * Puts a software server into quarantine. Quarantined servers are removed from
     * the known servers of every NE for the lifetime of this object.
     * 
     * @param server
     */
    void quarantineSWServer(String server) {
        LOG.fine("Put " + server + " into quarantine.");
        quarantinedServers.add(server);
        cleanQuarantinedSWServers();

    }

    /**
     * This method removes quarantined servers from known servers.
     */
    private void cleanQuarantinedSWServers() {
        // removeAll drops every occurrence of each quarantined server from every host's list.
        for (ArrayList<String> list : NEToServerList.values()) {
            if (list.removeAll(quarantinedServers)) {
                LOG.fine("Removed server from NEToServerList");
            }
        }

    }
}
