/*
 * Carries the state of one upgrade control file parse: the SAX parser, the document and error
 * handlers, the file, the product number and revision, an optional proxy and a holder of main
 * elements already parsed. The full constructor fills all but the proxy. The no-argument
 * constructor leaves every field null, and only the parser, handlers, file and proxy have setters.
 * filterNewMainElementsToBeParsed and addNewParsedMainElements share the parsed holder: the first
 * strips already-parsed names from a request, and the second records the names it is given, so a
 * repeated request yields only elements not yet recorded.
 */
package se.elnolia.cello.sudom.parser;

import java.io.File;
import java.util.Iterator;

import org.xml.sax.Parser;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;

/**
 * Class to hold parser specific information.
 * 
 *
 */
public class ParserInformation
{
	// Variable holding SAX Parser reference
	private Parser myParser = null;

	/**
	 * Both handlers are only stored; toString reads the upgrade package document object from the
	 * document handler.
	 */
	private ControlFileDocumentHandler myControlFileDocumentHandler = null;
	private ControlFileErrorHandler myControlFileErrorHandler = null;
	/**
	 * No constructor sets this, only setOptimizedDocumentObjectProxyInterface, so it stays null
	 * until that is called.
	 */
	private OptimizedDocumentObjectProxyInterface myOptimizedDocumentObjectProxyInterface = null;
	
