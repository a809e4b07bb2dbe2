/*
 * Stand-in for the shop's backend (shared/BACKEND.md): pay modes and the cashier SDK: a billing stand-in, every payment answers unpaid.
 */
package backend;

final class CashierPart {

    private CashierPart() {
    }

    static void register(Router r) {
    }
}
