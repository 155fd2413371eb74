package se.elnolia.cello.sudom.parser;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * RootElementName
 * 
 * Enumerator class that holds all the valid root element names. 
 * Currently only element "UpgradePackage" is a valid root element name
 * 
 *
 */


public class RootElementName extends Enumer 
{

	/**
	 * The only instance; the private constructor means no other root names can be created.
	 */
	public final static RootElementName UpgradePackage = new RootElementName("UpgradePackage");
	
	
	
	private RootElementName( String name )
	{
		super( name );
		
	} // End of - private RootElementName( String name )

	
	/**
	 * This overloads equals rather than overriding it, so it is picked only when the static
	 * argument type is RootElementName. It compares against the argument's value and throws on
	 * null.
	 */
	public boolean equals( RootElementName rootElementName )
	{
		return super.equals( rootElementName.getValue() );
		
	} // End of - public boolean equals( RootElementName rootElementName )
	

	
} // End of - public class RootElementName extends Enumer
