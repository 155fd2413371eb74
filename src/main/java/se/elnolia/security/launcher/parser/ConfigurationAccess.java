package se.elnolia.security.launcher.parser;

import java.util.List;
import java.util.Map;

import se.elnolia.security.starter.investigator.resource.Resource;

/**
 * Read access to an element manager configuration file: an XML document whose elements carry
 * their data as attributes, for example
 *
 * <pre>
 * &lt;EmConfiguration&gt;
 *   &lt;Configuration name="Demo" productNumber="CXA1140001" revision="R1A"/&gt;
 *   &lt;Launcher name="launcher.jar" path="/cello/emas" productNumber="CXC1721561" revision="R1A"/&gt;
 *   &lt;Application class="se.elnolia.demo.DemoApplication"/&gt;
 *   &lt;ApplicationFile name="demo.jar" path="/em/demo" productNumber="CXC1234567" revision="R1A"/&gt;
 *   &lt;CommonFile .../&gt;  &lt;SecurityFile .../&gt;
 *   &lt;Parameter name="key" value="value"/&gt;
 *   &lt;Security corbaSecurity="OFF" slsUrls=""/&gt;
 *   &lt;EmConfigurationSee resourceFile="emasresources.jar" path="/cello/emas"
 *                        productNumber="CXC1234568" revision="R1A"/&gt;
 * &lt;/EmConfiguration&gt;
 * </pre>
 */
public interface ConfigurationAccess {

    /** Sets the text of the configuration file to read. */
    void setFileContent(String content);

    /**
     * @return the attributes of each element of the given name, in file order
     */
    List<Map<String, String>> getElements(String elementName) throws ParserException;

    /**
     * @return the value of the attribute of the first element of the given name, or null
     */
    String getAttribute(String elementName, String attributeName) throws ParserException;

    /**
     * Completes the reference of the resource with the product number, revision and directory
     * that the EmConfigurationSee element for its file gives.
     *
     * @return the resource
     */
    Resource getEmConfiurationSee(Resource resource) throws ParserException;
}
