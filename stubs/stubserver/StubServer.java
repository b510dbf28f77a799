// Stand-in for the app's PHP web service (/web_services/*.php on ProjectConfig.MAIN_URL's host), which can't be had.
// The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort); it routes on the last path segment, so any
// host works. Data: a fresh in-memory H2 database per start(), seeded from stubserver/seed.sql.
// Run alone: java -cp <classes + h2 + org.json> stubserver.StubServer [port, default 8080]
//
// Params come from the query string and the body (form or multipart); the query string wins over the body, and within a
// form string the last value of a repeated name wins (as PHP's $_GET/$_POST).
// Every answer is one JSON object; all values are strings. Dates are stored and returned as YYYY-MM-DD
// ("2016-3-05" is read as 2016-03-05). OK below is {"Sucess":"One Record sucessfully insereted."}.
// EMPID = the logged-in user's own id, an employee's et_id or a dealer's cust_id (the app sends it for "own id" params,
// whatever their name). Dealer ids start at 101, so one id never names both an employee and a dealer.
//
// login.php            user, pass, status (employee|dealer) -> result "Sucessfull"|"Failed", data[]:
//                      employee: et_id, et_name, et_contact, et_desig, et_add, et_location, et_email, et_join_date
//                      dealer: cust_id, et_id, cust_name, cust_mob_no, user_name, cust_addr, cust_email, registration_date
// reg_cust.php         cust_name, cust_mob_no, cust_addr, cust_email, user_name, password -> OK; the dealer can log in,
//                      assigned to the first employee
// register1.php, temp.php                         -> OK
// district_list.php    -> district_table[dt_id, dt_district]
// taluka_list.php      dt_id -> taluka_table[tt_id, tt_taluka]
// place_list.php       tt_id -> place_table[pt_id, pt_place]
// crop_list.php        -> crop_list[crop_id, crop_name]
// product_list.php     [lang 1|2, default 1] -> product_master[product_id, product_name, product_desc, product_img,
//                      product_insert_date, p_flag]; product_img is an absolute URL (prepend nothing)
// product_info.php     product_id -> product_details[product_desc, product_name, product_img, mpoduct_contain, poduct_uses,
//                      poduct_benefits], packing_details[packing, mrp_per_ltr_kg, ndp_per_ltr_kg, case_price]
// product_detail.php   product_id -> product_detail[id, packing, unit, ndp, mrp_ltr, mrp_unit, disc]: the packs;
//                      id is the item_id of order_place/emp_order_place, disc a percent
// product_offer.php    -> offer[ca_id, ca_desc, ca_date, ca_img]
// prize_list.php       -> price_list[pl_id, pl_name]
// prize_list_detail.php price_list_id -> product_details[product_d_id, product_name, ndp_per_ltr_kg, packing,
//                      no_of_units_in_a_case, mrp_per_ltr_kg, mrp_per_unit]
// company_detail.php   -> company_details[comp_about, comp_name, comp_logo, ... core_values] (one row)
// company_bank_detail.php -> company_details[bank_name, acc_no, ifsc_code]
// godown_list.php      -> dispatch_godown[dg_id, dg_name]
// customer_list.php    et_id -> cust_details[cust_id, cust_name, cust_addr, cust_mob_no, cust_email]: that employee's dealers
// customer_specific.php cust_id -> cust_details[cust_name, cust_mob_no, ..., fertilizer_no] (endpoints.md §2)
// farmer_list.php      -> farmer_table[ft_id, ft_name, ft_add]
// ptr_expence.php      ex_tdate, fk_et_id, ex_bus, ex_rail, ex_j_b_km, ex_loadg, ex_fuel, ex_d_a, ex_postage, ex_other,
//                      [ex_total, not stored: the view sums the eight] -> OK
// view_ptr_expence.php et_id, tdate -> report_excen[ex_id, ex_bus, ..., ex_other, ex_tdate, ex_total (sum of the eight)]
// ptr_dealer.php       jsondata {et_id, ptr_date (report date), orderdata[{ptr_dname, ptr_dmob, ptr_dcolle, ptr_dis,
//                      ptr_taluka, ptr_place (ids), ptr_dorder, ptr_dsupply, ptr_nf, ptr_ddate (follow-up date)}]}
//                      -> OK, or Sucess "Can Not submit daily report on date." without ptr_date or rows
// ptr_farmer.php       jsondata {et_id, ptr_date (report date), orderdata[{ptr_fname, ptr_mob, ptr_dis, ptr_taluka,
//                      ptr_place (ids), ptr_crop (name), ptr_ace, ptr_nf, ptr_fdate (follow-up date), ptr_r (remark),
//                      [ptr_tdate: report date of the row, default ptr_date]}]} -> as ptr_dealer.php
// view_ptr_delear.php  et_id, tdate (report date) -> report[ptr_did, ptr_dname, ptr_dmob, ptr_dorder, ptr_dsupply,
//                      ptr_dcolle, ptr_dis, ptr_taluka, ptr_place (names), ptr_nf, ptr_ddate, ptr_tdate]
// view_ptr_farmer.php  et_id, tdate -> report_farmer[ptr_did, ptr_fname, ptr_mob, ptr_dis, ptr_taluka, ptr_place, ptr_crop,
//                      ptr_ace, ptr_nf, ptr_fdate, ptr_tdate, ptr_r]
// today_follow.php     et_id -> today_follow_dealer[ptr_did, ptr_dname, ptr_dmob], today_follow_farmer[ptr_did, ptr_dfname,
//                      ptr_mob]: that employee's reports whose follow-up date is today
// total_follow_count.php et_id -> total_follup (count of the above)
// frollow_dealer_report.php ptr_did (a dealer report id) -> report[ptr_ddate, ptr_dname, ..., ptr_tdate]: the last report
//                      on the same dealer (same mobile); frollow_farmer_report.php ptr_did (farmer report id) -> report[
//                      ptr_fdate, ptr_fname, ptr_mob, ptr_dis, ptr_taluka, ptr_place, ptr_crop, ptr_ace, ptr_nf, ptr_tdate, ptr_r]
// field_demonstration.php jsondata {et_id, fd_fr_date, fd_to_date, orderdata[{fdd_name, fdd_contact, fdd_remark, fdd_dis,
//                      fdd_taluka, fdd_place, fdd_crop, fdd_product_use (ids), fdd_qty_use, fdd_stage, fd_fr_date, fd_to_date}]} -> OK
// view_field_demonstration.php fd_id (=EMPID) -> field_demonstration[fd_id, fd_fr_date, fd_to_date, fd_tdate (submitted)]
// view_field_demonstration_data.php fd_id -> field_demonstration_detail[fdd_id, fdd_name, fdd_contact, fdd_crop,
//                      fdd_product_use, fdd_qty_use, fdd_stage, fdd_remark, ptr_dis, ptr_taluka, fdd_place (names)]
// field_promotion.php  jsondata {et_id, fp_fr_date, fp_to_date, orderdata[{fpd_name_scheme, fpd_target, fpd_achiv,
//                      fpd_remark, fp_fr_date, fp_to_date}]} -> OK
// view_field_promotion.php et_id -> field_promotion[fp_id, fp_fr_date, fp_to_date, fp_tdate (submitted)]
// view_field_promotion_data.php fp_id -> field_promotion_detail[fpd_id, fpd_name_scheme, fpd_target, fpd_achiv, fpd_remark]
// project_tour.php     jsondata {et_id, orderdata[{ptd_date, ptd_place, ptd_purpose}]} -> OK
// view_project_tour.php et_id -> project_tour[pt_id, pt_date (submitted)]
// view_project_tour_detail.php pt_id -> project_tour_details[ptd_id, ptd_date, ptd_place, ptd_purpose]
// leave_appli.php      et_id, lt_from_date, lt_to_date, lt_reason -> OK
// view_leave_appli.php et_id -> leave_table[lt_id, lt_from_date, lt_to_date, Total_days (to - from + 1), lt_status, lt_reason]
// order_place.php, emp_order_place.php jsondata {cust_id, et_id, [deliver_to, dg_id], orderdata[{item_id (pack id), qty,
//                      rate, p_diss (percent)}]} -> OK, or Sucess "Record Not insereted." + statement (no cust_id or no rows)
//                      Order total = sum of qty * rate * (100 - p_diss) / 100.
// myorder.php          cust_id (=EMPID, or the dealer of Activity_Customerwise_myallOrder; matched against the order's
//                      et_id or cust_id) -> report[report_title, ord_id, ord_status, ord_date, total]
// new_order.php        et_id -> report[ord_id, cust_name, ord_date, ord_emp_staus, total]
// order_report.php     cust_id (dealer) -> report[ord_id, customer_name, cust_id, ord_date, ord_status, total]
// ava_product_data.php jsondata {cust_id and/or et_id, orderdata[{item_id (pack id), qty}]} -> OK (a stock report)
// ava_myorder.php      cust_id (dealer or employee id) -> report[ord_id,
//                      report_title, ord_date]
// ava_order_product.php ord_id -> report["ord_pro_id ", product_title, product_qty]
// pay_by_cash.php      cust_id, emp_id, amt, receipt_no, cdate, third_party -> OK (status Received)
// pay_by_cheque.php    cust_id, emp_id, amt, pay_by, bank_name, branch_name, acc_no, cheque_no, comp_bank_name,
//                      cheque_on_date, deposit_location, ddate, third_party -> OK (status Pending)
// pay_by_netbanking.php cust_id, emp_id, amt, comp_bank_name, NFT_RTGS_no, third_party, neftrtgsdate, pay_by, rtgs, neft
//                      -> OK (status Pending)
// payment_report.php   cust_id -> payment_flag[flag_name (pay_by), flag_total], payment_report[custor_name, opening_amount,
//                      Total_Billing (order totals), paid (Received), transit_Amount (Pending),
//                      closing_amount = opening + billing - paid - transit]
// total_paid_payment.php cust_id -> pending_amount (= closing_amount)
// old_payment_customer.php cust_id -> payment_details[pay_id, cust_name, emp_id, amt, pay_date, pay_status]
// old_payment_customer_detail.php pay_id -> payment_details[cust_name, amt, pay_date, pay_by, pay_remark, bank_name,
//                      branch_name, acc_no]
// add_complaint.php    multipart cust_id, com_about, com_heading, com_desc, c_file (file name kept) -> OK
// Any other path ending in .png/.jpg/.jpeg/.gif -> a plain placeholder PNG. Unknown .php -> 404 {"error":...}.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

	interface Handler {
		JSONObject run(Map<String, String> p) throws Exception;
	}

	private static final String OK = "One Record sucessfully insereted.";
	private static final AtomicInteger DBS = new AtomicInteger();
	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
	private static byte[] png;

	// order total and district/taluka/place names of a report row r
	private static final String TOTAL = "(SELECT CAST(COALESCE(SUM(i.qty * i.rate * (100 - i.p_diss) / 100), 0) AS DECIMAL(12,2))"
			+ " FROM order_item i WHERE i.ord_id = o.ord_id)";
	private static final String AREA = " LEFT JOIN district dd ON CAST(dd.dt_id AS VARCHAR) = r.ptr_dis"
			+ " LEFT JOIN taluka tt ON CAST(tt.tt_id AS VARCHAR) = r.ptr_taluka LEFT JOIN place pp ON CAST(pp.pt_id AS VARCHAR) = r.ptr_place";
	private static final String AREA_COLS = "COALESCE(dd.dt_district, r.ptr_dis) AS ptr_dis, COALESCE(tt.tt_taluka, r.ptr_taluka) AS ptr_taluka,"
			+ " COALESCE(pp.pt_place, r.ptr_place) AS ptr_place";
	private static final String DEALER_REPORT = "SELECT r.ptr_did, ptr_dname, ptr_dmob, ptr_dorder, ptr_dsupply, ptr_dcolle, " + AREA_COLS
			+ ", ptr_nf, ptr_ddate, ptr_tdate FROM ptr_dealer r" + AREA + " WHERE ";
	private static final String FARMER_REPORT = "SELECT r.ptr_did, ptr_fname, ptr_mob, " + AREA_COLS
			+ ", ptr_crop, ptr_ace, ptr_nf, ptr_fdate, ptr_tdate, ptr_r FROM ptr_farmer r" + AREA + " WHERE ";
	private static final String BALANCE = "SELECT custor_name, opening_amount, billing AS \"Total_Billing\", paid,"
			+ " transit AS \"transit_Amount\", CAST(opening_amount + billing - paid - transit AS DECIMAL(12,2)) AS closing_amount FROM"
			+ " (SELECT d.cust_name AS custor_name, d.opening_amount,"
			+ " (SELECT CAST(COALESCE(SUM(i.qty * i.rate * (100 - i.p_diss) / 100), 0) AS DECIMAL(12,2)) FROM orders o"
			+ " JOIN order_item i ON i.ord_id = o.ord_id WHERE o.cust_id = d.cust_id) AS billing,"
			+ " (SELECT CAST(COALESCE(SUM(amt), 0) AS DECIMAL(12,2)) FROM payment WHERE cust_id = d.cust_id AND pay_status <> 'Pending') AS paid,"
			+ " (SELECT CAST(COALESCE(SUM(amt), 0) AS DECIMAL(12,2)) FROM payment WHERE cust_id = d.cust_id AND pay_status = 'Pending') AS transit"
			+ " FROM dealer d WHERE d.cust_id = ?)";

	private final Map<String, Handler> routes = new HashMap<>();
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Connection db;
	private boolean log;

	private StubServer(int port) throws Exception {
		// The driver is asked directly: DriverManager refuses a driver that another class loader (a test
		// sandbox's) registered first.
		db = new org.h2.Driver().connect("jdbc:h2:mem:stub" + DBS.incrementAndGet() + ";DATABASE_TO_LOWER=TRUE", new java.util.Properties());
		try (Reader seed = new InputStreamReader(StubServer.class.getResourceAsStream("seed.sql"), UTF_8)) {
			org.h2.tools.RunScript.execute(db, seed);
		}
		routes();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("Stub server did not start", e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
		try {
			db.close();
		} catch (Exception e) {
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.log = true;
		System.out.println("Stub server on 127.0.0.1:" + s.getPort() + " (use it as the HTTP proxy)");
		Thread.currentThread().join();
	}

	private void routes() {
		r("login.php", p -> {
			boolean dealer = "dealer".equals(p.get("status"));
			JSONArray data = rows(dealer
					? "SELECT cust_id, et_id, cust_name, cust_mob_no, user_name, cust_addr, cust_email, registration_date FROM dealer"
					: "SELECT et_id, et_name, et_contact, et_desig, et_add, et_location, et_email, et_join_date FROM employee",
					" WHERE user_name = ? AND password = ?", p.get("user"), p.get("pass"));
			return obj("result", data.length() > 0 ? "Sucessfull" : "Failed", "data", data);
		});
		r("reg_cust.php", p -> {
			insert("dealer", new JSONObject(p), "cust_name,cust_mob_no,cust_addr,cust_email,user_name,password",
					"firm_name", p.get("cust_name"), "registration_date", today(),
					"et_id", rows("SELECT MIN(et_id) AS e FROM employee", "").getJSONObject(0).getString("e"));
			return ok();
		});
		r("register1.php", p -> ok());
		r("temp.php", p -> ok());
		list("district_list.php", "district_table", "SELECT dt_id, dt_district FROM district ORDER BY dt_id");
		list("taluka_list.php", "taluka_table", "SELECT tt_id, tt_taluka FROM taluka WHERE dt_id = ? ORDER BY tt_id", "dt_id");
		list("place_list.php", "place_table", "SELECT pt_id, pt_place FROM place WHERE tt_id = ? ORDER BY pt_id", "tt_id");
		list("crop_list.php", "crop_list", "SELECT crop_id, crop_name FROM crop ORDER BY crop_id");
		r("product_list.php", p -> obj("product_master", rows("SELECT product_id, product_name, product_desc, product_img,"
				+ " product_insert_date, p_flag FROM product WHERE lang = (SELECT COALESCE(MAX(lang), '1') FROM product WHERE lang = ?)",
				" ORDER BY product_id", p.get("lang"))));
		r("product_info.php", p -> obj("product_details", rows("SELECT product_desc, product_name, product_img, mpoduct_contain,"
						+ " poduct_uses, poduct_benefits FROM product WHERE lang = '1' AND product_id = ?", "", id(p.get("product_id"))),
				"packing_details", rows("SELECT packing, mrp_ltr AS mrp_per_ltr_kg, ndp AS ndp_per_ltr_kg, case_price FROM pack"
						+ " WHERE product_id = ?", " ORDER BY id", id(p.get("product_id")))));
		list("product_detail.php", "product_detail", "SELECT id, packing, unit, ndp, mrp_ltr, mrp_unit, disc FROM pack"
				+ " WHERE product_id = ? ORDER BY id", "product_id");
		list("product_offer.php", "offer", "SELECT ca_id, ca_desc, ca_date, ca_img FROM offer ORDER BY ca_id");
		list("prize_list.php", "price_list", "SELECT pl_id, pl_name FROM price_list ORDER BY pl_id");
		list("prize_list_detail.php", "product_details", "SELECT l.product_d_id, p.product_name, l.ndp AS ndp_per_ltr_kg, k.packing,"
				+ " k.units_per_case AS no_of_units_in_a_case, k.mrp_ltr AS mrp_per_ltr_kg, k.mrp_unit AS mrp_per_unit"
				+ " FROM price_list_item l JOIN pack k ON k.id = l.pack_id JOIN product p ON p.product_id = k.product_id AND p.lang = '1'"
				+ " WHERE l.pl_id = ? ORDER BY l.product_d_id", "price_list_id");
		list("company_detail.php", "company_details", "SELECT * FROM company");
		list("company_bank_detail.php", "company_details", "SELECT bank_name, acc_no, ifsc_code FROM bank ORDER BY bank_id");
		list("godown_list.php", "dispatch_godown", "SELECT dg_id, dg_name FROM godown ORDER BY dg_id");
		list("customer_list.php", "cust_details", "SELECT cust_id, cust_name, cust_addr, cust_mob_no, cust_email FROM dealer"
				+ " WHERE et_id = ? ORDER BY cust_id", "et_id");
		list("customer_specific.php", "cust_details", "SELECT cust_name, cust_mob_no, cust_addr, cust_email, user_name AS \"user\","
				+ " firm_name, cust_pan_no, cust_bank_acc_no, cust_acc_type, cust_rtgs_ifsc_code, credit_limit, credit_days, seq_deposit,"
				+ " seq_cheque, postal_addr, pincode, state_name, telephone_no, cust_dob, partner_name, partner_dob, parmanent_addr,"
				+ " establish_date, cust_bank_addr, cust_vat_tin, cust_c_s_t_tin, fertilizer_no FROM dealer WHERE cust_id = ?", "cust_id");
		list("farmer_list.php", "farmer_table", "SELECT ft_id, ft_name, ft_add FROM farmer ORDER BY ft_id");

		r("ptr_expence.php", p -> {
			insert("expense", null, "", "fk_et_id", id(p.get("fk_et_id")), "ex_tdate", date(p.get("ex_tdate")),
					"ex_bus", num(p.get("ex_bus")), "ex_rail", num(p.get("ex_rail")), "ex_j_b_km", num(p.get("ex_j_b_km")),
					"ex_loadg", num(p.get("ex_loadg")), "ex_fuel", num(p.get("ex_fuel")), "ex_d_a", num(p.get("ex_d_a")),
					"ex_postage", num(p.get("ex_postage")), "ex_other", num(p.get("ex_other")));
			return ok();
		});
		r("view_ptr_expence.php", p -> obj("report_excen", rows("SELECT ex_id, ex_bus, ex_rail, ex_j_b_km, ex_fuel, ex_loadg, ex_d_a,"
				+ " ex_postage, ex_other, ex_tdate, ex_bus + ex_rail + ex_j_b_km + ex_loadg + ex_fuel + ex_d_a + ex_postage + ex_other"
				+ " AS ex_total FROM expense WHERE fk_et_id = ? AND ex_tdate = ?", " ORDER BY ex_id", id(p.get("et_id")), date(p.get("tdate")))));
		r("ptr_dealer.php", p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			String day = date(j.optString("ptr_date"));
			if (rs == null || rs.length() == 0 || day.isEmpty())
				return obj("Sucess", "Can Not submit daily report on date.");
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("ptr_dealer", row, "ptr_dname,ptr_dmob,ptr_dcolle,ptr_dis,ptr_taluka,ptr_place,ptr_dorder,ptr_dsupply,ptr_nf",
						"et_id", id(j.optString("et_id")), "ptr_tdate", day, "ptr_ddate", date(row.optString("ptr_ddate")));
			}
			return ok();
		});
		r("ptr_farmer.php", p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			String day = date(j.optString("ptr_date"));
			if (rs == null || rs.length() == 0 || day.isEmpty())
				return obj("Sucess", "Can Not submit daily report on date.");
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("ptr_farmer", row, "ptr_fname,ptr_mob,ptr_dis,ptr_taluka,ptr_place,ptr_crop,ptr_ace,ptr_nf,ptr_r",
						"et_id", id(j.optString("et_id")), "ptr_fdate", date(row.optString("ptr_fdate")),
						"ptr_tdate", row.has("ptr_tdate") ? date(row.optString("ptr_tdate")) : day);
			}
			return ok();
		});
		r("view_ptr_delear.php", p -> obj("report", rows(DEALER_REPORT + "r.et_id = ? AND ptr_tdate = ?", " ORDER BY r.ptr_did",
				id(p.get("et_id")), date(p.get("tdate")))));
		r("view_ptr_farmer.php", p -> obj("report_farmer", rows(FARMER_REPORT + "r.et_id = ? AND ptr_tdate = ?", " ORDER BY r.ptr_did",
				id(p.get("et_id")), date(p.get("tdate")))));
		r("today_follow.php", p -> obj(
				"today_follow_dealer", rows("SELECT ptr_did, ptr_dname, ptr_dmob FROM ptr_dealer WHERE et_id = ? AND ptr_ddate = ?",
						" ORDER BY ptr_did", id(p.get("et_id")), today()),
				"today_follow_farmer", rows("SELECT ptr_did, ptr_fname AS ptr_dfname, ptr_mob FROM ptr_farmer WHERE et_id = ? AND ptr_fdate = ?",
						" ORDER BY ptr_did", id(p.get("et_id")), today())));
		r("total_follow_count.php", p -> obj("total_follup", rows("SELECT (SELECT COUNT(*) FROM ptr_dealer WHERE et_id = ?1 AND ptr_ddate = ?2)"
				+ " + (SELECT COUNT(*) FROM ptr_farmer WHERE et_id = ?1 AND ptr_fdate = ?2) AS n", "", id(p.get("et_id")), today())
				.getJSONObject(0).getString("n")));
		r("frollow_dealer_report.php", p -> obj("report", rows(DEALER_REPORT
				+ "r.ptr_dmob = (SELECT ptr_dmob FROM ptr_dealer WHERE ptr_did = ?)", " ORDER BY r.ptr_did DESC LIMIT 1", id(p.get("ptr_did")))));
		r("frollow_farmer_report.php", p -> obj("report", rows(FARMER_REPORT
				+ "r.ptr_mob = (SELECT ptr_mob FROM ptr_farmer WHERE ptr_did = ?)", " ORDER BY r.ptr_did DESC LIMIT 1", id(p.get("ptr_did")))));

		r("field_demonstration.php", p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			if (rs == null || rs.length() == 0)
				return obj("Sucess", "Record Not insereted.");
			int fd = insert("field_demonstration", null, "", "et_id", id(j.optString("et_id")), "fd_fr_date", date(j.optString("fd_fr_date")),
					"fd_to_date", date(j.optString("fd_to_date")), "fd_tdate", today());
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("field_demonstration_detail", row, "fdd_name,fdd_contact,fdd_remark,fdd_dis,fdd_taluka,fdd_place,fdd_crop,"
						+ "fdd_product_use,fdd_qty_use,fdd_stage", "fd_id", fd, "fd_fr_date", date(row.optString("fd_fr_date")),
						"fd_to_date", date(row.optString("fd_to_date")));
			}
			return ok();
		});
		list("view_field_demonstration.php", "field_demonstration", "SELECT fd_id, fd_fr_date, fd_to_date, fd_tdate FROM field_demonstration"
				+ " WHERE et_id = ? ORDER BY fd_id", "fd_id");
		list("view_field_demonstration_data.php", "field_demonstration_detail", "SELECT fdd_id, fdd_name, fdd_contact,"
				+ " COALESCE(c.crop_name, r.fdd_crop) AS fdd_crop, COALESCE(pr.product_name, r.fdd_product_use) AS fdd_product_use,"
				+ " fdd_qty_use, fdd_stage, fdd_remark, COALESCE(dd.dt_district, r.fdd_dis) AS ptr_dis,"
				+ " COALESCE(tt.tt_taluka, r.fdd_taluka) AS ptr_taluka, COALESCE(pp.pt_place, r.fdd_place) AS fdd_place, fd_fr_date, fd_to_date"
				+ " FROM field_demonstration_detail r LEFT JOIN crop c ON CAST(c.crop_id AS VARCHAR) = r.fdd_crop"
				+ " LEFT JOIN product pr ON CAST(pr.product_id AS VARCHAR) = r.fdd_product_use AND pr.lang = '1'"
				+ AREA.replace("r.ptr_", "r.fdd_")
				+ " WHERE r.fd_id = ? ORDER BY fdd_id", "fd_id");
		r("field_promotion.php", p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			if (rs == null || rs.length() == 0)
				return obj("Sucess", "Record Not insereted.");
			JSONObject first = rs.getJSONObject(0);
			int fp = insert("field_promotion", null, "", "et_id", id(j.optString("et_id")),
					"fp_fr_date", date(j.optString("fp_fr_date", first.optString("fp_fr_date"))),
					"fp_to_date", date(j.optString("fp_to_date", first.optString("fp_to_date"))), "fp_tdate", today());
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("field_promotion_detail", row, "fpd_name_scheme,fpd_target,fpd_achiv,fpd_remark", "fp_id", fp,
						"fp_fr_date", date(row.optString("fp_fr_date")), "fp_to_date", date(row.optString("fp_to_date")));
			}
			return ok();
		});
		list("view_field_promotion.php", "field_promotion", "SELECT fp_id, fp_fr_date, fp_to_date, fp_tdate FROM field_promotion"
				+ " WHERE et_id = ? ORDER BY fp_id", "et_id");
		list("view_field_promotion_data.php", "field_promotion_detail", "SELECT fpd_id, fpd_name_scheme, fpd_target, fpd_achiv, fpd_remark,"
				+ " fp_fr_date, fp_to_date FROM field_promotion_detail WHERE fp_id = ? ORDER BY fpd_id", "fp_id");
		r("project_tour.php", p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			if (rs == null || rs.length() == 0)
				return obj("Sucess", "Record Not insereted.");
			int pt = insert("project_tour", null, "", "et_id", id(j.optString("et_id")), "pt_date", today());
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("project_tour_detail", row, "ptd_place,ptd_purpose", "pt_id", pt, "ptd_date", date(row.optString("ptd_date")));
			}
			return ok();
		});
		list("view_project_tour.php", "project_tour", "SELECT pt_id, pt_date FROM project_tour WHERE et_id = ? ORDER BY pt_id", "et_id");
		list("view_project_tour_detail.php", "project_tour_details", "SELECT ptd_id, ptd_date, ptd_place, ptd_purpose"
				+ " FROM project_tour_detail WHERE pt_id = ? ORDER BY ptd_id", "pt_id");
		r("leave_appli.php", p -> {
			String from = date(p.get("lt_from_date")), to = date(p.get("lt_to_date"));
			long days;
			try {
				days = ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
			} catch (Exception e) {
				days = 0;
			}
			insert("leave_appli", null, "", "et_id", id(p.get("et_id")), "lt_from_date", from, "lt_to_date", to, "lt_days", days,
					"lt_reason", p.get("lt_reason"));
			return ok();
		});
		list("view_leave_appli.php", "leave_table", "SELECT lt_id, lt_from_date, lt_to_date, lt_days AS \"Total_days\", lt_status, lt_reason"
				+ " FROM leave_appli WHERE et_id = ? ORDER BY lt_id", "et_id");

		Handler order = p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			if (rs == null || rs.length() == 0 || id(j.optString("cust_id")) == null)
				return obj("Sucess", "Record Not insereted.", "statement", "Select a dealer and add products to the order.");
			int o = insert("orders", null, "", "cust_id", id(j.optString("cust_id")), "et_id", id(j.optString("et_id")),
					"deliver_to", j.optString("deliver_to"), "dg_id", id(j.optString("dg_id")), "ord_date", today());
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("order_item", null, "", "ord_id", o, "item_id", id(row.optString("item_id")), "qty", num(row.optString("qty")).intValue(),
						"rate", num(row.optString("rate")), "p_diss", num(row.optString("p_diss")));
			}
			return ok();
		};
		r("order_place.php", order);
		r("emp_order_place.php", order);
		list("myorder.php", "report", "SELECT 'Order No. ' || o.ord_id || ' - Rs. ' || " + TOTAL + " AS report_title, o.ord_id, ord_status,"
				+ " ord_date, " + TOTAL + " AS total FROM orders o WHERE o.et_id = ? OR o.cust_id = ? ORDER BY o.ord_id DESC", "cust_id", "cust_id");
		list("new_order.php", "report", "SELECT o.ord_id, COALESCE(d.cust_name, '') AS cust_name, ord_date, ord_emp_staus, " + TOTAL
				+ " AS total FROM orders o LEFT JOIN dealer d ON d.cust_id = o.cust_id WHERE o.et_id = ? ORDER BY o.ord_id DESC", "et_id");
		list("order_report.php", "report", "SELECT o.ord_id, COALESCE(d.cust_name, '') AS customer_name, o.cust_id, ord_date, ord_status, "
				+ TOTAL + " AS total FROM orders o LEFT JOIN dealer d ON d.cust_id = o.cust_id WHERE o.cust_id = ? ORDER BY o.ord_id DESC",
				"cust_id");
		r("ava_product_data.php", p -> {
			JSONObject j = json(p);
			JSONArray rs = j.optJSONArray("orderdata");
			if (rs == null || rs.length() == 0)
				return obj("Sucess", "Record Not insereted.");
			int o = insert("stock_report", null, "", "cust_id", id(j.optString("cust_id")), "et_id", id(j.optString("et_id")),
					"ord_date", today());
			for (int i = 0; i < rs.length(); i++) {
				JSONObject row = rs.getJSONObject(i);
				insert("stock_item", null, "", "ord_id", o, "item_id", id(row.optString("item_id")), "qty", num(row.optString("qty")).intValue());
			}
			return ok();
		});
		r("ava_myorder.php", p -> obj("report", rows("SELECT ord_id, 'Stock Report No. ' || ord_id AS report_title, ord_date FROM stock_report"
				+ " WHERE cust_id = ?1 OR et_id = ?1",
				" ORDER BY ord_id DESC", id(p.get("cust_id")))));
		list("ava_order_product.php", "report", "SELECT s.ord_pro_id AS \"ord_pro_id \", COALESCE(p.product_name || ' ' || k.packing, CAST(s.item_id AS VARCHAR))"
				+ " AS product_title, s.qty AS product_qty FROM stock_item s LEFT JOIN pack k ON k.id = s.item_id"
				+ " LEFT JOIN product p ON p.product_id = k.product_id AND p.lang = '1'"
				+ " WHERE s.ord_id = ? ORDER BY s.ord_pro_id", "ord_id");

		r("pay_by_cash.php", p -> pay(p, "cash", "Received", date(p.get("cdate")), "Receipt No. " + p.getOrDefault("receipt_no", "")));
		r("pay_by_cheque.php", p -> pay(p, "cheque", "Pending", date(p.containsKey("ddate") ? p.get("ddate") : p.get("cheque_on_date")),
				"Cheque No. " + p.getOrDefault("cheque_no", "") + " dated " + date(p.get("cheque_on_date"))));
		r("pay_by_netbanking.php", p -> pay(p, "net_banking", "Pending", date(p.get("neftrtgsdate")),
				("Yes".equals(p.get("neft")) ? "NEFT" : "RTGS") + " No. " + p.getOrDefault("NFT_RTGS_no", "")));
		r("payment_report.php", p -> obj("payment_flag", rows("SELECT pay_by AS flag_name, CAST(SUM(amt) AS DECIMAL(12,2)) AS flag_total"
				+ " FROM payment WHERE cust_id = ? GROUP BY pay_by", " ORDER BY pay_by", id(p.get("cust_id"))),
				"payment_report", rows(BALANCE, "", id(p.get("cust_id")))));
		r("total_paid_payment.php", p -> {
			JSONArray b = rows(BALANCE, "", id(p.get("cust_id")));
			return obj("pending_amount", b.length() > 0 ? b.getJSONObject(0).getString("closing_amount") : "0.00");
		});
		list("old_payment_customer.php", "payment_details", "SELECT pay_id, COALESCE(d.cust_name, '') AS cust_name, emp_id, amt, pay_date,"
				+ " pay_status FROM payment p LEFT JOIN dealer d ON d.cust_id = p.cust_id WHERE p.cust_id = ? ORDER BY pay_id DESC", "cust_id");
		list("old_payment_customer_detail.php", "payment_details", "SELECT COALESCE(d.cust_name, '') AS cust_name, amt, pay_date, pay_by,"
				+ " pay_remark, p.bank_name, branch_name, acc_no FROM payment p LEFT JOIN dealer d ON d.cust_id = p.cust_id"
				+ " WHERE pay_id = ?", "pay_id");
		r("add_complaint.php", p -> {
			insert("complaint", new JSONObject(p), "com_about,com_heading,com_desc,c_file", "cust_id", id(p.get("cust_id")),
					"com_date", today());
			return ok();
		});
	}

	private JSONObject pay(Map<String, String> p, String by, String status, String day, String remark) throws Exception {
		insert("payment", new JSONObject(p), "bank_name,branch_name,acc_no,cheque_no,comp_bank_name,deposit_location,third_party",
				"cust_id", id(p.get("cust_id")), "emp_id", id(p.get("emp_id")), "amt", num(p.get("amt")), "pay_date", day,
				"pay_by", by, "pay_status", status, "pay_remark", remark);
		return ok();
	}

	private void r(String name, Handler h) {
		routes.put(name, h);
	}

	// an endpoint answering {key: rows of sql}, its ? filled with the named params read as ids
	private void list(String name, String key, String sql, String... params) {
		r(name, p -> {
			Object[] a = new Object[params.length];
			for (int i = 0; i < a.length; i++)
				a[i] = id(p.get(params[i]));
			return obj(key, rows(sql, "", a));
		});
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = String.valueOf(ex.getRequestURI().getPath());
		String name = path.substring(path.lastIndexOf('/') + 1);
		Handler h = routes.get(name);
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			if (h != null) {
				Map<String, String> p = params(ex);
				synchronized (this) {
					body = h.run(p).toString().getBytes(UTF_8);
				}
			} else if (name.toLowerCase().matches(".*\\.(png|jpe?g|gif)")) {
				body = png();
				type = "image/png";
			} else {
				code = 404;
				body = ("{\"error\":" + JSONObject.quote("No such file: " + path) + "}").getBytes(UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			body = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(UTF_8);
		}
		if (log)
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String raw = new String(body, ISO_8859_1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/") || raw.startsWith("--"))
			multipart(raw, type, p);
		else
			form(new String(body, UTF_8), p);
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		Map<String, String> f = new HashMap<>();
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			f.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
		f.forEach(p::putIfAbsent);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// form fields of a multipart body; a file part gives its file name. The boundary comes from the header or the first line.
	private static void multipart(String raw, String type, Map<String, String> p) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		String boundary = b.find() ? b.group(1).trim() : raw.substring(2, Math.max(2, raw.indexOf('\n'))).trim();
		Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
		for (String part : raw.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			int skip = 4;
			if (h < 0) {
				h = part.indexOf("\n\n");
				skip = 2;
			}
			Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find())
				continue;
			String value = part.substring(h + skip).replaceAll("\r?\n$", "");
			p.putIfAbsent(m.group(1), m.group(2) != null ? m.group(2) : new String(value.getBytes(ISO_8859_1), UTF_8));
		}
	}

	private JSONArray rows(String sql, String tail, Object... args) throws Exception {
		try (PreparedStatement s = db.prepareStatement(sql + tail)) {
			for (int i = 0; i < args.length; i++)
				s.setObject(i + 1, args[i]);
			JSONArray out = new JSONArray();
			try (ResultSet r = s.executeQuery()) {
				ResultSetMetaData md = r.getMetaData();
				while (r.next()) {
					JSONObject o = new JSONObject();
					for (int i = 1; i <= md.getColumnCount(); i++)
						o.put(md.getColumnLabel(i), r.getString(i) == null ? "" : r.getString(i));
					out.put(o);
				}
			}
			return out;
		}
	}

	// inserts the column/value pairs of fixed and the named keys of row (as text); returns the generated id
	private int insert(String table, JSONObject row, String keys, Object... fixed) throws Exception {
		List<String> cols = new ArrayList<>();
		List<Object> vals = new ArrayList<>();
		for (int i = 0; i < fixed.length; i += 2) {
			cols.add((String) fixed[i]);
			vals.add(fixed[i + 1]);
		}
		for (String k : keys.isEmpty() ? new String[0] : keys.split(",")) {
			cols.add(k);
			vals.add(row.optString(k));
		}
		String sql = "INSERT INTO " + table + "(" + String.join(", ", cols) + ") VALUES (" + "?, ".repeat(cols.size() - 1) + "?)";
		try (PreparedStatement s = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < vals.size(); i++)
				s.setObject(i + 1, vals.get(i));
			s.executeUpdate();
			try (ResultSet k = s.getGeneratedKeys()) {
				return k.next() ? k.getInt(1) : 0;
			}
		}
	}

	private static JSONObject json(Map<String, String> p) throws Exception {
		return new JSONObject(p.getOrDefault("jsondata", "{}"));
	}

	private static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject ok() throws Exception {
		return obj("Sucess", OK);
	}

	// an id param as a number; null when absent or not a number (the app sends "null" for unset ids)
	private static Long id(String s) {
		try {
			return Long.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static java.math.BigDecimal num(String s) {
		try {
			return new java.math.BigDecimal(s.trim());
		} catch (Exception e) {
			return java.math.BigDecimal.ZERO;
		}
	}

	// YYYY-M-D as YYYY-MM-DD; other text unchanged
	private static String date(String s) {
		String t = s == null ? "" : s.trim();
		Matcher m = DATE.matcher(t);
		return m.matches() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : t;
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			g.setColor(new Color(0x8BC34A));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(im, "png", out);
			png = out.toByteArray();
		}
		return png;
	}
}
