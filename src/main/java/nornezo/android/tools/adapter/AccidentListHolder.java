/*
 * Stores the two text views of an AccidentListAdapter row so recycled rows need no further
 * findViewById calls.
 */
package nornezo.android.tools.adapter;

import android.widget.TextView;

class AccidentListHolder {
    TextView acountText;
    TextView typeText;
    
    final AccidentListAdapter adapter;
    AccidentListHolder(AccidentListAdapter pAdapter){
    	adapter = pAdapter;
    }
}
