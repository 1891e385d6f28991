/*
 * Builds the status icon shown in a list column for a workflow instance. Inactive instances get
 * the stop icon. Active ones load their current node and get the waiting icon when its node type
 * is "等待", otherwise the refresh icon.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Image;
import org.zkoss.zul.Window;

import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.adapter.PreClassAdapter;

public class IsWFActive implements PreClassAdapter {
    public Component execute(Window wndObj, Object listObj, String columnName, String unitName) throws Exception {
        obvilor.domain.workflow.Wfinstance wfinstance = (Wfinstance) listObj;
        Image image = new Image();
        // Only the exact value '是' counts as active; null or any other value gives the stop icon.
        if ((wfinstance.getActive() != null) && (wfinstance.getActive().equals("是"))) {
            // A node that is not found is treated like a non-waiting node.
            Wfnode wfnode = (Wfnode) IBOSrvUtil.getBaseDao().findById(Wfnode.class, wfinstance.getCurnodeid());
            if ((wfnode != null) && (wfnode.getNodetype() != null) && wfnode.getNodetype().equals("等待")) {
                image.setSrc("/images/iconbtn_waiting.gif");
            } else {
                image.setSrc("/images/iconbtn_refresh.gif");
            }
        } else {
            image.setSrc("/images/iconbtn_wfstop.gif");
        }
        return image;
    }
}
