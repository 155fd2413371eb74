/*
 * Serializes a CV creation request. The full constructor stores name, id, type, puId, operator,
 * comment and a collection of additional files. initSend then writes six 41-element U8 string
 * fields, a U32 file count and one U8 array per file, and flushes. The type is sent as the text
 * SignalHandler gives for it, not as its number, and nothing is decoded on receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaCvCreateCvReq2 extends UnlinkedSignal {
	
	public static final int SIGNO = 0x10874;
	
	private String name;
	private String id;
	private int type;
	private String puId;
	private String operator;
	private String comment;
	private Collection additionalFiles = null;
	
	/**
	 * Leaves every field at its default, with additionalFiles null. On such an instance nrOfFiles
	 * throws NullPointerException, and the send path dereferences the collection too.
	 */
	public OsaCvCreateCvReq2() {
		super(SIGNO);
	}	
	
	public OsaCvCreateCvReq2(String name, String id, int type, String puId, String operator,  String comment, Collection additionalFiles){
		super(SIGNO);
		this.name = name;
		this.id = id;
		this.type = type;
		this.puId = puId;
		this.operator = operator;
		this.comment = comment;
		this.additionalFiles = additionalFiles;
	}
	
	public int getSignalNumber() {
		return SIGNO;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getId() {
		return this.id;
	}
	
	public int getType() {
		return this.type;
	}
	
	public String getPuId() {
		return this.puId;
	}
	
	public String getOperator() {
		return this.operator;
	}

	public String getComment() {
		return comment;
	}

	public Collection getAdditionalFiles() {
		return this.additionalFiles;
	}

	public int nrOfFiles() {
		return additionalFiles.size();
	}

	public void initReceive() {
		
	}

	public void initSend() {
		
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"initSend()",
					"name: " + name + "\n\tid: " + id + "\n\ttype: " + type +
					"\n\tpuId: " + puId + "\n\toperator: " + operator +
					"\n\tcomment: " + comment + "\n\tnrOfFiles: " + additionalFiles.size() +
					"\n\tadditionalFiles: " + additionalFiles);
		}
		
		// Created on each send only to turn the int type into the text written in the third field.
		SignalHandler sh = new SignalHandler();
		SignalOutputStream out = getSignalOutputStream();
		// The write order is the layout: name, id, type, puId, operator, comment, count, files.
		// With 41 elements per string field, the count starts after 6 × 41 = 246 elements.
		try {
			int[] theName = MaoFroTypeConverter.string2intArray(name, 41);
			out.writeU8Array(theName);
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()", "name: " + name +
						"\n\ttheName: " + SuLib.toString(theName));
			}
			
			int[] theId = MaoFroTypeConverter.string2intArray(id, 41);
			out.writeU8Array(theId);

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()",
						"id: " + id + "\n\ttheID: " +
						SuLib.toString(theId));
			}
						
			// getCV_TypeName is called again in the trace below, so it runs twice when tracing is
			// on.
			int[] theType = MaoFroTypeConverter.string2intArray(sh.getCV_TypeName(type), 41);
			out.writeU8Array(theType);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()",
						"type: " + sh.getCV_TypeName(type) + "\n\ttheType: " +
						SuLib.toString(theType));
			}
			
			int[] theUP_ID = MaoFroTypeConverter.string2intArray(puId, 41);
			out.writeU8Array(theUP_ID);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()", 
						"puId: " + puId + "\n\ttheUP_ID: " +
						SuLib.toString(theUP_ID));
			}
			
			int[] theOperator = MaoFroTypeConverter.string2intArray(operator, 41);
			out.writeU8Array(theOperator);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()", "operator: " + operator +
						"\n\ttheOperator: " + SuLib.toString(theOperator));
			}
			
			int[] theComment = MaoFroTypeConverter.string2intArray(comment, 41);
			out.writeU8Array(theComment);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()", "comment: " + comment + 
						"\n\ttheComment: " + SuLib.toString(theComment));
			}
			
			// The count is read from the collection just before iterating, so it matches the
			// number of file arrays written unless the collection changes during the send.
			out.writeU32(additionalFiles.size());
			for (Iterator iter = additionalFiles.iterator(); iter.hasNext();) {
				Object element = iter.next();
				int[] file = MaoFroTypeConverter.string2intArray(element.toString(), element
						        .toString().length() + 1);
				
				// Joins the array with each element followed by "*", so {1, 2} gives "1*2*". This
				// runs even when tracing is off.
				String integer = "";			        
				for(int i=0; i<file.length;i++){
					integer = integer + file[i] + "*";
				}
		        if (Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20, "initSend()", 
							"additionalFiles: " +  element + "\n\tint[]: " + integer);
				}
				
				// Converts the path a second time with size length plus one, so a 10-character
				// path is sent as an 11-element array; the array built above is not reused.
				out.writeU8Array(MaoFroTypeConverter.string2intArray(element.toString(), element
						.toString().length() + 1));
				  
			}
			out.flush();
		} catch (IOException e) {
			Trace.error(getClass(), "initSend()", "Sending FRO req failed", e);
		}
	}
}
