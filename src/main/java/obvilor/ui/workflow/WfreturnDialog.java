/*
 * Sends the current instance's business record back along one reverse action, as the administrator
 * and with the typed memo, then refreshes the owner window and closes.
 */
package obvilor.ui.workflow;

import org.zkoss.zul.Textbox;

import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfinstance;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.ui.CommonDialog;

/**
 * 流程回退(/common/wfreturn.xul)：管理员把流程实例的业务记录沿当前节点的反向动作退回。
 */
public class WfreturnDialog extends CommonDialog {

	public void sendback() throws Exception {
		Wfinstance inst = (Wfinstance) getMainObject();
		// The record's class comes from the table registry entry for the instance's owner table,
		// and the record is loaded by ownerid.
		Object rec = IBOSrvUtil.getBaseDao().findById(Class.forName(IBSServer.getIBSServer().getIbstables(inst.getOwnertable()).getClassname()), inst.getOwnerid());
		Wfassignment a = new Wfassignment();
		// The administrator code, so the engine does not require the sender to hold a task.
		a.setAssigncode("OBVILOR");
		a.setLastmemo(((Textbox) getFellow("memo")).getValue());
		IBOSrvUtil.getBaseSrv().workflow(rec, false, a);
		getOwnerWnd().refreshData();
		detach();
	}
}
