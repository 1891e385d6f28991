/*
 * Dialog that lists the active assignments of one workflow instance and reassigns the rows the
 * user edited. onCreate limits the list to the instance, addNew only shows a message, and reassign
 * hands each modified row to the list's service.
 */
package obvilor.ui.workflow;

import org.zkoss.zul.Messagebox;

import obvilor.business.workflow.WfassignmentSrv;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfinstance;
import obvilor.system.ui.CommonDialog;
import obvilor.system.ui.ListWindow;

import java.util.List;

public class WFReassignDialog extends CommonDialog {
    public void onCreate() throws Exception {
        Wfinstance wfinstance = (Wfinstance) super.getMainObject();
        if (wfinstance == null) {
            Messagebox.show("主对象传递错误，请检查弹出窗口");
        } else {
            ListWindow listwindow = (ListWindow) (getFellow("wfreassignList"));
            // Keeps the rows of this instance whose assignstatus is '活动'. An empty orderby is set
            // next, before refreshData reloads the list.
            listwindow.setQueryString("wfinstid=" + wfinstance.getId() + " and assignstatus='活动'");
            listwindow.setOrderby("");
            listwindow.refreshData();
        }
    }

    public void addNew() throws Exception {
        Messagebox.show("不能添加任务分配数据！");
    }

    public void reassign() throws Exception {
        ListWindow listwindow = (ListWindow) (getFellow("wfreassignList"));
        // The list's service is cast to WfassignmentSrv, so the wfreassignList window must be
        // bound to assignment data.
        WfassignmentSrv wfassignmentSrv = (WfassignmentSrv) listwindow.getMainSrv();
        java.util.List list = listwindow.getModifiedObjectList();
        // Edited rows are reassigned one call at a time. An exception stops the loop, and rows
        // already handled stay reassigned.
        for (int i = 0; i < list.size(); i++) {
            Wfassignment wfassignment = (Wfassignment) list.get(i);
            wfassignmentSrv.reassign(wfassignment);
        }
    }
}
