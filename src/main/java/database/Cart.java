/*
 * Holds one cart line as text values set one by one; quantity, price, discount and total are all
 * strings, with no checks.
 */
package database;

public class Cart {

	/**
	 * This field has a setter but no getter here, so only code in package database can read it
	 * back.
	 */
	int id;
	String p_id;
	String pname;
	String pqty;
	String pprize;
	String pdisc;
	String ptotal;
	
	public Cart(){
		
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPqty() {
		return pqty;
	}

	public void setPqty(String pqty) {
		this.pqty = pqty;
	}

	public String getPprize() {
		return pprize;
	}

	public void setPprize(String pprize) {
		this.pprize = pprize;
	}

	public String getPdisc() {
		return pdisc;
	}

	public void setPdisc(String pdisc) {
		this.pdisc = pdisc;
	}

	public String getPtotal() {
		return ptotal;
	}

	public void setPtotal(String ptotal) {
		this.ptotal = ptotal;
	}
}
