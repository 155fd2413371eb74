package se.elnolia.cello.configurationversion.main.interfaces;

/**
 * It should be possible to use the methods of this interface for either an activity executed within a
 * transaction or after a transaction has been committed or rolled back. Info, see CV_ActionResultInterface.
 */
public interface CV_ActionProgressInterface 
    extends CV_CurrentActivitySetInterface {
}
