/*
 * Exposes a piu type reference's product number, revision and Java heap size.
 */
package se.elnolia.cello.sudom.proxy.repertoire;

public interface PiuTypeRefInformationInterface {
    Integer getJavaHeapSize();

    String getProductNumber();

    String getRevision();
}
