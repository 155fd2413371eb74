/*
 * Fixed set of four instances with values 1 to 4; getQualityOfService maps an int to the matching
 * instance, e.g. 3 gives CLASS3, and returns null for any other value such as 0 or 5. The private
 * constructor keeps other code from creating more instances.
 */
package se.elnolia.cello.mao;

public class QualityOfService 
{
	public static QualityOfService CLASS1 = new QualityOfService(1);
	public static QualityOfService CLASS2 = new QualityOfService(2);
	public static QualityOfService CLASS3 = new QualityOfService(3);
	public static QualityOfService CLASS4 = new QualityOfService(4);

	public static QualityOfService getQualityOfService(int qos)
	{
		QualityOfService ret = null;
			 
		if( qos == CLASS1.getValue()) 
		{
			ret = CLASS1;
		}
		else if( qos == CLASS2.getValue()) 
		{
			ret = CLASS2;
		}
		else if( qos == CLASS3.getValue()) 
		{
			ret = CLASS3;
		}
		else if( qos == CLASS4.getValue()) 
		{
			ret = CLASS4;
		}

		return ret;
	}

	int value;

	public int getValue() 
	{ 
		return value; 
	}

	private QualityOfService(int aType) 
	{
		value = aType;
	}	    

}
