package se.elnolia.cello.sudom.util.datacontainer;

/**
 * Job-Manager SW
 * 
 * Container for LoadModule Heap and Pool size.
 * Note: Both sizes are Integer instead of 'int'; a missing value is null.
 */
public class LoadModuleHeapAndPoolSizeContainer {

  // Instance member data
  public Integer heapSize = null;
  /**
   * Both fields are public and may be null, meaning the size is not given; callers must check for
   * null before unboxing, or a NullPointerException is thrown.
   */
  public Integer poolSize = null;


  /**
   * Constructor
   * 
   * @param aHeapSize Integer
   * @param aPoolSize Integer
   */
  public LoadModuleHeapAndPoolSizeContainer(Integer aHeapSize, Integer aPoolSize) {
    heapSize = aHeapSize;
    poolSize = aPoolSize;
  } // LoadModuleHeapAndPoolSizeContainer()

  /**
   * Get a readable String representation of a LoadModuleHeapAndPoolSizeContainer.
   * 
   * @return a readable String representation of the LoadModuleHeapAndPoolSizeContainer
   */
  public String toString() {
    // A missing size prints as "null", so an absent value and a zero value stay visible as
    // different.
    return   "\n		heapSize: " + heapSize + 
             "\n		poolSize: " + poolSize;
  }
} // LoadModuleHeapAndPoolSizeContainer
