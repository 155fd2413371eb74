package se.elnolia.cello.su.froproxy.swinstall;

/**
 * Class containing signal numbers for signals in the Core Middleware to
 * be used when communicating with SwInstall
 */
public class SwInstallSigNo {

	/**
	 * FRO for SwInstall
	 */
	public static final int FRO_TYPE_SW_INSTALL         =  1550; //0x60E

	/**
	 * Each value must match the number the peer uses for that signal; the trailing hex is the same
	 * number in base 16, for example 66530 = 0x103E2.
	 */
	public static final int OSA_SWINSTALL_FILE_REQ      = 66530; //0x103E2 
	public static final int OSA_SWINSTALL_FILE_REQ3     = 68336; //0x10AF0
	public static final int OSA_SWINSTALL_FILE_RSP      = 66531; //0x103E3
	public static final int OSA_SWINSTALL_LIST_REQ      = 66532; //0x103E4
    public static final int OSA_SWINSTALL_LIST_REQ3     = 68337; //0x10AF1
	public static final int OSA_SWINSTALL_LIST_RSP      = 66534; //0x103E6
	public static final int OSA_SWINSTALL_REMOVE_REQ    = 66688; //0x10480
	public static final int OSA_SWINSTALL_REMOVE_RSP    = 66689; //0x10481 
	public static final int OSA_SWINSTALL_REPLICATE_REQ = 66760; //0x104C8
	public static final int OSA_SWINSTALL_REPLICATE_CHECK_REQ = 66761; //0X104C9
	public static final int OSA_SWINSTALL_REPLICATE_CHECK_RSP = 66762; //0X104CA
	public static final int OSA_SWCHECKSUM_LIST_REQ     = 67380; //0x10734
	public static final int OSA_SWCHECKSUM_LIST_RSP     = 67381; //0x10735
	public static final int OSA_SWCHECKSUM_FILE_REQ     = 68897; //0x10D21
	public static final int OSA_SWCHECKSUM_FILE_RSP     = 68898; //0x10D22
	public static final int OSA_SWINSTALL_UPLOAD_FILE_REQ = 67660; //0x1084C
	public static final int OSA_SWINSTALL_UPLOAD_FILE_REQ3 = 68338; //0x10AF2
	public static final int OSA_SWINSTALL_UPLOAD_FILE_RSP = 67661; //0x1084D
	public static final int OSA_SWINSTALL_DISK_SPACE_CHECK_REQ = 68609; //0x10C01
	public static final int OSA_SWINSTALL_DISK_SPACE_CHECK_RSP = 68610; //0x10C02
	public static final int OSA_SWINSTALL_VERIFY_SSW_CONF_REQ = 68754; //0x10C92
	public static final int OSA_SWINSTALL_VERIFY_SSW_CONF_ERROR_IND = 68755; //0x10C93
	public static final int OSA_SWINSTALL_VERIFY_SSW_CONF_CFM = 68756; //0x10C94
	public static final int OSA_SWINSTALL_VERIFY_SSW_CONF_REJ = 68757; //0x10C95
	
	/**
	 * The REMOVE2 pair is kept separate from REMOVE_REQ and REMOVE_RSP above; the two numbers must
	 * not be mixed up.
	 */
	public static final int OSA_SWINSTALL_REMOVE2_REQ = 68804; //  0x10CC4;
	public static final int OSA_SWINSTALL_REMOVE2_RSP = 68805; //  0x10CC5;
	
	public static final int OSA_SSW_INSTALL_CERT_REQ = 68870; //0x10d06
	public static final int OSA_SSW_INSTALL_CERT_RSP = 68871; //0x10d07
	
	public static final int OSA_SSW_UNINSTALL_CERT_REQ = 68872; //0x10d08
	public static final int OSA_SSW_UNINSTALL_CERT_RSP = 68873; //0x10d09
}
