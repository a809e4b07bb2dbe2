/*
 * Stand-in for the shop's backend (shared/BACKEND.md): home floors, categories and brands, search, hot words and promotions.
 */
package backend;

final class HomePart {

    private HomePart() {
    }

    static void register(Router r) {
        HomePartCategory.register(r);
        HomePartSearch.register(r);
        HomePartPromotion.register(r);
    }
}
