package se.elnolia.cello.sudom.parser.dom;

/** Interface for DOM tree classes that can be marked as an element of interest.
 */
 public interface ElementOfInterestInterface {

 /** Returns true if the class can be regarded as an element of interest.
  */
 public boolean getIsElementOfInterest();

 /**
  * The shown code does not say how this differs from getIsElementOfInterest.
  */
 public boolean isElementOfInterest();

 /**
  * Sets the flag that the two getters report.
  */
 public void setIsElementOfInterest(boolean aTrueFalse);
 }
