/*
 * Combines the progress-setting and result-setting interfaces into one type.
 */
package se.elnolia.cello.configurationversion.main.interfaces;

public interface CV_ActionProgressAndResultInterface
	extends CV_ActionProgressInterface ,
	CV_ActionResultInterface {
}
