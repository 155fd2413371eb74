package se.elnolia.cello.su.extsuif.upgradepackage.util.helpers;

import se.elnolia.cello.mao.UpgradeTrace;

public class FilepathHandler {


	
// CLASS METHODS:	

	public static String addInstallDirectoryToLoadModulePath ( String aLoadModuleDestinationPath ){

	
        if (UpgradeTrace.valid(FilepathHandler.class, 25)) {
            UpgradeTrace.debug(FilepathHandler.class, 25, "addInstallDirectoryToLoadModulePath(String aLoadModuleDestinationPath)", (new StringBuffer()).append("aLoadModuleDestinationPath: ").append(aLoadModuleDestinationPath).toString());
        }
	
		// Only '/' counts as a separator here; a path using only '\\' is treated as having no
		// folder.
		int                  folderSeparatorPosition        = aLoadModuleDestinationPath.lastIndexOf( '/' );
		
		
		// With no '/' the path cannot be split, so it is returned unchanged after logging an
		// error; a null argument throws before this check.
		if ( folderSeparatorPosition == -1 ) {

		
			UpgradeTrace.error( FilepathHandler.class, "addInstallDirectoryToLoadModulePath(String aLoadModuleDestinationPath)", "The load module destination absolute path is illegal i.e. it do not contain any character \n\tof type '/'.\n\treturns the same path as received i.e. is not able to change the path." );
			
			return aLoadModuleDestinationPath;
			
			
		} // end if ( folderSeparatorPosition == -1 ) {
		
		
		String               loadModuleDestinationPathWithInstallDir    = null;
		

		// Inserts "install/" between the last folder and the file name, e.g. "/a/b/lm.bin" becomes
		// "/a/b/install/lm.bin"; a trailing '/' yields "/a/b/install/".
		loadModuleDestinationPathWithInstallDir = ( ( new StringBuffer() ).append ( aLoadModuleDestinationPath.substring( 0, folderSeparatorPosition + 1 ) )
				                                                          .append ( "install/" )
				                                                          .append ( aLoadModuleDestinationPath.substring( folderSeparatorPosition + 1 ) ) 
				                                                          ).toString();
		

        if (UpgradeTrace.valid(FilepathHandler.class, 27)) {
            UpgradeTrace.debug(FilepathHandler.class, 27, "addInstallDirectoryToLoadModulePath(String aLoadModuleDestinationPath)", (new StringBuffer()).append("The new destination path for the load mdodule is: ").append(loadModuleDestinationPathWithInstallDir).toString());
        }
		

		return loadModuleDestinationPathWithInstallDir;
	
	} // end of public static String addInstallDirectoryToLoadModulePath ( String aLoadModuleDestinationPath )


	
	/**
	 * Treats a path as absolute if it starts with '/' or contains a ':' or any whitespace
	 * character anywhere; an empty string throws from charAt(0).
	 */
	public static boolean pathIsAbsolute ( String aFilepath ) {


        if (UpgradeTrace.valid(FilepathHandler.class, 25)) {
            UpgradeTrace.debug(FilepathHandler.class, 25, "pathIsAbsolute(String aFilepath)", (new StringBuffer()).append("aFilepath: ").append(aFilepath).toString());
        }
	

		// Check for the obvious case:
		
		if ( aFilepath.charAt( 0 ) == '/' ) {
			
			return true;
			
		} // end if ( aFilepath.charAt( 0 ) == '/' ) {
		else {
			
			// Scans the whole string, not just the drive position, so a ':' or whitespace at any
			// index makes the result true.
			for ( int i = 0; i < aFilepath.length(); ++i ) {
				
				// Check for the case when recieved path does not start with a '/' but with a drive - e.g. "a:\ThePath" :
				
				if ( aFilepath.charAt( i ) == ':' ) {
			
					return true;
			
				} // end if ( aFilepath.charAt( i ) == ':' ) {
				else if ( Character.isWhitespace( aFilepath.charAt( i )) ) {
				
					return true;
				
				} // end else if ( Character.isWhitespace( aFilepath.charAt( i )) ) {
				
			} // end for ( int i = 0; i < aFilepath.length(); ++i ) {
			
			return false;
		
		} // end else [if ( aFilepath.charAt( 0 ) == '/' ) {]
	
	} // end of public static boolean pathIsAbsolute ( String aFilepath )


	
	/**
	 * Exact complement of pathIsAbsolute for every non-empty input; an empty string throws here
	 * too.
	 */
	public static boolean pathIsRelative ( String aFilepath ) {


        if (UpgradeTrace.valid(FilepathHandler.class, 25)) {
            UpgradeTrace.debug(FilepathHandler.class, 25, "pathIsRelative(String aFilepath)", (new StringBuffer()).append("aFilepath: ").append(aFilepath).toString());
        }
	

		// Check for the obvious case:
		
		if ( aFilepath.charAt( 0 ) == '/' ) {
			
			return false;
			
		} // end if ( aFilepath.charAt( 0 ) == '/' ) {
		else {
			
			for ( int i = 0; i < aFilepath.length(); ++i ) {
				
				// Check for the case when recieved path does not start with a '/' but with a drive - e.g. "a:\ThePath" :
				
				if ( aFilepath.charAt( i ) == ':' ) {
			
					return false;
			
				} // end if ( aFilepath.charAt( i ) == ':' ) {
				else if ( Character.isWhitespace( aFilepath.charAt( i )) ) {
				
					return false;
				
				} // end else if ( Character.isWhitespace( aFilepath.charAt( i )) ) {
				
			} // end for ( int i = 0; i < aFilepath.length(); ++i ) {
			
			return true;
		
		} // end else [if ( aFilepath.charAt( 0 ) == '/' ) {]
	
	} // end of public static boolean pathIsRelative ( String aFilepath )


	
	/**
	 * Returns the directory part including its trailing separator, e.g. "/a/b/f.txt" gives
	 * "/a/b/"; both '/' and '\\' count as separators.
	 */
	public static String removeFilenameFromPath ( String anAbsoluteFilepath ) {
	

        if (UpgradeTrace.valid(FilepathHandler.class, 25)) {
            UpgradeTrace.debug(FilepathHandler.class, 25, "removeFilenameFromPath(String anAbsoluteFilepath)", (new StringBuffer()).append("anAbsoluteFilepath: ").append(anAbsoluteFilepath).toString());
        }
	

		// Null or empty input returns null rather than throwing.
		if ( ( anAbsoluteFilepath == null ) || ( anAbsoluteFilepath.length() == 0 ) ) {
		
			return null;
				
					
		} // end if ( ( anAbsoluteFilepath == null ) || ( anAbsoluteFilepath.length() == 0 ) ) {
		else if ( ( anAbsoluteFilepath.charAt( anAbsoluteFilepath.length() - 1 ) == '/' ) ||
			      ( anAbsoluteFilepath.charAt( anAbsoluteFilepath.length() - 1 ) == '\\' )  ) {
		
			// A path already ending in a separator is taken to have no file name and is returned
			// as is.
			return anAbsoluteFilepath;
			
								
		} // end else if ( ( anAbsoluteFilepath.charAt( anAbsoluteFilepath.length() - 1 ) == '/' ) ||
	  	  //		           ( anAbsoluteFilepath.charAt( anAbsoluteFilepath.length() - 1 ) == '\\' )  ) {
		else {
		
			// Scans from the end so the last separator wins, e.g. "c:\\x/y\\z" gives "c:\\x/y\\".
			for ( int i = anAbsoluteFilepath.length() - 1; i >= 0; --i ) {
			
				if ( ( anAbsoluteFilepath.charAt( i ) == '/' ) ||
				     ( anAbsoluteFilepath.charAt( i ) == '\\' )   ) {
		
					// Found it:
					
					return anAbsoluteFilepath.substring( 0, i + 1 );
					
					
				} // end if ( ( anAbsoluteFilepath.charAt( i ) == '/' ) ||
		 		  //        ( anAbsoluteFilepath.charAt( i ) == '\\' )   ) {
				
			} // end of for ( int i = anAbsoluteFilepath.length() - 1; i >= 0; --i ) {
				
				
		} // end of else [if ( anAbsoluteFilepath == null || anAbsoluteFilepath.length() == 0 ) {]
			
			
		// Got here i.e. found no '/' or '\\' at all:

		return null;		


	} // end of public static String removeFilenameFromPath ( String anAbsoluteFilepath )


} // end of public class FilepathHandler
