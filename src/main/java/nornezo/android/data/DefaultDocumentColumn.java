/*
 * Adds nothing to BaseInfoItem but a fixed reference to a DocumentColumns, which holds no state.
 * All column values are the inherited public fields.
 */
package nornezo.android.data;

/**
 * A form column built on the client, its values filled in field by field after construction.
 */
public class DefaultDocumentColumn extends BaseInfoItem {

    /**
     * Final and package-private, set only by the constructor. It may be null.
     */
    final DocumentColumns columns;

    public DefaultDocumentColumn(DocumentColumns columns) {

        this.columns = columns;
    }
}
