package se.elnolia.cello.su.convert.file.handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.su.convert.exception.SuConvertFileHandlerException;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.convert.file.proxy.ConverterFileProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class description:
 * <p>
 * This class is used to handle the UnConvert.xml file, where information about the
 * convert steps done is stored. The file is stored in the directory given to the constructor,
 * and can then be used when unconvert will execute.
 * Note: if same file exist before it will be overwritten!!!
 * <p>
 * The file that will be created is representing a reversed convert file, e.g.:
 * <pre>
 * {@code
 * <UnConvertSteps>
 *  <UnConvertStep fromVersion="2.0.0" toVersion="1.0.0" moType="MO_VoipNode">
 *    <DeleteMo ldn="Voip=1,MO_VoipNode=1"/>
 *  </UnConvertStep>
 * </UnConvertSteps>
 * }
 * </pre>
 * <P>
 */
public class UnConvertFileHandler {

	/**
	 * Stays null only if the constructor throws, so every method can rely on it being set.
	 */
	private String myFilePath = null;

	/**
	 * The directory must already exist and be a directory; nothing is created here.
	 */
	public UnConvertFileHandler(String aDirPath, String aFileName) throws SuConvertFileHandlerException {
		// trace the constructor if specified
		if (Trace.valid( getClass(), 20 )) {
			Trace.debug( getClass(), 20, "UnConvertFileHandler(String aDirPath, String aFileName)",
					"aDirPath: " + aDirPath + "\n\t" +
			"aFileName: " + aFileName );
		}

		File dir = new File( aDirPath );

		if( dir.exists() ) {
			if( dir.isDirectory() ) {
				// no validation of the filename, assume it is OK
				myFilePath = new File( dir, aFileName ).getPath();
			}
			else {
				Trace.error( getClass(), "SU_ConvertFileHandler(String aDirPath)",
						"The file path is not a directory. aDirPath: " + aDirPath );
				throw new SuConvertFileHandlerException( "The dir path where the UnConvert.xml file is to be stored" +
						" is not a directory. aDirPath: " + aDirPath );
			}
		}
		else {
			Trace.error( getClass(), "SU_ConvertFileHandler(String aDirPath)",
					"The dir path where the UnConvert.xml file is to be stored does not exist. aDirPath: " +
					aDirPath );
			throw new SuConvertFileHandlerException( "The file path where the UnConvert.xml file is to be stored" +
					" does not exist. aDirPath: " + aDirPath );
		}
	}

	/**
	 * This method is used to store the information needed when unconvert will execute.
	 * <P>
	 * 
	 * @param  aConverterSteps - Collection of converter steps to be written to the unconvert file.
	 *                           
	 * @throws SuConvertFileHandlerException - If the file cannot be created or written to.
	 *                                         If the a Converter step cannot be converted to an xml structure.
	 */
	public void storeUnConvertInformation( Collection aConverterSteps ) throws SuConvertFileHandlerException {
		// trace the start of the method
		if( Trace.valid( getClass(), 20 ) ) {
			Trace.debug( getClass(), 20, "storeUnConvertInformation(Collection aConverterSteps)",
					"aConverterSteps: " + aConverterSteps );
		}

		PrintStream ps = null;

		try
		{
			// The XML structure is built before the file is opened, so a conversion failure leaves
			// any existing file untouched.
			ConverterFileProxy unConvertFile = new ConverterFileProxy();
			unConvertFile.createUnConvertStepsElement( aConverterSteps );

			File file = new File( myFilePath );
			// FileOutputStream truncates an existing file, so any earlier unconvert information is
			// lost once this line runs.
			ps = new PrintStream( new FileOutputStream( file ) );

			// PrintStream never throws on write errors, so a failed write is not reported by this
			// catch.
			unConvertFile.print( ps );

			ps.close();
		}
		catch ( SuConverterException aSuConverterException ) {
			throw new SuConvertFileHandlerException( "Class name: " + getClass().getName() +
					"\n\tstoreUnConvertInformation(Collection aConverterSteps)" +
					"\n\tSuConverterException caught (Problem with creating the XML structure)." +
					"\n\tSuConverterException: " +
					aSuConverterException);
		}
		catch ( Throwable aThrowable ) {
			Trace.error( getClass(), "storeUnConvertInformation(Collection aConverterSteps)",
					"Failed to create the unconvert file: " + myFilePath + "." +
					"\n\tThrowable caught.\n\tIt will not be possible to execute unconvert for SU MoData persistent " +
					"attributes.", aThrowable );
			throw new SuConvertFileHandlerException( "Class name: " + getClass().getName() +
					"\n\tstoreUnConvertInformation(Collection aConverterSteps)" +
					"Failed to create the file: " + myFilePath + "." +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					aThrowable);
		}
		finally {
			// Covers the exception paths; closing an already closed PrintStream again has no
			// effect.
			if ( ps != null ) {
				try {
					ps.close();
				}
				catch ( Throwable aThrowable2 ) {
					Trace.error( getClass(), "storeUnConvertInformation(Collection aConverterSteps)",
							"FilePath: " + myFilePath + "\n\t" +
							"Throwable caught when trying to close the PrintStream,", aThrowable2 );
				}
			}
		}
	}

	/**
	 * This method is used to fetch the stored Convert steps from the unconvert file.
	 * <P>
	 *
	 * @return - a linked list of the stored converter steps.
	 * 
	 * @throws SuConvertFileHandlerException when problem occur regarding retrieving information or
	 *                                       creating the information suitable for unconvert.
	 */
	public LinkedList getUnConvertSteps() throws SuConvertFileHandlerException {
		// trace the start of the method
		if (Trace.valid( getClass(), 20 )) {
			Trace.debug( getClass(), 20, "getUnConvertSteps()");
		}

		// The file is read from the path fixed in the constructor, so it must have been written by
		// storeUnConvertInformation or placed there beforehand.
		ConverterFileProxy unConvertFile = new ConverterFileProxy( myFilePath );
		try {
			return unConvertFile.getConverterSteps();
		}
		catch ( SuConverterException aSuConverterException ) {
			throw new SuConvertFileHandlerException( "Exception caught while retreiving Converter steps from UnConvert" +
					" file. Exception info: " + aSuConverterException);
		}
	}

}
