/*
 * Service for workflow notifications (Wfassignnotify). It looks them up by id or where-clause
 * through the base DAO, sorted by getOrderBy. Deletes are type-checked, and saves go through the
 * base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfassignnotify;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:工作流通知(Wfassignnotify)
 */

public class WfassignnotifyImpl extends IBOBaseImpl implements WfassignnotifySrv {

  public Wfassignnotify findById(Long id) {
    return (Wfassignnotify)this.getBaseDao().findById(Wfassignnotify.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wfassignnotify.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wfassignnotify is refused with an exception, and nothing is
    // deleted.
    if(!(pPersistent instanceof Wfassignnotify)) throw new Exception("要删除的对象传递不正确！");
    Wfassignnotify wfassignnotify=(Wfassignnotify)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    // The cast throws ClassCastException for any other type, before the base class is called.
    Wfassignnotify wfassignnotify=(Wfassignnotify)pPersistent;
    if(wfassignnotify.getId()!=null) super.update(wfassignnotify);
    super.save(pPersistent);
  }

}
