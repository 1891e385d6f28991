/*
 * Service for node task assignments (Wftaskassign). It looks them up by id or where-clause through
 * the base DAO, sorted by getOrderBy. Deletes are type-checked, and saves go through the base
 * class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wftaskassign;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:节点任务分配(Wftaskassign)
 */
public class WftaskassignImpl extends IBOBaseImpl implements WftaskassignSrv {

  public Wftaskassign findById(Long id) {
    return (Wftaskassign)this.getBaseDao().findById(Wftaskassign.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wftaskassign.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wftaskassign is refused with an exception, and nothing is deleted.
    if(!(pPersistent instanceof Wftaskassign)) throw new Exception("要删除的对象传递不正确！");
    Wftaskassign wftaskassign=(Wftaskassign)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    // The cast throws ClassCastException for any other type, before the base class is called.
    Wftaskassign wftaskassign=(Wftaskassign)pPersistent;
    if(wftaskassign.getId()!=null) super.update(wftaskassign);
    super.save(pPersistent);
  }

}
