/*
 * Checks a parsed LoadModule from an upgrade control file against the file's structural rules.
 * validate runs the checks in a fixed order: product data first through ProductDataValidator, then
 * the InstallLM directory flags, then how InstallSM elements pair with InstallLM elements, then
 * the destination path for the JVM loader, and last, unless CommonDocumentObjectInformation says
 * to ignore unknown attributes, the attributes that must be absent. The helper methods share no
 * state and each reads the LoadModule again. Most failures are passed, together with the Locator,
 * to error helpers inherited from Validator, while the absent-attribute check throws
 * UnexpectedAttributeException itself.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.util.Collection;
import java.util.Vector;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataValidator;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The Class: LoadModuleValidator.
 * 
 */
public class LoadModuleValidator extends Validator {

	/** The java ucf path. */
	public static String JAVA_UCF_PATH = "java/" ;

	/**
	 * If a given LoadModule is valid, then
	 * this method returns and the calling
	 * code may continue.  If not, an exception
	 * is thrown.
	 * 
	 * @param aLoadModule the a load module
	 * @param aLocator the a locator
	 * 
	 * @throws ValidateException the validate exception
	 */
	public static void validate( LoadModule aLoadModule, Locator aLocator )
			throws ValidateException {										
		// The level-25 trace guard keeps the debug string, which concatenates the whole load
		// module, from being built when tracing is off.
		if ( UpgradeTrace.valid( LoadModuleValidator.class, 25 ) ) {
			UpgradeTrace.debug( LoadModuleValidator.class, 25, "validate" +
					"(LoadModule aLoadModule)", "aLoadModule: " +
					aLoadModule + "\n\t" + "aLocator: " + aLocator );
		}
		// Product data is checked before any element rule, so if this call throws, none of the
		// InstallLM or InstallSM checks below run.
		ProductDataValidator.validate( aLoadModule.
				getProductData(), 8, 24, 1, 7, true, true, 
				"LoadModule" );
		//
		// Perform all validation steps in the following order:
		//
		// 1) Validation related to the Loadmodule Collection.
		//
		validateInstallLM_Elements( aLoadModule, aLocator );
		// Runs after the InstallLM check because it bases its rules on the same directory flag of
		// the first InstallLM. It reads that element without checking the size, so the load module
		// is expected to hold at least one InstallLM.
		validateInstallSM_Elements( aLoadModule, aLocator );
		// Only has an effect when MoDataLM names the JVM loader. The loader name is read without a
		// null check, so MoDataLM and its loader name must be present.
		validateLoaderNameWithDestPath( aLoadModule, aLocator );
		// Only if the expected attribues to be validated...
		if(!CommonDocumentObjectInformation.getInstance().getIgnoreUnknownAttributes() ){
			// For the LoadModule object of interest, return an exception if any
			// of the objects contained by LoadModules have unexpected
			// attributes.
			validateNotExpectedAttributes( aLoadModule );
		}
		//
		// 2) Validation for LoadModule itself (Currently, there are no checks
		//    performed here.) ...

	}
	   
