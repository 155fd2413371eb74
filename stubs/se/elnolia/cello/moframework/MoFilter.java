// Stand-in for the node's MO filter (se.elnolia.cello.moframework.MoFilter), used by MoRepository.select.
package se.elnolia.cello.moframework;

public interface MoFilter {

    boolean accept(ManagedObject mo);
}
