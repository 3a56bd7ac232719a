// Stand-in for the receipt host's bank connection: posts a packed message to the bank login's HTTP address.
package kd.ebg.egf.common.framework.communication;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.ebg.egf.common.context.RequestContextUtils;

public class ConnectionFactory {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String send(String message) {
        RequestContextUtils.Parameter login = RequestContextUtils.getParameter();
        String charset = RequestContextUtils.getCharset();
        try {
            URL url = new URL("http://" + login.getBankParameter("ip") + ":" + login.getBankParameter("port") + uri);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(RequestContextUtils.getTimeOut() * 1000);
            connection.setReadTimeout(RequestContextUtils.getTimeOut() * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + charset);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(message.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(ByteStreams.toByteArray(in), charset);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
