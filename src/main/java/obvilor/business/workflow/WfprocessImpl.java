/*
 * Service for workflow processes. Deleting a process also removes its nodes and instances. Saving
 * goes through the base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfprocess;
import obvilor.system.IBOBaseImpl;

/**
 *@description:工作流程(Wfprocess)
 */

public class WfprocessImpl extends IBOBaseImpl implements WfprocessSrv {


  //重写函数处理级联删除
  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wfprocess is refused before the process or its children are
    // touched.
    if(!(pPersistent instanceof Wfprocess)) throw new Exception("要删除的对象传递不正确！");
    Wfprocess wfprocess=(Wfprocess)pPersistent;
    super.delete(pPersistent);
    this.deleteAllChild(wfprocess,"wfnode");
    this.deleteAllChild(wfprocess,"wfinstance");
  }


  public void save(Object pPersistent) throws Exception {
   Wfprocess wfprocess=(Wfprocess) pPersistent;
   if(wfprocess.getId()!=null) super.update(wfprocess);
   super.save(pPersistent);
  }

}
