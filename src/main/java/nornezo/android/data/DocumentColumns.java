package nornezo.android.data;

/**
 * Has no state. DefaultDocumentColumn keeps one as its fixed reference.
 */
public class DocumentColumns {
}
