package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * Represents the attributes in a ProductData element.
 * 
 */
public class ProductDataAttributeName extends BackupRestoreXmlProperty {

	/**
	 * The second argument marks the attribute as mandatory. Number, revision, name and date are
	 * required, while type and information may be left out.
	 */
	public static final ProductDataAttributeName Number = new ProductDataAttributeName( "number", true );
	public static final ProductDataAttributeName Revision = new ProductDataAttributeName( "revision", true );
	public static final ProductDataAttributeName Name = new ProductDataAttributeName( "name", true );
	public static final ProductDataAttributeName Date = new ProductDataAttributeName( "date", true );
	public static final ProductDataAttributeName Type = new ProductDataAttributeName( "type", false );
	public static final ProductDataAttributeName Information = new ProductDataAttributeName( "information", false );
	
	private ProductDataAttributeName( String aName, boolean aMandotory ) {
		
		super( aName, aMandotory );
	}
	/**
	 * Every attribute of this class is validated under the ProductData element name and the file
	 * that the handler is currently reading.
	 */
	public void validate(String aValue, Locator aLocator) throws ValidateException {
		
		super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(), 
		                ExecutingUP_SubElementName.ProductData.getValue(), 
		                aValue, aLocator );
	}
	/**
	 * Validates the names of the attributes of an ProductData element.
	 * It reports mandatory attributes that aren't in the list and attributes in the list that isn't allowed.<br>
	 * The attributes {<code>Number, Revision, Name, Date</code>} are mandatory<br> 
	 * The attributes {<code>Type, Information,</code>} are optional<br> 
	 *   
	 * @param anAttributeList the list of attributes to validate 
	 *
	 * @return empty list if all allowed and mandatory attributes exist in the list<br>
	 *         otherwise a list of the unknown attributes
	 */
	public static String[] verifyNames( AttributeList anAttributeList ) {
		
		// This array lists every allowed name, both mandatory and optional. A name added here
		// without a matching constant and matching handling in ProductData would be accepted but
		// never read.
		return verifyNames( anAttributeList, new String [] { Number.getValue(), 
				                                             Revision.getValue(), 
				                                             Name.getValue(),
				                                             Date.getValue(),
				                                             Type.getValue(),
				                                             Information.getValue() } );
	}
}
