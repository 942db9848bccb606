package nornezo.android.tools;

/**
 * Supplies the label shown for the tab at a given index.
 */
public interface TabTitleProvider {

	/*
	 * 返回Tab显示的名称
	 * 
	 * @param index Tab位置索引
	 */
	String getTabName(int index);

}
