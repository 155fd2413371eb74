package se.elnolia.cello.configurationversion.main.interfaces;

/**
 * Merges the corrupted and missing upgrade package setters into one type.
 */
public interface CV_MO_AttributeHandlerSetInterface
	extends CV_CorruptedUpgradePackagesSetInterface, CV_MissingUpgradePackagesSetInterface {
}
