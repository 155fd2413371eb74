/*
 * Record for one stored CV: status, name, id, type, puId, operator, comment and date, all in
 * public fields. One constructor leaves every field at its Java default for later assignment. The
 * other sets all eight fields and traces them at level 20.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class CelloCvData {

	public long status;

	public String name;

	public String id;

	public String type;

	public String puId;

	public String operator;

	public String comment;

	public String date;

	/**
	 * Leaves status at 0 and every string null until callers assign the public fields directly.
	 */
	public CelloCvData( ) {
	}

	public CelloCvData(long aStatus, String aName, String anID, String aType, String aPuId, String aOperator,
			String aComment, String aDate) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),20,
							"CelloCvData(long status, String name, String id, String type, String puId, String operator, String comment, String date)",
							"status: " + aStatus + "\n\tname: " + aName
									+ "\n\tid: " + anID + "\n\ttype: " + aType
									+ "\n\tpuId: " + aPuId + "\n\toperator: "
									+ aOperator + "\n\tcomment: " + aComment
									+ "\n\tdate: " + aDate);

		status = aStatus;
		name = aName;
		id = anID;
		type = aType;
		puId = aPuId;
		operator = aOperator;
		comment = aComment;
		// The date is kept as the string supplied; it is not parsed or checked.
		date = aDate;

	}

	public String toString() {
		return "\n\tstatus: " + status + "\n\tname: " + name + "\n\tid: "
				+ id + "\n\ttype: " + type + "\n\tpuId: " + puId
				+ "\n\toperator: " + operator + "\n\tcomment: " + comment
				+ "\n\tdate: " + date;
	}
}
