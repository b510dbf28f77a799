/*
 * Declares no fields or methods, so an instance carries no data.
 */
package database;

public class FAQ_Table {
}
