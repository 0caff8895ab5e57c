package sites.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Part of the sites stand-in (see sites.Sites): enabled by -Djava.protocol.handler.pkgs=sites, it
 * opens every https://host/path as http://host/path, which the stand-in answers.
 */
public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
    }
}
