package classes;

public class ShowPrice {

	int id;
	String product_d_id;
	String product_name;
	String packing;
	String no_of_units_in_a_case;
	String ndp_per_ltr_kg;
	String mrp_per_ltr_kg;
	String mrp_per_unit;
	
	public ShowPrice()
	{
		
	}
	/**
	 * @param id
	 * @param product_d_id
	 * @param product_name
	 * @param packing
	 * @param no_of_units_in_a_case
	 * @param ndp_per_ltr_kg
	 * @param mrp_per_ltr_kg
	 * @param mrp_per_unit
	 */
	public ShowPrice(int id, String product_d_id, String product_name,
			String packing, String no_of_units_in_a_case,
			String ndp_per_ltr_kg, String mrp_per_ltr_kg, String mrp_per_unit) {
		super();
		this.id = id;
		this.product_d_id = product_d_id;
		this.product_name = product_name;
		this.packing = packing;
		this.no_of_units_in_a_case = no_of_units_in_a_case;
		this.ndp_per_ltr_kg = ndp_per_ltr_kg;
		this.mrp_per_ltr_kg = mrp_per_ltr_kg;
		this.mrp_per_unit = mrp_per_unit;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the product_d_id
	 */
	public String getProduct_d_id() {
		return product_d_id;
	}
	/**
	 * @param product_d_id the product_d_id to set
	 */
	public void setProduct_d_id(String product_d_id) {
		this.product_d_id = product_d_id;
	}
	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}
	/**
	 * @param product_name the product_name to set
	 */
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	/**
	 * @return the packing
	 */
	public String getPacking() {
		return packing;
	}
	/**
	 * @param packing the packing to set
	 */
	public void setPacking(String packing) {
		this.packing = packing;
	}
	/**
	 * @return the no_of_units_in_a_case
	 */
	public String getNo_of_units_in_a_case() {
		return no_of_units_in_a_case;
	}
	/**
	 * @param no_of_units_in_a_case the no_of_units_in_a_case to set
	 */
	public void setNo_of_units_in_a_case(String no_of_units_in_a_case) {
		this.no_of_units_in_a_case = no_of_units_in_a_case;
	}
	/**
	 * @return the ndp_per_ltr_kg
	 */
	public String getNdp_per_ltr_kg() {
		return ndp_per_ltr_kg;
	}
	/**
	 * @param ndp_per_ltr_kg the ndp_per_ltr_kg to set
	 */
	public void setNdp_per_ltr_kg(String ndp_per_ltr_kg) {
		this.ndp_per_ltr_kg = ndp_per_ltr_kg;
	}
	/**
	 * @return the mrp_per_ltr_kg
	 */
	public String getMrp_per_ltr_kg() {
		return mrp_per_ltr_kg;
	}
	/**
	 * @param mrp_per_ltr_kg the mrp_per_ltr_kg to set
	 */
	public void setMrp_per_ltr_kg(String mrp_per_ltr_kg) {
		this.mrp_per_ltr_kg = mrp_per_ltr_kg;
	}
	/**
	 * @return the mrp_per_unit
	 */
	public String getMrp_per_unit() {
		return mrp_per_unit;
	}
	/**
	 * @param mrp_per_unit the mrp_per_unit to set
	 */
	public void setMrp_per_unit(String mrp_per_unit) {
		this.mrp_per_unit = mrp_per_unit;
	}
}
