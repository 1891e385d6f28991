/*
 * Design window for the process open in the main window. It limits the node and action lists to
 * that process's name and revision, fills the action list's start and end node choices from the
 * loaded nodes, and draws the process as SVG. Saving writes both lists and reloads everything once
 * both are clean; closing refreshes the main window.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Listitem;

import obvilor.domain.workflow.Wfaction;
import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wfprocess;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.RecWindow;

/**
 * 流程设计(/workflow/design/workflow.xul)：工作流程窗口当前流程的流程图、节点(nodeList)和节点之间的动作(wfactionList)。
 * 当前对象是所选的动作，没有时是本流程的空动作：WfactionList新增的动作从它复制流程和节点。
 */
public class WfdesignWindow extends RecWindow {
	private RecWindow procWnd;
	private Wfprocess process;

	protected void compose() throws Exception {
		procWnd = (RecWindow) getTopWindow().getFellow("appArea").getFellow("mainWnd");
		process = (Wfprocess) procWnd.getMainObject();
		// A missing or unsaved process closes the window before the error is raised.
		if (process == null || process.getId() == null) {
			detach();
			throw new UiException("请先选择或保存一个工作流程！");
		}
		Wfaction a = new Wfaction();
		a.setWfname(process.getWfname());
		a.setWfrevision(process.getWfrevision());
		// The template action defaults to the positive direction.
		a.setIspositive("是");
		mainObject = a;
		// The name is quoted with single quotes doubled; the revision goes in unquoted, as a
		// number.
		String w = "wfname='" + process.getWfname().replace("'", "''") + "' and wfrevision=" + process.getWfrevision();
		list("nodeList").setQueryString(w);
		list("wfactionList").setQueryString(w);
		refresh();
	}

	private ListWindow list(String id) {
		return (ListWindow) getFellow(id);
	}

	public Object getMainObject() {
		Wfaction a = (Wfaction) list("wfactionList").getMainObject();
		// A selected action counts only once it carries a process name; otherwise the template
		// action is returned.
		return a != null && a.getWfname() != null ? a : mainObject;
	}

	public void addNode() throws Exception {
		list("nodeList").add();
		Wfnode n = (Wfnode) list("nodeList").getMainObject();
		n.setWfname(process.getWfname());
		n.setWfrevision(process.getWfrevision());
	}

	public void save() throws Exception {
		list("nodeList").save();
		list("wfactionList").save();
		// Reloads only when neither list still has unsaved changes, so an incomplete save keeps
		// the user's edits on screen.
		if (!list("nodeList").isChanged() && !list("wfactionList").isChanged()) refresh();
	}

	//重新读取节点和动作，动作的开始、结束节点从本流程的节点中选择
	private void refresh() throws Exception {
		list("nodeList").refreshData();
		list("wfactionList").refreshData();
		for (String f : new String[] {"wfaction.startnodeid", "wfaction.endnodeid"}) {
			Combobox c = (Combobox) list("wfactionList").getFellow(f);
			c.getItems().clear();
			for (Object i : list("nodeList").getTablelist().getItems()) {
				Wfnode n = (Wfnode) ((Listitem) i).getValue();
				// Each choice's value is the node id, with the node title as its description.
				c.appendItem(String.valueOf(n.getId())).setDescription(n.getTitle());
			}
		}
		((Html) getFellow("wfimg")).setContent(WfimageWindow.svg(process.getWfname(), process.getWfrevision(), null));
	}

	public void onClose() {
		try {
			procWnd.refreshData();
		} catch (Exception e) {
			// onClose cannot throw checked exceptions, so a refresh failure is wrapped, and the
			// window is then not detached.
			throw UiException.Aide.wrap(e);
		}
		detach();
	}
}
