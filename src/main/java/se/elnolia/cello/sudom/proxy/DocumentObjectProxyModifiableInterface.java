package se.elnolia.cello.sudom.proxy;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUCF;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;

/**
 * Methods that changes the DocumentObjectProxyModifiable instance data.
 * Methods having side effects in the general meaning of the concept.
 */
public interface DocumentObjectProxyModifiableInterface extends DocumentObjectProxyInterface {

    /**
     * This is a method which removes 'all' load modules not used from the
     * specified document object according to the relevant specified repertoires
     */
    public void removeLoadModulesNotReferenced(Collection repertoireNamesToBeUsed, Collection loadModuleNames,
            boolean checkReferences) throws DocumentObjectProxyException;

    /**
     * Takes the package in which the references are searched, along with the names of the PIU
     * types to consider.
     */
    public void removePiuTypesNotReferencedInRepertoires(Collection piuTypeNames, DocumentObjectUpgradePackage doup)
            throws DocumentObjectProxyException;

    /**
     * These setters change proxy state and are missing from the read interface;
     * getReadOnlyInterface hands out a view without them.
     */
    public void setTypeOfUCF(TypeOfUCF typeOfUCF);

    public void setExplicitReplacements(Vector explicitReplacements);

    public void setHW_Sensitive(boolean hw_Sensitive);

    public void setSyntaxVersion(String syntaxVersion);

    public void setUpgradePackageType(String upgradePackageType);

    /**
     * Returns the narrower type so callers given it cannot reach the modifying methods without a
     * cast.
     */
    public DocumentObjectProxyInterface getReadOnlyInterface();

}
