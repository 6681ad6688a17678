/*
 * Declares a class with no fields, members or constructor parameters.
 */
package app.pickable.android.core.models

class Empty
