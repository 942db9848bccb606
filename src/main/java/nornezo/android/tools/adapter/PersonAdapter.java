/*
 * A subclass that adds only a constructor, so all of its behaviour comes from AccidentAdapter
 * unchanged.
 */
package nornezo.android.tools.adapter;

import android.content.Context;

/**
 * The insured-person rules of a plan (who may be insured), one name and value a row, in the same
 * listaccident rows as AccidentAdapter.
 */
public class PersonAdapter extends AccidentAdapter {

	public PersonAdapter(Context context) {
		super(context);
	}
}
