/*
 * Parses the upgrade control file named by a document number, revision and path, asking the parser
 * facade for its "UpdateSequence" main element and returning that element's update sequence proxy.
 * Every failure reaches the caller as an UpdateException whose message repeats the three inputs.
 * Parser exceptions are wrapped directly, while any other Throwable is first written to the error
 * trace together with its stack.
 */
package se.elnolia.cello.upgradepackage.update;

import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateSequenceProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.exception.UpdateException;

public class ProxyHelper {
    public ProxyHelper() {
        // The Trace.valid guard means the debug call is made only when level 20 tracing is enabled
        // for this class.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "ProxyHelper()");
        }
    }

    /**
     * The three arguments are passed unchanged to the parser facade, so their meaning and their
     * null handling are the parser's.
     */
    public UpdateSequenceProxyInterface getUpdateSequenceProxyInterface(
            String aDocumentNumber, String aDocumentRevision,
            String anOriginalUCF_Path) throws UpdateException {

        // The argument dump is built inside the level 20 guard, so the StringBuffer work is
        // skipped when tracing is off.
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "getUpdateSequenceProxyInterface(String aDocumentNumber, "
                                    + "String aDocumentRevision, String anOriginalUCF_Path)",
                            new StringBuffer().append("aDocumentNumber: ")
                                    .append(aDocumentNumber).append(
                                            "\n\taDocumentRevision: ").append(
                                            aDocumentRevision).append(
                                            "\n\tanOriginalUCF_Path: ")
                                    .append(anOriginalUCF_Path).toString());
        }

        try {
            // The fourth argument "UpdateSequence" chooses which main element of the file is
            // parsed, and the element's proxy is returned without any further check here.
            return (UCF_ParserFacade.parseMainElement(aDocumentNumber,
                    aDocumentRevision, anOriginalUCF_Path, "UpdateSequence")
                    .getUpdateSequenceProxyInterface());

        } catch (UpgradeControlFileParserException anUpgradeControlFileParserException) {
            // A parser failure is wrapped without an error trace. The message holds this object,
            // its class name, the parameter list, the three argument values and the parser
            // exception text, which is appended twice because append(Object) and toString() yield
            // the same string.
            throw new UpdateException(new StringBuffer().append("Class: ")
                    .append(this).append("\n\tClass Name: ").append(
                            this.getClass().getName()).append(
                            "\n\tString aDocumentNumber, "
                                    + "String aDocumentRevision, "
                                    + "String anOriginalUCF_Path").append(
                            "\n\tUpgradeControlFileNotFoundException "
                                    + "caught when trying to parse the UCF.")
                    .append("\n\taDocumentNumber: ").append(aDocumentNumber)
                    .append("\n\taDocumentRevision: ").append(aDocumentRevision)
                    .append("\n\tanOriginalUCF_Path: ").append(
                            anOriginalUCF_Path).append(
                            "\n\tUpgradeControlFileNotFoundException: ").append(
                            anUpgradeControlFileParserException).append(
                            "\n\tUpgradeControlFileNotFoundException data: ")
                    .append(anUpgradeControlFileParserException.toString())
                    .toString());

        } catch (Throwable aThrowable) {
            // Any other Throwable, including runtime exceptions and errors, is traced at error
            // level with the original object attached, because the UpdateException built below
            // carries only text.
            Trace.error(this.getClass(),
                    "String aDocumentNumber, "
                            + "String aDocumentRevision, "
                            + "String anOriginalUCF_Path",
                    new StringBuffer().append(
                            "Throwable caught while parsing the UCF..."
                                    + "\n\taDocumentNumber: ").append(
                            aDocumentNumber).append("\n\taDocumentRevision: ")
                            .append(aDocumentRevision).append(
                                    "\n\tanOriginalUCF_Path: ").append(
                                    anOriginalUCF_Path).toString(),
                    aThrowable);

            // Apart from its description line, this message has the same layout as the parser
            // branch, so both failure paths read alike in logs.
            throw new UpdateException(new StringBuffer().append("Class: ")
                    .append(this).append("\n\tClass Name: ").append(
                            this.getClass().getName()).append(
                            "\n\tString aDocumentNumber, "
                                    + "String aDocumentRevision, "
                                    + "String anOriginalUCF_Path").append(
                            "\n\tThrowable caught when trying to parse "
                                    + "the UCF.").append("\n\taDocumentNumber: ")
                    .append(aDocumentNumber).append("\n\taDocumentRevision: ")
                    .append(aDocumentRevision).append(
                            "\n\tanOriginalUCF_Path: ").append(
                            anOriginalUCF_Path).append("\n\tThrowable: ")
                    .append(aThrowable).append("\n\tThrowable data: ").append(
                            aThrowable.toString()).toString());
        }
    }

}
