package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Responsible for providing the connected C_AUE repertoires.
 */
public class C_AUE_Verifier
{

  /**
   * Responsible for verifying the C_AUE repertoires that are to be upgraded.
   * @param anUP_ProductNumber
   * @param anUP_ProductRevision
   * @param anUP_Date
   * @param anUCF_Path
   * @param aSupportedSequenceInformation
   * @return theConnectedC_AUE_Repertoires.
   * @throws VerifyRequestException when the UCF cannot be parsed or the collect fails.
   */
  public Collection execute(
    final String anUP_ProductNumber,
    final String anUP_ProductRevision,
    final String anUP_Date,
    final String anUCF_Path,
    final SupportedSequenceInformation aSupportedSequenceInformation
    )
    throws
    VerifyRequestException
  {
    // The argument text is built only when trace level 20 is enabled, so tracing costs nothing
    // when it is turned off.
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
                  new StringBuffer()
                  .append("anUP_ProductNumber: ")
                  .append(anUP_ProductNumber)
                  .append("\n\tanUP_ProductRevision: ")
                  .append(anUP_ProductRevision)
                  .append("\n\tanUP_Date: ")
                  .append(anUP_Date)
                  .append("\n\tanUCF_Path: ")
                  .append(anUCF_Path)
                  .append("\n\taSupportedSequenceInformation: ")
                  .append(aSupportedSequenceInformation)
                  .toString());
    }


    // Starts empty so that a sequence information without a first sequence returns an empty set
    // and never null.
    Collection theConnectedC_AUE_Repertoires = new HashSet();

    try
    {
      //1. Prepare:
      OptimizedDocumentObjectProxyInterface theOptimizedDocumentObjectProxyInterface =
        getDocumentObjectProxyInterface(
          anUP_ProductNumber,
          anUP_ProductRevision,
          anUCF_Path);

      // Only the currentCase of the first sequence is used; any later sequences in the supported
      // information are not examined.
      theConnectedC_AUE_Repertoires =
        collect(
          theOptimizedDocumentObjectProxyInterface,
          aSupportedSequenceInformation.getFirstSequenceInformation().currentCase);


      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
                    new StringBuffer()
                    .append("RETURNS - : theConnectedC_AUE_Repertoires")
                    .append(theConnectedC_AUE_Repertoires)
                    .toString());
      }


      // This return and the one after the catch blocks give back the same variable; it stays empty
      // if the Throwable below was caught, because the assignment never ran.
      return theConnectedC_AUE_Repertoires;

    }
    catch (VerifyRequestException e)
    {
      //Log and pass the failed parse or collect on to the caller
      Trace.error(getClass(), "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
                  "VerifyRequestException caught", e);
      throw e;
    }
    catch (Throwable e)
    {
      // Every other failure, including a null argument, an Error or a sequence information without
      // a first sequence (the blocking verify passes an unsupported one as it is), is logged at
      // error level and then dropped, so the empty set is returned.
      Trace.error(getClass(), "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
                  "Throwable caught (ignored)", e);
      if (Trace.valid(getClass(), 22))
      {
        Trace.debug(getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
                    new StringBuffer()
                    .append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber)
                    .append("\n\tanUP_ProductRevision: ")
                    .append(anUP_ProductRevision)
                    .append("\n\tanUP_Date: ")
                    .append(anUP_Date)
                    .append("\n\tanUCF_Path: ")
                    .append(anUCF_Path)
                    .append("\n\taSupportedSequenceInformation: ")
                    .append(aSupportedSequenceInformation)
                    .append("\n\tThrowable caught (ignored)")
                    .toString());
      }
    }

    return theConnectedC_AUE_Repertoires;
  } // execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)


  /**
   * Responsible for verifying the C_AUE repertoires that are to be upgraded.
   * @param anUP_ProductNumber
   * @param anUP_ProductRevision
   * @param anUP_Date
   * @param anUCF_Path
   * @param aValidSequencesInformation
   * @return theConnectedC_AUE_Repertoires.
   * @throws VerifyRequestException when the UCF cannot be parsed or a collect fails.
   */
  public Collection execute(
    final String anUP_ProductNumber,
    final String anUP_ProductRevision,
    final String anUP_Date,
    final String anUCF_Path,
    final ValidSequencesInformation aValidSequencesInformation
    )
    throws
    VerifyRequestException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
                  new StringBuffer()
                  .append("anUP_ProductNumber: ")
                  .append(anUP_ProductNumber)
                  .append("\n\tanUP_ProductRevision: ")
                  .append(anUP_ProductRevision)
                  .append("\n\tanUP_Date: ")
                  .append(anUP_Date)
                  .append("\n\tanUCF_Path: ")
                  .append(anUCF_Path)
                  .append("\n\taValidSequencesInformation: ")
                  .append(aValidSequencesInformation)
                  .toString());
    }


    // Empty set by default; if neither upgrade type is supported, the method returns it unchanged.
    Collection theConnectedC_AUE_Repertoires = new HashSet();

    try
    {
      //1. Prepare:
      OptimizedDocumentObjectProxyInterface theOptimizedDocumentObjectProxyInterface =
        getDocumentObjectProxyInterface(
          anUP_ProductNumber,
          anUP_ProductRevision,
          anUCF_Path);

      // The reboot result replaces the default set. Collect always returns a new HashSet, so the
      // addAll below can change it safely.
      if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade))
      {
        theConnectedC_AUE_Repertoires =
          collect(
            theOptimizedDocumentObjectProxyInterface,
            aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase);
      }

      if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade))
      {
        // A union: a name connected in both cases appears only once because the result is a set.
        // If the Upgrade collect throws, the names already gathered for the reboot case are not
        // returned; the failure goes to the caller.
        theConnectedC_AUE_Repertoires.addAll(
          collect(
            theOptimizedDocumentObjectProxyInterface,
            aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase));
      }


      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
                    new StringBuffer()
                    .append("RETURNS - : theConnectedC_AUE_Repertoires")
                    .append(theConnectedC_AUE_Repertoires)
                    .toString());
      }


      return theConnectedC_AUE_Repertoires;

    }
    catch (VerifyRequestException e)
    {
      //Log and pass the failed parse or collect on to the caller
      Trace.error(getClass(), "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
                  "VerifyRequestException caught", e);
      throw e;
    }
    catch (Throwable e)
    {
      Trace.error(getClass(), "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
                  "Throwable caught", e);
      if (Trace.valid(getClass(), 22))
      {
        // The method name in this trace names the SupportedSequenceInformation overload, although
        // this overload takes ValidSequencesInformation, so use the logged argument to tell the
        // two apart.
        Trace.debug(getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
                    new StringBuffer()
                    .append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber)
                    .append("\n\tanUP_ProductRevision: ")
                    .append(anUP_ProductRevision)
                    .append("\n\tanUP_Date: ")
                    .append(anUP_Date)
                    .append("\n\tanUCF_Path: ")
                    .append(anUCF_Path)
                    .append("\n\taValidSequencesInformation: ")
                    .append(aValidSequencesInformation)
                    .append("\n\tThrowable caught")
                    .toString());
      }
      throw new VerifyRequestException(e.toString());
    }
  } // execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)


  /**
   * Responsible for collecting the C-AUEs.
   * @param aOptimizedDocumentObjectProxyInterface
   * @param aCurrentCase
   * @return collection of theC_AUE_RepsThatAreConnected
   * @throws VerifyRequestException when something goes wrong.
   */
  public Collection collect(
    final OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface,
    final String aCurrentCase)
    throws
    VerifyRequestException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase)",
                  new StringBuffer()
                  .append("\n\taOptimizedDocumentObjectProxyInterface: ")
                  .append(aOptimizedDocumentObjectProxyInterface)
                  .append("\n\taCurrentCase: ")
                  .append(aCurrentCase)
                  .toString());
    }

    //2. C_AUE repertoires:
    try
    {
      // The result is the intersection of the C-AUE repertoire names in the UCF for this case and
      // the names that are both connected and to be used. For example, UCF {A, B, C} and
      // to-be-used {B, C, D} gives {B, C}.
      Collection theC_AUE_RepsThatAreConnected = new HashSet();

      // Get all the C-AUE repertoires to be used.
      UpgradeSequenceProxyInterface theUpgradeSequenceProxyInterface =
        aOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterfaceUsingCase(aCurrentCase);

      // If no upgrade sequence exists for the case, an empty set is returned, not an exception.
      if (theUpgradeSequenceProxyInterface != null)
      {
        Collection theConnected_C_AUE_RepertoiresFromUCF =
          theUpgradeSequenceProxyInterface.getC_AUE_Repertoires();

        // Get the connected repertoire names, that is, the repertoire names that are connected.
        Collection theConnectedRepertoiresNames =
          ServiceFinder.getSwAllocationMO_HandlerInterface().
          getConnectedRepertoireNames(
            null);

        // theKey is never read in this method.
        String theKey = null;

        // Get the repertoires that are connected and to be used - "as returned by the repertoire cross reference".
        Collection theRepertoireNamesToBeUsed =
          aOptimizedDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(theConnectedRepertoiresNames, aCurrentCase);

        // Now check the C_AUE Repertoires in the UCF against the repertoires from the
        // "RepertoireCrossReference"
        Iterator theIT_Repertoire_From_UCF = theConnected_C_AUE_RepertoiresFromUCF.iterator();

        String aUCF_C_AUE_RepertoireName = null;

        while (theIT_Repertoire_From_UCF.hasNext())
        {
          // The cast assumes the UCF collection contains only Strings; any other element throws
          // ClassCastException, which is then wrapped below.
          aUCF_C_AUE_RepertoireName = (String)(theIT_Repertoire_From_UCF.next());

          // Do a match if UCF Repertoire Exists in the Repertoire cross Reference Repertoire Names.
          if (theRepertoireNamesToBeUsed.contains(aUCF_C_AUE_RepertoireName))
          {
            theC_AUE_RepsThatAreConnected.add(aUCF_C_AUE_RepertoireName);
          } // End of if.
        } // End of while.
      } // End of if.

      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase)",
                    new StringBuffer()
                    .append("RETURNS - theC_AUE_RepsThatAreConnected: ")
                    .append(theC_AUE_RepsThatAreConnected)
                    .toString());
      }


      return theC_AUE_RepsThatAreConnected;
    }
    catch (Throwable e)
    {
      // All failures, including the cast and a null argument, are logged at error level and
      // rethrown as VerifyRequestException carrying only the message, so the original stack trace
      // is kept only in this log entry.
      Trace.error(getClass(), "collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase)",
                  new StringBuffer()
                  .append("\n\taOptimizedDocumentObjectProxyInterface: ")
                  .append(aOptimizedDocumentObjectProxyInterface)
                  .append("\n\taCurrentCase: ")
                  .append(aCurrentCase)
                  .toString(), e);

      throw new VerifyRequestException(e.toString());
    }
  } // collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase)


  /**
   * Returns the document object proxy interface.
   * @param anUP_ProductNumber
   * @param anUP_ProductRevision
   * @param anUCF_Path
   * @return the OptimizedDocumentObjectProxyInterface
   * @throws VerifyRequestException
   */
  private OptimizedDocumentObjectProxyInterface getDocumentObjectProxyInterface(
    final String anUP_ProductNumber,
    final String anUP_ProductRevision,
    final String anUCF_Path)
    throws
    VerifyRequestException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)",
                  new StringBuffer()
                  .append("anUP_ProductNumber: ")
                  .append(anUP_ProductNumber)
                  .append("\n\tanUP_ProductRevision: ")
                  .append(anUP_ProductRevision)
                  .append("\n\tanUCF_Path: ")
                  .append(anUCF_Path)
                  .toString());
    }

    try
    {
      // Only these four UCF elements are parsed, so the returned proxy can answer only questions
      // about repertoires, replacements, sequences and windows.
      OptimizedDocumentObjectProxyInterface tdocumentObjectProxyInterface = null;

      // The UCF elements to parse.
      String[] documentNodeNames =
      new String[]
      {
          "Repertoire",
          "ExplicitReplacement",
          "UpgradeSequence",
          "UpgradeWindow"
      };
      // handle parser exception.
      tdocumentObjectProxyInterface =
        UCF_ParserFacade.parseMainElementsOptimizedInterface(
          anUP_ProductNumber,
          anUP_ProductRevision,
          anUCF_Path,
          documentNodeNames,
          false);

      return tdocumentObjectProxyInterface;
    }
    catch(UpgradeControlFileParserException e)
    {
      // Parser failures are wrapped without logging, unlike the Throwable branch below, so a
      // malformed UCF leaves no error trace here.
      throw new VerifyRequestException(e.toString());
    }

    catch (Throwable e)
    {
      Trace.error(getClass(), "getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)",
                  new StringBuffer()
                  .append("Throwable caught.anUP_ProductNumber: ")
                  .append(anUP_ProductNumber)
                  .append("\n\tanUP_ProductRevision: ")
                  .append(anUP_ProductRevision)
                  .append("\n\tanUCF_Path: ")
                  .append(anUCF_Path)
                  .toString(), e);

      throw new VerifyRequestException(e.toString());
    }
  } // getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)
} // End of Class
