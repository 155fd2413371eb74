package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Context for get requests to FROs. It keeps track of which attributes
 * are requested and stores the parameter values read from a FRO proxy.
 */
public class GetRequestContextImpl implements GetRequestContext, ParameterNames {

  private Coordinator coordinator = null;

  /**
   * All requested attributes.
   */  
  private  Set allRequestedAttrs        = new HashSet();
  
  /**
   * All the values read from the proxy.
   */  
  private Map fetchedValues = new HashMap();
  
  /**
   * 
   * @param reqAttributes The parameters we are interested in.
   */
  public GetRequestContextImpl(String[]reqAttributes, Coordinator coordinator) {
     // reqAttributes must not be null; duplicate names collapse because they are kept in a set.
     this.coordinator = coordinator;
     for(int i=0;i<reqAttributes.length;i++) {
        add(reqAttributes[i]);
     }
  }
    
  /**
   * This object is its own ParameterNames view, so names added later are visible through the
   * returned reference.
   */
  public ParameterNames getParameterNames() {
    return this;
  }

  public void add(String name) {
    allRequestedAttrs.add(name);
  }
  
  public boolean contains(String attribute) {
    return allRequestedAttrs.contains(attribute);
  }

  /**
   * Reads the requested attributes that the proxy supports and stores their values.
   * 
   * @param proxy
   * @param attributeNames
   * @throws MoAccessException
   */
    public void readAttributesFromProxy(FroProxy proxy, int coordinatorId, String[] attributeNames) throws MoAccessException 
    {
    	Collection elements = new ArrayList();
    	Map value = null;
    	Iterator it = allRequestedAttrs.iterator();
    	while (it.hasNext())
    	{
    		String attrib = (String)it.next();
    		// Names match ignoring case, but the proxy's own spelling is passed on, so fetched
    		// values are keyed as the proxy names them.
    		for( int i = 0; i < attributeNames.length; i++)
    		{
    			if(attrib.equalsIgnoreCase(attributeNames[i]))
    			{
    				elements.add(attributeNames[i]);
    				break;
    			}
    		}
    	}

    	// Skips the proxy call entirely when no requested attribute is supported by the proxy.
    	if(elements.size() > 0)
    	{
    		@SuppressWarnings("rawtypes")
			Map attributes = proxy.getAttributes(coordinator, coordinatorId, elements);
    		// Values accumulate across calls; a later read overwrites an earlier value with the
    		// same key.
    		fetchedValues.putAll(attributes);
    	}
    }    
    
  /**
   * Returns null for a name never fetched; lookup is case-sensitive, unlike the matching above.
   */
  public Parameter getParameter(String paramName) {
    return (Parameter) fetchedValues.get(paramName);
  }
  
  public Coordinator getCoordinator() {
    return coordinator;
  }

}
