/*
 * Adds only a name constructor to RPU_BaseInformation; toString defers entirely to the base.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

public class OldRPU_Information extends RPU_BaseInformation {
    
    public OldRPU_Information(String name){
        super(name);
    }

    public String toString(){
        return super.toString();
    }


}
