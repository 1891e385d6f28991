/*
 * Service for workflow roles. It looks them up by id or where-clause through the base DAO, sorted
 * by getOrderBy. Deletes are type-checked, and saves go through the base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfrole;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:工作流角色(Wfrole)
 */

public class WfroleImpl extends IBOBaseImpl implements WfroleSrv {

  public Wfrole findById(Long id) {
    return (Wfrole)this.getBaseDao().findById(Wfrole.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wfrole.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wfrole is refused with an exception, and nothing is deleted.
    if(!(pPersistent instanceof Wfrole)) throw new Exception("要删除的对象传递不正确！");
    Wfrole wfrole=(Wfrole)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    Wfrole wfrole=(Wfrole)pPersistent;
    if(wfrole.getId()!=null) super.update(wfrole);
    super.save(pPersistent);
  }

}
