package obvilor.ui.workflow;

import org.zkoss.zul.Messagebox;

import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wftasknotify;
import obvilor.system.ui.ListWindow;

public class WftasknotifyList extends ListWindow {

    @Override
    public boolean addNew() throws Exception {
        Wfnode node = (Wfnode)this.getOwnerWnd().getMainObject();
        // Copy recipients are accepted only on task nodes, using the same four excluded types as
        // task assignment.
        if("条件".equals(node.getNodetype())||"开始".equals(node.getNodetype())||"结束".equals(node.getNodetype())||"等待".equals(node.getNodetype())){
            Messagebox.show("只能在任务节点下面添加任务抄送接收者！");
            return false;
        }
        // All flags default to "否". Node id, wfname and revision are copied from the owning node.
        Wftasknotify notify = new Wftasknotify();
        notify.setEmailnotify("否");
        notify.setConditionclass("否");
        notify.setNodeid(node.getId());
        notify.setSitefilter("否");
        notify.setWfname(node.getWfname());
        notify.setWfrevision(node.getWfrevision());
        this.mainObject =notify;
        return true;
    }
}
