/*
 * A subclass that adds only a constructor, so all of its behaviour comes from AccidentAdapter.
 */
package nornezo.android.tools.adapter;

import android.content.Context;

/**
 * The insurance notices of a plan, one title and text a row, in the same listaccident rows as
 * AccidentAdapter.
 */
public class NoticeAdapter extends AccidentAdapter {

	public NoticeAdapter(Context context) {
		super(context);
	}
}
