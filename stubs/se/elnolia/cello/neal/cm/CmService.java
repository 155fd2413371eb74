/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal.cm;

import java.util.HashMap;
import java.util.Map;

/**
 * The node's configuration management service: its MOs by LDN.
 */
public class CmService {

    private final Map<String, Mo> mos = new HashMap<String, Mo>();

    /** The MO of the LDN; the node's MO tree is built as it is asked for. */
    public synchronized Mo getMo(final String ldn) {
        Mo mo = mos.get(ldn);
        if (mo == null) {
            mo = new Mo();
            mos.put(ldn, mo);
        }
        return mo;
    }
}
