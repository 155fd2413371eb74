package se.elnolia.cello.sudom.parser;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.proxy.interfaces.ParserKeyInformationInterface;

/**
 * Holds the product number and product revision that identify a parsed
 * Upgrade Control File (UCF), and whether it has been parsed.
 *
 */

public class ParserKeyInformation implements ParserKeyInformationInterface
{

	private String myProductNumber = null;
	private String myProductRevision = null;
	/**
	 * False unless set through the three-argument constructor or setParsed.
	 */
	private boolean myIsParsed = false;




	public ParserKeyInformation(String aProductNumber, String aProductRevision)
	{
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "ParserKeyInformation(String aProductNumber, String aProductRevision)", "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision );
		}

		myProductNumber = aProductNumber;
		myProductRevision = aProductRevision;


	} // End of - public ParserKeyInformation(String aProductNumber, String aProductRevision)




	public ParserKeyInformation(String aProductNumber, String aProductRevision, boolean anIsParsed)
	{
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "ParserKeyInformation(String aProductNumber, String aProductRevision, boolean anIsParsed)", "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\tanIsParsed: " + anIsParsed );
		}

		myProductNumber = aProductNumber;
		myProductRevision = aProductRevision;
		myIsParsed = anIsParsed;


	} // End of - public ParserKeyInformation(String aProductNumber, String aProductRevision, boolean anIsParsed)




	/**
	 * Joins number and revision with an underscore, for example "X1" and "R2" give "X1_R2"; a null
	 * part shows as "null".
	 */
	public String getKey()
	{

		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getKey()" );
		}

		return myProductNumber + "_" + myProductRevision;

	}//End of - public String getKey()




	public String getProductNumber()
	{

		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getProductNumber()" );
		}

		return myProductNumber;

	}//End of - public String getProductNumber()



	public String getProductRevision()
	{
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getProductRevision()" );
		}

		return myProductRevision;

	}//End of - public String getProductRevision()




	public void setProductNumber(String aProductNumber)
	{

		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "setProductNumber(String aProductNumber)", "\taProductNumber: " + aProductNumber );
		}

		myProductNumber = aProductNumber;

	}//End of - public void setProductNumber(String aProductNumber)



	public void setProductRevision(String aProductRevision)
	{
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "setProductRevision(String aProductRevision)", "\taProductRevision: " + aProductRevision );
		}

		myProductRevision = aProductRevision;

	}//End of - public void setProductRevision(String aProductRevision)




	/**
	 * The parsed flag is left out of this text.
	 */
	public String toString()
	{

		return    "\n\tmyProductNumber: " + myProductNumber
				+ "\n\tmyProductRevision: " + myProductRevision
				;


	}//End of - public String toString()




	public boolean isParsed()
	{

		return this.myIsParsed;

	}	// End of - public isParsed()



	public void setParsed(boolean isParsed)
	{

		this.myIsParsed = isParsed;

	}	// End of - public setParsed(boolean isParsed)



} // End of - class ParserKeyInformation
