/*
 * Service for action lists (Wfactionlist). It looks them up by id or by where-clause through the
 * base DAO, sorted by getOrderBy. Deletes are type-checked, and saves go through the base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfactionlist;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:动作链(Wfactionlist)
 */

public class WfactionlistImpl extends IBOBaseImpl implements WfactionlistSrv {

  public Wfactionlist findById(Long id) {
    return (Wfactionlist)this.getBaseDao().findById(Wfactionlist.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wfactionlist.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wfactionlist is refused with an exception, and nothing is deleted.
    if(!(pPersistent instanceof Wfactionlist)) throw new Exception("要删除的对象传递不正确！");
    Wfactionlist wfactionlist=(Wfactionlist)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    // The cast throws ClassCastException for any other type, before the base class is called.
    Wfactionlist wfactionlist=(Wfactionlist)pPersistent;
    if(wfactionlist.getId()!=null) super.update(wfactionlist);
    super.save(pPersistent);
  }

}