	/**
	 * 
	 * Validate if destinationPath present in SU_XML File
	 * wrongly for loadername =JVM
	 * 
	 * @param aLoadModule the a load module
	 * @param aLocator the a locator
	 * @throws ValidateException the validate exception
	 */
	private static void validateLoaderNameWithDestPath( LoadModule aLoadModule,
			Locator aLocator ) throws ValidateException {
		if ( UpgradeTrace.valid( LoadModuleValidator.class, 25 ) ) {
			UpgradeTrace.debug( LoadModuleValidator.class, 25, "validateLoaderNameWithDestPath" +
					"(LoadModule aLoadModule)", "aLoadModule: " +
					aLoadModule );
		}
		// Names the attribute and element used in the error report; they do not affect which
		// InstallLM fails.
		InstallLM_AttributeName attribute = InstallLM_AttributeName.DestFilePathName;
		final String elementName = LoadModuleSubElementName.InstallLM.getValue(); 
		final Vector installLMs = aLoadModule.getInstallLM();
		final String loaderName = aLoadModule.getMoDataLM().getLoaderName();
		// Loaders other than JVM skip the path rule entirely. The comparison is exact and
		// case-sensitive against LoaderName.JVM.
		if(loaderName.equals(LoaderName.JVM.getValue())){
			InstallLM installLM = null;
			for(int i=0;i<installLMs.size();i++){
				installLM = (InstallLM)installLMs.elementAt(i);
				// A missing path counts as a failure, the same as a wrong one. The prefix test is
				// literal, so "java/lib/a.jar" passes while "lib/java/a.jar" or "Java/a.jar" fail.
				if(	installLM.getDestFilePathName()== null || !installLM.getDestFilePathName().startsWith(JAVA_UCF_PATH)){
					String theTranslation = "Upgrade control file error,\n"
						+ "\t" + "Unexpected DestinationPath detected "
						+"for loaderName=JVM: "
						+ "attribute " +
						attribute.getValue() + " found in element of type " +
						elementName + " where parent is " +
						"LoadModule" + ". The product data of the load module is: " +						
						" Product number : "+ aLoadModule.getProductData().getNumberRaw()+
						" Revision: " + aLoadModule.getProductData().getRevisionRaw() + 
						".So use java/ as valid destinationPath";
					// Called once for each offending InstallLM inside the loop, so several
					// elements can each be reported unless the helper throws at the first one.
					errorIllegalAttributeValue(LoadModuleValidator.class, "validateLoaderNameWithDestPath"+
							" ( LoadModule aLoadModule, Loacator aLocator)", 
							"LoadModule" , elementName, attribute.getValue(), 
							installLM.getDestFilePathName(), theTranslation, aLocator );
				}
			}
		}
		
	}


