/*
 * Holds the two text views of one row for AccidentItemAdapter, so recycled rows skip findViewById
 * lookups.
 */
package nornezo.android.tools.adapter;

import android.widget.TextView;

class AccidentItemHolder {
    TextView acountText;
    TextView typeText;
    
    final AccidentItemAdapter adapter;
    AccidentItemHolder(AccidentItemAdapter pAdapter){
    	adapter = pAdapter;
    }
}
