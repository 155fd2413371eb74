/*
 * Defines the signal numbers of the CV signals, which wrapper classes such as
 * OsaCvAddRepertoireInfoReq copy into their SIGNO constant. Most requests are paired with a
 * response or confirmation whose number is exactly one higher, for example 66563 and 66564 for
 * deleting a CV. A few numbers stand alone, and one response is placed out of sequence, so each
 * number must be looked up by name and never computed from its request.
 */
package se.elnolia.cello.su.froproxy.cv;

import se.elnolia.cello.su.froproxy.OsaFro;

/**
 * FRO_TYPE_CV is derived from OsaFro.OSA_FRO_TYPE_BASE, giving 0x600 + 7 = 1543, so it moves if
 * the base changes. The signal numbers below are fixed literals that do not depend on that base.
 */
public class CvSigNo
{
    // Base named according to mobs interface
    public static final int FRO_TYPE_CV = OsaFro.OSA_FRO_TYPE_BASE + 7;
	
	// New FRO names as defined in interface FRO
	public static final int OSA_CV_CREATE_CV_REQ2          =   67700;
	public static final int OSA_CV_CREATE_CV_RSP2          =   67701;
	public static final int OSA_CV_DELETE_CV_REQ           =   66563;
	public static final int OSA_CV_DELETE_CV_RSP           =   66564;
	public static final int OSA_CV_SET_STARTABLE_REQ       =   66565;
	/**
	 * No matching RSP2 is defined here; the only set-startable response number is
	 * OSA_CV_SET_STARTABLE_RSP.
	 */
	public static final int OSA_CV_SET_STARTABLE_REQ2      =   68920;
	public static final int OSA_CV_SET_STARTABLE_RSP       =   66566;
	public static final int OSA_CV_LIST_CV_REQ             =   66567;
	public static final int OSA_CV_LIST_CV_RSP             =   66568;
	public static final int OSA_CV_GET_CV_USAGE_REQ        =   66569;
	public static final int OSA_CV_GET_CV_USAGE_RSP        =   66570;
	public static final int OSA_CV_SET_ROLLBACK_REQ        =   66571;
	public static final int OSA_CV_SET_ROLLBACK_RSP        =   66572;
	public static final int OSA_CV_REMOVE_ROLLBACK_REQ     =   66573;
	public static final int OSA_CV_REMOVE_ROLLBACK_RSP     =   66574;
	/**
	 * The two rollback counter numbers have no request or response partner.
	 */
	public static final int OSA_CV_SET_ROLLBACK_COUNTER    =   66575;
	public static final int OSA_CV_REMOVE_ROLLBACK_COUNTER =   66576;
	public static final int OSA_CV_INIT_ROLLBACK_REQ       =   66739;
	public static final int OSA_CV_INIT_ROLLBACK_RSP       =   66740;
	
	/**
	 * Clean-up and remove-CV are answered with CNF numbers instead of RSP, still one above the
	 * request.
	 */
	public static final int OSA_CV_CLEAN_UP_REQ            =   66596;
	public static final int OSA_CV_CLEAN_UP_CNF            =   66597;

	public static final int OSA_CV_REMOVE_CV_REQ           =   66879;
	public static final int OSA_CV_REMOVE_CV_CNF           =   66880;
	public static final int OSA_CV_LIST_UPCV_REQ           =   66881;
	public static final int OSA_CV_LIST_UPCV_RSP           =   66882;

	public static final int OSA_CV_PRE_CHECK_BEFORE_SU_REQ =   67406;
	public static final int OSA_CV_PRE_CHECK_BEFORE_SU_RSP =   67407;

	public static final int OSA_CV_CREATE_BACKUP_REQ       =   67638;
	public static final int OSA_CV_CREATE_BACKUP_RSP       =   67639;
	public static final int OSA_CV_RESTORE_BACKUP_REQ      =   67640;
	public static final int OSA_CV_RESTORE_BACKUP_RSP      =   67641;
	public static final int OSA_CV_COPY_INTO_CV_REQ        =   67642;
	public static final int OSA_CV_COPY_INTO_CV_RSP        =   67643;	

	public static final int OSA_CV_COPY_FILES_FROM_CV_REQ  =   67696;
	public static final int OSA_CV_COPY_FILES_FROM_CV_RSP  =   67697;
	
	public static final int OSA_CV_GET_STARTUP_FILES_REQ   =   67698;
	public static final int OSA_CV_GET_STARTUP_FILES_RSP   =   67699;
	
	public static final int OSA_CV_GET_COUNTDOWN_ATTRIBUTES_REQ =  68205;
	public static final int OSA_CV_GET_COUNTDOWN_ATTRIBUTES_RSP =  68206;
	public static final int OSA_CV_SET_COUNTDOWN_ACTIVATION_REQ = 68207;
	public static final int OSA_CV_SET_COUNTDOWN_ACTIVATION_RSP = 68208;
	public static final int OSA_CV_SET_CONFIG_ADM_COUNTDOWN_REQ = 68209;
	public static final int OSA_CV_SET_CONFIG_ADM_COUNTDOWN_RSP = 68210;
	
	public static final int OSA_CV_GET_ARMA_INFO_REQ = 68298;
	public static final int OSA_CV_GET_ARMA_INFO_RSP = 68299;
	
	public static final int OSA_CV_CREATE_CV_REQ4 = 68529;
	public static final int OSA_CV_CREATE_CV_RSP4 = 68530;
	public static final int OSA_CV_ADD_REPERTOIRE_INFO_REQ         = 68531;
	/**
	 * Unlike most pairs, this response is not the request plus one, because 68532 to 68537 are
	 * already taken by the repertoire signals that follow.
	 */
	public static final int OSA_CV_ADD_REPERTOIRE_INFO_RSP         = 68578;
	public static final int OSA_CV_REPERTOIRE_ADD_PIU_TYPES_REQ    = 68532;
	public static final int OSA_CV_REPERTOIRE_ADD_PIU_TYPES_RSP    = 68533;
	/**
	 * These two IND numbers have no response constants.
	 */
	public static final int OSA_CV_REPERTOIRE_ADD_LOAD_LIST_IND    = 68534;
	public static final int OSA_CV_REPERTOIRE_ADD_PGM_INSTANCES_IND= 68535;
	public static final int OSA_CV_ADD_REPERTOIRE_INFO_READY_REQ   = 68536;
	public static final int OSA_CV_ADD_REPERTOIRE_INFO_READY_RSP   = 68537;
	
	/**
	 * The usual rule holds again here: the response is the request plus one, so 68938 becomes
	 * 68939.
	 */
	public static final int OSA_CV_CREATE_CV_REQ5                  = 68938;
	public static final int OSA_CV_CREATE_CV_RSP5                  = 68939;
	public static final int OSA_CV_FILE_REQ                        = 68940;
	public static final int OSA_CV_FILE_RSP                        = 68941;
}
