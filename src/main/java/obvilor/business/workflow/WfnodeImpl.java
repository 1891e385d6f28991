/*
 * Service for workflow nodes. Deleting a node also removes its actions, task assignments and task
 * notifications. Saving goes through the base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOBaseImpl;

/**
 *@description:工作流节点(Wfnode)
 */

public class WfnodeImpl extends IBOBaseImpl implements WfnodeSrv {


  //重写函数处理级联删除
  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wfnode is refused before the node or its children are touched.
    if(!(pPersistent instanceof Wfnode)) throw new Exception("要删除的对象传递不正确！");
    Wfnode wfnode=(Wfnode)pPersistent;
    super.delete(pPersistent);
    this.deleteAllChild(wfnode,"wfaction");
    this.deleteAllChild(wfnode,"wftaskassign");
    this.deleteAllChild(wfnode,"wftasknotify");
  }


  public void save(Object pPersistent) throws Exception {
   Wfnode wfnode=(Wfnode) pPersistent;
   if(wfnode.getId()!=null) super.update(wfnode);
   super.save(pPersistent);
  }

}
