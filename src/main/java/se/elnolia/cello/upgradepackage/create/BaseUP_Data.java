/*
 * Holds the product number, revision, name and upgrade control file path of a base upgrade package
 * as public fields, set once by the constructor without checks. toString prints each field on its
 * own tab-indented line and shows null fields as "null".
 */
package se.elnolia.cello.upgradepackage.create;

public class BaseUP_Data {

    public BaseUP_Data(String aProductNumber, String aProductRevision,
        String aProductName, String anUpgradeControlFileAbsolutePath) {
        this.productNumber = aProductNumber;
        this.productRevision = aProductRevision;
        this.productName = aProductName;
        this.upgradeControlFileAbsolutePath = anUpgradeControlFileAbsolutePath;
    }

    public String toString() {
        return (new StringBuffer()).append("\n\tproductNumber: ").append(
            productNumber).append("\n\tproductRevision: ").append(productRevision).append(
            "\n\tproductName: ").append(productName).append(
            "\n\tUpgradeControlFileAbsolutePath: ")
                .append(upgradeControlFileAbsolutePath).toString();
    }

    public String productNumber;
    public String productRevision;
    public String productName;
    public String upgradeControlFileAbsolutePath;
}
