package se.elnolia.cello.sudom.parser.dom;

/**
 * <code>OptimizeInterface</code> interface used as base for 
 * classes with optimize functionality.
 * 
 */
public interface OptimizeInterface {

   /**
    * Implementations normalise their stored values in place.
    */
   public void  optimize( );
   
}
