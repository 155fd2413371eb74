/*
 * Marker interface that adds no members to GenPmMao and only gives it a handler name.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.pmapp.GenPmMao;

public interface GenPmMaoHandler extends GenPmMao {
}
