package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Request signal to create a CV, carrying a list of additional files.
 */
public class OsaCvCreateCvReq5 extends UnlinkedSignal{
    /**
     * Signal number identifying this request; it is passed to the superclass in both constructors
     * and returned by getSignalNumber.
     */
    public static final int SIGNO = 68938;

    /**
     * The name of the CV.
     */
    private String myName = null;
    /**
     * The id of the CV.
     */
    private String myId = null;
    /**
     * The type of the CV as a numeric value.
     */
    private int myType = -1;
    /**
     * The upgrade package id.
     */
    private String myUpId = null;
    /**
     * The user that activates the change.
     */
    private String myOperator = null;
    /**
     * User comment - how and/or why the CV was created
     * A comment string up to 40 characters.
     */
    private String myComment = null;
    /**
     * The file names of the additional files.
     */
    private Collection myAdditionalFiles = null;

    /**
     * Empty constructor. It leaves every field at its default, so initSend must not run on an
     * instance built this way.
     */
    public OsaCvCreateCvReq5(){
    	super(SIGNO);
    }
    
    /**
     * The collection is stored by reference. Changes the caller makes before send appear in the
     * signal.
     */
    public OsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anArrayOfAdditionalFiles){
    	super(SIGNO);
		this.myName = aName;
		this.myId = anId;
		this.myType = aType;
		this.myUpId = anUpId;
		this.myOperator = anOperator;
		this.myComment = aComment;
		this.myAdditionalFiles = anArrayOfAdditionalFiles;
    }
    
    public int getSignalNumber(){
        return SIGNO;
    }
	
	public String getName() {
		return this.myName;
	}
	public String getId() {
		
		return this.myId;
	}
	public int getType() {
		return this.myType;
	}
	public String getUpId() {
		return this.myUpId;
	}
	public String getOperator() {
		return this.myOperator;
	}
	public String getComment() {
		return this.myComment;
	}
	public Collection getAdditionalFiles() {
		return this.myAdditionalFiles;
	}
	/**
	 * Number of additional files. The same count is written as the U32 that comes before the file
	 * names.
	 */
	public int nrOfFiles(){
		return this.myAdditionalFiles.size();
	}

    protected void initReceive(){
    	// Not to be used
    }

    /**
     * Writes the fields in a fixed order that the receiver depends on: six 41-byte text fields
     * (name, id, type name, UP id, operator, comment), then a U32 file count, then one
     * variable-length field per file. Reordering any write changes the wire layout.
     */
    protected void initSend(){
        if(Trace.valid(this.getClass(), 20) ){
            Trace.debug(this.getClass(), 20, "initSend( )",
                    "name: " + this.myName
                    + "\n\tid: " + this.myId
                    + "\n\ttype: " + this.myType
                    + "\n\tUpId: " + this.myUpId
                    + "\n\toperator: " + this.myOperator
                    + "\n\tcomment: " + this.myComment
                    + "\n\tnrOfFiles: " + this.myAdditionalFiles.size()
                    + "\n\tadditionalFiles: " + this.myAdditionalFiles
                    );
        }
        // The type travels as its CV type name, not as the int stored in myType.
        SignalHandler sh = new SignalHandler();//used to get the name of the cv-type
        SignalOutputStream sos = this.getSignalOutputStream();
        try{
			// Each text field is converted into a 41-byte array, so the name, id, UP id, operator
			// and comment all share that width.
			sos.writeS8Array(MaoFroTypeConverter.string2byteArray(this.myName, 41));
			sos.writeS8Array(MaoFroTypeConverter.string2byteArray(this.myId, 41));
			sos.writeS8Array(MaoFroTypeConverter.string2byteArray(sh.getCV_TypeName(this.myType), 41));
			sos.writeS8Array(MaoFroTypeConverter.string2byteArray(this.myUpId, 41));
			sos.writeS8Array(MaoFroTypeConverter.string2byteArray(this.myOperator, 41));
			sos.writeS8Array(MaoFroTypeConverter.string2byteArray(this.myComment, 41));
			// The file count must come before the file names, so the receiver knows how many
			// variable-length fields follow.
			sos.writeU32(myAdditionalFiles.size());
			int maxLength = 0;
			for(Iterator i = myAdditionalFiles.iterator(); i.hasNext();){
				Object o = i.next();
	            if(Trace.valid(this.getClass(), 20) ){
	    			// This sizing applies to the trace output only. The real write below computes
	    			// the same length again, so tracing never changes what is sent.
	    			maxLength = o.toString().length()+1;// Plus 1 for a terminateing NULL char
	            	byte[] aStrArray = MaoFroTypeConverter.string2byteArray(o.toString(), maxLength);
	            	String strArray = "";
	            	for(int j = 0; j < aStrArray.length; j++){
	            		strArray += aStrArray[j]+"*";
	            	}
	                Trace.debug(this.getClass(), 20, "initSend( )",
	                        "additionalFiles: " + o.toString()
	                        + "\n\tint[]: " + strArray
	                        );
	            }
				// Each file field is sized from its own name: for example, "a.xml" has 5
				// characters, which gives a 6-byte field. The receiver has no fixed width for
				// these fields and must find the end of each one.
				maxLength = o.toString().length()+1;// Plus 1 for a terminateing NULL char
				sos.writeS8Array(MaoFroTypeConverter.string2byteArray(o.toString(), maxLength));
			}
			// Flush so that all the written fields reach the signal before it is sent.
			sos.flush();
        }catch (IOException e){
            /** @log:flowLog AppExc 20 200 Pushing a FRO request failed */
            Trace.error(this.getClass(), "initSend( )", "Sending FRO req failed", e);
        }
    }

}
