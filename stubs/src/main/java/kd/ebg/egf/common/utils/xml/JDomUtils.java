// Stand-in for the receipt host's XML helper, on jdom2.
package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (JDOMException | IOException e) {
            throw new IllegalArgumentException("not XML: " + xml, e);
        }
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset)).outputString(new Document(root));
    }

    public static void addChild(Element parent, Element child) {
        parent.addContent(child);
    }

    public static void addChild(Element parent, String name, String text) {
        parent.addContent(new Element(name).setText(text));
    }

    public static Element getChildElement(Element element, String name) {
        return element.getChild(name);
    }

    public static String getChildText(Element element, String name) {
        return element.getChildText(name);
    }
}
