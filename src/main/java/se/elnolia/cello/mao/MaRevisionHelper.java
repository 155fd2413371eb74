/*
 * Each method returns one manifest attribute of the package that holds the given object's class,
 * so objects from the same package get the same values.
 */
package se.elnolia.cello.mao;

public class MaRevisionHelper {
	
public static String getMaProductNumber(final Object mao) {
	String value=mao.getClass().getPackage().getSpecificationTitle();
	return value;
}

/**
 * This revision is read from the specification vendor attribute, not a version attribute, and is
 * null when the manifest does not set it.
 */
public static String getAueRevision(final Object mao) {
	String value=mao.getClass().getPackage().getSpecificationVendor();
	return value;
}

public static String getMaRevision(final Object mao) {
	String value=mao.getClass().getPackage().getImplementationVersion();
	return value;
}

public static String getExternalInterfaceRevision(final Object mao) {
	String value=mao.getClass().getPackage().getSpecificationVersion();
	return value;
}



}
