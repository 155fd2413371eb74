/*
 * Extends a product number and revision with raw forms of both, keeping a raw value only when it
 * differs from the normalized one. getProductNumberRaw and getRevisionRaw fall back to the
 * normalized values when no separate raw form was kept, and toString appends only the raw values
 * that were kept. Equality and hashing are inherited, so raw values play no part in them.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer;

public class ProductNumberAndRevisionRaw
   extends ProductNumberAndRevision
   implements se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface
{

   private String myProductNumberRaw = null;
   private String myRevisionRaw = null;
   
   public ProductNumberAndRevisionRaw(

      String aProductNumber,
      String aProductRevision,
      String aProductNumberRaw,
      String aProductRevisionRaw,
      String aLocatorString )
   {   
      super( aProductNumber, aProductRevision, aLocatorString );

      // Example: number "ABC1" with raw "abc 1" keeps the raw string, while raw "ABC1" leaves the
      // field null and the getter returns "ABC1"; this comparison is exact, case and whitespace
      // included.
      if (!aProductNumberRaw.equals(aProductNumber))
      {
         myProductNumberRaw = aProductNumberRaw;
      }

      if (!aProductRevisionRaw.equals(aProductRevision))
      {
         myRevisionRaw = aProductRevisionRaw;
      }

   }

   public ProductNumberAndRevisionRaw(

      String aProductNumber,
      String aProductRevision,
      String aProductNumberRaw,
      String aProductRevisionRaw )
   {   
      super( aProductNumber, aProductRevision );

      if (!aProductNumberRaw.equals(aProductNumber))
      {
         myProductNumberRaw = aProductNumberRaw;
      }

      if (!aProductRevisionRaw.equals(aProductRevision))
      {
         myRevisionRaw = aProductRevisionRaw;
      }

   }

   public String getProductNumberRaw()
   {
      if( myProductNumberRaw != null)
      {
         return myProductNumberRaw;
      }
      else
      {
         return getProductNumber();
      }
   }

   public String getRevisionRaw()
   {
      if( myRevisionRaw != null)
      {
         return myRevisionRaw;
      }
      else
      {
         return getRevision();
      }
   }

   public String toString()
   {
      String theString=super.toString();
      if (myProductNumberRaw!=null)
      {
         theString=theString+"\n\tProductNumberRaw: "+myProductNumberRaw;
      }
      if (myRevisionRaw!=null)
      {
         theString=theString+"\n\tRevisionRaw: "+myRevisionRaw;
      }
      
      return theString;
   }

}
