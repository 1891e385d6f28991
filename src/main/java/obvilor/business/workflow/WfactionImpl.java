/*
 * Service for workflow actions. It looks them up by id or by where-clause through the shared base
 * DAO, sorted by getOrderBy. Save inserts or updates depending on whether an id is set. Delete
 * also removes the action's wfdoaction children.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfaction;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:工作流动作(Wfaction)
 */

public class WfactionImpl extends IBOBaseImpl implements WfactionSrv {

  public Wfaction findById(Long id) {
    return (Wfaction)this.getBaseDao().findById(Wfaction.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wfaction.class, wherestring, getOrderBy());
  }

  //重写函数处理级联删除
  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wfaction is refused before anything is deleted.
    if(!(pPersistent instanceof Wfaction)) throw new Exception("要删除的对象传递不正确！");
    Wfaction wfaction=(Wfaction)pPersistent;
    super.delete(pPersistent);
    this.deleteAllChild(wfaction,"wfdoaction");
  }


  public void save(Object pPersistent) throws Exception {
    Wfaction wfaction=(Wfaction)pPersistent;
    // A null id marks a new record, which is inserted; any other id is updated.
    if(wfaction.getId()==null) super.save(pPersistent);
    else super.update(wfaction);
  }

}
