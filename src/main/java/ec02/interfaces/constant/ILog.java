/*
 * Empty interface declaring no constants or methods; implementing it adds nothing.
 */
package ec02.interfaces.constant;

public interface ILog {
}
