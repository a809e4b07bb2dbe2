/*
 * Stand-in for the shop's backend (shared/BACKEND.md): settling the cart, confirm order (cart2) and submit order.
 */
package backend;

final class CartPart2 {

    private CartPart2() {
    }

    static void register(Router r) {
    }
}
