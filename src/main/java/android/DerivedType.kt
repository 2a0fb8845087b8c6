/*
 * Declares an internal, open subclass of BaseType that adds no members.
 */
package android

internal open class DerivedType : BaseType()
