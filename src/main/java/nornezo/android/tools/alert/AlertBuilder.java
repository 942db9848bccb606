package nornezo.android.tools.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import nornezo.app.android.R;

/**
 * Builds an AlertHelper from custom_dialog_layout. Each setter returns this for chaining.
 */
public class AlertBuilder {

        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * These are package-visible because the button listeners made in create get this builder
         * and reach them through it.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private String title;
        private View contentView;
       
        /**
         * Constructor using a context for this builder and the dialog it creates.
         */
        public AlertBuilder(Context context) {
            this.context = context;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public AlertBuilder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         *  设置提示信息
         */
        public AlertBuilder setMessage(int messageId) {
            // getText returns a CharSequence. The cast needs an unstyled string resource, or it
            // throws ClassCastException. The same holds for every resource-id setter here.
            this.message = (String) context.getText(messageId);
            return this;
        }
        
        /**
         * 设置提示信息
         */
        public AlertBuilder setMessage(String defaultMessage) {
            this.message = defaultMessage;
            return this;
        }
        
        /**
         *  Set the resource id of the {@link String} to be used as the name for
         *  the negative button.
         *  
         *  @param negativeButtonTextId - R.string from resources.
         */
        public AlertBuilder setNegativeButton(int negativeButtonTextId,final android.content.DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonTextId);
            this.negativeListener = listener;
            return this;
        }
        
        public AlertBuilder setNegativeButton(String negativeButtonText, final android.content.DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }
        
        /**
         *  Set the resource id of the {@link String} to be used as the name for
         *  the positive button.
         *  
         *  @param positiveButtonTextId - R.string from resources.
         */
        public AlertBuilder setPositiveButton(int positiveButtonTextId, final android.content.DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonTextId);
            this.positiveListener = listener;
            return this;
        }
        
        public AlertBuilder setPositiveButton(String positiveButtonText,final android.content.DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }
        
        /**
         *  Set the Dialog title from a resource id of the {@link String}.
         *   
         *  @param titleId - R.string from resources.
         *  
         */
        public AlertBuilder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }
        
        /**
         *  Set the Dialog title from {@link String}.
         */
        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
       
        /**
         *  Create the dialog with the options that have been set.
         */
        @SuppressWarnings("deprecation")
		public AlertHelper create() { 
        	DisplayMetrics dm = new DisplayMetrics();
        	int width = dm.widthPixels;
        	int height = dm.heightPixels;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertHelper dialog = new AlertHelper(context,R.style.Dialog);
            // Touching outside the dialog does not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            dialog.addContentView(layout, new LayoutParams(width*4/5, LayoutParams.WRAP_CONTENT));
            // Null text hides the positive button. Text without a listener shows a button that
            // gets no click handler here.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new AlertPositiveListener(this, dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            if (negativeText != null) {
                if (!negativeText.equals("")) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                }
             
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new AlertNegativeListener(this, dialog)
                                   );
                }
            } else {

                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
  
            // Only when there is no message is content_bg emptied. The custom view then replaces
            // the layout's default content instead of stacking on it.
            if (message!= null) {
               
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
              
                ((ViewGroup) layout.findViewById(R.id.content_bg)).removeAllViews();
                ((ViewGroup) layout.findViewById(R.id.content_bg)).addView(
                        contentView, new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                
            }
            dialog.setContentView(layout);
            return dialog;

        }
        
}
