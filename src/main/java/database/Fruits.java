/*
 * A read-only fruit row: with no setters here, the fields keep their defaults unless package code
 * assigns them.
 */
package database;

public class Fruits {

	int fruit_id;
	String fruit_name;
	String fruit_prize;
	String qty;
	
	public int getFruit_id() {
		return fruit_id;
	}

	public String getFruit_name() {
		return fruit_name;
	}

	public String getFruit_prize() {
		return fruit_prize;
	}

	public String getQty() {
		return qty;
	}
}
