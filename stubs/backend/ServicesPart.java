/*
 * Stand-in for the shop's backend (shared/BACKEND.md): version upgrade downloads, app store, push, scan, log upload.
 */
package backend;

final class ServicesPart {

    private ServicesPart() {
    }

    static void register(Router r) {
    }
}
