/*
 * Record window bound to one row of a ListWindow. It finds that list as its owner window or by
 * climbing its ZK parents. From the list it takes the owner window, the default main table, the
 * row status and read-only state, and it reports its changes back to the list.
 */
package obvilor.system.ui;

/**
 * 编辑下级列表当前行的窗口：嵌在ListWindow中，或是ListWindow属性editpage指定的弹出页面的根窗口。
 * getDataList()是该列表，getOwnerWnd()是列表的所属窗口。
 */
public class EditWindow extends RecWindow {

	public ListWindow getDataList() {
		if (ownerWnd instanceof ListWindow) return (ListWindow) ownerWnd;
		// Climbs ancestors until it finds a ListWindow; null when there is none, and then every
		// method falls back to plain RecWindow behaviour.
		Object p = getParent();
		while (p != null && !(p instanceof ListWindow)) p = ((org.zkoss.zk.ui.Component) p).getParent();
		return (ListWindow) p;
	}

	public RecWindow getOwnerWnd() {
		ListWindow l = getDataList();
		return l == null ? super.getOwnerWnd() : l.getOwnerWnd();
	}

	public String getMainTable() {
		ListWindow l = getDataList();
		// An explicitly set mainTable wins over the list's table.
		return mainTable == null && l != null ? l.getMainTable() : super.getMainTable();
	}

	protected void compose() throws Exception {
		if (mainObject == null) return;
		if (getDataList() != null) objStatus = getDataList().status(mainObject);
		fetchData();
	}

	protected void fetchData() throws Exception {
		super.fetchData();
		if (getDataList() != null && getDataList().isReadonlyRow(mainObject)) readonlyAll();
	}

	protected void changed() {
		super.changed();
		if (getDataList() != null) getDataList().rowChanged(mainObject);
	}

	/** 关闭弹出的编辑窗口。 */
	public void confirm() throws Exception {
		// Nothing is saved or closed unless required fields pass; only the child lists are saved
		// here, the main object is left to the list.
		if (!checkRequired()) return;
		saveChildLists();
		detach();
	}
}
