// Stand-in for the receipt host's resource manager: the text is its own translation.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
