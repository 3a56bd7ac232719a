// Stand-in for the receipt host's request context: the bank login's settings, charset, timeout and running params.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RequestContextUtils {

    private static Parameter parameter;
    private static String charset;
    private static int timeOut;
    private static final Map<String, String> RUNNING_PARAMS = new HashMap<>();

    public static void setContext(Properties bankParameters, String charsetName, int timeOutSeconds) {
        parameter = new Parameter(bankParameters);
        charset = charsetName;
        timeOut = timeOutSeconds;
        RUNNING_PARAMS.clear();
    }

    public static Parameter getParameter() {
        return parameter;
    }

    public static String getCharset() {
        return charset;
    }

    public static int getTimeOut() {
        return timeOut;
    }

    public static String getRunningParam(String key) {
        return RUNNING_PARAMS.get(key);
    }

    public static void setRunningParam(String key, String value) {
        RUNNING_PARAMS.put(key, value);
    }

    public static class Parameter {
        private final Properties bankParameters;

        Parameter(Properties bankParameters) {
            this.bankParameters = bankParameters;
        }

        public String getBankParameter(String name) {
            return bankParameters.getProperty(name);
        }
    }
}
