/*
 * Caches the two text views of one accident row so getView skips repeated findViewById lookups.
 */
package nornezo.android.tools.adapter;

import android.widget.TextView;

class AccidentHolder {
    TextView acountText;
    TextView typeText;
    
    final AccidentAdapter adapter;
    AccidentHolder(AccidentAdapter pAdapter){
    	adapter = pAdapter;
    }
}
