/*
 * Compares, subrack by subrack, the plug-in units recorded in a master armament information
 * against those of a second one, and sorts the outcome into an HW_ConfigurationDiffInformation.
 * getHardwareCompatibilityInfo creates a fresh result and passes it to checkSrNumber, which walks
 * the master's SR numbers. An SR present on both sides goes through compareConfiguration to
 * checkSlots, where each master slot is classed as matching, compatible, incompatible or missing.
 * An SR absent from the compared side goes to addToNotMatchingSubrack. The verifier keeps no state
 * between calls, and failures inside the comparison reach the caller as a VerifyException.
 */
package se.elnolia.cello.configurationversion.verify.hwconfiguration;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ArmamentInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvArmaInfo;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Compares the hardware configuration of two armament informations.
 */
public class HW_ConfigurationVerifier
{
    /**
     * Constructor.
     */
    public HW_ConfigurationVerifier()
    {
    }

    /**
     * The method returns diff information.
     * 
     * @param aMasterCV_ArmamentInformation
     * @param aCV_ArmamentInformationToBeCompared
     * @return HW_ConfigurationDiffInformation
     */
    public HW_ConfigurationDiffInformation getHardwareCompatibilityInfo(CV_ArmamentInformation aMasterCV_ArmamentInformation,
                                                                        CV_ArmamentInformation aCV_ArmamentInformationToBeCompared) throws VerifyException
    {
        // The guard means the argument strings are only built when level 23 tracing is enabled.
        if(Trace.valid( getClass(),  23 ))
        {
            Trace.debug( getClass(), 23,
                         "getHardwareCompatibilityInfo(CV_ArmamentInformation aMasterCV_ArmamentInformation, CV_ArmamentInformation aCV_ArmamentInformationToBeCompared)",
                         "aMasterCV_ArmamentInformation: " + aMasterCV_ArmamentInformation + "\n\taCV_ArmamentInformationToBeCompared: " + aCV_ArmamentInformationToBeCompared);
        }

        try
        {
            // A new result object is created for each call and filled in place by the helpers
            // below. It is returned only if the whole comparison finishes, so a caller never
            // receives a partly filled diff.
            HW_ConfigurationDiffInformation theHWConfDiffInfo = new HW_ConfigurationDiffInformation();
            checkSrNumber(aMasterCV_ArmamentInformation, aCV_ArmamentInformationToBeCompared, theHWConfDiffInfo);
            return theHWConfDiffInfo;
        }
        catch(ConfigurationVersionException ce)
        {
            // A ConfigurationVersionException is rewrapped without an error log. Only its toString
            // text is carried over; the original exception is not chained as a cause.
            throw new VerifyException(ce.toString());
        }
        catch(Throwable aThrowable)
        {
            // Any other Throwable, including a VerifyException raised by the helpers, is logged at
            // error level and then rewrapped the same way.
            Trace.error( getClass(), "getHardwareCompatibilityInfo(CV_ArmamentInformation aMasterCV_ArmamentInformation, CV_ArmamentInformation aCV_ArmamentInformationToBeCompared)", "Exception caught," + aThrowable);
            throw new VerifyException(aThrowable.toString());
        }
    }

