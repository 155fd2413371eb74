package se.elnolia.cello.configurationversion.main.interfaces;

import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvUpRelationData;

public class UP_CV_Information {
	
	/**
	 * Compared against deleteStatus.
	 */
	public static final int DELETE_CV_NOT_ALLOWED = 7;
	
	/*
	 * Represents the relation between an upgrade package and a corresponding correctly created version..
	 * One upgrade package can correspond to several CPP versions.
	 */
	public CelloCvUpRelationData[] upCV_Relationdata = null;
	
	
    /**
     * -1 is only the field default; the constructor always overwrites it.
     */
    public long deleteStatus = -1;
	
	/**
	 * Counts CVs, which may exceed the number of upgrade packages because one package can map to
	 * several versions.
	 */
	public long numberOfCVs = -1;
	
	
    public
	UP_CV_Information( final CelloCvUpRelationData[] aupCV_Relationdata, final long aDeleteStatus, final long aNumberOfCVs ) {
		
		upCV_Relationdata = aupCV_Relationdata;
		deleteStatus = aDeleteStatus;
		numberOfCVs = aNumberOfCVs;
	}
    
    
    /**
     * For trace purpose.
     * 
     * @return
     */
    public String toString( ) {
    	// The array prints as its identity string, not its elements.
    	return "\n\tupCV_Relationdata: " + upCV_Relationdata
			+ "\n\tdeleteStatus: " + deleteStatus
			+ "\n\tnumberOfCVs: " + numberOfCVs;
    }
	
    
}
