package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class AttrValueNotUniqueException extends MoAccessException {

    /** 
     * Creates a 'AttrValueNotUnique' exception.
     *
     * @param  msg A message describing the error, may be null
     * @param  type The attribute involved(locally) in the precondition violation, may be null
     */
    public AttrValueNotUniqueException(String msg, String type) {
	// Both variables are added even when null.
	super("AttrValueNotUnique");
        addVariableValue("msg", msg);    
        addVariableValue("type", type);
    }
    
}