    /**
     * Forwards one shared SR's two slot collections to checkSlots, and turns anything thrown there
     * into a logged VerifyException.
     */
    private void compareConfiguration(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo) throws VerifyException
    {
        if(Trace.valid( getClass(), 20 ))
        {
            Trace.debug( getClass(),  20,
                         "compareConfiguration(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                         "aMasterCelloCvArmaInfo: " + aMasterCelloCvArmaInfo + "\n\taComparedCvArmaInfo: " + aComparedCvArmaInfo + "\n\taSrNumber: " + aSrNumber);
        }

        try
        {
            // If the master has no slots for this SR, checkSlots is skipped, so this SR adds no
            // SubrackInformation to either list of the result.
            if(aMasterCelloCvArmaInfo.isEmpty() == false)
            {
                checkSlots(aMasterCelloCvArmaInfo, aComparedCvArmaInfo, aSrNumber, aTheHWConfDiffInfo);
            }
        }
        catch(Throwable aThrowable)
        {
            Trace.error( getClass(), "compareConfiguration(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)", "Exception caught,\n\taMasterCelloCvArmaInfo: " + aMasterCelloCvArmaInfo + "\n\taComparedCvArmaInfo: " + aComparedCvArmaInfo + "\n\taSrNumber: " + aSrNumber, aThrowable);
            // This also catches the VerifyException thrown by checkSlots, so the message that goes
            // up becomes the toString of that inner exception.
            throw new VerifyException(aThrowable.toString());
        }
    }

    /**
     * Compare SRs. SRs of the master which are not found in the compared configuration are added as not matching.
     * 
     * @param aMasterCV_ArmamentInformation
     * @param aCV_ArmamentInformationToBeCompared
     * @param aTheHWConfDiffInfo
     * @throws VerifyException
     */
    private void checkSrNumber(CV_ArmamentInformation aMasterCV_ArmamentInformation, CV_ArmamentInformation aCV_ArmamentInformationToBeCompared, HW_ConfigurationDiffInformation aTheHWConfDiffInfo) throws VerifyException
    {
        if(Trace.valid( getClass(), 23 ))
        {
            Trace.debug( getClass(),  23,
                         "checkSrNumber(CV_ArmamentInformation aMasterCV_ArmamentInformation, CV_ArmamentInformation aCV_ArmamentInformationToBeCompared, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                         "aMasterCV_ArmamentInformation: " + aMasterCV_ArmamentInformation + "\n\taCV_ArmamentInformationToBeCompared: " + aCV_ArmamentInformationToBeCompared + "\n\taTheHWConfDiffInfo: " + aTheHWConfDiffInfo);
        }

        // Retrieve the SR numbers of the master
        Collection theSrNumbers = aMasterCV_ArmamentInformation.getSrNumbers();
        Collection comparedSrNumbers = null;
        // The iteration order of the master's SR numbers decides the order of the
        // SubrackInformation entries in both result lists.
        Iterator iSrNumber = theSrNumbers.iterator();

        // Only the master's SR numbers are visited, so an SR that exists only in the compared
        // configuration leaves no trace in the result.
        while(iSrNumber.hasNext())
        {
            Integer theSrNumber = (Integer) iSrNumber.next();

            // The presence of the master's SR on the compared side decides whether the slots are
            // compared one by one or the whole subrack is reported as not matching.
            if(aCV_ArmamentInformationToBeCompared.containsSrNumber(theSrNumber))
            {
                // Found a matching SR, going to compare.
                if(Trace.valid( getClass(), 22 ))
                {
                    Trace.debug( getClass(),  22,
                                 "checkSmn(CV_ArmamentInformation aMasterCV_ArmamentInformation, CV_ArmamentInformation aCV_ArmamentInformationToBeCompared, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                 "Same srNumber found, going to check configuration. ");
                }

                // Both collections belong to the same SR number, so checkSlots pairs slots within
                // one subrack only.
                Collection masterCelloCvArmaInfo = aMasterCV_ArmamentInformation.getCelloCvArmaInfo(theSrNumber);
                Collection comparedCvArmaInfo = aCV_ArmamentInformationToBeCompared.getCelloCvArmaInfo(theSrNumber);

                // Compare the two configurations. compareConfiguration will add the result to theHWConfDiffInfo.
                compareConfiguration(masterCelloCvArmaInfo, comparedCvArmaInfo, theSrNumber, aTheHWConfDiffInfo);
            }
            else
            {
                if(Trace.valid( getClass(), 22 ))
                {
                    Trace.debug( getClass(),  22,
                                 "checkSmn(CV_ArmamentInformation aMasterCV_ArmamentInformation, CV_ArmamentInformation aCV_ArmamentInformationToBeCompared, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                 "srNumber not found in master armament information. ");
                }

                // The SR has no counterpart, so every master slot in it is recorded as having no
                // PIU, in a subrack placed in notMatchingSubracks.
                addToNotMatchingSubrack(aMasterCV_ArmamentInformation, theSrNumber, aTheHWConfDiffInfo);
            }
        }
    }

    /**
     * Check difference in slots.
     * 
     * @param aMasterCelloCvArmaInfo
     * @param aComparedCvArmaInfo
     * @param aSrNumber
     * @param aTheHWConfDiffInfo
     * @throws VerifyException
     */
    private void checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo) throws VerifyException
    {
        if(Trace.valid( getClass(), 20 ))
        {
            Trace.debug( getClass(),  20,
                         "(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                         "aMasterCelloCvArmaInfo: " + aMasterCelloCvArmaInfo + "\n\taComparedCvArmaInfo: " + aComparedCvArmaInfo + "\n\taSrNumber: " + aSrNumber);
        }

        // One SubrackInformation is built per SR and is appended to matchingSubracks at the end of
        // the try block, whatever the individual slots turned out to be. If an exception occurs,
        // it is not added.
        SubrackInformation theSubrackInformation = new SubrackInformation(aSrNumber.intValue());

        try
        {
            String masterProductNumber = null;
            String masterProductRevision = null;

            MasterSlotInformation theMasterSlotInformation = null;
            ComparedSlotInformation theComparedSlotInformation = null;

            boolean sameSlot = false;
            boolean isCompatible = false;
            boolean isMatching = false;
            // missingSlot starts true and is not reassigned in this method. So the missing-slot
            // branch below is taken whenever the scan ends without a same-numbered compared slot.
            boolean missingSlot = true;

            int theMasterSlotNumber = 0;

            // For each slot in master ...
            for(Iterator iMasterEntry = aMasterCelloCvArmaInfo.iterator(); iMasterEntry.hasNext();)
            {
                // Reset compare properties
                sameSlot = false;
                // The flags are reset for each master slot so that the previous slot's outcome
                // does not carry over into this one.
                isCompatible = false;
                isMatching = false;

                // Reset iterator
                Iterator iComparedEntry = aComparedCvArmaInfo.iterator();

                // Retrieve properties
                CelloCvArmaInfo theMasterCvArmaInfo = (CelloCvArmaInfo) iMasterEntry.next();
                theMasterSlotNumber = theMasterCvArmaInfo.getSlotNumber();
                // The catch below covers any InvalidProductRevisionFormatException raised in this
                // block and converts it to a VerifyException.
                ProductNumberAndRevision theMasterProductNumberAndRevision = new ProductNumberAndRevision(theMasterCvArmaInfo.getProductNumber(), theMasterCvArmaInfo.getProductRevision());
                int theMasterPiuRole = theMasterCvArmaInfo.getPiuRole();

                // This master-only record is what gets stored for an exact match or a missing
                // slot.
                theMasterSlotInformation = new MasterSlotInformation(theMasterSlotNumber, theMasterProductNumberAndRevision, theMasterPiuRole);

                // For each slot in compared ...
                while(iComparedEntry.hasNext())
                {
                    // Retrieve properties
                    CelloCvArmaInfo theComparedCvArmaInfo = (CelloCvArmaInfo) iComparedEntry.next();
                    int theComparedSlotNumber = theComparedCvArmaInfo.getSlotNumber();
                    ProductNumberAndRevision theComparedProductNumberAndRevision = new ProductNumberAndRevision(theComparedCvArmaInfo.getProductNumber(), theComparedCvArmaInfo.getProductRevision());
                    int theComparedPiuRole = theComparedCvArmaInfo.getPiuRole();

                    // A ComparedSlotInformation is built for every compared entry scanned, paired
                    // with the current master product data and role. Every same-slot branch breaks
                    // at once, so when sameSlot ends true this variable holds the same-numbered
                    // entry.
                    theComparedSlotInformation = new ComparedSlotInformation(theComparedSlotNumber, theMasterProductNumberAndRevision, theComparedProductNumberAndRevision, theMasterPiuRole, theComparedPiuRole);

                    // Get data for the log
                    masterProductNumber = theMasterProductNumberAndRevision.productNumber;
                    // The master strings also feed the short-revision and wildcard checks below,
                    // not only the log.
                    masterProductRevision = theMasterProductNumberAndRevision.revision;

                    String comparedProductNumber = theComparedProductNumberAndRevision.productNumber;
                    String comparedProductRevision = theComparedProductNumberAndRevision.revision;

                    if(Trace.valid( getClass(), 22 ))
                    {
                        Trace.debug( getClass(),  22,
                                     "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo) ",
                                     "theMasterSlotNumber: " + theMasterSlotNumber + "\n\tmasterProdNr: " + masterProductNumber + "\n\tmasterProdRev: " + masterProductRevision + "\n\ttheComparedSlotNumber: " + theComparedSlotNumber + "\n\tcomparedProdNr: " + comparedProductNumber + "\n\tcomparedProdRev: " + comparedProductRevision);
                    }

                    // Slot number (check the masterSlot exists in the comparedConfig)
                    if(theMasterSlotNumber != theComparedSlotNumber)
                    {
                        // A different slot number means the scan continues. sameSlot can only end
                        // true if the loop breaks on a same-numbered entry.
                        sameSlot = false;
                        isCompatible = false;
                    }
                    else
                    {
                        // The slot is present in both configurations.
                        sameSlot = true;

                        // Check product number and revision; distinguish exact, compatible and incompatible PIUs.
                        if(theMasterProductNumberAndRevision.equals(comparedProductNumber, comparedProductRevision) == true)
                        {
                            // The exact test is made on the master object, using the compared
                            // number and revision strings.
                            isMatching = true;
                            break; // Match found (and same slot), so no need to continue searching
                        }
                        else if(theComparedProductNumberAndRevision.equalsShortRevision(masterProductNumber, masterProductRevision) == true)
                        {
                            // Compatible: the short revision matches
                            isCompatible = true;
                            // The short-revision test runs the other way round: it is made on the
                            // compared object, using the master's strings.
                            break;
                        }
                        else if(theComparedProductNumberAndRevision.equalsWildcardRevision(masterProductNumber, masterProductRevision) == true)
                        {
                            // Compatible: the wildcard revision matches
                            isCompatible = true;
                            // The wildcard test also runs on the compared object with the master's
                            // strings, and is only reached when the exact and short-revision tests
                            // fail.
                            break;
                        }
                        else
                        {
                            // The same slot but the product numbers were not matching.
                            isCompatible = false;
                            // Breaking here means the first compared entry with this slot number
                            // decides the outcome, and any later entry with the same number is
                            // never examined.
                            break;
                        }
                    }
                }

                // Conclusion, based on the above tree-branch.
                if(Trace.valid( getClass(), 22 ))
                {
                    Trace.debug( getClass(),  22,
                                 "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                 "sameSlot: " + sameSlot + "\n\tisCompatible: " + isCompatible + "\n\tisMatching: " + isMatching + "\n\tmissingSlot: " + missingSlot);
                }

                // Branches are checked in the order match, compatible, missing, incompatible. For
                // example, with master slots {1,3} and compared slots {1,2}, slot 3 scans both
                // compared entries without finding its number, so sameSlot stays false and it
                // lands in slotsWithNoPIUs.
                if(sameSlot == true && isMatching == true)
                {
                    // Found a matching PIU
                    theSubrackInformation.slotsWithMatchingPIUs.add(theMasterSlotInformation);
                    if(Trace.valid( getClass(), 20 ))
                    {
                        Trace.debug( getClass(),  20,
                                     "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                     "Exact match found: " + theMasterSlotInformation + "\n\tadding to slotsWithMatchingPIUs: " + theSubrackInformation.slotsWithMatchingPIUs.toString());
                    }
                }
                else if(sameSlot == true && isCompatible == true)
                {
                    // For a compatible PIU the ComparedSlotInformation is stored, so the product
                    // data of both sides stays available to the reader.
                    theSubrackInformation.slotsWithCompatiblePIUs.add(theComparedSlotInformation);
                    if(Trace.valid( getClass(), 20 ))
                    {
                        Trace.debug( getClass(),  20,
                                     "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                     "compatible PIU found. Master slotInfo: " + theMasterSlotInformation + "\n\tCompared slotInfo: " + theComparedSlotInformation + "\n\tadding to slotsWithCompatiblePIUs: " + theSubrackInformation.slotsWithCompatiblePIUs.toString());
                    }
                }
                else if(sameSlot == false && missingSlot == true)
                {
                    // A missing slot stores only the master record, because there is no compared
                    // data for that slot.
                    theSubrackInformation.slotsWithNoPIUs.add(theMasterSlotInformation);
                    if(Trace.valid( getClass(), 20 ))
                    {
                        Trace.debug( getClass(),  20,
                                     "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                     "Missing slots found. Master slotInfo: " + theMasterSlotInformation + "\n\tadding to slotsWithNoPIUs: " + theSubrackInformation.slotsWithNoPIUs.toString());
                    }
                }
                else if(sameSlot == true && isCompatible == false)
                {
                    // An incompatible PIU stores the compared record, carrying both the master and
                    // the compared product data.
                    theSubrackInformation.slotsWithIncompatiblePIUs.add(theComparedSlotInformation);
                    if(Trace.valid( getClass(), 20 ))
                    {
                        Trace.debug( getClass(),  20,
                                     "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                                     "Incompatible PIU found. Master slotInfo: " + theMasterSlotInformation + "\n\tCompared slotInfo: " + theComparedSlotInformation + "\n\tadding to slotsWithIncompatiblePIUs: " + theSubrackInformation.slotsWithIncompatiblePIUs.toString());
                    }
                }
            }
            // Add for this subrack
            aTheHWConfDiffInfo.matchingSubracks.add(theSubrackInformation);
        }
        catch(InvalidProductRevisionFormatException ipe)
        {
            if(Trace.valid( getClass(), 20 ))
            {
                Trace.debug( getClass(),  20,
                             "checkSlots(Collection aMasterCelloCvArmaInfo, Collection aComparedCvArmaInfo, Integer  aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                             "aMasterSubrackInfoContainer: " + aMasterCelloCvArmaInfo + "\ntaComparedSubrackInfoContainer: " + aComparedCvArmaInfo + "\n\taSrNumber: " + aSrNumber);
            }
            // Only the toString text is kept. compareConfiguration then wraps this exception
            // again.
            throw new VerifyException(ipe.toString());
        }
    }

    /**
     * If no match is found for the master SR, add it to the notMatchingSubracks part of HW_ConfigurationDiffInformation.
     * 
     * @param aMasterCV_ArmamentInformation
     * @param aSrNumber
     * @param aTheHWConfDiffInfo
     */
    private void addToNotMatchingSubrack(CV_ArmamentInformation aMasterCV_ArmamentInformation, Integer aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)
    {
        if(Trace.valid( getClass(), 20 ))
        {
            Trace.debug( getClass(),  20,
                         "addToNotMatchingSubrack(CV_ArmamentInformation aMasterCV_ArmamentInformation, Integer aSrNumber, HW_ConfigurationDiffInformation aTheHWConfDiffInfo)",
                         "aMasterCV_ArmamentInformation: " + aMasterCV_ArmamentInformation + "\n\taSrNumber: " + aSrNumber);
        }

        // Create the new subrackInformation for this SR
        SubrackInformation theNotMatchingSubrackInformation = new SubrackInformation(aSrNumber.intValue());

        // These hold the current master slot's data; they are refilled on each pass of the loop
        // below.
        int theMasterSlotNumber = 0;
        ProductNumberAndRevision theMasterProductNumberAndRevision = null;
        int theMasterPiuRole = -1;
        MasterSlotInformation theMasterSlotInformation = null;

        // Get entries for this SR number from the CelloCvArmaInfo object
        Collection theMasterCelloCvArmaInfoForThisSrNumber = aMasterCV_ArmamentInformation.getCelloCvArmaInfo(aSrNumber);

        // For each slot in master (basic config), create SlotInformation from its data.
        for(Iterator iMasterEntry = theMasterCelloCvArmaInfoForThisSrNumber.iterator(); iMasterEntry.hasNext();)
        {
            // Retrieve properties
            CelloCvArmaInfo theMasterCelloCvArmaInfo = (CelloCvArmaInfo) iMasterEntry.next();
            theMasterSlotNumber = theMasterCelloCvArmaInfo.getSlotNumber();
            theMasterProductNumberAndRevision = new ProductNumberAndRevision(theMasterCelloCvArmaInfo.getProductNumber(), theMasterCelloCvArmaInfo.getProductRevision());
            theMasterPiuRole = theMasterCelloCvArmaInfo.getPiuRole();

            // Each master slot becomes a master-only record, and only slotsWithNoPIUs is filled
            // for this subrack.
            theMasterSlotInformation = new MasterSlotInformation(theMasterSlotNumber, theMasterProductNumberAndRevision, theMasterPiuRole);

            // Add the MasterSlotInformation to the SubrackInformation
            theNotMatchingSubrackInformation.slotsWithNoPIUs.add(theMasterSlotInformation);
        }

        // The subrack is added even when the master has no slots for it, leaving an empty entry.
        // This differs from the shared-SR path, which adds nothing for an empty master collection.
        aTheHWConfDiffInfo.notMatchingSubracks.add(theNotMatchingSubrackInformation);
    }
}
