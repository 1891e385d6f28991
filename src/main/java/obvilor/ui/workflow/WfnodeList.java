package obvilor.ui.workflow;

import org.zkoss.zul.Listitem;

import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wfprocess;
import obvilor.system.ui.ListWindow;

/**
 * List of the nodes that belong to a process.
 */
public class WfnodeList extends ListWindow {

    @Override
    public boolean addNew() throws Exception {
        Wfprocess wfprocess = (Wfprocess)this.getOwnerWnd().getMainObject();
        this.mainObject = new Wfnode();
        return true;
    }

    @Override
    public void initRowData(Listitem item, Object data) throws Exception {
        String nodetype = ((Wfnode)data).getNodetype();
        // Start and end nodes are shown read-only. Every other node type stays editable.
        if((nodetype!=null)&&(nodetype.equals("开始")||nodetype.equals("结束"))){
            this.setReadonlyObject(item,true);
        }
    }
}
