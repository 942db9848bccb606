/*
 * Reads vaccine.txt from the app assets, splits it on whitespace into entries of the form
 * code#name, and appends a VaccineProduct for each one to the owner's planOptions.
 */
package nornezo.app.android;

import java.io.IOException;
import java.io.InputStream;

import nornezo.android.data.VaccineProduct;

/*
 * Background data loader to load vaccine items.
 */
class VaccineLoader implements Runnable {
	final DynamicInsurance owner;

	VaccineLoader(DynamicInsurance owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			InputStream inputStream = owner.getAssets().open("vaccine.txt");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			String vaccinestring = new String(buffer, "UTF-8");
			// Runs of spaces, tabs and line breaks all separate entries, so neither a code nor a
			// name may contain whitespace.
			String[] vaccineitem = vaccinestring.split("[\\p{Space}]+");
			for (int i = 0; i < vaccineitem.length; i++) {
				String[] product = vaccineitem[i].split("#");
				String planCode = product[0];
				String planName = product[1];
				owner.planOptions.add(new VaccineProduct(planCode, planName));
			}
		} catch (IOException e) {
			// A failure to open or read the asset is only logged, and planOptions is left
			// unchanged.
			e.printStackTrace();
		}
	}
}
