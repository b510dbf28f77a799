/*
 * A read-only juice row: the fields keep their defaults unless package code assigns them.
 */
package database;

public class Juices {

	int j_id;
	String j_name;
	String j_prize;
	String qty;
	
	public int getJ_id() {
		return j_id;
	}

	public String getJ_name() {
		return j_name;
	}

	public String getJ_prize() {
		return j_prize;
	}

	public String getQty() {
		return qty;
	}
}
