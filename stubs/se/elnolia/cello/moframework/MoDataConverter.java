// Stand-in for the node's MO data converter interface (se.elnolia.cello.moframework.MoDataConverter): turns
// kept MoData of an older revision into the current one after an upgrade.
package se.elnolia.cello.moframework;

import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;

public interface MoDataConverter {

    boolean convertMoData(Vector moData, Coordinator context) throws MoDataConversionException;
}
