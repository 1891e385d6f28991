/*
 * Tree-driven main window. Selecting a node makes its value the current record and redisplays the
 * form. A save or delete is mirrored back into the tree by relabelling, reloading or detaching
 * nodes.
 */
package obvilor.system.ui;

import org.zkoss.zul.Treeitem;

import obvilor.system.ui.common.MainTree;

/**
 * 树形主窗口：左边MainTree，右边记录表单；选中树节点时fetchData(节点)显示节点的对象。
 */
public class TMainWindow extends MainWindow {
	protected MainTree mainTree;

	protected void compose() throws Exception {
		mainTree = (MainTree) first(MainTree.class);
		super.compose();
		// The root is built only after the base compose has run.
		if (mainTree != null) mainTree.createRoot();
	}

	public MainTree getMainTree() {
		return mainTree;
	}

	public Object getSelectObject() {
		Treeitem t = mainTree == null ? null : mainTree.getSelectedItem();
		return t == null ? null : t.getValue();
	}

	public void fetchData(Treeitem item) throws Exception {
		if (!checkSave()) return;
		mainObject = item == null ? null : item.getValue();
		objStatus = NONE;
		fetchData();
	}

	protected void fetchData() throws Exception {
		resetStates();
		setMainData();
	}

	public void save() throws Exception {
		// Captured before the base save, which may change objStatus.
		boolean added = objStatus == ADDED;
		super.save();
		if (objStatus != NONE || mainTree == null) return;
		Treeitem t = mainTree.getSelectedItem();
		// A modified record relabels its node. A new one reloads the selected node's children, or
		// rebuilds the whole tree if no selected node has children.
		if (!added) mainTree.afterModifyItem();
		else if (t != null && t.getTreechildren() != null) mainTree.expand(t);
		else mainTree.createRoot();
	}

	public void afterDelete() throws Exception {
		Treeitem t = mainTree == null ? null : mainTree.getSelectedItem();
		if (t != null) t.detach();
	}
}
