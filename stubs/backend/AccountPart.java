/*
 * Stand-in for the shop's backend (shared/BACKEND.md): log on (passport), register, reset password, card merge.
 */
package backend;

final class AccountPart {

    private AccountPart() {
    }

    static void register(Router r) {
    }
}
