/*
 * Declares an empty interface, with no members, usable as a marker.
 */
package android

interface PostMarker {
}
