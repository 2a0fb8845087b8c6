package android

/**
 * Root of DerivedType; it carries no state of its own.
 */
abstract class BaseType
