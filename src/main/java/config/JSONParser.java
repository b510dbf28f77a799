package config;

import com.solnevo.flyct.saiAgro.NetworkUtils;

import org.json.JSONObject;

public class JSONParser {

	public JSONParser() {

	}

	// GET of the full url (query included); the body must be a JSON object.
	public JSONObject getJSONFromUrl(String url) throws Exception {
		return new JSONObject(new NetworkUtils().getResponce(url));
	}
}
