/*
 * Stores rows of upgradeable unit, SwAllocation, repertoire name and product numbers and revisions
 * in insertion order, and answers queries by scanning every row. Rows are matched on object
 * identity (==), so callers must pass the same instances they added. Multi-row results are
 * gathered into HashSets, which drop duplicates by equals and do not keep insertion order.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;

public class UcfDataContainer{

    /** The table vector holds UcfDataContainer.DataHolder objects. */
    Vector table = new Vector();

  
    /**
     * No duplicate check is made, so adding the same four values twice stores two rows.
     */
    public void add(MultipleSwAllocationsAllowed upgradableUnit, 
		    SwAllocationMoSU_Access swAllocation,
		    String repertoireName,
		    ProductNumbersAndRevisions productNumbersAndRevisions){
	
	
	DataHolder data = new DataHolder(upgradableUnit, swAllocation, 
					 repertoireName, productNumbersAndRevisions);
	
	table.addElement(data); 
	
    }

    /**
     * The HashSet merges units by equals and hashCode, unlike the identity matching used by the
     * other queries.
     */
    public Iterator getUpgradableUnitIterator(){
	Enumeration e = table.elements();
	DataHolder data = null;
	Collection unitSet = new HashSet();
	while(e.hasMoreElements()){
	    data = (DataHolder) e.nextElement();
	    unitSet.add(data.getUpgradableUnit());
	}

	return unitSet.iterator();
    }

    /**
     * Returns every distinct SwAllocation stored in a row whose unit is this exact instance; no
     * match gives an empty iterator.
     */
    public Iterator getSwAllocationIterator(MultipleSwAllocationsAllowed upgradableUnit){
	Collection  swSet       = new HashSet();
	int i = 0;
	for(i = 0;i< table.size();i++){
	    if(((DataHolder) table.elementAt(i)).getUpgradableUnit() == upgradableUnit){
		swSet.add(((DataHolder) table.elementAt(i)).getSwAllocation());
	    }
	}
	
	return swSet.iterator();
    }


    /**
     * All three keys must be the same instances that were added. The first matching row in
     * insertion order wins, and when no row matches the value set before the loop is returned.
     */
    public String getRepertoireName(MultipleSwAllocationsAllowed upgradableUnit, 
				    SwAllocationMoSU_Access swAllocation,
				    ProductNumbersAndRevisions productNumbersAndRevisions){
	int i = 0;
	String repertoireName = "";
	for(i = 0;i< table.size();i++){
	    if((((DataHolder) table.elementAt(i)).getUpgradableUnit() == upgradableUnit) &&
	       (((DataHolder) table.elementAt(i)).getSwAllocation() == swAllocation) &&
	       (((DataHolder) table.elementAt(i)).getProductNumbersAndRevisions() == productNumbersAndRevisions)){
		repertoireName = ((DataHolder) table.elementAt(i)).getRepertoireName();
		break;
	    }
	}
	
	return repertoireName;
    }


    /**
     * Filters on the SwAllocation only, so it collects names from the rows of every unit.
     */
    public Collection getRepertoiresNames(SwAllocationMoSU_Access swAllocation){
	int i = 0;
	Set repertoireNames = new HashSet();
	for(i = 0;i< table.size();i++){
	    if((((DataHolder) table.elementAt(i)).getSwAllocation() == swAllocation)){
		repertoireNames.add(((DataHolder) table.elementAt(i)).getRepertoireName());
	    }
	}
	return repertoireNames;
    }

    /**
     * Collects the product number and revision objects of the rows matching both keys into a new
     * set, which is empty when nothing matches.
     */
    public Collection getProductNumbersAndRevisions(MultipleSwAllocationsAllowed upgradableUnit, 
						    SwAllocationMoSU_Access swAllocation){
	int i = 0;
	Set productNumbersAndRevisions = new HashSet();
	for(i = 0;i< table.size();i++){
	    if((((DataHolder) table.elementAt(i)).getUpgradableUnit() == upgradableUnit) &&
	       (((DataHolder) table.elementAt(i)).getSwAllocation() == swAllocation)){
		productNumbersAndRevisions.add(((DataHolder) table.elementAt(i)).getProductNumbersAndRevisions());
	    }
	}
	return productNumbersAndRevisions;
    }


    /**
     * Delegates to getProductNumbersAndRevisions, so it follows the same identity matching.
     */
    public Iterator  getProductNumbersAndRevisionIterator(MultipleSwAllocationsAllowed upgradableUnit, 
							  SwAllocationMoSU_Access swAllocation){
	Collection pnrs = getProductNumbersAndRevisions(upgradableUnit, swAllocation);
	return pnrs.iterator();
    }


    /** The <code>DataHolder</code> class is used only locally by the 
     *  UcfDataContainer class.
     */
  
    private class DataHolder{
      
	/**
	 * The holder fields are set only in the constructor and have no setters, so a stored row
	 * cannot change.
	 */
	private MultipleSwAllocationsAllowed upgradableUnit            = null;
	private SwAllocationMoSU_Access      swAllocation              = null;
	private String                       repertoireName            = null;
	private ProductNumbersAndRevisions   productNumbersAndRevisions = null;

	public DataHolder(MultipleSwAllocationsAllowed upgradableUnit, 
			  SwAllocationMoSU_Access swAllocation,
			  String repertoireName,
			  ProductNumbersAndRevisions productNumbersAndRevisions){
	    this.upgradableUnit            = upgradableUnit;
	    this.swAllocation              = swAllocation;
	    this.repertoireName            = repertoireName;
	    this.productNumbersAndRevisions = productNumbersAndRevisions;
	}

	public MultipleSwAllocationsAllowed getUpgradableUnit(){
	    return upgradableUnit;
	}

	public SwAllocationMoSU_Access getSwAllocation(){
	    return swAllocation;
	}
	
	public String getRepertoireName(){
	    return repertoireName;
	}

	public ProductNumbersAndRevisions getProductNumbersAndRevisions(){
	    return productNumbersAndRevisions;
	}
    }
   
}
