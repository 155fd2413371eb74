/*
 * Collects PM data records, each keyed by a fro id, and turns them into MeasuredData rows for
 * measurement queries. Records are added with addPmData, then send hands an ActionEvent whose
 * source is this object to the owning GenericPmFroProxy. The query methods pick records either
 * from a list of distinguished names or by matching an MO type through a list of proxies. They
 * split the records by counter activation where that applies, and build MeasuredDataUpdatable
 * results through addMeasuredValues or addMeasuredValuesForHighCapPM. The proxy supplies MO type
 * support, tag translation and the ordinary counter subset, while MoRepository supplies the
 * managed objects for lookups and MI attribute values.
 */
package se.elnolia.cello.pmapp.fropxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.pmapp.ExtendedMoTypeHandler;
import se.elnolia.cello.pmapp.GenPmMao;
import se.elnolia.cello.pmapp.MiAttributeHandler;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.pmapp.ProxyAdapter;
import se.elnolia.cello.pms.generic.MeasuredData;
import se.elnolia.cello.pms.generic.MeasuredDataUpdatable;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.thread.ActionEvent;

/**
 * Each instance is bound to one proxy for its whole life, and records are only ever appended to
 * it, never removed.
 */
public class PmIndicationEvent implements PmEvent {

    /**
     * Records in the order addPmData received them; findPmDataStruct scans from the front, so when
     * two records share a fro id the one added first wins.
     */
    private List pmDataArray = new ArrayList();

    /**
     * Set only by the constructor; used for type support checks, tag translation, ordinary counter
     * names and as the receiver of send.
     */
    private GenericPmFroProxy pmFroProxy = null;

    public PmIndicationEvent(GenericPmFroProxy pmFroProxy) {
        this.pmFroProxy = pmFroProxy;
    }

    /**
     * No null check is made here; a null record would make findPmDataStruct throw a
     * NullPointerException when the scan reaches it.
     */
    public void addPmData(CelloMaoFroPmDataStruct pmData) {
        pmDataArray.add(pmData);
    }

    public void send() {
        // The proxy gets a fresh event from getActionEvent, whose source is this object, so it can
        // reach the records and the query methods.
        pmFroProxy.actionPerformed(this.getActionEvent());
    }

