/*
 * Empty abstract base for collections whose elements are typed as Any.
 */
package collection

abstract class ObjectCollection : Collection<Any> {

}
