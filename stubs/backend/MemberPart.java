/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my-ebuy: member info, addresses, favorites, coupons, points, messages, chat.
 */
package backend;

final class MemberPart {

    private MemberPart() {
    }

    static void register(Router r) {
    }
}
