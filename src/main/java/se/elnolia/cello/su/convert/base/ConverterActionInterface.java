/*
 * Declares a convert action that runs over a collection of MoData and exposes its target LDN and
 * attribute list.
 */
package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.su.convert.exception.SuConvertActionException;

public interface ConverterActionInterface {

	/**
	 * Unlike ConverterActionBase.execute, this takes no MO type name or target version.
	 */
	public void execute(Collection aMoDatas) throws SuConvertActionException;

	public String getMoLdn();

	public LinkedList getConverterAttributes();

}
