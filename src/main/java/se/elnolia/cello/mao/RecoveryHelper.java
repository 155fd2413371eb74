/*
 * Declares assertions on MO data for a named attribute and for a revision number.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoData;

public interface RecoveryHelper
{
	public void assertAttribute(MoData moData,String attributeName);
	
	public void assertRevision(MoData moData, int revision);	
}
