/*
 * Creates a GenericPmFroProxy for a consumer key, or finds an existing one by MO type,
 * distinguished name or FRO type.
 */
package se.elnolia.cello.pmapp.fropxy;

import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;

public interface GenericPmFroProxyFactory {

    public GenericPmFroProxy create(String consumerKey) throws TagNameDictionaryException;

    public GenericPmFroProxy lookupByMoType(String moType);

    public GenericPmFroProxy lookupByDistinguishedName(String distinguishedName);

    public GenericPmFroProxy lookupByFroType(int froType);

}