	/**
	 * If a given LoadModule has an attribute
	 * that is not expected to have a value,
	 * then throw an exception.
	 * 
	 * @param aLoadModule the a load module
	 * @throws UnexpectedAttributeException the unexpected attribute exception
	 */
	private static void validateNotExpectedAttributes( LoadModule aLoadModule )
			throws UnexpectedAttributeException {
		if ( UpgradeTrace.valid( LoadModuleValidator.class, 25 ) ) {
			UpgradeTrace.debug( LoadModuleValidator.class, 25, "validateNotExpectedAttributes" +
					"(LoadModule aLoadModule)", "aLoadModule: " +
					aLoadModule );
		}
		// MoDataLM Checksum value should not be present in XML file
		if ( null != aLoadModule.getMoDataLM().getChecksum() ) { 
			// A Checksum on MoDataLM is rejected as soon as it is found, so this method reports at
			// most one unexpected attribute for each call.
			final MoDataLM_AttributeName attribute = MoDataLM_AttributeName.Checksum;
			final String elementName = LoadModuleSubElementName.MoDataLM.getValue( );
			final String parentName = "LoadModule";
			String theTranslation = "Upgrade control file error,\n"
					+ "\t" + "Unexpected attribute detected: "
					+ "attribute " + attribute.getValue( ) +
					" found in element of type " + elementName +
					" where parent is " + parentName + ".";
			// The product number and revision are appended so the message says which load module
			// failed, since this path passes no Locator.
			final String productData1 = "\n\t" + "The product data of the load module is: "+"\n\t"
					+ "Product number : "+ aLoadModule.getProductData().getNumberRaw()
					+ "Revision: " + aLoadModule.getProductData().getRevisionRaw();
					theTranslation +=  productData1  ;
			UpgradeTrace.error( LoadModuleValidator.class, "validateDateAttribute(LoadModule aLoadModule)" , theTranslation );
			// Throwing here ends the method, which is why FileSize and the InstallLM attributes
			// are only examined when no Checksum is present.
			throw new UnexpectedAttributeException( theTranslation, 0, 0 );
		}
		// FileSize is treated exactly like Checksum: any non-null value is an error, whatever its
		// content.
		if ( null != aLoadModule.getMoDataLM().getFileSize()  ) {
			final MoDataLM_AttributeName attribute = MoDataLM_AttributeName.FileSize;
			final String elementName = LoadModuleSubElementName.MoDataLM.getValue( );
			final String parentName = "LoadModule";
			String theTranslation = "Upgrade control file error,\n"
					+ "\t" + "Unexpected attribute detected: "
					+ "attribute " + attribute.getValue( ) +
					" found in element of type " + elementName +
					" where parent is " + parentName + ".";
			final String productData1 = "\n\t" + "The product data of the load module is: "+"\n\t"
					+ "Product number : "+ aLoadModule.getProductData().getNumberRaw()
					+ "Revision: " + aLoadModule.getProductData().getRevisionRaw();
					theTranslation +=  productData1  ;
			UpgradeTrace.error( LoadModuleValidator.class, "validateDateAttribute(LoadModule aLoadModule)" , theTranslation );
			throw new UnexpectedAttributeException( theTranslation, 0, 0 );
		}
		
		
		// InstallLM FTP Transfer Mode value should not be present in XML file
		final Vector<InstallLM> installLMs = aLoadModule.getInstallLM( );
		// InstallLM elements are scanned in document order, and the first one carrying an FTP
		// transfer mode raises the exception.
		for ( final InstallLM installLM : installLMs ) {
			if ( null != installLM.getFTP_TransferMode() ) {  
				final InstallLM_AttributeName attribute = InstallLM_AttributeName.FTP_TransferMode;
				final String elementName = LoadModuleSubElementName.InstallLM.getValue( );
				final String parentName = "LoadModule";
				String theTranslation = "Upgrade control file error,\n"
						+ "\t" + "Unexpected attribute detected: "
						+ "attribute " + attribute.getValue( ) +
						" found in element of type " + elementName +
						" where parent is " + parentName + ".";
				final String productData1 = "\n\t" + "The product data of the load module is: "+"\n\t"
						+ "Product number : "+ aLoadModule.getProductData().getNumberRaw()
						+ "Revision: " + aLoadModule.getProductData().getRevisionRaw();
						theTranslation +=  productData1  ;
				UpgradeTrace.error( LoadModuleValidator.class, "validateDateAttribute(LoadModule aLoadModule)" , theTranslation );
				throw new UnexpectedAttributeException( theTranslation, 0, 0 );
			}
		}
		
	}
	
	
	/**
	 * Validate the directory attribute of the InstallLM elements:
	 * a single InstallLM must have directory=no; with multiple
	 * InstallLMs only the first one must have directory=yes.
	 * 
	 * @param aLoadModule the a load module
	 * @param aLocator the a locator
	 * @throws ValidateException the validate exception
	 */
	private static void validateInstallLM_Elements( LoadModule aLoadModule,
			Locator aLocator ) throws ValidateException {
		if ( UpgradeTrace.valid( LoadModuleValidator.class, 25 ) ) {
			UpgradeTrace.debug( LoadModuleValidator.class, 25, "validateInstallLM_Elements" +
					"(LoadModule aLoadModule)", "aLoadModule: " +
					aLoadModule );
		}
		// The Directory attribute name is only used in the error reports.
		InstallLM_AttributeName attribute = InstallLM_AttributeName.Directory;
		final String elementName = LoadModuleSubElementName.InstallLM.getValue(); 
		final Vector installLMs = aLoadModule.getInstallLM( );
		int index = 0;
		InstallLM installLM = null;
		boolean validFirstInstallLM = false;
		boolean validInstallLMs = false;
		// One pass records two facts: whether the element at index 0 says "yes", and whether any
		// later element says "yes". The test is case-sensitive, so "YES" counts as not yes. The
		// directory value is read without a null check.
		for ( final Object element : installLMs ) {
			installLM = (InstallLM) element;
			if ( index == 0 &&  installLM.getDirectory().equals("yes")){
				validFirstInstallLM = true;
			}
			else  if( index > 0 && installLM.getDirectory().equals("yes")){
				validInstallLMs = true;
			}
			index++;
		}
		// Example of a single InstallLM: directory "yes" is rejected and "no" passes. An empty
		// InstallLM vector matches neither branch, so nothing is reported.
		if(installLMs.size()==1){
			if(validFirstInstallLM == true){
				String theTranslation = "When only one instance of " +
				"element " + elementName + " is defined for a load module, "
				+ "this attribute shall have its " +
				"value set to " + "no" + ".";				
				errorIllegalAttributeValue(LoadModuleValidator.class, "validateInstallLM_Elements"+
						" ( LoadModule aLoadModule )", 
						"LoadModule" , elementName, attribute.getValue(), 
						"yes", theTranslation, aLocator );
			}
		}
		else if( installLMs.size() > 1){
			// Example with directories [no, yes]: the first is not "yes", so this branch reports
			// it with the offending value "no".
			if(validFirstInstallLM != true){
				String theTranslation = "When multiple InstallLM elements are defined " 
				+ "for a load module, the first\n"+ elementName + " instance " +
					"must have this attribute set to value" + "\n" + 
					"yes" + ".";
				errorIllegalAttributeValue(LoadModuleValidator.class, "validateInstallLM_Elements"+
						" ( LoadModule aLoadModule )", 
						"LoadModule" , elementName, attribute.getValue(), 
						"no", theTranslation, aLocator );
			}
			
			else if(validFirstInstallLM == true && validInstallLMs == true ){
				String theTranslation = "When multiple InstallLM elements are " +
				"defined for a load module, only the first\n" +
				elementName + " instance must have this attribute set to value" +
				"\n" + "yes" + ".";
				errorIllegalAttributeValue(LoadModuleValidator.class, "validateInstallLM_Elements"+
						" ( LoadModule aLoadModule )", 
						"LoadModule" , elementName, attribute.getValue(), 
						"yes", theTranslation, aLocator );
			}
		}
		
	}


