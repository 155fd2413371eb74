package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageRemover;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.NSI_ElementPresentEnum;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.AttributeHandler;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface,
        PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
        EventClientInterface {

    // -1 means no overriding header is set and the progressHeader attribute is used
    private int myTrueProgressHeader = -1;

    private HSI_VariantEnum myHSI_Variant = HSI_VariantEnum.UNDEFINED;

    private boolean myIsForcedPreUpgrade = false;

    private Boolean myIsDeleteable = null;

    private BooleanAttribute myIsUP_ToBeTreatedAsA_SelectiveUP = null;

    private UpgradePackageRelatedCVsDataContainer myUpgradePackageRelatedCVsDataContainer = null;

    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;

    private NSI_ElementPresentEnum myNSI_ElementPresentEnum = NSI_ElementPresentEnum.UNDEFINED;

    private MoData data;

    private SequenceAttribute loadModules;

    private StringAttribute myOriginalUpgradeControlFilePath = null;

    private IntegerAttribute progressTotal;

    private IntegerAttribute progressCount;

    private IntegerAttribute progressHeader;

    private StringAttribute upgradePackageDocumentId;

    private SequenceAttribute progressHeaderAddInfo;

    private StringAttribute installPasswordAttr;

    private StringAttribute ftpServerIpAddressAttr;

    private SequenceAttribute nonSupportedPIUsLockedByUpgrade = null;

    private SequenceAttribute nonSupportedPIUsLockedBeforeUpgrade = null;

    private BooleanAttribute myIsSU_CV_ForPiuUpgradeCreated;

    private IntegerAttribute myMaxTimeBetweenUpgradeEvents = null;

    private SequenceAttribute myRemovedJavaLMs_AtPreUpgrade = null;
    
    private IntegerAttribute myNSI_ElementPresent = null;

    public String getFilePath(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getFilePath ( Coordinator c )", "c: " + c);
        }

        return getUpgradeControlFilePath(c);
    }

    public boolean getForcedPreUpgrade(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getForcedPreUpgrade(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
        }
        // Returns the in-memory flag only; no transaction is handled and the coordinator is used
        // only for tracing.
        return myIsForcedPreUpgrade;
    }

    public HSI_VariantEnum getHsiVariantInternal() throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getHsiVariantInternal()");
        }
        // Passes a null coordinator, so the read is not tied to any caller transaction.
        return HSI_VariantEnum.getInstance(getHsiVariant(null));
    }

    public int getHsiVariant(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getHsiVariant(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
        }
        // The transaction is registered for reading, but the value comes from the in-memory field,
        // not an MO attribute.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        return myHSI_Variant.getValue();
    }

    public void setNSI_ElementsPresent(final NSI_ElementPresentEnum anNSI_ElementPresentEnum) {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setNSI_ElementsPresent(NSI_ElementPresentEnum anNSI_ElementPresentEnum)", "UP Mo: " + this + "\n\tanNSI_ElementPresentEnum: "
                    + anNSI_ElementPresentEnum);
        }

        // Only the in-memory enum changes here; the myNSI_ElementPresent attribute read by
        // getNSI_ElementPresent is not touched.
        myNSI_ElementPresentEnum = anNSI_ElementPresentEnum;
    }

    public void setHsiVariant(final HSI_VariantEnum anHSI_Variant) {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setHsiVariant(HSI_Variant anHSI_Variant)", "UP MO: " + this + "\n\tanHSI_Variant: " + anHSI_Variant);
        }

        // The comparison is between the current enum and the new value's int, so whether a repeat
        // value is skipped depends on how the enum implements equals; when it does differ, the
        // field is replaced before the change is pushed.
        if (!myHSI_Variant.equals(anHSI_Variant.getValue())) {
            myHSI_Variant = anHSI_Variant;

            // The attribute value change for hsiVariant is only pushed when the MOM_2 software
            // version is supported; the field is updated either way.
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported("MOM_2")) {
                pushAVC("hsiVariant", myHSI_Variant.getValue());
            }
        }
    }

    public String getFtpServerIpAddress(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getFtpServerIpAddress ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        return ftpServerIpAddressAttr.getValue(c);
    }

    public boolean getIsDeletable(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getIsDeletable ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        // A null cache means deletability is computed on each call from the document id, number,
        // revision and pre-upgrade state; once myIsDeleteable is set, that stored value is
        // returned instead.
        if (myIsDeleteable == null) {
            // These lookups pass a null coordinator, so they read outside the caller's transaction
            // even though the caller's coordinator was handled just above.
            final boolean theUpgradedEver = UpgradePackageRemover.instance().isUpgradePackageDeleteable(upgradePackageDocumentId.getValue(null), this.getDocumentNumber(null),
                    this.getDocumentRevision(null), this.getPreUpgradeState(null));

            return theUpgradedEver;

        }
        return myIsDeleteable;
    }

    public boolean getIsSU_CV_ForPiuUpgradeCreated() throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsSU_CV_ForPiuUpgradeCreated ( )");
        }

        // Delegates with a null coordinator, so the read is outside any caller transaction.
        return getIsSU_CV_ForPiuUpgradeCreate(null);
    }

    public boolean getIsSU_CV_ForPiuUpgradeCreate(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsSU_CV_ForPiuUpgradeCreate ( Coordinator aCoordinator )");
        }

        boolean theIsSU_CV_ForPiuUpgradeCreated;

        try {
            data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

            theIsSU_CV_ForPiuUpgradeCreated = myIsSU_CV_ForPiuUpgradeCreated.getValue(aCoordinator);

        } catch (final MoAccessException exception) {
            Trace.error(this.getClass(), "getIsSU_CV_ForPiuUpgradeCreate(Coordinator aCoordinator)",
                    "MoAccessException caught: " + exception.toString(), exception);

            throw exception;
        }
        return theIsSU_CV_ForPiuUpgradeCreated;
    }

    public boolean getIsUP_ToBeTreatedAsASelectiveUP(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsUP_ToBeTreatedAsASelectiveUP( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        boolean theIsUP_ToBeTreatedAsA_SelectiveUP_Value;

        try {
            data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

            theIsUP_ToBeTreatedAsA_SelectiveUP_Value = myIsUP_ToBeTreatedAsA_SelectiveUP.getValue(aCoordinator);

        } catch (final MoAccessException exception) {
            Trace.error(this.getClass(), "getIsUP_ToBeTreatedAsASelectiveUP(Coordinator aCoordinator)",
                    "MoAccessException caught when trying to get attribute 'IsUP_ToBeTreatedAsASelectiveUP'.", exception);

            throw exception;
        }

        return theIsUP_ToBeTreatedAsA_SelectiveUP_Value;
    }

    public ManagedObject[] getLoadModuleList(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getLoadModuleList ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        Attribute[] at = loadModules.getValue(c);
        return getLoadModuleList(c, at);
    }

    /**
     * Each element must be a ReferenceAttribute or a ClassCastException is thrown; an empty
     * sequence gives an empty array.
     */
    private ManagedObject[] getLoadModuleList(final Coordinator c, final Attribute[] at) throws MoAccessException {
        ManagedObject[] managedObjectList = new ManagedObject[at.length];

        for (int i = 0; i < at.length; i++) {
            managedObjectList[i] = ((ReferenceAttribute) at[i]).getValue(c);
        }

        return managedObjectList;
    }

    public String[] getProgressHeaderAddInfo(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressHeaderAddInfo(Coordinator c)", "c: " + SuLib.toString(c));
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        final Attribute[] theElements = progressHeaderAddInfo.getValue(c);
        final String[] theElementValues = new String[theElements.length];

        // Each element must be a StringAttribute; the result has the same length and order as the
        // sequence.
        for (int counter = 0; counter < theElements.length; counter++) {
            theElementValues[counter] = ((StringAttribute) theElements[counter]).getValue(c);
        }

        return theElementValues;
    }

    public String[] getRemovedJavaLMsAtPreUpgrade(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getRemovedJavaLMsAtPreUpgrade(Coordinator c)", "c: " + SuLib.toString(c));
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        final Attribute[] theElements = myRemovedJavaLMs_AtPreUpgrade.getValue(c);
        final String[] theElementValues = new String[theElements.length];

        // Each element must be a StringAttribute; an empty sequence gives an empty array.
        for (int counter = 0; counter < theElements.length; counter++) {
            theElementValues[counter] = ((StringAttribute) theElements[counter]).getValue(c);
        }

        return theElementValues;
    }

    public int getMaxTimeBetweenUpgradeEvents(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getMaxTimeBetweenUpgradeEvents( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        int theMaxTimeBetweenUpgradeEvents;

        try {
            data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

            theMaxTimeBetweenUpgradeEvents = myMaxTimeBetweenUpgradeEvents.getValue(aCoordinator);

        } catch (final MoAccessException exception) {
            Trace.error(this.getClass(), "getMaxTimeBetweenUpgradeEvents(Coordinator aCoordinator)",
                    "MoAccessException caught when trying to get attribute 'maxTimeBetweenUpgradeEvents'.", exception);

            throw exception;
        }

        return theMaxTimeBetweenUpgradeEvents;
    }

    public ManagedObject[] getNonSupportedPIUsLockedBeforeUpgrade(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getNonSupportedPIUsLockedBeforeUpgrade ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }
        
        // The attribute, MO data and coordinator are passed through to the shared helper, which
        // returns the referenced objects.
        return AttributeHandler.getManagedObjects(nonSupportedPIUsLockedBeforeUpgrade, data, aCoordinator);
    }

    public ManagedObject[] getNonSupportedPIUsLockedByUpgrade(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getNonSupportedPIUsLockedByUpgrade ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }
        
        return AttributeHandler.getManagedObjects(nonSupportedPIUsLockedByUpgrade, data, aCoordinator);
    }

    public NSI_ElementPresentEnum getNSI_ElementPresentEnum() {
        return myNSI_ElementPresentEnum;
    }

    public int getNSI_ElementPresent(final Coordinator c) throws MoAccessException {
        data.handleTransaction(c, MoData.READ_ACCESS);
        
        return myNSI_ElementPresent.getValue(c);
    }
    
    
    public String getOriginalUpgradeControlFilePath(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getOriginalUpgradeControlFilePath ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }

        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        final String theOriginalUpgradeControlFilePath = myOriginalUpgradeControlFilePath.getValue(aCoordinator);

        // If the attribute is not initialized. Just use the file path and append 'Original'.
        //
        if (theOriginalUpgradeControlFilePath == null || theOriginalUpgradeControlFilePath.length() <= 0) {
            return getUpgradeControlFilePath(aCoordinator) + "Original";

        }
        return theOriginalUpgradeControlFilePath;
    }

    public String[] getOtherReferringCVs(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getOtherReferringCVs ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        // Without the related-CVs container, the list is rebuilt from a document id made from
        // number and revision; otherwise the container's deletable CVs are returned.
        if (myUpgradePackageRelatedCVsDataContainer == null) {
            // Create from scratch
            final String theUpgradePackageDocumentId = SuLib.createUpgradePackageDocumentId(getDocumentNumber(null), getDocumentRevision(null));

            final String[] theOtherReferringCVs = UpgradePackageRemover.instance().getCVsNotPreventingDeleteOfUpgradePackage(theUpgradePackageDocumentId);

            return theOtherReferringCVs;
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getOtherReferringCVs ( Coordinator c )", "Using cached data" + "\n\tmyUpgradePackageRelatedCVsDataContainer: "
                    + myUpgradePackageRelatedCVsDataContainer);
        }

        return myUpgradePackageRelatedCVsDataContainer.getDeleteableCVs();
    }

    public String getPassword(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getPassword ( Coordinator c )", "c: " + c);
        }

        // Always returns a single space, whatever the coordinator; the stored install password is
        // read only through getPwd.
        return " ";
    }

    public String getPwd() throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getPwd ()");
        }

        // The null coordinator reads the committed value outside any caller transaction.
        data.handleTransaction(null, MoData.READ_ACCESS);

        return installPasswordAttr.getValue(null);
    }

    public String getProductionDate(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProductionDate ( Coordinator c )", "c: " + c);
        }

        // The cast assumes productionDate in the administrative data is a String or null; any
        // other type throws ClassCastException.
        String productionDate = (String) getAdministrativeData(c).getValue("productionDate");

        // Null or shorter than eight characters becomes "00000000", so callers always get at least
        // eight characters; longer values pass through unchanged.
        if (productionDate == null || productionDate.length() < 8) {
            productionDate = "00000000";
        }

        return productionDate;
    }

    public String getProductInformation(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProductInformation(Coordinator c)", "c: " + c);
        }

        // May return null when the administrative data has no productInfo entry.
        final String productInformation = (String) getAdministrativeData(c).getValue("productInfo");

        return productInformation;
    }

    public String getProductName(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProductName ( Coordinator c )", "c: " + c);
        }

        final String productName = (String) getAdministrativeData(c).getValue("productName");

        return productName;
    }

    public int getProgressCount(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProgressCount ( Coordinator c )", "c: " + c);
        }
        data.handleTransaction(c, MoData.READ_ACCESS);

        return progressCount.getValue(c);
    }

    public int getProgressCountValue() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressCountValue( )");
        }
        try {

            // Reads with a null coordinator and no transaction handling; any exception is logged
            // and turned into -1.
            return progressCount.getValue(null);
        } catch (final Exception e) {
            Trace.error(this.getClass(), "getProgressCountValue( )", "Exception caught when trying to get attribute 'progressCount'.", e);
        }

        // -1 marks a failed read, since this method never throws.
        return -1;
    }

    public int getProgressHeader(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProgressHeader ( Coordinator c )", "c: " + c);
        }

        // While the override is -1 the stored progressHeader attribute is read under the caller's
        // transaction; any other value is returned without touching the transaction.
        if (myTrueProgressHeader == -1) {
            data.handleTransaction(c, MoData.READ_ACCESS);

            return progressHeader.getValue(c);
        }
        return myTrueProgressHeader;
    }

    public int getProgressHeaderValue() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressHeaderValue( )");
        }

        try {
            // Same override rule as getProgressHeader, but read with a null coordinator and no
            // transaction handling.
            if (myTrueProgressHeader == -1) {
                return progressHeader.getValue(null);
            }
            return myTrueProgressHeader;
        } catch (final Exception e) {
            Trace.error(this.getClass(), "getProgressHeaderValue( )", "Exception caught when trying to get attribute 'progressHeader'.", e);
        }

        // -1 is returned only when reading the attribute threw; the error is logged rather than
        // propagated.
        return -1;
    }

    public int getProgressTotal(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProgressTotal ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        return progressTotal.getValue(c);
    }

    public int getProgressTotalValue() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressTotalValue( )");
        }

        try {
            // Any exception here is logged and -1 is returned instead, so callers must treat -1 as
            // unavailable.
            return progressTotal.getValue(null);
        } catch (final Exception e) {
            Trace.error(this.getClass(), "getProgressTotalValue( )", "Exception caught when trying to get attribute 'progressTotal'.", e);
        }

        return -1;
    }

    public InstalledTypeOfUP getInstalledTypeOfUP(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getInstalledTypeOfUP(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
        }

        // Returns the handler's value without handling the coordinator's transaction; the
        // coordinator is used only for tracing.
        return myAttributeInstalledTypeOfUP_Handler.get();
    }

}
