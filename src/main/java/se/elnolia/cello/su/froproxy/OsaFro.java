package se.elnolia.cello.su.froproxy;

/**
 *  OsaFro is a static helper class containing of help constants for
 *  FRO communication.
 *  
 *
 */
public class OsaFro
{
    
	/**
	 * Base for FRO type numbers; for example CvSigNo adds 7 to get 1543.
	 */
	public static final int OSA_FRO_TYPE_BASE = 0x600;   // 1536
}
