/*
 * Stand-in for the shop's backend (shared/BACKEND.md): goods detail, price and stock, evaluations, consulting and stores.
 */
package backend;

final class GoodsPart {

    private GoodsPart() {
    }

    static void register(Router r) {
    }
}
