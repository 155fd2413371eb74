/*
 * Keeps a fixed table of the element names accepted at the main level of an upgrade control file,
 * fills it once in the static block, and answers lookups against it. get is the base lookup: it
 * returns the shared MainElementName or traces and throws. getMainElementNames repeats get over an
 * array, getAll copies every entry, and verifyName only tests membership. No method here changes
 * the table after class loading.
 */
package se.elnolia.cello.sudom.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;

/**
 * This is a class to hold information about the main level elements in the
 * Upgrade Control File (UCF). A Main level element is one of the allowed
 * children is the UpgradeSpecification element
 * 
 *
 */

public class MainElementNames
{

	
	/**
	 * Keyed by the element name string. LinkedHashMap keeps insertion order, so getAll hands the
	 * names out in the order they are put below.
	 */
	private static Map map = new LinkedHashMap();
	/**
	 * Resolved lazily on the first trace that needs it, through classForName, then reused;
	 * mainElementNameClass below works the same way.
	 */
	static Class mainElementNamesClass;
	static Class mainElementNameClass;
	
	
	/**
	 * Runs once when the class loads. Entries with an UpgradePackageSyntaxVersionConstraints or a
	 * boolean argument use other MainElementName constructors; the rest give only the name.
	 */
	static
	{
				
		map.put("MandatoryPiuTypeList", new MainElementName("MandatoryPiuTypeList", new UpgradePackageSyntaxVersionConstraints("PS1")));
		map.put("CommonPiuTypeList", new MainElementName("CommonPiuTypeList", new UpgradePackageSyntaxVersionConstraints("PAB1")) );
		map.put("NodeTypeSpecificPiuTypeList", new MainElementName("NodeTypeSpecificPiuTypeList", new UpgradePackageSyntaxVersionConstraints("PAB1")) );
		map.put("DeltaAddition", new MainElementName("DeltaAddition", new UpgradePackageSyntaxVersionConstraints("PAB1")));		
		map.put("UpdateSequence", new MainElementName("UpdateSequence"));
		map.put("BasedOn", new MainElementName("BasedOn"));
		map.put("CppUpVersion", new MainElementName("CppUpVersion"));
		map.put("ExplicitAddition", new MainElementName("ExplicitAddition"));
		map.put("ExplicitReplacement", new MainElementName("ExplicitReplacement"));
		

		map.put("InstallSequence", new MainElementName("InstallSequence", new UpgradePackageSyntaxVersionConstraints("PAA1")));
		map.put("Transform", new MainElementName("Transform", new UpgradePackageSyntaxVersionConstraints("PAA1")) );
		map.put("VerifyUpgradeSequence", new MainElementName("VerifyUpgradeSequence", new UpgradePackageSyntaxVersionConstraints("PAA1")) );		
		map.put("VerifySequence", new MainElementName("VerifySequence", new UpgradePackageSyntaxVersionConstraints("PAA1")) );
		
		map.put("VerifyUpdateSequence", new MainElementName("VerifyUpdateSequence", new UpgradePackageSyntaxVersionConstraints("PAA1")) );
		map.put("UpgradeLogic", new MainElementName("UpgradeLogic", new UpgradePackageSyntaxVersionConstraints("PAA1")) );
		
		
		map.put("InstallUp", new MainElementName("InstallUp", true));
		map.put("LoadModule", new MainElementName("LoadModule"));
		map.put("ManagedElement", new MainElementName("ManagedElement"));
		map.put("PiuType", new MainElementName("PiuType"));    
		map.put("SubrackProdType", new MainElementName("SubrackProdType", new UpgradePackageSyntaxVersionConstraints("PT1")));    

		map.put("ProductData", new MainElementName("ProductData", true));
		map.put("Repertoire", new MainElementName("Repertoire"));
		
		map.put("UpgradeSequence", new MainElementName("UpgradeSequence", false));
		map.put("UpgradeWindow", new MainElementName("UpgradeWindow", true));
		map.put("UpCompatibilityIndex", new MainElementName("UpCompatibilityIndex"));
		
			
	} // End of - static{



	public static MainElementName get(String name)
	throws InvalidMainElementNameException
	{
		// An unknown name, or null, finds nothing because no null key is ever put, and falls
		// through to the error path.
		MainElementName tmp = (MainElementName) map.get(name);
		if ( tmp != null)
		{
			return tmp;
		}
		
		String txtTrace = "MainElementName: " + name + "\n\tthis not a valid ElementName for a Main Element.";
		// The same text is traced and then thrown, so the failure is logged even if the caller
		// catches the exception.
		UpgradeTrace.error(mainElementNamesClass == null ? (mainElementNamesClass = classForName("se.elnolia.cello.sudom.parser.MainElementNames")) : mainElementNamesClass, "getMainElementName(String name)", txtTrace);

		
		throw new InvalidMainElementNameException( txtTrace );		
		
	} //End of - public static MainElementName get( String name)

	
	
	public static MainElementHolder getMainElementNames( String[] aNames )
	throws InvalidMainElementNameException
	{
		MainElementHolder mainElementNames = new MainElementHolder();
		
		// Stops at the first invalid name and drops the half-filled holder, so callers get all
		// names or none. A null array throws NullPointerException at aNames.length.
		for ( int i=0; i < aNames.length; i++)
		{
			mainElementNames.add( MainElementNames.get( aNames[i] ) );
			
		}// End of - for ( int i=0; i < aNames.length; i++)		
		
		return mainElementNames;
		
	} //End of - public static MainElementHolder getMainElementNames( String[] aNames )



	
	public static MainElementHolder getAll()
	{
		MainElementHolder mainElementNames = new MainElementHolder();
		// Walks the values in insertion order into a fresh holder on each call, so changing the
		// result never changes the table.
		Collection mainNames = map.values();
		
		MainElementName mainElementName;
		Iterator iterator = mainNames.iterator();
		while( iterator.hasNext() )
		{
			mainElementName = ( MainElementName) iterator.next();
			mainElementNames.add( mainElementName );
			
		} // End of - while( iterator.hasNext() )
		
		
		return mainElementNames;
		
	} //End of - public static MainElementHolder getAll()

	
	
	public static boolean verifyName( String anElementName)
	{
		
		// A null name is traced as an error but does not throw; containsKey(null) then returns
		// false.
		if ( anElementName == null )
		{
			UpgradeTrace.error(mainElementNameClass == null ? (mainElementNameClass = classForName("se.elnolia.cello.sudom.parser.MainElementName")) : mainElementNameClass, "verifyName(String anElementName)", "Invalid input data, anElementName is set to null\n\tanElementName: " + anElementName );
		}
		
		return map.containsKey(anElementName);
		
	} //End of - public static boolean verifyName( String anElementName)

	
	static Class classForName(String className)
	{
	   
		// Turns a missing class into an unchecked NoClassDefFoundError with the
		// ClassNotFoundException as cause, so callers need no throws clause.
		try { return Class.forName(className); } catch(ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
	}

	

} // End of - class MainElementNames
