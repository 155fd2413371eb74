package se.elnolia.cello.su.convert.db;

/**
 * The table names listed here must stay in step with the ConvertDbTableVersion constants and the
 * name checks in UpgradeConvertDataBaseHandler, which map each version to its table.
 */
public class UpgradeConvertDbConstants {

    /**
     * The default transaction timeout value in seconds.
     */
    public static final int TRANSACTION_TIMEOUT_VALUE = 3600;

    /**
     * The database table name of version 0 of the table with information required by the SU Converter during an
     * upgrade of the system.
     */
    public static final String SU_CONVERTER_TEMP_TABLE_NAME_0 = "suconvertertemptable_00";

    /**
     * The database table name of version 1 of the table with information required by the SU Converter during an
     * upgrade of the system.
     */
    public static final String SU_CONVERTER_TEMP_TABLE_NAME_1 = "suconvertertemptable_01";

    /**
     * The database table name of version 2 of the table with information required by the SU Converter during an
     * upgrade of the system.
     */
    public static final String SU_CONVERTER_TEMP_TABLE_NAME_2 = "suconvertertemptable_02";
    
    /**
     * The database table name of the latest table with information required by the SU Converter during an upgrade of
     * the system.
     */
    public static final String SU_CONVERTER_TEMP_TABLE_NAME_LATEST = "suconvertertemptable_02";

    /**
     * This array contains the names of all the tables.
     */
    public static final String[] SU_CONVERTER_TEMP_TABLE_NAME_ALL = { SU_CONVERTER_TEMP_TABLE_NAME_0, 
                                                                      SU_CONVERTER_TEMP_TABLE_NAME_1,
                                                                      SU_CONVERTER_TEMP_TABLE_NAME_2 }; 
    /**
     * This String contains the value of a separator that is used to separate different fields when saving data
     * into the Data Base table.
     */
    public static final String DB_STRING_SEPARATOR = ";";
    
    /**
     * This String represents the MO type of Managed Objects stored in the table.
     */
    public static final String MOTYPE_TAG =  "moType ";
    
    /**
     * This String represents the convert state of the Managed Objects stored in the table.
     */
    public static final String CONVERT_STATE =  "convertState";

    /**
     * This String represents the UP directory path of the Managed Objects stored in the table.
     */
    public static final String UP_DIR_PATH =  "upDirPath";
    
    /**
     * This String represents the from state upgrade data type of the Managed Objects stored in the table.
     */
    public static final String FROM_STATE_UDT =  "fromStateUdt";
}
