// Stand-in for the receipt host's detail matcher: a detail row's child elements as one JSON object.
package kd.ebg.receipt.common.framework.match;

import com.google.gson.JsonObject;

import org.jdom2.Element;

public class MatchRule {

    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        JsonObject json = new JsonObject();
        for (Element child : row.getChildren()) {
            json.addProperty(child.getName(), child.getTextTrim());
        }
        return json.toString();
    }
}
