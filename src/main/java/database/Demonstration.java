/*
 * Plain data holder for one field demonstration record: an int id plus fifteen String fields
 * covering customer, location, period, crop and product details. It is filled either through the
 * full constructor or field by field through the setters, and read back through the matching
 * getters; no method validates or converts any value.
 */
package database;

public class Demonstration {

	/**
	 * Fields are package-private, so other classes in the database package can read or write them
	 * without going through the accessors.
	 */
	int id;
	String cust_name;
	String cust_number;
	String remark;
	String dist;
	String tal;
	/**
	 * from and periodto together hold the two ends of a period as text, with no check that one
	 * comes before the other.
	 */
	String from;
	String periodto;
	String headquarter;
	/**
	 * date and qtyused are stored as text, so any date format or number parsing is left to the
	 * caller.
	 */
	String date;
	String farmer;
	String place;
	String crop;
	String productused;
	String qtyused;
	String stage;
	
	/**
	 * Leaves id at 0 and every String field null until a setter is called.
	 */
	public Demonstration(){
		
	}

	/**
	 * Arguments are positional and all but the first are Strings, so passing two in the wrong
	 * order compiles without error; the order here matches the field declarations above.
	 */
	public Demonstration(int id, String cust_name, String cust_number, String remark, String dist, String tal, String from, String periodto, String headquarter, String date, String farmer, String place, String crop, String productused, String qtyused, String stage){
		this.id = id;
		this.cust_name = cust_name;
		this.cust_number = cust_number;
		this.remark = remark;
		this.dist = dist;
		this.tal = tal;
		this.from = from;
		this.periodto = periodto;
		this.headquarter = headquarter;
		this.date = date;
		this.farmer = farmer;
		this.place = place;
		this.crop = crop;
		this.productused = productused;
		this.qtyused = qtyused;
		this.stage = stage;
	}

	
	// getting ID
	public int getId(){
		return this.id;
	}
	
	// setting id
	public void setId(int id){
		this.id = id;
	}

	// getting name
	public String getCust_name(){
		return this.cust_name;
	}
	
	// setting name
	public void setCust_name(String cust_name){
		this.cust_name = cust_name;
	}
	
	// getting phone number
	public String getCust_number(){
		return this.cust_number;
	}
	
	// setting phone number
	public void setCust_number(String mobile_number){
		// The parameter is named mobile_number but is stored in cust_number, the same field
		// getCust_number returns.
		this.cust_number = mobile_number;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPeriodto() {
		return periodto;
	}

	public void setPeriodto(String periodto) {
		this.periodto = periodto;
	}

	public String getHeadquarter() {
		return headquarter;
	}

	public void setHeadquarter(String headquarter) {
		this.headquarter = headquarter;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFarmer() {
		return farmer;
	}

	public void setFarmer(String farmer) {
		this.farmer = farmer;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getCrop() {
		return crop;
	}

	public void setCrop(String crop) {
		this.crop = crop;
	}

	public String getProductused() {
		return productused;
	}

	public void setProductused(String productused) {
		this.productused = productused;
	}

	public String getQtyused() {
		return qtyused;
	}

	public void setQtyused(String qtyused) {
		this.qtyused = qtyused;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	
}
