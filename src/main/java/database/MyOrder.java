/*
 * One order row, fixed at construction: the constructor takes all six values, in field order, and
 * only getters follow, so nothing here changes them afterwards.
 */
package database;

public class MyOrder {

	int id;
	String report_title;
	String ord_date;
	String who_send;
	String ord_status;
	String ord_id;
	
	public MyOrder(int id, String report_title, String ord_date, String who_send, String ord_status, String ord_id){
		this.id = id;
		this.report_title = report_title;
		this.ord_date = ord_date;
		this.who_send = who_send;
		this.ord_status = ord_status;
		this.ord_id = ord_id;
	}

	public int getId() {
		return id;
	}

	public String getReport_title() {
		return report_title;
	}

	public String getOrd_date() {
		return ord_date;
	}

	public String getWho_send() {
		return who_send;
	}

	public String getOrd_status() {
		return ord_status;
	}

	public String getOrd_id() {
		return ord_id;
	}
}
