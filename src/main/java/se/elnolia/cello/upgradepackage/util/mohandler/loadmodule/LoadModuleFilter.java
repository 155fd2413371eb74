/*
 * Accepts managed objects of type LoadModule whose product number and revision match the two
 * strings held by the filter. The comparison rule depends on the load module handler: when it
 * reports SU_5 support, the optional product fields are compared with String.equals. Otherwise the
 * plain fields go through StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase. Any Throwable
 * raised inside the check is traced and treated as no match. setProdNoAndRev swaps the pair so
 * that one filter can be reused for another lookup.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFilter;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LoadModuleFilter implements MoFilter
{
    /**
     * Expected values. On the SU_5 path equals is called on them, so a null here raises an
     * exception that the catch block turns into a rejection.
     */
    private String myProdNo = null;
    private String myProdRev = null;
    /**
     * Queried on every accept call to choose the comparison rule; it is never replaced after
     * construction.
     */
    private LoadModuleMO_HandlerInterface myLoadModuleMO_HandlerInterface = null;

    public LoadModuleFilter(String aProdNo, String aProdRev,
                            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)
    {
        myProdNo = aProdNo;
        myProdRev = aProdRev;
        myLoadModuleMO_HandlerInterface = aLoadModuleMO_HandlerInterface;
    }

    /**
     * Before re-using an object of this class myProdNoAndRev have to be set.
     *
     * @param aProdNo
     * @param aProdRev
     */
    public void setProdNoAndRev(String aProdNo, String aProdRev)
    {
        myProdNo = aProdNo;
        myProdRev = aProdRev;
    }


    public boolean accept( ManagedObject aMo )
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug
            (
                getClass(),
                20,
                "accept( ManagedObject aMo )",
                "aMo: " + aMo
            );
        }
        
        try
        {
            // Null objects and objects of any other type are rejected before the casts to
            // LoadModuleMoSU_Access below.
            if( aMo == null )
            {
                return false;
            }
            else if( !"LoadModule".equals( aMo.getType() ))
            {
                return false;
            }

            // If the version query itself throws, the catch block reports the object as not
            // matching.
            if( myLoadModuleMO_HandlerInterface.isSU_VersionSupported("SU_5") )
            {
                // The comparison is exact and case-sensitive, so an expected value of CXC123
                // rejects an MO value of cxc123. The expected value is the receiver, so a null
                // optional value from the MO just gives false.
                if( !myProdNo.equals( ((LoadModuleMoSU_Access)aMo).getProductNumberOpt(null) ) )
                {
                    return false;
                }
                else if( !myProdRev.equals( ((LoadModuleMoSU_Access)aMo).getProductRevisionOpt(null) ) )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                // The fields read here differ from the SU_5 branch: getProductNumber and
                // getProductRevision instead of their Opt variants.
                if( !StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase
                    (
                        myProdNo,
                        ((LoadModuleMoSU_Access)aMo).getProductNumber(null)
                    )
                )
                {
                    return false;
                }
                else if( !StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase
                         (
                             myProdRev,
                             ((LoadModuleMoSU_Access)aMo).getProductRevision(null)
                         )
                )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }

        }
        catch( Throwable aThrowable )
        {
            // Also covers a ClassCastException from an MO whose type is LoadModule but that is not
            // a LoadModuleMoSU_Access; the filter answers false instead of propagating it.
            Trace.error(getClass(),"accept(ManagedObject aMo)","Throwable caught (assuming no match): ",aThrowable);
            return false;
        }
    }

    public String toString()
    {
        // Gives the pair as number, space, revision, matching what trace output shows for the
        // filter.
        return myProdNo + " " + myProdRev;
    }
}
