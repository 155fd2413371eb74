/*
 * Exception for failures while creating the node IP file; because it extends ExporterException,
 * exporter callers can handle it as one.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.create;

import se.elnolia.cello.configurationversion.export.control.ExporterException;

/**
 * NodeIP_DataFileCreatorException.
 */
public class NodeIP_DataFileCreatorException extends ExporterException {

	/**
	 * NodeIP_DataFileCreatorException.
	 * 
	 * @param aMessage
	 */
	public NodeIP_DataFileCreatorException(String aMessage) {
		super(aMessage);
	}
}
