package se.elnolia.cello.sudom.proxy;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUCF;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidUpgradeCasesInformation;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.OptimizeInterface;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;
import se.elnolia.cello.sudom.parser.dom.commonpiutypelist.CommonPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.parser.dom.installup.InstallUp;
import se.elnolia.cello.sudom.parser.dom.managedelement.ManagedElement;
import se.elnolia.cello.sudom.parser.dom.mandatorypiutypelist.MandatoryPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.transform.Transform;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequence;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeWindow;
import se.elnolia.cello.sudom.proxy.basedon.BasedOnsProxy;
import se.elnolia.cello.sudom.proxy.basedon.BasedOnsProxyInterface;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListProxy;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListProxyInterface;
import se.elnolia.cello.sudom.proxy.cpp_up_version.CPP_UP_VersionProxy;
import se.elnolia.cello.sudom.proxy.cpp_up_version.CPP_UP_VersionProxyInterface;
import se.elnolia.cello.sudom.proxy.deltaaddition.DeltaAdditionsProxy;
import se.elnolia.cello.sudom.proxy.deltaaddition.DeltaAdditionsProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.explicitaddition.ExplicitAdditionsProxy;
import se.elnolia.cello.sudom.proxy.explicitaddition.ExplicitAdditionsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxy;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequencesProxy;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.installup.InstallUpProxy;
import se.elnolia.cello.sudom.proxy.installup.InstallUpProxyInterface;
import se.elnolia.cello.sudom.proxy.interfaces.ProductDataProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.managedelement.ManagedElementProxy;
import se.elnolia.cello.sudom.proxy.managedelement.ManagedElementProxyInterface;
import se.elnolia.cello.sudom.proxy.mandatorypiutypelist.MandatoryPiuTypeListProxy;
import se.elnolia.cello.sudom.proxy.mandatorypiutypelist.MandatoryPiuTypeListProxyInterface;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListsProxy;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListsProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxy;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxy;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxy;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.transform.TransformProxy;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.sudom.proxy.upcompatibilityindex.UP_CompatibilityIndexProxy;
import se.elnolia.cello.sudom.proxy.upcompatibilityindex.UP_CompatibilityIndexProxyInterface;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateSequenceProxy;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxy;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxy;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradewindow.UpgradeWindowProxy;
import se.elnolia.cello.sudom.proxy.upgradewindow.UpgradeWindowProxyInterface;
import se.elnolia.cello.sudom.proxy.validators.DocumentObjectValidator;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequencesProxy;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequencesProxy;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxy;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.sudom.util.helpers.LoadModulesUtil;

/**
 * This class is to be used as a proxy for the DocumentObjectUpgradePackage
 * class. The Document Object Model is completely hidden and only the needed
 * methods are made public. All methods are to return proxy objects making
 * access to all levels in a simple way.<br><br>
 * 
 * The advantages with a proxy is that the client is hidden all details in the
 * Document Object Model (DOM). Only those methods which are needed for the
 * client are visible.
 */
@SuppressWarnings("unchecked")
public class DocumentObjectProxy implements DocumentObjectProxyInterface, DocumentObjectProxyModifiableInterface, OptimizeInterface
{
  /** DocumentObject to be proxied. */
  protected DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

  /** Proxy for BasedOns. */
  private BasedOnsProxy myBasedOnsProxyInterface = null;

  /** CPP_UP_Version. */
  private CPP_UP_VersionProxy myCPP_UP_VersionProxyInterface = null;

  /** DeltaAdditions. */
  private DeltaAdditionsProxyInterface myDeltaAdditionsProxyInterface = null;

  /** ExplicitAdditions. */
  private ExplicitAdditionsProxy myExplicitAdditionsProxyInterface = null;

  /** ExplicitReplacements. */
  private ExplicitReplacementsProxy myExplicitReplacementsProxyInterface = null;

  /** InstallUP. */
  private InstallUpProxy myInstallUpProxyInterface = null;

  /** LoadModules. */
  protected LoadModulesProxy myLoadModulesProxyInterface = null;

  /** MandatoryPiuTypeList. */
  private MandatoryPiuTypeListProxy myMandatoryPiuTypeListProxyInterface = null;

  /** PiuTypes. */
  private PiuTypesProxy myPiuTypesProxyInterface = null;

  /** ProductData. */
  private ProductDataProxy myProductDataProxyInterface = null;

  /** Repertoires. */
  protected RepertoiresProxy myRepertoiresProxyInterface = null;

  /** UP_CompatibilityIndex. */
  private UP_CompatibilityIndexProxy myUP_CompatibilityIndexProxyInterface = null;

  /** Install Sequences. */
  private InstallSequencesProxyInterface myInstallSequencesProxyInterface = null;

  /** Verify Sequences. */
  private VerifySequencesProxyInterface myVerifySequencesProxyInterface = null;

  /** Verify Upgrade Sequences. */
  private VerifyUpgradeSequencesProxyInterface myVerifyUpgradeSequencesProxyInterface = null;

  /** Verify Update Sequences. */
  private VerifyUpdateSequencesProxyInterface myVerifyUpdateSequencesProxyInterface = null;

  /** UpgradeLogic Sequences. */
  private UpgradeLogicProxyInterface myUpgradeLogicProxyInterface = null;

  /** UpgradeSequences. */
  private UpgradeSequencesProxy myUpgradeSequencesProxyInterface = null;

  /** UpgradeWindow. */
  private UpgradeWindowProxy myUpgradeWindowProxyInterface = null;

  /** ManagedElement. */
  private ManagedElementProxy myManagedElementProxyInterface = null;

  /** UpdateSequence. */
  private UpdateSequenceProxyInterface myUpdateSequenceProxyInterface = null;

  /** NodeTypeSpecificPiuTypeLists. */
  private NodeTypeSpecificPiuTypeListsProxyInterface myNodeTypeSpecificPiuTypeListsProxyInterface = null;

  /** CommonPiuTypeListProxy. */
  private CommonPiuTypeListProxyInterface myCommonPiuTypeListProxyInterface = null;

  /** TransformProxy. */
  private TransformProxyInterface myTransformProxyInterface = null;

  /** SubrackprodTypes. */
  private SubrackProdTypesProxyInterface mySubrackProdTypesProxyInterface = null;

