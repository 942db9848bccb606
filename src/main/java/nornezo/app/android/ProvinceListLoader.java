/*
 * Reads the bundled province.txt asset as UTF-8 and appends one entry to provinces for each
 * whitespace-separated token. An I/O failure is printed and leaves the list unchanged, since all
 * reads happen before any entry is added.
 */
package nornezo.app.android;

import java.io.IOException;
import java.io.InputStream;

import nornezo.android.data.VaccineProduct;

class ProvinceListLoader implements Runnable {
	final SelectBank bank;
	ProvinceListLoader(SelectBank bank){
		this.bank = bank;
	}
	public void run() {
	  try {
					
			InputStream inputStream = bank.getAssets().open("province.txt");   
		    // available() is taken as the whole asset length, and one read call fills the buffer.
		    byte[] buffer = new byte[inputStream.available()];   
		    inputStream.read(buffer);   
		    inputStream.close(); 
		    String xrpmResult = new String(buffer,"UTF-8");
		    String delims = "[\\p{Space}]+";
			String[] tokens = xrpmResult.split(delims);
			for(int   i=0;   i<tokens.length;   i++){
				  String b = tokens[i];
				  VaccineProduct product = new VaccineProduct("",b);
				  bank.provinces.add(product);
			}
			 
			
	  } catch (IOException e) {
			e.printStackTrace();
	  }
	}
}
