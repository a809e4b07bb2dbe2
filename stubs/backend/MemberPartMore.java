/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my-ebuy, see MemberPart.
 */
package backend;

final class MemberPartMore {

    private MemberPartMore() {
    }

    static void register(Router r) {
    }
}