  /**
   * The constructor...
   */
  public DocumentObjectProxy()
  {
    // Trace level 25 is used throughout for entry tracing. Level 27 is used for more detailed
    // intermediate results.
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "DocumentObjectProxy()", "create DocumentObjectUpgradePackage(null)");
    }
    // First create an empty DocumentObject
    myDocumentObjectUpgradePackage = new DocumentObjectUpgradePackage();
  }

  /**
   * The constructor...
   * 
   * @param aDocumentObjectUpgradePackage
   *          The DocumentObjectUpgradePackage to be proxied.
   */
  public DocumentObjectProxy(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)
  {
    // The given document object is kept by reference, not copied. Changes made through this proxy
    // therefore show up in the caller's object too.
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "DocumentObjectProxy(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
                         "aDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage);
    }
    // This DocumentObject is the data to be handled
    myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
  }

  /**
   * Sets the LoadModules to null.
   */
  public void clearLoadModulesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "clearLoadModulesProxyInterface( )");
    }
    // Dropping the cache makes the next getLoadModulesProxyInterface call rebuild the proxy from
    // whatever load modules the document object holds at that moment.
    myLoadModulesProxyInterface = null;
  }

  /**
   * This method is to return a reference to the proxy of the Based on Vector.
   * If the proxy is not yet created then the list is created when this method
   * is called.<br><br>
   * 
   * @return Interface to BasedOns
   */
  public BasedOnsProxyInterface getBasedOnsProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getBasedOnsProxyInterface( )");
    }
    // The proxy is built from the BasedOn vector as it is at the first call. A later setBasedOn
    // does not refresh this cached proxy.
    if (myBasedOnsProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myBasedOnsProxyInterface = new BasedOnsProxy(myDocumentObjectUpgradePackage.getBasedOn());
    }

    // Return the proxy object interface to BasedOns
    return myBasedOnsProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the CPP_UP_Version. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to CPP_UP_Version
   */
  public CPP_UP_VersionProxyInterface getCPP_UP_VersionProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getCPP_UP_VersionProxyInterface( )");
    }
    // This proxy also receives the whole document object, not just the CPP_UP_Version element.
    if (myCPP_UP_VersionProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myCPP_UP_VersionProxyInterface = new CPP_UP_VersionProxy(myDocumentObjectUpgradePackage.getCPP_UP_Version(), myDocumentObjectUpgradePackage);
    }

    // Return the proxy object interface to CPP_UP_Version
    return myCPP_UP_VersionProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the DeltaAdditions. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to DeltaAdditions
   */
  public DeltaAdditionsProxyInterface getDeltaAdditionsProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getDeltaAdditionsProxyInterface( )");
    }
    if (myDeltaAdditionsProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myDeltaAdditionsProxyInterface = new DeltaAdditionsProxy(myDocumentObjectUpgradePackage.getDeltaAdditions());
    }

    // Return the proxy object interface to DeltaAdditions
    return myDeltaAdditionsProxyInterface;
  }

  /**
   * This method is to return the document object to be proxied.<br><br>
   * 
   * @return DocumentObjectUpgradePackage
   */
  public DocumentObjectUpgradePackage getDocumentObjectUpgradePackage()
  {
    // This returns the underlying document object itself, so callers can modify it directly and
    // bypass the proxies.
    return myDocumentObjectUpgradePackage;
  }

  /**
   * This method is to return a reference to the proxy of the ExplicitAdditions.
   * If the proxy is not yet created then the list is created when this method
   * is called.<br><br>
   * 
   * @return Interface to ExplicitAdditions
   */
  public ExplicitAdditionsProxyInterface getExplicitAdditionsProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getExplicitAdditionsProxyInterface( )");
    }
    if (myExplicitAdditionsProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myExplicitAdditionsProxyInterface = new ExplicitAdditionsProxy(myDocumentObjectUpgradePackage.getExplicitAdditions());
    }

    // Return the proxy object interface to ExplicitAdditions
    return myExplicitAdditionsProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the
   * ExplicitReplacements. If the proxy is not yet created then the list is
   * created when this method is called.<br><br>
   * 
   * @return Interface to ExplicitReplacements
   */
  public ExplicitReplacementsProxyInterface getExplicitReplacementsProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getExplicitReplacementsProxyInterface( )");
    }
    if (myExplicitReplacementsProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myExplicitReplacementsProxyInterface = new ExplicitReplacementsProxy(myDocumentObjectUpgradePackage.getExplicitReplacement());
    }

    // Return the proxy object interface to ExplicitReplacements
    return myExplicitReplacementsProxyInterface;
  }

  /**
   * This method is to return a reference to the CommonPiuTypeList proxy. If the
   * proxy is not yet created then a new proxy is returned.<br><br>
   * 
   * @return Interface to CommonPiuTypeList
   */
  public CommonPiuTypeListProxyInterface getCommonPiuTypeListProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getCommonPiuTypeListProxyInterface( )");
    }
    // Nothing in this class assigns myCommonPiuTypeListProxyInterface. Each call therefore builds
    // a new proxy, and state held in one proxy is not seen through the next.
    if (myCommonPiuTypeListProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      return new CommonPiuTypeListProxy(myDocumentObjectUpgradePackage.getCommonPiuTypeList(), myDocumentObjectUpgradePackage);
    }
    else
    {
      // Return the proxy object interface to CommonPiuTypeList
      return myCommonPiuTypeListProxyInterface;
    }
  }

  /**
   * This method is to return a reference to the NodeTypeSpecificPiuTypeLists
   * proxy. If the proxy is not yet created then a new proxy is returned.<br><br>
   * 
   * @return Interface to NodeTypeSpecificPiuTypeLists.
   */
  public NodeTypeSpecificPiuTypeListsProxyInterface getNodeTypeSpecificPiuTypeListsProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getNodeTypeSpecificPiuTypeListsProxyInterface( )");
    }
    // Nothing in this class assigns myNodeTypeSpecificPiuTypeListsProxyInterface. Each call
    // therefore returns a newly built proxy.
    if (myNodeTypeSpecificPiuTypeListsProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      return new NodeTypeSpecificPiuTypeListsProxy(myDocumentObjectUpgradePackage.getNodeTypeSpecificPiuTypeList());
    }
    else
    {
      // Return the proxy object interface to NodeTypeSpecificPiuTypeLists
      return myNodeTypeSpecificPiuTypeListsProxyInterface;
    }
  }

  /**
   * This method is to return a reference to the proxy of the InstallUP. If the
   * proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to InstallUp
   */
  public InstallUpProxyInterface getInstallUpProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallUpProxyInterface( )");
    }
    if (myInstallUpProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myInstallUpProxyInterface = new InstallUpProxy(myDocumentObjectUpgradePackage.getInstallUp());
    }

    // Return the proxy object interface to InstallUp
    return myInstallUpProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the LoadModules. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to LoadModules
   */
  public LoadModulesProxyInterface getLoadModulesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getLoadModulesProxyInterface( )");
    }
    // This is the only getter whose cache can be reset, through clearLoadModulesProxyInterface, or
    // replaced, through setLoadModulesProxy.
    if (myLoadModulesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myLoadModulesProxyInterface = new LoadModulesProxy(myDocumentObjectUpgradePackage.getLoadModules());
    }

    // Return the proxy object interface to LoadModules
    return myLoadModulesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the ManagedElement. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to ManagedElement
   */
  public ManagedElementProxyInterface getManagedElementProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getManagedElementProxyInterface( )");
    }
    if (myManagedElementProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myManagedElementProxyInterface = new ManagedElementProxy(myDocumentObjectUpgradePackage.getManagedElement(), myDocumentObjectUpgradePackage);
    }

    // Return the proxy object interface to ManagedElement
    return myManagedElementProxyInterface;
  }

  /**
   * This method returns the names of those Repertoire elements which contains
   * only LoadModule elements with the indicated loaderName.<br><br>
   * 
   * @param aLoaderName
   *          The requested loaderName
   * @return Repertoire names, filtered as requested in description
   */
  public Vector getNamesOfSingleLoadModuleLoaderNameRepertoires(LoaderName aLoaderName)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getNamesOfSingleLoadModuleLoaderNameRepertoires(String aLoadModuleLoaderName)", "aLoadModuleLoaderName: "
                                                                                                                         + aLoaderName);
    }
    // Only names that pass the filter below are collected here. Initial capacity 1 just grows as
    // needed.
    Vector theSinleLoaderNameRepertoireNames = new Vector(1);

    // Member data needed
    RepertoiresProxyInterface theRepertoires = getRepertoiresProxyInterface();
    // The names are taken once, up front, so the order of the result follows the order of
    // getRepertoireNames.
    Iterator theAllRepertoireNames = theRepertoires.getRepertoireNames().iterator();
    String aRepertoireName = null;
    // A single one-element vector is reused as the query argument for each repertoire. The name is
    // removed again at the end of each pass, so that every query holds exactly one name.
    Vector aSingleRepertoireName = new Vector(1);
    ProductNumbersAndRevisions theLoadModuleRefs = null;
    LoadModulesProxyInterface theLoadModules = getLoadModulesProxyInterface();

    while (theAllRepertoireNames.hasNext())
    {
      // For each read Repertoire name
      aRepertoireName = (String) theAllRepertoireNames.next();
      // The lookup below expects a collection of names, which is why the single name is wrapped in
      // a vector.
      aSingleRepertoireName.addElement(aRepertoireName);

      // find out the LoadModuleRefs
      theLoadModuleRefs = theRepertoires.getProductNumbersAndRevisionsOfLoadModuleRefs(aSingleRepertoireName);

      // If the Repertoire contains any LoadModuleRef elements
      if (!theLoadModuleRefs.isEmpty())
      {
        // if all LoadModules contains the indicated loadername
        if (theLoadModules.allLoadModulesContainsIndicatedLoaderName(theLoadModuleRefs, aLoaderName))
        {
          if (UpgradeTrace.valid(getClass(), 27))
          {
            UpgradeTrace.debug(getClass(), 27, "getNamesOfSingleLoadModuleLoaderNameRepertoires(String aLoadModuleLoaderName)",
                               "All referenced LoadModule elements in the Repertoire element contains the requested loaderName," + "\n\tRepertoire name: "
                                   + aRepertoireName + "\n\trequested loaderName: " + aLoaderName);
          }

          // Add this Repertoire name (it has passed the check)
          theSinleLoaderNameRepertoireNames.addElement(aRepertoireName);
        }

        else
        {
          if (UpgradeTrace.valid(getClass(), 27))
          {
            UpgradeTrace.debug(getClass(), 27, "getNamesOfSingleLoadModuleLoaderNameRepertoires(String aLoadModuleLoaderName)",
                               "At least one referenced LoadModule element in the Repertoire element doesn't contain the requested loaderName,"
                                   + "\n\tRepertoire name: " + aRepertoireName + "\n\trequested loaderName: " + aLoaderName);
          }

          // do nothing, the repertoire name shall not be added
        }

      }

      else
      {
        if (UpgradeTrace.valid(getClass(), 27))
        {
          UpgradeTrace.debug(getClass(), 27, "getNamesOfSingleLoadModuleLoaderNameRepertoires(String aLoadModuleLoaderName)",
                             "The Repertoire element doesn't contain any LoadModuleRef elements,\n\tRepertoire name: " + aRepertoireName);
        }

        // do nothing, the repertoire name shall not be added
      }

      // clear the potential name
      aSingleRepertoireName.removeElement(aRepertoireName);

    }

    // The result is empty, never null, when no repertoire qualifies.
    return theSinleLoaderNameRepertoireNames;
  }

  /**
   * This method is to return a reference to the proxy of the Piu Types vector.
   * If the proxy is not yet created then the piuTypes are taken care of.<br><br>
   * 
   * @return Interface to Piu Types vector
   */
  public PiuTypesProxyInterface getPiuTypesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getPiuTypesProxyInterface( )");
    }
    if (myPiuTypesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myPiuTypesProxyInterface = new PiuTypesProxy(myDocumentObjectUpgradePackage.getPiuTypes());
    }

    // Return the proxy object interface to PiuTypes
    return myPiuTypesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the ProductData. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to ProductData
   */
  public ProductDataProxyInterface getProductDataProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getProductDataProxyInterface()");
    }
    if (myProductDataProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myProductDataProxyInterface = new ProductDataProxy(myDocumentObjectUpgradePackage.getProductData());
    }

    // Return the proxy object interface to ProductData
    return myProductDataProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the Repertoires. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to Repertoires, conditionally
   */
  public RepertoiresProxyInterface getRepertoiresProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRepertoiresProxyInterface( )");
    }
    if (myRepertoiresProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myRepertoiresProxyInterface = new RepertoiresProxy(myDocumentObjectUpgradePackage.getRepertoires());
    }

    // Return the proxy object interface to Repertoires
    return myRepertoiresProxyInterface;
  }

  /**
   * This method is to return the set of sequence informations for the provided
   * parameters.<br><br>
   * 
   * @param aTypeOfUpgrade
   *          The type of upgrade
   * @param aCaseIDs
   *          The selected list of CaseIDs
   * @return Collection of SequenceInformation, possibly empty
   */
  public Collection getSequenceInformations(TypeOfUpgrade aTypeOfUpgrade, Collection aCaseIDs)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getSequenceInformations(TypeOfUpgrade aTypeOfUpgrade, Collection aCaseIDs)", "aTypeOfUpgrade: " + aTypeOfUpgrade
                                                                                                                          + "\n\taCaseIDs: " + aCaseIDs);
    }
    // Member data needed
    java.util.Collection theSequenceInformations = new java.util.LinkedList();
    UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = null;
    UpdateSequenceProxyInterface UpdateSequenceProxyInterface = null;
    String theTypeOfUpgradeValue = null;
    String theCaseID = null;
    SequenceInformation theSequenceInformation = null;

    // An empty case list returns an empty list at once, without creating the sequence proxies. A
    // null list is not handled and throws here.
    if (aCaseIDs.isEmpty())
    {
      // No case IDs in the vector
      return theSequenceInformations;
    }
    else
    {
      // There are some case IDs in the vector
      theUpgradeSequencesProxyInterface = getUpgradeSequencesProxyInterface();
      // This local is named after its type, which shadows the type name inside this method.
      UpdateSequenceProxyInterface = getUpdateSequenceProxyInterface();
    }

    // for all case ID in the vector
    java.util.Iterator theCaseIDs = aCaseIDs.iterator();
    while (theCaseIDs.hasNext())
    {
      theCaseID = (String) theCaseIDs.next();
      if (UpgradeTrace.valid(getClass(), 25))
      {
        UpgradeTrace.debug(getClass(), 25, "getSequenceInformations(TypeOfUpgrade aTypeOfUpgrade, Collection aCaseIDs)", "Looking for Sequence with case id: "
                                                                                                                           + theCaseID);
      }
      // The type value is read on every pass, although it is the same for all case IDs.
      theTypeOfUpgradeValue = aTypeOfUpgrade.getValue();

      // RebootNodeUpgrade and Upgrade both look in the UpgradeSequences. Update looks in the
      // single UpdateSequence. Any other type, such as Install or Verify, adds nothing and logs a
      // warning for each case ID.
      if (TypeOfUpgrade.RebootNodeUpgrade.getValue().equals(theTypeOfUpgradeValue) || TypeOfUpgrade.Upgrade.getValue().equals(theTypeOfUpgradeValue))
      {
        theSequenceInformation = theUpgradeSequencesProxyInterface.getUpgradeSequenceInformation(theCaseID);
      }
      else if (TypeOfUpgrade.Update.getValue().equals(theTypeOfUpgradeValue))
      {
        theSequenceInformation = UpdateSequenceProxyInterface.getUpdateSequenceInformation(theCaseID);
      }
      else
      {
        UpgradeTrace.warning(getClass(), "getSequenceInformation(TypeOfUpgrade aTypeOfUpgrade, Collection aCaseIDs)",
                             "Unexpected variant of upgrade type received (adding no SequenceInformation)\n\taTypeOfUpgrade: "
                                 + aTypeOfUpgrade + "\n\ttheCaseID: " + theCaseID);
        theSequenceInformation = null;
      }

      if (UpgradeTrace.valid(getClass(), 25))
      {
        UpgradeTrace.debug(getClass(), 25, "getSequenceInformations(TypeOfUpgrade aTypeOfUpgrade, Collection aCaseIDs)", "SequenceInformation for case id: "
                                                                                                                           + theCaseID
                                                                                                                           + "\n\ttheSequenceInformation: "
                                                                                                                           + theSequenceInformation);
      }
      // Case IDs with no matching sequence are dropped silently. The result can therefore be
      // shorter than aCaseIDs, and it keeps the input order.
      if (theSequenceInformation != null)
      {
        theSequenceInformations.add(theSequenceInformation);
      }
      else
      {
        // there were no sequence information for the case in the IO Object
      }
    }

    return theSequenceInformations;
  }

  /**
   * This method is to return a reference to the proxy of the SubrackProdTypes.
   * If the proxy is not yet created then the list is created when this method is called.<br>
   * <br>
   * 
   * @return Interface to SubrackProdTypes
   */
  public SubrackProdTypesProxyInterface getSubrackProdTypesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getSubrackProdTypesProxyInterface()");
    }
    if (mySubrackProdTypesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      mySubrackProdTypesProxyInterface = new SubrackProdTypesProxy(myDocumentObjectUpgradePackage.getSubrackProdType());
    }

    // Return the proxy object interface to SubrackProdTypes
    return mySubrackProdTypesProxyInterface;
  }

  /**
   * This method is to return SyntaxVersion.
   * 
   * @return String
   */
  public String getSyntaxVersion()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getSyntaxVersion ()");
    }
    return myDocumentObjectUpgradePackage.getSyntaxVersion();
  }

  /**
   * This method is to return a reference to the proxy of the UP_Compatibility
   * index. If the proxy is not yet created then the list is created when this
   * method is called.<br><br>
   * 
   * @return Interface to UP_CompatibilityIndex.
   */
  public UP_CompatibilityIndexProxyInterface getUP_CompatibilityIndexProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUP_CompatibilityIndexProxyInterface( )");
    }
    if (myUP_CompatibilityIndexProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myUP_CompatibilityIndexProxyInterface = new UP_CompatibilityIndexProxy(myDocumentObjectUpgradePackage.getUP_CompatibilityIndex(),
                                                                             myDocumentObjectUpgradePackage);
    }

    // Return the proxy object interface to UP_CompatibilityIndex
    return myUP_CompatibilityIndexProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the UpdateSequences.
   * If the proxy is not yet created then the list is created when this method
   * is called.<br><br>
   * 
   * @return Interface to UpdateSequences
   */
  public UpdateSequenceProxyInterface getUpdateSequenceProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpdateSequenceProxyInterface()");
    }
    if (myUpdateSequenceProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myUpdateSequenceProxyInterface = new UpdateSequenceProxy(myDocumentObjectUpgradePackage.getUpdateSequence(), myDocumentObjectUpgradePackage);

    }

    // Return the interface
    return myUpdateSequenceProxyInterface;
  }

  /**
   * This method return true if the UCF is of type delta, false otherwise.<br>
   * <br>
   * 
   * @return true if this IO Object is of type Delta.
   */
  public boolean isDeltaUP()
  {
    // This compares against the capitalised form produced by getUpgradePackageType, not the
    // lowercase stored attribute. That method never returns null, so this equals call cannot fail
    // on null.
    if (getUpgradePackageType().equals("Delta"))
    {
      return true;
    }

    else
    {
      return false;
    }
  }

  /**
   * This method is to return a reference to the proxy of the UpgradeLogic. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to UpgradeLogic
   */
  public UpgradeLogicProxyInterface getUpgradeLogicProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpgradeLogicProxyInterface()");
    }
    if (myUpgradeLogicProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myUpgradeLogicProxyInterface = new UpgradeLogicProxy(myDocumentObjectUpgradePackage.getUpgradeLogic(), myDocumentObjectUpgradePackage);

    }

    // Return the interface
    return myUpgradeLogicProxyInterface;
  }

  /**
   * Returns the type of upgrade package represented by this document object.<br>
   * <br>
   * 
   * @return Returns a UpgradePackageType String.
   */
  public String getUpgradePackageType()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpgradePackageType( )");
    }
    // The stored attribute uses lowercase values "delta" and "selective", and an absent attribute
    // means Standard. This method maps them to "Delta", "Selective" and "Standard".
    String theType = myDocumentObjectUpgradePackage.getType();

    if (theType == null)
    {
      return "Standard";
    }

    // The comparison is case sensitive, so a stored "Delta" falls through to the warning and is
    // reported as Standard.
    if (theType.equals("delta"))
    {
      return "Delta";
    }

    if (theType.equals("selective"))
    {
      return "Selective";
    }

    // Unknown type. Log a warning and return Standard which should be fail safe.
    UpgradeTrace.warning(getClass(), "getUpgradePackageType( )",
                         "Unexpected type of upgrade package read from UCF, type: " + theType + "\n\treturning Standard");
    // Any unrecognised value is reported as Standard rather than raising an error, and a warning
    // is logged each time.
    return "Standard";
  }

  /**
   * This method is to return a reference to the proxy of the InstallSequences.
   * If the proxy is not yet created then the list is created when this method
   * is called.<br><br>
   * 
   * Note, this method does not sort in any way.
   * 
   * @return Interface to InstallSequences
   */
  public InstallSequencesProxyInterface getInstallSequencesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpgradeSequencesProxyInterface( )");
    }
    if (myInstallSequencesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myInstallSequencesProxyInterface = new InstallSequencesProxy(myDocumentObjectUpgradePackage.getInstallSequences());

    }

    // Return the interface
    return myInstallSequencesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the VerifySequences. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * Note, this method does not sort in any way.
   * 
   * @return Interface to VerifySequences
   */
  public VerifySequencesProxyInterface getVerifySequencesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpgradeSequencesProxyInterface( )");
    }
    if (myVerifySequencesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myVerifySequencesProxyInterface = new VerifySequencesProxy(myDocumentObjectUpgradePackage.getVerifySequences());

    }

    // Return the interface
    return myVerifySequencesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the
   * VerifyUpgradeSequences. If the proxy is not yet created then the list is
   * created when this method is called.<br><br>
   * 
   * 
   * @return Interface to VerifyUpgradeSequences
   */
  public VerifyUpgradeSequencesProxyInterface getVerifyUpgradeSequencesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpgradeSequencesProxyInterface()");
    }

    if (myVerifyUpgradeSequencesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myVerifyUpgradeSequencesProxyInterface = new VerifyUpgradeSequencesProxy(myDocumentObjectUpgradePackage.getVerifyUpgradeSequences());

    }

    // return the interface
    return myVerifyUpgradeSequencesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the
   * VerifyUpdateSequences. If the proxy is not yet created then the list is
   * created when this method is called.<br><br>
   * 
   * Note, this method does not sort in any way.
   * 
   * @return Interface to VerifyUpdateSequences
   */
  public VerifyUpdateSequencesProxyInterface getVerifyUpdateSequencesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpdateSequencesProxyInterface( )");
    }
    if (myVerifyUpdateSequencesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myVerifyUpdateSequencesProxyInterface = new VerifyUpdateSequencesProxy(myDocumentObjectUpgradePackage.getVerifyUpdateSequences());

    }

    // Return the interface
    return myVerifyUpdateSequencesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the UpgradeSequences.
   * If the proxy is not yet created then the list is created when this method
   * is called.<br><br>
   * 
   * Note, this method does not sort in any way.
   * 
   * @return Interface to UpgradeSequences
   */
  public UpgradeSequencesProxyInterface getUpgradeSequencesProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpgradeSequencesProxyInterface( )");
    }
    if (myUpgradeSequencesProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myUpgradeSequencesProxyInterface = new UpgradeSequencesProxy(myDocumentObjectUpgradePackage.getUpgradeSequences());

    }

    // Return the interface
    return myUpgradeSequencesProxyInterface;
  }

  /**
   * This method is to return a reference to the proxy of the UpgradeWindow. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to UpgradeWindow
   */
  public UpgradeWindowProxyInterface getUpgradeWindowProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getUpgradeWindowProxyInterface( )");
    }
    if (myUpgradeWindowProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myUpgradeWindowProxyInterface = new UpgradeWindowProxy(myDocumentObjectUpgradePackage.getUpgradeWindow());
    }

    // Return the proxy object interface to UpgradeWindow
    return myUpgradeWindowProxyInterface;
  }

  /**
   * This method returns the InstallSequenceProxyInterface given the parameters. A match on
   * PN + PR is tried first, then on CIX, and for delta UPs finally on the delta cases.<br><br>
   * 
   * @param aFromVersionInformation
   * @param anIsToUP_DeltaUP
   * @return Read only interface to the requested InstallSequence element, or null
   */
  public InstallSequenceProxyInterface getInstallSequenceProxyInterface(FromVersionInformation aFromVersionInformation,
                                                                        boolean anIsToUP_DeltaUP)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallSequenceProxyInterface(FromVersionInformation aFromVersionInformation, boolean anIsToUP_DeltaUP)", "aFromVersionInformation: "
                                                                                                                                                              + aFromVersionInformation
                                                                                                                                                              + "\n\tanIsToUP_DeltaUP: "
                                                                                                                                                              + anIsToUP_DeltaUP);
    }

    // Find possible caseIDs
    Collection caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Install, aFromVersionInformation.getUP_ProductNumber(),
                                                                    aFromVersionInformation.getUP_ProductRevision());

    // Get the InstallSequencesProxy
    InstallSequencesProxyInterface theInstallSequencesProxyInterface = getInstallSequencesProxyInterface();
    InstallSequenceProxyInterface theInstallSequenceProxyInterface = null;

    // The sequence lookup is only attempted with a non-empty set of case IDs.
    if (!caseIDs.isEmpty())
    {
      theInstallSequenceProxyInterface = theInstallSequencesProxyInterface.getInstallSequenceProxyInterface(caseIDs);
    }

    // If no match on PN + PR
    if (theInstallSequenceProxyInterface == null)
    {
      caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Install, aFromVersionInformation.getUP_CompIndex());
    }

    if (!caseIDs.isEmpty())
    {
      theInstallSequenceProxyInterface = theInstallSequencesProxyInterface.getInstallSequenceProxyInterface(caseIDs);
    }

    // If no match on PN + PR, or on CIX, and the destination UPs are delta UPs
    if (theInstallSequenceProxyInterface == null)
    {
      // Step three uses the delta case IDs, and only when the target UP is a delta UP. Otherwise
      // caseIDs keeps the compatibility-index IDs from step two, and the lookup is repeated with
      // them.
      if (anIsToUP_DeltaUP)
      {
        caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Install, true);
      }

      if (!caseIDs.isEmpty())
      {
        theInstallSequenceProxyInterface = theInstallSequencesProxyInterface.getInstallSequenceProxyInterface(caseIDs);
      }
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallSequenceProxyInterface(FromVersionInformation aFromVersionInformation, boolean anIsToUP_DeltaUP)",
                         "RETURNS - theInstallSequenceProxyInterface: " + theInstallSequenceProxyInterface);

    }
    // The result is null when no step found a sequence.
    return theInstallSequenceProxyInterface;
  }

  /**
   * This method returns the InstallSequenceProxyInterface given the parameters.<br><br>
   * 
   * @param anUP_prodNumber
   * @param anUP_Revision
   * @param anUP_CompIndex
   * @return Read only interface to the requested InstallSequence element, or null
   */
  public InstallSequenceProxyInterface getInstallSequenceProxyInterface(String anUP_prodNumber,
                                                                        String anUP_Revision,
                                                                        String anUP_CompIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallSequenceProxyInterface(String anUP_prodNumber, String anUP_Revision, String anUP_CompIndex)",
                         "anUP_prodNumber: " + anUP_prodNumber + "\n\tanUP_Revision: " + anUP_Revision + "\n\tanUP_CompIndex: " + anUP_CompIndex);
    }

    // Find possible caseIDs
    Collection caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Install, anUP_prodNumber, anUP_Revision);

    InstallSequenceProxyInterface theInstallSequenceProxyInterface = null;
    if (!caseIDs.isEmpty())
    {
      theInstallSequenceProxyInterface = getInstallSequencesProxyInterface().getInstallSequenceProxyInterface(caseIDs);
    }

    // If no match on PN + PR
    if (theInstallSequenceProxyInterface == null)
    {
      caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Install, anUP_CompIndex);
    }

    // This runs even after a PN + PR match. The case IDs are then unchanged, so the lookup gives
    // the same sequence again.
    if (!caseIDs.isEmpty())
    {
      theInstallSequenceProxyInterface = getInstallSequencesProxyInterface().getInstallSequenceProxyInterface(caseIDs);
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallSequenceProxyInterface(FromVersionInformation aFromVersionInformation)",
                         "RETURNS - theInstallSequenceProxyInterface: " + theInstallSequenceProxyInterface);

    }
    return theInstallSequenceProxyInterface;
  }

  /**
   * This method returns the VerifySequenceProxyInterface given the parameters.<br><br>
   * 
   * @param aFromVersionInformation
   * @param anIsToUP_DeltaUP
   * @return Read only interface to the requested VerifySequence element,
   *         conditionally
   */
  public VerifySequenceProxyInterface getVerifySequenceProxyInterface(FromVersionInformation aFromVersionInformation,
                                                                      boolean anIsToUP_DeltaUP)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifySequenceProxyInterface(FromVersionInformation aFromVersionInformation, boolean anIsToUP_DeltaUP)",
                         "aFromVersionInformation: " + aFromVersionInformation + "\n\tanIsToUP_DeltaUP: " + anIsToUP_DeltaUP);
    }

    // Find possible caseIDs
    Collection caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Verify, aFromVersionInformation.getUP_ProductNumber(),
                                                                    aFromVersionInformation.getUP_ProductRevision());

    // Get theVerifysequencesProxy
    VerifySequencesProxyInterface theVerifySequencesProxyInterface = getVerifySequencesProxyInterface();
    VerifySequenceProxyInterface theVerifySequenceProxyInterface = null;

    if (!caseIDs.isEmpty())
    {
      theVerifySequenceProxyInterface = theVerifySequencesProxyInterface.getVerifySequenceProxyInterface(caseIDs);
    }

    // If no match on PN + PR
    if (theVerifySequenceProxyInterface == null)
    {
      caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Verify, aFromVersionInformation.getUP_CompIndex());
    }

    if (!caseIDs.isEmpty())
    {
      theVerifySequenceProxyInterface = theVerifySequencesProxyInterface.getVerifySequenceProxyInterface(caseIDs);
    }

    // If no match on PN + PR, or on CIX, and the destination UPs are delta UPs
    if (theVerifySequenceProxyInterface == null)
    {
      // When the target is not a delta UP, caseIDs still holds the compatibility-index IDs here,
      // and the lookup is repeated with them.
      if (anIsToUP_DeltaUP)
      {
        caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Verify, true);

      }

      if (!caseIDs.isEmpty())
      {
        theVerifySequenceProxyInterface = theVerifySequencesProxyInterface.getVerifySequenceProxyInterface(caseIDs);

      }
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifySequenceProxyInterface(FromVersionInformation aFromVersionInformation, boolean anIsToUP_DeltaUP)",
                         "RETURNS - theVerifySequenceProxyInterface: " + theVerifySequenceProxyInterface);

    }
    return theVerifySequenceProxyInterface;
  }

  /**
   * This method returns the VerifySequenceProxyInterface given the parameters.<br><br>
   * 
   * @param anUP_prodNumber
   * @param anUP_Revision
   * @param anUP_CompIndex
   * @return Read only interface to the requested VerifySequence element, or null
   */
  public VerifySequenceProxyInterface getVerifySequenceProxyInterface(String anUP_prodNumber,
                                                                      String anUP_Revision,
                                                                      String anUP_CompIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifySequenceProxyInterface(String anUP_prodNumber, String anUP_Revision, String anUP_CompIndex)",
                         "anUP_prodNumber: " + anUP_prodNumber + "\n\tanUP_Revision: " + anUP_Revision + "\n\tanUP_CompIndex: " + anUP_CompIndex);
    }

    // Find possible caseIDs
    Collection caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Verify, anUP_prodNumber, anUP_Revision);

    VerifySequenceProxyInterface theVerifySequenceProxyInterface = null;
    if (!caseIDs.isEmpty())
    {
      theVerifySequenceProxyInterface = getVerifySequencesProxyInterface().getVerifySequenceProxyInterface(caseIDs);
    }

    // If no match on PN + PR
    if (theVerifySequenceProxyInterface == null)
    {
      caseIDs = getUpgradeWindowProxyInterface().getCaseID(TypeOfUpgrade.Verify, anUP_CompIndex);
    }

    if (!caseIDs.isEmpty())
    {
      theVerifySequenceProxyInterface = getVerifySequencesProxyInterface().getVerifySequenceProxyInterface(caseIDs);
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallSequenceProxyInterface(FromVersionInformation aFromVersionInformation)",
                         "RETURNS - theVerifySequenceProxyInterface: " + theVerifySequenceProxyInterface);

    }
    return theVerifySequenceProxyInterface;
  }

  /**
   * This method shall find a VerifyUpgradeSequence matching the provided PN + PR, and/or the provided
   * CompIndex.<br><br>
   * 
   * This method will collect potential VerifyUpgradeSequence, and everything is returned to the caller.
   * There should be no VerifyUpgradeSequences leading to the same label in the returned collection.<br><br>
   * 
   * @param anUP_prodNumber
   * @param anUP_Revision
   * @param anUP_CompIndex
   * @return Collection containing (potential) VerifyUpgradeSequenceProxyInterface(s)
   */
  public Collection getVerifyUpgradeSequenceProxyInterface(String anUP_prodNumber,
                                                           String anUP_Revision,
                                                           String anUP_CompIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpgradeSequenceProxyInterface(String anUP_prodNumber, String anUP_Revision, String anUP_CompIndex)",
                         "anUP_prodNumber: " + anUP_prodNumber + "\n\tanUP_Revision: " + anUP_Revision + "\n\tanUP_CompIndex: " + anUP_CompIndex);

    }
    // get the UpgradeWindowProxy
    UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = getUpgradeWindowProxyInterface();

    // First collect VerifyUpgradeSequence(s) in case the type of upgrade is reboot node
    Collection caseIDs = theUpgradeWindowProxyInterface.getCaseID(TypeOfUpgrade.RebootNodeUpgrade, anUP_prodNumber,
                                                                  anUP_Revision);
    caseIDs.addAll(theUpgradeWindowProxyInterface.getCaseID(TypeOfUpgrade.RebootNodeUpgrade, anUP_CompIndex));

    // One lookup is made per upgrade type. Each returns at most one sequence, so the result below
    // holds zero, one or two entries.
    VerifyUpgradeSequencesProxyInterface theVerifyUpgradeSequencesProxyInterface = getVerifyUpgradeSequencesProxyInterface();

    VerifyUpgradeSequenceProxyInterface theReboot_VerifyUpgradeSequenceProxyInterface = null;
    if (!caseIDs.isEmpty())
    {
      theReboot_VerifyUpgradeSequenceProxyInterface = theVerifyUpgradeSequencesProxyInterface.getVerifyUpgradeSequenceProxyInterface(caseIDs);
    }

    // then collect VerifyUpgradeSequence(s) in case the type of upgrade is rolling upgrade
    caseIDs = theUpgradeWindowProxyInterface.getCaseID(TypeOfUpgrade.Upgrade, anUP_prodNumber, anUP_Revision);
    caseIDs.addAll(theUpgradeWindowProxyInterface.getCaseID(TypeOfUpgrade.Upgrade, anUP_CompIndex));

    VerifyUpgradeSequenceProxyInterface theUpgrade_VerifyUpgradeSequenceProxyInterface = null;
    if (!caseIDs.isEmpty())
    {
      theUpgrade_VerifyUpgradeSequenceProxyInterface = theVerifyUpgradeSequencesProxyInterface.getVerifyUpgradeSequenceProxyInterface(caseIDs);
    }

    // Depending on wether there are potential VerifyUpgradeSequence(s) for reboot and/or rolling upgrade, sort
    // out these potential VerifyUpgradeSequence(s)
    Collection thePotentialVerifyUpgradeSequences = new LinkedList();
    // If both types resolve to sequences with equal labels, only the reboot one is kept, so no
    // label appears twice. If the labels differ, the reboot sequence comes first and the
    // rolling-upgrade one second.
    if (theReboot_VerifyUpgradeSequenceProxyInterface != null && theUpgrade_VerifyUpgradeSequenceProxyInterface != null)
    {
      // There are potential VerifyUpgradeSequence(s) for both reboot and rolling upgrade, if the labels are the
      // same...
      if (theReboot_VerifyUpgradeSequenceProxyInterface.getLabel().equals(theUpgrade_VerifyUpgradeSequenceProxyInterface.getLabel()))
      {
        // ... then add the same VerifyUpgradeSequence label once
        thePotentialVerifyUpgradeSequences.add(theReboot_VerifyUpgradeSequenceProxyInterface);
      }
      else
      {
        // ... otherwise add both, the potential rolling upgrade last
        thePotentialVerifyUpgradeSequences.add(theReboot_VerifyUpgradeSequenceProxyInterface);
        thePotentialVerifyUpgradeSequences.add(theUpgrade_VerifyUpgradeSequenceProxyInterface);
      }
    }

    else if (theReboot_VerifyUpgradeSequenceProxyInterface != null)
    {
      // There is only one potential VerifyUpgradeSequence label
      thePotentialVerifyUpgradeSequences.add(theReboot_VerifyUpgradeSequenceProxyInterface);
    }

    else if (theUpgrade_VerifyUpgradeSequenceProxyInterface != null)
    {
      // There is only one potential VerifyUpgradeSequence label
      thePotentialVerifyUpgradeSequences.add(theUpgrade_VerifyUpgradeSequenceProxyInterface);
    }

    else
    {
      // There are no potential VerifyUpgradeSequence labels at all
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getInstallSequenceProxyInterface(FromVersionInformation aFromVersionInformation)",
                         "RETURNS - thePotentialVerifyUpgradeSequences: " + thePotentialVerifyUpgradeSequences);

    }
    // The result is empty, never null, when neither type matched.
    return thePotentialVerifyUpgradeSequences;
  }

  /**
   * Returns a VerifyUpgradeSequenceProxyInterface from the provided IO Object having a label which match the provided
   * information.<br><br>
   * 
   * @param aTypeOfUpgrade
   * @param aFromVersionInformation
   * @return VerifyUpgradeSequenceProxyInterface object
   */
  public VerifySequenceProxyInterface getVerifyUpgradeSequenceProxyInterface(TypeOfUpgrade aTypeOfUpgrade,
                                                                             FromVersionInformation aFromVersionInformation)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpgradeSequenceProxyInterface(TypeOfUpgrade aTypeOfUpgrade, FromVersionInformation aFromVersionInformation)",
                         "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\taFromVersionInformation: " + aFromVersionInformation);
    }

    // Get the VerifyUpgradeSequenceProxy matching the provided information.
    return getVerifyUpgradeSequenceProxyInterface(aTypeOfUpgrade, aFromVersionInformation.getUP_ProductNumber(),
                                                  aFromVersionInformation.getUP_ProductRevision(),
                                                  aFromVersionInformation.getUP_CompIndex());

  }

  /**
   * Returns a VerifyUpgradeSequenceProxyInterface from the provided IO Object having a label which match the provided
   * information.<br><br>
   * 
   * @param aTypeOfUpgrade
   * @param anUP_prodNumber
   * @param anUP_Revision
   * @param anUP_CompIndex
   * @return VerifyUpgradeSequenceProxyInterface object
   */
  public VerifySequenceProxyInterface getVerifyUpgradeSequenceProxyInterface(TypeOfUpgrade aTypeOfUpgrade,
                                                                             String anUP_prodNumber,
                                                                             String anUP_Revision,
                                                                             String anUP_CompIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpgradeSequenceProxyInterface(TypeOfUpgrade aTypeOfUpgrade, String anUP_prodNumber, String anUP_Revision, String anUP_CompIndex)",
                         "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\tanUP_prodNumber: " + anUP_prodNumber + "\n\tanUP_Revision: " + anUP_Revision + "\n\tanUP_CompIndex: "
                             + anUP_CompIndex);
    }
    VerifyUpgradeSequenceProxyInterface theVerifyUpgradeSequenceProxyInterface = null;
    // Find all possible caseIDs
    UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = getUpgradeWindowProxyInterface();
    // PN + PR and compatibility-index case IDs are merged before a single lookup. No preference is
    // given to either source here.
    Collection caseIDs = theUpgradeWindowProxyInterface.getCaseID(aTypeOfUpgrade, anUP_prodNumber, anUP_Revision);
    caseIDs.addAll(theUpgradeWindowProxyInterface.getCaseID(aTypeOfUpgrade, anUP_CompIndex));

    // Get the VerifyUpgradeSequenceProxy based on the caseIDs
    VerifyUpgradeSequencesProxyInterface theVerifyUpgradeSequencesProxyInterface = getVerifyUpgradeSequencesProxyInterface();
    if (!caseIDs.isEmpty())
    {
      theVerifyUpgradeSequenceProxyInterface = theVerifyUpgradeSequencesProxyInterface.getVerifyUpgradeSequenceProxyInterface(caseIDs);

    }

    // The result is null when there are no case IDs or no matching sequence. It is typed as
    // VerifySequenceProxyInterface although a VerifyUpgradeSequenceProxyInterface is looked up.
    return theVerifyUpgradeSequenceProxyInterface;
  }

  /**
   * This method is used to get the VerifyUpdateSequence to be executed,
   * referenced by the UpdateSequence using the VerifyUpdateSequence.theLabel
   * approach, given the parameters.
   * 
   * @param aFromVersionInformation
   * @return VerifyUpdateSequenceProxyInterface object, or null
   */
  public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface(FromVersionInformation aFromVersionInformation)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpdateSequenceProxyInterface(FromVersionInformation aFromVersionInformation)",
                         "aFromVersionInformation: " + aFromVersionInformation);
    }

    // Find the VerifyUpdateSequence
    return getVerifyUpdateSequenceProxyInterface(aFromVersionInformation.getUP_ProductNumber(),
                                                 aFromVersionInformation.getUP_ProductRevision(),
                                                 aFromVersionInformation.getUP_CompIndex());
  }

  /**
   * This method returns the VerifyUpdateSequenceProxyInterface given the parameters.<br><br>
   * 
   * @param anUP_prodNumber
   * @param anUP_Revision
   * @param anUP_CompIndex
   * @return Read only interface to the requested VerifyUpdateSequence element, or null
   */
  public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface(String anUP_prodNumber,
                                                                                  String anUP_Revision,
                                                                                  String anUP_CompIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpdateSequenceProxyInterface(String anUP_prodNumber, String anUP_Revision, String anUP_CompIndex)",
                         "anUP_prodNumber: " + anUP_prodNumber + "\n\tanUP_Revision: " + anUP_Revision + "\n\tanUP_CompIndex: " + anUP_CompIndex);
    }

    // Get the UpgradeWindowProxyInterface
    UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = getUpgradeWindowProxyInterface();
    // Collect the caseIDs to be able to proceed
    Collection caseIDs = theUpgradeWindowProxyInterface.getCaseID(TypeOfUpgrade.Update, anUP_prodNumber,
                                                                  anUP_Revision);
    caseIDs.addAll(theUpgradeWindowProxyInterface.getCaseID(TypeOfUpgrade.Update, anUP_CompIndex));

    // Collect the VerifyUpdateSequenceProxyInterface based on the caseIDs
    VerifyUpdateSequencesProxyInterface theVerifyUpdateSequencesProxyInterface = getVerifyUpdateSequencesProxyInterface();
    VerifyUpdateSequenceProxyInterface theVerifyUpdateSequenceProxyInterface = null;
    if (!caseIDs.isEmpty())
    {
      theVerifyUpdateSequenceProxyInterface = theVerifyUpdateSequencesProxyInterface.getVerifyUpdateSequenceProxyInterface(caseIDs);
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getVerifyUpdateSequenceProxyInterface(String anUP_prodNumber, String anUP_Revision, String anUP_CompIndex)",
                         "RETURNS - theVerifyUpdateSequenceProxyInterface: " + theVerifyUpdateSequenceProxyInterface);
    }
    // The result is null when no case ID matched.
    return theVerifyUpdateSequenceProxyInterface;
  }

  /**
   * This method is to return the valid/supported sequences information for the specified type of upgrade.
   * 
   * @param aTypeOfUpgrade
   * @param aDocumentNumber
   * @param aDocumentRevision
   * @return valid/supported sequence informations
   */
  public Collection getValidSequences(TypeOfUpgrade aTypeOfUpgrade,
                                      String aDocumentNumber,
                                      String aDocumentRevision)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidSequences(TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision)",
                         "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\taDocumentNumber: " + aDocumentNumber + "\n\taDocumentRevision: " + aDocumentRevision);
    }
    // Get the list if possible CaseIDs
    Collection theCaseIDs = getUpgradeWindowProxyInterface().getCaseID(aTypeOfUpgrade, aDocumentNumber,
                                                                       aDocumentRevision);
    // Return the Sequence Informations for the case IDs
    return getSequenceInformations(aTypeOfUpgrade, theCaseIDs);
  }

  /**
   * This method is to return the valid/supported sequences information for the specified type of upgrade.
   * 
   * @param aTypeOfUpgrade
   * @param anUP_CompatibilityIndex
   * @return valid/supported sequence informations
   */
  public Collection getValidSequences(TypeOfUpgrade aTypeOfUpgrade,
                                      String anUP_CompatibilityIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidSequences(TypeOfUpgrade aTypeOfUpgrade, String anUP_CompatibilityIndex)",
                         "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\tanUP_CompatibilityIndex: " + anUP_CompatibilityIndex);
    }
    // Get the list if possible CaseIDs
    Collection theCaseIDs = getUpgradeWindowProxyInterface().getCaseID(aTypeOfUpgrade, anUP_CompatibilityIndex);

    // Return the Sequence Informations for the case IDs
    return getSequenceInformations(aTypeOfUpgrade, theCaseIDs);
  }

  /**
   * This method is to return the valid/supported sequences information for the specified type of upgrade.
   * 
   * @param aTypeOfUpgrade
   * @param aDocumentNumber
   * @param aDocumentRevision
   * @param anUP_CompatibilityIndex
   * @return SupportedSequenceInformation object
   */
  public SupportedSequenceInformation getValidSequences(TypeOfUpgrade aTypeOfUpgrade,
                                                        String aDocumentNumber,
                                                        String aDocumentRevision,
                                                        String anUP_CompatibilityIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidSequence(TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision, String anUP_CompatibilityIndex)",
                         "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\taDocumentNumber: " + aDocumentNumber + "\n\taDocumentRevision: " + aDocumentRevision
                             + "\n\tanUP_CompatibilityIndex: " + anUP_CompatibilityIndex);
    }
    // PN + PR results come first, then compatibility-index results. A sequence found by both
    // sources appears twice, because a list keeps duplicates.
    Collection theValidSequences = new LinkedList();

    // Get the Sequence Informations for the case IDs found using PN and PR
    theValidSequences.addAll(getValidSequences(aTypeOfUpgrade, aDocumentNumber, aDocumentRevision));
    // Get the Sequence Informations for the case IDs found using CI
    theValidSequences.addAll(getValidSequences(aTypeOfUpgrade, anUP_CompatibilityIndex));

    // Create the data container and return it
    return new SupportedSequenceInformation(theValidSequences);
  }

  /**
   * This method is to return the valid upgrade cases for the specified type of upgrade.
   * 
   * @param aTypeOfUpgrade
   * @param aDocumentNumber
   * @param aDocumentRevision
   * @param anUP_CompatibilityIndex
   * @return LinkedList of CaseIDs
   */
  public LinkedList getValidUpgradeCases(TypeOfUpgrade aTypeOfUpgrade,
                                         String aDocumentNumber,
                                         String aDocumentRevision,
                                         String anUP_CompatibilityIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidUpgradeCases(TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision, String anUP_CompatibilityIndex)",
                         "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\taDocumentNumber: " + aDocumentNumber + "\n\taDocumentRevision: " + aDocumentRevision
                             + "\n\tanUP_CompatibilityIndex: " + anUP_CompatibilityIndex);
    }
    // Get the UpgradeWindowProxyInterface
    UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = getUpgradeWindowProxyInterface();

    // Create the list of caseIDs
    LinkedList theCaseID = new LinkedList();
    // First add caseIDs found based on Compatibility Index
    theCaseID.addAll(theUpgradeWindowProxyInterface.getCaseID(aTypeOfUpgrade, anUP_CompatibilityIndex));
    // Add more caseIDs found using PN and PR
    theCaseID.addAll(theUpgradeWindowProxyInterface.getCaseID(aTypeOfUpgrade, aDocumentNumber, aDocumentRevision));

    // Return the found caseIDs
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidUpgradeCases(TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision, String anUP_CompatibilityIndex)",
                         "Returning - theValidUpgradeCases: " + theCaseID);

    }
    return theCaseID;

  }

  /**
   * Returns all cases of all types applicable for the provided information (if any).<br><br>
   * 
   * @param aDocumentNumber
   * @param aDocumentRevision
   * @param anUP_CompatibilityIndex
   * @return ValidSequencesInformation object
   */
  public ValidSequencesInformation getValidSequences(String aDocumentNumber,
                                                     String aDocumentRevision,
                                                     String anUP_CompatibilityIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidSequences(String aDocumentNumber, String aDocumentRevision, String anUP_CompatibilityIndex)",
                         "aDocumentNumber: " + aDocumentNumber + "\n\taDocumentRevision: " + aDocumentRevision + "\n\tanUP_CompatibilityIndex: " + anUP_CompatibilityIndex);
    }
    // The three arguments are passed in the fixed order RebootNodeUpgrade, Upgrade, Update. The
    // constructor of ValidSequencesInformation depends on that order.
    return new ValidSequencesInformation(getValidSequences(TypeOfUpgrade.RebootNodeUpgrade, aDocumentNumber,
                                                           aDocumentRevision, anUP_CompatibilityIndex),
                                         getValidSequences(TypeOfUpgrade.Upgrade, aDocumentNumber, aDocumentRevision,
                                                           anUP_CompatibilityIndex),
                                         getValidSequences(TypeOfUpgrade.Update, aDocumentNumber, aDocumentRevision,
                                                           anUP_CompatibilityIndex));
  }

  /**
   * Returns all cases of all types applicable for the provided information (if any).<br><br>
   * 
   * @param aDocumentNumber
   * @param aDocumentRevision
   * @param anUP_CompatibilityIndex
   * @return ValidUpgradeCasesInformation object
   */
  public ValidUpgradeCasesInformation getValidUpgradeCases(String aDocumentNumber,
                                                           String aDocumentRevision,
                                                           String anUP_CompatibilityIndex)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getValidUpgradeCases(String aDocumentNumber, String aDocumentRevision, String anUP_CompatibilityIndex)",
                         "aDocumentNumber: " + aDocumentNumber + "\n\taDocumentRevision: " + aDocumentRevision + "\n\tanUP_CompatibilityIndex: " + anUP_CompatibilityIndex);
    }
    // Same fixed order as getValidSequences: RebootNodeUpgrade, Upgrade, Update.
    return new ValidUpgradeCasesInformation(getValidUpgradeCases(TypeOfUpgrade.RebootNodeUpgrade, aDocumentNumber,
                                                                 aDocumentRevision, anUP_CompatibilityIndex),
                                            getValidUpgradeCases(TypeOfUpgrade.Upgrade, aDocumentNumber,
                                                                 aDocumentRevision, anUP_CompatibilityIndex),
                                            getValidUpgradeCases(TypeOfUpgrade.Update, aDocumentNumber,
                                                                 aDocumentRevision, anUP_CompatibilityIndex));
  }

  /**
   * This method is to get the repertoires that exist in the case of a repertoire replacement in this repertoire. If
   * the provided repertoire does not exist in the replacement or it is not a replacement, it is still to be included
   * in the set of repertoires to be returned.<br><br>
   * 
   * @param aCurrentConnectedRepertoireNames
   *          (Collection<String>) Repertoires that strive for an explicit replacement.
   * @param anUpgradeCase
   *          The upgrade case to be used when checking for explicit replacements.
   * @return All repertoire names that shall be in this upgrade state.
   */
  public Collection getRepertoireNamesToBeUsed(Collection aCurrentConnectedRepertoireNames,
                                               String anUpgradeCase) throws DocumentObjectProxyException
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRepertoireNamesToBeUsed(Collection aCurrentConnectedRepertoireNames, String anUpgradeCase)",
                         "aCurrentConnectedRepertoireNames: " + aCurrentConnectedRepertoireNames + "\n\tanUpgradeCase: " + anUpgradeCase);
    }

    // Member attributes
    Collection theResultingRepertoireNames = new java.util.HashSet();

    // get all repertoire names to be replaced
    Collection theOldNewRepertoireNames = getExplicitReplacementsProxyInterface().getRepertoireReplacementsProxyInterface(anUpgradeCase).getRepertoireNamesInRepertoireReplacements();

    // Local attributes
    String aOldRepertoireName = null;
    HashSet theNewReplacedRepertoires = null;
    // For all older repertoire names,

    for (Iterator theOldRepertoireNames = aCurrentConnectedRepertoireNames.iterator(); theOldRepertoireNames.hasNext();)
    {
      // Get new repertoires, guaranteed that there will be at least one...
      aOldRepertoireName = (String) theOldRepertoireNames.next();
      // The returned set is never empty. It holds the replacements, or the old name kept as is.
      theNewReplacedRepertoires = getReplacedRepertoireNames(aOldRepertoireName, theOldNewRepertoireNames);

      // Add all new RepertoiresNames to be replaced
      theResultingRepertoireNames = addNewRepertoireNames(theResultingRepertoireNames, theNewReplacedRepertoires);
    }

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRepertoireNamesToBeUsed(Collection aCurrentConnectedRepertoireNames)", "Returning - theRepertoireNamesToBeUsed: "
                                                                                                                     + theResultingRepertoireNames);

    }
    // The result has no defined order because it is a HashSet.
    return theResultingRepertoireNames;
  }

  /**
   * Returns the repertoire names referenced by all RunPrograms and RemovePrograms.
   * 
   * @return Collection
   */
  public Collection getRunRemoveProgramRepertoirNames()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRunRemoveProgramRepertoirNames( )");
    }
    // Member attributes
    Collection theRepertoirNames = new java.util.HashSet(1);

    // Local attributes
    Collection theRemoveProgramRepertoirNames = null;
    Collection theRunProgramRepertoirNames = null;

    // Interfaces needed
    UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = getUpgradeSequencesProxyInterface();

    // Get all RunPrograms names
    theRunProgramRepertoirNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInRunPrograms();
    if (UpgradeTrace.valid(getClass(), 27))
    {
      UpgradeTrace.debug(getClass(), 27, "getRunRemoveProgramRepertoirNames( )", "RepertoirNames for RunPrograms: " + theRunProgramRepertoirNames);
    }
    // Adding RepertoieRef to the output
    theRepertoirNames.addAll(theRunProgramRepertoirNames);

    // Get all RemoveProgram names
    theRemoveProgramRepertoirNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInRemovePrograms();
    if (UpgradeTrace.valid(getClass(), 27))
    {
      UpgradeTrace.debug(getClass(), 27, "getRunRemoveProgramRepertoirNames( )", "RepertoirNames for RemovePrograms: "
                                                                                     + theRemoveProgramRepertoirNames);
    }
    // Adding RepertoieRef to the output
    theRepertoirNames.addAll(theRemoveProgramRepertoirNames);

    return theRepertoirNames;
  }

  /**
   * Returns the repertoire names referenced by the RunPrograms and RemovePrograms
   * of the provided sequences.
   * 
   * @param aValidSequencesLabels
   *          Collection
   * @return Collection
   */
  public Collection getRunRemoveProgramRepertoirNames(Collection aValidSequencesLabels)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRunRemoveProgramRepertoirNames(Collection aValidSequencesLabels)", "aValidSequencesLabels: "
                                                                                                                    + aValidSequencesLabels);
    }
    // Member attributes
    Collection theRepertoirNames = new java.util.HashSet(1);

    // Local attributes
    Collection theRemoveProgramRepertoirNames = null;
    Collection theRunProgramRepertoirNames = null;

    // Interfaces needed
    UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = getUpgradeSequencesProxyInterface();

    // Get all RunPrograms names
    theRunProgramRepertoirNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInRunPrograms(aValidSequencesLabels);
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRunRemoveProgramRepertoirNames(Collection aValidSequencesLabels)", "RepertoirNames for RunPrograms: "
                                                                                                                    + theRunProgramRepertoirNames);
    }
    // Adding RepertoieRef to the output
    theRepertoirNames.addAll(theRunProgramRepertoirNames);

    // Get all RemoveProgram names
    theRemoveProgramRepertoirNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInRemovePrograms(aValidSequencesLabels);
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getRunRemoveProgramRepertoirNames(Collection aValidSequencesLabels)", "RepertoirNames for RemovePrograms: "
                                                                                                                    + theRemoveProgramRepertoirNames);
    }
    // Adding RepertoieRef to the output
    theRepertoirNames.addAll(theRemoveProgramRepertoirNames);

    return theRepertoirNames;
  }

  /**
   * This method is to get the repertoires that exist in the previous upgrade state, but not in the new one (should be
   * removed).<br><br>
   * 
   * @param aUsedRepertoireNames
   *          Used repertoire names
   * @return Collection containing repertoire names not to be used
   */
  public Collection getNotUsedRepertoireNames(Collection aUsedRepertoireNames)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "collectNotUsedRepertoireNames(Collection aUsedRepertoireNames)",
                         "aUsedRepertoireNames: " + aUsedRepertoireNames);
    }
    Collection theNotUsedRepertoireNames = new java.util.HashSet(0);

    // A null collection of used names gives an empty result, not "all repertoires unused". It is
    // logged at info level.
    if (aUsedRepertoireNames == null)
    {
      UpgradeTrace.info(getClass(), "collectNotUsedRepertoireNames(Collection aUsedRepertoireNames)",
                        "There are no used repertoires when there should be...\n\taUsedRepertoireNames: " + aUsedRepertoireNames);
      return theNotUsedRepertoireNames;
    }
    Vector theAllRepertoireNames = getRepertoiresProxyInterface().getRepertoireNames();
    String aRepertoireName = null;
    for (Iterator anIterator = theAllRepertoireNames.iterator(); anIterator.hasNext();)
    {
      aRepertoireName = (String) anIterator.next(); // Get next
      // A repertoire is unused when its name is not in the given collection. Names in that
      // collection that are not in this document are ignored.
      if (!aUsedRepertoireNames.contains(aRepertoireName))
      {
        theNotUsedRepertoireNames.add(aRepertoireName);
      }
    }

    if (UpgradeTrace.valid(getClass(), 27))
    {
      UpgradeTrace.debug(getClass(), 27, "collectNotUsedRepertoireNames(Hashtable aNewRepertoireNames, Vector aRepertoireNames)",
                         "Returns - theNotUsedRepertoireNames: " + theNotUsedRepertoireNames);

    }
    return theNotUsedRepertoireNames;
  }

  /**
   * This method is used to get a boolean notification about applicability of the read syntax version of an upgrade
   * package in relation to the own syntax version.
   * 
   * @param aMinimumSyntaxVersion
   * @return true if the syntax version is allowed by the constraints
   */
  public boolean isSyntaxVersionApplicable(String aMinimumSyntaxVersion)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "isSyntaxVersionApplicable (String aMinimumSyntaxVersion)", "aMinimumSyntaxVersion: "
                                                                                                       + aMinimumSyntaxVersion);
    }
    // Create the constraints object
    UpgradePackageSyntaxVersionConstraints theUpgradePackageSyntaxVersionConstraints = new UpgradePackageSyntaxVersionConstraints(aMinimumSyntaxVersion);

    return UpgradePackageSyntaxVersionValue.isAllowed(CommonDocumentObjectInformation.getInstance().getSyntaxVersion(),
                                                      theUpgradePackageSyntaxVersionConstraints);
  }

  /**
   * Method to optimize the document object model.<br><br>
   */
  public void optimize()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "optimize()");
    }
    // Optimization is delegated completely. Proxies already cached here are not rebuilt
    // afterwards.
    myDocumentObjectUpgradePackage.optimize();
  }

  /**
   * The method to print all information in UpgradeControlFile to a specified
   * file.<br><br>
   * 
   * 
   * @param aPrintStream
   *          Output to where to write data
   * @param aStr
   *          To be written before every line
   */
  public void printXml(PrintStream aPrintStream,
                       String aStr)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "printXml(PrintStream aPrintStream, String aStr)", "aPrintStream: "
                                                                                                + aPrintStream + "aStr" + aStr);

    }
    // aStr is passed through as the prefix the document object writes before every line.
    myDocumentObjectUpgradePackage.print(aPrintStream, aStr);
  }

  /**
   * This method removes all load modules that aren't referenced in any repertoire in to state, or by the provided
   * sequences.<br><br>
   * 
   * @param aRepertoireNames
   * @param aSupportedSequenceLabels
   * @param anIsActiveOtherLMsConnectedInToState
   *          Shall be true is any load module of fre type are connected in to state (including the gateway)
   * @throws DocumentObjectProxyException
   */
  public void removeLoadModulesNotReferenced(Collection aRepertoireNames,
                                             Collection aSupportedSequenceLabels,
                                             boolean anIsActiveOtherLMsConnectedInToState) throws DocumentObjectProxyException
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "removeLoadModulesNotReferencedInRepertoires(Vector aRepertoireNames, Vector aSupportedSequenceLabels, boolean anIsActiveOtherLMsConnectedInToState)",
                         "aRepertoireNames: " + aRepertoireNames + "\n\taSupportedSequenceLabels: " + aSupportedSequenceLabels
                             + "\n\tanIsActiveOtherLMsConnectedInToState: " + anIsActiveOtherLMsConnectedInToState);
    }
    // Find all PN and PR referenced in the Repertoires in to state
    ProductNumbersAndRevisions theRepertoirLMPNs = getRepertoiresProxyInterface().getProductNumbersAndRevisionsOfLoadModuleRefs(aRepertoireNames);

    // Java load modules added by the supported sequences are also kept, even if no repertoire
    // references them.
    theRepertoirLMPNs.addElements(getUpgradeSequencesProxyInterface().getAddJavaLMsProductNumberAndRevision(aSupportedSequenceLabels));

    // Let the load modules proxy decide which ones to keep and which ones to remove
    getLoadModulesProxyInterface().removeNotReferencedLoadModules(theRepertoirLMPNs, anIsActiveOtherLMsConnectedInToState,
                                                                  myDocumentObjectUpgradePackage);
  }

  /**
   * This method is to remove PiuTypes not referenced in the provided set of repertoires.<br><br>
   * 
   * @param aRepertoireNames
   * @param aDocumentObjectUpgradePackage
   * @throws DocumentObjectProxyException
   */
  public void removePiuTypesNotReferencedInRepertoires(Collection aRepertoireNames,
                                                       DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) throws DocumentObjectProxyException
  {
    // The document object passed in is handed on to the PiuTypes proxy. It is not necessarily the
    // one this proxy wraps.
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "removePiuTypesNotReferencedInRepertoires(Collection aRepertoireNames,  DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
                         "aRepertoireNames: " + aRepertoireNames);
    }

    // Find all PN and PR referenced in the Repertoires in to state
    ProductNumbersAndRevisions theRepertoirPIUTPNs = getRepertoiresProxyInterface().getProductNumbersAndRevisionsOfPiuTypeRefs(aRepertoireNames);

    // Let the PiuTypes proxy decide which ones to keep and which ones to remove
    getPiuTypesProxyInterface().removeNotReferencedPiuTypes(theRepertoirPIUTPNs, aDocumentObjectUpgradePackage);
  }

  /**
   * This method is used when it comes to deciding which destination path to use.
   * 
   * @param aDestinationPath
   * @param aProductNumberRaw
   * @param aRevisionRaw
   * @return The destination path
   */
  public String selectLoadModuleDestinationAbsolutePath(String aDestinationPath,
                                                        String aProductNumberRaw,
                                                        String aRevisionRaw)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "selectLoadModuleDestinationAbsolutePath(String aDestinationPath, String aProductNumberRaw, String aRevisionRaw)",
                         "aDestinationPath: " + aDestinationPath + "\n\taProductNumberRaw: " + aProductNumberRaw + "\n\taRevisionRaw: " + aRevisionRaw);
    }
    // The choice of path is made entirely in LoadModulesUtil. This method only adds tracing.
    return LoadModulesUtil.selectLoadModuleDestinationAbsolutePath(aDestinationPath, aProductNumberRaw,
                                                                   aRevisionRaw);
  }

  /**
   * This method is used when it comes to deciding which source path to use.
   * 
   * @param aSourcePath
   * @param anUpgradeControlFileSourceAbsolutePath
   * @param aProductNumberRaw
   * @param aRevisionRaw
   * @return The chosen source path
   */
  public String selectLoadModuleSourceAbsolutePath(String aSourcePath,
                                                   String anUpgradeControlFileSourceAbsolutePath,
                                                   String aProductNumberRaw,
                                                   String aRevisionRaw)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "selectLoadModuleSourceAbsolutePath(String aSourcePath, String anUpgradeControlFileSourceAbsolutePath, String aProductNumberRaw, String aRevisionRaw)",
                         "aSourcePath: " + aSourcePath + "\n\tanUpgradeControlFileSourceAbsolutePath: "
                             + anUpgradeControlFileSourceAbsolutePath + "\n\taProductNumberRaw: " + aProductNumberRaw + "\n\taRevisionRaw: " + aRevisionRaw);
    }

    // The argument order differs from this method's own parameters. The UCF source path comes
    // first, then the InstallUp root path, then aSourcePath, then the InstallUp default LM path.
    return LoadModulesUtil.selectLoadModuleSourceAbsolutePath(anUpgradeControlFileSourceAbsolutePath,
                                                              getInstallUpProxyInterface().getSourceRootPath(),
                                                              aSourcePath,
                                                              getInstallUpProxyInterface().getSourceDefaultLmPath(),
                                                              aProductNumberRaw, aRevisionRaw);
  }

  /**
   * This method is to set the BasedOn.<br><br>
   * 
   * @param aBasedOn
   */
  public void setBasedOn(Vector aBasedOn)
  {
    // Setters write straight to the document object. Any proxy already cached for that element
    // keeps showing the old data.
    myDocumentObjectUpgradePackage.setBasedOn(aBasedOn);
  }

  public void setCommonPiuTypeList(CommonPiuTypeList aCommonPiuTypeList)
  {
    myDocumentObjectUpgradePackage.setCommonPiuTypeList(aCommonPiuTypeList);
  }

  public void setCPP_UP_Version(CPP_UP_Version aCPP_UP_Version)
  {
    myDocumentObjectUpgradePackage.setCPP_UP_Version(aCPP_UP_Version);
  }

  public void setDeltaAdditions(Vector aDeltaAddition)
  {
    myDocumentObjectUpgradePackage.setDeltaAdditions(aDeltaAddition);
  }

  /**
   * This method is to set the Explicit Addition.<br><br>
   * 
   * @param anExplicitAddition
   */
  public void setExplicitAdditions(Vector anExplicitAddition)
  {
    myDocumentObjectUpgradePackage.setExplicitAdditions(anExplicitAddition);
  }

  /**
   * This method is to set the Explicit Replacement.<br><br>
   * 
   * @param anExplicitReplacement
   */
  public void setExplicitReplacement(Vector anExplicitReplacement)
  {
    // This is the same as setExplicitReplacements, but without tracing.
    myDocumentObjectUpgradePackage.setExplicitReplacement(anExplicitReplacement);
  }

  public void setInstallSequences(Vector anInstallSequences)
  {
    myDocumentObjectUpgradePackage.setInstallSequences(anInstallSequences);
  }

  /**
   * This method is to set the Install UP.<br><br>
   * 
   * @param anInstallUP
   */
  public void setInstallUp(InstallUp anInstallUP)
  {
    myDocumentObjectUpgradePackage.setInstallUp(anInstallUP);
  }

  /**
   * This method is to set the LoadModules.<br><br>
   * 
   * @param aLoadModules
   */
  public void setLoadModules(Vector aLoadModules)
  {
    // The cached load modules proxy is not updated. Use setLoadModulesProxy to keep both in step.
    myDocumentObjectUpgradePackage.setLoadModule(aLoadModules);
  }

  /**
   * This method is to set the ManagedElement.<br><br>
   * 
   * @param aManagedElement
   */
  public void setManagedElement(ManagedElement aManagedElement)
  {
    myDocumentObjectUpgradePackage.setManagedElement(aManagedElement);
  }

  public void setMandatoryPiuTypeList(MandatoryPiuTypeList aMandatoryPiuTypeList)
  {
    myDocumentObjectUpgradePackage.setMandatoryPiuTypeList(aMandatoryPiuTypeList);
  }

  public void setNodeTypeSpecificPiuTypeList(Vector aNodeTypeSpecificPiuType)
  {
    myDocumentObjectUpgradePackage.setNodeTypeSpecificPiuTypeList(aNodeTypeSpecificPiuType);
  }

  /**
   * This method is to set the Piu Types.<br><br>
   * 
   * @param aPiuType
   */
  public void setPiuTypes(Vector aPiuType)
  {
    // The cached PiuTypes proxy, if one exists, is not refreshed by this call.
    myDocumentObjectUpgradePackage.setPiuType(aPiuType);
  }

  /**
   * This method is to set the ProductData.<br><br>
   * 
   * @param aProductData
   */
  public void setProductData(ProductData aProductData)
  {
    myDocumentObjectUpgradePackage.setProductData(aProductData);
  }

  /**
   * This method is to set the Repertoires.<br><br>
   * 
   * @param aRepertoire
   */
  public void setRepertoires(Vector aRepertoire)
  {
    // The cached repertoires proxy, if one exists, is not refreshed. Repertoire lookups keep
    // seeing the old names until it is rebuilt.
    myDocumentObjectUpgradePackage.setRepertoire(aRepertoire);
  }

  /**
   * This method is to set the SubrackProdTypes.<br><br>
   * 
   * @param aSubrackProdType
   */
  public void setSubrackProdTypes(Vector aSubrackProdType)
  {
    myDocumentObjectUpgradePackage.setSubrackProdType(aSubrackProdType);
  }

  /**
   * This method is used to set Verify Sequences.
   * 
   * @param aVerifySequences
   *          The Verify Sequences.
   */
  public void setVerifySequences(Vector aVerifySequences)
  {
    myDocumentObjectUpgradePackage.setVerifySequences(aVerifySequences);
  }

  /**
   * This method is to set the Transform.<br><br>
   * 
   * @param aTransform
   */
  public void setTransform(Transform aTransform)
  {
    myDocumentObjectUpgradePackage.setTransform(aTransform);
  }

  /**
   * This method is to set the UP_CompatibilityIndex.<br><br>
   * 
   * @param aUP_CompatibilityIndex
   */
  public void setUP_CompatibilityIndex(UP_CompatibilityIndex aUP_CompatibilityIndex)
  {
    myDocumentObjectUpgradePackage.setUP_CompatibilityIndex(aUP_CompatibilityIndex);
  }

  /**
   * This method is used to set the Update Sequence.<br><br>
   * 
   * @param anUpdateSequence
   */
  public void setUpdateSequence(UpdateSequence anUpdateSequence)
  {
    myDocumentObjectUpgradePackage.setUpdateSequence(anUpdateSequence);
  }

  /**
   * This method is used to set UpgradeLogic.
   * 
   * @param anUpgradeLogic
   *          The UpgradeLogic object.
   */
  public void setUpgradeLogic(UpgradeLogicInterface anUpgradeLogic)
  {
    myDocumentObjectUpgradePackage.setUpgradeLogic(anUpgradeLogic);
  }

  /**
   * This method is used to set upgrade Sequence.
   * 
   * @param anUpgradeSequence
   *          The upgrade Sequence
   */
  public void setUpgradeSequence(Vector anUpgradeSequence)
  {
    myDocumentObjectUpgradePackage.setUpgradeSequence(anUpgradeSequence);
  }

  /**
   * This method is to set the UpgradeWindow.<br><br>
   * 
   * @param anUpgradeWindow
   */
  public void setUpgradeWindow(UpgradeWindow anUpgradeWindow)
  {

    // The cached UpgradeWindow proxy is not refreshed. The case ID lookups above keep using the
    // earlier window until it is rebuilt.
    myDocumentObjectUpgradePackage.setUpgradeWindow(anUpgradeWindow);
  }

  /**
   * This method is used to set Verify Update Sequences.
   * 
   * @param aVerifyUpdateSequences
   *          The Verify Update Sequences.
   */
  public void setVerifyUpdateSequences(Vector aVerifyUpdateSequences)
  {
    myDocumentObjectUpgradePackage.setVerifyUpdateSequences(aVerifyUpdateSequences);
  }

  /**
   * This method is used to set Verify Upgrade Sequences.
   * 
   * @param aVerifyUpgradeSequences
   *          The Verify Upgrade Sequences.
   */
  public void setVerifyUpgradeSequences(Vector aVerifyUpgradeSequences)
  {
    myDocumentObjectUpgradePackage.setVerifyUpgradeSequences(aVerifyUpgradeSequences);
  }

  /**
   * This method is to set the Explicit Replacement.<br><br>
   * 
   * @param anExplicitReplacements
   *          The Explicit Replacement.
   */
  public void setExplicitReplacements(Vector anExplicitReplacements)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setExplicitReplacements(Vector aExplicitReplacement)", "anExplicitReplacement: "
                                                                                                     + anExplicitReplacements);
    }
    myDocumentObjectUpgradePackage.setExplicitReplacement(anExplicitReplacements);
  }

  /**
   * Sets the GeneralComments.<br><br>
   * 
   * @param aGeneralComments
   */
  public void setGeneralComments(Vector aGeneralComments)
  {
    myDocumentObjectUpgradePackage.setGeneralComments(aGeneralComments);
  }

  /**
   * Sets the LoadModules proxy, and synchronizes with the IO Object proxy.<br><br>
   * 
   * @param aLoadModulesProxy
   */
  public void setLoadModulesProxy(LoadModulesProxy aLoadModulesProxy)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setLoadModulesProxy(LoadModulesProxy aLoadModulesProxy)", "aLoadModulesProxy: "
                                                                                                       + aLoadModulesProxy);
    }

    // Set the new proxy to replace the old one
    myLoadModulesProxyInterface = aLoadModulesProxy;

    // Get all reference to LoadModule IO Objects
    Iterator theLoadModuleProxies = myLoadModulesProxyInterface.getLoadModuleProxyInterfaces().iterator();
    LoadModuleProxyInterface theLoadModuleProxyInterface = null;
    Vector theLoadModules = new Vector(1);
    while (theLoadModuleProxies.hasNext())
    {
      // Add modified LoadModule IO objects
      theLoadModuleProxyInterface = (LoadModuleProxyInterface) theLoadModuleProxies.next();
      // Each entry proxy provides its own LoadModule element. The resulting vector follows the
      // order of the proxy's list.
      theLoadModules.add(theLoadModuleProxyInterface.getLoadModule());
    }

    // Add the LoadModules to the IO Object
    myDocumentObjectUpgradePackage.setLoadModule(theLoadModules);
  }

  /**
   * Sets the ProductData proxy, and synchronizes with the IO Object proxy.<br><br>
   * 
   * @param aProductDataProxy
   */
  public void setProductDataProxy(ProductDataProxy aProductDataProxy)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setProductDataProxy(ProductDataProxy aProxy)", "aProxy: "
                                                                                              + aProductDataProxy);
    }
    // Set the new proxy to replace the old one
    myProductDataProxyInterface = aProductDataProxy;

    // Create a new Product Data IO object
    ProductDataContainer theProductData = myProductDataProxyInterface.getProductData();
    // A new ProductData element is built from the container's six fields. Later changes to the
    // proxy are therefore not reflected in the document until this method is called again.
    ProductData theNewProductDataIO_Object = new ProductData(theProductData.getNumber(),
                                                             theProductData.getRevision(),
                                                             theProductData.getName(),
                                                             theProductData.getDate(),
                                                             theProductData.getType(),
                                                             theProductData.getInformation());

    // Add the ProductData to the IO Object
    myDocumentObjectUpgradePackage.setProductData(theNewProductDataIO_Object);
  }

  /**
   * Set SyntaxVersion.
   * 
   * @param aSyntaxVersion
   */
  public void setSyntaxVersion(String aSyntaxVersion)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setSyntaxVersion ( String aSyntaxVersion )");
    }
    myDocumentObjectUpgradePackage.setSyntaxVersion(aSyntaxVersion);
  }

  /**
   * This method sets the type of upgrade package represented by this document
   * object. A null argument or a non supported value will reset the
   * UpgradePackageType to Standard.<br>
   * <br>
   * 
   * @param anUpgradePackageType
   *          as String
   */
  public void setUpgradePackageType(String anUpgradePackageType)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setUpgradePackageType(UpgradePackageType anUpgradePackageType)",
                         "anUpgradePackageType: " + anUpgradePackageType);
    }
    // Null type converted to standard type
    if (anUpgradePackageType != null)
    {
      // "Standard" is stored as an absent attribute, to match the null-means-Standard rule in
      // getUpgradePackageType. Matching here is case sensitive.
      if (anUpgradePackageType.equals("Standard"))
      {
        myDocumentObjectUpgradePackage.setType(null);
      }

      else if (anUpgradePackageType.equals("Delta"))
      {
        myDocumentObjectUpgradePackage.setType("delta");
      }

      else if (anUpgradePackageType.equals("Selective"))
      {
        myDocumentObjectUpgradePackage.setType("selective");
      }

      else
      {
        // Unknown type. Log a warning and use Standard which should be fail
        // safe.
        UpgradeTrace.warning(getClass(), "setUpgradePackageType(String anUpgradePackageType)", "Unexpected upgrade package type received, anUpgradePackageType: "
                                                                                                   + anUpgradePackageType + "\n\tassuming Standard");
        // An unknown value and null both end up as Standard, with a warning logged.
        myDocumentObjectUpgradePackage.setType(null);
      }
    }

    else
    {
      UpgradeTrace.warning(getClass(), "setUpgradePackageType(String anUpgradePackageType)", "Unexpected upgrade package type received, anUpgradePackageType: "
                                                                                                 + anUpgradePackageType + "\n\tassuming Standard");
      myDocumentObjectUpgradePackage.setType(null);
    }

  }

  /**
   * This method is to return a notification about whether the provided
   * repertoires exists in the repertoire elements in to state or not.<br>
   * <br>
   * 
   * @param aCurrentConnectedRepertoireNames
   *          The name of the repertoires to be searched for.
   * @return true if any of the provided repertoires is found, false otherwise
   */
  public boolean isRepertoiresInToState(Collection aCurrentConnectedRepertoireNames)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "isRepertoiresInToState(Collection aCurrentConnectedRepertoireNames)", "\n\taCurrentConnectedRepertoireNames: "
                                                                                                                     + aCurrentConnectedRepertoireNames);
    }
    boolean theResult = false;

    // Local member data needed
    String aSingleRepertoireName = null;

    // Get all repertoire names
    Vector theNewRepertoireNames = getRepertoiresProxyInterface().getRepertoireNames();

    // For all old repertoire names
    for (Iterator theOldRepertoires = aCurrentConnectedRepertoireNames.iterator(); theOldRepertoires.hasNext();)
    {
      aSingleRepertoireName = (String) theOldRepertoires.next();
      if (theNewRepertoireNames.contains(aSingleRepertoireName))
      {
        theResult = true;
        break;
      }

    }

    if (UpgradeTrace.valid(getClass(), 26))
    {
      UpgradeTrace.debug(getClass(), 26, "isRepertoiresInToState(Collection aCurrentConnectedRepertoireNames)",
                         "RETURNS -" + theResult);
    }
    return theResult;
  }

  /**
   * This method is to return a reference to the proxy of the MandatoryPiuTypeList. If
   * the proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to MandatoryPiuTypeList
   */
  public MandatoryPiuTypeListProxyInterface getMandatoryPiuTypeListProxyInterface()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getMandatoryPiuTypeListProxyInterface( )");
    }
    if (myMandatoryPiuTypeListProxyInterface == null)
    {
      // The proxy is not created as yet, for some reason...
      myMandatoryPiuTypeListProxyInterface = new MandatoryPiuTypeListProxy(myDocumentObjectUpgradePackage.getMandatoryPiuTypeList(), myDocumentObjectUpgradePackage);
    }

    // Return the proxy object interface to MandatoryPiuTypeList
    return myMandatoryPiuTypeListProxyInterface;
  }

  /**
   * This method is to return a cooked version of the Type of UCF.<br><br>
   * 
   * The format is done as follows:<br>
   * <ul>
   * <li>If the UCF is HW sensitive: Standard gives HW_Sensitive, Delta gives
   * DeltaHW_Sensitive.
   * <li>In other case:
   * <ul>
   * <li>Standard: Adapted
   * <li>Selective: Selective
   * <li>Delta: depending on anActualTypeOfCurrentActiveUP, DeltaAdapted,
   * DeltaHW_Sensitive or DeltaSelective
   * </ul>
   * </ul>
   * An unexpected UpgradePackageType gives Adapted.<br>
   * 
   * @param anActualTypeOfCurrentActiveUP
   *          The type of current active UP
   * @return TypeOfUCF
   */
  public TypeOfUCF getTypeOfUCF(ActualTypeOfUP anActualTypeOfCurrentActiveUP)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getTypeOfUCF(ActualTypeOfUP anActualTypeOfCurrentActiveUP)", "anActualTypeOfCurrentActiveUP: "
                                                                                                           + anActualTypeOfCurrentActiveUP);
    }
    TypeOfUCF theTypeOfUCF = null;

    /* For now the parameter is used to differentiate */
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getTypeOfUCF(ActualTypeOfUP anActualTypeOfCurrentActiveUP)");
    }

    // Determine the hwSensitive flag
    boolean hwSensitive = isHW_Sensitive();

    // Determine the Type of UP flag
    String UP_Type = getUpgradePackageType();

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getTypeOfUCF(ActualTypeOfUP anActualTypeOfCurrentActiveUP)", "\n\thwSensitive: "
                                                                                                           + hwSensitive + "\n\tUPtype: " + UP_Type);
    }

    // Now get the wanted Type Of UCF
    if (hwSensitive)
    {
      // Then the type can be HW_Sensitive or DeltaHW_Sensitive. If the type is
      // standard or empty, then return HW_Sensitive
      if (UP_Type == null || UP_Type.equalsIgnoreCase("Standard"))
      {
        theTypeOfUCF = TypeOfUCF.HW_Sensitive;
      }

      // Then check for the other allowed value
      else if (UP_Type.equalsIgnoreCase("Delta"))
      {
        theTypeOfUCF = TypeOfUCF.DeltaHW_Sensitive;
      }

      // Then check for the other allowed value
      else if (UP_Type.equalsIgnoreCase("Standard"))
      {
        theTypeOfUCF = TypeOfUCF.HW_Sensitive;
      }

      // Now if this statement is reached, then there is a fault in the UCF,
      // where the UpgradePackageType is something which is not expected.
      else
      {
        UpgradeTrace.error(getClass(), "getTypeOfUCF(ActualTypeOfUP anActualTypeOfCurrentActiveUP)", "Unexpected UpgradePackageType received when hwSensitive is true. Type: "
                                                                                                         + UP_Type, null);
        theTypeOfUCF = TypeOfUCF.Adapted;
      }
    }

    // In other case,
    else
    {
      if (UP_Type == null)
      {
        theTypeOfUCF = TypeOfUCF.Adapted;
      }

      else if (UP_Type.equalsIgnoreCase("Delta"))
      {
        // When the type is delta, then
        theTypeOfUCF = getTypeOfUCF_WhenDelta(anActualTypeOfCurrentActiveUP);
      }

      // Then check for the other allowed value
      else if (UP_Type.equalsIgnoreCase("Selective"))
      {
        theTypeOfUCF = TypeOfUCF.Selective;
      }

      // Then check for the other allowed value
      else if (UP_Type.equalsIgnoreCase("Standard"))
      {
        theTypeOfUCF = TypeOfUCF.Adapted;
      }

      // Now if this statement is reached, then there is a fault in the UCF,
      // where the UpgradePackageType is something which is not expected.
      else
      {
        UpgradeTrace.error(getClass(), "getTypeOfUCF(ActualTypeOfUP anActualTypeOfCurrentActiveUP)", "Unexpected UpgradePackageType received when hwSensitive is false. Type: "
                                                                                                         + UP_Type, null);
        // This returns Adapted instead of failing. The error is only logged.
        theTypeOfUCF = TypeOfUCF.Adapted;
      }
    }

    return theTypeOfUCF;
  }

  /**
   * This method is to return Type of UCF given information about current active UCF.<br><br>
   * 
   * @param anActualTypeOfCurrentActiveUP
   *          The type of current active UP
   * @return TypeOfUCF where the Delta entry is mapped accordingly
   */
  private TypeOfUCF getTypeOfUCF_WhenDelta(ActualTypeOfUP anActualTypeOfCurrentActiveUP)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getTypeOfUCF_WhenDelta(ActualTypeOfUP anActualTypeOfCurrentActiveUP)", "anActualTypeOfCurrentActiveUP: "
                                                                                                                     + anActualTypeOfCurrentActiveUP);
    }
    // Adapted is checked first, then HW sensitive. Any other active type, including Selective,
    // gives DeltaSelective. A null argument throws here.
    if (anActualTypeOfCurrentActiveUP.isAdapted())
    {
      return TypeOfUCF.DeltaAdapted;

    }

    else if (anActualTypeOfCurrentActiveUP.isHW_Sensitive())
    {
      return TypeOfUCF.DeltaHW_Sensitive;
    }

    else
    {
      return TypeOfUCF.DeltaSelective;
    }
  }

  public String getType()
  {
    // This returns the raw stored attribute: null, "delta", "selective" or any other value read.
    // It does not return the mapped form from getUpgradePackageType.
    return myDocumentObjectUpgradePackage.getType();
  }

  /**
   * This method is to return a cooked version of the Type of UCF, assuming an
   * Adapted current active UP.<br><br>
   * 
   * @return TypeOfUCF
   * @see #getTypeOfUCF(ActualTypeOfUP)
   */
  public TypeOfUCF getTypeOfUCF()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getTypeOfUCF()");
    }
    // Assuming an Adapted active UP means that a non-HW-sensitive delta package reports
    // DeltaAdapted.
    return getTypeOfUCF(ActualTypeOfUP.Adapted);
  }

  /**
   * This method is to return a notification about if the information from this
   * document object is HW sensitive.<br>
   * <br>
   * 
   * @return true if the Document element has HW sensitive value that equals,
   *         without regard to case, "yes". false otherwise
   */
  public boolean isHW_Sensitive()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "isHW_Sensitive( )");
    }
    String theHW_Sensitive = myDocumentObjectUpgradePackage.getHW_Sensitive();
    if (theHW_Sensitive == null)
    {
      return false;
    }

    else
    {
      // Only "yes", in any letter case, counts as true. Any other value, such as "no" or "true",
      // is false.
      if (theHW_Sensitive.equalsIgnoreCase("yes"))
      {
        return true;
      }

      else
      {
        // A value is set, but no matter which value the result should be the
        // same.
        return false;
      }
    }
  }

  /**
   * Sets the HW_Sensitive flag. If the flag is set to <code>false</code> it is
   * deleted. In <code>true</code> case, "yes" is set.<br>
   * <br>
   * 
   * @param anHW_Sensitive
   *          The flag
   */
  public void setHW_Sensitive(boolean anHW_Sensitive)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setHW_Sensitive(boolean anIsHW_Sensitive)", "anIsHW_Sensitive: "
                                                                                           + anHW_Sensitive);
    }
    if (anHW_Sensitive)
    {
      myDocumentObjectUpgradePackage.setHW_Sensitive("yes");
    }

    else
    {
      // false is stored as an absent attribute, not as "no".
      myDocumentObjectUpgradePackage.setHW_Sensitive(null);
    }
  }

  /**
   * This method is to return a boolean notification telling if this UCF is
   * signedSW or not.<br>
   * <br>
   * 
   * @return boolean
   */
  public boolean isSignedSW()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "isSignedSW( )");
    }
    String theIsSignedSW = myDocumentObjectUpgradePackage.getIsSignedSW();
    if (theIsSignedSW == null)
    {
      return false;
    }

    // Same rule as isHW_Sensitive: only "yes", in any letter case, counts as true.
    if (theIsSignedSW.equalsIgnoreCase("yes"))
    {
      return true;
    }

    else
    {
      // A value is set, but no matter which value the result should be the
      // same.
      return false;
    }
  }

  /**
   * This method is to set the IsSignedSW flag.<br>
   * <br>
   * 
   * @param anIsSignedSW
   */
  public void setIsSignedSW(boolean anIsSignedSW)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setIsSignedSW(boolean anIsSignedSW)", "anIsSignedSW: "
                                                                                     + anIsSignedSW);
    }
    if (anIsSignedSW)
    {
      myDocumentObjectUpgradePackage.setIsSignedSW("yes");
    }

    else
    {
      myDocumentObjectUpgradePackage.setIsSignedSW(null);
    }
  }

  /**
   * This method is to return a boolean notification telling if this UP is
   * marked as an obsolete LM upgrade package.<br>
   * <br>
   * 
   * @return boolean
   */
  public boolean isObsoleteLmUP()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "isObsoleteLmUP( )");
    }
    // Unlike the other flags, any present value counts as true, not only "yes".
    if (myDocumentObjectUpgradePackage.getIsObsoleteLmUP() == null)
    {
      return false;
    }
    return true;
  }

  /**
   * This method is to set the IsObsoleteLmUP flag.<br>
   * <br>
   * 
   * @param anIsObsoleteLmUP
   */
  public void setIsObsoleteLmUP(boolean anIsObsoleteLmUP)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setIsObsoleteLmUP(boolean anIsObsoleteLmUP)", "anIsObsoleteLmUP: "
                                                                                            + anIsObsoleteLmUP);
    }
    if (anIsObsoleteLmUP)
    {
      myDocumentObjectUpgradePackage.setIsObsoleteLmUP("yes");
    }

    else
    {
      myDocumentObjectUpgradePackage.setIsObsoleteLmUP(null);
    }
  }

  public void setIgnoreUnknownAttributes(boolean anIgnoreUnknownAttributes)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setIgnoreUnknownAttributes( boolean anIgnoreUnknownAttributes )", "anIgnoreUnknownAttributes: "
                                                                                                                 + anIgnoreUnknownAttributes);
    }
    if (anIgnoreUnknownAttributes)
    {
      // true is stored as "yes" and false as an absent attribute, following the other flags.
      myDocumentObjectUpgradePackage.setIgnoreUnknownAttributes("yes");
    }

    else
    {
      myDocumentObjectUpgradePackage.setIgnoreUnknownAttributes(null);
    }
  }

  /**
   * This method is to set a cooked version of the Type of UCF. The input
   * parameter is translated into the DocumentObject HW_Sensitive element and
   * the type.<br>
   * 
   * @param aTypeOfUCF
   *          The type of UCF
   * @see #getTypeOfUCF()
   */
  public void setTypeOfUCF(TypeOfUCF aTypeOfUCF)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setTypeOfUCF(TypeOfUCF aTypeOfUCF)", "aTypeOfUCF: "
                                                                                    + aTypeOfUCF);
    }
    // Each type sets both attributes, so this is the inverse of getTypeOfUCF. DeltaSelective is
    // not handled here and falls to the error branch, which leaves both attributes unchanged. A
    // null argument throws.
    if (aTypeOfUCF.equals(TypeOfUCF.Adapted))
    {
      // Disconnect the HW_Sensitive/make HW sensitive as "false"
      myDocumentObjectUpgradePackage.setHW_Sensitive(null);

      // Set the type as Adapted = standard
      myDocumentObjectUpgradePackage.setType(null);
    }

    // In other case
    else if (aTypeOfUCF.equals(TypeOfUCF.DeltaAdapted))
    {
      // Disconnect the HW_Sensitive/make HW sensitive as "false"
      myDocumentObjectUpgradePackage.setHW_Sensitive(null);

      // Set the type as Delta
      myDocumentObjectUpgradePackage.setType("delta");
    }

    // In other case
    else if (aTypeOfUCF.equals(TypeOfUCF.DeltaHW_Sensitive))
    {
      // Make HW sensitive as "true"
      myDocumentObjectUpgradePackage.setHW_Sensitive("yes");

      // "delta" together with "yes" reads back as DeltaHW_Sensitive.
      myDocumentObjectUpgradePackage.setType("delta");
    }

    // In other case
    else if (aTypeOfUCF.equals(TypeOfUCF.HW_Sensitive))
    {
      // Make HW sensitive as "true", and set the type to null
      myDocumentObjectUpgradePackage.setHW_Sensitive("yes");
      myDocumentObjectUpgradePackage.setType(null);
    }

    // In other case
    else if (aTypeOfUCF.equals(TypeOfUCF.Selective))
    {
      // Disconnect the HW_Sensitive/make HW sensitive as "false"
      myDocumentObjectUpgradePackage.setHW_Sensitive(null);

      myDocumentObjectUpgradePackage.setType("selective");
    }

    // In other case break
    else
    {
      UpgradeTrace.error(getClass(), "setTypeOfUCF(TypeOfUCF aTypeOfUCF)", "Unexpected aTypeOfUCF received. aTypeOfUCF: "
                                                                                + aTypeOfUCF, null);
    }
  }

  /**
   * This method is to return the repertoire names in the provided new
   * RepertoireReplacements.<br><br>
   * 
   * @param anOldRepertoireName
   *          The old repertoire that strive for replacement
   * @param anOldNewRepertoireNames
   *          The set of repertoire names where anOldRepertoireName exists
   * @return More or exactly one new repertoire names always(!)
   */
  private HashSet getReplacedRepertoireNames(String anOldRepertoireName,
                                             Collection anOldNewRepertoireNames)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getReplacedRepertoireNames(String anOldRepertoireName, Vector anOldNewRepertoireNames)",
                         "anOldRepertoireName: " + anOldRepertoireName + "\n\tanOldNewRepertoireNames: " + anOldNewRepertoireNames);

    }

    // Create the collection to be returned
    HashSet theReplacedRepertoires = new HashSet();

    // First check if there are no names to be searched through then return the
    // provided old names
    if (anOldNewRepertoireNames == null || anOldNewRepertoireNames.size() == 0)
    {
      if (UpgradeTrace.valid(getClass(), 27))
      {
        UpgradeTrace.debug(getClass(), 27, "getReplacedRepertoireNames(String anOldRepertoireName, Vector anOldNewRepertoireNames)",
                           "Returns - theReplacedRepertoireNames: " + theReplacedRepertoires);
      }
      theReplacedRepertoires.add(anOldRepertoireName);
      return theReplacedRepertoires;
    }

    // Locale attributes
    Vector theOldNewRepertoireNames = null;
    Vector anOldNames = null;
    Vector aNewNames = null;
    boolean theIsReplaced = false;

    // For all IDs/Names...
    for (Iterator anIterator = anOldNewRepertoireNames.iterator(); anIterator.hasNext();)
    {
      // Pair of old names and their replacements
      theOldNewRepertoireNames = (Vector) anIterator.next();

      // Possible old names to be replaced
      anOldNames = (Vector) theOldNewRepertoireNames.elementAt(0);
      // See if the old name exists in the possible old names
      if (anOldNames.contains(anOldRepertoireName))
      {
        theIsReplaced = true;
        // The replacements
        aNewNames = (Vector) theOldNewRepertoireNames.elementAt(1);
        for (Iterator anNewIterator = aNewNames.iterator(); anNewIterator.hasNext();)
        {
          theReplacedRepertoires.add(anNewIterator.next());
        }
      }

    }

    // The old name is kept only when no pair lists it. For example, with pairs ({A},{B}) and
    // ({C},{D}) and old name A, the result is {B}.
    if (!theIsReplaced)
    {
      theReplacedRepertoires.add(anOldRepertoireName);
    }

    // Return the repertoire names in the provided new RepertoireReplacements
    if (UpgradeTrace.valid(getClass(), 27))
    {
      UpgradeTrace.debug(getClass(), 27, "getReplacedRepertoireNames(String anOldRepertoireName, Vector anOldNewRepertoireNames)",
                         "Returns - theReplacedRepertoireNames: " + theReplacedRepertoires);
    }
    // The result holds the replacements from every pair listing the old name, or the old name
    // itself when no pair lists it.
    return theReplacedRepertoires;
  }

  /**
   * This method is to add the provided new repertoire names to the provided collection.<br><br>
   * 
   * @param aNewRepertoireNames
   *          The collection parameter to which elements will be added to
   * @param aNewRepertoireNamesToBeAdded
   *          All new repertoire names that are to be added
   * @return The parameter aNewRepertoireNames
   */
  private Collection addNewRepertoireNames(Collection aNewRepertoireNames,
                                           Collection aNewRepertoireNamesToBeAdded)
  {

    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "addNewRepertoireNames(Hashtable aNewRepertoireNames, Vector aNewRepertoireNamesToBeAdded)",
                         "aNewRepertoireNames: " + aNewRepertoireNames + "\n\taNewRepertoireNamesToBeAdded: "
                             + aNewRepertoireNamesToBeAdded);

    }
    // Check for null
    if (aNewRepertoireNamesToBeAdded == null)
    {
      // A null input leaves the target unchanged. An empty input has the same effect.
      if (UpgradeTrace.valid(getClass(), 27))
      {
        UpgradeTrace.debug(getClass(), 27, "addNewRepertoireNames(Hashtable aNewRepertoireNames, Vector aNewRepertoireNamesToBeAdded)",
                           "Returns - aNewRepertoireNames: " + aNewRepertoireNames);

      }
      return aNewRepertoireNames;
    }

    // Add all repertoire names
    for (Iterator anIterator = aNewRepertoireNamesToBeAdded.iterator(); anIterator.hasNext();)
    {
      // Elements are added to the caller's collection in place. The same instance is returned.
      aNewRepertoireNames.add(anIterator.next());
    }

    if (UpgradeTrace.valid(getClass(), 27))
    {
      UpgradeTrace.debug(getClass(), 27, "addNewRepertoireNames(Hashtable aNewRepertoireNames, Vector aNewRepertoireNamesToBeAdded)",
                         "Returns - aNewRepertoireNames: " + aNewRepertoireNames);
    }
    return aNewRepertoireNames;
  }

  public boolean isOptimized()
  {
    return myDocumentObjectUpgradePackage.isOptimized();
  }

  /**
   * Validates the UCF.<br><br>
   * 
   * @param aServerPathForUCF
   *          Needed to evaluate LoadModule content.
   * @throws UCF_ValidationException
   *           if the UCF is not valid
   */
  public void validateUCF(String aServerPathForUCF) throws UCF_ValidationException
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "validateUCF(String serverPathForUCF)", "serverPathForUCF: " + aServerPathForUCF);
    }
    // A new validator is created for each call. It receives this proxy, not the raw document
    // object.
    new DocumentObjectValidator().validate(this, aServerPathForUCF);
  }

  public DocumentObjectProxyInterface getReadOnlyInterface()
  {
    // This casts the document object itself to the read-only interface. It fails with
    // ClassCastException unless DocumentObjectUpgradePackage implements
    // DocumentObjectProxyInterface.
    return (DocumentObjectProxyInterface) myDocumentObjectUpgradePackage;
  }

  /**
   * This method is to return a reference to the proxy of the Transform. If the
   * proxy is not yet created then the list is created when this method is
   * called.<br><br>
   * 
   * @return Interface to Transform
   */
  public TransformProxyInterface getTransformProxyInterface()
  {
    // This getter has no tracing, but otherwise follows the same lazy caching as the others.
    if (myTransformProxyInterface == null)
    {
      myTransformProxyInterface = new TransformProxy(myDocumentObjectUpgradePackage.getTransform());
    }
    // Return the proxy object interface to Transform
    return myTransformProxyInterface;
  }

}
