package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeInformation;

/**
 * A class for holding information about a Subrack 
 * necessary for Rpu replacement.
 */
public class SubrackInformation{
	/**
	 * Either field may hold null; the constructor stores its arguments as given and does no
	 * checks.
	 */
	private SubrackMoSU_Access mySubrackMo = null;
	private SubrackProdTypeInformation mySubrackProdTypeInformation = null;
	
	/**
	 * Constructor
	 * 
	 * @param aSubrackMo A Mo with information about the subrack.
	 * @param aSubrackProdTypeInformation The information of subrack.
	 */
	public SubrackInformation(SubrackMoSU_Access aSubrackMo, SubrackProdTypeInformation aSubrackProdTypeInformation) {
		super();
		mySubrackMo = aSubrackMo;	
		mySubrackProdTypeInformation = aSubrackProdTypeInformation;
	}
	
	/**
	 * Returns a Mo with information about the subrack.
	 */
	public SubrackMoSU_Access getSubrackMo() {
		return mySubrackMo;
	}
	
	/**
	 * Returns the information of subrack in a SubrackProdTypeInformation object.
	 */
	public SubrackProdTypeInformation getSubrackProdTypeInformation(){
		return mySubrackProdTypeInformation;
	}
	
	public String toString(){
		StringBuffer aBuffer = new StringBuffer( );
		// Used for trace output; null fields print as "null".
		aBuffer.append( "\n\tmySubrackMo: " + mySubrackMo + "\n\tmySubrackProdTypeInformation: " + mySubrackProdTypeInformation ); //$NON-NLS-3$
		return aBuffer.toString();
	}
}
