/*
 * Builds a VaccineDialog from the vaccine_dialog layout using chained setters that each return the
 * builder. create inflates the layout at full width and wrap-content height. When a content view
 * was set, it clears the layout's content_bg group and adds that view before making the layout the
 * dialog's content.
 */
package nornezo.android.tools.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import nornezo.app.android.R;

public class VaccineDialogBuilder {
	private Context context;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private String title;
	private View contentView;

	public VaccineDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * The view is only stored here and is added in create, so it must be set before create runs.
	 * An Android view can have only one parent, so the same view cannot go into two dialogs at
	 * once.
	 */
	public VaccineDialogBuilder setContentView(View v) {
		this.contentView = v;
		return this;
	}

	/**
	 * The int overloads resolve a string resource through the context given to the constructor.
	 */
	public VaccineDialogBuilder setMessage(int messageId) {
		this.message = (String) context.getText(messageId);
		return this;
	}

	public VaccineDialogBuilder setMessage(String defaultMessage) {
		this.message = defaultMessage;
		return this;
	}

	public VaccineDialogBuilder setNegativeButton(int negativeButtonTextId,final android.content.DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeButtonTextId);
		this.negativeListener = listener;
		return this;
	}

	public VaccineDialogBuilder setNegativeButton(String negativeButtonText,final android.content.DialogInterface.OnClickListener listener) {
		this.negativeText = negativeButtonText;
		this.negativeListener = listener;
		return this;
	}

	public VaccineDialogBuilder setPositiveButton(int positiveButtonTextId,final android.content.DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveButtonTextId);
		this.positiveListener = listener;
		return this;
	}

	public VaccineDialogBuilder setPositiveButton(String positiveButtonText,final android.content.DialogInterface.OnClickListener listener) {
		this.positiveText = positiveButtonText;
		this.positiveListener = listener;
		return this;
	}

	public VaccineDialogBuilder setTitle(int titleId) {
		this.title = (String) context.getText(titleId);
		return this;
	}

	public VaccineDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	@SuppressWarnings("deprecation")
	public VaccineDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final VaccineDialog dialog = new VaccineDialog(context,R.style.Dialog);
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		
		View layout = inflater.inflate(R.layout.vaccine_dialog, null);
		// MATCH_PARENT width lets the inflated layout span the dialog window, and its height
		// follows its content.
		dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		// With no content view, the children of content_bg stay as the layout inflated them.
		if (contentView != null) 
		{
			((ViewGroup) layout.findViewById(R.id.content_bg)).removeAllViews();
			((ViewGroup) layout.findViewById(R.id.content_bg)).addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		}
		// The layout is passed to setContentView only after the content area has been filled.
		dialog.setContentView(layout);
		return dialog;
	}
}
