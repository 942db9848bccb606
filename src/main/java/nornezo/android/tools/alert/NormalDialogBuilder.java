/*
 * Collects a message, button texts, listeners and an optional content view through chained setters
 * that each return the builder. create then builds a NormalDialog from the normal_custom_dialog
 * layout. A button whose text was never set is hidden, and a button with text but no listener
 * shows without a click handler. A message wins over a content view.
 */
package nornezo.android.tools.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import nornezo.app.android.R;

public class NormalDialogBuilder {
	private Context context;
	private String message;
	private String positiveText;
	private String negativeText;
	/**
	 * Package-visible so NormalPositiveListener and NormalNegativeListener can call the listeners
	 * passed to the button setters.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String title;
	private View contentView;

	public NormalDialogBuilder(Context context) {
		this.context = context;
	}

	public NormalDialogBuilder setContentView(View v) {
		this.contentView = v;
		return this;
	}

	/**
	 * The int overloads resolve a string resource through the context given to the constructor.
	 */
	public NormalDialogBuilder setMessage(int messageId) {
		this.message = (String) context.getText(messageId);
		return this;
	}

	public NormalDialogBuilder setMessage(String defaultMessage) {
		this.message = defaultMessage;
		return this;
	}

	public NormalDialogBuilder setNegativeButton(int negativeButtonTextId,final android.content.DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeButtonTextId);
		this.negativeListener = listener;
		return this;
	}

	public NormalDialogBuilder setNegativeButton(String negativeButtonText,final android.content.DialogInterface.OnClickListener listener) {
		this.negativeText = negativeButtonText;
		this.negativeListener = listener;
		return this;
	}

	public NormalDialogBuilder setPositiveButton(int positiveButtonTextId,final android.content.DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveButtonTextId);
		this.positiveListener = listener;
		return this;
	}

	public NormalDialogBuilder setPositiveButton(String positiveButtonText,final android.content.DialogInterface.OnClickListener listener) {
		this.positiveText = positiveButtonText;
		this.positiveListener = listener;
		return this;
	}

	public NormalDialogBuilder setTitle(int titleId) {
		this.title = (String) context.getText(titleId);
		return this;
	}

	public NormalDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	@SuppressWarnings("deprecation")
	public NormalDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final NormalDialog dialog = new NormalDialog(context,R.style.Dialog);
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		View layout = inflater.inflate(R.layout.normal_custom_dialog, null);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Setting a text is what keeps the positive button; a null text hides it with GONE, so it
		// takes no layout space.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
			// A wrapper is attached only for a non-null listener, because the wrapper calls that
			// listener without checking it.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new NormalPositiveListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		// The negative button follows the same rule: a null text hides it, and any other text,
		// even an empty one, replaces the layout's label.
		if (negativeText!=null) {
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NormalNegativeListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// When both are set, the message is shown and the content view is ignored; otherwise
		// content_bg is cleared and the custom view is added at wrap-content size.
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (contentView != null) {
			((ViewGroup) layout.findViewById(R.id.content_bg)).removeAllViews();
			((ViewGroup) layout.findViewById(R.id.content_bg)).addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		}
		// The layout is passed to setContentView after the buttons and content are filled in.
		dialog.setContentView(layout);
		return dialog;
	}
}
