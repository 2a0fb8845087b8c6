/*
 * Enumerates four visibility levels; their ordinals follow declaration order, with PUBLIC at 0.
 */
package android

enum class Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
