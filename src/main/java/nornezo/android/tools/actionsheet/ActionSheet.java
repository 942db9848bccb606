/*
 * Builds a dialog pinned to the bottom of the screen, creating its rows in onCreate from a title
 * and items collected beforehand. add and setHeaderTitle only store data, so they must be called
 * before the dialog is first shown, since onCreate builds the rows once. Each row gets an
 * ActionSheetItemClickListener that holds this sheet and its item. That listener reads
 * itemSelectedListener when the row is clicked, so the listener may be set any time before the
 * click.
 */
package nornezo.android.tools.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen: an optional title, one row an
 * item in the order added, and a cancel row. The rows are built here in code when it is first
 * shown.
 */
public class ActionSheet extends Dialog {
    private String headerTitle;
    /**
     * Package-visible so ActionSheetItemClickListener can read it at click time. It may stay null.
     */
    ActionSheetListener itemSelectedListener;
    /**
     * Rows in the order added. Two items with the same id are kept as separate rows.
     */
    private final List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();

    public ActionSheet(Context context) {
        super(context);
        // Must come before setContentView, which happens in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }

    public void setOnItemSelectedListener(ActionSheetListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Adds a row with the text of the string resource titleId.
     */
    public void add(int itemId, int titleId) {
        // The text is resolved now, not when the sheet is shown. An unknown resource id throws
        // Resources.NotFoundException.
        items.add(new ActionSheetItem(itemId, getContext().getString(titleId)));
    }

    /**
     * Converts dp to pixels for this screen, truncated: 48 dp at density 2.0 is 96 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private TextView newRow(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        // This gray shows through the gaps between the white rows: the 1 px margins between items
        // and the 8 dp margin above the cancel row.
        sheet.setBackgroundColor(Color.parseColor("#E5E5E5"));
        int rowHeight = dp(48);
        // With a null title, no title row is added at all.
        if (headerTitle != null) {
            TextView title = newRow(headerTitle, Color.GRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            sheet.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        for (ActionSheetItem item : items) {
            TextView row = newRow(item.title, Color.parseColor("#2894FF"));
            row.setOnClickListener(new ActionSheetItemClickListener(this, item));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            params.topMargin = 1;
            sheet.addView(row, params);
        }
        TextView cancel = newRow("取消", Color.parseColor("#2894FF"));
        // A null item makes the listener only dismiss the sheet.
        cancel.setOnClickListener(new ActionSheetItemClickListener(this, null));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        cancelParams.topMargin = dp(8);
        sheet.addView(cancel, cancelParams);
        setContentView(sheet);

        Window window = getWindow();
        // A transparent window background, bottom gravity and full width let the sheet sit flush
        // against the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
