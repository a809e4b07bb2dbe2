/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my orders, logistics, returns and evaluations.
 */
package backend;

final class OrderPart {

    private OrderPart() {
    }

    static void register(Router r) {
    }
}
