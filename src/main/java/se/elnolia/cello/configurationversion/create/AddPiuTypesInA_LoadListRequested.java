/*
 * Event carrying an outcome for its source: a success flag, a failure reason and an optional
 * throwable. The one-argument constructor keeps the field defaults, which mean success with an
 * empty reason and no throwable.
 */
package se.elnolia.cello.configurationversion.create;

import java.util.EventObject;

public class AddPiuTypesInA_LoadListRequested extends EventObject {



  /**
   * Will the operation be performed ok.
   */
  public boolean isResultOk = true;
  /**
   * Text string with additional information of a negative failure.
   */
  public String additionalFailureReason = "";

  /**
   * If thrown exceptions occured.
   */
  public Throwable throwable = null;


  public AddPiuTypesInA_LoadListRequested(Object source) {
    super(source);
  }


  public AddPiuTypesInA_LoadListRequested(Object source,
      boolean theIsResultOK,
      String anAdditionalFailureReason,
      Throwable theThrowable) {
    super(source);

    isResultOk = theIsResultOK;
    additionalFailureReason = anAdditionalFailureReason;
    throwable = theThrowable;
  }



  @Override
  public String toString() {
    // Each field is printed on its own tab-indented line, and the event source is not included.
    StringBuffer theResult = new StringBuffer();
    theResult.append("\n\tisResultOk: ").append(isResultOk);
    theResult.append("\n\tadditionalFailureReason: ").append(additionalFailureReason);
    theResult.append("\n\tthrowable: ").append(throwable);

    return theResult.toString();
  }



}
