/*
 * Holds ProgramConfigurationData entries in insertion order and lets callers add entries, find one
 * by tag, list all tags as values or as strings, test for emptiness and iterate.
 * getProgramConfigurationsData and iterator hand out the stored list itself rather than a copy, so
 * removals or additions made through them change what later lookups and tag lists see. The lookup
 * and both tag methods write a debug trace at level 26 when that level is enabled.
 */
package se.elnolia.cello.sudom.proxy.piutype;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;

public class ProgramConfigurationsData
{

  //Attributes

  Collection           myProgramConfigurationsData = new LinkedList();


  public void add( ProgramConfigurationData aProgramConfigurationData )
  {
    myProgramConfigurationsData.add(aProgramConfigurationData);      
  }

  public Collection getProgramConfigurationsData( )
  {
    return myProgramConfigurationsData;
  }

  public ProgramConfigurationData getProgramConfigurationData( Integer aTag)
  {
    // Stays null when no entry's tag equals aTag, and that null is what callers receive.
    ProgramConfigurationData theMatchingProgramConfigurationData = null;
    
    for ( Iterator theIterator = myProgramConfigurationsData.iterator( ); theIterator.hasNext( ); )
    {
      // The cast throws ClassCastException if anything other than ProgramConfigurationData was put
      // into the list through the collection returned by getProgramConfigurationsData.
      ProgramConfigurationData theProgramConfigurationData = (ProgramConfigurationData)theIterator.next( ); 
      // The first match in insertion order wins, so with two entries tagged 5, the later one is
      // never returned; an entry whose getTag returns null makes this line throw
      // NullPointerException.
      if( theProgramConfigurationData.getTag().equals( aTag ) )
      {
        theMatchingProgramConfigurationData = theProgramConfigurationData;
        break;
      }
    }

    // The level check comes first so the message string is built only when tracing is on.
    if ( UpgradeTrace.valid(this.getClass(),26) )
    {
      UpgradeTrace.debug(this.getClass( ),
                         26,
                         "getProgramConfigurationInformation(Integer aTag)",
                         "RETURNS - theMatchingProgramConfigurationData: " + theMatchingProgramConfigurationData);           
    }
    
    return theMatchingProgramConfigurationData;
  }

  public Collection getTags( )
  {
    // A new list on each call, so changing the result does not touch the stored entries; duplicate
    // tags appear once per entry.
    Collection theTags = new LinkedList( );
    
    for ( Iterator theIterator = myProgramConfigurationsData.iterator( ); theIterator.hasNext( ); )
    {
      ProgramConfigurationData theProgramConfigurationData = (ProgramConfigurationData)theIterator.next( ); 
      theTags.add(theProgramConfigurationData.getTag());
    }

    if ( UpgradeTrace.valid(this.getClass(),26) )
    {
      UpgradeTrace.debug(this.getClass( ),
                         26,
                         "getTags( )",
                         "RETURNS - theTags: " + theTags);           
    }

    return theTags;    
  }

  public Collection getTagsAsStrings( )
  {
    Collection theTags = new LinkedList( );
    
    for ( Iterator theIterator = myProgramConfigurationsData.iterator( ); theIterator.hasNext( ); )
    {
      ProgramConfigurationData theProgramConfigurationData = (ProgramConfigurationData)theIterator.next( ); 
      // Each tag is converted with toString, so a tag of 7 becomes "7"; a null tag throws here.
      theTags.add(theProgramConfigurationData.getTag().toString());
    }

    if ( UpgradeTrace.valid(this.getClass(),26) )
    {
      UpgradeTrace.debug(this.getClass( ),
                         26,
                         "getTags( )",
                         "RETURNS - theTags: " + theTags);           
    }

    return theTags;    
  }

  
  public boolean isEmpty( )
  {
    return myProgramConfigurationsData.isEmpty( ); 
  }

  
  public Iterator iterator( )
  {
    return myProgramConfigurationsData.iterator( ); 
  }
  
  public String toString( )
  {
    return "\n\tmyProgramConfigurationsData: " + myProgramConfigurationsData;
  }
   
}
