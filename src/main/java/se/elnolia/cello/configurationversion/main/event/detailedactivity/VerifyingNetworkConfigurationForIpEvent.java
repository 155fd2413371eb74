package se.elnolia.cello.configurationversion.main.event.detailedactivity;

import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * VerifyingNetworkConfigurationForIpEvent is to be issued when the node network 
 * configuration for IP is about to be verified with the network configuration 
 * for IP in the downloaded backup CV.
 * 
 *
 */
public class VerifyingNetworkConfigurationForIpEvent extends DetailedActivityEvent {

    //If true the new identifier is supported by the MOM, otherwise false
    private Boolean myIsIdentifierSupportedByMOM = null;  
    
    /**
     * Identifier and slogan reported instead when the MOM lacks support for identifier 35.
     */
    private static final int OLD_IDENTIFIER = 12;
    private static final String OLD_SLOGAN = "Verifying node network configuration for IP/ATM with the network configuration for IP/ATM in the downloaded backup CV.";
    

    public VerifyingNetworkConfigurationForIpEvent( Object source ) {
    
        // Identifier 35 and this slogan are reported only when the MOM supports them; otherwise 12
        // is used.
        super( source, 35, "Verifying node network configuration for IP with the network configuration for IP in the downloaded backup CV." );
    }
    
    /**
     * Returns the old identifier when the MOM does not support the new one.
     */
    public int getIdentifier() {
        
        // A MOM without support for the new identifier gets 12 instead of 35.
        if (getIsIdentifierSupportedByMOM() ) {
            
            return super.getIdentifier();
        
        } else { 
            
            return OLD_IDENTIFIER;
        }
    }
    
    /**
     * Returns the old slogan when the MOM does not support the new identifier.
     */
    public String getSlogan() {
    
        // The slogan switches with the identifier so the two always match.
        if (getIsIdentifierSupportedByMOM() ) {
    
                return super.getSlogan();
        
        } else { 
            
            return OLD_SLOGAN;
        }
    }

	public String toString() {
		
        // With support, the base text is used; without it, the old identifier and slogan are
        // printed instead.
        if (getIsIdentifierSupportedByMOM() ) {
	        return super.toString();
        }
        
        // The class name is printed only when a source exists, avoiding a call on null.
        if( super.getSource() != null ) {
        	
		    return new StringBuffer( ) 
			    .append( "\n\tSource: " )
			    .append( super.getSource() )
			    .append( "\n\tSource class name: " )
			    .append( super.getSource().getClass().getName() )
			    .append( "\n\tmyOldIdentifier: " )
			    .append( OLD_IDENTIFIER )
			    .append( "\n\tmyOldSlogan:" )
			    .append( OLD_SLOGAN )
			    .toString();
        	
        } else {

		    return new StringBuffer( ) 
		    	.append( "\n\tSource: " )
		    	.append( super.getSource() )
		    	.append( "\n\tmyOldIdentifier: " )
		    	.append( OLD_IDENTIFIER )
		    	.append( "\n\tmyOldSlogan:" )
		    	.append( OLD_SLOGAN )
		    	.toString();
         }
	}
	
	/**
     * @return true if the MOM supports the new identifier; looked up once and cached
     */
    private boolean getIsIdentifierSupportedByMOM() {

        // The lookup runs once per event instance; later calls reuse the cached answer.
        if (myIsIdentifierSupportedByMOM == null) {
            
            // Support for identifier 35 is taken to mean the node reports MOM_5 as a supported
            // version.
            if  (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported( "MOM_5" )) {

            	myIsIdentifierSupportedByMOM = new Boolean( true );
            	
            } else {
            	
            	myIsIdentifierSupportedByMOM = new Boolean( false );
            }
        }    
    	// Unboxed here; the field is never null by this point.
    	return myIsIdentifierSupportedByMOM;
    }
}