    /**
     * Returns null when any name has an unsupported MO type, when a fro id cannot be derived, or
     * when no existing MO has a record. Otherwise returns up to two entries, the active group
     * first and then the inactive group.
     */
    public MeasuredData[] getMeasuredDataForMo(String[] counterNames, String[] distinguishedNames, MiAttributeHandler miAttributeHandler) {
        List measuredDataList = new ArrayList();
        MeasuredData measuredData = null;
        List activeDNs = new ArrayList();
        List inactiveDNs = new ArrayList();
        List activePmData = new ArrayList();
        List inactivePmData = new ArrayList();

        ManagedObject mao = null;
        CelloMaoFroPmDataStruct pmData = null;

        boolean moundFound = false;

        // A single unsupported MO type aborts the whole call with null and discards the names
        // already classified.
        for (int id = 0; id < distinguishedNames.length; id++) {
            if (!pmFroProxy.supportsMoType(Mo2FroIdTranslator
                    .extractMoTypeFromDistinguishedName(distinguishedNames[id]))) {
                return null;
            }

            // The extended MO type inside the name is replaced by its base type, because the
            // repository is searched by the base-type name; the fro id below is still derived from
            // the name exactly as given.
            String distinguishedName = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(
                    ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(
                            Mo2FroIdTranslator
                            .extractMoTypeFromDistinguishedName(
                            distinguishedNames[id])),
                            distinguishedNames[id]);

            mao = MoRepository.instance().lookup(distinguishedName);

            if (mao != null) {
                try {
                    // getFroId may throw GenericPmFroProxyException, which turns the whole call
                    // into null. A null record is still put into a group below, and
                    // updateMeasuredData later skips it.
                    pmData = this.findPmDataStruct(Mo2FroIdTranslator.getFroId(distinguishedNames[id]));

                    if (pmData != null) {
                        moundFound = true;
                    }

                    try {
                        // An MO without the PDF activation attribute always counts as active; one
                        // with it is active only when getCounterActivation(null) returns true.
                        boolean hasPdfActivationAttribute = ((GenPmMao) mao).hasPdfActivationAttribute();
                        boolean isCounterActive = true;
                        if(hasPdfActivationAttribute)
                            isCounterActive = ((GenPmMao) mao).getCounterActivation(null);
                        
                        if (hasPdfActivationAttribute == false || (isCounterActive == true)) {
                            // The name and its record go into parallel lists at the same position,
                            // so index i of the name list matches index i of the record list.
                            activeDNs.add(distinguishedNames[id]);
                            activePmData.add(pmData);
                        } else if ((hasPdfActivationAttribute == true) && (isCounterActive == false)) {
                            inactiveDNs.add(distinguishedNames[id]);
                            inactivePmData.add(pmData);
                        }
                    } catch (PmAppException e) {
                        // A failed activation read only logs the error; this name is left out of
                        // both groups and the loop goes on with the next one.
                        MessageLog.traceError(this.getClass(),
                                "getMeasuredDataForMo failed for " + distinguishedNames[id], e);
                    } catch (MoAccessException e) {
                        MessageLog.traceError(this.getClass(),
                                "getMeasuredDataForMo failed for " + distinguishedNames[id], e);
                    }


                } catch (GenericPmFroProxyException e) {
                    MessageLog.traceError(this.getClass(),
                            "getMeasuredDataForMo() failed.", e);
                    return null;
                }
            } else {
                // A name missing from the repository is traced at level 5 and skipped, so it never
                // gets a row.
                MessageLog.trace(5, this.getClass(),
                        "getMeasuredDataForMo(): " + distinguishedName + " doesn't exist");
            }
        }

        // Only a name that exists in the repository and has a record sets the flag; if no name
        // does, the result is null rather than an empty array.
        if (!moundFound) {
            return null;
        }

        if (activeDNs.size() > 0) {
            String activeDNArray[] = new String[activeDNs.size()];
            activeDNs.toArray(activeDNArray);
            CelloMaoFroPmDataStruct activePmDataArray[] = new CelloMaoFroPmDataStruct[activePmData.size()];
            activePmData.toArray(activePmDataArray);

            // All requested counters are reported for MOs whose counters are active.
            measuredData = addMeasuredValues(counterNames, activeDNArray, activePmDataArray, miAttributeHandler);

            if (measuredData != null) {
                measuredDataList.add(measuredData);
            }
        }

        if (inactiveDNs.size() > 0) {
            String inactiveDNArray[] = new String[inactiveDNs.size()];
            inactiveDNs.toArray(inactiveDNArray);
            CelloMaoFroPmDataStruct inactivePmDataArray[] = new CelloMaoFroPmDataStruct[inactivePmData.size()];
            inactivePmData.toArray(inactivePmDataArray);

            // Inactive MOs are reported with only the ordinary subset of counter names from the
            // proxy, so their MeasuredData has fewer columns than the active one.
            String ordinaryCounterNames[] = pmFroProxy.getOrdinaryCounterNames(counterNames);

            measuredData = addMeasuredValues(ordinaryCounterNames, inactiveDNArray, inactivePmDataArray, miAttributeHandler);

            if (measuredData != null) {
                measuredDataList.add(measuredData);
            }
        }

        // Entries are the active group first and then the inactive one; the array is empty when
        // every activation read failed.
        return (MeasuredData[])measuredDataList.toArray(
                new MeasuredData[measuredDataList.size()]);
    }

