/*
 * Immutable holder for one order report entry, with the order id as an int and the customer name,
 * customer id, date, status and total as Strings. CustomerOrder_report_Adaptor displays the id,
 * date, status and total.
 */
package classes;

public class Order_report {

	/**
	 * The only int field, so callers must convert it to text before it is shown, as the adapter
	 * does.
	 */
	int ord_id;
	String cust_name;
	String cust_id;
	String ord_date;
	String ord_status;
	String total;
	
	public Order_report(int ord_id, String cust_name, String cust_id, String ord_date, String ord_status, String total){
		this.ord_id = ord_id;
		this.cust_name = cust_name;
		this.cust_id = cust_id;
		this.ord_date = ord_date;
		this.ord_status = ord_status;
		this.total = total;
	}

	public int getOrd_id() {
		return ord_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public String getCust_id() {
		return cust_id;
	}

	public String getOrd_date() {
		return ord_date;
	}

	public String getOrd_status() {
		return ord_status;
	}

	public String getTotal() {
		return total;
	}
}