	private File myHandleToUCF = null;
	/**
	 * Shared by filterNewMainElementsToBeParsed, addNewParsedMainElements and
	 * removeParsedMainElement. It has no setter, so those three need it from the full constructor
	 * or they throw NullPointerException.
	 */
	private MainElementHolder myParsedMainElements = null;
	private String myUP_ProdNo = null;
	private String myUP_ProdRev = null;


	
	public ParserInformation( String theUPProdNo, String theUPProdRev, Parser aParser, ControlFileDocumentHandler aControlFileDocumentHandler, ControlFileErrorHandler aControlFileErrorHandler, File aHandleToUCF, MainElementHolder aParsedMainElements   )
	{
		
		// The path is used only in the trace text and stays null when no file is given, so a null
		// file does not throw here.
		String path = null;
		if ( aHandleToUCF != null )
		{
			
			path = aHandleToUCF.getAbsolutePath();
		}
		

		// The valid check comes first so the long debug string is built only when tracing at this
		// level is on; every traced method here uses the same guard.
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "ParserInformation(Parser aParser, ControlFileDocumentHandler aControlFileDocumentHandler, ControlFileErrorHandler aControlFileErrorHandler, File aHandleToUCF, MainElementHolder aParsedMainElements)", "aParser: " + aParser + "\taControlFileDocumentHandler: " + aControlFileDocumentHandler +"\taControlFileErrorHandler: " + aControlFileErrorHandler +"\taHandleToUCF (absolute path): " + path +"\n\taParsedMainElements: " + aParsedMainElements );		
		}


		myUP_ProdNo = theUPProdNo;
		myUP_ProdRev = theUPProdRev;

		myParser = aParser;
		myControlFileDocumentHandler = aControlFileDocumentHandler;
		myControlFileErrorHandler = aControlFileErrorHandler;
		myHandleToUCF = aHandleToUCF;
		// The holder is kept by reference, so later changes made through this object show in the
		// caller's holder and the other way round.
		myParsedMainElements = aParsedMainElements;
		
		
	} //End of - public ParserInformation( String theUPProdNo, String theUPProdRev, Parser aParser, ControlFileDocumentHandler aControlFileDocumentHandler, ControlFileErrorHandler aControlFileErrorHandler, File aHandleToUCF, MainElementHolder aParsedMainElements )


	/**
	 * Returns the product number given to the full constructor; nothing here updates it later.
	 */
	public String getUP_ProductNumber()
	{
		return myUP_ProdNo;		

	} //End of -  public String getUP_ProductNumber()


	public String getUP_ProductRevision()
	{
		
		return myUP_ProdRev;
		
	} //End of -  public String getUP_ProductRevision()



	public MainElementHolder getParsedMainElements()
	{

		return myParsedMainElements;
		
	} //End of - public MainElementHolder getParsedMainElements()
	
	
	
	public void removeParsedMainElement( MainElementName aMainElement )
	{
		// Changes the holder passed to the full constructor, which the caller may still hold.
		myParsedMainElements.remove( aMainElement );
		
	} //End of - public void removeParsedMainElement( MainElementName aMainElement )
	




	/**
	 * Leaves all fields null. The setters can fill in the parser, handlers, file and proxy, but
	 * not the product data or the parsed-element holder.
	 */
	public ParserInformation()
	{

		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "ParserInformation()");		
		}
		
	} //End of - public ParserInformation()



	public ControlFileDocumentHandler getControlFileDocumentHandler()
	{
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getControlFileDocumentHandler()" );
		}
		
		
		return myControlFileDocumentHandler;
		
	} // End of - public ControlFileDocumentHandler getControlFileDocumentHandler()

	
	
	public ControlFileErrorHandler getControlFileErrorHandler()
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getControlFileErrorHandler() " );
		}		
		
		
		return myControlFileErrorHandler;
		
	} // End of - public ControlFileErrorHandler getControlFileErrorHandler()
	

	
	public File getHandleToUCF()
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getHandleToUCF()" );
		}		

		return myHandleToUCF;
		
	} // End of - public File getHandleToUCF()
	


	

	public Parser getParser()
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "getParser()" );
		}		
		
		return myParser;
		
	} // End of - public Parser getParser()
	
	
	
	

	public void setParser( Parser aParser )
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "setParser(Parser aParser)", "aParser: " + aParser );
		}
		
		myParser = aParser;
		
	} // End of - public void setParser( Parser aParser )
	
	
	
	
	public void setControlFileDocumentHandler( ControlFileDocumentHandler aControlFileDocumentHandler )
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "setControlFileDocumentHandler(ControlFileDocumentHandler aControlFileDocumentHandler)", "\taControlFileDocumentHandler: " + aControlFileDocumentHandler );
		}		
		
		myControlFileDocumentHandler = aControlFileDocumentHandler;
		
		
	} //End of - public void setControlFileDocumentHandler( ControlFileDocumentHandler aControlFileDocumentHandler )
	

	
	
	public void setControlFileErrorHandler( ControlFileErrorHandler aControlFileErrorHandler )
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "setControlFileErrorHandler(ControlFileErrorHandler aControlFileErrorHandler)", "aControlFileErrorHandler: " + aControlFileErrorHandler );
		}
		
		myControlFileErrorHandler = aControlFileErrorHandler;
		
	} // End of - public void setControlFileErrorHandler( ControlFileErrorHandler aControlFileErrorHandler )
	

	
	public void setHandleToUCF( File aHandleToUCF )
	{
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "setHandleToUCF(File aHandleToUCF)", "aHandleToUCF: " + aHandleToUCF );
		}
		
		myHandleToUCF = aHandleToUCF;
		
	} // End of - public void setHandleToUCF( File aHandleToUCF )
	

	
	public String toString()
	{

		// Defaults shown when there is no document handler, or it has no upgrade package document
		// object yet.
		String theUpProdNo = "NoValue";
		String theUpProdRev = "NoValue";
		
		if ( myControlFileDocumentHandler != null )
		{
			DocumentObjectUpgradePackage docObjUpgPack = myControlFileDocumentHandler.getDocumentObjectForUpgradePackage();
			
			if ( docObjUpgPack != null )
			{
				// Takes the raw number and revision from the document's product data, not
				// myUP_ProdNo and myUP_ProdRev from the constructor.
				theUpProdNo = docObjUpgPack.getProductData().getNumberRaw();
				theUpProdRev = docObjUpgPack.getProductData().getRevisionRaw();
			}
		}



		// Without a file the path is left blank and the product labels carry a DocObjUpgPack
		// prefix; the other lines are the same in both branches.
		if ( myHandleToUCF != null )
		{
			
			return	  "\n\tUCF Absolute path: " + myHandleToUCF.getAbsolutePath() 
					+ "\n\ttheUpProdNo: " + theUpProdNo 
					+ "\n\ttheUpProdRev: " + theUpProdRev 
					+ "\n\tmyParser: " + myParser 
					+ "\n\tmyControlFileDocumentHandler: " + myControlFileDocumentHandler 
					+ "\n\tmyControlFileErrorHandler: " + myControlFileErrorHandler 
					+ "\n\tmyOptimizedDocumentObjectProxyInterface: " + myOptimizedDocumentObjectProxyInterface 
					+ "\n\tmyParsedMainElements: " + myParsedMainElements
			;

		} else {
			
			return    "\n\tUCF Absolute path: " 
					+ "\n\tDocObjUpgPack theUpProdNo: " + theUpProdNo 
					+ "\n\tDocObjUpgPack theUpProdRev: " + theUpProdRev 
					+ "\n\tmyParser: " + myParser
					+ "\n\tmyControlFileDocumentHandler: " + myControlFileDocumentHandler 
					+ "\n\tmyControlFileErrorHandler: " + myControlFileErrorHandler 
					+ "\n\tmyOptimizedDocumentObjectProxyInterface: " + myOptimizedDocumentObjectProxyInterface 
					+ "\n\tmyParsedMainElements: " + myParsedMainElements
			;

		} // End of - if ( myHandleToUCF != null )

		
	} //End of - public String toString()
	

	
	
	/**
	 * Unlike the other accessors, this one is not traced.
	 */
	public OptimizedDocumentObjectProxyInterface getOptimizedDocumentObjectProxyInterface()
	{
		return this.myOptimizedDocumentObjectProxyInterface;		
	}
	
	
	
	
	public void setOptimizedDocumentObjectProxyInterface(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)
	{
		this.myOptimizedDocumentObjectProxyInterface = anOptimizedDocumentObjectProxyInterface;
	}
	
	
	
	
	public MainElementHolder filterNewMainElementsToBeParsed( MainElementHolder aNameOfMainElementsToBeParsed )	
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "filterNewMainElementsToBeParsed ( MainElementHolder aNameOfMainElementsToBeParsed )", "aNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed );		
		}
		
		
		
		MainElementName mainElementNameToBeParsed = null;
		// Walks the already-parsed names and removes each from the argument; the stored holder
		// itself is not changed.
		Iterator iterator = myParsedMainElements.getMainElementNames().iterator();
		while ( iterator.hasNext() )
		{
			mainElementNameToBeParsed = (MainElementName)iterator.next();
			aNameOfMainElementsToBeParsed.remove( mainElementNameToBeParsed );
			
		} // End of while ( iterator.hasNext() )


		if ( UpgradeTrace.valid( getClass(), 26 ))
		{
			UpgradeTrace.debug(getClass(), 26, "filterNewMainElementsToBeParsed ( MainElementHolder aNameOfMainElementsToBeParsed )", "Returning - aNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed );		
		}

		
		// Returns the same holder it was given, now changed, not a copy. Example: request BasedOn
		// and Transform with BasedOn already parsed, and the returned holder holds only Transform.
		return aNameOfMainElementsToBeParsed;
		        
		
		
	} // End of - public MainElementHolder filterNewMainElementsToBeParsed( MainElementHolder aNameOfMainElementsToBeParsed )
	


	public void addNewParsedMainElements( MainElementHolder aNameOfNewParsedMainElements )	
	{
		
		if ( UpgradeTrace.valid( getClass(), 25 ))
		{
			UpgradeTrace.debug(getClass(), 25, "addParsedMainElements( MainElementHolder aNameOfNewParsedMainElements )", "aNameOfNewParsedMainElements: " + aNameOfNewParsedMainElements );		
		}
		
		MainElementName mainElementNameToBeParsed = null;
		// Copies each new name into the stored holder one by one; how a name already present is
		// handled depends on MainElementHolder.add.
		Iterator iterator = aNameOfNewParsedMainElements.getMainElementNames().iterator();
		while ( iterator.hasNext() )
		{
			mainElementNameToBeParsed = (MainElementName)iterator.next();
			myParsedMainElements.add( mainElementNameToBeParsed );
			
		}
		
		        
		
		
	} // End of - public void addNewParsedMainElements( MainElementHolder aNameOfNewParsedMainElements )
	

} // End of - public class ParserInformation
