// Stand-in for the node platform's PiuType MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access1;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's PiuType MO (not served anywhere): a PIU type: its product data,
 * role, installation state, and its program and MO configurations.
 */
public class PiuTypeMo extends NodeMo implements PiuTypeMoSU_Access, PiuTypeMoSU_Access1,
        se.elnolia.cello.swmanagement.PiuTypeMo {

    public PiuTypeMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "PiuType", anId, aCoordinator);
    }

    /** The PIU type takes the product number and revision and is in use. */
    public void activatePiuTypeMo(String aProductNumber, String aProductRevision, Coordinator aCoordinator) throws MoAccessException {
        Struct theOld = (Struct) optAttr("productData", aCoordinator);
        put("productData", productData(aProductNumber, aProductRevision,
                theOld == null ? "" : (String) theOld.getValue("productName"),
                theOld == null ? "" : (String) theOld.getValue("productInfo"),
                theOld == null ? "" : (String) theOld.getValue("productionDate")), aCoordinator);
        put("isActive", Boolean.TRUE, aCoordinator);
    }

    public void addMoConfiguration(Struct aMoConfiguration, Coordinator aCoordinator) throws MoAccessException {
        append("moConfiguration", aMoConfiguration, aCoordinator);
    }

    public void addProgramConfiguration(Struct aProgramConfiguration, Coordinator aCoordinator) throws MoAccessException {
        append("programConfiguration", aProgramConfiguration, aCoordinator);
    }

    public boolean getIsInstalled(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("isInstalled", aCoordinator);
    }

    public int getLmFilesInstallState(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("lmFilesInstallState", aCoordinator);
    }

    public Struct getProductData(Coordinator aCoordinator) throws MoAccessException {
        return (Struct) attr("productData", aCoordinator);
    }

    public String getProductNumber(Coordinator aCoordinator) throws MoAccessException {
        String theValue = productDataMember("productNumber", aCoordinator);
        if (theValue == null) {
            throw new NoSuchAttributeException("productData", getType());
        }
        return theValue;
    }

    public String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException {
        return productDataMember("productNumber", aCoordinator);
    }

    public String getProductRevision(Coordinator aCoordinator) throws MoAccessException {
        String theValue = productDataMember("productRevision", aCoordinator);
        if (theValue == null) {
            throw new NoSuchAttributeException("productData", getType());
        }
        return theValue;
    }

    public String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException {
        return productDataMember("productRevision", aCoordinator);
    }

    /** The program configurations (structs of tag, loadableProcessorName, subParentLDN, moTypeName). */
    public Struct[] getProgramConfiguration(Coordinator aCoordinator) throws MoAccessException {
        Struct[] theConfigurations = (Struct[]) optAttr("programConfiguration", aCoordinator);
        return theConfigurations == null ? new Struct[0] : theConfigurations;
    }

    public ProgramConfigurationInformations getProgramConfigurationInformation(Coordinator aCoordinator) throws MoAccessException {
        Struct[] theConfigurations = getProgramConfiguration(aCoordinator);
        ProgramConfigurationInformations theInformations = new ProgramConfigurationInformations();
        for (int i = 0; i < theConfigurations.length; i++) {
            theInformations.add(new ProgramConfigurationInformation(
                    Integer.parseInt(String.valueOf(theConfigurations[i].getValue("tag")).trim()),
                    (String) theConfigurations[i].getValue("subParentLDN"),
                    (String) theConfigurations[i].getValue("moTypeName")));
        }
        return theInformations;
    }

    public int getRole(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("role", aCoordinator);
    }

    public boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("sU_DOM_Required", aCoordinator);
    }

    public boolean matchPiuTypeMo(String aProductNumber, String aProductRevision, Coordinator aCoordinator) throws MoAccessException {
        return aProductNumber != null && aProductNumber.equals(getProductNumberOpt(aCoordinator))
                && aProductRevision != null && aProductRevision.equals(getProductRevisionOpt(aCoordinator));
    }

    /** The data from the upgrade control file is kept by the MO now: it no longer needs the SU DOM. */
    public void saveDataFromSU_DOM(Coordinator aCoordinator) throws MoAccessException {
        put("sU_DOM_Required", Boolean.FALSE, aCoordinator);
    }

    public void setDefAllowedSeqRestartsForUpgrade(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("defAllowedSeqRestarts", new Integer(aValue), aCoordinator);
    }

    public void setIsInstalled(boolean aValue, Coordinator aCoordinator) throws MoAccessException {
        put("isInstalled", Boolean.valueOf(aValue), aCoordinator);
    }

    public void setLmFilesInstallState(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("lmFilesInstallState", new Integer(aValue), aCoordinator);
    }

    public void setLmFilesInstallStateForUpgrade(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("lmFilesInstallState", new Integer(aValue), aCoordinator);
    }

    public void setRoleForUpgrade(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("role", new Integer(aValue), aCoordinator);
    }

    private void append(String anAttribute, Struct aStruct, Coordinator aCoordinator) throws MoAccessException {
        Struct[] theOld = (Struct[]) optAttr(anAttribute, aCoordinator);
        Struct[] theNew = new Struct[theOld == null ? 1 : theOld.length + 1];
        for (int i = 0; theOld != null && i < theOld.length; i++) {
            theNew[i] = theOld[i];
        }
        theNew[theNew.length - 1] = aStruct;
        put(anAttribute, theNew, aCoordinator);
    }
}
