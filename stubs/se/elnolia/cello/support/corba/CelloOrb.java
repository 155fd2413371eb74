// Stand-in for the node platform's ORB holder (se.elnolia.cello.support.corba.CelloOrb): one ORB (the
// served JacORB) and the root naming context of the name service it is set up to reach (with the
// ORB's usual settings such as -DORBInitRef.NameService=...), or null while that can not be reached.
package se.elnolia.cello.support.corba;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class CelloOrb {

    private static CelloOrb instance;

    private final ORB orb;

    public static synchronized CelloOrb instance() {
        if (instance == null) {
            instance = new CelloOrb();
        }
        return instance;
    }

    private CelloOrb() {
        orb = ORB.init(new String[0], new Properties(System.getProperties()));
    }

    public NamingContext getRootNamingContext() {
        try {
            return NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
        } catch (Exception e) {
            return null;
        }
    }
}
