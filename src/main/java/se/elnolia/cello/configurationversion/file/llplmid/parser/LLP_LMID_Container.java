/*
 * Holds a main subrack number and up to two core MP slot numbers, with -1 marking a value that is
 * not set. The constructors treat 65535 as an absent slot and never store it as a slot, and when
 * only one slot is present it always ends up in slot A.
 */
package se.elnolia.cello.configurationversion.file.llplmid.parser;

public class LLP_LMID_Container
{
    private int coreMP_SlotA;
    private int coreMP_SlotB;
    
    
    private int mainSubrackNumber;
    
    
    public LLP_LMID_Container()
    {
        coreMP_SlotA = -1;
        coreMP_SlotB = -1;
        mainSubrackNumber = -1;
    }
    
    
    public LLP_LMID_Container( int theCoreMP_SlotA, int theMainSubrackNumber )
    {
        coreMP_SlotA = -1;
        coreMP_SlotB = -1;
        mainSubrackNumber = -1;
        
        if ( theCoreMP_SlotA != 65535 )
        {
            coreMP_SlotA = theCoreMP_SlotA;
        }
        
        // The subrack number is stored as given, with no 65535 check.
        mainSubrackNumber = theMainSubrackNumber;        
    }
    
    
    /**
     * For example (65535, 7, 2) gives slot A 7, slot B -1 and subrack 2, while (3, 65535, 2) gives
     * slot A 3 and slot B -1; slot B is set only when both slots are present.
     */
    public LLP_LMID_Container( int theCoreMP_SlotA, int theCoreMP_SlotB, int theMainSubrackNumber )
    {
        coreMP_SlotA = -1;
        coreMP_SlotB = -1;
        mainSubrackNumber = -1;
        
        
        if ( ( theCoreMP_SlotA != 65535 ) &&
             ( theCoreMP_SlotB != 65535 ) )
        {
            coreMP_SlotA = theCoreMP_SlotA;
            coreMP_SlotB = theCoreMP_SlotB;
        }
        else if ( theCoreMP_SlotA != 65535 )
        {
            coreMP_SlotA = theCoreMP_SlotA;
        }
        else if ( theCoreMP_SlotB != 65535 )
        {
            coreMP_SlotA = theCoreMP_SlotB;
        }
        
        mainSubrackNumber = theMainSubrackNumber;
    }
    
    
    
    


    
    public int getCoreMP_SlotA()
    {
        return coreMP_SlotA;
    }
    
    
    
    public int getCoreMP_SlotB()
    {
        return coreMP_SlotB;
    }
    

    
    
    public int getMainSubrackNumber()
    {
        return mainSubrackNumber;
    }
    
    
    
    public String toString()
    {
        return "\n\txoreMP_SlotA: " + coreMP_SlotA + 
               "\n\tcoreMP_SlotB: " + coreMP_SlotB + 
               "\n\tmainSubrackNumber: " + mainSubrackNumber;
    }


}// End of LLP_LMID_Container
