package se.elnolia.cello.sudom.util.datacontainer;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

/**
 * Stores APZ product data of a loaded object.<br>
 * 
 * SN, revision, product name and production date of a object such as a module,
 * subrack, etc is stored in this eo.
 * 
 * Sometimes the name and production date does not exist.
 * 
 * 
 */
public class ProductDataContainer {
    private String myNumber = null;
    private String myRevision = null;
    
    // A product name is not always present.
    private String myName = "";
    
    // A production date is not always present.
    private String myDate = "";
    private String myType = "";
    private String myInformation = "";

    // Empty string
    private static final String EMPTY_STRING = "";

    /**
     * ProductDataContainer constructor.
     * 
     * @param aNumber,
     *            APZ number or SINUP
     * @param aRevision,
     *            revision
     * @param aName,
     *            name
     * @param aDate,
     *            prduction date
     * @param aType,
     *            type
     * @param anInformation ,
     *            extra information
     */
    public ProductDataContainer(String aNumber, String aRevision, String aName, String aDate, String aType,
                    String anInformation) {
        
        // The trace arguments are concatenated only when tracing at level 25 is enabled for this
        // class, so a disabled trace costs no string building.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "ProductDataContainer(String aNumber, String aRevision, String aName, String aDate, String aType, String anInformation)",
                        "aNumber: " + aNumber + "\n\taRevision: " + aRevision + "\n\taName: " + aName + "\n\taDate: " + aDate + "\n\taType: " + aType + "\n\tanInformation: " + anInformation);
        }
        
        // Number, revision and type are stored as given and may be null. Name, date and
        // information are replaced by an empty string when null, so their getters do not return
        // null after this constructor.
        this.myNumber = aNumber;
        this.myRevision = aRevision;
        if (aName != null) {
            this.myName = aName;
        } else {
            this.myName = EMPTY_STRING;
        }
        if (aDate != null) {
            this.myDate = aDate;
        } else {
            this.myDate = EMPTY_STRING;
        }
        this.myType = aType;
        if (anInformation != null) {
            this.myInformation = anInformation;
        } else {
            this.myInformation = EMPTY_STRING;
        }
    }

    /**
     * ProductDataContainer constructor.
     * 
     * @param aNumber,
     *            APZ number or SINUP
     * @param aRevision,
     *            revision
     */
    public ProductDataContainer(String aNumber, String aRevision) {
        // Only number and revision are set here. Name, date, type and information keep their field
        // defaults of an empty string.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "ProductDataContainer(String aNumber, String aRevision)",
                        "aNumber: " + aNumber + "\n\taRevision: " + aRevision);
        }
        
        this.myNumber = aNumber;
        this.myRevision = aRevision;
    }

    /**
     * Returns the APZ number or sinup of the object.<br>
     * 
     * @return String, APZ number or SINUP.
     */
    public String getNumber() {
        return myNumber;
    }

    /**
     * Returns the revision of the object.<br>
     * 
     * @return String, revision
     */
    public String getRevision() {
        return myRevision;
    }

    /**
     * Returns the name of the object.<br>
     * 
     * @return String, name
     */
    public String getName() {
        return myName;
    }
    
    /**
     * Returns the production date of the object.<br>
     * 
     * @return String, production date
     */
    public String getDate() {
        return myDate;
    }
    
    /**
     * Returns the type of the object.<br>
     * 
     * @return String, type
     */
    public String getType() {
        return myType;
    }
    
    /**
     * Returns information of the object.<br>
     * 
     * @return String, information
     */
    public String getInformation() {
        return myInformation;
    }
    
    /**
     * Set the APZ number or sinup of the object.<br>
     * 
     * @param aNumber, APZ number or SINUP
     */
    public void setNumber(String aNumber) {
        this.myNumber = aNumber;
    }

    /**
     * Set the revision of the object.<br>
     * 
     * @param aRevision, revision
     */
    public void setRevision(String aRevision) {
        this.myRevision = aRevision;
    }

    /**
     * Set the name of the object.<br>
     * 
     * @param aName, name
     */
    public void setName(String aName) {
        // No null check is made here, unlike the six-argument constructor, so a null passed in is
        // stored and later returned by getName().
        this.myName = aName;
    }
    
    /**
     * Set the production date of the object.<br>
     * 
     * @param aDate, Date
     */
    public void setDate(String aDate) {
        // A null passed in is stored as is, without the empty-string substitution the six-argument
        // constructor applies.
        this.myDate = aDate;
    }

    /**
     * Set the type of the object
     * @param aType, type
     */
    public void setType(String aType) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setType(String aType)",
                    "aType: " + aType);
        }
        
        this.myType = aType;
    }

    /**
     * Set the information of the object.<br>
     * 
     * @param anInformation, information
     */
    public void setInformation(String anInformation) {
        // A null passed in is stored as is, without the empty-string substitution the six-argument
        // constructor applies.
        this.myInformation = anInformation;
    }

    /**
     * Returns the object representation as a Struct.
     * @return the object
     */
    public Struct toStruct() {
        // Number and revision may be null here, while name, date and information may also be null
        // if set through their setters.
        Struct structObject = null;

        String[] attributeKeys = { "productNumber", "productRevision", "productName", "productionDate", "productInfo" };
        // The order of keys here must match the order of values on the next line, since the Struct
        // pairs them by position. The type is left out of the Struct and appears only in
        // toString().
        String[] attributeValues = { myNumber, myRevision, myName, myDate, myInformation };
        structObject = new StructImpl(attributeKeys, attributeValues);

        return structObject;
    }

    /**
     * The representation in a String.
     * @return the string
     */
    public String toString() {
        // A null field is printed as the text "null" by string concatenation rather than raising
        // an exception.
        return ("\n\tmyNumber = " + myNumber + "\n\tmyRevision = " + myRevision + "\n\tmyName = " + myName
                + "\n\tmyDate = " + myDate + "\n\tmyType = " + myType + "\n\tmyInformation = " + myInformation);
    }
}
