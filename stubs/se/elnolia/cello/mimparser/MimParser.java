/*
 * Stand-in for the MOM (managed object model) parser library se.elnolia.cello.mimparser, which is
 * not part of this project and not served by any registry.
 */
package se.elnolia.cello.mimparser;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses a MOM XML file (a mim element with class elements).
 */
public final class MimParser {

    private MimParser() {
    }

    /**
     * @param momPath a file path, or a URL such as jar:file:/cache/mom.jar!/mom.xml
     * @return the model
     * @throws IllegalArgumentException when the file cannot be read or holds no mim
     */
    public static MimModel parse(final String momPath) {
        if (momPath == null) {
            throw new IllegalArgumentException("No MOM file given");
        }
        try {
            final InputStream in = momPath.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !new File(momPath).exists()
                    ? new URL(momPath).openStream()
                    : new java.io.FileInputStream(momPath);
            final Document doc;
            try {
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setValidating(false);
                final DocumentBuilder builder = factory.newDocumentBuilder();
                // The MOM names its DTD; it is not needed to read the model.
                builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                doc = builder.parse(in);
            } finally {
                in.close();
            }
            final NodeList mims = doc.getElementsByTagName("mim");
            if (mims.getLength() == 0) {
                throw new IllegalArgumentException("No mim element in " + momPath);
            }
            final Element mim = (Element) mims.item(0);
            final List<String> classes = new ArrayList<String>();
            final NodeList classNodes = mim.getElementsByTagName("class");
            for (int i = 0; i < classNodes.getLength(); i++) {
                classes.add(((Element) classNodes.item(i)).getAttribute("name"));
            }
            return new MimModel(mim.getAttribute("name"), mim.getAttribute("version"), classes);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not parse the MOM " + momPath + ": " + e, e);
        }
    }
}
