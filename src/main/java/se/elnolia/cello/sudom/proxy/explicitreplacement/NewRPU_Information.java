/*
 * Adds a reverse-relations flag to RPU_BaseInformation and appends its value on a new tab-indented
 * line after the base class's toString text.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

public class NewRPU_Information extends RPU_BaseInformation {
    
    /**
     * Public and mutable; the one-argument constructor leaves it false.
     */
    public boolean isReverseRelations = false;
    
    public NewRPU_Information(String name){
        super(name);
    }

    public NewRPU_Information(String name, boolean isReverseRelations){
        super(name);
        this.isReverseRelations = isReverseRelations;
    }
    
    public String toString(){
        StringBuffer theStringBuffer = new StringBuffer();
        theStringBuffer.append(super.toString());
        theStringBuffer.append("\n\tisReverseRelations: "+isReverseRelations);
        return theStringBuffer.toString();
    }
}
