/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the in-app web pages' uploads and pay requests.
 */
package backend;

final class WebPart {

    private WebPart() {
    }

    static void register(Router r) {
    }
}
