/*
 * Groups a slot object with two vectors of repertoire names, one for programs to run and one for
 * programs to remove. Instances compare equal by slot alone, ignoring both vectors.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer;

import java.util.Vector;

public class CAuesInformation
{

	private Object mySlot = null;

	private Vector myRunProgramsRepertoireName = null;
	private Vector myRemoveProgramsRepertoireName = null;

	/**
	 * Leaves all three fields null, so every getter returns null until the matching setter is
	 * called.
	 */
	public CAuesInformation()
	{
		mySlot = null;
		myRunProgramsRepertoireName = null;
		myRemoveProgramsRepertoireName = null;
	}

	public CAuesInformation(Object theJCSlot, Vector theRunProgramsRepertoireName,
						    Vector theRemoveProgramsRepertoireName)
	{
		mySlot = theJCSlot; // assign value to mySlot
		// The full constructor copies each vector, so later changes to the caller's vectors do not
		// reach this object; the setters and getters instead hand over the very vector passed in
		// or held.
		myRunProgramsRepertoireName = new Vector(theRunProgramsRepertoireName);

		myRemoveProgramsRepertoireName =
			new Vector(theRemoveProgramsRepertoireName);
	}

	public Object getMySlot() { return mySlot; }

	public void setMySlot(Object theSlot) { this.mySlot = theSlot; }

	public Vector getMyRunProgramsRepertoireName()
	{
		return myRunProgramsRepertoireName;
	}

	public void setMyRunProgramsRepertoireName(Vector myRunProgramsRepertoireName)
	{
		this.myRunProgramsRepertoireName = myRunProgramsRepertoireName;
	}

	public Vector getMyRemoveProgramsRepertoireName()
	{
		return myRemoveProgramsRepertoireName;
	}

	public void setMyRemoveProgramsRepertoireName(Vector myRemoveProgramsRepertoireName)
	{
		this.myRemoveProgramsRepertoireName = myRemoveProgramsRepertoireName;
	}

	public String toString()
	{
		return "CAue [mySlot=" + mySlot + ", myRunProgramsRepertoireName=" +
			   myRunProgramsRepertoireName + ", myRemoveProgramsRepertoireName=" +
			   myRemoveProgramsRepertoireName + "]";
	}

	public boolean equals(Object theObject)
	{
		return mySlot.equals(((CAuesInformation)theObject).getMySlot());
	}
}
