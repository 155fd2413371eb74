/*
 * Builds multi-line trace strings, one from a list of FRO parameters and one from the persistent
 * attributes of MoData. Each entry starts on a new line, so a non-empty result begins with a
 * newline. Types that are not handled are skipped without any output.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Enumeration;

import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;

public class TraceHelper{

	public TraceHelper(){
	}

	public static synchronized String froParamToString(ArrayList paramList){
		StringBuffer buf = new StringBuffer();
		// Only SignedIntParameter entries are printed, as name, tab, value; other parameter types
		// add nothing.
		for(int i=0; i< paramList.size(); i++){
			if(paramList.get(i) instanceof SignedIntParameter){
				String name = ((SignedIntParameter)paramList.get(i)).getName();
				buf.append("\n"+name);
				String verValue = ((SignedIntParameter)paramList.get(i)).getValueAsString();
				buf.append("\t"+verValue);
			}
		}
		return buf.toString();
	}

	public static synchronized String modataToString(MoData mo){
		StringBuffer buf = new StringBuffer();
		// Only persistent attributes are listed, in the order the enumeration yields them.
		Enumeration en = (mo.getAllPersistentAttributes());
		while(en.hasMoreElements()){
			Attribute attr  = (Attribute)en.nextElement();
			if(attr instanceof StringAttribute){
				String name = ((StringAttribute)attr).getName();
				String value = (String)((StringAttribute)attr).getValue(null);
				buf.append("\n"+name+" = "+value);
			}else if(attr instanceof ReferenceAttribute){
				String name = ((ReferenceAttribute)attr).getName();
				String value = ((ReferenceAttribute)attr).getReferenceAsLDN();
				buf.append("\n"+name+" = "+value);
			}else if(attr instanceof IntegerAttribute){
				String name = ((IntegerAttribute)attr).getName();
				int value = ((IntegerAttribute)attr).getValue(null);
				buf.append("\n"+name+" = "+value);
			}else if (((Object)attr) instanceof SequenceAttribute){
				String name = ((SequenceAttribute)(Object)attr).getName();
				buf.append("\n"+name);
				Attribute[] attrs = (Attribute[])((SequenceAttribute)(Object)attr).getValue(null);
				// Example: a sequence holding two string elements prints three lines: the sequence
				// name, then each element's name and value.
				for(int i=0;i<((SequenceAttribute)(Object)attr).size(); i++){
					if(attrs[i] instanceof StringAttribute){
						String verValue = (String)((StringAttribute)attrs[i]).getValue(null);
						String verName = ((StringAttribute)attrs[i]).getName();
						buf.append("\n"+verName+" = "+verValue);
					}else if(attrs[i] instanceof ReferenceAttribute){
						String verValue = ((ReferenceAttribute)attrs[i]).getReferenceAsLDN();
						String verreName = ((ReferenceAttribute)attrs[i]).getName();
						buf.append("\n"+verreName+" = "+verValue);
					}
				}
			}
		}
		return buf.toString();
	}
}
