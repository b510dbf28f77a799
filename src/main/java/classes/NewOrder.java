/*
 * Immutable holder for one order: an int id plus order id, customer name, report title, date and
 * status as Strings. NewOrder_Adaptor reads the order id, customer name, date and status.
 */
package classes;

public class NewOrder {

	/**
	 * Separate from ord_id: this int is a local id, while ord_id is the String order reference.
	 */
	int id;
	String ord_id;
	String cust_name;
	String report_title;
	String ord_date;
	String ord_status;
	
	public NewOrder(int id, String ord_id, String cust_name, String report_title, String ord_date, String ord_status){
		this.id = id;
		this.ord_id = ord_id;
		this.cust_name = cust_name;
		this.report_title = report_title;
		this.ord_date = ord_date;
		this.ord_status = ord_status;
	}

	public int getId() {
		return id;
	}

	public String getOrd_id() {
		return ord_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public String getReport_title() {
		return report_title;
	}

	public String getOrd_date() {
		return ord_date;
	}

	public String getOrd_status() {
		return ord_status;
	}
}
