/*
 * Immutable holder for one customer's payment summary: an int id plus the customer name and five
 * amounts kept as Strings. Because the amounts are text, no arithmetic between them happens here.
 */
package classes;

public class Payment_report {

	int id;
	String customer_name;
	String transit_Amount;
	String total_Billing;
	String paid;
	String closing_amount;
	String opening_amount;
	
	/**
	 * The parameter order (transit, billing, paid, closing, opening) differs from the adapter's
	 * display order, so arguments must be passed by position with care.
	 */
	public Payment_report(int id, String customer_name, String transit_Amount, String total_Billing, String paid, String closing_amount, String opening_amount){
		this.id = id;
		this.customer_name = customer_name;
		this.transit_Amount = transit_Amount;
		this.total_Billing = total_Billing;
		this.paid = paid;
		this.closing_amount = closing_amount;
		this.opening_amount = opening_amount;
	}

	public int getId() {
		return id;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public String getTransit_Amount() {
		return transit_Amount;
	}

	public String getTotal_Billing() {
		return total_Billing;
	}

	public String getPaid() {
		return paid;
	}

	public String getClosing_amount() {
		return closing_amount;
	}

	public String getOpening_amount() {
		return opening_amount;
	}
}
