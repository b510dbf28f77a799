/*
 * Reads product lists as one string of row texts joined by "|", first on Product_List after
 * choosing the second language on Home, then on the information list, where tapping a row opens
 * Activity_desc. The detail screen is checked by its name, its contents and the last row of its
 * packs table, whose first two cells give a count and a packing.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

/** Products by language (Product_List) and product information (Information_Details, then Activity_desc). */
public class ProductsTest extends AppTestBase {

	/** The texts that the rows of a list show in the given view, top to bottom. */
	static String rows(ListView list, int textId) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The separator goes before every row but the first, so three rows give "a|b|c" and an
			// empty list gives "".
			texts.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(textId)).getText());
		}
		return texts.toString();
	}

	@Test
	public void productsTileListsTheProductsInTheLanguageChosenOnHome() {
		Activity home = login("emp1", "emp1", false);
		((Spinner) home.findViewById(R.id.spin_language)).setSelection(1);
		// The condition already holds, so this only gives pending work from the language change
		// its turn before the tile is tapped.
		idleUntil(() -> true);
		home.findViewById(R.id.img_products).performClick();
		Activity products = follow(home);
		ListView list = (ListView) products.findViewById(R.id.mixlistview);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals("साई ग्रो|साई रूट|साई शील्ड", rows(list, R.id.txttitle));
	}

	@Test
	public void tappingAProductInInformationShowsItsDetails() {
		Activity home = login("dealer1", "dealer1", true);
		home.findViewById(R.id.img_Imformation).performClick();
		Activity info = follow(home);
		ListView list = (ListView) info.findViewById(R.id.listView1);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals("Sai Grow|Sai Root|Sai Shield", rows(list, R.id.txt));

		String[][] shown = { { "Sai Grow", "Sea weed extract 20%, amino acids 10%", "3", "1 Ltr" },
				{ "Sai Root", "Humic acid 12%, mycorrhiza", "2", "5 Kg" } };
		for (int i = 0; i < shown.length; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.txt).performClick();
			Activity desc = follow(info);
			TextView name = (TextView) desc.findViewById(R.id.textView_productname);
			// The detail screen fills its name after loading, so an empty name means the details
			// have not arrived yet.
			idleUntil(() -> name.getText().length() > 0);
			assertEquals(shown[i][0], name.getText().toString());
			assertEquals(shown[i][1], ((TextView) desc.findViewById(R.id.textView_productcontain)).getText().toString());
			TableLayout packs = (TableLayout) desc.findViewById(R.id.t1);
			// The last TableRow's first two cells hold, for Sai Grow, "3" and "1 Ltr", compared
			// joined by a space.
			TableRow last = (TableRow) packs.getChildAt(packs.getChildCount() - 1);
			assertEquals(shown[i][2] + " " + shown[i][3], ((TextView) last.getChildAt(0)).getText() + " " + ((TextView) last.getChildAt(1)).getText());
		}
	}
}
