/*
 * Hands out readers of configuration text that parse it with ParseXml. setFileContent must come
 * first, since the reader keeps only that text and parses it again on every query. getElements
 * turns each element of a name into a map of its attributes, getAttribute takes the first of
 * these, and getEmConfiurationSee copies data from the first matching EmConfigurationSee element
 * into a resource's reference.
 */
package se.elnolia.security.launcher.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.security.starter.investigator.resource.Resource;
import se.elnolia.security.starter.investigator.resource.ResourceInfo;

/**
 * Gives access to configuration files.
 */
public class ConfigurationAccessFactory {

    private static final String EM_CONFIGURATION_SEE = "EmConfigurationSee";

    /**
     * A new reader on each call, so readers share no content.
     */
    public static ConfigurationAccess getConfigurationAccess() {
        return new XmlConfigurationAccess();
    }

    /**
     * Reads the configuration text with ParseXml, one partial parse per element name asked for.
     */
    private static class XmlConfigurationAccess implements ConfigurationAccess {

        /**
         * Null until setFileContent is called; queries before that throw ParserException.
         */
        private String content;

        public void setFileContent(final String content) {
            this.content = content;
        }

        @SuppressWarnings("rawtypes")
        public List<Map<String, String>> getElements(final String elementName) throws ParserException {
            if (content == null) {
                throw new ParserException("No configuration file content to parse");
            }
            // A fresh parser per call, so each query parses the whole text again.
            final ParseXml parser = new ParseXml(true, content);
            final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            // Each parsed element is a list of NameValue pairs, cast below.
            for (Object element : parser.parse(elementName)) {
                // Keeps the attributes in file order; a name given twice keeps its last value.
                final Map<String, String> attributes = new LinkedHashMap<String, String>();
                for (Object nv : (ArrayList) element) {
                    attributes.put(((NameValue) nv).getName(), ((NameValue) nv).getValue());
                }
                result.add(attributes);
            }
            return result;
        }

        public String getAttribute(final String elementName, final String attributeName) throws ParserException {
            final List<Map<String, String>> elements = getElements(elementName);
            // Null both when no element of the name exists and when the first one lacks the
            // attribute.
            return elements.isEmpty() ? null : elements.get(0).get(attributeName);
        }

        public Resource getEmConfiurationSee(final Resource resource) throws ParserException {
            final ResourceInfo ref = resource.getResourceRef();
            for (Map<String, String> see : getElements(EM_CONFIGURATION_SEE)) {
                // Matches the reference's file name against resourceFile; the break makes the
                // first match win.
                if (ref.getResourceFileName().equals(see.get("resourceFile"))) {
                    // An attribute the element lacks leaves the reference's own value as it was.
                    if (see.get("productNumber") != null) {
                        ref.setProductNumber(see.get("productNumber"));
                    }
                    if (see.get("revision") != null) {
                        ref.setProductRevision(see.get("revision"));
                    }
                    if (see.get("path") != null) {
                        // The path goes both into the reference and into the resource itself.
                        ref.setDirectoryPath(see.get("path"));
                        resource.setResourcePath(see.get("path"));
                    }
                    break;
                }
            }
            return resource;
        }
    }
}
