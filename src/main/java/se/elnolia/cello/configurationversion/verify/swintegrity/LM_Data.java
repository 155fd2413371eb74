package se.elnolia.cello.configurationversion.verify.swintegrity;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * LM_Data is used for collecting main data of a Load Module
 */
public class LM_Data {

	/**
	 * All fields are public and are assigned directly. The two path collections are stored by
	 * reference, not copied.
	 */
	public ProductNumberAndRevision productNumberAndRevision = null;
	/**
	 * This flag is what the isAny...Critical checks in UP_LM_Relation test.
	 */
	public boolean isCriticalForRestore = false;
	public Collection installLMsDestFilePath = null;
	public Collection installSMsDestFilePath = null;



	/**
	 * Constructor.<BR>
	 * 
	 * @param aProductNumberAndRevision Product number and revision of the Load Module.
	 * 
	 * @param anIsCriticalForRestore Indication if the Load Module is "critical for restore".
	 * 
	 * @param anInstallLMsDestFilePath Install file path for all Load Modules.
	 * 
	 * @param anInstallSMsDestFilePath Install file path for all Signature Modules.
	 */
	public LM_Data(ProductNumberAndRevision aProductNumberAndRevision,
				   boolean anIsCriticalForRestore,
				   Collection anInstallLMsDestFilePath,
				   Collection anInstallSMsDestFilePath) {

		// Nulls are accepted for every argument. However, UP_LM_Relation's trace methods
		// dereference productNumberAndRevision when level 40 tracing is on.
		productNumberAndRevision = aProductNumberAndRevision;
		isCriticalForRestore = anIsCriticalForRestore;
		installLMsDestFilePath = anInstallLMsDestFilePath;
		installSMsDestFilePath = anInstallSMsDestFilePath;
	}



	/**
	 * Contruct a String containing values of the attributes in the class.
	 * 
	 * @return A String containing values of all attributes in class.
	 */
	public String toString() {

		StringBuffer temp = new StringBuffer();

		temp.append("\n\tproductNumberAndRevision: " + productNumberAndRevision).
			append("\n\tisCriticalForRestore: " + isCriticalForRestore).
			append("\n\tinstallLMsDestFilePath: " + installLMsDestFilePath).
			append("\n\tinstallSMsDestFilePath: " + installSMsDestFilePath);

		return temp.toString();
	}
}
