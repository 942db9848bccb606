/*
 * Caches the date, balance, status and arrow views of one withdrawal row for reuse by
 * ClaimAdapter.
 */
package nornezo.android.tools.adapter;

import android.widget.EditText;
import android.widget.TextView;

class ClaimHolder {
    TextView dateText;
    TextView balanceText;
    TextView statusText;
    EditText arrowEdit;
    
    final ClaimAdapter adapter;
    ClaimHolder(ClaimAdapter pAdapter){
    	adapter = pAdapter;
    }
}
