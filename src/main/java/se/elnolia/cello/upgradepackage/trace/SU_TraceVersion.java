/*
 * Holds the parts of a release label and joins them, space-separated, into SU_Release, which
 * UpgradeTraceHandler puts in front of the package revision.
 */
package se.elnolia.cello.upgradepackage.trace;

public interface SU_TraceVersion
{
	public static final String SPACE = " ";
	public static final String SU_SW = "SU_SW:";
	public static final String SU_VERSION = "1..32:stable-159:1..2-3";
	public static final String SU_TRACK = "C15.1-LSV159-5";
	public static final String SU_FEATURE = "UDT2";
	public static final String SU_Release = SU_SW
											+ SPACE
											+ SU_VERSION
											+ SPACE
											+ SU_TRACK  //TRACK
											+ SPACE
											+ SU_FEATURE;
}