	/**
	 * Validate the following:
     *   1) When only one instance of element InstallLM is defined for a load module, there is at most one
     *      InstallSM and it has no destFilePathNameRef
     *   2) When InstallLM directory=YES first instance, then for each InstallLM we can have 0..1 InstallSM
	 * 
	 * @param aLoadModule the a _load module
	 * @param aLocator the a _locator
	 * @throws ValidateException the validate exception
	 */
	private static void validateInstallSM_Elements(LoadModule aLoadModule, Locator aLocator)
	throws ValidateException {
		if ( UpgradeTrace.valid( LoadModuleValidator.class, 25 ) ) {
			UpgradeTrace.debug( LoadModuleValidator.class, 25, "validateInstallSM_Elements" +
					"(LoadModule aLoadModule)", "aLoadModule: " +
					aLoadModule );
		}
		String theTranslation;
		final Vector installLMs = aLoadModule.getInstallLM();
		final Vector installSMs = (Vector) aLoadModule.getInstallSM( );
		InstallLM installLM = null;
		InstallSM installSM = null;
		boolean validFirstInstallLM = false;
		// Only the first InstallLM's directory flag decides which of the InstallSM rules below
		// apply.
		installLM = (InstallLM) installLMs.elementAt(0);
		if (installLM.getDirectory().equals("yes")) {
			validFirstInstallLM = true;
		}
		// With one InstallLM whose directory is "yes", nothing is checked here;
		// validateInstallLM_Elements has already reported that case.
		if (installLMs.size() == 1) {
			// Example: one InstallLM with directory "no" and two InstallSM elements is reported.
			// Zero or one InstallSM is allowed.
			if ( validFirstInstallLM != true && installSMs.size() > 1 ) {
				theTranslation = "When only one instance of " + "element "
						+ LoadModuleSubElementName.InstallLM.getValue() + " is defined for a load module, "
						+ "In LoadModule shall have 0..1 InstallSM " + LoadModuleSubElementName.InstallSM.getValue() + ".";
				errorIllegalAttributeValue( LoadModuleValidator.class , "validateInstallSM_Elements" + " ( LoadModule aLoadModule )",
						"LoadModule", LoadModuleSubElementName.InstallSM.getValue()
										, LoadModuleSubElementName.InstallSM.getValue(),
						theTranslation, aLocator );
			} else	if(validFirstInstallLM != true && installSMs.size() == 1 ){
				installSM = (InstallSM) installSMs.elementAt(0);
				// A lone InstallSM beside a lone InstallLM must not point to a destination,
				// because there is only one path it could refer to.
				if(installSM.getDestFilePathNameRef() != null ){
					theTranslation = "When only one instance of " + "element "
							+ LoadModuleSubElementName.InstallLM.getValue() + " is defined for a load module, "
							+ "not valid to have " + InstallSM_AttributeName.DestFilePathNameRef.getValue() + ".";
					errorIllegalAttributeValue( LoadModuleValidator.class , "validateInstallSM_Elements" + " ( LoadModule aLoadModule )",
							"LoadModule", LoadModuleSubElementName.InstallSM.getValue()
											, InstallSM_AttributeName.DestFilePathNameRef.getValue(),
							theTranslation, aLocator );
				}
			}
		} else if (installLMs.size() > 1) {
			// The InstallSM count must not exceed the InstallLM count minus one. Example: 3
			// InstallLMs allow up to 2 InstallSMs, and 3 InstallSMs gives 3 < 4, which is
			// reported.
			if ( validFirstInstallLM == true && installLMs.size()	<  (installSMs.size() + 1) ) {
				theTranslation = "When multiple InstallLM elements are "
						+ "defined for a load module, and the first\n"
						+ LoadModuleSubElementName.InstallLM.getValue() + " instance set to value"
						+ " - " + "yes" + "."
						+ installLMs.size()
				  		+ "\n"
				  		+ " For each InstallLM we can have 0..1 InstallSM "
				  		+ installSMs.size();
				errorUnexpectedElement( LoadModuleValidator.class, "validateInstallSM_Elements"	+ " ( LoadModule aLoadModule )",
					"LoadModule",
					LoadModuleSubElementName.InstallSM.getValue(),
					LoadModuleSubElementName.InstallSM.getValue(),
					theTranslation, aLocator);

			} 
			// This is the complement of the count test above, so the per-reference checks only run
			// when the count is within the limit. If the first InstallLM's directory is not "yes",
			// neither branch runs.
			if (validFirstInstallLM == true && installLMs.size()	>=  (installSMs.size() + 1) ) {
				// For each InstallSM destFilePathNameRef attribute should be unique
				// and match the destFilePathName of an InstallLM
				Collection destNames =  new Vector(1);
				Collection destPathName = new Vector(1) ;
				boolean error = false;
				for (final Object s : installLMs) {
					installLM = (InstallLM) s;
					destPathName.add( installLM.getDestFilePathName() );
				}
				for (final Object element : installSMs) {
					installSM = (InstallSM) element;
					// A missing reference only sets the flag. The single report is made after the
					// loop, so all references are still checked for duplicates and matches.
					if (installSM.getDestFilePathNameRef() == null) {
						error = true;
					}  else if (destNames.contains(installSM.getDestFilePathNameRef())) {
						theTranslation = "The attribute "
								+ InstallSM_AttributeName.DestFilePathNameRef.getValue()
								+ " : "
								+ installSM.getDestFilePathNameRef()
								+ " should be unique in "
								+ LoadModuleSubElementName.InstallSM.getValue() + ".";
								
						errorIllegalAttributeValue(LoadModuleValidator.class,
							"validateInstallSM_Elements" + " ( LoadModule aLoadModule )",
							"LoadModule",
							LoadModuleSubElementName.InstallSM.getValue(),
							InstallLM_AttributeName.DestFilePathName.getValue(),
							theTranslation, aLocator);
					} else {
						// Each reference must equal some InstallLM destination path exactly, as
						// decided by contains, which uses String equality.
						if (!destPathName.contains(installSM.getDestFilePathNameRef())) {
							theTranslation = "The attribute "
									+ InstallSM_AttributeName.DestFilePathNameRef.getValue()
									+ " : "
									+ installSM.getDestFilePathNameRef()
									+ " should be matche with  "
									+ LoadModuleSubElementName.InstallLM.getValue() + "."
									+ InstallLM_AttributeName.DestFilePathName.getValue()+".";
							errorIllegalAttributeValue(LoadModuleValidator.class,
								"validateInstallSM_Elements" + " ( LoadModule aLoadModule )",
								"LoadModule",
								LoadModuleSubElementName.InstallSM.getValue(),
								InstallLM_AttributeName.DestFilePathName.getValue(), theTranslation,
								aLocator);
						}
						// The reference is recorded even when the match test above reported it, so
						// a later repeat of that reference is treated as a duplicate.
						destNames.add(installSM.getDestFilePathNameRef());
					}
				}
				// However many InstallSMs lack a reference, they produce one report.
				if ( error == true ) {
					final String elementName =LoadModuleSubElementName.InstallSM.getValue(); 
					final String parentName = "LoadModule";
					theTranslation = "When multiple InstallSM elements are " +
						"defined for a load module, each\n" +
						LoadModuleSubElementName.InstallLM.getValue() +
						" instance must set value" + " '" +
						InstallSM_AttributeName.DestFilePathNameRef + "' .";
					// This helper receives the locator as a formatted string from LocatorProxy
					// rather than the Locator object that the other helpers take.
					errorAttributeMissingWithLocatorString(LoadModuleValidator.class, "validateInstallSM_Elements" +
							" ( LoadModule aLoadModule )", 
							parentName, elementName, InstallSM_AttributeName.DestFilePathNameRef.getValue(),
							theTranslation, LocatorProxy.getLocatorInfo( aLocator ));

				}
			}
		}
		

	}
	

}
