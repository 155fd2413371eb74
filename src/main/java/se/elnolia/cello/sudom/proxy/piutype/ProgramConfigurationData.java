package se.elnolia.cello.sudom.proxy.piutype;

/**
 * This class holds the configureProgramProductCommand data 
 * which needs to be extracted from the ProgramProduct managed object.
 *
 */

public class ProgramConfigurationData 
{
	
	/**
	 * The tag is kept and returned as given; this class places no rule on its value.
	 */
	private Integer myTag = null;
    /** The SubParentLDN of one of the configured MOs **/
	private String mySubParentLDN = null;
	/** The name of one of the configured MO types **/
    private String myMoTypeName = null; 
	    
	// Literals
	private static final int COMMA = 44;// ASCII  comma
	/**
	 * These are character codes passed to String.lastIndexOf(int); 44 is ',' and 61 is '='.
	 */
	private static final int EQUALS = 61;// ASCII equals sign
	private static final String SPM_EQUALS = "Spm=";	
	private static final String SPU_EQUALS = "Spu=";
	
	/**
	 * Constructor
	 *
	 */
	public ProgramConfigurationData(Integer aTag, String aSubparentLDN, String aMoTypeName)
    {
    	myTag = aTag;
    	mySubParentLDN = aSubparentLDN;
    	myMoTypeName = aMoTypeName;
    }

	/**
	 * @return the tag
	 */
	public Integer getTag() 
	{
		return myTag;
	}

	/**
	 * @return the moTypeName
	 */
	public String getMoTypeName()
	{
		return myMoTypeName;
	}

	/**
	 * @return the subParentLDN
	 */
	public String getSubparentLDN()
	{
		return mySubParentLDN;
	}
	
	/**
	 * @return the MO type of the last term in the subparent LDN, or an empty
	 * string if it can't be determined.
	 */
	public String getLastMoTypeInSubparentLDN()
	{
		String lastMoType = "";
		/*
		 * If the SubParentLdn is not present, an empty string is returned.
		 */
		if(isSubParentLdnPresent())
		{
			/*
			 * The MO type is the text between the last comma (or the start)
			 * and the last equals sign.
			 */
			int lastEqualsIndex = mySubParentLDN.lastIndexOf( EQUALS);		
		    // A value of 0 means the string starts with '=' and there is no type name, so it is
		    // treated like "not found". For example "A=1,Spu=2" gives "Spu".
		    if(lastEqualsIndex > 0)
		    {
		        int lastCommaIndex = mySubParentLDN.lastIndexOf( COMMA);
		        if(lastCommaIndex == -1)
		        {
		            lastMoType =mySubParentLDN.substring(0, lastEqualsIndex);
		        }
		        else if((lastCommaIndex + 1) < lastEqualsIndex)
		        {
		            lastMoType =mySubParentLDN.substring(lastCommaIndex + 1, lastEqualsIndex);
		        }
		    }	
		}
		return lastMoType;
	}
	
	/**
	 * Verifies whether mySubParentLDN is present or not.
	 * @return true if SubParentLdn is neither null nor empty, else false
	 */
	public boolean isSubParentLdnPresent()
	{
		if( (mySubParentLDN != null) && (mySubParentLDN.length() > 0))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the SubParentLdn points at the MO of type SPU or SPM.
	 * A SubParentLdn might be an instance of type ProgramConfiguration, 
	 * EventHandling, etc etc
	 * @return true if the aSubParentLDN points at the MO of type SPU or SPM
	 */
	public boolean isSubParentMoOfTypeSpuOrSpm()
	{
		// Only LDNs starting with "Spu=" qualify. "Spu=1" alone returns true, "Spu=1,Spm=2" is
		// true, and "Spu=1,X=2" is false, because only the last term is checked.
		if(isSubParentLdnPresent() && mySubParentLDN.startsWith(SPU_EQUALS))
		{
			int lastCommaIndex = mySubParentLDN.lastIndexOf( COMMA);
			if(lastCommaIndex == -1) // Only "Spu=" present return true
			{
				return true;
			}
			else if(mySubParentLDN.substring(lastCommaIndex + 1).startsWith(SPM_EQUALS))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a string with the class name, the tag, the sub parent LDN
	 * and the MO type name.
	 * 
	 * @return A string describing this object
	 */
	public String toString()
	{
		return ("\n\tClass name: " + this.getClass().getName()
				+ "\n\t\ttag: " + myTag +  "\n\t\tsubparentLDN: " + mySubParentLDN
				+ "\n\t\tmoTypeName: " + myMoTypeName ); 
	}

}
