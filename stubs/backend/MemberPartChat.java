/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my-ebuy, see MemberPart.
 */
package backend;

final class MemberPartChat {

    private MemberPartChat() {
    }

    static void register(Router r) {
    }
}
