/*
 * Holds one product's packing details as Strings, with an int id. Every field is set once by the
 * full constructor, except qty, which setQty can change later.
 */
package classes;

public class productdetails {

	int id;
	String packing;
	String unit;
	String ndp;
	String mrp_ltr;
	String mrpunit;
	String disc;
	String qty;
	
	/**
	 * Leaves id at 0 and every String at null.
	 */
	public productdetails(){
		
	}

	public productdetails(int id, String packing, String unit, String ndp, String mrp_ltr, String mrpunit, String disc, String qty){
		this.id = id;
		this.packing = packing;
		this.unit = unit;
		this.ndp = ndp;
		this.mrp_ltr = mrp_ltr;
		this.mrpunit = mrpunit;
		this.disc = disc;
		this.qty = qty;
	}

	public int getId() {
		return id;
	}

	public String getPacking() {
		return packing;
	}

	public String getUnit() {
		return unit;
	}

	public String getNdp() {
		return ndp;
	}

	public String getMrp_ltr() {
		return mrp_ltr;
	}

	public String getMrpunit() {
		return mrpunit;
	}

	public String getDisc() {
		return disc;
	}

	public String getQty() {
		return qty;
	}

	/**
	 * qty is the only field that can change after construction.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}
}
