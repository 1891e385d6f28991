/*
 * Service for node task notifications (Wftasknotify). It looks them up by id or where-clause
 * through the base DAO, sorted by getOrderBy. Deletes are type-checked, and saves go through the
 * base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wftasknotify;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:节点任务通知(Wftasknotify)
 */

public class WftasknotifyImpl extends IBOBaseImpl implements WftasknotifySrv {

  public Wftasknotify findById(Long id) {
    return (Wftasknotify)this.getBaseDao().findById(Wftasknotify.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wftasknotify.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wftasknotify is refused with an exception, and nothing is deleted.
    if(!(pPersistent instanceof Wftasknotify)) throw new Exception("要删除的对象传递不正确！");
    Wftasknotify wftasknotify=(Wftasknotify)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    // The cast throws ClassCastException for any other type, before the base class is called.
    Wftasknotify wftasknotify=(Wftasknotify)pPersistent;
    if(wftasknotify.getId()!=null) super.update(wftasknotify);
    super.save(pPersistent);
  }

}
