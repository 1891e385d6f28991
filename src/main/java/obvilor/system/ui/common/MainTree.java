/*
 * Base tree for tree main windows. Subclasses build the root, may load children lazily through the
 * openNode listener calling expand, and may refresh a node after edits.
 */
package obvilor.system.ui.common;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;

/**
 * TMainWindow的树：createRoot()建立根节点，节点打开时(openNode)调用expand(节点)加载下级，保存修改后调用afterModifyItem()。
 */
public abstract class MainTree extends Tree {

	public abstract void createRoot() throws Exception;

	/**
	 * No-op by default, so opening a node loads nothing unless a subclass overrides it.
	 */
	public void expand(Treeitem item) throws Exception {
	}

	public void afterModifyItem() throws Exception {
	}

	/** 节点的onOpen事件：打开时加载下级节点。 */
	public static class openNode implements EventListener {
		private MainTree tree;

		public openNode(MainTree tree) {
			this.tree = tree;
		}

		public void onEvent(Event event) throws Exception {
			// Closing a node does nothing; only opening reloads it.
			if (((OpenEvent) event).isOpen()) tree.expand((Treeitem) event.getTarget());
		}
	}
}
