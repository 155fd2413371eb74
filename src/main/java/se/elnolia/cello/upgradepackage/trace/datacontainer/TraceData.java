/*
 * Base holder for one trace record's class name, method, slogan and timestamp, set once in the
 * constructor and read through getters.
 */
package se.elnolia.cello.upgradepackage.trace.datacontainer;

public abstract class TraceData {
	
	private String myClassName = null;

	private String myMethod = null;

	private String mySlogan = null;

	private String myTimeStamp = null;

	
	
	public TraceData(String aClassName, String aMethod, String aSlogan, String aTimeStamp) {

		myClassName = aClassName;
		myMethod = aMethod;
		mySlogan = aSlogan;
		myTimeStamp = aTimeStamp;		

	}

	/**
	 * Matches on class name, method and slogan only, so records that differ only in timestamp
	 * count as equal; the other record's three fields must be non-null. This overloads rather than
	 * overrides equals, so the argument's static type picks which subclass version runs.
	 */
	public boolean equalsTo(TraceData aOther) {
		boolean retVal = false;
		
		if ((aOther.myClassName.equals(myClassName)) == true)  {
			if ((aOther.myMethod.equals(myMethod)) == true)  {
				if ((aOther.mySlogan.equals(mySlogan)) == true)  {
                    retVal = true;
				}
			}
		}
		
		return retVal;
	}

	public String getClassName() {
		return myClassName;
	}

	public String getMethod() {
		return myMethod;
	}

	public String getSlogan() {
		return mySlogan;
	}

	public String getTimeStamp() {
		return myTimeStamp;
	}

	public String toString() {
		StringBuffer retVal = new StringBuffer();
		
		retVal.append("\n\t").append("myClassName: ").append(myClassName);
		retVal.append("\n\t").append("myMethod: ").append(myMethod);
		retVal.append("\n\t").append("mySlogan: ").append(mySlogan);
		retVal.append("\n\t").append("myTimeStamp: ").append(myTimeStamp);
		
		return retVal.toString();
	}

}
