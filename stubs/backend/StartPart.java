/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the start-up requests: switches, version check, statistics (kept), city data, category cache, cart count.
 */
package backend;

final class StartPart {

    private StartPart() {
    }

    static void register(Router r) {
    }
}
