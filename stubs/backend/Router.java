/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the routes, one handler a request. Each part registers its
 * own in its XxxPart.register. A route matches the host (a regular expression, or null for any) and the path (a
 * regular expression over the whole path, without the query). Pictures of any host answer a plain PNG.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class Router {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final Pattern host;
        final Pattern path;
        final Handler handler;

        Route(String host, String path, Handler handler) {
            this.host = host == null ? null : Pattern.compile(host);
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private static final Pattern PICTURE = Pattern.compile(".*\\.(jpg|jpeg|png|gif|webp|bmp)", Pattern.CASE_INSENSITIVE);

    private final List<Route> routes = new ArrayList<Route>();

    /** Adds a route: host and path are regular expressions that must match whole (host null: any host). */
    public void on(String host, String path, Handler handler) {
        routes.add(new Route(host, path, handler));
    }

    Reply handle(Req req) throws Exception {
        for (Route route : routes) {
            if ((route.host == null || route.host.matcher(req.host).matches()) && route.path.matcher(req.path).matches()) {
                Reply reply = route.handler.handle(req);
                if (reply != null) {
                    return reply;
                }
            }
        }
        if (PICTURE.matcher(req.path).matches()) {
            return Reply.png(req.path);
        }
        return null;
    }
}
