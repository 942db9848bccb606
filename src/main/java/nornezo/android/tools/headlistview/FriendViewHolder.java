/*
 * A plain field holder with no behaviour, filled once when a row is inflated.
 */
package nornezo.android.tools.headlistview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one friend row's child views, stored as the row's tag.
 */
class FriendViewHolder {
    TextView groupTitle;
    TextView nickname;
    ImageView headImage;
}
