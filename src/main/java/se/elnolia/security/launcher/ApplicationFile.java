/*
 * Holds an application file's name, path, product number and revision, with the last two wrapped
 * in Revision objects and read back as their revision strings. The checksum is not part of
 * construction and only has a value once setCheckSum is called. Equality and hashing use only the
 * product number and revision.
 */
package se.elnolia.security.launcher;

/**
 * Contains the name and path to an application file
 */
public class ApplicationFile implements ApplicationFileInterface
{
	private String name;
	private String filePath;
	private Revision revision;
	private Revision productNumber;
	/**
	 * Stays 0 until setCheckSum is called, because the constructor does not set it.
	 */
	private int checkSum;
	
	public ApplicationFile( String name, String filePath, String productNumber, String revision )
	{
		this.name = name;
		this.filePath = filePath;
		this.productNumber = new Revision( productNumber );
		this.revision = new Revision( revision );
	}
	public String getName()
	{
		return name;
	}
	public String getFilePath()
	{
		return filePath;
	}
	public String getProductNumber()
	{
	    return productNumber.getRevisionString();
	}
	public String getRevision()
	{
	    return revision.getRevisionString();
	}
	
	public void setCheckSum(int checkSum) {
	    this.checkSum = checkSum;
	}
	
	public int getCheckSum() {
	    return this.checkSum;
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder().append(getFilePath()).append(" ").append(
				getName()).append(" ").append(getProductNumber())
		.append(" ").append(getRevision()).toString();
	}
	/**
	 * Name, path and checksum are ignored here, so two files with different paths but the same
	 * product number and revision are equal; hashCode sums the hashes of the same two strings,
	 * which keeps it consistent with this.
	 */
	@Override
	public boolean equals( Object obj )
	{
		if( obj instanceof ApplicationFile )
		{
			ApplicationFileInterface other = (ApplicationFileInterface)obj;
				
			return this.getProductNumber().equals( other.getProductNumber() ) &&
		       this.getRevision().equals( other.getRevision() );

		}
		else
		{
			return false;
		}
	}
	@Override
	public int hashCode() {
		return this.getProductNumber().hashCode() + this.getRevision().hashCode();
	}
}
