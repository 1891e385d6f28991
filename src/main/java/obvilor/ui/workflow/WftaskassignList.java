package obvilor.ui.workflow;

import org.zkoss.zul.Messagebox;

import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wftaskassign;
import obvilor.system.ui.ListWindow;

public class WftaskassignList extends ListWindow {

    @Override
    public boolean addNew() throws Exception {
        Wfnode node = (Wfnode)this.getOwnerWnd().getMainObject();
        // Any node type other than the four listed, or none yet, counts as a task node.
        if("条件".equals(node.getNodetype())||"开始".equals(node.getNodetype())||"结束".equals(node.getNodetype())||"等待".equals(node.getNodetype())){
            Messagebox.show("只能在任务节点下面添加任务分配接收者！");
            return false;
        }
        // Defaults are a zero timeout and priority, "自动发送" delivery and all flags set to "否".
        // wfname and revision are copied from the node so the row matches that node's version.
        Wftaskassign assign = new Wftaskassign();
        assign.setDealtimeout(new Double(0));
        assign.setDealtype("自动发送");
        assign.setEmailnotify("否");
        assign.setNeedpass("否");
        assign.setNodeid(node.getId());
        assign.setPriority(new Long(0));
        assign.setSitefilter("否");
        assign.setWfname(node.getWfname());
        assign.setWfrevision(node.getWfrevision());
        this.mainObject =assign;
        return true;
    }
}
