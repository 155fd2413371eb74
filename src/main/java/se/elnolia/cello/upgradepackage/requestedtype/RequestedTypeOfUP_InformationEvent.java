/*
 * Event that carries a RequestedTypeOfUP value from a source object. toString puts the standard
 * EventObject text, which names the class and source, before the requested type.
 */
package se.elnolia.cello.upgradepackage.requestedtype;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public class RequestedTypeOfUP_InformationEvent extends EventObject 
{
	/**
	 * Public and mutable: the constructor sets it, but any holder of the event can overwrite it.
	 */
	public RequestedTypeOfUP requestedTypeOfUP = null;
	
	public RequestedTypeOfUP_InformationEvent( final Object aSource, 
	                                           final RequestedTypeOfUP aRequestedTypeOfUP
	                                         )
	{
		super(aSource);
		
		requestedTypeOfUP = aRequestedTypeOfUP;
	}//RequestedTypeOfUP_InformationEvent

	public String toString()
	{
		return new StringBuffer().append("\n\tSource: ").append(super.toString())
	                             .append("\n\trequestedTypeOfUP: ").append(requestedTypeOfUP)
	                             .toString();
	}//toString
	
}//RequestedTypeOfUP_InformationEvent
