/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the shopping cart, confirm order and submit order.
 */
package backend;

final class CartPart {

    private CartPart() {
    }

    static void register(Router r) {
    }
}
