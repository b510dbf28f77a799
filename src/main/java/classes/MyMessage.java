/*
 * Declares no fields, constructors or methods, so only the default no-argument constructor exists.
 */
package classes;

public class MyMessage {
}