    /**
     * Follows the same lookup steps as getMeasuredDataForMo, but with no activation split: every
     * name found in the repository goes into one group, which yields MI attribute values only.
     */
    public MeasuredData[] getHighCapPMMeasuredDataForMo(String[] counterNames, String[] distinguishedNames, MiAttributeHandler miAttributeHandler) {
        List measuredDataList = new ArrayList();
        MeasuredData measuredData = null;
        List diffZdns = new ArrayList();
        List zFPMData = new ArrayList();
        ManagedObject mao = null;
        CelloMaoFroPmDataStruct pmData = null;
        boolean moundFound = false;
        for (int id = 0; id < distinguishedNames.length; id++) {
            // An unsupported MO type for any name returns null for the whole call.
            if (!pmFroProxy.supportsMoType(Mo2FroIdTranslator
                    .extractMoTypeFromDistinguishedName(distinguishedNames[id]))) {
                return null;
            }

            String distinguishedName = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(
                    ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(
                            Mo2FroIdTranslator
                            .extractMoTypeFromDistinguishedName(
                            distinguishedNames[id])),
                            distinguishedNames[id]);

            mao = MoRepository.instance().lookup(distinguishedName);

            if (mao != null) {
                try {

                    pmData = this.findPmDataStruct(Mo2FroIdTranslator.getFroId(distinguishedNames[id]));
                    
                    if (pmData != null)
                        moundFound = true;

                    // The record may be null here; updateMeasuredDataForHighCapPM skips such
                    // entries.
                    diffZdns.add(distinguishedNames[id]);
                    zFPMData.add(pmData);
                } catch (GenericPmFroProxyException e) {
                    MessageLog.traceError(this.getClass(),
                            "getHighCapPMMeasuredDataForMo() failed.", e);
                    return null;
                }
            } else {
                MessageLog.trace(5, this.getClass(),
                        "getHighCapPMMeasuredDataForMo(): " + distinguishedName + " doesn't exist");
            }
        }

        if (!moundFound) {
            return null;
        }

        if (diffZdns.size() > 0) {
            String highCapZDNArray[] = new String[diffZdns.size()];
            diffZdns.toArray(highCapZDNArray);
            CelloMaoFroPmDataStruct highCapPmDtaArray[] = new CelloMaoFroPmDataStruct[zFPMData.size()];
            zFPMData.toArray(highCapPmDtaArray);

            // Returns null when miAttributeHandler is null, so the caller then gets an empty array
            // rather than null.
            measuredData = addMeasuredValuesForHighCapPM(highCapZDNArray, highCapPmDtaArray, miAttributeHandler);

            if (measuredData != null) {
                measuredDataList.add(measuredData);
            }
        }

        return (MeasuredData[])measuredDataList.toArray(
                new MeasuredData[measuredDataList.size()]);
    }

    /**
     * Selects records by MO type rather than by name: each record's fro id is resolved to an MO
     * through the proxies, and only MOs of the base type are kept. The activation split and the
     * null rules then follow getMeasuredDataForMo.
     */
    public MeasuredData[] getMeasuredDataForMoType(String[] counterNames, String moTypeExtended, List proxies, MiAttributeHandler miAttributeHandler) {
        // Support is checked against the extended type as passed in, while the MO match below uses
        // the base type.
        if (!pmFroProxy.supportsMoType(moTypeExtended)) {
            return null;
        }

        List measuredDataList = new ArrayList();
        MeasuredData measuredData = null;
        List activeDNs = new ArrayList();
        List inactiveDNs = new ArrayList();
        List activePmData = new ArrayList();
        List inactivePmData = new ArrayList();

        boolean moTypeFound = false;

        String moType = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moTypeExtended);

