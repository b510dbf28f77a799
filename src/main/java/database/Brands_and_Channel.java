/*
 * Declares no fields or methods, so an instance carries no data.
 */
package database;

public class Brands_and_Channel {
}
