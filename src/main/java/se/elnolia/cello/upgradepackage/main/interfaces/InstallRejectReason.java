/*
 * Fixed set of reasons for rejecting an install, each a short name and a description passed to
 * ReasonValue. With a private constructor, only the constants declared here can exist, so callers
 * compare and pass these shared instances.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public class InstallRejectReason extends ReasonValue {

        /**
         * The name strings are kept as they stand because they identify the reason; the
         * description is human-readable text.
         */
        public static final InstallRejectReason FTP_SERVER_NOT_ACCESSIBLE = new InstallRejectReason(
                        "FTP_ServerNotAccessible",
                        "The FTP server to be used for downloads of load modules is not accessible.");

        public static final InstallRejectReason LOAD_MODULE_NOT_FOUND_ON_FTP_SERVER = new InstallRejectReason(
                        "LoadModuleNotFoundOnFTP_Server",
                        "A load module to be downloaded is not found on the FTP server.");

        public static final InstallRejectReason INSUFFICIENT_DISK_SPACE_ON_NODE = new InstallRejectReason(
                        "InsufficientWithDiskSpaceOnNode",
                        "Insufficient available disk space for the load modules to be installed.");

        public static final InstallRejectReason PIUTYPE_NOT_REFERENCED = new InstallRejectReason(
                        "PiuTypeNotReferenced",
                        "The indicated piu type is not referenced in a repertoire.");

        public static final InstallRejectReason NO_CURRENT_UPGRADE_PACKAGE = new InstallRejectReason(
                        "NoCurrentUpgradePackage",
                        "Current upgrade package not set (i.e. system upgrade has not been executed).");

        /**
         * Reason not specified.
         */
        public static final InstallRejectReason UNSPECIFIED = new InstallRejectReason(
                        "Unspecified", "Reason not specified.");

        /**
         * Private, so no other class can create a new reason value.
         */
        private InstallRejectReason(String i_name, String i_description) {
                super(i_name, i_description);
        }

}
