package se.elnolia.cello.su.froproxy.swinstall;

/**
 * Base class for the information carried by the responses to
 * OSA_SWINSTALL_VERIFY_SSW_CONF_REQ:
 *   	-OSA_SWINSTALL_VERIFY_SSW_CONF_CFM
 *   	-OSA_SWINSTALL_VERIFY_SSW_CONF_ERROR_IND
 * 	 	-OSA_SWINSTALL_VERIFY_SSW_CONF_REJ	  
 * 
 */
public abstract class OsaVerifySswConfRspInformation {
}
