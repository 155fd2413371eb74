/*
 * Wraps a raw LinkedList of elements that XML_Controller uses as a stack addressed by index. add
 * appends to the end, while get and remove work by position. toString lists the class names of the
 * held elements for trace output.
 */
package se.elnolia.cello.configurationversion.file.parser;

import java.util.LinkedList;
import java.util.ListIterator;

import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class XML_ElementHolder
{
	/**
	 * Raw list; elements are cast back to XML_ElementInterface in get. In the controller's use,
	 * list position equals nesting depth.
	 */
	private LinkedList myXML_ElementList = new LinkedList();
	
	
	
	public XML_ElementHolder()
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "XML_ElementHolder()" );
	}
	
	
	
	public void add( XML_ElementInterface anXML_ElementInterface )
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "add(XML_ElementInterface anXML_ElementInterface)",
			"anXML_ElementInterface: " + anXML_ElementInterface );
		
		myXML_ElementList.add( anXML_ElementInterface );
	}
	
	public XML_ElementInterface get( int anIndex )
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "get(int anIndex)",
			"anIndex: " + anIndex );
		
		// An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
		return (XML_ElementInterface)myXML_ElementList.get( anIndex );
	}
	
	public void remove( int anIndex )
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "remove(int anIndex)",
				"anIndex: " + anIndex );
		
		// The int argument selects the by-index overload of remove, not removal by object.
		myXML_ElementList.remove( anIndex );
	}
	
	/**
	 * Java API
	 */
	public String toString()
	{
		// A comma is appended only when another element follows. Two elements of classes a.X and
		// b.Y give "[ a.X, b.Y ]", and an empty list gives "[ ]".
		String retVal = "[";
		Object xmlei = null;
		if( myXML_ElementList.size() > 0 )
		{
			ListIterator aListIterator = myXML_ElementList.listIterator( 0 );
			while( aListIterator.hasNext() == true )
			{
				xmlei = aListIterator.next();
				if( aListIterator.hasNext() == true )
				{
					retVal = retVal + " " + xmlei.getClass().getName() + ",";
				}
				else
				{
					retVal = retVal + " " + xmlei.getClass().getName();
				}
			}
		}
		return retVal + " ]";
	}
}
