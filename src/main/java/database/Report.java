/*
 * One daily report entry, filled field by field through setters after the empty constructor. Every
 * value except id is kept as text, including the amounts and both dates, with no parsing or
 * checks.
 */
package database;

public class Report {

	int id;
	String rdate;
	String cust_name;
	String cust_contact;
	String collection;
	String dist;
	String tal;
	String empPlace;
	String order;
	String supply;
	String nf;
	String date;
	
	public Report(){
		
	}

	/**
	 * id can be set but has no getter here, so only code in package database reads it.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * rdate and date are separate fields, each with its own getter and setter.
	 */
	public String getRdate() {
		return rdate;
	}

	public void setRdate(String rdate) {
		this.rdate = rdate;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getCust_contact() {
		return cust_contact;
	}

	public void setCust_contact(String cust_contact) {
		this.cust_contact = cust_contact;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getTal() {
		return tal;
	}

	public void setTal(String tal) {
		this.tal = tal;
	}

	public String getEmpPlace() {
		return empPlace;
	}

	public void setEmpPlace(String empPlace) {
		this.empPlace = empPlace;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSupply() {
		return supply;
	}

	public void setSupply(String supply) {
		this.supply = supply;
	}

	public String getNf() {
		return nf;
	}

	public void setNf(String nf) {
		this.nf = nf;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
