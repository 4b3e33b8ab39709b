package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Interface for the creation of the HttpURLConnection objects
 */
public interface ConnectionFactory {

    /**
     * Opens {@link HttpURLConnection} for specified {@link URL}.
     */
    HttpURLConnection openConnection(URL url) throws IOException;
}
