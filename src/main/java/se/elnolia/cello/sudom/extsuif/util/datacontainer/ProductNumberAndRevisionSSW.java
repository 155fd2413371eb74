/*
 * Holds a product number and revision together with a locator and a signed flag. Equality compares
 * only number and revision through StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase, and
 * hashCode only their normalized hashes, so the signed flag and locator never affect either.
 * getProductNumberAndRevision converts to a plain ProductNumberAndRevision, dropping locator and
 * signed flag. normalizedHash is also used by ProductNumberAndRevision.hashCode.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer;

public class ProductNumberAndRevisionSSW
	implements se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface
{

	public String productNumber;
	public String revision;
	private String myLocatorString;
	private boolean myIsSigned=false;
	protected static final String UNDERSCORE = "_";

	public ProductNumberAndRevisionSSW(String aProductNumber, String aProductRevision, String theLocatorString, boolean theIsSigned )
	{
		productNumber = aProductNumber;
		revision = aProductRevision;
		myLocatorString = theLocatorString;
		myIsSigned=theIsSigned;
	}


	public ProductNumberAndRevision getProductNumberAndRevision()
	{
		return
			new ProductNumberAndRevision
			 ( 	getProductNumber(),
			 	getRevision()
			 );
	}


	public String getProductNumber(){ return productNumber; }
	public String getRevision(){ return revision; }

	public boolean equals(Object theObject)
	{
		return equals((ProductNumberAndRevisionSSW)theObject);
	}

	public int hashCode()
	{
		return 31 * normalizedHash(productNumber) + normalizedHash(revision);
	}

	static int normalizedHash(String theString)
	{
		int hash = 0;
		if (theString != null)
		{
			for (int i = 0; i < theString.length(); i++)
			{
				char c = theString.charAt(i);
				// Skips every character at or below space and anything Character.isWhitespace
				// accepts, and folds case through upper then lower, so " r1a" and "R1A" hash the
				// same; null hashes to 0, like an empty string.
				if (c > ' ' && !Character.isWhitespace(c))
				{
					hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
				}
			}
		}
		return hash;
	}

	public boolean isSigned(){ return myIsSigned; }

	public boolean equals(ProductNumberAndRevisionSSW theProductNumberAndRevison)
	{
		ProductNumberAndRevisionSSW tmp = theProductNumberAndRevison;

		if ( se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(tmp.productNumber, productNumber)
		&&
		se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(tmp.revision, revision)
		)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String toString()
	{
		return new StringBuffer().append( "\n\t\tproductNumber: " ).append( productNumber ).append( "\n\t\trevision: " ).append( revision ).toString();
	}

}
