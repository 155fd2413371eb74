package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.pmapp.ExtendedMoTypeHandler;
import se.elnolia.cello.pmapp.GenPmMao;
import se.elnolia.cello.pmapp.ObjectLifeCycleEvent;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.pmapp.PmAppPortal;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This default PM strategy is handling normal (single instance) MO reporting to PM.
 * 
 * @see MaoPmStrategyForReqContext for request context PM handling 
 */
public class MaoPmLegacyStrategy implements GenPmMaoHandler
{
    private ManagedObject theMao;
    private PmAppPortal thePmAppPortalRef;
    
    /**
     * Create a new strategy. The mao must implement the {@link GenPmMao} interface.
     * This is verified upon construction of this class.   
     * @param m - Mao with {@link GenPmMao} implementation.           
     * @param ref - Reference to the PmAppPortal 
     * @throws IllegalStateException if the supplied managed object does not implement the 
     * {@link GenPmMao} interface.   
     */    
    public MaoPmLegacyStrategy(ManagedObject m, PmAppPortal ref) 
    {
    	// A null MO also fails this instanceof test, so null is rejected here and reported as
    	// "NULL".
    	if (!(m instanceof GenPmMao))
    	{
    		throw new IllegalStateException("The " + (m == null ? "NULL" : m.getType()) + " MO does not support Generic PM");
    	}
    	else
    	{
    		// After this point theMao is known to implement GenPmMao, which makes the later cast
    		// in getPmFroId valid.
    		theMao = m;
    		thePmAppPortalRef = ref;
    	}
    }
    
    /** Creates the PM register on FRO format, containing the monitored counter values and
     * time stamp.
     * 
     * If no PM register could be read for the MO a register will be 
     * created where all counter values are set as -1.
     * 
     * @param c Transaction coordinator
     * @throws PmAppException if pmRegister could not be created 
     * @throws MoAccessException if the implementation fails to read the corresponding 
     * PM attributes.
     * @return The PM register on FRO format.
     */            
    public String[] getCurrentPmRegister(Coordinator c)
        throws MoAccessException, PmAppException
    {
    	// The list of types is looked up by this MO's type, so a type with no entry in the map
    	// fails here before any register is read.
    	List moTypes = (List) ExtendedMoTypeHandler.getMoTypeMap().get(theMao.getType());
		@SuppressWarnings("rawtypes")
		List pmRegisterList = new ArrayList();
		String errMessage = null;
		int i = -1;
		
		// One register is collected per mapped MO type, in map order, so that slot i of the list
		// always matches type i of the map.
		for (i=0; i<moTypes.size(); i++)
		{
			int froId = Mo2FroIdTranslator.getFroId(theMao, (String)moTypes.get(i));
			
			GenericPmFroProxy proxy = thePmAppPortalRef.getGenericPmFroProxyFactory().lookupByMoType((String)moTypes.get(i));
			if(proxy == null)
			{
				// A missing proxy aborts the whole read, even if registers for earlier types were
				// already collected.
				throw new PmAppException("Pm fro proxy could not be looked up for mo type = " + theMao.getType());
			}
			
			try
			{
				// The register is read through the FRO id that matches the MO type at this
				// position, not through the MO's own id.
				String[] pmRegisterPerType = proxy.getCurrentPmRegister(froId);
				pmRegisterList.add(i, pmRegisterPerType);
			}
			catch(GenericPmFroProxyException e)
			{
				//fill register with -1 value
				String [] pmAttrs = proxy.getPmAttributeNames(); 
				// When the read fails, a register of the same shape is built with every counter
				// set to -1, so that the merge still gets one entry per type.
				String[] pmTags = proxy.translate2PmTags(pmAttrs);
				
				String[] pmRegisterDefault  = new String[pmTags.length];
				for(int j=0; j < pmTags.length; j++)
				{
					// Each entry has the form key=value. A tag whose dictionary key is "x" gives
					// "x=-1".
					pmRegisterDefault[j] = proxy.getDictionary().lookupKey(pmTags[j]) + "=" + -1;
				}
				pmRegisterList.add(i, pmRegisterDefault);
				// Only the last failure's message is kept; earlier messages are overwritten.
				errMessage = e.getMessage();
			}
		}
		
		if(null != errMessage)
		{
			// Read failures are traced once after the loop instead of being thrown, so the caller
			// still gets a complete register.
			MessageLog.trace(5, getClass(), errMessage);
		}
		
		// The per-type registers are merged into a single register on FRO format.
		return ExtendedMoTypeHandler.mergeAttributes(pmRegisterList);
    }
    
    /**
     * Returns the FRO id of the wrapped {@link GenPmMao}.
     */        
    public int getPmFroId(String strategy, Coordinator coordinator)
        throws MoAccessException
    {
    	// The id comes from the wrapped MO itself; the strategy argument is not used.
    	return ((GenPmMao)theMao).getFroId(coordinator);
    }

    /**
     * Not supported by this strategy; always throws.
     */    
    public int getFroId(Coordinator c) 
    	throws PmAppException, MoAccessException    
    {
    	// This always throws, so callers must obtain the FRO id through getPmFroId.
    	throw new PmAppException("Mo type " + theMao.getType() + " does not implement method getFroId");
    }

    /**
     * Not supported by this strategy; always throws.
     */
    public boolean getCounterActivation(Coordinator c)
    	throws PmAppException, MoAccessException
    {
    	// The message is only the MO type name.
    	throw new PmAppException(theMao.getType());
    }

    /**
     * Activate or deactivate counters for this MO instance.
     */        
    public void setInstanceCounterActivation(boolean activate, Coordinator coordinator) 
    {
    	// The event is built only for its side effects; the 1 selects instance-level activation,
    	// as opposed to the 2 used for the type level.
    	new ObjectLifeCycleEvent(thePmAppPortalRef.getMoLifeCycleListener(),
                theMao, activate, 1, coordinator);
    }
    
    /**
     * Activate or deactivate counters for all instances of the type.
     */        
        public void setPdfCounterActivation(boolean activate, Coordinator coordinator) 
    {
    	// The 2 selects activation for all instances of the type; the object itself is never kept.
    	new ObjectLifeCycleEvent(thePmAppPortalRef.getMoLifeCycleListener(),
                theMao, activate, 2, coordinator);    		
    }

    /**
     * Return true if the MO has an instance activation attribute; always false here. 
     */        
    public boolean hasCounterActivationAttribute()
    	throws MoAccessException
    {
    	return false;
    }
    
    /**
     * Return true if the MO has a pdf activation attribute; always false here. 
     */        
    public boolean hasPdfActivationAttribute()
    	throws MoAccessException
    {
    	return false;
    }
}