        try {
            // Iterates over this event's records, not over the repository, so only MOs that have a
            // record can appear in the result.
            Iterator iter = pmDataArray.iterator();
            CelloMaoFroPmDataStruct pmData;
            while (iter.hasNext()) {
                pmData = (CelloMaoFroPmDataStruct) iter.next();
                // Ask the proxies in turn until one knows the fro id
                ManagedObject mo = null;
                Iterator proxyIter = proxies.iterator();
                // Proxies are asked in list order and the first non-null MO wins; later proxies
                // are not consulted for that fro id.
                while (proxyIter.hasNext() && mo == null) {
                    mo = ((ProxyAdapter) proxyIter.next()).getMo(pmData.getFroId());
                }
                if (mo != null) {
                    // MO types are compared with the base type taken from moTypeExtended, so MOs
                    // of other types are silently ignored.
                    if (mo.getType().equals(moType)) {
                        moTypeFound = true;
                        // The extended type is put into the MO's local name; updateMeasuredData
                        // later replaces it with the base type again before the repository lookup
                        // and before the row is stored.
                        String distinguishedName = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(moTypeExtended, mo.getLocalDistinguishedName());
                        try {

                            boolean hasPdfActivationAttribute = ((GenPmMao) mo).hasPdfActivationAttribute();
                            boolean isCounterActive = true;
                            if(hasPdfActivationAttribute)
                                isCounterActive =((GenPmMao) mo).getCounterActivation(null);
                            // The activation rule is the same as in getMeasuredDataForMo: no
                            // attribute or an active counter means active, otherwise inactive.
                            if  (hasPdfActivationAttribute == false || (isCounterActive == true)) {
                                activeDNs.add(distinguishedName);
                                activePmData.add(pmData);
                            }

                            else if ((hasPdfActivationAttribute == true) && (isCounterActive == false)) {
                                inactiveDNs.add(distinguishedName);
                                inactivePmData.add(pmData);
                            }
                        } catch (PmAppException e) {
                            // A failed activation read logs the error and drops only this MO.
                            MessageLog.traceError(this.getClass(), "getMeasuredDataForMoType failed for " + distinguishedName, e);
                        } catch (MoAccessException e) {
                            MessageLog.traceError(this.getClass(), "getMeasuredDataForMoType failed for " + distinguishedName, e);
                        }
                    }
                } else {
                    // A record that no proxy can resolve is traced and left out.
                    MessageLog.trace(5, this.getClass(), "No ManagedObject found for froId=" + pmData.getFroId());
                }
            }

            // Null is returned only when no MO matched the type; matches that later fail their
            // activation read still count.
            if (!moTypeFound) {
                return null;
            }

            if (activeDNs.size() > 0) {
                String[] activeDN = new String[activeDNs.size()];
                activeDNs.toArray(activeDN);

                CelloMaoFroPmDataStruct[] attributeData = new CelloMaoFroPmDataStruct[activePmData.size()];
                activePmData.toArray(attributeData);

                measuredData = addMeasuredValues(counterNames, activeDN, attributeData, miAttributeHandler);

                if (measuredData != null) {
                    measuredDataList.add(measuredData);
                }
            }

            if (inactiveDNs.size() > 0) {
                String[] inactiveDN = new String[inactiveDNs.size()];
                inactiveDNs.toArray(inactiveDN);

                CelloMaoFroPmDataStruct[] attributeData = new CelloMaoFroPmDataStruct[inactivePmData.size()];
                inactivePmData.toArray(attributeData);

                // As in the per-name path, inactive MOs get only the ordinary counter subset.
                String[] ordinaryCounterNames = pmFroProxy.getOrdinaryCounterNames(counterNames);
                measuredData = addMeasuredValues(ordinaryCounterNames, inactiveDN, attributeData, miAttributeHandler);

                if (measuredData != null) {
                    measuredDataList.add(measuredData);
                }
            }


        } catch (GenericPmFroProxyException e) {
            // Any GenericPmFroProxyException raised inside the try discards everything collected
            // so far and returns null.
            MessageLog.traceError(this.getClass(),
                    "getMeasuredDataForMoType() failed. MoType=" + ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moTypeExtended), e);
            return null;
        }
        return (MeasuredData[]) measuredDataList.toArray(new MeasuredData[measuredDataList.size()]);

    }

    /**
     * Builds MI-attribute-only rows for every record whose MO, resolved through the proxies, has
     * the base type of moTypeExtended. There is no activation split.
     */
    public MeasuredData[] getHighCapPMMeasuredDataForMoType(String[] counterNames, String moTypeExtended, List proxies, MiAttributeHandler miAttributeHandler) {
        if (!pmFroProxy.supportsMoType(moTypeExtended)) {
            return null;
        }

        List measuredDataList = new ArrayList();
        MeasuredData measuredData = null;

        boolean moTypeFound = false;
        List activeDistinguishedNames = new ArrayList();
        List activePmData = new ArrayList();
        String moType = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moTypeExtended);
        try {
            for (Iterator iterator = pmDataArray.iterator(); iterator.hasNext();) {
                CelloMaoFroPmDataStruct pmData = (CelloMaoFroPmDataStruct) iterator.next();
                // Ask the proxies in turn until one knows the fro id
                ManagedObject mo = null;
                Iterator proxyIter = proxies.iterator();
                while (proxyIter.hasNext() && mo == null) {
                    // The first proxy that knows the fro id supplies the MO.
                    mo = ((ProxyAdapter) proxyIter.next()).getMo(pmData.getFroId());
                }
                if (mo != null) {
                    if (mo.getType().equals(moType)) {
                        moTypeFound = true;
                        String distinguishedName = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(moTypeExtended, mo.getLocalDistinguishedName());
                        activeDistinguishedNames.add(distinguishedName);
                        activePmData.add(pmData);
                    } else {
                        // A record of another MO type is skipped after a trace.
                        MessageLog.trace(5, this.getClass(), "mo.getType() not equal to moType...");
                        continue;
                    }
                } else {
                    MessageLog.trace(5, this.getClass(), "No ManagedObject found for froId=" + pmData.getFroId());
                }
            }

            // Null is returned when no record matched, whereas a match with no MI handler gives an
            // empty array.
            if (!moTypeFound) {
                MessageLog.trace(5, this.getClass(), "No pm data found");
                return null;
            }

            if (activeDistinguishedNames.size() > 0) {
                String[] activeDistinguishedNamesArray = new String[activeDistinguishedNames.size()];
                activeDistinguishedNames.toArray(activeDistinguishedNamesArray);

                CelloMaoFroPmDataStruct[] activePmDataArray = new CelloMaoFroPmDataStruct[activePmData.size()];
                activePmData.toArray(activePmDataArray);
                // Returns null without an MI attribute handler, leaving the list empty.
                measuredData = addMeasuredValuesForHighCapPM(activeDistinguishedNamesArray, activePmDataArray, miAttributeHandler);
                if (measuredData != null) {
                    measuredDataList.add(measuredData);
                }
            }


        } catch (GenericPmFroProxyException e) {
            MessageLog.traceError(this.getClass(),
                    "getMeasuredDataForMoType() failed. MoType=" + ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moTypeExtended), e);
            return null;
        }
        return (MeasuredData[]) measuredDataList.toArray(new MeasuredData[measuredDataList.size()]);

    }

    /**
     * Splits the counters into simple and array counters by their translated tag, then builds an
     * empty MeasuredDataUpdatable whose columns follow that split and fills it. For example, names
     * {a,b,c} translated to {"3","n:5,7","9"} give simple names {a,c} with tags {3,9}, and array
     * names {b} with tags {"n:5,7"}.
     */
    private MeasuredData addMeasuredValues(String[] counterNames, String[] distinguishedNames, CelloMaoFroPmDataStruct pmData[], MiAttributeHandler miAttributeHandler) {
        MeasuredDataUpdatable measuredData = null;

        // The translated tags are indexed with the same i as counterNames, so the proxy must
        // return them in the same order and in at least the same number.
        String[] arrayOfTranslatedTags = pmFroProxy.translate2PmTags(counterNames);
        ArrayList translatedTags = new ArrayList();
        ArrayList simpleCounterNames = new ArrayList();
        ArrayList arrayTags = new ArrayList();
        ArrayList arrayCounterNames = new ArrayList();
        for (int i = 0; i < arrayOfTranslatedTags.length; i++) {
            // Only the presence of a colon decides the group; the text before the colon is never
            // read.
            int arrayLengthPos = arrayOfTranslatedTags[i].indexOf(":");
            // If the ":" are not found there is no array length indication which means that it is not an array...
            if (arrayLengthPos == -1){
                translatedTags.add(arrayOfTranslatedTags[i]);
                simpleCounterNames.add(counterNames[i]);
            }
            else {
                arrayTags.add(arrayOfTranslatedTags[i]);
                arrayCounterNames.add(counterNames[i]);
            }
        }
        // A group with no counters keeps its arrays null, and null is what MeasuredDataUpdatable
        // and updateMeasuredData receive for it.
        String counterNamesArray[] = null;
        String arrayCounterNamesArray[] = null;
        int tags[] = null;
        String tagsArray[] = null;
        if (translatedTags.size() > 0) {
            counterNamesArray = new String[simpleCounterNames.size()];
            simpleCounterNames.toArray(counterNamesArray);
            tags = new int[translatedTags.size()];
            for (int i = 0; i < tags.length; i++) {
                // A simple tag is an index into the record's PM attribute list; a non-numeric tag
                // throws NumberFormatException out of this method.
                tags[i] = new Integer((String)translatedTags.get(i)).intValue();
            }
        }
        if (arrayTags.size() > 0){
            arrayCounterNamesArray = new String[arrayCounterNames.size()];
            arrayCounterNames.toArray(arrayCounterNamesArray);
            tagsArray = new String[arrayTags.size()];
            arrayTags.toArray(tagsArray);
        }

        if (miAttributeHandler != null) {
            // Return the counter values and mi-attributes
            // The mi attribute names are placed at the end of the list,
            // after the array counter names.
            measuredData = new MeasuredDataUpdatable(counterNamesArray, mergeStringArrays(arrayCounterNamesArray, miAttributeHandler.getAttributeNames()));
        }
        else {
            // Return only the counter values
            measuredData = new MeasuredDataUpdatable(counterNamesArray, arrayCounterNamesArray);
        }

        // The tags are passed in the same order as the names, so each value lands in its column.
        return updateMeasuredData(distinguishedNames, tags, tagsArray, pmData, measuredData, miAttributeHandler);
    }

    /**
     * Produces rows of MI attribute values only and ignores PM counters; without a handler there
     * are no columns, so it returns null.
     */
    private MeasuredData addMeasuredValuesForHighCapPM(String[] highCapFPMDNs, CelloMaoFroPmDataStruct[] highCapPmDataList, MiAttributeHandler miAttributeHandler) {
        MeasuredDataUpdatable measuredData = null;
        
        if (miAttributeHandler != null) {
            // Return only the mi-attributes
            measuredData = new MeasuredDataUpdatable(miAttributeHandler.getAttributeNames());
            
            return updateMeasuredDataForHighCapPM(highCapFPMDNs, highCapPmDataList, measuredData, miAttributeHandler);
        }
        else {
            // Without mi attributes there is nothing to return
            measuredData = null;
        }

        return measuredData;
    }

    /**
     * Adds one row per name with a non-null record, pairing distinguishedNames[i] with pmData[i];
     * both arrays come from parallel lists and have the same length.
     */
    private MeasuredDataUpdatable updateMeasuredData(String[] distinguishedNames, int tags[], String[] tagsArray, CelloMaoFroPmDataStruct[] pmData, MeasuredDataUpdatable measuredData, MiAttributeHandler miAttributeHandler) {
        for (int i = 0; i < distinguishedNames.length; i++) { 
           try {
               String distinguishedName = null;
               // A null record produces no row at all, not a row of default values.
               if( pmData[i] != null ){
                  // The row is keyed by the name with the base MO type, even when the caller
                  // passed an extended one.
                  distinguishedName = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(
                            ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(
                            Mo2FroIdTranslator
                            .extractMoTypeFromDistinguishedName(
                                   distinguishedNames[i])),
                                   distinguishedNames[i]);
                  // The suspect flag comes straight from the record, since the record is known to
                  // be non-null here.
                  boolean suspectFlag = getSuspectFlag(pmData[i]);
                  Object[] miAttrValues = null;

                  if (miAttributeHandler != null) {
                      // The MO is looked up again by name for each row to read its current MI
                      // attribute values.
                      miAttrValues = miAttributeHandler.getAttributeValues(MoRepository.instance().lookup(distinguishedName));
                  }
                  ArrayList values = new ArrayList();
                  long[] counterValues = null;
                  Object[] counterArrayValues = null;
                  // counterValues stays null when there are no simple counters, matching the null
                  // simple-name array given to the constructor.
                  if ((tags != null) && (tags.length > 0))
                     counterValues = getPmCounterValues(tags, pmData[i]);
                  if ((tagsArray != null) && (tagsArray.length > 0))
                     counterArrayValues = getPmArrayCounterValues(tagsArray, pmData[i]);
                  // Array counter values come first and MI values after them, in step with the
                  // merged names built in addMeasuredValues.
                  measuredData.addMeasuredValues(distinguishedName, counterValues, appendObjectsToList(appendObjectsToList(values, counterArrayValues), miAttrValues).toArray(), suspectFlag);
               }
           }
           catch (IndexOutOfBoundsException iobe) {
               // A tag beyond the record's attribute list ends the loop here: rows added so far
               // are kept, and the remaining names get no row.
               MessageLog.info(this.getClass(), "updateMeasuredData() failed, could be because of a faulty scanner that is having some extra pm counter(s) from the list: " +
                                                 pmData[i].getPmAttrList() + 
                                                 " which do not belong to a particular MO, having a froType" + 
                                                 pmData[i].getFroType());
               
               // At least have the counter values recently added...
               return measuredData;
           }
        }
        return measuredData;
    }

    /**
     * Same walk as updateMeasuredData, but each row holds only MI attribute values and is always
     * stored with a false suspect flag.
     */
    private MeasuredDataUpdatable updateMeasuredDataForHighCapPM(String[] distinguishedNames, CelloMaoFroPmDataStruct[] pmData, MeasuredDataUpdatable measuredData, MiAttributeHandler miAttributeHandler) {
        for (int i = 0; i < distinguishedNames.length; i++) { 
           try {
              String distinguishedName = null;  
              if( pmData[i] != null ){
                 distinguishedName = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(
                           ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(
                           Mo2FroIdTranslator
                           .extractMoTypeFromDistinguishedName(
                                  distinguishedNames[i])),
                                  distinguishedNames[i]);
                 Object[] miAttrValues = null;

                 if (miAttributeHandler != null) {
                     miAttrValues = miAttributeHandler.getAttributeValues(MoRepository.instance().lookup(distinguishedName));
                 }
                 // miAttrValues is never null here, since addMeasuredValuesForHighCapPM calls this
                 // only when it has a handler.
                 measuredData.addMeasuredValues(distinguishedName, miAttrValues, false);
              }
           }
           catch (IndexOutOfBoundsException iobe) {
               // Stops at the first failure and returns the rows added so far.
               MessageLog.info(this.getClass(), "updateMeasuredData() failed, could be because of a faulty scanner that is having some extra pm counter(s) from the list: " +
                                                 pmData[i].getPmAttrList() + 
                                                 " which do not belong to a particular MO, having a froType" + 
                                                 pmData[i].getFroType());
               
               // At least have the counter values recently added...
               return measuredData;
           }
        }
        return measuredData;
    }

    /**
     * A missing record is reported as suspect (true); otherwise the record's own flag is used.
     */
    private boolean getSuspectFlag(CelloMaoFroPmDataStruct pmData) {
        boolean suspectFlag = true;

        if (pmData != null) {
            suspectFlag = pmData.getSuspectFlag();
        }

        return suspectFlag;
    }
    
    /**
     * Reads one value per tag from the record's attribute list; tags {3,9} give the values at
     * positions 3 and 9. A null record yields an array of zeros.
     */
    private long[] getPmCounterValues(int[] indexes, CelloMaoFroPmDataStruct pmData) {
        long[] counterValues = new long[indexes.length];
        if (pmData != null) {
            // A record with no attributes fills every requested value with the marker instead of
            // indexing the empty list.
            if (pmData.getNoOfPmAttr() != 0) {
                for (int i = 0; i < indexes.length; i++) {
                    // An index past the end throws ArrayIndexOutOfBoundsException, which is an
                    // IndexOutOfBoundsException and is handled by updateMeasuredData.
                    counterValues[i] = pmData.getPmAttrList()[(indexes[i])];
                }
            }
            else {
                for (int i = 0; i < indexes.length; i++) {
                    counterValues[i] = -2L; // -2 value is considered as no record for the particular Mo..
                }
            }
        }
        return counterValues;
    }
    
    /**
     * Returns one long array per tag, in tag order. A null record leaves every entry null.
     */
    private Object[] getPmArrayCounterValues(String[] tags, CelloMaoFroPmDataStruct pmData) {
        Object[] counterArrayValues = new Object[tags.length];
        long[] counters = null;
        if (pmData != null) {
            int tagIndex = 0; 
            for (String eachTag : tags) {
                counters = null;
                int startIndex = 0;
                int endIndex = 0;
                // The start comes from the characters between the first colon and the first comma,
                // and the end from everything after that comma; both ends are inclusive.
                startIndex = new Integer(eachTag.substring(eachTag.indexOf(":")+1, eachTag.indexOf(","))).intValue();
                endIndex = new Integer(eachTag.substring(eachTag.indexOf(",")+1)).intValue();
                // For "n:5,7" this gives 7-5+1 = 3 values, taken from positions 5, 6 and 7. An end
                // below start minus one makes the size negative and throws
                // NegativeArraySizeException.
                counters = new long[endIndex-startIndex+1];
                if (pmData.getNoOfPmAttr() != 0) {
                    long[] allCounters = pmData.getPmAttrList();
                    for (int i = 0; i < counters.length; i++) {
                        // Reading past the end of the list throws an IndexOutOfBoundsException,
                        // which updateMeasuredData catches.
                        counters[i] = allCounters[startIndex+i];
                    }
                    counterArrayValues[tagIndex++] = counters;
                }
                else {
                    // An empty record still yields a full-length array, filled with the same
                    // marker that getPmCounterValues uses.
                    for (int i = 0; i < counters.length; i++) {
                        counters[i] = -2L; // -2 value is considered as no record for the particular Mo..
                    }
                    counterArrayValues[tagIndex++] = counters;
                }
            }
        }
        return counterArrayValues;
    }
    
    /**
     * Linear search over the records: the first one with a matching fro id is returned, or null
     * when none matches.
     */
    private CelloMaoFroPmDataStruct findPmDataStruct(int froId) {
        Iterator iter = pmDataArray.iterator();
        CelloMaoFroPmDataStruct pmAttr = null;
        while (iter.hasNext()) {
            pmAttr = (CelloMaoFroPmDataStruct) iter.next();
            if (pmAttr.getFroId() == froId) {
                return pmAttr;
            }
        }

        return null;
    }

    /**
     * Appends to the given list in array order and returns that same list, which allows nested
     * calls; a null array leaves the list unchanged.
     */
    private List appendObjectsToList(List values, Object[] objects) {
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                values.add(objects[i]);
            }
        }

        return values;
    }
    
    /**
     * Merges two string arrays, skipping null or empty ones.
     */
    private String[] mergeStringArrays(String[] arrayOne, String[] arrayTwo){
        // The result is never null; it holds the first array's items followed by the second's, and
        // it is empty when both are null or empty.
        List mergedStringList = new ArrayList();
        if (arrayOne != null && arrayOne.length > 0)
            mergedStringList = appendObjectsToList(mergedStringList, arrayOne);
        if (arrayTwo != null && arrayTwo.length > 0)
            mergedStringList = appendObjectsToList(mergedStringList, arrayTwo);
        String[] mergedArray = new String[mergedStringList.size()];
        mergedStringList.toArray(mergedArray);

        return mergedArray;
    }

    /**
     * A new event is created on each call with this object as its source and a null command.
     */
    public ActionEvent getActionEvent() {
        return new ActionEvent(this, 100,
                null);
    }

    /**
     * Returns the proxy given to the constructor.
     */
    public GenericPmFroProxy getPmFroProxy() {
        return pmFroProxy;
    }
}
