package se.elnolia.cello.upgradepackage.upgrade.parser;

import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributeListImpl;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This class is a common superclass to all SAX Document Handlers
 * used with Upgrade Control Files.
 * <br> It includes common state definitions,
 * common attributes, common help methods and
 * error handling.
 */
public class UpgradePackageSAXdh
	extends HandlerBase 
{
	/**
	 * Variable that remembers the Locator to be able to give a correct
	 * position for faulty tags in the input file.
	 * <br>Element initiated by the Parser.
	 */
	protected Locator docLocator;
	
	/*
     * State definitions used in the SAX parse file
     */
	/**
	 * The current parse state, initially the default state.
	 */
	protected int	parseState				= 0;
	/**
	 * The PARSE_ values are only compared for equality. The gaps of 10 leave room for the step
	 * kinds 141 to 149 between PARSE_UPGRADE_STEP and PARSE_PIU_TYPE, so each value must stay
	 * unique.
	 */
	protected static final int PARSE_DEFAULT				= 0;
	protected static final int PARSE_LM						= 10;
	

	
	/*
	// Tags in the UP-CONTROL file. 
	// Used for top upgrade package block.
	 */
	protected static final int PARSE_PRODUCT_DATA_UP		= 20;
	protected static final int PARSE_INSTALL_UP				= 30;
	protected static final int PARSE_INSTALL_LM				= 40;
	protected static final int PARSE_MODATA_LM				= 50;
	protected static final int PARSE_MODATA_UP				= 60;
	/*
	// The upgrade window block information.
	*/
	protected static final int PARSE_UPGRADE_WINDOW			= 70;
	protected static final int PARSE_OLD_UP					= 80;
	protected static final int PARSE_UPGRADE_CASE			= 90;
	protected static final int PARSE_SEQUENCE				= 100;
	protected static final int PARSE_UPGRADE_SEQ			= 110;
	protected static final int PARSE_PREV_STEP				= 120;
	protected static final int PARSE_UPGRADE_SEQ_STEP_FOUND	= 130;
	protected static final int PARSE_UPGRADE_STEP			= 140;
	/*
	// Upgrade step kinds.
	*/
	protected static final int PARSE_SOFT_PIU_UPGRADE       = 141;
	protected static final int PARSE_REBOOT_UPGRADE = 145;
	protected static final int PARSE_REBOOT_PIU_UPGRADE = 146;
	protected static final int PARSE_REBOOT_PROGRAM_UPGRADE = 147;
	protected static final int PARSE_STOP_BEFORE_REBOOT_PIU_UPGRADE = 148;
	protected static final int PARSE_SOFT_JVM_UPGRADE = 149;

	protected static final int PARSE_PIU_TYPE				= 150;
	protected static final int PARSE_REPERTOIRE				= 160;
	protected static final int PARSE_REPLACEMENT			= 170;
	protected static final int PARSE_RPU_ADDITION			= 175;
	protected static final int PARSE_PIU_TYPE_LOADLIST		= 180;
	protected static final int PARSE_REPERTOIRE_REPLACEMENT	= 190;


	/*
	// Skip to the latest sequence included in the upgrade window.
	*/
	protected static final int PARSE_SKIP_TO_LAST			= 200;
	
	/**
	 * Callback to set the locator used to give line information.
	 * <br> Initiated by the parser.
	 */
	public void setDocumentLocator( Locator docLocator )
	{
		if( Trace.valid( getClass(), 20 ) )
		{
		        Trace.debug( getClass(), 20,
			    "setDocumentLocator("	+ " Locator loc )",
			    "\tloc: " + docLocator );
		}


    	this.docLocator = docLocator;
	}


	/**
	 * Callback when the end of the control file is reached.
	 * <br> Initiated by the parser.
	 *
	 * @throws SAXException if the parser is not in the default state
	 */
	public void endDocument() throws SAXException
	{
		if( Trace.valid( getClass(), 20 ) )
		{
        	Trace.debug( getClass(), 20, "endDocument()" );
		}

	        // Every element handler must restore PARSE_DEFAULT when its block closes. Any other
	        // state at the end means an unclosed or misordered block.
	        if ( parseState != PARSE_DEFAULT )
		{
			Trace.error( getClass(), "endDocument()",
			"End of document when in wrong state. SHould be in state PARSE_DEFAULT but is not.\n" +
			"\tparseState: " + parseState  );

			// The returned exception is thrown here; the helper only builds and logs it.
			throw upControlFileException( new SAXException( "End of File in Wrong State" ) );
		}
	}


	/**
	 * A (non fatal) warning from the parser. It is logged with its line number.
	 *
	 * @param e the exception to use to produce more information
	 */
	public void warning( SAXParseException e )
	{
		if( Trace.valid( getClass(), 20 ) )
		{
        	Trace.debug( getClass(), 20,
	    	    	"warning( SAXParseException e )", "e: "	+ e );
		}

		// Warnings and recoverable errors are only logged and do not stop the parse.
		Trace.error( getClass(), "warning( SAXParseException e )",
		"Sax Parse Warning [Line:" + e.getLineNumber() + "]", e );
	}


	/**
	 * A recoverable error occurred in the parser. It is logged with its line number.
	 *
	 * @param e the exception to use to produce more information
	 */
	public void error( SAXParseException e )
	{
		if( Trace.valid( getClass(), 20 ) )
		{
        	Trace.debug( getClass(), 20,
	    	    	"error( SAXParseException e )", "e: "	+ e );
		}

        Trace.error(getClass(),"error( SAXParseException e )",
		"Sax Parse Recoverable Error [Line:" + e.getLineNumber() + "]", e );
	}


	/**
	 * A fatal error occurred in the parser. It is logged with its line number.
	 *
	 * @param e the exception to use to produce more information
	 */
	public void fatalError( SAXParseException e )
	{
		if( Trace.valid( getClass(), 20 ) )
		{
        	Trace.debug( getClass(), 20,
	    	    	"fatalError( SAXParseException e )", "e: "	+ e );
		}

		// A fatal error is only logged here; the handler throws nothing.
		Trace.error( getClass(), "fatalError( SAXParseException e )",
                "Sax Parse Fatal Error [Line:" + e.getLineNumber() + "]", e );
	}


	/**
	 * Logs the given exception together with the current line of the
	 * UP control file (taken from the Locator, if set) and creates a
	 * SAXException carrying that line information.
	 *
	 * @param e the exception to log
	 *
	 * @return the exception to throw up in the stack
	 */
	protected SAXException upControlFileException( Exception e ) {

	    if( Trace.valid( getClass(), 20 ) )
	    {
	        Trace.debug( getClass(), 20,
	            "upControlFileException( Exception e )",
	            "e: " + e );
	    }

		String errorMessage;
		// docLocator is set only if the parser calls setDocumentLocator, so the line number is
		// added only when a Locator is available.
		if (docLocator != null) {
			errorMessage =	 new StringBuffer()
	        .append("Parse Fatal Error [Line:")
	        .append( docLocator.getLineNumber() )
	        .append("]").toString();

		} else {
			errorMessage =	 new StringBuffer()
	        .append("Parse Fatal Error").toString();
		}


	        Trace.error( getClass(), "upControlFileException( Exception e )", errorMessage, e );


	        // Only the line message is kept; the cause e is logged above but not chained into the
	        // new exception.
	        return new SAXException( errorMessage );
	}


	/**
	 * Change the initial + default values of the install-up tag
	 * into the actual values.
	 * <br> If srcRootPath is relative, it is made absolute against the
	 * directory of the given UP control file path. srcDefaultLmPath must be
	 * relative and is appended to the source root path.
	 * <br> Default values:
	 * destRootPath="/c/", destDefaultLmPath=destRootPath+"loadmodules/" and
	 * destUpPath=destRootPath+"up/"+number+"_"+revision+"/".
	 *
   	 * @param installUpAtts the initial attributes of the install-up tag
	 * @param upProdAtts the catched atts from the product-data tag, used
	 *		  for the default dest-up-path
	 * @param upControlSrcFilePath  the path to the up control file, used as
	 *        reference when making a relative srcRootPath absolute
	 *
	 * @return the new attribte list
	 */

	protected AttributeListImpl calcAbsoluteUpPaths( AttributeList installUpAtts,
	                                                 AttributeList upProdAtts,
	                                                 String upControlSrcFilePath )
		throws SAXException{

	    if( Trace.valid( getClass(), 20 ) )
	    {
	        Trace.debug( getClass(), 20,
	            "calcAbsoluteUpPaths( " +
	            "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )",
	            "\tinstallUpAtts: " + installUpAtts + "\n"
		    + "\tupProdAtts: " + upProdAtts
                    + "\n\tupControlSrcFilePath: " + upControlSrcFilePath );
	    }


		String	srcRootPath			= installUpAtts.getValue( "srcRootPath" );
		String	relativeSrcLmPath	= installUpAtts.getValue( "srcDefaultLmPath" );
		String	destRootPath		= installUpAtts.getValue( "destRootPath" );
		String	destDefaultLmPath	= installUpAtts.getValue( "destDefaultLmPath" );
		String	destUpPath			= installUpAtts.getValue( "destUpPath" );

	  	if( Trace.valid( getClass(), 22) )
		{
		        Trace.debug( getClass(), 22,
		        "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
			    "\n\tSource root path: " + srcRootPath +
			    "\n\tSource default LM path: " + relativeSrcLmPath +
		            "\n\tDestination UP path: " + destUpPath +
		            "\n\tDestination root path: " + destRootPath +
		            "\n\tDestination default LM path: " + destDefaultLmPath );
		}


		/*
		// Remove all space characters
		//
		 */
		srcRootPath = removeWhiteSpace( srcRootPath );
		relativeSrcLmPath = removeWhiteSpace( relativeSrcLmPath );

		//
		// First deal with the source root path
		// It is mandatory but can be relative to the path
		// to the upcontrolfile.
                String absoluteSrcRootPath;
                String absoluteSrcLmPath;
		// The checks run in this order so that charAt on the last character is reached only for a
		// non-empty value. That makes srcRootPath and srcDefaultLmPath mandatory, non-empty and
		// ending in "/".
		if ( srcRootPath == null )
		{
		        Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
		"The attribute 'srcRootPath' is 'null'." );

	        throw upControlFileException( new SAXException( "Source Root Path Mandatory attribute missing" ) );

		} 
		else if ( srcRootPath.length() == 0 ) 
		{
            Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )",
			"The attribute 'srcRootPath' length is '0'." );

            throw upControlFileException( new SAXException( "Source Root Path Mandatory attribute missing" ) );

        }
		else if (srcRootPath.charAt( srcRootPath.length() - 1 ) != '/') 
		{
	        Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
			"The attribute 'srcRootPath' do not end with '/'." );
	        throw upControlFileException( new SAXException( "Source Root Path Invalid" ) );
        }


		else if (relativeSrcLmPath == null) {

                        Trace.error(getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
                        "The attribute 'srcDefaultLmPath' is 'null'." );

                        throw upControlFileException( new SAXException( "Source Default LM Path Mandatory Attribute Missing" ) );


		} 
		else if  (relativeSrcLmPath.length() == 0 )
		{
                        Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
                         "The attribute 'srcDefaultLmPath' length is '0'." );

                         throw upControlFileException( new SAXException( "Source Default LM Path Mandatory Attribute Missing" ) );
                }
	    
		else if (relativeSrcLmPath.charAt(relativeSrcLmPath.length()-1) != '/') 
		{

	        Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
			"The attribute 'srcDefaultLmPath' do not end with '/'." );

	        throw upControlFileException( new SAXException( "Source Default LM Path Invalid, must be relative" ) );
        } 
        else 
        {
                if(!isRelativePath(srcRootPath)){

                    absoluteSrcRootPath = srcRootPath;
                        
                } 
                else
                {
                    // Only a relative srcRootPath needs the control file path, so a null path
                    // fails only in that case.
                    if(upControlSrcFilePath == null) 
                    {
                            Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )",
                                    "The attribute 'upControlSrcFilePath' is 'null'." );
                            throw upControlFileException( new SAXException( "Error, passed up file path erroneous" ) );
                    }	 
                    // A relative source root is resolved against the directory of the control
                    // file. Example: "/x/up.xml" with "src/" gives "/x/src/".
                    absoluteSrcRootPath = removeFileName(upControlSrcFilePath) + srcRootPath;
                } 
                if ( !isRelativePath( relativeSrcLmPath ) ) 
                {
                        Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
			    "The attribute 'srcDefaultLmPath' shall be a relative path." + "\n\tsrcDefaultLmPath: " + relativeSrcLmPath );

	            throw upControlFileException( new SAXException( "Source Default LM Path Invalid, must be relative" ) );
                }

		// Both parts end in "/", so the joined LM path also ends in "/".
		absoluteSrcLmPath = absoluteSrcRootPath + relativeSrcLmPath;
                }
            

                // The absent destination root defaults to "/c/". A given one must be absolute and
                // end in "/" so the relative parts below can be appended directly. An empty value
                // fails in isRelativePath.
                if( destRootPath == null )
                        destRootPath = "/c/";
                else 
                {
                        if ( (isRelativePath( destRootPath ) ) 
                                        || (destRootPath.charAt(destRootPath.length()-1) != '/')) 
                        {
                            Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
			      "The attribute 'destRootPath' shall not be a relative path nor shall " +
                              "not end with '/'.\n" +
                              "\tdestRootPath: " + destRootPath );
                             throw upControlFileException( new SAXException( "Destination Root Path Invalid" ) );
                        } 
                }

                if ( destDefaultLmPath == null ) 
                {
                        
		        destDefaultLmPath = destRootPath + "loadmodules/";
		} 
                else 
                {
                        if (!isRelativePath( destDefaultLmPath ))
                        {


                    Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
			"The attribute 'destDefaultLmPath' shall be a relative path.\n" +
			"\tdestDefaultLmPath: " + destDefaultLmPath );
		    throw upControlFileException( new SAXException( "Destination Default LM Path Invalid, must be relative" ) );

                        }
		    // destDefaultLmPath is relative to destRootPath, so the two are joined by plain
		    // concatenation. Its trailing "/" is not checked.
		    destDefaultLmPath = destRootPath + destDefaultLmPath;

                }

                if ( destUpPath == null ) {                    
                    // Default dest-up-path is destRootPath + "up/" + number + "_" + revision +
                    // "/". Slashes in number and revision become "%" so they cannot add directory
                    // levels. Example: number "A/B 1", revision "R2" gives "/c/up/A%B1_R2/". A
                    // null number or revision gives "null" in the name.
                    destUpPath = String.valueOf(destRootPath) + String.valueOf("up/") + String.valueOf(removeSlash( String.valueOf(removeWhiteSpace(removeSlash(upProdAtts.getValue("number"))) ) + String.valueOf("_") + String.valueOf(removeWhiteSpace(removeSlash(upProdAtts.getValue("revision"))) ) ) ) + "/";

                } 

                
                else 

                {
                     if ( !isRelativePath( destUpPath ))
                     {
                         Trace.error( getClass(), "calcAbsoluteUpPaths( " + "AttributeList installUpAtts, AttributeList upProdAtts, String upControlSrcFilePath )" ,
		     "The attribute 'destUpPath' shall be a " +
                     "relative path.\n" +
		     "\tdestUpPath: " + destUpPath );

	    
                    	    throw upControlFileException( new SAXException("UP Path Invalid, must be relative" ) );
                      }
                    
                    // Whitespace is stripped only here; isRelativePath above rejects any value
                    // that contains whitespace, so the strip removes no whitespace from a value
                    // that reaches this line.
                    destUpPath = destRootPath + removeWhiteSpace(destUpPath);
                }


	    // A new list is returned and the input lists are not changed. The attribute types are
	    // copied from the install-up tag, even for values that were defaulted.
	    AttributeListImpl newUpControlAtts	= new AttributeListImpl();
	    newUpControlAtts.addAttribute( "srcRootPath",
				           installUpAtts.getType( "srcRootPath" ),
				           absoluteSrcRootPath );
	    newUpControlAtts.addAttribute( "srcDefaultLmPath",
				         installUpAtts.getType( "srcDefaultLmPath" ),
				        absoluteSrcLmPath );
	    newUpControlAtts.addAttribute( "destRootPath",
				         installUpAtts.getType( "destRootPath" ),
				         destRootPath );
	    newUpControlAtts.addAttribute( "destDefaultLmPath",
				         installUpAtts.getType( "destDefaultLmPath" ),
				         destDefaultLmPath );
	    newUpControlAtts.addAttribute( "destUpPath",
				        installUpAtts.getType( "destUpPath" ),
				        destUpPath );


	    return newUpControlAtts;
	}


	/**
	 * Replace the "/" and "\" by a "%" character.
	 *
	 * <br> Used to create the UP path on the destination system.
	 *
	 * @param str the string to remove slashes from
	 *
	 * @return the string without slashes
   	 */
	public static String removeSlash( String str ) 
	{

        if( Trace.valid( UpgradePackageSAXdh.class, 20 ) )
		{
		        Trace.debug( UpgradePackageSAXdh.class, 20,
				"String removeSlash( String s )", "s: " + str );
		}

		char slashChar = '/';
		char backSlashChar = '\\';
		
		// Every "/" and "\" becomes "%", so the result can be used as a single path element.
		// Example: "a/b\c" gives "a%b%c". A null str makes the StringBuffer constructor throw.
		StringBuffer buffer = new StringBuffer( str );

		int length = buffer.length();

		for (int i=0; i < length; i++) {
			char c = buffer.charAt(i);
			if (c == slashChar || c == backSlashChar){
				buffer.setCharAt(i, '%');
			}
		}

		return buffer.toString();
	}


	/**
	 * Tells if a path is relative. A path is assumed to be absolute if it
	 * starts with "/" or contains a ":" or a whitespace character.
	 *
	 * @param filepath the file path to test
	 * @return true if the path is relative
	 */
	protected boolean isRelativePath(String filepath) 
	{
	    if( Trace.valid( getClass(), 20 ) )
		{
		        Trace.debug( getClass(), 20,
			    "isRelativePath( String filepath )",
			     "filepath: " + filepath );
		}

        // Throws for an empty string, since charAt(0) is read before any length check. Callers
        // must pass a non-empty path.
        if( filepath.charAt(0) == '/' )
			return false;

		for( int n=0; n < filepath.length(); n++) {
			// A ':' (a drive or scheme prefix) or any whitespace makes the path count as not
			// relative. A path with a space is therefore rejected wherever a relative path is
			// required.
			if ( filepath.charAt(n) == ':' ||
			     Character.isWhitespace( filepath.charAt(n) ) )
			{
				return false;
			}
		}

		return true;
	}


	/**
	 * Removes the file name from a path, keeping the trailing separator
	 * ("/" or "\"). A path that already ends with a separator is returned
	 * unchanged.
	 *
	 * @param filepath the file path
	 * @return the directory part of the path, or null if the path is null,
	 *         empty or has no separator
	 */
	protected String removeFileName(String filepath)
	{
	    if( Trace.valid( getClass(), 20 ) )
		{
		        Trace.debug( getClass(), 20,
			    "removeFileName( String filepath )",
			     "filepath: " + filepath );
		}

		if( filepath == null ) {
			return null;
		}

		if( filepath.length() == 0 ) {
			return null;
		}

		// A path ending in a separator is taken to be a directory already and is returned as it
		// is.
		if( (filepath.charAt( filepath.length()-1 ) == '/') ||
		    (filepath.charAt( filepath.length()-1 ) == '\\') )
        {
			return filepath;
        }


		int n;
		boolean	cut	= false;
		for( n=filepath.length()-1; n >= 0; n-- )
		{
			if( (filepath.charAt(n) == '/') ||
			    (filepath.charAt(n) == '\\') )
			{
				cut = true;
				break;
			}
		}

		// The cut keeps the separator, so the result can be prefixed directly to a relative path.
		if( cut )
			return filepath.substring( 0, n+1 );
		else
			return null;
  	}

	/**
	 * Cleaning up a path from all "/.." tokens together with the
	 * path elements they refer back over. The path is scanned from the end.
	 *
	 * @param path the string to process
	 *
	 * @return cleaned string
	 */

	protected String removeDoubleDot( String path ) 
	{
	    if( Trace.valid( getClass(), 20 ) )
    	{
        	Trace.debug( getClass(), 20,
    	        "removeDoubleDot( String path )",
        	     "path: " + path );
    	}

		int TEXT = 0;
		int SLASH = 1;
		int DOT1 = 2;
		int DOT2 = 3;

		int state = TEXT;

		int skip = 0;
		int out = 0;

		StringBuffer buffer = new StringBuffer( path );
		StringBuffer outBuffer = new StringBuffer( path );

		// Scans right to left so each "/.." is seen before the element it cancels; skip counts how
		// many further elements must be dropped. Example: "/a/b/../c" gives "/a/c".
		for (int i = buffer.length() - 1; i >= 0; i--) {

			char c = buffer.charAt(i);

			if (state == TEXT)
			{
				if (skip == 0) {
					outBuffer.setCharAt(out++, c);
				}
				if (c == '/') {
					state = SLASH;
					// A slash ends one skipped element, so the pending skip count drops by one
					// here.
					if (skip > 0) skip--;
				} 
			} 
			else if (state == SLASH) 
			{
				if (skip == 0) {
					outBuffer.setCharAt(out++, c);
				}
				if (c == '.') {
					state = DOT1;
				} 
				else
					state = TEXT;
			} 

			else if (state == DOT1) 
			{
				if (skip == 0) {
					outBuffer.setCharAt(out++, c);
				}
				if (c == '.') {
					state = DOT2;
				} 
				else
					state = TEXT;
			} 
			else if (state == DOT2) 
			{
				if (skip == 0) {
					outBuffer.setCharAt(out++, c);
				}
				if (c == '/') {
					// The three chars "/.." were already written while skip was 0; stepping out
					// back by 3 drops them again. The trailing slash stays and becomes the
					// separator before the next kept element.
					if (skip == 0) out -= 3;
					skip++;
					state = SLASH;

				} 
				else
					state = TEXT;
			}
		}

		outBuffer.setLength( out );
		// The output is built backwards in the same buffer as the input copy, so it is cut to the
		// written length and reversed. out never passes i's position, so nothing is overwritten
		// before it is read.
		return outBuffer.reverse().toString();
	}


	/**
	 * Cleaning up a path from all "/." tokens. The path is scanned from the end.
	 *
	 * @param path the string to process
	 *
	 * @return cleaned string
	 */
	protected String removeSingleDot( String path ) 
	{

	    if( Trace.valid( getClass(), 20 ) )
	    {
	        Trace.debug( getClass(), 20,
		        "removeSingleDot( String path )", "path: " + path );
	    }

		final int TEXT = 0;
		final int SLASH = 1;
		final int DOT1 = 2;

		int state = TEXT;

		int out = 0;

		StringBuffer buffer = new StringBuffer( path );
		StringBuffer outBuffer = new StringBuffer( path );

		// Scans right to left; each "/./" collapses to "/". Example: "/a/./b" gives "/a/b".
		for (int i = buffer.length() - 1; i >= 0; i--)
		{
			char c = buffer.charAt(i);

			if (state == TEXT) 
			{
				outBuffer.setCharAt(out++, c);
				if (c == '/') state = SLASH;
			}
			else if (state == SLASH) 
			{
				outBuffer.setCharAt(out++, c);

				if (c == '.')
					state = DOT1;
				else
					state = TEXT;
			}
			else if (state == DOT1) 
			{
				outBuffer.setCharAt(out++, c);

				state = SLASH;
				if (c == '/') {
					// Drops the "." and the extra "/" just written, keeping one slash. The state
					// stays SLASH so a run like "/././" collapses fully.
					out = out -2;
				}
			}
		}

		outBuffer.setLength( out );
		return outBuffer.reverse().toString();
	}


	/**
	 * Compare two strings for being equal without caring about space
	 * characters and case. If one string is null, the result is true only
	 * if the other one is null too.
   	 *
     * <br> Used to compare PID's.
	 *
	 * @param id1
     * @param id2
	 * @return if the strings are equal.
	 */
	public static boolean pidcompare( String id1, String id2 ) {

  	    if( Trace.valid( UpgradePackageSAXdh.class, 20 ) )
	    {
	        Trace.debug( UpgradePackageSAXdh.class, 20,
	            "pidcompare( String id1, String id2 )",
	            "id1: " + id1 + "\n\tid2: " + id2 );
	    }

		// Two nulls compare equal. A null and a non-null never do, because removeWhiteSpace
		// returns null only for null input, so an all-space string still differs from null.
		if ( id1 == null ) {
			if ( removeWhiteSpace( id2 ) == null ) {
				return true;
			}
		} else if(id2 == null) {
			if ( removeWhiteSpace( id1 ) == null ) {
				return true;
			}
		} else if ( removeWhiteSpace( id1 ).equalsIgnoreCase( removeWhiteSpace( id2 ) ) ) {
			return true;
		}

		return false;
	}


	/**
	 * Return a string where all space characters (as defined by
	 * <code>Character.isSpaceChar</code>) are removed compared to the input
	 * string.
	 *
	 * @return the string without space characters, or null if the input is null.
	 */

    public static String removeWhiteSpace( String str ) {

        if( Trace.valid( UpgradePackageSAXdh.class, 20 ) )
	    {
	        Trace.debug( UpgradePackageSAXdh.class, 20,
	            "removeWhiteSpace( String str )", "str: " + str );
	    }


        if(str == null){
            return null;
        }

        int length = str.length();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; i++) {

            // isSpaceChar covers Unicode space separators but not tab or newline, so those are
            // kept.
            if (!Character.isSpaceChar(str.charAt(i)))
                buffer.append(str.charAt(i));
        }

        return buffer.toString();

    }

	/**
	 * Finds a certain string in a list of strings (a vector with strings),
	 * ignoring case.
	 *
	 * @return if the string is in the list.
	 */

	public static boolean findInList( String str,
					  Vector strlist )
	{

	    if( Trace.valid( UpgradePackageSAXdh.class, 20 ) )
	    {
	        Trace.debug( UpgradePackageSAXdh.class, 20,
	            "findInList( String str, Vector strlist )",
	            "str: " + str + "\n\tstrlist: " + strlist );
	    }


		String	compStr;

		if( (str != null) && (strlist != null) )
		{
			for( int n=0; n < strlist.size(); n++ )
			{
				// Every element must be a String, or the cast throws. A null element never
				// matches, since equalsIgnoreCase gives false for null.
				compStr	= (String)strlist.elementAt( n );
				if( str.equalsIgnoreCase( compStr ) )
					return true;
			}
		}
		else
		{
			return false;
		}

		return false;

	}


	/**
	 * Finds (the first occurance of) a certain string
	 * in a list of
   	 * IDs (a vector with strings), ignoring case.
     *
	 * @return the element index, or -1 if not found
	 */

	public static int findElementInVector( String str,
					  Vector strlist )
	{

	    if( Trace.valid( UpgradePackageSAXdh.class, 20 ) )
	    {
	        Trace.debug( UpgradePackageSAXdh.class, 20,
	            "findElementInVector( String str, Vector strlist )",
	            "str: " + str + "\n\tstrlist: " + strlist );
	    }


		String	compStr;

		if( (str != null) && (strlist != null) )
		{
			for( int n=0; n < strlist.size(); n++ )
			{
				compStr	= (String)strlist.elementAt( n );
				// Returns the first matching index, so duplicates after it are not reported.
				if( str.equalsIgnoreCase( compStr ) )
					return n;
			}
		}
		else
		{
			return -1;
		}

		return -1;

	}




	/**
	 * Finds a certain string in an array of strings, ignoring case.
	 * A null string or a null array gives false.
	 *
	 * @param str String that shall be compared with the list elements
     * @param strlist The list of strings to test against
	 *
	 * @return if the string is in the list.
	 */

    public static boolean findInList( String str, String[] strlist ) {

	    if( Trace.valid( UpgradePackageSAXdh.class, 20 ) )
	    {
	        Trace.debug( UpgradePackageSAXdh.class, 20,
	            "findInList( String str, String[] strlist )",
	            "str: " + str + "\n" + "\tstrlist: "  + SuLib.toString( strlist  ) );
	    }

        String compStr;

        if ( ( str != null) && (strlist != null) ) {

            for(int n=0; n < strlist.length; n++) {
                compStr = strlist[n];
                if ( str.equalsIgnoreCase(compStr) )
                    return true;
            }
        }
		else
			return false;

        return false;
    }

}
