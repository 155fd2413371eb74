/*
 * Defines the managed-object contract for a configuration version. It joins the ManagedObject
 * framework with the ConfigurationVersion model type and adds two robust-reconfiguration actions
 * that run inside a transaction Coordinator. It also holds shared constants: attribute-name keys,
 * integer type codes, auto-rollback codes and length limits, which every implementing class
 * inherits.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.mom.ConfigurationVersion;
import se.elnolia.cello.su.mom.StructConfigurationVersionAttributes;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface to configuration version mo
 */

public interface ConfigurationVersionMo extends ManagedObject, ConfigurationVersion {

    /**
     * Both limits are plain ints, and nothing in this interface checks values against them, so
     * implementations must enforce them.
     */
    public static final int CELLO_CV_MAX_TEXT_LENGTH=41;
    public static final int MAX_LENGTH_FTP_SERVER_IP_ADDRESS=256;

    public static final String CONFIGURATION_VERSION_TYPE = "configurationVersionType";
    public static final String ROLLBACK_COUNTER = "rollbackCounter";
    public static final String TIME_FOR_AUTO_CREATED_C_V = "timeForAutoCreatedCV";
    public static final String AUTO_CREATED_C_V_IS_TURNED_ON = "autoCreatedCVIsTurnedOn";

    /**
     * Configuration version type codes run from 0 to 9 without gaps, with STANDARD lowest and
     * STANDALONE highest.
     */
    public static final int STANDARD = 0;
    public static final int UPGRADE = 1;
    public static final int MINIMAL = 2;
    public static final int TEST = 3;
    public static final int AUTOCREATE = 4;
    public static final int OTHER = 5;
    public static final int UPGRADE_TOL_ERR = 6;
    public static final int DOWNLOADED = 7;
    public static final int RESTORED = 8;
    public static final int STANDALONE =9;

    public static final String CPP = "Cello Packet Platform";

    /**
     * Auto-rollback codes 0 to 2 are numbered apart from the type codes above, so the same ints
     * occur in both sets and must not be mixed.
     */
    public static final int AUTOROLLBACK_NO_CHANGE = 0;
    public static final int AUTOROLLBACK_ON = 1;
    public static final int AUTOROLLBACK_OFF = 2;

    public static final String STR_CONFIGURATION_VERSION_NAME = "ConfigurationVersionName";
    public static final String STR_IDENTITY = "Identity";
    public static final String STR_OPERATOR_NAME = "OperatorName";
    public static final String STR_COMMENT = "Comment";

    public static final String DATE = "date";
    public static final String IDENTITY = "identity";
    public static final String NAME = "name";
    public static final String OPERATOR_COMMENT = "operatorComment";
    public static final String OPERATOR_NAME = "operatorName";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String UPGRADE_PACKAGE_ID = "upgradePackageId";

    /**
     * Refers to the same array object as StructConfigurationVersionAttributes.ELEMENT_NAMES, and
     * final fixes only the reference, so element changes show through both names.
     */
    public final String[] storedCVNames = StructConfigurationVersionAttributes.ELEMENT_NAMES;

    public int actionActivateRobustReconfiguration(
        Coordinator trans) throws MoAccessException;

    public int actionDeactivateRobustReconfiguration(
        Coordinator trans) throws MoAccessException;
}
