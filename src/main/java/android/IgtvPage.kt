package android

/**
 * A page of IGTV videos; maxId is the cursor of the next page.
 */
class IgtvPage {
    var maxId: String? = null
    /**
     * Nullable, so an unknown value stays distinct from false.
     */
    var hasNext: Boolean? = null
    var items: ArrayList<IgtvItem>? = null
}
