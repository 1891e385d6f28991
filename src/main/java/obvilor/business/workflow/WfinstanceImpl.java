/*
 * Service for workflow instances. It looks them up, and deletes an instance together with its
 * tasks, trace rows and notifications. stopinst saves the instance and removes its active tasks.
 * It then finds the business record through the owner table's class and sets that record's status
 * to 流程终止 by reflection.
 */
package obvilor.business.workflow;

import obvilor.domain.ibs.Ibstables;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfinstance;
import obvilor.system.IBOBaseImpl;

import java.util.Date;
import java.util.List;

/**
 *@description:工作流实例(Wfinstance)
 */

public class WfinstanceImpl extends IBOBaseImpl implements WfinstanceSrv {

  public Wfinstance findById(Long id) {
    return (Wfinstance)this.getBaseDao().findById(Wfinstance.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wfinstance.class, wherestring, getOrderBy());
  }

  //重写函数处理级联删除
  public void delete(Object pPersistent) throws Exception {
    if(!(pPersistent instanceof Wfinstance)) throw new Exception("要删除的对象传递不正确！");
    Wfinstance wfinstance=(Wfinstance)pPersistent;
    super.delete(pPersistent);
    // Tasks, trace rows and notifications are removed after the instance row itself.
    this.deleteAllChild(wfinstance,"wfassignmentall");
    this.deleteAllChild(wfinstance,"wftrans");
    this.deleteAllChild(wfinstance,"wfassignnotifyall");
  }


  public void save(Object pPersistent) throws Exception {
    Wfinstance wfinstance=(Wfinstance)pPersistent;
    if(wfinstance.getId()!=null) super.update(wfinstance);
    super.save(pPersistent);
  }

  public void stopinst(Wfinstance wfinstance) throws Exception {
    // The instance is saved first, so changes the caller made to it persist even if a later step
    // throws.
    this.save(wfinstance);
    // Only tasks with status 活动 for this instance id, name and revision are removed; completed
    // tasks stay.
    List list=this.getBaseDao().findWithQuery(Wfassignment.class,"wfinstid= "+wfinstance.getId()+" and wfname= '"+escapeLiteral(wfinstance.getWfname())+"' "
                                              +" and wfrevision= '"+escapeLiteral(wfinstance.getWfrevision())+"' and assignstatus= '活动'");
    for(int i=0;i<list.size();i++){
      super.delete(list.get(i));
    }
    //修改业务记录状态
    List<Ibstables> ibstables=this.getBaseDao().findWithQuery(Ibstables.class,"tablename='"+escapeLiteral(wfinstance.getOwnertable())+"'");
    // The business record is changed only when exactly one table entry matches; zero or several
    // matches skip it.
    if(ibstables.size()==1){
      Class classd=Class.forName(ibstables.get(0).getClassname());
      Object object=this.getBaseDao().findById(classd,wfinstance.getOwnerid());
      if(object!=null){
        // The owner class must have setStatus(String) and setStatusdate(Date), or getMethod throws
        // NoSuchMethodException.
        classd.getMethod("setStatus",String.class).invoke(object,"流程终止");
        classd.getMethod("setStatusdate",java.util.Date.class).invoke(object, new java.util.Date());
        this.getBaseDao().updateObject(object);
      }
    }
    
  }

  /**
   * Doubles each single quote so the value fits inside a quoted literal, e.g. a'b becomes a''b.
   */
  private static String escapeLiteral(Object value) {
    return String.valueOf(value).replace("'", "''");
  }

}
