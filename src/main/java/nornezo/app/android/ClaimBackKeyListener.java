/*
 * Closes the ClaimProduct popup when the back key is pressed down on the view this listener is
 * attached to.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class ClaimBackKeyListener implements View.OnKeyListener
{
	final ClaimProduct product;

	ClaimBackKeyListener(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getAction())
		{
		case 0:
			switch (keyCode)
			{
			case 4:
				if (product.popupWindow != null)
					product.dismissPopup();
			}

		}

		// Returning false lets the back key continue to default handling after the popup closes.
		return false;
	}
}
