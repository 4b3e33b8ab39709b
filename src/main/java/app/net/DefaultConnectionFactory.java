package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 *
 * Implementation of the ConnectionFactory interface
 *
 */
public class DefaultConnectionFactory implements ConnectionFactory {
    private final Proxy proxy;

    /**
     * Creates a new instance.
     */
    public DefaultConnectionFactory() {
        this(null);
    }

    /**
     * Creates a new instance.
     *
     * @param proxy
     *            The proxy to use with the URL connections.
     */
    public DefaultConnectionFactory(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        // A null proxy falls back to the default openConnection, so system proxy settings apply.
        // The cast assumes an http or https URL and throws ClassCastException otherwise.
        return (HttpURLConnection) (proxy == null ? url.openConnection() : url
                .openConnection(proxy));
    }

}
