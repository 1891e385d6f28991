/*
 * Builds a tree for a TMainWindow from its main service. createRoot fills the top level with the
 * topwhere query, and each node's children come from expwhere with that node's parentvalue
 * property substituted. Selecting a node hands it to the window's fetchData, and saving relabels
 * the selected node.
 */
package obvilor.system.ui.common;

import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;

import obvilor.system.ui.RecWindow;
import obvilor.system.ui.TMainWindow;

/**
 * 生成的树形界面(treemainxul.ftl)的树：顶层节点按topwhere查询主表，节点的下级按expwhere查询(其中的?为该节点parentvalue属性的值)；
 * 节点文字是label属性的值，有下级的节点用parentimg图片，其他用childimg；openchild为true时节点建立后即打开。
 */
public class GenTree extends MainTree {
	private String topwhere, expwhere, parentvalue, label, parentimg, childimg;
	private boolean openchild;

	public void setTopwhere(String s) { topwhere = s; }

	public void setExpwhere(String s) { expwhere = s; }

	public void setParentvalue(String s) { parentvalue = s; }

	public void setLabel(String s) { label = s; }

	public void setParentimg(String s) { parentimg = s; }

	public void setChildimg(String s) { childimg = s; }

	public void setOpenchild(boolean b) { openchild = b; }

	private TMainWindow wnd() {
		return (TMainWindow) getSpaceOwner();
	}

	public void createRoot() throws Exception {
		// Clears everything, so a rebuild after adding a record does not duplicate nodes.
		getChildren().clear();
		appendChild(new Treechildren());
		fill(getTreechildren(), topwhere);
	}

	public void expand(Treeitem item) throws Exception {
		// Emptied first, so reopening a node reloads its children rather than duplicating them.
		item.getTreechildren().getChildren().clear();
		fill(item.getTreechildren(), where(item.getValue()));
	}

	private String where(Object o) {
		// Every ? becomes the quoted value with single quotes doubled; for example, parent=? with
		// O'Neil gives parent='O''Neil'.
		return expwhere.replace("?", "'" + RecWindow.str(RecWindow.prop(o, parentvalue)).replace("'", "''") + "'");
	}

	private void fill(Treechildren tc, String where) throws Exception {
		for (Object o : wnd().getMainSrv().findWithQuery(where)) {
			Treeitem it = new Treeitem(RecWindow.str(RecWindow.prop(o, label)));
			it.setValue(o);
			tc.appendChild(it);
			// Runs the child query once per node, just to choose the image and decide whether the
			// node can open.
			boolean parent = !wnd().getMainSrv().findWithQuery(where(o)).isEmpty();
			it.setImage(parent ? parentimg : childimg);
			if (!parent) continue;
			it.appendChild(new Treechildren());
			it.setOpen(false);
			it.addEventListener("onOpen", new MainTree.openNode(this));
			// Expanding here recurses through fill, so openchild loads the whole subtree eagerly.
			if (openchild) {
				expand(it);
				it.setOpen(true);
			}
		}
	}

	public void afterModifyItem() throws Exception {
		Treeitem it = getSelectedItem();
		if (it != null) it.setLabel(RecWindow.str(RecWindow.prop(it.getValue(), label)));
	}

	public void onSelect() throws Exception {
		wnd().fetchData(getSelectedItem());
	}
}
