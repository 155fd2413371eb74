/*
 * Each test reads the test package's control file from the class path and swaps one snippet of its
 * text for another. It writes the result to a JUnit temporary folder and parses that file through
 * UCF_ParserFacade. The parsed result is wrapped in a DocumentObjectProxy, whose accessors the
 * test then checks.
 */
package se.elnolia.cello.sudom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;

/**
 * Upgrade control files as the UpgradePackage jobs read them: the test package's control file
 * (upgradepackage/ucf.xml) with small changes, parsed with validation.
 */
class UpgradeControlFileParseTest {

    @TempDir
    Path theFolder;

    private DocumentObjectProxyInterface parse(String aFrom, String aTo) throws Exception {
        String theText;
        try (InputStream theUcf = getClass().getResourceAsStream("/se/elnolia/cello/upgradepackage/ucf.xml")) {
            theText = new String(theUcf.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The swap is a plain String.replace, which does nothing if the snippet is absent, so this
        // check stops a test from parsing the unchanged file and passing by accident.
        assertTrue(theText.contains(aFrom));
        Path theFile = theFolder.resolve("ucf.xml");
        Files.writeString(theFile, theText.replace(aFrom, aTo));
        return new DocumentObjectProxy(UCF_ParserFacade.parseAllMainElementsNoSave(theFile.toString(), true));
    }

    @Test
    void installLmWithObsoleteEmptyDirIsAccepted() throws Exception {
        // The attribute is added to the element that has directory="no"; parsing must still yield
        // exactly one load module.
        DocumentObjectProxyInterface theProxy = parse("directory=\"no\"", "directory=\"no\" obsoleteEmptyDir=\"no\"");
        assertEquals(1, theProxy.getLoadModulesProxyInterface().getLoadModuleProxyInterfaces().size());
    }

    @Test
    void repertoireListedInOneOfTwoReplacementsIsReplaced() throws Exception {
        // The text ends with the opening it replaces, so the ExplicitReplacement block goes in
        // just before sequence seq1 and that sequence stays intact.
        String theReplacements = "  <ExplicitReplacement>\n"
                + "    <UpgradeCaseRef case=\"c1\"/>\n"
                + "    <RepertoireReplacement>\n"
                + "      <OldRep name=\"CoreRepertoire\"/>\n"
                + "      <NewRep name=\"NewCoreRepertoire\"/>\n"
                + "    </RepertoireReplacement>\n"
                + "    <RepertoireReplacement>\n"
                + "      <OldRep name=\"OtherRepertoire\"/>\n"
                + "      <NewRep name=\"NewOtherRepertoire\"/>\n"
                + "    </RepertoireReplacement>\n"
                + "  </ExplicitReplacement>\n"
                + "  <UpgradeSequence label=\"seq1\"";
        DocumentObjectProxyInterface theProxy = parse("  <UpgradeSequence label=\"seq1\"", theReplacements);
        // Only CoreRepertoire is asked for under case c1, so only its replacement is expected;
        // OtherRepertoire's entry adds nothing.
        Collection theNames = theProxy.getRepertoireNamesToBeUsed(Arrays.asList("CoreRepertoire"), "c1");
        assertEquals(new HashSet(Arrays.asList("NewCoreRepertoire")), new HashSet(theNames));
    }

    @Test
    void cppUpVersionTypeRejectedFromAndAcceptedToIsTransformed() throws Exception {
        // The root is switched to syntax PAA1 with transformUnknownValues, and a product type cpx
        // is inserted with a Transform rule mapping cpx to cpi; the merged product data must read
        // cpi.
        DocumentObjectProxyInterface theProxy = parse("<UpgradePackage syntaxVersion=\"PT1\">\n",
                "<UpgradePackage syntaxVersion=\"PAA1\" transformUnknownValues=\"yes\">\n"
                + "  <CppUpVersion><ProductData number=\"CXP9012345\" revision=\"R1A\" type=\"cpx\"/></CppUpVersion>\n"
                + "  <Transform><Value elementPath=\"UpgradePackage/CppUpVersion/ProductData\" attributeName=\"type\""
                + " from=\"cpx\" to=\"cpi\"/></Transform>\n");
        assertEquals("cpi", theProxy.getCPP_UP_VersionProxyInterface().getCPP_UP_VersionMerger().getProductData().getType());
    }
}
